package unnamed;

import android.app.Activity;

import com.bumptech.glide.Glide;

/**
 * The app's Glide requests with its two image styles (what Glide's annotation processor makes from
 * an app's extension): GlideApp.with(activity).load(...).applyCoverStyle() / applyBlurStyle().
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Activity activity) {
        return new GlideRequests(Glide.get(activity), Glide.with(activity), activity);
    }
}
