/*
 * Wraps an i92 built from a LocaleList, and parses comma-separated language tags into one. equals
 * goes through the wrapped i92, while hashCode and toString use its field a.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class h92 {
    public static final h92 b;
    public final i92 a;

    static {
        // The shared instance b holds an empty locale list; a returns it for null or empty input
        // instead of allocating.
        Locale[] locales = new Locale[0];
        LocaleList list = new LocaleList(locales);
        b = new h92(new i92(list));
    }

    public h92(i92 a) {
        this.a = a;
    }

    public static h92 a(String s) {
        if (s != null && !s.isEmpty()) {
            // Limit -1 keeps trailing empty tags, so "en,fr," gives three locales, the last one
            // built from an empty tag.
            String[] tags = s.split(",", -1);
            int length = tags.length;
            Locale[] locales = new Locale[length];
            for (int i = 0; i < length; i++) {
                String tag = tags[i];
                int flag = g92.a;
                locales[i] = Locale.forLanguageTag(tag);
            }
            LocaleList list = new LocaleList(locales);
            return new h92(new i92(list));
        }
        return b;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof h92) {
            i92 other = ((h92) o).a;
            if (this.a.equals(other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return a.a.hashCode();
    }

    @Override
    public final String toString() {
        return a.a.toString();
    }
}
