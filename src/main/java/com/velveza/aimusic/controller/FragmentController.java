/*
 * Drives the footer playback bar: it inflates the controller layout, wires the play/pause,
 * previous and next taps, and keeps the title, device subtitle, album art and progress bar in step
 * with a MediaService. Global.isLocalPlay picks one of two modes: local playback, read from the
 * service's local status and controlled through CGIController, or the service's own MediaPlayer,
 * controlled directly. LaunchPlayEvent fills the bar for a new item and starts the run Runnable,
 * which reposts itself every second on mHandler to refresh progress. mService comes from
 * Global.mMediaService, taken either in LaunchPlayEvent or by TaskGetService, and run and
 * PrePlayEvent need it set first.
 */
package com.velveza.aimusic.controller;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.fragment.home.FragmentRoot;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilGetAlbumArt;
import com.velveza.aimusic.utilities.UtilShareLink;
import com.velveza.aimusics.R;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.EllipsizingTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FragmentController extends FragmentRoot implements MediaService.ControllerCommunicator {

	/* Dependency */
	private MediaService mService;
	/**
	 * Taken from the service in LaunchPlayEvent; run reads duration and position from it in
	 * non-local mode.
	 */
	private MediaPlayer mPlayer;
	/**
	 * Set once TaskGetService finds the service; it is only logged here.
	 */
	private boolean isTaskGetServicePass = false;
	
	/**
	 * Created in init and carries the run loop on the thread that created it.
	 */
	private Handler mHandler;

	/**
	 * Root of the inflated layout; LaunchPlayEvent makes it visible when a new item arrives.
	 */
	public View mFragmentView;
	private ImageView mAlbumArt;
	private ImageView mPlayPause;
	private ImageView mNext;
	private ImageView mPrevious;
	private ProgressBar mProgressBar;
	private ProgressBar mLoadingBar;

	private EllipsizingTextView mTitle;
	private EllipsizingTextView mSubTitle;
	
	private LinearLayout mLayoutSubTitle;
	
	/* universal image load lib */
    private DisplayImageOptions mDisplayImageOptions;
    private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;
	
	public static FragmentController instance = null;
	Context context;
	
	
	/**
	 * The context comes from getActivity(), which is null until the fragment is attached.
	 */
	public FragmentController() {
		context = getActivity();
	}
	
	public FragmentController(Context context) {
		this.context = context;
	}
	
	/**
	 * Builds the shared instance once with double-checked locking; later calls return that
	 * instance and ignore their context argument.
	 */
	public static FragmentController getInstance(Context context)
	{
	    if (instance == null) {
	        synchronized(UtilShareLink.class) {
	            if (instance == null) {
	                instance = new FragmentController(context);
	            }
	        }
	    }
	    return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		mFragmentView = inflater.inflate(R.layout.layout_footer_controller, container, false);

		// init must run first because it creates mHandler and the image options used by the
		// listeners and run; setViews needs the views that findViews looked up.
		init();

		findViews(mFragmentView);

		setViews();

		return mFragmentView;
	}

	/**
	 * Progress poll: each pass sets the bar's max to the track duration and its progress to the
	 * current time, then reposts itself after 1000 ms, so a 240000 ms track at 60000 ms shows a
	 * quarter-full bar. A pass that meets status 0 or a negative duration returns without
	 * reposting, which ends the loop until something posts run again.
	 */
	private Runnable run = new Runnable() {

		@Override
		public void run() {

			if (getActivity() != null) {
				try {
					int duration;
					int time;
					
					if (Global.isLocalPlay) {
						
						// In local mode, duration, time and status all come from the service, and
						// the button is always shown and enabled.
						duration = mService.getLocalDuration();
						
						mProgressBar.setMax(duration);
						time = mService.getLocalCurrentTime();
						
						updatePlaybackIconVisibility(true);
						
						mPlayPause.setEnabled(true);
						mPrevious.setEnabled(true);
						mNext.setEnabled(true);
						
						if(mService.getLocalStatus().equalsIgnoreCase("playing")) {
							mPlayPause.setImageResource(R.drawable.ic_controller_pause_footer);
						} else {
							mPlayPause.setImageResource(R.drawable.ic_controller_play_footer);
						}
						
					} else {
						
						// When there is no list in non-local mode, LaunchPlayEvent(null) resets
						// the bar, and the pass then carries on to the prepared check.
						if(mService.getList() == null) {
							LaunchPlayEvent(null);
						}
						
						// While the player is not prepared, the loading bar replaces the button
						// and the check repeats a second later.
						if(!mService.isPrepared()) {
							updatePlaybackIconVisibility(mService.isPrepared());
							mHandler.postDelayed(run, 1000);
							return;
						}
						else {
							duration = mPlayer.getDuration();
							// Status 0 or a negative duration empties the bar and stops polling.
							if (duration < 0 || mService.getPlaybackStatus() == 0) {
								mProgressBar.setMax(0);
								mProgressBar.setProgress(0);
								return;
							} else {
								updatePlaybackIconVisibility(mService.isPrepared());
								mProgressBar.setMax(duration);
								// If getCurrentPosition throws, the bar is emptied and the poll is
								// retried rather than dropped.
								try {
									time = mPlayer.getCurrentPosition();
								} catch(Exception e) {
									mProgressBar.setMax(0);
									mProgressBar.setProgress(0);
									mHandler.postDelayed(run, 1000);
									return;
								}
							}
						}
					}
						
					mProgressBar.setProgress(time);
					mHandler.postDelayed(run, 1000);
					
				} catch (Exception e) {
					mProgressBar.setMax(0);
					mProgressBar.setProgress(0);
					e.printStackTrace();
					mHandler.postDelayed(run, 1000);
					return;
				}
				// Only a pass that did not return reaches this line, so the subtitle and device
				// icons are rebuilt every second during playback.
				setupSubtitleDeviceType();
			}
		}
	};

	@Override
	protected void init() {
		super.init();

		mHandler = new Handler();
		
		// The photo layout width serves as both dimensions, so the album art options are square.
		mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(),
				true, true, R.drawable.ic_footer_album, R.drawable.ic_footer_album, R.drawable.status_loading);
    	
		mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
	}

	private void findViews(View view) {
		mAlbumArt = (ImageView) view.findViewById(R.id.image_icon);
		mPlayPause = (ImageView) view.findViewById(R.id.image_icon_playpause);
		mPrevious = (ImageView) view.findViewById(R.id.image_icon_previous);
		mNext = (ImageView) view.findViewById(R.id.image_icon_next);

		mProgressBar = (ProgressBar) view.findViewById(R.id.controller_progressbar);
		mLoadingBar = (ProgressBar) view.findViewById(R.id.controller_progressbar_loading);

		mTitle = (EllipsizingTextView) view.findViewById(R.id.text_title);
		mSubTitle = (EllipsizingTextView) view.findViewById(R.id.text_subtitle);
		mLayoutSubTitle = (LinearLayout) view.findViewById(R.id.layout_subtitle);
		
		/* Hide previous and next buttons */
		mPrevious.setVisibility(View.GONE);
		mNext.setVisibility(View.GONE);
	}
	
	private void setViews() {
		mAlbumArt.setImageResource(R.drawable.ic_footer_album);

		// Previous and next go through CGIController in local mode and through the service's list
		// otherwise; a missing or empty list makes the tap do nothing.
		mPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					if (Global.isLocalPlay) {
						CGIController.getInstance(getActivity()).localPlayPause(CGIs.ENUM_PLAYBACK.previous.name(), -1);
					} else {
						// get service
						MediaService mService = ((MainActivity) getActivity()).getMediaService();
						if (mService.getList() != null && mService.getList().size() > 0) {
							mService.playPrevious(true);
						}
					}
				}
			}
		});

		mNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					if (Global.isLocalPlay) {
						CGIController.getInstance(getActivity()).localPlayPause(CGIs.ENUM_PLAYBACK.next.name(), -1);
					} else {
						// get service
						MediaService mService = ((MainActivity) getActivity()).getMediaService();
						if (mService.getList() != null && mService.getList().size() > 0) {
							mService.playNext(true);
						}
					}
				}
			}
		});

		mPlayPause.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					MediaService mService = ((MainActivity) getActivity()).getMediaService();
					if (Global.isLocalPlay) {
						
						// Local mode toggles by the status text: "playing" sends pause, and
						// anything else sends play.
						if(mService.getLocalStatus().equalsIgnoreCase("playing")) {
							CGIController.getInstance(getActivity()).localPlayPause(CGIs.ENUM_PLAYBACK.pause.name(), -1);
						} else {
							CGIController.getInstance(getActivity()).localPlayPause(CGIs.ENUM_PLAYBACK.play.name(), -1);
						}
						
					} else {
						if (mService.getList() != null && mService.getList().size() > 0) {
							// Status 1 counts as playing, so the icon is set to the state the tap
							// leads to: a playing track shows the play icon afterwards.
							if (mService.getPlaybackStatus() == 1) {
								mPlayPause.setImageResource(R.drawable.ic_controller_play_footer);
							} else {
								mPlayPause.setImageResource(R.drawable.ic_controller_pause_footer);
							}
							mService.switchPlayPause();
							// Removing run before posting keeps a single poll chain; otherwise
							// each tap would add another once-a-second loop. Polling restarts only
							// when the player is prepared.
							mHandler.removeCallbacks(run);
							
							if(mService.isPrepared())
								mHandler.post(run);
						}
					}
				}
			}
		});
		
	}
	
	/**
	 * The subtitle text shows where playback goes: the NAS device when online and local, the
	 * mobile device when online otherwise, and local albums when offline.
	 */
	private void setupSubtitleDeviceType() {
		if (Global.isOnline) {
			if(Global.isLocalPlay) {
				mSubTitle.setText(getActivity().getString(R.string.DEVICE_NAS));
			} else {
				mSubTitle.setText(getActivity().getString(R.string.DEVICE_MOBILE));
			}	
		} else {
			mSubTitle.setText(getActivity().getString(R.string.LOCAL_ALBUMS));
		}
		// The height is read before the rebuild, and each device icon is made square at that size,
		// so a 40 px subtitle gives 40×40 icons; a height of 0, before layout, gives zero-size
		// icons.
		int mSubTitleHeight = mSubTitle.getHeight();
		
		// All children are cleared, the icons are added, and mSubTitle is added last so the
		// subtitle sits after them; the loop also stops early if the fragment loses its activity.
		mLayoutSubTitle.removeAllViews();	
		/*  add device icon in front of sub title  */
		for (int i = 0; i < Global.mOutputDeviceList.size() && getActivity() != null ; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(Global.mOutputDeviceList.get(i).getIconId());
			mLayoutSubTitle.addView(imageView);			
			LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) imageView.getLayoutParams(); 
			mParams.height = mSubTitleHeight ;
			mParams.width = mSubTitleHeight;
			imageView.setLayoutParams(mParams);		
			Tools.getInstance(getActivity()).setViewColorAccordingToPlayType(getActivity(), imageView, false);
		}
		mLayoutSubTitle.addView(mSubTitle);		
		
		// The subtitle's existing params object gets the container's height.
		LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mSubTitle.getLayoutParams(); 
		mParams.height = mLayoutSubTitle.getHeight();
		
		Tools.getInstance(getActivity()).setViewColorAccordingToPlayType(getActivity(), mSubTitle, false);	
	}

	/**
	 * Runs before playback starts. In local mode the button is shown at once; otherwise it is
	 * shown only when the service's player is prepared. The progress drawable then takes the
	 * local, streaming or plain style from the online and local flags.
	 */
	@Override
	public void PrePlayEvent(ItemFile item) {
		if (getActivity() != null) {
			
			if (Global.isLocalPlay) {
				updatePlaybackIconVisibility(true);
			} else {
				updatePlaybackIconVisibility(mService.isPrepared());	
			}
			
			if(Global.isOnline) {		
				if(Global.isLocalPlay) {
					mProgressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.custom_progress_bar_local));				
				} else {
					mProgressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.custom_progress_bar_streaming));
				}
			} else {
				mProgressBar.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.custom_progress_bar));
			}
			
		}
	}

	/**
	 * Fills the bar for a new item, or clears it when the item is null. mService is taken from
	 * Global if unset, and the method returns quietly if neither is available. It also returns
	 * when MainActivity is showing its queue, which leaves the bar unchanged.
	 */
	@Override
	public void LaunchPlayEvent(ItemFile item) {
		if (getActivity() != null) {
			
			if(mService == null) {

				if (Global.DEBUG_MODE) Log.v(getActivity().getClass().getSimpleName(), "Service is null");
				mService = Global.mMediaService;
				if(mService == null) {
					if (Global.DEBUG_MODE) Log.v(getActivity().getClass().getSimpleName(), "Global Service is null");
					return;
				}
				
				if (Global.DEBUG_MODE) Log.v("================================================================", "mService is assigned from Global");
			}
			
			if (getActivity() instanceof MainActivity) {
				if (((MainActivity) getActivity()).mIsInQueue) {
					return;
				}
				((MainActivity) getActivity()).updatePlayBackColor();
			}

			// A null item stops polling, restores the idle art and play icon, and disables the
			// buttons.
			if (item == null) {
				mHandler.removeCallbacks(run);
				mProgressBar.setProgress(0);
				mPlayPause.setImageResource(R.drawable.ic_controller_play_footer);
				mAlbumArt.setImageResource(R.drawable.ic_footer_album);
				mPlayPause.setEnabled(false);
				mPrevious.setEnabled(false);
				mNext.setEnabled(false);
				mTitle.setText("");
				
				setupSubtitleDeviceType();
			} else {
				
				mPlayPause.setEnabled(true);
				mPrevious.setEnabled(true);
				mNext.setEnabled(true);
				
				mFragmentView.setVisibility(View.VISIBLE);
			
			if (Global.DEBUG_MODE) Log.v("================================================================", "isTaskGetServicePass : " + isTaskGetServicePass);
			if (Global.DEBUG_MODE) Log.v("================================================================", "mService is Null? " + String.valueOf(mService == null));
			
			// mPlayer is fetched again on every launch so that run reads the current player.
			mPlayer = mService.getMediaPlayer();			
			
			if (Global.isLocalPlay) {
				updatePlaybackIconVisibility(true);
			} else {
				updatePlaybackIconVisibility(mService.isPrepared());
			}
				
			mTitle.setText(item.getTitle());
			Tools.getInstance(getActivity()).setViewColorAccordingToPlayType(getActivity(), mTitle, true);
						
			setupSubtitleDeviceType();
			
			mProgressBar.setProgress(0);
			
			// get album cover
			if(!Global.checkIsOnline()) { 			
				UtilGetAlbumArt.getInstance(getActivity())
				.getCover(mAlbumArt, "0", item, getPhotoLayoutWidth(), null, 0, R.drawable.status_unknown_press, false);
			} else {
				getAlbumArt(mAlbumArt, item);
			}
			
			// In both modes the icon shows pause while playing and play otherwise.
			if (Global.isLocalPlay) {				
				mPlayPause.setImageResource((mService.getLocalStatus().equalsIgnoreCase("playing"))? 
						R.drawable.ic_controller_pause_footer : R.drawable.ic_controller_play_footer);		
			} else {
				mPlayPause.setImageResource((mService.getPlaybackStatus() == 1)? 
						R.drawable.ic_controller_pause_footer : R.drawable.ic_controller_play_footer);
			}
			
			// Polling restarts with only one chain.
			mHandler.removeCallbacks(run);
			mHandler.post(run);
			}
		}// if getActivity
	}

	/**
	 * An empty artwork path shows the default icon. Otherwise the path is URL-encoded as UTF-8 and
	 * sent with User.sid in a get_artwork CGI request, and the image loader fills the view using
	 * the options built in init.
	 */
	private void getAlbumArt(final ImageView imageView, final ItemFile mItemFile) {
		try {
			if(mItemFile.getArtwork().equalsIgnoreCase("")) {
				imageView.setImageResource(R.drawable.ic_footer_album);
			} else {		
				final String mArtwork = URLEncoder.encode(mItemFile.getArtwork(), "UTF-8");			
				final String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid="
						+ User.sid + "&file=" + mArtwork;
		        mImageLoader.displayImage(uriAPI, imageView, mDisplayImageOptions, mAnimateFirstDisplayListener);		
			}
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
	}


	public void updatePlaybackIconVisibility(boolean isShow) {
		Log.v("==================", "isShow : " + isShow);
		// a stopped player still shows an enabled play button when asked to show
		boolean hide = (Global.mMediaService.getPlaybackStatus() == 0) &&
				isShow;
		// hide can only be true when isShow is, so isShow alone decides the result. false makes
		// the button INVISIBLE and disabled and the loading bar VISIBLE; true does the reverse.
		// Global.mMediaService must be set before this is called.
		mPlayPause.setVisibility((hide) ? View.VISIBLE : (isShow) ? View.VISIBLE : View.INVISIBLE);
		mPlayPause.setEnabled((hide) ? true : isShow);
		mLoadingBar.setVisibility((hide) ? View.INVISIBLE : (isShow) ? View.INVISIBLE : View.VISIBLE);
	}
	
	
	
	/**
	 * Waits for the service in the background: it reads Global.mMediaService in a loop until it is
	 * non-null, then sets isTaskGetServicePass and installs this fragment as the service's
	 * mControllerCommunicator.
	 */
	public class TaskGetService extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
				
				// The field is cleared first so that the loop always waits on the global value.
				mService = null;
				while(mService == null) {
					mService = Global.mMediaService;
				}
				
			
			if (Global.DEBUG_MODE) Log.v("================================================================", "mService is passed TaskGetService");
			isTaskGetServicePass = true;
			mService.mControllerCommunicator = FragmentController.this;
			return null;
		}

	}


}// fragment controller class
