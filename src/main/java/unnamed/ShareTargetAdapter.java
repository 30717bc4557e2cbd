/*
 * Lists share targets as cells built in code, each an icon above a label. The owner assigns
 * targets and itemClickListener, and a click hands the listener the item's position, its view and
 * its ResolveInfo.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The apps of the share sheet (what Android lists for the share intent): icon and name, in a row. */
public final class ShareTargetAdapter extends RecyclerView.Adapter<ShareTargetAdapter.TargetHolder> {
    public final Context context;
    /**
     * Assigning a new list does not notify the adapter, so the owner has to call
     * notifyDataSetChanged afterwards.
     */
    public List<ResolveInfo> targets = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    public ShareTargetAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return targets.size();
    }

    @Override
    public TargetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 8dp to pixels and truncates: at density 2.75, 8 × 2.75 = 22 px.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(parent.getContext());
        // The icon is six paddings wide and high, 48dp: 22 × 6 = 132 px at density 2.75.
        int size = padding * 6;
        row.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(parent.getContext());
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        row.addView(label);
        return new TargetHolder(row, icon, label);
    }

    @Override
    public void onBindViewHolder(TargetHolder holder, int position) {
        ResolveInfo target = targets.get(position);
        PackageManager packageManager = context.getPackageManager();
        holder.icon.setImageDrawable(target.loadIcon(packageManager));
        holder.label.setText(target.loadLabel(packageManager));
        // The listener is read at click time, so a listener set after binding still gets clicks.
        // getBindingAdapterPosition gives the current position, which is -1 (NO_POSITION) while
        // the item is being removed.
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getBindingAdapterPosition(), view, target);
            }
        });
    }

    public static final class TargetHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        TargetHolder(LinearLayout row, ImageView icon, TextView label) {
            super(row);
            this.icon = icon;
            this.label = label;
        }
    }
}
