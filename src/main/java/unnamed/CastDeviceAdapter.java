/*
 * Feeds the device screen straight from the activity's deviceList. The device observer replaces
 * that list and then calls notifyDataSetChanged, so the count and the rows always read the current
 * list. Each row reuses the item_media_content layout with its more icon and subtitle hidden, and
 * its tag carries the holder so a tap can be mapped back to a position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.cast.CastDeviceManagerActivity;
import com.velveza.aimusics.cast.bean.CastDeviceModel;

/**
 * The output devices of the device screen (its deviceList): the phone, or the NAS's "None", sound
 * cards and, after a "divider" entry, network speakers. A tap reports the row to
 * itemClickListener.
 */
public final class CastDeviceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final CastDeviceManagerActivity activity;
    public OnItemClickListener itemClickListener;

    public CastDeviceAdapter(CastDeviceManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.deviceList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_content, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CastDeviceModel device = activity.deviceList.get(position);
        View view = holder.itemView;
        ImageView icon = view.findViewById(R.id.image_content_icon);
        TextView name = view.findViewById(R.id.text_content);
        TextView sub = view.findViewById(R.id.text_sub_content);
        CheckBox check = view.findViewById(R.id.checkbox_selected);
        View more = view.findViewById(R.id.image_more_icon);
        more.setVisibility(View.GONE);
        sub.setVisibility(View.GONE);
        // A non-network entry named "divider" is a separator. It gets no text, an icon that is
        // invisible but still keeps its space, no checkbox and no click listener.
        boolean divider = !device.isNetworkDevice() && "divider".equals(device.getDevName());
        // An empty device name falls back to the card name, so a sound card without a device name
        // still shows a label.
        name.setText(divider ? "" : device.getDevName().isEmpty() ? device.getCardName() : device.getDevName());
        icon.setVisibility(divider ? View.INVISIBLE : View.VISIBLE);
        icon.setImageResource(CastDeviceViewModel.getDeviceIconRes(device.isSelected(), device));
        check.setVisibility(divider ? View.GONE : View.VISIBLE);
        check.setChecked(device.isSelected());
        // The checkbox only mirrors the selected flag, so it never toggles on its own and the
        // row's listener handles the tap.
        check.setClickable(false);
        view.setTag(R.id.holder, holder);
        // Recycled views keep their previous listener, so a divider must clear it explicitly or it
        // would report taps.
        view.setOnClickListener(divider ? null : this);
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag(R.id.holder);
        // The position is NO_POSITION while the row is being removed or rebound, and such a tap is
        // dropped.
        int position = holder.getBindingAdapterPosition();
        if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(position, view, activity.deviceList.get(position));
        }
    }
}
