/*
 * Binds a list of AudioInfoEntity songs into item_media_content rows, with the more icon and
 * checkbox hidden so that each row is a plain tappable tile. setItems swaps in a copy of the list
 * and redraws every row. onBindViewHolder picks each cover from the song's artwork field and
 * whether the song is a local file. The adapter is its own click listener and finds the tapped
 * row's holder through a view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.io.File;
import java.util.ArrayList;

/**
 * A row of songs on a home tab (recently played, recently added, most played): each song's cover,
 * title and artist; a click goes to clickListener with the song's position.
 */
public final class MusicAdapter extends RecyclerView.Adapter<AlbumViewHolder> implements View.OnClickListener {
    public final Context context;
    public final int kind;
    /**
     * Starts empty, so getItemCount returns 0 before the first setItems.
     */
    public ArrayList items = new ArrayList();
    public OnItemClickListener clickListener;

    public MusicAdapter(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public void setItems(ArrayList songs) {
        // The copy keeps later changes to the caller's list from altering rows without a notify.
        this.items = new ArrayList(songs);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_content, parent, false);
        AlbumViewHolder holder = new AlbumViewHolder(view);
        holder.iconView = view.findViewById(R.id.image_content_icon);
        holder.titleView = view.findViewById(R.id.text_content);
        holder.subtitleView = view.findViewById(R.id.text_sub_content);
        holder.moreIcon = view.findViewById(R.id.image_more_icon);
        holder.checkBox = view.findViewById(R.id.checkbox_selected);
        holder.backgroundView = view.findViewById(R.id.image_icon_background);
        holder.moreIcon.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        AudioInfoEntity song = (AudioInfoEntity) items.get(position);
        holder.titleView.setText(song.getTitle());
        holder.subtitleView.setText(song.getArtist());
        // The bundled album cover is the fallback: it is shown alone when there is no artwork and
        // serves as the placeholder while an image loads.
        int cover = CacheKeyBuilder.getInstance().getAlbumCover(song.getAlbum());
        String artwork = song.getArtwork();
        if (artwork == null || artwork.isEmpty()) {
            holder.iconView.setImageResource(cover);
        } else if (song.getIsLocalFile() == 0) {
            LoginSession.Companion.prepare();
            Glide.with(context).load(AudioUtils.buildArtworkUrl(LoginSession.serverUrl(), LoginSession.token(), artwork)).placeholder(cover).into(holder.iconView);
        } else {
            Glide.with(context).load(new File(AudioUtils.getLocalArtworkPath(context, artwork))).placeholder(cover).error(cover).into(holder.iconView);
        }
        // Storing the holder under R.id.holder lets the one shared click listener tell which row
        // was tapped.
        holder.itemView.setTag(R.id.holder, holder);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AlbumViewHolder holder = (AlbumViewHolder) view.getTag(R.id.holder);
        // The position is read at click time rather than captured in onBindViewHolder, so it
        // follows moved rows. NO_POSITION, which appears while an update is pending, is ignored.
        int position = holder.getBindingAdapterPosition();
        if (clickListener != null && position != RecyclerView.NO_POSITION) {
            clickListener.onItemClick(position, view, items.get(position));
        }
    }
}
