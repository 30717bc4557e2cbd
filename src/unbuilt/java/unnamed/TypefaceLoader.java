/*
 * Loads downloadable typefaces synchronously, backed by a shared LRU cache of 16 entries keyed by
 * a string built from the font queries. fetchFontSync checks the cache, fetches font info and
 * turns the fetch status into a result code. It then builds a Typeface from one font family, or
 * from several with fallback, and caches any success.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TypefaceLoader {
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final PendingMap pendingRequests;
    public static final LruStore typefaceCache;

    static {
        LruStore lruStore = new LruStore(16);
        typefaceCache = lruStore;
        PoolThreadFactory threadFactory = new PoolThreadFactory(2);
        // With zero core threads and at most one worker, tasks queue on the unbounded deque and
        // run one at a time. The idle thread exits after 10 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new PendingMap(0);
    }

    /**
     * Each query's identifier is joined to id as identifier-id, and entries are separated by ';'.
     * For identifiers "a" and "b" with id 400, the key is "a-400;b-400".
     */
    public static String buildCacheKey(int id, List list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(((FontQuery) list.get(i)).identifier);
            sb.append("-");
            sb.append(id);
            if (i < list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public static TypefaceResult fetchFontSync(String cacheKey, Context id, List cacheKey2, int i) {
        LruStore lruCache = typefaceCache;
        NotificationState.beginSection("getFontSync");
        try {
            Typeface typeface = (Typeface) lruCache.get(cacheKey);
            if (typeface != null) {
                return new TypefaceResult(typeface);
            }
            try {
                FetchResult fetchResult = FontFetcher.fetch(id, cacheKey2);
                List list = fetchResult.fonts;
                int i2 = fetchResult.statusCode;
                // The result code starts at -3. A fetch status of 0 goes on to check the first
                // font family, status 1 gives -2, and any other status keeps -3.
                int i3 = -3;
                if (i2 == 0) {
                    FontInfo[] fontInfos = (FontInfo[]) list.get(0);
                    // No font info gives 1, and if every entry has resultCode 0 the code becomes
                    // 0. The first non-zero entry sets the code when it is positive and leaves -3
                    // when it is negative, so entries {0, 2} give 2.
                    if (fontInfos == null || fontInfos.length == 0) {
                        i3 = 1;
                    } else {
                        int length = fontInfos.length;
                        int i4 = 0;
                        while (true) {
                            if (i4 >= length) {
                                i3 = 0;
                                break;
                            }
                            int i5 = fontInfos[i4].resultCode;
                            if (i5 != 0) {
                                if (i5 >= 0) {
                                    i3 = i5;
                                }
                                break;
                            } else {
                                i4++;
                            }
                        }
                    }
                } else if (i2 == 1) {
                    i3 = -2;
                }
                Typeface typefaceO = null;
                if (i3 != 0) {
                    return new TypefaceResult(i3);
                }
                // A single family, or an API level below 29, uses the first family only. Several
                // families on API 29 and later are combined with fallback.
                if (list.size() <= 1 || Build.VERSION.SDK_INT < 29) {
                    FontInfo[] fonts = (FontInfo[]) list.get(0);
                    Continuations continuations = TypefaceCompatHelper.impl;
                    NotificationState.beginSection("TypefaceCompat.createFromFontInfo");
                    try {
                        typefaceO = TypefaceCompatHelper.impl.createFromFontInfo(id, fonts, i);
                    } finally {
                        Trace.endSection();
                    }
                } else {
                    Continuations continuations2 = TypefaceCompatHelper.impl;
                    NotificationState.beginSection("TypefaceCompat.createFromFontInfoWithFallback");
                    try {
                        typefaceO = TypefaceCompatHelper.impl.createFromFontInfoWithFallback(id, list, i);
                    } finally {
                        Trace.endSection();
                    }
                }
                // Only a successfully built typeface is cached under cacheKey, and a null build is
                // reported as -3.
                if (typefaceO != null) {
                    lruCache.put(cacheKey, typefaceO);
                    return new TypefaceResult(typefaceO);
                }
                return new TypefaceResult(-3);
            } catch (PackageManager.NameNotFoundException unused) {
                return new TypefaceResult(-1);
            }
        } finally {
            // Closes the getFontSync section on every return path, including the early return on a
            // cache hit.
            Trace.endSection();
        }
    }
}
