/*
 * Base fragment for the play-queue screens. onActivityCreated stores the activity as the context
 * and as the ActivityCommunicator, and registers this fragment as the activity's
 * FragmentCommunicator. It then calls init, which subclasses extend, to build image options sized
 * to a fifth of the screen width and an alert controller. The check-mode, single-choice and
 * check-all flags are static, so every fragment of this type shares them. Switching check mode
 * toggles the footer action bar and, in portrait, the controller panel. Two task subclasses wrap
 * saving or inserting into a playlist with a progress dialog and a result toast.
 */
package com.velveza.aimusic.fragment.playqueue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.PlayQueueActivity;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.fragment.home.FragmentRootParent;
import com.velveza.aimusic.interfaces.ActivityFragmentInterface;
import com.velveza.aimusics.R;
import com.velveza.ui.login.AlertMessageController;
import com.velveza.ui.utilities.UITool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRootPlayQueue extends FragmentRootParent implements ActivityFragmentInterface.FragmentCommunicator  {
	/**
	 * Static, so these flags keep their values across fragment instances and are seen by every
	 * subclass at once.
	 */
	public static boolean mCheckMode = false;
	public static boolean mSingleChoiceMode = false;

	public static boolean mCheckAll = false;
	public static int mMenuActionType;

	protected Context mContext;

	protected String mSort = CGIs.ENUM_SORT.title.name();
	protected String mOrder = "0";
	protected String mKeyword = "";

	public ImageLoader mImageLoader;

	protected AlertMessageController mAlertMessageController;

	private DisplayImageOptions mDisplayImageOptions;

	protected int mToolbarHeight;

	private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;

	protected ActivityFragmentInterface.ActivityCommunicator mActivityCommunicator;

	protected RelativeLayout mFooterActionContent;
	protected ImageView mFooterActionIcon;
	protected TextView mFooterActionText;

	/**
	 * Any click on the footer goes to footerAction, which is empty here and meant to be
	 * overridden.
	 */
	protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			footerAction();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mContext stays null until this point, which is why subclasses check it before use.
		mContext = getActivity();
		// Both casts throw ClassCastException unless the host activity is a PlayQueueActivity
		// implementing ActivityCommunicator.
		mActivityCommunicator = (ActivityFragmentInterface.ActivityCommunicator) getActivity();

		((PlayQueueActivity)getActivity()).mFragmentCommunicator = this;

		init();
	}

	protected void init() {
		mImageLoader = ImageLoader.getInstance();
		// Thumbnails are square, with both sides a fifth of the screen width: on a 1080 px wide
		// screen, 216 by 216.
		mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(), 
				getPhotoLayoutWidth(), 
				true, true, 
				R.drawable.status_unknown_press, 
				R.drawable.status_unknown_press,
				R.drawable.status_loading);

		mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
		mAlertMessageController = new AlertMessageController (getActivity());
	}

	protected void setCheckMode(boolean value) {
		mCheckMode = value;

		// The controller fragment is looked up by id and must be in the activity's layout, or the
		// portrait branch below throws.
		FragmentPlayQueueController mFragment = ((FragmentPlayQueueController)getActivity().getSupportFragmentManager().findFragmentById(R.id.playqueue_controller_fragment));
		// Only in portrait (height greater than width): the controller panel is hidden while
		// checking so the footer takes its place, and it reappears with the footer animation when
		// check mode ends. In landscape it is left untouched.
		if (UITool.getScreenHeight(getActivity()) > UITool.getScreenWidth(getActivity())) {
			mFragment.mFragmentView.setVisibility(mCheckMode ? View.GONE : View.VISIBLE);
		} 

		mFooterActionContent.setVisibility(mCheckMode ? View.VISIBLE : View.GONE);

		if (mCheckMode) {
			mFooterActionContent.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.footer_appear));
		} else {
			if (UITool.getScreenHeight(getActivity()) > UITool.getScreenWidth(getActivity())) {
				mFragment.mFragmentView.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.footer_appear));
			}
		}

		// Entering or leaving check mode always clears check-all, and then sends code 2010 to the
		// activity.
		setCheckAll (false);
		sendMsgToActivity(2010);
	}

	protected void setSingleChoiceMode(boolean value) {
		mSingleChoiceMode = value;
	}

	protected void setCheckAll(boolean value) {
		mCheckAll = value;

		// The intent carries only the action name; the new value itself is held in the static
		// mCheckAll.
		Intent intent = new Intent ("action_filter");
		intent.putExtra("action", BroadcastType.ACTION.check_all.name());
		getActivity().sendBroadcast(intent);
	}

	protected int getPhotoLayoutWidth() {
		// Integer division, so a 1080 px screen gives 216 here and 540 for the cover width below.
		return (UITool.getScreenWidth(getActivity())/5);
	}

	protected int getPhotoCoverWidth() {
		return (UITool.getScreenWidth(getActivity())/2);
	}

	protected void setTextMarquee (TextView text) {
		text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// A limit of -1 repeats the marquee forever. setSelected(true) is needed because a marquee
		// only scrolls on a selected or focused view.
		text.setMarqueeRepeatLimit(-1);
		text.setSingleLine();
		text.setSelected(true);
	}

	@Override
	public void passDataToFragment(int someValue) {

	}


	protected void footerAction() {

	}

	@Override
	public void passDataToFragment(ItemFile item) {

	}

	protected void sendMsgToActivity(int value) {
		// mActivityCommunicator is set in onActivityCreated; calling this earlier throws a
		// NullPointerException.
		mActivityCommunicator.passDataToActivity(value);
	}

	protected void PlayEventLauncher (ItemFile item) {
		mActivityCommunicator.PlayEventLauncher(item);
	}

	@Override
	public DisplayImageOptions setBitmapOptions (int imageWidth, int imageHeight, boolean cacheInMemory, boolean cacheOnDisk, int emptyUri, int onFail, int onLoading) {

		// RGB_565 uses 2 bytes per pixel instead of 4, and EXACTLY_STRETCHED scales the image to
		// the exact target size, even upward. Exif orientation is applied before display.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(onLoading) 
		.showImageForEmptyUri(emptyUri)	
		.showImageOnFail(onFail) 
		.cacheInMemory(cacheInMemory) 
		.cacheOnDisk(cacheOnDisk) 
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.displayer(new SimpleBitmapDisplayer())
		.build(); 

		return options;
	}

	protected void setFooterActionBarType(int mActionType) {
		// Maps a menu action code to the footer label; codes 1 and 20 share the download label,
		// and unknown codes leave the text unchanged.
		switch (mActionType) {
		case 12:
			mFooterActionText.setText(R.string.ACTION_MENU_EDIT);
			break;
		case 6:
			mFooterActionText.setText(R.string.ACTION_MENU_SHARE);
			break;
		case 1:
		case 20:
			mFooterActionText.setText(R.string.ACTION_MENU_DOWNLOAD);
			break;
		case 10:
			mFooterActionText.setText(R.string.ACTION_MENU_DELETE);
			break;
		case 28:
			mFooterActionText.setText(R.string.ACTION_MENU_PLAY_NOW);
			break;
		case 29:
			mFooterActionText.setText(R.string.ACTION_MENU_PLAY_NEXT);
			break;
		case 30:
			mFooterActionText.setText(R.string.ACTION_MENU_ADD_TO_QUEUE);
			break;
		case 31:
			mFooterActionText.setText(R.string.ACTION_MENU_ADD_TO_PLAYLIST);
			break;
		case 32:
			mFooterActionText.setText(R.string.ACTION_MENU_DELETE_FROM_PLAYLIST);
			break;
		case 14:
			mFooterActionText.setText(R.string.ACTION_MENU_RENAME);
			break;
		default:
			break;
		}
	}

	//////////////////////////////////////
	// Save Playlist Offline Task
	//////////////////////////////////////
	protected class TaskSavePlaylistOffline extends CGIController.TaskSavePlaylistOffline {
		private ProgressDialog mDialog;
		private int size = 0;
		/**
		 * With this constructor size stays 0, so the toast reports 0 songs.
		 */
		public TaskSavePlaylistOffline(CGIController cgiController, Context context, ItemFile mPlaylist) {
			cgiController.super(context, mPlaylist);
		}

		public TaskSavePlaylistOffline(CGIController cgiController, Context context, ItemFile mPlaylist, int size) {
			cgiController.super(context, mPlaylist);
			this.size = size;
			
			// Counts the playlist's paths by splitting on "_,_" and stores the count as its
			// amount: "a_,_b_,_c" gives 3, while an empty string still gives 1, because split
			// returns one empty element.
			int mPlaylistSize = mPlaylist.getPPaths().split("_,_").length;
			mPlaylist.setPAmount(String.valueOf(mPlaylistSize));
		}

		boolean containAlbum = false;
		boolean containArtist = false;
		boolean containPlaylist = false;
		boolean containFolder = false;
		@Override
		protected String doInBackground(Void... params) {
			return super.doInBackground(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shown before the background work starts, with an empty title.
			mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.LOADING));
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// Turned or left while the task ran: the screen and its dialog are gone.
			if (getActivity() == null) {
				return;
			}

			if ((mDialog != null) && mDialog.isShowing()) {
				mDialog.dismiss();
			}

			// The count in the message is the size given to the constructor, not a value read from
			// the result.
			Toast.makeText(getActivity(), 
					getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(size), mPlaylist.getPTitle()), 
					Toast.LENGTH_SHORT).show();
		}

	}

	//////////////////////////////////////
	// Insert To Playlist Task
	//////////////////////////////////////
	protected class TaskInsertToPlaylist extends CGIController.TaskInsertToPlaylist {
		private ProgressDialog mDialog;
		private int size = 0;
		public TaskInsertToPlaylist(CGIController cgiController, Context context, ItemFile mPlaylist) {
			cgiController.super(context, mPlaylist);
		}

		/**
		 * Only this constructor sets size, which the offline toast reports.
		 */
		public TaskInsertToPlaylist(CGIController cgiController, Context context, ItemFile mPlaylist, int size) {
			cgiController.super(context, mPlaylist);
			this.size = size;
		}

		boolean containAlbum = false;
		boolean containArtist = false;
		boolean containPlaylist = false;
		boolean containFolder = false;
		@Override
		protected String doInBackground(Void... params) {
			return super.doInBackground(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = ProgressDialog.show(getActivity(), "", getString(R.string.LOADING));
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// Turned or left while the task ran: the screen and its dialog are gone.
			if (getActivity() == null) {
				return;
			}

			if ((mDialog != null) && mDialog.isShowing()) {
				mDialog.dismiss();
			}

			// Online, the count comes from the "total" field of the JSON result. optInt gives 0
			// when the field is missing, and a parse error also leaves 0 while still showing the
			// toast. A failed call shows no toast. Offline, the size given to the constructor is
			// shown whether or not the call succeeded.
			if (Global.isOnline) {
				if (success) {
					int mTotal = 0;
					try {
						mTotal = new JSONObject(result).optInt("total");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Toast.makeText(getActivity(), 
							getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(mTotal), mPlaylist.getPTitle()), 
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getActivity(), 
						getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(size), mPlaylist.getPTitle()), 
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
