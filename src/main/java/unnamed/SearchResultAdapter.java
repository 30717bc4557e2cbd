/*
 * Turns SearchListItem rows into two view types: a type of -1 becomes header view type 0, and any
 * other type becomes content view type 1. Binding stores each row's adapter position in the
 * clicked view's tag, and onClick reads it back to pass the listener that position's item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.ArrayList;

/**
 * The rows of the search results (SearchListItem): section headers with their count and a "view
 * all" link, then songs (title, artist), albums (album, artist) and artists. A click on a row, on
 * its more icon or on a header's link goes to actionListener with the clicked view.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final Context context;
    public final boolean isRemote;
    /**
     * Read at bind time; when false the more icon is GONE, so it takes no clicks.
     */
    public boolean showItemMenu;
    /**
     * Hides or shows only the header's "view all" link; the header title is always shown.
     */
    public boolean showSectionHeader;
    public OnItemClickListener actionListener;
    public ArrayList<SearchListItem> items = new ArrayList<>();

    public SearchResultAdapter(Context context, boolean isRemote) {
        this.context = context;
        this.isRemote = isRemote;
    }

    /** Shows rows in place of the current ones. */
    public void n(ArrayList<SearchListItem> rows) {
        // The list is kept as given, and every row is redrawn.
        items = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a song row (type 4) maps to 1, the same view type as albums and artists.
        return items.get(position).type == -1 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_search_header : R.layout.item_media_content;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchListItem item = items.get(position);
        View view = holder.itemView;
        if (item.type == -1) {
            ((TextView) view.findViewById(R.id.text_title)).setText(item.title + " (" + item.count + ")");
            View viewAll = view.findViewById(R.id.text_view_all);
            viewAll.setVisibility(showSectionHeader ? View.VISIBLE : View.GONE);
            bind(viewAll, position);
            return;
        }
        AudioInfoEntity audio = item.audio;
        // Type 1 shows the album, type 2 the artist, and any other type the song title. An artist
        // row gets an empty subtitle on the next line.
        String title = item.type == 1 ? audio.getAlbum() : item.type == 2 ? audio.getArtist() : audio.getTitle();
        String subtitle = item.type == 2 ? "" : audio.getArtist();
        ((TextView) view.findViewById(R.id.text_content)).setText(title);
        ((TextView) view.findViewById(R.id.text_sub_content)).setText(subtitle);
        View more = view.findViewById(R.id.image_more_icon);
        more.setVisibility(showItemMenu ? View.VISIBLE : View.GONE);
        bind(more, position);
        // The row and its more icon share this adapter as listener, so the receiver tells them
        // apart by the view passed along.
        bind(view, position);
    }

    private void bind(View view, int position) {
        view.setTag(position);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tag may hold a position from an older list that n has since shortened. The size
        // check below keeps it from reading past the end.
        int position = (Integer) view.getTag();
        if (actionListener != null && position < items.size()) {
            actionListener.onItemClick(position, view, items.get(position));
        }
    }
}
