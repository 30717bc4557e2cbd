/*
 * RecyclerView row holder for an AutoMenuAdapter. It uses the binding's first slot, a
 * ConstraintLayout, as the row root and takes the checkbox and image views from its second and
 * third slots.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CheckableViewHolder extends RecyclerView.ViewHolder {
    public final CheckBox checkBox;
    public final ImageView imageView;
    public final AutoMenuAdapter adapter;

    public CheckableViewHolder(AutoMenuAdapter adapter, ItemAutoMenuBinding binding) {
        super((ConstraintLayout) binding.first);
        this.adapter = adapter;
        this.checkBox = (CheckBox) binding.second;
        this.imageView = (ImageView) binding.third;
    }
}
