package org.farng.mp3;

import org.farng.mp3.id3.AbstractID3v2;

import java.io.File;

/**
 * Stand-in for jid3lib's MP3File (not served), handing on to jaudiotagger: reads an MP3 file's ID3v2 tag.
 */
public class MP3File {
	private AbstractID3v2 id3v2;

	public MP3File() {
	}

	public void setMp3file(File file) throws Exception {
		org.jaudiotagger.audio.mp3.MP3File mp3 = new org.jaudiotagger.audio.mp3.MP3File(file);
		id3v2 = mp3.hasID3v2Tag() ? new AbstractID3v2(mp3.getID3v2Tag()) : null;
	}

	public boolean hasID3v2Tag() {
		return id3v2 != null;
	}

	public AbstractID3v2 getID3v2Tag() {
		return id3v2;
	}
}
