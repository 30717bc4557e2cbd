package com.velveza.aimusic.lrc;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC lyrics: each "[mm:ss.xx]" tag at the start of a line gives that line's text a row at that
 * time (a line may carry several tags); tags such as [ar:...] are skipped. Text without time tags
 * gives one row per line (LrcRow.isDynamicLrc false).
 */
public class DefaultLrcBuilder implements ILrcBuilder {

	private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

	public DefaultLrcBuilder(Context context) {
	}

	@Override
	public List<LrcRow> getLrcRows(String lrc) {
		if (lrc == null || lrc.trim().isEmpty()) {
			return null;
		}
		List<LrcRow> timed = new ArrayList<LrcRow>();
		List<LrcRow> plain = new ArrayList<LrcRow>();
		for (String line : lrc.replace("\r", "").split("\n")) {
			Matcher m = TAG.matcher(line);
			int end = 0;
			List<Long> times = new ArrayList<Long>();
			while (m.find() && m.start() == end) {
				long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
				if (m.group(3) != null) {
					String frac = (m.group(3) + "00").substring(0, 3);
					ms += Long.parseLong(frac);
				}
				times.add(ms);
				end = m.end();
			}
			String text = line.substring(end).trim();
			if (times.isEmpty()) {
				if (!line.trim().matches("\\[[a-zA-Z]+:.*\\]")) {
					plain.add(new LrcRow(0, line.trim()));
				}
			} else {
				for (long t : times) {
					timed.add(new LrcRow(t, text));
				}
			}
		}
		LrcRow.isDynamicLrc = !timed.isEmpty();
		if (timed.isEmpty()) {
			return plain.isEmpty() ? null : plain;
		}
		Collections.sort(timed);
		return timed;
	}
}
