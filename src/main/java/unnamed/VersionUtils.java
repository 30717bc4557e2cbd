/*
 * Walks both versions part by part up to the longer one's length, with a missing part counting as
 * 0; the first unequal pair decides, and if every part is equal the version counts as at least the
 * minimum.
 */
package unnamed;

/** Compares NAS app versions such as "2.2.0.r000": dot-separated numbers, a part's letters ignored. */
public final class VersionUtils {
    private VersionUtils() {
    }

    /** False for an empty or unreadable version. */
    public static boolean isVersionAtLeast(String version, String minimum) {
        if (version == null || version.isEmpty()) {
            return false;
        }
        String[] parts = version.split("\\.");
        String[] minParts = minimum.split("\\.");
        for (int i = 0; i < Math.max(parts.length, minParts.length); i++) {
            long part = i < parts.length ? number(parts[i]) : 0;
            long minPart = i < minParts.length ? number(minParts[i]) : 0;
            // A part whose digits are too long for a long reads as -1, which fails the check.
            if (part < 0) {
                return false;
            }
            if (part != minPart) {
                return part > minPart;
            }
        }
        return true;
    }

    private static long number(String part) {
        // Letters drop out, so "r000" and "r" both read as 0.
        String digits = part.replaceAll("\\D", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
