package com.velveza.aimusic.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusics.R;
import com.velveza.ui.utilities.UITool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class UtilGetAlbumArt{
	private final static String TAG = UtilGetAlbumArt.class.getSimpleName();
	/**
	 * Volatile so that the unlocked first check in getInstance sees a fully built object under
	 * double-checked locking.
	 */
	private static volatile UtilGetAlbumArt instance;
	private Context context;
	/**
	 * The Context from the first call is kept for the life of the process; contexts passed in
	 * later calls are ignored.
	 */
	public static UtilGetAlbumArt getInstance(Context context) {
		if (instance == null) {
			synchronized (UtilGetAlbumArt.class) {
				if (instance == null) {
					instance = new UtilGetAlbumArt(context);
				}
			}
		}
		return instance;
	}

	private UtilGetAlbumArt(Context context){
		mAsyncImageFileLoader = new AsyncImageFileLoader(context);
		mUtilImageBlur = UtilImageBlur.getInstance(context);
		this.context = context;
	}
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private  DisplayImageOptions mDisplayImageOptions;
	private  UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;
	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;

	private AsyncImageFileLoader mAsyncImageFileLoader;
	private int imageSize;
	/**
	 * Static so that the static nested DisplayListener can reach it; it is assigned in the
	 * constructor, so getInstance must run before any listener fires.
	 */
	private static UtilImageBlur mUtilImageBlur;
	/**
	 * Holds the bitmap returned by the most recent loadBitmap call and is overwritten on every
	 * call that reaches that step.
	 */
	private Bitmap cachedBitmap;

	public void getCover(final ImageView image,
			final String cacheKey,
			final ItemFile gicon,
			int IconSize){
		// A bare null cannot match the int overload, so this resolves to the ImageView
		// blurBackground overload: no blur, radius 0 and the album default icon.
		getCover(image, cacheKey, gicon, IconSize, null);
	}

	public void getCover(final ImageView image,
			final String cacheKey,
			final ItemFile gicon,
			int IconSize,
			int mDefaultIconId){
		getCover(image, cacheKey, gicon, IconSize, null, 0, mDefaultIconId);
	}

	/**
	 * Returns null when the file has no parent directory or the folder has no cover.jpg.
	 */
	private File getParentCover(File file){
		File mParent = file.getParentFile();
		if(mParent == null){
			return null;
		}
		// Only a file named exactly cover.jpg in the same folder as the item is checked.
		File thumb = new File(mParent.getPath() + "/cover.jpg");
		if(!thumb.exists()){
			thumb = null;
		}
		return thumb;
	}
	public void getCover(final ImageView image,
			final String cacheKey,
			final ItemFile gicon,
			int IconSize,
			ImageView blurBackground){
		getCover(image, cacheKey, gicon, IconSize, blurBackground, 0, R.drawable.ic_post_album);
	}

	public void getCover(final ImageView image,
			final String cacheKey,
			final ItemFile gicon,
			int IconSize,
			ImageView blurBackground,
			int cornerRadius){
		// Radius 0 keeps a square image with the album icon; any other value, say 8, goes through
		// the boolean overload with circular set to true, which then picks the artist icon.
		if(cornerRadius==0){
			getCover(image, cacheKey, gicon, IconSize, blurBackground, cornerRadius, R.drawable.ic_post_album);
		}else{
			getCover(image, cacheKey, gicon, IconSize, blurBackground, cornerRadius, true);
		}
	}
	public void getCover(final ImageView image,
			String cacheKey,
			final ItemFile gicon,
			int IconSize,
			ImageView blurBackground,
			int cornerRadius,
			boolean circularImage){
		// The radius is used here only to choose the default icon: 0 picks ic_post_album, anything
		// else ic_post_artist.
		getCover(image, cacheKey, gicon, IconSize, blurBackground, cornerRadius, cornerRadius == 0 ? R.drawable.ic_post_album : R.drawable.ic_post_artist, circularImage);
	}
	public void getCover(final ImageView image,
			final String cacheKey,
			final ItemFile gicon,
			int IconSize,
			ImageView blurBackground,
			int cornerRadius,
			int mDefaultIconId){
		getCover(image, cacheKey, gicon, IconSize, blurBackground, cornerRadius, mDefaultIconId, false);
	}

	public void getCover(final ImageView image,
			String cacheKey,
			final ItemFile gicon,
			int IconSize,
			ImageView blurBackground,
			int cornerRadius,
			int mDefaultIconId,
			boolean circularImage){
		 imageSize = IconSize;
		 File mCoverFile;

        mDisplayImageOptions =  setBitmapOptions(getPhotoLayoutWidth(getPhotoLines()),
        		getPhotoLayoutWidth(getPhotoLines()),
        		true,
        		true,
        		R.drawable.status_unknown_press,
        		R.drawable.status_unknown_press,
        		R.drawable.status_loading,
        		circularImage
        		);

       // A fresh listener per call captures this call's blur view and item, so the blur is built
       // for the right song.
       mAnimateFirstDisplayListener = new DisplayListener(blurBackground, gicon);
       int albumWidth = IconSize;

       if((mCoverFile = getParentCover(new File(gicon.getPath()))) != null){
    	   String _url = mCoverFile.getPath();
           mImageLoader.displayImage("file://" + _url, image, mDisplayImageOptions,mAnimateFirstDisplayListener);
       }else if(!gicon.getPath().equalsIgnoreCase("")){
            String _path=gicon.getPath();
            String MORE_T = "M";
            // The callback body is empty, so this method uses only the bitmap returned straight
            // away; a null return falls through to the thumbnail lookups.
            cachedBitmap = mAsyncImageFileLoader.loadBitmap(false, false, albumWidth, cacheKey, image, _path, MORE_T,"","", new AsyncImageFileLoader.ImageCallback() {
                public void imageCallback(Bitmap imageBitmap, String cacheKey, String param, String mTempKey, boolean success){
                           	return;
                }
            });
            if (cachedBitmap != null ){
                try{
                	// A recycled bitmap would throw when the ImageView draws it, so it is skipped.
                	if (cachedBitmap != null  && !cachedBitmap.isRecycled()) {
                		image.setImageBitmap(cachedBitmap);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
	       		// The extension is cut at the last dot, so "a.b.flac" becomes "a.b"; a name with
	       		// no dot stays whole.
	       		String mFileName = new File(gicon.getPath()).getName();

	    		if(mFileName.contains(".")){
	    			mFileName = mFileName.substring(0, mFileName.lastIndexOf("."));
	    		}

	    		String _url = Environment.getExternalStorageDirectory() + "/Android/data/com.velveza.aimusics/cache/.thumbnails/" + mFileName + ".jpg";
	    		String _urlHash = Environment.getExternalStorageDirectory() + "/Android/data/com.velveza.aimusics/cache/.thumbnails/" + gicon.getPath().hashCode() + ".jpg";

            	// The thumbnail named after the file is preferred over the one named after the
            	// path's hash code.
            	if(new File(_url).exists()){
            		try{
            		 mImageLoader.displayImage("file://" + _url, image, mDisplayImageOptions,mAnimateFirstDisplayListener);
            		}catch(Exception e){
            			e.printStackTrace();
            		}
        		}else if(new File(_urlHash).exists()){
       				try{
       					mImageLoader.displayImage("file://" + _urlHash, image, mDisplayImageOptions,mAnimateFirstDisplayListener);
       				}catch(Exception e){
       					e.printStackTrace();
       				}
        		}else {
            		// The default drawable is shown without the listener, so it gets no fade and
            		// no blurred backdrop.
            		mImageLoader.displayImage("drawable://" + mDefaultIconId, image, mDisplayImageOptions);
        		}

            }
        }

    }

	//--- ImageLoader Start
	public  DisplayImageOptions setBitmapOptions(int width, int height, boolean cacheInMemory, boolean cacheOnDisk, int emptyImageId, int failedImageId, int loadingImageId, boolean circularImage){
        // RGB_565 uses 16 bits per pixel instead of 32 and drops alpha; considerExifParams applies
        // the EXIF orientation, and a circular flag swaps in CircularBitmapDisplayer.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImageId)
                .showImageForEmptyUri(emptyImageId)
                .showImageOnFail(failedImageId)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(circularImage ? new CircularBitmapDisplayer() : new SimpleBitmapDisplayer())
                .build();
        return options;

	}

	public static class DisplayListener extends UITool.AnimateFirstDisplayListener {

        /**
         * Static and synchronized, so every listener shares one record of URIs already shown, and
         * only the first display of each URI in the process fades in.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        ImageView mBlurBackground;
    	ItemFile item;

        public DisplayListener(ImageView blurBackground, ItemFile item) {
        	this.mBlurBackground = blurBackground;
        	this.item = item;
		}

		@Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
                if(mBlurBackground!=null){
                	// The ImageView that just got the cover is passed as the view to snapshot, and
                	// the item supplies the name of the blurred file.
                	mUtilImageBlur.startImageBlurTask(imageView, mBlurBackground, item);
                }
            }
        }
    }

	protected int getPhotoLayoutWidth() {
		return getPhotoLayoutWidth(5);
	}

	// 每張圖片的寬度 (螢幕寬度 / 每列圖片數)
	protected int getPhotoLayoutWidth(int lines) {
		// Integer division by the column count, e.g. a 1080 px wide screen with 3 columns gives
		// 360 px.
		return UITool.getScreenWidth(context) / lines;
	}
	protected int getPhotoLines() {
		int mPhotoLines = 5;
		double deviceInch = UITool.getDeviceInch(context);

		// Portrait is taken to mean height greater than width; a square screen counts as
		// landscape.
		if (UITool.getScreenHeight(context) > UITool.getScreenWidth(context)) {
			// For Portrait
			if (deviceInch > 10.0) {
				mPhotoLines = 5;
			} else if (deviceInch > 9.0) {
				// The thresholds are strict, so a device of exactly 10.0 inches lands here: 4
				// columns in portrait, 5 in landscape. An 8-inch device gets 3 in portrait and 4
				// in landscape.
				mPhotoLines = 4;
			} else if (deviceInch > 6.0) {
				mPhotoLines = 3;
			} else {
				mPhotoLines = 2;
			}
		} else {
			// For Landscape
			if (deviceInch > 10.0) {
				mPhotoLines = 6;
			} else if (deviceInch > 9.0) {
				mPhotoLines = 5;
			} else if (deviceInch > 6.0) {
				mPhotoLines = 4;
			} else {
				mPhotoLines = 3;
			}
		}

		return mPhotoLines;
	}
}
