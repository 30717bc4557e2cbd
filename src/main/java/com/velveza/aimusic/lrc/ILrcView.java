package com.velveza.aimusic.lrc;

import java.util.List;

/**
 * A view that shows lyrics rows, highlights the row being sung and lets the user seek by dragging.
 */
public interface ILrcView {

	void setLrc(List<LrcRow> rows);

	/** Highlights the row at this play time (ms). */
	void seekLrcToTime(long time);

	void setListener(LrcViewListener listener);

	void setLoadingTipText(String text);

	void setHignlightRowColor(int color);

	interface LrcViewListener {
		/** The user dragged the lyrics to this row. */
		void onLrcSeeked(int newPosition, LrcRow row);
	}
}
