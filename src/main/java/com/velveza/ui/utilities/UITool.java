package com.velveza.ui.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Screen measures, image-loader options and small view helpers shared by the company's apps.
 */
public class UITool {

	/** Devices with a diagonal up to this many inches are phones: their screens stay in portrait. */
	public static final double ROTATE_DEVICE_INCH = 6.5;

	private static final String[] VIDEO = { ".mp4", ".m4v", ".3gp", ".mkv", ".avi", ".mov", ".wmv", ".flv", ".mpg",
			".mpeg", ".ts", ".webm" };

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The screen's diagonal in inches. */
	public static double getDeviceInch(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double x = dm.widthPixels / (double) dm.xdpi;
		double y = dm.heightPixels / (double) dm.ydpi;
		return Math.sqrt(x * x + y * y);
	}

	public static int convertDpToPixel(float dp, Context context) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static boolean isVideo(String path) {
		String lower = path.toLowerCase();
		for (String ext : VIDEO) {
			if (lower.endsWith(ext)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Image-loader options: images decoded to about width x height, cached in memory and/or on disk,
	 * with the images shown on failure, for an empty URI and while loading.
	 */
	public static DisplayImageOptions setBitmapOptions(int width, int height, boolean cacheInMemory, boolean cacheOnDisk,
			int imageOnFail, int imageForEmptyUri, int imageOnLoading) {
		return new DisplayImageOptions.Builder().showImageOnFail(imageOnFail).showImageForEmptyUri(imageForEmptyUri)
				.showImageOnLoading(imageOnLoading).cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/** The same options, the image shown with corners rounded by cornerRadius pixels. */
	public static DisplayImageOptions setBitmapOptions(int width, int height, boolean cacheInMemory, boolean cacheOnDisk,
			int imageOnFail, int imageForEmptyUri, int imageOnLoading, int cornerRadius) {
		return new DisplayImageOptions.Builder().cloneFrom(setBitmapOptions(width, height, cacheInMemory, cacheOnDisk,
				imageOnFail, imageForEmptyUri, imageOnLoading)).displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
	}

	/** Shows a showcase over the activity, around the target view (or none), with a button. */
	public static ShowcaseView showCaseView(Activity activity, View target, String title, String message,
			View.OnClickListener listener, boolean hideOnTouchOutside, String buttonText) {
		ShowcaseView.Builder builder = new ShowcaseView.Builder(activity)
				.setTarget(target == null ? Target.NONE : new ViewTarget(target)).setContentTitle(title)
				.setContentText(message).setOnClickListener(listener);
		if (hideOnTouchOutside) {
			builder.hideOnTouchOutside();
		}
		ShowcaseView view = builder.build();
		view.setButtonText(buttonText);
		return view;
	}

	/** Fades an image in the first time it is shown. */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && view instanceof ImageView) {
				FadeInBitmapDisplayer.animate(view, 500);
			}
		}
	}
}
