package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list adapter of the app's lists. Its rows show the artwork, a checkbox in select mode and a
 * more icon as the flags say; clicks on a row, its checkbox or its more icon go to
 * itemClickListener, long presses to itemLongClickListener. Selection is the isSelected flag of
 * the loaded items.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends PagingDataAdapter<T, VH>
        implements View.OnClickListener, View.OnLongClickListener {
    public boolean showArtwork = true;
    public boolean selectMode = false;
    public boolean showMoreIcon = true;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    /** The items loaded so far, in list order (null where a page is not loaded). */
    public final List<T> getItems() {
        return snapshot();
    }

    public final ArrayList<T> getSelectedItems() {
        ArrayList<T> selected = new ArrayList<>();
        for (T item : snapshot()) {
            if (item instanceof BaseEntity && ((BaseEntity) item).getIsSelected() != 0) {
                selected.add(item);
            }
        }
        return selected;
    }

    public final void setAllSelected(boolean selected) {
        for (T item : snapshot()) {
            if (item instanceof BaseEntity) {
                ((BaseEntity) item).setIsSelected(selected ? 1 : 0);
            }
        }
        notifyDataSetChanged();
    }

    public final void toggleSelection(int position) {
        T item = getItem(position);
        if (item instanceof BaseEntity) {
            BaseEntity entity = (BaseEntity) item;
            entity.setIsSelected(entity.getIsSelected() == 0 ? 1 : 0);
            notifyItemChanged(position);
        }
    }

    /** Rows tag their clickable views with their holder (R.id.holder). */
    @Override
    public void onClick(View view) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag(R.id.holder);
        int position = holder.getBindingAdapterPosition();
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(position, view, getItem(position));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag(R.id.holder);
        int position = holder.getBindingAdapterPosition();
        if (itemLongClickListener != null && position != RecyclerView.NO_POSITION) {
            itemLongClickListener.onItemLongClick(position, view, getItem(position));
        }
        return true;
    }
}
