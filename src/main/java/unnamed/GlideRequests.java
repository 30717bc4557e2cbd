/*
 * Starts the app's Glide loads: each load builds a new GlideRequest for Drawable results, bound to
 * the RequestManager and context given at construction, and passes it the model.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The loads of GlideApp.with(...), bound to the screen's RequestManager. */
public final class GlideRequests {
    public final Glide glide;
    public final RequestManager manager;
    public final Context context;

    public GlideRequests(Glide glide, RequestManager manager, Context context) {
        this.glide = glide;
        this.manager = manager;
        this.context = context;
    }

    /**
     * A fresh builder for each call, so options set on one chain never leak into another.
     */
    private GlideRequest<Drawable> request() {
        return new GlideRequest<>(glide, manager, Drawable.class, context);
    }

    public GlideRequest<Drawable> load(String url) {
        return request().load(url);
    }

    public GlideRequest<Drawable> load(Uri uri) {
        return request().load(uri);
    }

    public GlideRequest<Drawable> load(Integer resourceId) {
        return request().load(resourceId);
    }
}
