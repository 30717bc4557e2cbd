package com.velveza.aimusic.lrc;

/**
 * One line of lyrics: its start time (ms) and text. isDynamicLrc tells whether the last lyrics read
 * had time tags (rows follow the song) or were plain text (one row per line, all at time 0).
 */
public class LrcRow implements Comparable<LrcRow> {

	public static boolean isDynamicLrc = false;

	public long time;
	public String content;

	public LrcRow(long time, String content) {
		this.time = time;
		this.content = content;
	}

	@Override
	public int compareTo(LrcRow another) {
		return Long.compare(time, another.time);
	}
}
