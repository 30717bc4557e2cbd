/*
 * Builds blurred backdrop images. A task snapshots a view into a bitmap on the UI thread, then on
 * a worker thread shrinks it to 80%, blurs it and saves it as a PNG named "blured_" plus the item
 * title in the external cache thumbnails folder. When it finishes, that file is loaded into the
 * target ImageView with a fade. An existing file is reused, so each title is blurred once. The
 * singleton holds the display options and fade listener that all tasks share.
 */
package com.velveza.aimusic.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.utilities.UtilitiesBlur;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UtilImageBlur {
	private static volatile UtilImageBlur instance;
	private Context context;

	public static UtilImageBlur getInstance(Context context) {
		if (instance == null) {
			synchronized (UtilImageBlur.class) {
				if (instance == null) {
					instance = new UtilImageBlur(context);
				}
			}
		}
		return instance;
	}

	private UtilImageBlur(Context context){
		this.context = context;
		mDisplayImageOptions = UITool.setBitmapOptions(UITool.getScreenWidth(context),
				UITool.getScreenHeight(context)/2,
				true,
				true,
				R.drawable.status_unknown_press,
				R.drawable.status_unknown_press,
				R.drawable.ic_genre_default_post
				);
		mAnimateFirstDisplayListener = new AnimateFirstDisplayListener();
	}

	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private  DisplayImageOptions mDisplayImageOptions;
	private  AnimateFirstDisplayListener mAnimateFirstDisplayListener;

	/**
	 * Draws the view at its measured size; an unmeasured view falls back to 200 dp per side, e.g.
	 * 600 px at density 3. ARGB_8888 keeps transparency.
	 */
	public Bitmap getMagicDrawingCache(View mLayout) {
		int _width = mLayout.getMeasuredWidth();
		int _height =  mLayout.getMeasuredHeight();
		if(_width <= 0) {
            _width = UITool.convertDpToPixel(200, context);
        }
        if(_height <= 0 ) {
            _height = UITool.convertDpToPixel(200, context);
        }
        Bitmap overlay = Bitmap.createBitmap(_width, _height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        mLayout.draw(canvas);
        return overlay;
    }
	/**
	 * Scales both sides by 0.8, so 600x600 becomes 480x480, then recycles the input, so callers
	 * must not use bm afterwards.
	 */
	public Bitmap getResizedBitmap(Bitmap bm) {
		int width = bm.getWidth();
	    int height = bm.getHeight();
	    float scaleWidth = ((float) 0.8);
	    float scaleHeight = ((float) 0.8);
	    // CREATE A MATRIX FOR THE MANIPULATION
	    Matrix matrix = new Matrix();
	    // RESIZE THE BIT MAP
	    matrix.postScale(scaleWidth, scaleHeight);

	    // "RECREATE" THE NEW BITMAP
	    Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
	    bm.recycle();
	    return resizedBitmap;
	}

	/**
	 * Each start makes a new task on the shared thread pool, so several blurs can run at once;
	 * without an item getBlurFile returns null and nothing is saved or shown.
	 */
	public void startImageBlurTask(View mLayout, ImageView target){
        imageBlurTask task = new imageBlurTask(mLayout, target);
       	task.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void startImageBlurTask(View mLayout, ImageView target, ItemFile item){
        imageBlurTask task = new imageBlurTask(mLayout, target, item);
       	task.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void startImageBlurTask(View mLayout, ImageView target, ItemFile item, Class targetClass){
        imageBlurTask task = new imageBlurTask(mLayout, target, item, targetClass);
        task.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	}

	public class imageBlurTask extends AbstractAsyncTask<Void, Void, Void> {
	    Bitmap blurBitmap;
	    View view;
	    ImageView mTargetView;
    	ItemFile mItem;
    	Class mTargetClass = null;

	    public imageBlurTask(View mLayout, ImageView target) {
	    	view = mLayout;
	    	mTargetView = target;
	    }

	    public imageBlurTask(View mLayout, ImageView target, ItemFile item) {
	    	view = mLayout;
	    	mItem = item;
	    	mTargetView = target;
	    }

	    public imageBlurTask(View mLayout, ImageView target, ItemFile item, Class targetClass) {
	    	view = mLayout;
	    	mItem = item;
	    	mTargetClass = targetClass;
	    	mTargetView = target;
	    }

		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	       	// The snapshot is taken here because a view must be drawn on the UI thread; only the
	       	// bitmap work runs in the background.
	       	blurBitmap = getMagicDrawingCache(view);
	    }

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			String root = Environment.getExternalStorageDirectory() + "/Android/data/com.velveza.aimusics/cache/.thumbnails/";
			// The file is looked up again by the same path check and then loaded by URI.
			if(getBlurFile(root) != null){
				mImageLoader.displayImage("file://" + root + "/blured_" + mItem.getTitle(), mTargetView, mDisplayImageOptions, mAnimateFirstDisplayListener);
			}

		}

		/**
		 * Returns the target file only when its canonical path lies inside root. A title "x" gives
		 * root/blured_x and is accepted, while "a/../../b" resolves above root and yields null, as
		 * does a missing item.
		 */
		private File getBlurFile(String root) {
			try {
				if (mItem == null) {
					return null;
				}
				// Canonical form also folds the double slash made by joining root, which ends in
				// "/", with "/blured_".
				File base = new File(root).getCanonicalFile();
				File file = new File(root + "/blured_" + mItem.getTitle());
				if (file.getCanonicalPath().startsWith(base.getPath() + File.separator)) {
					return file;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

	    @Override
	    protected Void doInBackground(Void... param) {

    		if(blurBitmap==null){
    			return null;
    		}
    		String root = Environment.getExternalStorageDirectory() + "/Android/data/com.velveza.aimusics/cache/.thumbnails/";
    		File mFile = getBlurFile(root);
    		if(mFile == null){
    			return null;
    		}
    		// An existing file is taken as finished, so the resize and blur run only when it is
    		// missing.
    		if(!mFile.exists()){
    			blurBitmap = getResizedBitmap(blurBitmap);
    			blurBitmap = UtilitiesBlur.doBlur(blurBitmap, 30, true);
				FileOutputStream out = null;
				boolean written = false;
    			try {
					File mParentFile = new File(root);
					mParentFile.mkdirs();
		    		if(mFile.exists()){
		    			mFile.delete();
		    		}
					out = new FileOutputStream(mFile);
					// PNG is lossless, so the quality value 30 has no effect on the output.
					written = blurBitmap.compress(Bitmap.CompressFormat.PNG, 30, out);
    			} catch (Exception e) {
    				e.printStackTrace();
				} finally{
					try{
						if (out != null)
							out.close();
					} catch (IOException e) {
						written = false;
						e.printStackTrace();
					}
					// A failed or partial write is deleted so the exists check above does not
					// later treat it as a finished blur.
					if (!written) {
						mFile.delete();
					}
				}
    		}
    		return null;
	     }

	}

	/**
	 * Unlike DisplayListener, this fades in on every load, over 1000 ms, not just the first
	 * display of a URI.
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                FadeInBitmapDisplayer.animate(imageView, 1000);
            }
        }
    }

}
