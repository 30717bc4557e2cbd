package com.velveza.aimusic.lrc;

import java.util.List;

/**
 * Reads lyrics text into rows.
 */
public interface ILrcBuilder {
	/** The rows of the lyrics, by time; null when there is no lyric text. */
	List<LrcRow> getLrcRows(String lrc);
}
