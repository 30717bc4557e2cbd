package unnamed;

import android.content.Context;
import android.net.Uri;

import com.velveza.aimusics.R;

/**
 * The app's NAS error codes and their messages. mapErrorCode gives the code the app shows for the
 * error_code that the NAS answered to act (the NAS's own code); getErrorMessage its message.
 */
public final class ChangeCounter {
    private ChangeCounter() {
    }

    public static int mapErrorCode(int errorCode, String act) {
        return errorCode;
    }

    public static int resolveErrorCode(int errorCode, String act) {
        return mapErrorCode(errorCode, act);
    }

    /** 5000: the session expired; 9000: the NAS could not be reached; anything else: the common message. */
    public static String getErrorMessage(Context context, int code) {
        switch (code) {
            case 5000:
                return context.getString(R.string.error_session_timeout);
            case 9000:
                return context.getString(R.string.error_connect_lost_please_try_again);
            default:
                return context.getString(R.string.error_common_message);
        }
    }

    public static String errorMessage(Context context, int code) {
        return getErrorMessage(context, code);
    }

    /** Shows a failure: message, or the common text for code when there is none. */
    public static void showError(Context context, int code, String message) {
        DialogUtils.showDialog(context, null, message == null || message.isEmpty() ? getErrorMessage(context, code) : message, null);
    }

    /** Authority of AutoAlbumArtContentProvider, which serves covers to the media session's clients. */
    public static final String ARTWORK_AUTHORITY = "com.velveza.aimusics.artwork";

    /**
     * A cover for the media session: a file or a cover resource key ("<id>_default") becomes a URI
     * of AutoAlbumArtContentProvider; a NAS URL is reachable as it is.
     */
    public static Uri toContentUri(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return uri;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        return new Uri.Builder().scheme("content").authority(ARTWORK_AUTHORITY)
                .path(path.startsWith("/") ? path : "/" + path).build();
    }
}
