/*
 * Lazily creates one object and caches it in a volatile field using double-checked locking. get()
 * takes the value from the provider as an ObjectSupplier and rejects null. getDiskCache() treats
 * the provider as a ContextProvider and builds a FileDiskCache in the "image_manager_disk_cache"
 * folder under the app cache dir. It falls back to ImageOptions(19) when that folder is
 * unavailable. Both methods share the instance field, so whichever runs first fixes the cached
 * object.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LazyDiskCache implements ObjectSupplier {
	public final Object provider;
	/**
	 * volatile lets the unlocked first null check see an instance fully published by another
	 * thread.
	 */
	public volatile Object instance;

	public LazyDiskCache(Object provider) {
		this.provider = provider;
	}

	public LazyDiskCache() {
		this.provider = new CopyOnWriteArraySet();
	}

	@Override
	public final Object get() {
		if (this.instance == null) {
			synchronized (this) {
				// Checked again under the lock so two threads racing past the first check create
				// only one value.
				if (this.instance == null) {
					Object value = ((ObjectSupplier) this.provider).get();
					NotificationState.requireNonNull(value, "Argument must not be null");
					this.instance = value;
				}
			}
		}
		return this.instance;
	}

	public final CacheFileProvider getDiskCache() {
		if (((CacheFileProvider) this.instance) == null) {
			synchronized (this) {
				CacheFileProvider cacheFileProvider = null;
				if (((CacheFileProvider) this.instance) == null) {
					File cacheDir = ((ContextHolder) ((ContextProvider) this.provider).holder).context.getCacheDir();
					File file = null;
					if (cacheDir != null) {
						File file2 = new File(cacheDir, "image_manager_disk_cache");
						// The folder is used if it already exists or can be created; otherwise
						// file stays null and the fallback below is cached.
						if (file2.isDirectory() || file2.mkdirs()) {
							file = file2;
						}
					}
					if (file != null) {
						cacheFileProvider = new FileDiskCache(file);
					}
					this.instance = cacheFileProvider;
				}
				if (((CacheFileProvider) this.instance) == null) {
					this.instance = new ImageOptions(19);
				}
			}
		}
		return (CacheFileProvider) this.instance;
	}
}
