package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

/**
 * Bucket of static helpers (R8 merged them under one name). Each caller uses only its own members.
 */
public final class GlidePriority {
    /** The NAS app that this client talks to (the NAS's "apps/soundsgood" CGI path). */
    public static final String NAS_APP_NAME = "SoundsGood";

    /** True when the app's night mode is on: set by the app (AppCompatDelegate), else the system's. */
    public static boolean isDarkTheme(Context context) {
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode == AppCompatDelegate.MODE_NIGHT_YES || mode == AppCompatDelegate.MODE_NIGHT_NO) {
            return mode == AppCompatDelegate.MODE_NIGHT_YES;
        }
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** The user's language, e.g. "en". */
    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static String getNasAppName(Context context) {
        return NAS_APP_NAME;
    }

    /** This app's label, e.g. "AiMusics". */
    public static String getMobileAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
