package com.velveza.cache.management;

import android.content.Context;

import java.io.File;

/**
 * Keeps the app's cache folder small: trimCache(context, true) empties it; trimCache(context, false)
 * empties it only once it holds more than MAX_CACHE_BYTES.
 */
public class CacheManager {

	public static final long MAX_CACHE_BYTES = 50L * 1024 * 1024;

	public static void trimCache(Context context, boolean clearAll) {
		File dir = context.getCacheDir();
		if (dir == null) {
			return;
		}
		if (clearAll || size(dir) > MAX_CACHE_BYTES) {
			File[] children = dir.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
	}

	private static long size(File f) {
		if (f.isFile()) {
			return f.length();
		}
		long total = 0;
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				total += size(child);
			}
		}
		return total;
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		f.delete();
	}
}
