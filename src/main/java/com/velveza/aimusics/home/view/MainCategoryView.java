/*
 * Inflates one home-screen category tile into itself and fills its icon and title from a category
 * ID given in XML, so tiles in a layout differ only by that attribute. Seven category IDs are
 * recognised; the chain compares them in order and stops at the first match.
 */
package com.velveza.aimusics.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velveza.aimusics.R;


public class MainCategoryView extends FrameLayout {

    public MainCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout as a child and returns this view,
        // so the lookups below search the tile's own children.
        View mainCategoryView = inflate(context, R.layout.item_main_category, this);
        TypedArray viewAttrs = context.obtainStyledAttributes(attrs, R.styleable.MainCategoryView);
        // The first attribute of the MainCategoryView styleable, or -1 when unset; -1 matches none
        // of the seven IDs, so a tile declared without the attribute keeps the layout's default
        // icon and title.
        int destinationId = viewAttrs.getResourceId(0, -1);
        ImageView imageViewCategoryIcon = mainCategoryView.findViewById(R.id.image_icon);
        TextView textViewCategoryTitle = mainCategoryView.findViewById(R.id.text_view);
        if (destinationId == R.id.category_playlist) {
            imageViewCategoryIcon.setImageResource(R.drawable.ic_avator_playlist);
            textViewCategoryTitle.setText(R.string.title_category_playlist);
        } else if (destinationId == R.id.category_favorite) {
            imageViewCategoryIcon.setImageResource(R.drawable.ic_avator_fav);
            textViewCategoryTitle.setText(R.string.title_category_favorite);
        } else if (destinationId == R.id.category_album) {
            imageViewCategoryIcon.setImageResource(R.drawable.ic_avator_album);
            textViewCategoryTitle.setText(R.string.title_category_album);
        } else if (destinationId == R.id.category_artist) {
            imageViewCategoryIcon.setImageResource(R.drawable.ic_avator_artist);
            textViewCategoryTitle.setText(R.string.title_category_artist);
        } else if (destinationId == R.id.category_genre) {
            imageViewCategoryIcon.setImageResource(R.drawable.ic_avator_genre);
            textViewCategoryTitle.setText(R.string.title_category_genre);
        } else if (destinationId == R.id.category_all) {
            imageViewCategoryIcon.setImageResource(R.drawable.ic_avator_allsongs);
            textViewCategoryTitle.setText(R.string.title_category_all_songs);
        } else if (destinationId == R.id.category_folder) {
            imageViewCategoryIcon.setImageResource(R.drawable.ic_avator_folder_title);
            textViewCategoryTitle.setText(R.string.title_category_folder);
        }
        // Recycle only after the last read from viewAttrs; it hands the array back for reuse.
        viewAttrs.recycle();
    }
}
