/*
 * Serves album-art files to other apps through a content provider, where mapUri builds the content
 * URI for a cover and openFile resolves it again. openFile drops the first character of the path
 * and removes "_default". A name made only of digits is treated as a drawable resource id: it is
 * rendered once to a JPEG under filesDir/covers and that file is opened. Any other path is opened
 * directly when that file exists. Otherwise Glide downloads it to a file and blocks until that
 * file is ready.
 */
package com.velveza.aimusics.player.auto;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import kotlin.text.StringsKt;
import unnamed.ChangeCounter;

public final class AutoAlbumArtContentProvider extends ContentProvider {
    public static final int DEFAULT_INT = 0;

    /**
     * The URI of this provider that serves a cover: a file, a cover resource key ("<id>_default")
     * or a NAS artwork URL, carried whole in the path (openFile reads it back).
     */
    public static Uri mapUri(Uri uri) {
        String path = "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : uri.toString();
        // A leading slash is added when missing so the builder makes an absolute path; openFile
        // strips exactly one leading character to undo it.
        return new Uri.Builder().scheme("content").authority(ChangeCounter.ARTWORK_AUTHORITY)
                .path(path.startsWith("/") ? path : "/" + path).build();
    }

    @Override
    public final boolean onCreate() {
        // No setup is needed because each request is handled on its own in openFile.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // Only openFile serves data; query, getType, insert, delete and update return null or 0
        // and change nothing.
        return null;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String str) throws FileNotFoundException {
        String path = uri.getPath();
        File file = null;
        if (path == null) {
            path = null;
        } else {
            // Drops the leading slash that mapUri guarantees, so "/123_default" becomes
            // "123_default".
            String substring = path.substring(1);
            path = substring;
        }
        if (path != null) {
            // Removes every "_default", case-sensitive, so the resource key "123_default" becomes
            // the bare id "123".
            path = StringsKt.replace(path, "_default", "", false);
        }
        if (path != null) {
            int i = 0;
            // Counts leading digits; the name is numeric only if the count reaches the end of the
            // string.
            while (i < path.length() && Character.isDigit(path.charAt(i))) {
                i++;
            }
            // A purely numeric name is a drawable resource id, rendered once into a cached cover file.
            if (i >= path.length()) {
                Context context = getContext();
                Bitmap bitmap = null;
                File filesDir = context == null ? null : context.getFilesDir();
                // The cache name puts back the "_default" suffix, so each resource id maps to one
                // file that later requests reuse without rendering again.
                File coverFile = new File(filesDir + "/covers/" + path + "_default");
                if (!coverFile.exists()) {
                    Context resourceContext = getContext();
                    if (resourceContext != null) {
                        int resourceId = Integer.parseInt(path);
                        Drawable drawable = resourceContext.getDrawable(resourceId);
                        if (drawable != null) {
                            int intrinsicWidth = drawable.getIntrinsicWidth();
                            int intrinsicHeight = drawable.getIntrinsicHeight();
                            if (drawable instanceof BitmapDrawable) {
                                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                if (bitmapDrawable.getBitmap() == null) {
                                    throw new IllegalArgumentException("bitmap is null");
                                } else if (intrinsicWidth != bitmapDrawable.getBitmap().getWidth() || intrinsicHeight != bitmapDrawable.getBitmap().getHeight()) {
                                    // A bitmap whose pixel size differs from the drawable's
                                    // intrinsic size is scaled to the intrinsic size. A bitmap of
                                    // the same size is used as it is.
                                    bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), intrinsicWidth, intrinsicHeight, true);
                                } else {
                                    bitmap = bitmapDrawable.getBitmap();
                                }
                            } else {
                                Rect bounds = drawable.getBounds();
                                int left = bounds.left;
                                int top = bounds.top;
                                int right = bounds.right;
                                int bottom = bounds.bottom;
                                // Any other drawable is drawn at its intrinsic size onto a new
                                // ARGB_8888 canvas. Its previous bounds are restored afterwards,
                                // so the drawable is left as it was found.
                                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                                drawable.draw(new Canvas(bitmap));
                                drawable.setBounds(left, top, right, bottom);
                            }
                        }
                        if (bitmap != null) {
                            ParcelFileDescriptor parcelFileDescriptor = null;
                            FileOutputStream fileOutputStream = null;
                            FileDescriptor fileDescriptor = null;
                            try {
                                // Creates the covers folder before the file; without it
                                // createNewFile would fail.
                                new File(resourceContext.getFilesDir() + "/covers").mkdirs();
                                File targetFile = new File(resourceContext.getFilesDir() + "/covers" + File.separator + path + "_default");
                                if (targetFile.exists() || targetFile.createNewFile()) {
                                    if(targetFile.exists())
                                        parcelFileDescriptor = resourceContext.getContentResolver().openFileDescriptor(Uri.fromFile(targetFile), "rw");
                                    if (parcelFileDescriptor != null) {
                                        fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                        try {
                                            Os.lseek(fileDescriptor, 0, OsConstants.SEEK_SET);
                                            fileOutputStream = new FileOutputStream(fileDescriptor);
                                            // Quality 100 JPEG; if compression reports failure the
                                            // partial file is deleted so a later request renders
                                            // again.
                                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                                                targetFile.delete();
                                            }
                                            fileOutputStream.flush();
                                        } catch (ErrnoException e) {
                                            e.printStackTrace();
                                            targetFile.delete();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // On any failure while writing, the cover file is deleted rather
                                // than left half-written.
                                coverFile.delete();
                            } finally {
                                // Closes the stream, the raw descriptor and the
                                // ParcelFileDescriptor in turn; each close has its own catch, so
                                // one failure does not skip the others.
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (fileDescriptor != null) {
                                    try {
                                        Os.close(fileDescriptor);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (parcelFileDescriptor != null) {
                                    try {
                                        parcelFileDescriptor.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Only a bitmap this code created is recycled. The drawable's own bitmap
                        // is kept, because recycling it would leave the drawable unusable.
                        if(bitmap != null && !(drawable instanceof BitmapDrawable && bitmap == ((BitmapDrawable) drawable).getBitmap()))
                            bitmap.recycle();
                    }
                }
                // If the cover could not be written, opening the missing file throws
                // FileNotFoundException to the caller.
                return ParcelFileDescriptor.open(coverFile, 268435456);
            }
        }

        // The existence check uses the raw path with its slash, but Glide is given the stripped
        // path, so a URL carried by mapUri reaches Glide as the URL string.
        String rawPath = uri.getPath();
        File requestedFile = rawPath == null ? null : new File(rawPath);
        if (requestedFile != null && !requestedFile.exists()) {
            Context glideContext = getContext();
            if (glideContext != null) {
                // Fetch the file through Glide with the shared, locked request options.
                RequestBuilder requestBuilder = Glide.with(glideContext).asFile();
                RequestBuilder request = requestBuilder.load(path);
                // future.get blocks the calling binder thread until Glide has the file; any
                // failure is rethrown unchecked through sneakyThrow.
                FutureTarget future = request.submit();
                try {
                    file = (File) future.get();
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }
        } else {
            file = requestedFile;
        }
        return ParcelFileDescriptor.open(file, 268435456);

    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
