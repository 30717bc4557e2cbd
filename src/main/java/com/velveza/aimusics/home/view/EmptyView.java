/*
 * Builds the placeholder shown when a list has nothing to show: it inflates a fixed layout into
 * itself and picks the icon and title text from a destination resource ID given as an XML
 * attribute.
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


public class EmptyView extends FrameLayout {
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View emptyView = inflate(context, R.layout.layout_no_item, this);
        TypedArray viewAttrs = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
        // Index 0 is the first attribute of the EmptyView styleable; when it is absent the default
        // -1 matches neither ID, so no branch runs and the layout's own icon and text stay.
        int destinationId = viewAttrs.getResourceId(0, -1);
        ImageView imageViewCategoryIcon = emptyView.findViewById(R.id.image_icon);
        TextView textViewCategoryTitle = emptyView.findViewById(R.id.text_view);
        if (destinationId == R.id.fragment_nas) {
            imageViewCategoryIcon.setImageResource(R.drawable.ic_empty);
            textViewCategoryTitle.setText(R.string.empty_view_title_no_music_nas);
        } else if (destinationId == R.id.fragment_download) {
            imageViewCategoryIcon.setImageResource(R.drawable.ic_empty);
            textViewCategoryTitle.setText(R.string.empty_view_title_no_music_device);
        }
        viewAttrs.recycle();
    }
}
