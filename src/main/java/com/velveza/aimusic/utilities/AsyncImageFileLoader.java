package com.velveza.aimusic.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the cover embedded in a local audio file, scaled to a width, in the background, and keeps the
 * covers in a memory cache by key. loadBitmap answers a cached cover at once; otherwise it answers
 * null, loads the cover, caches it, shows it in the image view (if the view still shows that key) and
 * calls the callback.
 */
public class AsyncImageFileLoader {

	public interface ImageCallback {
		void imageCallback(Bitmap imageBitmap, String cacheKey, String param, String mTempKey, boolean success);
	}

	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageFileLoader(Context context) {
	}

	public Bitmap loadBitmap(boolean isVideo, boolean isRemote, final int width, final String cacheKey, final ImageView image,
			final String path, final String param, final String mTempKey, String extra, final ImageCallback callback) {
		Bitmap cached = CACHE.get(cacheKey);
		if (cached != null && !cached.isRecycled()) {
			return cached;
		}
		if (image != null) {
			image.setTag(cacheKey);
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path, width);
				if (bitmap != null) {
					CACHE.put(cacheKey, bitmap);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && image != null && cacheKey.equals(image.getTag())) {
							image.setImageBitmap(bitmap);
						}
						if (callback != null) {
							callback.imageCallback(bitmap, cacheKey, param, mTempKey, bitmap != null);
						}
					}
				});
			}
		});
		return null;
	}

	private static Bitmap decode(String path, int width) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			byte[] picture = retriever.getEmbeddedPicture();
			if (picture == null) {
				return null;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
			options.inSampleSize = 1;
			while (width > 0 && options.outWidth / (options.inSampleSize * 2) >= width) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
				// already released
			}
		}
	}
}
