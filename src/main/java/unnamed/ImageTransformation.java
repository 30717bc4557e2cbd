/*
 * Blurs a bitmap for the blurred backgrounds by shrinking it to a sixteenth of each side and
 * scaling it back with filtering.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Blurs a cover for the blurred backgrounds behind it: the image is drawn at a sixteenth of its
 * size and scaled back up with filtering.
 */
public final class ImageTransformation extends BitmapTransformation {
    private static final String ID = "unnamed.ImageTransformation";
    private static final int SAMPLING = 16;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division can give 0, so at least 1 pixel is kept; a 1000 by 600 image becomes 62
        // by 37, and a 10-pixel-wide one becomes 1 wide.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        // The output has the source's size, not outWidth and outHeight.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true), 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * All instances are equal and share one hash, so Glide's caches treat every
     * ImageTransformation as the same transformation.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    /**
     * The disk cache key holds only the fixed ID, so a change to the blur needs a new ID for
     * cached results to be replaced.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
