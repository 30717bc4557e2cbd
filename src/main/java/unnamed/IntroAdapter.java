/*
 * Shows each IntroPage of pages as one page of item_intro_page: onCreateViewHolder inflates the
 * layout and PageHolder looks up its three views once, then onBindViewHolder fills them from the
 * page at that position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;

import java.util.ArrayList;
import java.util.List;

/** The introduction's pages in its ViewPager2 (layout item_intro_page). */
public final class IntroAdapter extends RecyclerView.Adapter<IntroAdapter.PageHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder; the adapter does not notify itself when
     * this list is replaced or changed.
     */
    public List<IntroPage> pages = new ArrayList<>();

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView content;

        public PageHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_icon);
            title = view.findViewById(R.id.text_title);
            content = view.findViewById(R.id.text_content);
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intro_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        IntroPage page = pages.get(position);
        // An imageRes of 0 means no picture: setImageResource is skipped, so the ImageView keeps
        // whatever it last showed.
        if (page.imageRes != 0) {
            holder.image.setImageResource(page.imageRes);
        }
        holder.title.setText(page.title);
        holder.content.setText(page.content);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
