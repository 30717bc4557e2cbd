/*
 * Shows one of two lists in a RecyclerView, chosen by the mode fixed at construction: media
 * sources in mode 0, folders in any other mode. setItems stores the list in the field for that
 * mode and nulls the other, so getItemCount counts whichever list is set. Every row uses one
 * inflated layout, and onBindViewHolder switches child visibilities to match the row kind. Each
 * bound row view and checkbox carries its holder and model as tags, and onClick reads the holder
 * back to report the position and model to the listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.home.bean.FolderInfoModel;
import com.velveza.aimusics.home.bean.MediaSourceModel;

import java.util.ArrayList;

public final class MediaListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Receives row clicks; while it is null, onClick does nothing.
     */
    public OnItemClickListener listener;
    public final int mode;
    public final BaseActivity activity;
    /**
     * After setItems, only the list matching mode is non-null. Both start null, so the adapter
     * shows no rows until setItems is called.
     */
    public ArrayList folderList = null;
    public ArrayList mediaSourceList = null;
    /**
     * In mode 0 this decides whether the last row is the add-source row and whether checkboxes
     * show. Changing it does not rebind rows by itself; a later setItems or notify call does.
     */
    public boolean selectionMode = false;

    public MediaListAdapter(BaseActivity baseActivity, int i){
        this.activity = baseActivity;
        this.mode = i;
        // 0 : shareList, 1: folder List
    }

    @Override
    public final int getItemViewType(int i) {
        if (this.mode == 0) {
            // Mode 0 returns -1 only for the last position outside selection mode. Example: three
            // sources with selectionMode false give type 0 for positions 0 and 1 and type -1 for
            // position 2; with selectionMode true all three give 0. The model at that last index
            // is then not displayed.
            return (selectionMode || i != (this.mediaSourceList.size() - 1)) ? 0 : -1;
        }
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder always builds a SelectableMediaViewHolder, so this cast holds for
        // every view type.
        SelectableMediaViewHolder holder = (SelectableMediaViewHolder) viewHolder;
        View view = holder.itemView;
        if (this.mode == 0) {
            if(getItemViewType(i) == 0){
                MediaSourceModel mediaSourceModel = (MediaSourceModel) this.mediaSourceList.get(i);
                boolean showCheckBox = this.selectionMode;
                CheckBox checkBox = holder.selectionCheckBox;
                holder.titleText.setText(mediaSourceModel.getPath());
                TextView sourceInfo = holder.subtitleText;
                String type = mediaSourceModel.getType();
                // Type is matched ignoring case: "public" and "shared" get their own labels, and
                // every other value falls through to the private label.
                sourceInfo.setText(type.equalsIgnoreCase("public") ? this.activity.getString(R.string.media_source_privilege_public) : type.equalsIgnoreCase("shared") ? this.activity.getString(R.string.media_source_privilege_adm_user_only) : this.activity.getString(R.string.media_source_privilege_private));
                checkBox.setChecked(mediaSourceModel.isChecked());
                checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
                // Every visibility is set on each bind because holders are reused across row
                // kinds. An add row leaves the thumbnail and container visible, and without these
                // calls they would stay visible on a recycled source row.
                holder.thumbnailImage.setVisibility(View.GONE);
                holder.itemContainer.setVisibility(View.GONE);
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.durationText.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.GONE);

                // The row view and its checkbox carry the holder and model under the same tag keys
                // and share this listener, so a tap on either reports the same row.
                view.setTag(R.id.holder,holder);
                view.setTag(R.id.nasMediaFile,mediaSourceModel);
                view.setOnClickListener(this);
                checkBox.setTag(R.id.holder,holder);
                checkBox.setTag(R.id.nasMediaFile,mediaSourceModel);
                checkBox.setOnClickListener(this);
            }else{
                // The add row stores only the holder tag and no model, and onClick passes null for
                // it.
                holder.titleText.setText(R.string.media_source_add_new_source);

                holder.thumbnailImage.setImageResource(R.drawable.ic_tool_add);
                holder.selectionCheckBox.setVisibility(View.GONE);
                holder.itemContainer.setVisibility(View.VISIBLE);
                holder.thumbnailImage.setVisibility(View.VISIBLE);
                holder.subtitleText.setVisibility(View.GONE);
                holder.durationText.setVisibility(View.GONE);
                holder.dateText.setVisibility(View.GONE);

                view.setTag(R.id.holder,holder);
                view.setOnClickListener(this);
            }
            return ;
        }
            // Any mode other than 0 binds a folder row. The position indexes folderList directly,
            // with no extra row.
            FolderInfoModel folderInfoModel = (FolderInfoModel) this.folderList.get(i);
            TextView titleText = holder.titleText;
            CheckBox checkBox = holder.selectionCheckBox;
            titleText.setText(folderInfoModel.getName());
            checkBox.setChecked(folderInfoModel.isChecked());
            // The overflow icon appears only for folders that report subdirectories.
            holder.overflowIcon.setVisibility(folderInfoModel.isExistSubDir()? View.VISIBLE : View.GONE);
            holder.itemContainer.setVisibility(View.GONE);
            holder.subtitleText.setVisibility(View.GONE);
            holder.durationText.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.GONE);

            view.setTag(R.id.holder,holder);
            view.setTag(R.id.nasMediaFile,folderInfoModel);
            view.setOnClickListener(this);

            checkBox.setTag(R.id.holder,holder);
            checkBox.setTag(R.id.nasMediaFile,folderInfoModel);
            checkBox.setOnClickListener(this);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself. The view type is
        // ignored, so every row kind uses this one layout.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_media_source, viewGroup, false);
        SelectableMediaViewHolder holder = new SelectableMediaViewHolder(inflate);
        holder.selectionCheckBox = (CheckBox) inflate.findViewById(R.id.checkBox_check_source);
        holder.titleText = (TextView) inflate.findViewById(R.id.source_name);
        holder.subtitleText = (TextView) inflate.findViewById(R.id.source_info);
        holder.thumbnailImage = (ImageView) inflate.findViewById(R.id.source_cover);
        holder.durationText = (TextView) inflate.findViewById(R.id.source_path);
        holder.dateText = (TextView) inflate.findViewById(R.id.source_path_title);
        holder.itemContainer = (ConstraintLayout) inflate.findViewById(R.id.item_cover_content_layout);
        holder.overflowIcon = (ImageView) inflate.findViewById(R.id.icon_next);
        return holder;
    }

    
    @Override
    public final int getItemCount() {
        // mediaSourceList is checked first. Because setItems keeps the other list null, the count
        // follows mode, and with both lists null it is 0.
        ArrayList arrayList = this.mediaSourceList;
        if (arrayList == null) {
            ArrayList arrayList2 = this.folderList;
            if (arrayList2 == null) {
                return 0;
            }
            return arrayList2.size();
        }
        return arrayList.size();
    }

    public final void setItems(ArrayList arrayList) {
        if(this.mode == 0) {
            this.mediaSourceList = arrayList;
            this.folderList = null;
        }else{
            this.folderList = arrayList;
            this.mediaSourceList = null;
        }
        // Rebinds every row, since the whole list is replaced.
        notifyDataSetChanged();
    }



    @Override
    public final void onClick(View view) {
        SelectableMediaViewHolder holder;
        if (this.listener != null) {
            holder = (SelectableMediaViewHolder) view.getTag(R.id.holder);
            // NO_POSITION means the holder no longer has an adapter position, for example while it
            // is being removed, so the tap is dropped.
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            if(this.mode == 0){
                // The view type is checked again so the add row reports a null model instead of
                // reading a list element.
                if (getItemViewType(position) == 0) {
                    MediaSourceModel mediaSourceModel = (MediaSourceModel) this.mediaSourceList.get(position);
                    this.listener.onItemClick(position, view, mediaSourceModel);
                    return;
                }
                this.listener.onItemClick(position, view, null);
                return;
            }
            FolderInfoModel folderInfoModel = (FolderInfoModel) this.folderList.get(position);
            this.listener.onItemClick(position, view, folderInfoModel);
        }
    }
}
