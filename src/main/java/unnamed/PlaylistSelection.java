package unnamed;

import android.content.Context;

/**
 * Bucket of static helpers (R8 merged them under one name). Each caller uses only its own members.
 */
public final class PlaylistSelection {
    /** The songs a list screen hands to AddToPlaylistActivity, which clears it when it closes. */
    public static java.util.ArrayList songs;

    /** The number of songs of the playlist PlaylistContentFragment shows (its toolbar's subtitle). */
    public static int count;

    /** The song of a playlist chosen for an action (cleared when a playlist opens). */
    public static Object selectedItem;

    /** The app's version name from the package manager, "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        return getAppVersion(context);
    }
}
