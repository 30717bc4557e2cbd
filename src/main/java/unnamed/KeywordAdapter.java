/*
 * Lists the saved search keywords and forwards clicks to callback. onBindViewHolder sets the text,
 * stores the row's position as the tag of both the row and its delete icon, and makes the adapter
 * their click listener; onClick reads the tag back and passes on the position, the clicked view
 * and the keyword.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;

import java.util.ArrayList;

/**
 * The search history of the search screen: a row per saved keyword. A click on the row or on its
 * delete icon goes to callback with the keyword (the clicked view tells which).
 */
public final class KeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public final Context context;
    public ArrayList items = new ArrayList();
    public OnItemClickListener callback;

    public KeywordAdapter(Context context, int kind) {
        this.context = context;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
        // A plain holder is enough because the views are looked up again at each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.text_content)).setText(String.valueOf(items.get(position)));
        View delete = holder.itemView.findViewById(R.id.image_delete_icon);
        holder.itemView.setTag(position);
        delete.setTag(position);
        holder.itemView.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        // With no callback, clicks are ignored; a tag from an older bind that now lies past the
        // end of items is skipped too.
        if (callback != null && position < items.size()) {
            callback.onItemClick(position, view, items.get(position));
        }
    }
}
