/*
 * A typed Glide request builder with the app's two image styles. applyCoverStyle crops the image
 * to fill its target, and applyBlurStyle decodes it at a fixed small size. The load, placeholder
 * and option overrides only narrow the return type, so a chain started by GlideRequests keeps
 * these methods to its end.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * A RequestBuilder that keeps its type along a chain and has the app's styles: the cover is cropped
 * to its frame, the blurred background is decoded small (it is blurred anyway).
 */
public final class GlideRequest<T> extends RequestBuilder<T> {
    /**
     * The width and height in pixels for applyBlurStyle, whatever the size of the target view.
     */
    static final int BLUR_SIZE = 240;

    /**
     * Package-private, so only code in this package builds one; GlideRequests.request does so for
     * Drawable results.
     */
    GlideRequest(Glide glide, RequestManager manager, Class<T> transcodeClass, Context context) {
        super(glide, manager, transcodeClass, context);
    }

    /**
     * centerCrop scales the image until it fills the target and cuts off whatever overflows.
     */
    public GlideRequest<T> applyCoverStyle() {
        return (GlideRequest<T>) centerCrop();
    }

    public GlideRequest<T> applyBlurStyle() {
        return (GlideRequest<T>) override(BLUR_SIZE, BLUR_SIZE);
    }

    /**
     * Each override calls the parent and casts the result back; the cast relies on the returned
     * builder being a GlideRequest.
     */
    @Override
    public GlideRequest<T> load(String url) {
        return (GlideRequest<T>) super.load(url);
    }

    @Override
    public GlideRequest<T> load(Uri uri) {
        return (GlideRequest<T>) super.load(uri);
    }

    @Override
    public GlideRequest<T> load(Integer resourceId) {
        return (GlideRequest<T>) super.load(resourceId);
    }

    @Override
    public GlideRequest<T> error(int resourceId) {
        return (GlideRequest<T>) super.error(resourceId);
    }

    @Override
    public GlideRequest<T> placeholder(int resourceId) {
        return (GlideRequest<T>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequest<T> fallback(int resourceId) {
        return (GlideRequest<T>) super.fallback(resourceId);
    }

    @Override
    public GlideRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest<T>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<T> thumbnail(RequestBuilder<T> thumbnail) {
        return (GlideRequest<T>) super.thumbnail(thumbnail);
    }

    @Override
    @SafeVarargs
    @SuppressWarnings("varargs")
    public final GlideRequest<T> transform(Transformation<Bitmap>... transformations) {
        return (GlideRequest<T>) super.transform(transformations);
    }
}
