/*
 * getHeaders turns the source map of HeaderValue lists into a map from each header to one
 * comma-joined string. It builds this on the first call and caches it in a volatile field. Later
 * calls return the cached map. equals and hashCode use only the source map, so they do not depend
 * on whether the cache has been built.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A concrete implementation of {@link HeaderSource} that lazily and only once concatenates multiple
 * {@link HeaderValue}s for each header into a single string.
 */
public final class LazyHeaders implements HeaderSource {
    public volatile Map cachedHeaders;
    public final Map headers;

    public LazyHeaders(Map headers) {
        // unmodifiableMap returns a read-only view, not a copy. Later changes to the caller's map
        // stay visible until the cache is built.
        this.headers = Collections.unmodifiableMap(headers);
    }

    @Override // unnamed.HeaderSource
    public Map getHeaders() {
        // This first check without the lock lets calls after the cache is built skip
        // synchronisation.
        if (cachedHeaders == null) {
            synchronized (this) {
                // The second check under the lock stops two racing threads from both building. The
                // volatile field makes the finished map visible to other threads.
                if (cachedHeaders == null) {
                    cachedHeaders = Collections.unmodifiableMap(buildHeaderStrings());
                }
            }
        }
        return cachedHeaders;
    }

    public HashMap buildHeaderStrings() {
        HashMap hashMap = new HashMap();
        // For example, values "gzip", "" and "br" give "gzip,br". A header whose values are all
        // empty is left out of the result entirely.
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            List value = (List) entry.getValue();
            StringBuilder sb = new StringBuilder();
            int size = value.size();
            for (int i = 0; i < size; i++) {
                String part = ((HeaderValue) value.get(i)).value;
                if (!TextUtils.isEmpty(part)) {
                    // The comma is added only before a second or later non-empty part, so the
                    // string has no leading or trailing comma.
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(part);
                }
            }
            String sb2 = sb.toString();
            if (!TextUtils.isEmpty(sb2)) {
                hashMap.put(entry.getKey(), sb2);
            }
        }
        return hashMap;
    }

    /**
     * Two instances are equal when their source maps are equal, whether or not either has built
     * its cache.
     */
    public boolean equals(Object obj) {
        if (obj instanceof LazyHeaders) {
            return headers.equals(((LazyHeaders) obj).headers);
        }
        return false;
    }

    public int hashCode() {
        return headers.hashCode();
    }

    public String toString() {
        return "LazyHeaders{headers=" + headers + '}';
    }
}
