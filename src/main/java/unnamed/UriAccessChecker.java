package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Deletes a song of the device's media when the app may (a file it owns): the number of rows
 * deleted; 0 when Android asks for the user's consent first (another app's file).
 */
public final class UriAccessChecker {
    private UriAccessChecker() {
    }

    public static int checkAccess(ContentResolver resolver, Uri uri) {
        try {
            return resolver.delete(uri, null, null);
        } catch (SecurityException e) {
            return 0;
        }
    }
}
