package com.velveza.aimusic.recyclerview.fastscroller;

import android.content.Context;
import android.util.AttributeSet;

import xyz.danoz.recyclerviewfastscroller.calculation.progress.TouchableScrollProgressCalculator;
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * The library's vertical fast scroller, with its scroll-progress calculator open to the lists, which
 * move the handle themselves while the list scrolls.
 */
public class CustomRecyclerViewFastScroller extends VerticalRecyclerViewFastScroller {

	public CustomRecyclerViewFastScroller(Context context) {
		super(context);
	}

	public CustomRecyclerViewFastScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomRecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public TouchableScrollProgressCalculator getScrollProgressCalculator() {
		return super.getScrollProgressCalculator();
	}
}
