package org.farng.mp3.id3;

import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.id3.AbstractID3v2Tag;

/**
 * Stand-in for jid3lib's ID3v2 tag (not served), handing on to jaudiotagger's.
 */
public class AbstractID3v2 {
	private final AbstractID3v2Tag tag;

	public AbstractID3v2(AbstractID3v2Tag tag) {
		this.tag = tag;
	}

	/** The unsynchronised lyrics (USLT), or "" when there are none. */
	public String getSongLyric() {
		return tag.getFirst(FieldKey.LYRICS);
	}
}
