/*
 * Keeps the rows, the index of the sung row (mCurrent) and a drag offset counted in rows
 * (mDragRows). onDraw places rows one row height apart around a centre row, which is mCurrent
 * shifted by the drag. seekLrcToTime moves mCurrent from the play time but is ignored while
 * dragging or for untimed lyrics. A finished drag commits the offset and reports the row to the
 * listener. Whether lyrics are timed is read from the static LrcRow.isDynamicLrc, so it reflects
 * the last lyrics parsed anywhere.
 */
package com.velveza.aimusic.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Shows lyrics rows centred on the row being sung, in the highlight colour, the others in grey; with
 * no rows it shows the tip text. With timed lyrics, dragging moves the rows and releasing seeks to
 * the row in the middle.
 */
public class LrcView extends View implements ILrcView {

	private List<LrcRow> mRows;
	private int mCurrent = 0;
	private String mTip = "";
	private int mHighlightColor = Color.WHITE;
	private LrcViewListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRowHeight;
	private float mDownY;
	private int mDragRows;
	private boolean mDragging;

	public LrcView(Context context) {
		this(context, null);
	}

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
		mPaint.setTextSize(size);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// Rows are spaced at twice the 16sp text size, and drag distance is turned into rows using
		// this height.
		mRowHeight = size * 2;
	}

	@Override
	public void setLrc(List<LrcRow> rows) {
		mRows = rows;
		// Resets to the first row so an old index cannot point past a shorter list.
		mCurrent = 0;
		invalidate();
	}

	@Override
	public void seekLrcToTime(long time) {
		if (mRows == null || mRows.isEmpty() || mDragging || !LrcRow.isDynamicLrc) {
			return;
		}
		int index = 0;
		// Assumes rows sorted by time and keeps the last row whose time is at or before the play
		// time; a time before the first row leaves index 0. For example, times 0, 5000 and 9000
		// with time 7000 give index 1.
		for (int i = 0; i < mRows.size(); i++) {
			if (mRows.get(i).time <= time) {
				index = i;
			} else {
				break;
			}
		}
		// Redraws only when the highlighted row changes.
		if (index != mCurrent) {
			mCurrent = index;
			invalidate();
		}
	}

	@Override
	public void setListener(LrcViewListener listener) {
		mListener = listener;
	}

	@Override
	public void setLoadingTipText(String text) {
		mTip = text;
		invalidate();
	}

	@Override
	public void setHignlightRowColor(int color) {
		mHighlightColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth() / 2f;
		float centreY = getHeight() / 2f;
		if (mRows == null || mRows.isEmpty()) {
			mPaint.setColor(Color.GRAY);
			canvas.drawText(mTip == null ? "" : mTip, x, centreY, mPaint);
			return;
		}
		// The drag offset is clamped into the row range, and untimed lyrics always centre on row
		// 0.
		int centre = LrcRow.isDynamicLrc ? Math.max(0, Math.min(mRows.size() - 1, mCurrent + mDragRows)) : 0;
		// Timed lyrics put the centre row at mid-height, while plain lyrics start one row height
		// from the top and list downward.
		float top = LrcRow.isDynamicLrc ? centreY : mRowHeight;
		for (int i = 0; i < mRows.size(); i++) {
			float y = top + (i - centre) * mRowHeight;
			// Skips rows lying more than one row height outside the view.
			if (y < -mRowHeight || y > getHeight() + mRowHeight) {
				continue;
			}
			mPaint.setColor(LrcRow.isDynamicLrc && i == centre ? mHighlightColor : Color.GRAY);
			canvas.drawText(mRows.get(i).content, x, y, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRows == null || mRows.isEmpty() || !LrcRow.isDynamicLrc) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			mDragging = true;
			mDragRows = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging upward gives a positive offset: moving up 2.5 row heights truncates to 2
			// rows ahead.
			mDragRows = (int) ((mDownY - event.getY()) / mRowHeight);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			if (mDragRows != 0) {
				// Commits the clamped offset so mCurrent stays a valid index before the listener
				// reads that row.
				mCurrent = Math.max(0, Math.min(mRows.size() - 1, mCurrent + mDragRows));
				mDragRows = 0;
				if (mListener != null) {
					mListener.onLrcSeeked(mCurrent, mRows.get(mCurrent));
				}
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
