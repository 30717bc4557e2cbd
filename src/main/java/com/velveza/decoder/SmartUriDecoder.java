package com.velveza.decoder;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

/**
 * Image decoder for the image loader that also reads audio files: for a file:// URI of an audio file
 * it decodes the cover embedded in the file; every other URI goes to the given decoder.
 */
public class SmartUriDecoder implements ImageDecoder {

	private static final String[] AUDIO = { ".mp3", ".m4a", ".aac", ".flac", ".ogg", ".wav", ".wma", ".ape", ".aif", ".aiff" };

	private final ContentResolver resolver;
	private final ImageDecoder imageDecoder;

	public SmartUriDecoder(ContentResolver resolver, ImageDecoder imageDecoder) {
		this.resolver = resolver;
		this.imageDecoder = imageDecoder;
	}

	@Override
	public Bitmap decode(ImageDecodingInfo info) throws IOException {
		String uri = info.getImageUri();
		if (uri != null && uri.startsWith("file://") && isAudio(uri)) {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(uri.substring("file://".length()));
				byte[] picture = retriever.getEmbeddedPicture();
				return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
			} catch (RuntimeException e) {
				return null;
			} finally {
				retriever.release();
			}
		}
		return imageDecoder.decode(info);
	}

	private static boolean isAudio(String uri) {
		String lower = uri.toLowerCase();
		for (String ext : AUDIO) {
			if (lower.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}
}
