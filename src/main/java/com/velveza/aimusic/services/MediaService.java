/*
 * Plays a queue of ItemFile songs with MediaPlayer in a bound Android service, either streaming
 * from a server URL built by getTranscodeUrl, playing a cached copy, or playing a device file when
 * offline. playSong is the hub: it resets the player, picks a source and calls prepareAsync.
 * onPrepared then starts playback, sets the status and fires the registered communicator
 * callbacks, while onCompletion and onError call playNext to advance by the repeat rule.
 * Background TaskDownload instances fill a size-capped cache folder, with mDownloadMap holding
 * in-progress paths and the "cache" preferences holding completed ones. A separate local-play mode
 * mirrors state polled from CGI tasks on mHandler rather than from mMediaPlayer, and headset,
 * noisy-audio, phone-call and audio-focus callbacks pause or resume through the same status field.
 */
package com.velveza.aimusic.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.controller.FragmentController;
import com.velveza.aimusic.nanohttp.NanoWebServer;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilNotification;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.VelvezaX509TrustManager;
import com.velveza.library.login.LoginTool;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Implements the MediaPlayer listener interfaces itself, so initMusicPlayer can register this
 * instance for prepare, completion, error, buffering and info events.
 */
public class MediaService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener {

	/**
	 * Values kept in mPlaybackStatus; STATUS_STOP means the player has been reset or never
	 * prepared, so switchPlayPause() starts a fresh playSong instead of resuming.
	 */
	public static final int STATUS_STOP = 0;
	public static final int STATUS_PLAYING = 1;
	public static final int STATUS_PAUSE = 2;
	/**
	 * Repeat modes stored under repeat_type; setRepeat cycles NONE to ONE to ALL and back.
	 */
	public static final int REPEATE_NONE = 0;
	public static final int REPEATE_ALL = 1;
	public static final int REPEATE_ONE = 2;

	private MediaPlayer mMediaPlayer;

	/**
	 * Download paths of TaskDownload instances still running, keyed by cache path; playSong skips
	 * both local playback and a second download for any path present here.
	 */
	private Map<String, String> mDownloadMap;
	/**
	 * mOriQueue holds the unshuffled order saved before shuffling; mOfflineQueue is the last list
	 * set while offline, restored by reloadOfflineList.
	 */
	private ArrayList<ItemFile> mPlayQueue, mOriQueue, mOfflineQueue;
	
	/**
	 * Preferences mapping a cache path to true once its download wrote the full content length;
	 * checkLocalSongComplete reads it.
	 */
	private SharedPreferences mPrefCache;

	public Handler mHandler;

	public boolean mShuffleMode = false;
	/**
	 * Index into mPlayQueue of the current song; playNext and playPrevious can move it one past
	 * either end before they clamp or wrap it.
	 */
	private int mCurrentPos;

	private final IBinder mMusicBind = new MusicBinder();

	private int mPlaybackStatus;
	
	/**
	 * Cache of the repeat type only; playNext and setRepeat reload it from preferences, so the
	 * stored value is the one that counts.
	 */
	private int mRepeatType = REPEATE_NONE;
	
	/**
	 * Seconds to seek to on the next onPrepared when mDeviceModeChange is set; both are cleared
	 * there, so the seek happens once.
	 */
	public static int mSeekPos = 0;
	public static boolean mDeviceModeChange = false;
	
	/**
	 * False between playSong starting a prepare (or a buffering stall) and onPrepared, onError, a
	 * caught exception or buffering end; playNext and playPrevious do nothing while it is false.
	 */
	private boolean isPrepared = true;

	private boolean mDebugMode = false;
	
	/**
	 * One download slot each for the current song and the next two; downloadSong cancels a running
	 * task in a slot before reusing it.
	 */
	private TaskDownload mTaskCurrent, mTask1, mTask2;
	private CheckSongTask mCheckSongTask;
	
	private NanoWebServer mNanoWebServer;
	private RemoteController mRemoteController;
	
	// Extensions the device can play without transcoding, by API level
    private String codecArray_JELLY_BEAN[] = {".wav", ".mp3", ".ogg", ".flac", ".mp4", ".m4a", ".aac", ".mid", ".xmf", ".mxmf", ".rtttl", ".rtx", ".ota", ".imy"};
	/**
	 * The lists differ only by API level: .mp4, .m4a and .aac count as native from API 16, .flac
	 * from API 12; anything not listed is fetched as mp3.
	 */
	private String codecArray_HONEYCOMB_MR1[] = {".wav", ".mp3", ".ogg", ".flac", ".mid", ".xmf", ".mxmf", ".rtttl", ".rtx", ".ota", ".imy"};
	private String codecArray_below_HONEYCOMB_MR1[] = {".wav", ".mp3", ".ogg", ".mid", ".xmf", ".mxmf", ".rtttl", ".rtx", ".ota", ".imy"};
	
	/**
	 * UI callbacks; each may be null, and the service fires them after prepare, play/pause and
	 * queue changes.
	 */
	public ControllerCommunicator mControllerCommunicator;
	public ControllerPlayQueueCommunicator mControllerPlayQueueCommunicator;
	public ControllerLyricCommunicator mControllerLyricCommunicator;
	public ControllerQueueListCommunicator mControllerQueueListCommunicator;
	
	private final static String TAG =  MediaService.class.getSimpleName();
	
	/**
	 * Pauses when a headset is unplugged (state 0) while playing; a plug-in event (state 1) only
	 * logs and never resumes.
	 */
	private BroadcastReceiver mHeadsetPlugListener = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
				int state = intent.getIntExtra("state", -1);
				switch (state) {
				case 0:
					if (getPlaybackStatus() == STATUS_PLAYING) {
						switchPlayPause(STATUS_PAUSE);
					}

					break;
				case 1:
					Log.d(TAG, "Headset is plugged");
					break;
				default:
					break;
				}
			}
		}
	};
		
	/**
	 * Handles ACTION_AUDIO_BECOMING_NOISY, sent when output is about to move back to the speaker,
	 * by pausing only if currently playing.
	 */
	private BroadcastReceiver mNoiseListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(getPlaybackStatus() == STATUS_PLAYING)
				switchPlayPause(STATUS_PAUSE);
		}
	};
	
	/* Start for check if any phone call input */
	private int mPreCalledState;
	
	/**
	 * On ringing it records the status and pauses; on idle it resumes only if the status recorded
	 * at ringing was playing. Pause and start act on mMediaPlayer directly rather than through
	 * switchPlayPause, so no notification update happens, and other call states such as off-hook
	 * change nothing.
	 */
	PhoneStateListener phoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {			
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				
				// Recorded even when not playing, so a call that arrives while paused does not
				// start music afterwards.
				mPreCalledState = getPlaybackStatus();
				
				if (mMediaPlayer != null && getPlaybackStatus() == STATUS_PLAYING && mMediaPlayer.isPlaying()) {

					// Status is set before pausing so the remote controller sees the pause; focus
					// is then abandoned.
					setPlaybackStatus(STATUS_PAUSE);
					mMediaPlayer.pause();
					requestAudioFocus(false);
					updateController();
				}
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				
				if(mPreCalledState == STATUS_PLAYING)
				{
					if ((mMediaPlayer == null || getPlaybackStatus() != STATUS_PLAYING) && (! mMediaPlayer.isPlaying())) {
						
						// Status must be PLAYING before requestAudioFocus(true), which only
						// requests focus in that state.
						setPlaybackStatus(STATUS_PLAYING);
						mMediaPlayer.start();
						requestAudioFocus(true);
						updateController();

					}
				}
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	};

	private AudioManager mAudioManager;
	
	/**
	 * Every branch is gated on the status being PLAYING, so focus changes while paused or stopped
	 * are ignored. A permanent loss pauses, a gain restarts and restores full volume, a duck drops
	 * volume to 10 percent and a transient loss only logs.
	 */
	AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

		@Override
		public void onAudioFocusChange(int focusChange) {
			 Log.e(TAG, "onAudioFocusChange : " + focusChange);
			
			if(getPlaybackStatus() == STATUS_PLAYING)
			{
				switch (focusChange)
				{
					case AudioManager.AUDIOFOCUS_GAIN:
						
						switchPlayPause(STATUS_PLAYING);
						// Undoes the 0.1 volume set by a duck event.
						mMediaPlayer.setVolume(1.0f, 1.0f);
						Log.e(TAG, "AUDIOFOCUS_GAIN : " +	focusChange);
						
						break;
					
					case AudioManager.AUDIOFOCUS_LOSS:
						
						// Pausing abandons focus, so this listener gets no further focus callbacks
						// until playback requests focus again.
						switchPlayPause(STATUS_PAUSE);
						Log.e(TAG, "AUDIOFOCUS_LOSS : " + focusChange);
						
						break;
					
					case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
						
						Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT : " + focusChange);
						
						break;
					
					case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
						
						Log.e(TAG, "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK : " + focusChange);
						
						if(getPlaybackStatus() == STATUS_PLAYING)
							mMediaPlayer.setVolume(0.1f, 0.1f);	//music down to low 
						
						break;
    			}
			}
		}
	};
	
	
	/* End for check if any phone call input */
	private TelephonyManager mPhoneManager;

	public boolean isPrepared()
	{
		return isPrepared;
	}
	
	public int getPlaybackStatus() {
		return mPlaybackStatus;
	}
	
	/**
	 * Every status change goes through here so the remote controller's playing flag stays in step;
	 * mRemoteController must already exist, which onCreate ensures through remoteControl.
	 */
	private void setPlaybackStatus(int status)
	{
		mPlaybackStatus = status;
		mRemoteController.updateState(status == STATUS_PLAYING);
	}

	/**
	 * Returned from onBind so a bound client in the same process can call the service's public
	 * methods directly.
	 */
	public class MusicBinder extends Binder {
		public MediaService getService() {
			return MediaService.this;
		}
	}

	public IBinder onBind(Intent intent) {
		return mMusicBind;
	}

	/**
	 * Tears down and recreates the player, re-registering listeners with initMusicPlayer since
	 * they belong to the old instance, and marks the status stopped. Returning true asks the
	 * system to call onRebind on later binds.
	 */
	public boolean onUnbind(Intent intent) {
		mMediaPlayer.pause();
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mMediaPlayer = new MediaPlayer();
		initMusicPlayer();
		setPlaybackStatus(STATUS_STOP);
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if(mDebugMode)
			Log.v(TAG, "[onInfo] what : " + what + ", extra : " + extra);
		
		switch(what)
		{
			case MediaPlayer.MEDIA_INFO_BUFFERING_START :
				if(mDebugMode)
					Log.v(TAG, "MEDIA_INFO_BUFFERING_START");
				isPrepared = false;
			
			break;
			
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if(mDebugMode)
				Log.v(TAG, "MEDIA_INFO_BUFFERING_END");
			isPrepared = true;
			break;
		}
		
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if(mDebugMode)
			Log.v(TAG, "[onBufferingUpdate]");
		if(mDebugMode)
			Log.v(TAG, "Buffered percent : " + percent);
		if(mDebugMode)
			Log.v(TAG, "mMediaPlayer.isPlaying() : " + mMediaPlayer.isPlaying());
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(mDebugMode)
			Log.v(TAG, "[onCompletion]");
		
		playNext(false);
}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if(mDebugMode)
			Log.v(TAG, "[onError] what : " + what + ", extra : " + extra);
		
		if(! isPrepared)
			isPrepared = true;
		
		playNext(false);
		
		return true;
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
		if(mDebugMode)
			Log.v(TAG, "onPrepared");	
		
		mp.start();

		if(mDeviceModeChange)
		{
			mDeviceModeChange = false;
			
			// mSeekPos is in seconds and seekTo takes milliseconds; e.g. 75 becomes 75000.
			mp.seekTo(mSeekPos * 1000);
			
			mSeekPos = 0;
		}
		
		// Replaces the completion listener with one that also calls playNext(false);
		// initMusicPlayer in onUnbind puts this instance back.
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				if(mDebugMode)
					Log.v(TAG, "onCompletion");	
				
				
					playNext(false);
			}
		});
		
		isPrepared = true;
		
		setPlaybackStatus(STATUS_PLAYING);

		if (mControllerCommunicator != null)
			mControllerCommunicator.LaunchPlayEvent(getCurrentPlayingSong());
		
		if(mControllerPlayQueueCommunicator != null)
			mControllerPlayQueueCommunicator.PlayPreparedEvent();
		
		if(mControllerLyricCommunicator != null)
			mControllerLyricCommunicator.PlayPreparedEvent();
		
		if(mControllerQueueListCommunicator != null)
			mControllerQueueListCommunicator.PlayPreparedEvent();
		
		// Requested last, after the status is PLAYING, because requestAudioFocus(true) does
		// nothing in any other status.
		requestAudioFocus(true);
		
		
	}
	
	// Sync playback status with the media player
	public void updateStatus()
	{
		// Any non-playing player state, stopped included, maps to STATUS_PAUSE here.
		if (getMediaPlayer().isPlaying() == false)
		{
			setPlaybackStatus(STATUS_PAUSE);

		} else {

			setPlaybackStatus(STATUS_PLAYING);

		}

	}
	
	/**
	 * Called in local-play mode in place of onPrepared; it reports getLocalCurrentPlayItem, the
	 * item last seen by the progress poll, instead of a queue entry, and touches neither
	 * mMediaPlayer nor audio focus.
	 */
	public void localPreparedEvent()
	{
		isPrepared = true;
		
		setPlaybackStatus(STATUS_PLAYING);
		
		mRemoteController.updateMetaData(getLocalCurrentPlayItem());
		
				
		if (mControllerCommunicator != null)
			mControllerCommunicator.LaunchPlayEvent(getLocalCurrentPlayItem());
		
		if(mControllerPlayQueueCommunicator != null)
			mControllerPlayQueueCommunicator.PlayPreparedEvent();
		
		if(mControllerLyricCommunicator != null)
			mControllerLyricCommunicator.PlayPreparedEvent();
		
		if(mControllerQueueListCommunicator != null)
			mControllerQueueListCommunicator.PlayPreparedEvent();
		

	}

	
	/**
	 * Order matters: the player and its listeners are set up before any callback can fire, and
	 * setPlaybackStatus needs mRemoteController, so nothing here may change the status before
	 * remoteControl has run.
	 */
	@Override
	public void onCreate() {
		// Create the service
		super.onCreate();
		
		mDownloadMap = new HashMap<String, String>();
		
		mCurrentPos = 0;
		mMediaPlayer = new MediaPlayer();
		initMusicPlayer();
		
		mPhoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		launchPhoneStateListener(true);
		
		mHandler = new Handler();
		
		// Both maps must exist before any shuffle, since setShuffleIndexMap writes into them.
		mShuffleIndexMap = new HashMap<Integer, Integer>();
		mOriginalIndexMap = new HashMap<Integer, Integer>();
		
		// Holds the per-path download-complete flags used by checkLocalSongComplete and
		// TaskDownload.
		mPrefCache = getSharedPreferences("cache", MODE_PRIVATE);
		
		IntentFilter mFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		
		registerReceiver(mHeadsetPlugListener, mFilter);
        
		IntentFilter mNoiseFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        
        registerReceiver(mNoiseListener, mNoiseFilter);
		
		// Only the first instance registers itself globally and gets the fragment controller as
		// mControllerCommunicator; a later instance leaves it null here.
		if (Global.mMediaService == null)
		{
			Global.mMediaService = this;
			mControllerCommunicator = FragmentController.getInstance(this);

		}
		
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		
		remoteControl();
	}

	/**
	 * Creates and registers the remote controller once; later calls do nothing.
	 */
	private void remoteControl() {
		if(mRemoteController == null)
		{
			mRemoteController = new RemoteController();
			mRemoteController.register(this);
		}
	}
	
	public RemoteController getRemoteController() {
		return mRemoteController;
	}

	/**
	 * Unregisters both receivers registered in onCreate, stops the phone listener and both local
	 * polling loops, then releases the player, which is unusable afterwards.
	 */
	@Override
	public void onDestroy() 
	{		
		unregisterReceiver(mHeadsetPlugListener);
		unregisterReceiver(mNoiseListener);
		launchPhoneStateListener(false);
		UtilNotification.getInstance(this).cancelNotification();
		removeLocalRunPlayProgress();
		removeLocalRunGetQueue();
		if (mRemoteController != null)
			mRemoteController.release();
		mMediaPlayer.release();
		super.onDestroy();
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		Log.v(TAG, "onTaskRemoved");
		launchPhoneStateListener(false);
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(0);
		super.onTaskRemoved(rootIntent);
		stopSelf();
	}
		
	/**
	 * Must run on every new MediaPlayer, since listeners and wake mode belong to the instance; the
	 * partial wake lock keeps the CPU running while playing with the screen off.
	 */
	public void initMusicPlayer() {
		mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnInfoListener(this);
		
	}
		
	/**
	 * Keeps the given list by reference, so later edits by the caller show up here. A null list
	 * stops playback, leaves an empty queue and returns 0; otherwise the size is returned and,
	 * when offline, the list is remembered for reloadOfflineList. mCurrentPos is left unchanged in
	 * both cases.
	 */
	public int setList(ArrayList<ItemFile> queue) {
		int size = 0;
		if(queue == null)
		{
			if (getPlaybackStatus() == STATUS_PLAYING) {

				mMediaPlayer.pause();
				mMediaPlayer.reset();
				requestAudioFocus(false);
			}

			if(mRemoteController != null)
				mRemoteController.stop();
			
			mPlayQueue = new ArrayList<ItemFile>();
			
			if (mControllerCommunicator != null) mControllerCommunicator.LaunchPlayEvent(null);
		}
		else{
			mPlayQueue = queue;
			if(!Global.checkIsOnline())
				mOfflineQueue = queue;
			if (mControllerCommunicator != null) mControllerCommunicator.LaunchPlayEvent(getCurrentPlayingSong());
			
			size = queue.size();
		}

		return size;
	}

	// Filter out ac3 files
	@SuppressWarnings("unused")
	private ArrayList<ItemFile> playListFilter(ArrayList<ItemFile> queue) {
		ArrayList<ItemFile> mNewList = new ArrayList<ItemFile>();
		try {
			for (ItemFile item : queue) {
				String isAC3 = item.getPath().substring(item.getPath().lastIndexOf(".") + 1);
				if (!isAC3.equalsIgnoreCase("ac3"))
					mNewList.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mNewList.clear();
		}

		return mNewList;
	}
	
	/**
	 * Pushes play state to the UI from one of two sources: in local-play mode the CGI-polled item
	 * and status string, otherwise the queue entry and mPlaybackStatus.
	 */
	public void updateController()
	{
		if (Global.isLocalPlay) 
		{
			if(mControllerCommunicator != null )
				mControllerCommunicator.LaunchPlayEvent(getLocalCurrentPlayItem());
			
			if(mControllerPlayQueueCommunicator != null)
				mControllerPlayQueueCommunicator.PlayPauseEvent(getLocalStatus().equalsIgnoreCase("playing"));
			
			if(mControllerQueueListCommunicator != null)
				mControllerQueueListCommunicator.PlayPauseEvent(getLocalStatus().equalsIgnoreCase("playing"));

		}
		else
		{
			if (mControllerCommunicator != null) mControllerCommunicator.LaunchPlayEvent(getCurrentPlayingSong());
			
			if (mControllerPlayQueueCommunicator != null) mControllerPlayQueueCommunicator.PlayPauseEvent(getPlaybackStatus() == STATUS_PLAYING);
			if (mControllerQueueListCommunicator != null) mControllerQueueListCommunicator.PlayPauseEvent(getPlaybackStatus() == STATUS_PLAYING ? true : false);

		}
	}

	/**
	 * Appends at the end without touching the shuffle maps or mOriQueue; checkChangeQueueList
	 * picks these songs up when shuffle is turned off.
	 */
	public void addToTail(ArrayList<ItemFile> selectedItemList) {

		if (mPlayQueue == null) mPlayQueue = new ArrayList<ItemFile>();

		mPlayQueue.addAll(selectedItemList);
	}

	/**
	 * Inserts the items in their given order right after the current song; e.g. with mCurrentPos 2
	 * and items X, Y, X lands at index 3 and Y at 4.
	 */
	public void addToNext(ArrayList<ItemFile> selectedItemList) {

		if (mPlayQueue == null) mPlayQueue = new ArrayList<ItemFile>();

		for (int i = 0; i < selectedItemList.size(); i++) {
			mPlayQueue.add(mCurrentPos + i + 1, selectedItemList.get(i));
		}
	}

	/**
	 * Removes by index without moving mCurrentPos.
	 */
	public void removeSong(int pos) {
		mPlayQueue.remove(pos);
	}

	public void removeAll() {
		mPlayQueue.clear();
	}
	
	/**
	 * Only acts outside local-play mode. Items match by case-insensitive path, so every entry with
	 * a removed path goes, duplicates included. If the current song was removed and playback is
	 * on, the song that slid into its index plays, or playNext(true) wraps to the start when it
	 * was last; when not playing the player is reset to stopped.
	 */
	public void removeFromQueue(ArrayList<ItemFile> mRemovedQueue) {
		if(! Global.isLocalPlay)
		{
			ArrayList<ItemFile> queue = getList();
			ArrayList<ItemFile> mUpdatedQueue = new ArrayList<ItemFile>();
			boolean needPlayNext = false;
			for(int i = 0; i < queue.size(); i++)
			{
				boolean isFound = false;
				for(int j = 0 ; j < mRemovedQueue.size(); j++)
				{
					if(queue.get(i).getPath().equalsIgnoreCase(mRemovedQueue.get(j).getPath()))
					{
						if(i == mCurrentPos)
							needPlayNext = true;
						isFound = true;
					}
				}
				
				if(!isFound)
					mUpdatedQueue.add(queue.get(i));
			}
			
			setList(mUpdatedQueue);
			
			if(needPlayNext)
			{
				if(getPlaybackStatus() == STATUS_PLAYING)
				{
					// E.g. queue A, B, C at position 2 with C removed: size becomes 2, so
					// playNext(true) moves to 3, finds it past the end and forces position 0,
					// playing A.
					if(mCurrentPos < mUpdatedQueue.size())
						playSong();
					else
						playNext(true);
				}
				else{
					isPrepared = false;
					mMediaPlayer.pause();
					mMediaPlayer.reset();
					setPlaybackStatus(STATUS_STOP);
				}
			}
		}
	}

	/**
	 * Renumbers each item's position string to its index on every call, so callers see positions
	 * that match the current order.
	 */
	public ArrayList<ItemFile> getList() {
		if (mPlayQueue == null)
			mPlayQueue = new ArrayList<ItemFile>();
		for(int i = 0; i < mPlayQueue.size() ; i++)
			mPlayQueue.get(i).setPos(String.valueOf(i));
		return mPlayQueue;
	}

	/**
	 * Returns null when the queue is missing or the position is past its end.
	 */
	public ItemFile getCurrentPlayingSong()
	{
		return (mPlayQueue != null && mPlayQueue.size() >= 0 && mCurrentPos < mPlayQueue.size()) ? mPlayQueue
				.get(getCurrentPos()) : null;
	}
		
	// Play next song
	public void playNext(boolean force) {
		// With force false the repeat type decides. Trace with three songs at position 2: NONE
		// moves to 3, steps back to 2 and stops; ONE steps back to 2 and replays; ALL wraps to 0
		// and plays; force wraps to 0 and plays regardless. Mid-queue the next song plays, except
		// that ONE replays the current one.
		if (isPrepared()) {
			if(mDebugMode)
				Log.v(TAG, "playNext");
			
			mMediaPlayer.pause();

			if(mDebugMode)
				Log.v(TAG, "mMediaPlayer.pause()");
			
			setPlaybackStatus(STATUS_PAUSE);

			if(mDebugMode)
				Log.v(TAG, "ori pos : " + getCurrentPos());
			
			setCurrentPos(getCurrentPos() + 1);
			
			if(mDebugMode)
				Log.v(TAG, "after pos : " + getCurrentPos());
			
			// Read from preferences each time, so a change made by setRepeat applies to the very
			// next advance.
			mRepeatType = getRepeatType();
			boolean mStartFlag = false;
		
			if (getCurrentPos() >= mPlayQueue.size()) {
				
				if(force)
					setCurrentPos(0);
				else if (mRepeatType == REPEATE_NONE)
				{
					if(mDebugMode)
						Log.v(TAG, "REPEATE_NONE");
					setCurrentPos(getCurrentPos() - 1);
				}
				else if (mRepeatType == REPEATE_ONE)
				{
					if(mDebugMode)
						Log.v(TAG, "REPEATE_ONE");
					mStartFlag = true;
					setCurrentPos(getCurrentPos() - 1);
				}
				else{
					if(mDebugMode)
						Log.v(TAG, "REPEATE_ALL");
					mStartFlag = true;
					setCurrentPos(0);
				}
				if(mDebugMode)
					Log.v(TAG, "final pos : " + getCurrentPos());
			} else {

				if(mDebugMode)
					Log.v(TAG, "getCurrentPos() < mPlayQueue.size()");
				
				mStartFlag = true;

				if (mRepeatType == REPEATE_ONE)
				{
					if(mDebugMode)
						Log.v(TAG, "REPEATE_ONE");
					
					setCurrentPos(getCurrentPos() - 1);
				}

				if(mDebugMode)
					Log.v(TAG, "final pos : " + getCurrentPos());
			}

			if(mDebugMode)
				Log.v(TAG, "mStartFlag : " + mStartFlag);
			if(mDebugMode)
				Log.v(TAG, "force : " + force);
		
			if (mStartFlag || force) {
				if(mDebugMode)
					Log.v(TAG, "start play : " + getCurrentPos());
				playSong();
			} else {
				// Stopped at the end with NONE: the position stays on the last song so a later
				// play restarts it, and focus is released.
				if (mControllerPlayQueueCommunicator != null) mControllerPlayQueueCommunicator.PlayBackEvent(getCurrentPlayingSong());
								
				mMediaPlayer.stop();
				mMediaPlayer.reset();

				setPlaybackStatus(STATUS_STOP);
				
				requestAudioFocus(false);
				
				updateController();
			}
		}
	}

	// Play previous song
	public void playPrevious(boolean force) {
		// Moves back one and plays, wrapping from the first song to the last; the repeat type does
		// not apply here. E.g. position 0 in a queue of 4 becomes 3.
		if (isPrepared()) {
			mMediaPlayer.pause();

			setPlaybackStatus(STATUS_PAUSE);

			setCurrentPos(getCurrentPos() - 1);
			mRepeatType = getRepeatType();
			boolean mStartFlag = false;
			
			mStartFlag = true;
			
			if (getCurrentPos() < 0) 
				setCurrentPos(mPlayQueue.size() - 1);

			
			if (mStartFlag) {
				playSong();
			} else {
			
				if (mControllerPlayQueueCommunicator != null) mControllerPlayQueueCommunicator.PlayBackEvent(getCurrentPlayingSong());
				
				mMediaPlayer.reset();
				mMediaPlayer.stop();
				
				setPlaybackStatus(STATUS_STOP);

				requestAudioFocus(false);
				
			}
		}
	}
	
	/**
	 * Case-insensitive suffix test; e.g. "Song.FLAC" matches ".flac".
	 */
	private boolean check_device_support(String[] codecArray, String path) {
		boolean support = false;

		for (int i = 0; i < codecArray.length; i++) {
			if (path.toLowerCase().endsWith(codecArray[i].toLowerCase())) {
				support = true;
				break;
			}
		}
		return support;
	}
	
	// Play the selected song
	public void playSong() {
		
		// Does nothing when the queue is empty or mCurrentPos is past its end.
		int index = mCurrentPos;
		
		if (mPlayQueue.size() > 0 && index < mPlayQueue.size()) {
		
			// Cleared until onPrepared or a caught exception sets it again, which blocks playNext
			// and playPrevious in between; reset is needed before setDataSource can be called on a
			// used player.
			isPrepared = false;
			mMediaPlayer.pause();
			mMediaPlayer.reset();
			setPlaybackStatus(STATUS_STOP);
				
			ItemFile item = mPlayQueue.get(index);
			ItemFile item_next1 = (index + 1) >= mPlayQueue.size() ? null : mPlayQueue.get(index + 1);
			ItemFile item_next2 = (index + 2) >= mPlayQueue.size() ? null : mPlayQueue.get(index + 2);
			
			if(mControllerCommunicator != null) mControllerCommunicator.PrePlayEvent(item);

			mRemoteController.updateMetaData(item);
			
			try {
				
				// Online, URLs and cache paths are computed for the current song and up to two
				// following ones; the three cache files are kept in fields so eviction in
				// getCacheFolderAvailable will not delete them.
				if (Global.isOnline) {
					
					String mUrl = null;
					String mUrlNext1 = null;
					String mUrlNext2 = null;
					
					mUrl = getTranscodeUrl(item);
					
					if(item_next1 != null)
						mUrlNext1 = getTranscodeUrl(item_next1);
					if(item_next2 != null)
						mUrlNext2 = getTranscodeUrl(item_next2);
					
					String mDownloadPath = getDownloadPath(mUrl, item);
					
					mCurrentFile = new File(mDownloadPath);
					
					if (item_next1 != null)
							mNext1File = new File(getDownloadPath(mUrlNext1, item_next1));
					if (item_next2 != null)
							mNext2File = new File(getDownloadPath(mUrlNext2, item_next2));
					
					// Plays the cached copy only when it exists, no download to that path is
					// running and its completion flag was stored, so a partly written file is
					// never played from here.
					if (new File(mDownloadPath).exists() && !mDownloadMap.containsKey(mDownloadPath) && checkLocalSongComplete(mDownloadPath)) {
						if(mDebugMode)
							Log.v(TAG, "Play file locally : " + item.getPath());
						
						File file = new File(mDownloadPath);
						
						FileInputStream fis = new FileInputStream(file);
						
						// MediaPlayer lets the stream be closed once setDataSource(FileDescriptor)
						// has returned.
						mMediaPlayer.setDataSource(fis.getFD());
						fis.close();
						
						if (mControllerPlayQueueCommunicator != null) mControllerPlayQueueCommunicator.PlayBackEvent(getCurrentPlayingSong());
						
						mMediaPlayer.prepareAsync();
						updateSongInfo(item);
					
						mMediaPlayer.getCurrentPosition();

					} else {
						// Streams from the URL while a slot-0 download caches the same song in
						// parallel, unless a download to that path is already running.
						if(mDebugMode)
							Log.v(TAG, "Play file remotlly, and cache it : " + item.getPath());
						
						String finalUrl = mUrl;
						String finalUrlNext = mUrlNext1;
						String finalUrlNext1 = mUrlNext2;
						
						if (!mDownloadMap.containsKey(mDownloadPath))
							downloadSong(finalUrl, item, 0);
										
						try {
							
							BypassSSLCert.bypassLocalhostSSL(true);
							mMediaPlayer.setDataSource(this, Uri.parse(finalUrl));
							
							if (mControllerPlayQueueCommunicator != null) mControllerPlayQueueCommunicator.PlayBackEvent(getCurrentPlayingSong());
							
							mMediaPlayer.prepareAsync();
							updateSongInfo(item);
							
							mMediaPlayer.getCurrentPosition();
					
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Cache next song
						if (item_next1 != null && finalUrlNext != null && !mDownloadMap.containsKey(mNext1File.getPath()) && !(mNext1File.exists() && checkLocalSongComplete(mNext1File.getPath()))) {
							if(mDebugMode)
								Log.v(TAG, "Cache next 1");
							// Prefetches only when no download to that path is running and no
							// complete copy is cached; the song after it uses slot 2 the same way.
							downloadSong(finalUrlNext, item_next1, 1);
						}
		
						if (item_next2 != null && finalUrlNext1 != null && !mDownloadMap.containsKey(mNext2File.getPath()) && !(mNext2File.exists() && checkLocalSongComplete(mNext2File.getPath()))) {
							if(mDebugMode)
								Log.v(TAG, "Cache next 2");
							downloadSong(finalUrlNext1, item_next2, 2);
						}
					}
						
				} else {
					// Offline, the item's path is a device file and is played directly; no cache
					// or URL is involved.
					if(mDebugMode)
						Log.v(TAG, "Play file offline : " + item.getPath());
					
					File file = new File(item.getPath());
					
					FileInputStream fis = new FileInputStream(file);
					
					mMediaPlayer.setDataSource(fis.getFD());
					fis.close();
					
					if (mControllerPlayQueueCommunicator != null) mControllerPlayQueueCommunicator.PlayBackEvent(getCurrentPlayingSong());
					
					mMediaPlayer.prepareAsync();
					updateSongInfo(item);
										
					mMediaPlayer.getCurrentPosition();
				}

			} catch (FileNotFoundException e) {
				// Every failure restores isPrepared so later skip requests are not blocked; the
				// status stays STOP from the reset above.
				isPrepared = true;
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				isPrepared = true;
				e.printStackTrace();
			} catch (IllegalStateException e) {
				isPrepared = true;
				e.printStackTrace();
			} catch (IOException e) {
				isPrepared = true;
				e.printStackTrace();
			} catch (Exception e) {
				isPrepared = true;
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * Creates the cache folder on first use. The name is the path's String.hashCode plus the
	 * original extension if the device plays that format, else .mp3 to match the converted stream;
	 * e.g. on API 16 a path ending .m4a keeps .m4a, but below API 12 a .flac path gets .mp3.
	 */
	private String getDownloadPath(String mUrl, ItemFile item) {
		
		// Check cache folder and dir
		String mDownloadPath = Environment.getExternalStorageDirectory() + File.separator + "AiMusic" + File.separator + ".CachedFiles" + File.separator;
	
		if(! new File(mDownloadPath).exists())
		{
			File mFile = new File(mDownloadPath);
			mFile.mkdirs();
		}
		
		String fileName = item.getPath();							
		
		if(checkDeviceSupport(item))
			mDownloadPath += (fileName.hashCode() + item.getPath().substring(item.getPath().lastIndexOf(".")));
		else
			mDownloadPath += (fileName.hashCode() + ".mp3");
	
		return mDownloadPath;
	}
	
	/**
	 * Builds one of three request forms for the same media endpoint: formats the device plays are
	 * asked for unconverted; others use live_play from position 0 when the server app's version
	 * passes isNasAppVersionValid against the fixed minimum, and otherwise play with mp3
	 * conversion. Returns null if UTF-8 encoding fails.
	 */
	private String getTranscodeUrl(ItemFile item) {
		String mUrl = null;

		try {
			
			if(!checkDeviceSupport(item))
			{
				String cvtType = "mp3";
					
				// Both versions are compared as arrays of dot-separated parts after removing the
				// letter r, so the fixed minimum becomes four numeric parts.
				String[] mNasAppVersionCodes = LoginTool.mNasAppVersion.replace("r", "").split("\\.");
				String[] mLeastNasAppVersionCodes = String.valueOf("2.1.0.r807").replace("r", "").split("\\.");
				
				if (LoginTool.isNasAppVersionValid(mNasAppVersionCodes, mLeastNasAppVersionCodes))
					mUrl = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi" + "?sid=" + User.sid + "&act=live_play&start=0&file=" + URLEncoder.encode(item.getPath(), "utf-8");
				else
					mUrl = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi" + "?sid=" + User.sid + "&act=play&file=" + URLEncoder.encode(item.getPath(), "utf-8") + "&cvt_type=" + cvtType;
			}else{
				mUrl = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi" + "?sid=" + User.sid + "&act=play&cvt_type=original&file=" + URLEncoder.encode(item.getPath(), "utf-8");
			}
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return mUrl;
	}
	
	/**
	 * Picks the extension list by API level: 16 and up, 12 to 15, or below 12; the ranges do not
	 * overlap, so exactly one list is checked.
	 */
	private boolean checkDeviceSupport(ItemFile item)
	{
		boolean device_support = false;
		
		if(android.os.Build.VERSION.SDK_INT >= 16)
		{
			device_support = check_device_support(codecArray_JELLY_BEAN, item.getPath());
		}
		else if(android.os.Build.VERSION.SDK_INT >= 12)
		{
			device_support = check_device_support(codecArray_HONEYCOMB_MR1, item.getPath());
		}
		if(android.os.Build.VERSION.SDK_INT < 12)
		{
			device_support = check_device_support(codecArray_below_HONEYCOMB_MR1, item.getPath());
		}
		
		return device_support;
	}
	
	/**
	 * Installs the Velveza trust manager as the default for HTTPS connections.
	 */
	@SuppressLint("TrulyRandom")
	public static final void trustAllHosts() {
			
		try {
			final TrustManager[] trustAllCerts = new TrustManager[] { new VelvezaX509TrustManager(
			null) };
			
			// Install the trust manager
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new java.security.SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc
			.getSocketFactory());
			} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Slot 0 is the current song, 1 and 2 the next two. A running task in the same slot is
	 * cancelled first, and its onCancelled then removes its path from mDownloadMap. On API 11 and
	 * later execute() runs AsyncTasks one at a time on a shared serial executor, so queued slots
	 * download in turn.
	 */
	private void downloadSong(String mUrl, ItemFile item, int index) {
		
		switch (index) {
		case 0:
			if (mTaskCurrent != null && mTaskCurrent.getStatus().equals(AsyncTask.Status.RUNNING))
				mTaskCurrent.cancel(true);
			mTaskCurrent = new TaskDownload(item, mUrl, getDownloadPath(mUrl, item));
			mTaskCurrent.execute();
			break;
		case 1:
			if (mTask1 != null && mTask1.getStatus().equals(AsyncTask.Status.RUNNING))
				mTask1.cancel(true);
			mTask1 = new TaskDownload(item, mUrl, getDownloadPath(mUrl, item));
			mTask1.execute();
			break;
		case 2:
			if (mTask2 != null && mTask2.getStatus().equals(AsyncTask.Status.RUNNING))
				mTask2.cancel(true);
			mTask2 = new TaskDownload(item, mUrl, getDownloadPath(mUrl, item));
			mTask2.execute();
			break;
		}
	}

	/**
	 * True only after a TaskDownload finished for this path and stored true; unknown paths count
	 * as incomplete.
	 */
	private boolean checkLocalSongComplete(String mPath)
	{
		return mPrefCache.getBoolean(mPath, false);
	}

	/**
	 * Cache files for the current song and the next two, set by playSong; getCacheFolderAvailable
	 * never evicts these.
	 */
	private File mCurrentFile, mNext1File, mNext2File;
	
	/**
	 * Refreshes the notification outside local-play mode. Online, a CGI task reports the play to
	 * the server; offline, the item's last-play and last-used times are set to now, its click
	 * count string is incremented (e.g. "4" becomes "5") and the item is saved through Tools.
	 */
	private void updateSongInfo(ItemFile item)
	{
		if (! Global.isLocalPlay) {
			UtilNotification.getInstance(
					getApplicationContext()).updateNotification(item);
		}

		// if online, get update song click counting
		if (Global.isOnline) {
			new TaskUpdateSongClick(CGIController.getInstance(this), true, item.getPath()).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			item.setLastPlay(String.valueOf(System.currentTimeMillis()));
			item.setLastUserd(String.valueOf(System.currentTimeMillis()));
			item.setClickCounting(String.valueOf(Integer.parseInt(item.getClickCounting()) + 1));

			Tools.getInstance(this).saveFile(item);

			Tools.getInstance(this).saveReservedData(this, item);
		}
	}
	
	/**
	 * Cache limit of 50 MiB, which is 52,428,800 bytes.
	 */
	private long mCacheSize = 50 * 1024 * 1024;
	
	// Check cache size and delete old cache files for LRU
	private boolean getCacheFolderAvailable(long mFileSize)
	{
		// Sums all file sizes in the cache folder and evicts the oldest-modified files until the
		// new file fits. Eviction stops with false if the oldest file is the current or a
		// prefetched song, and a file larger than the whole cache is refused outright. E.g. 48 MiB
		// used and a 5 MiB file: free is 2 MiB, so the oldest file is deleted and the total
		// recounted until at least 5 MiB is free.
		File mCacheFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "AiMusic" + File.separator + ".CachedFiles");
			
		long mTotalSize = 0;
		File mOldestFile;
		
		if(mDebugMode)
			Log.v(TAG, "mFileSize : " + mFileSize);
		
		if(mDebugMode)
			Log.v(TAG, "mCacheSize : " + mCacheSize);
		
		if(mFileSize <= mCacheSize)
		{	
			for(File mSubFile : mCacheFolder.listFiles())
				mTotalSize += mSubFile.length();
			
			if(mDebugMode)
				Log.v(TAG, "mTotalSize : " + mTotalSize);
			
			long mFreeSpace = mCacheSize - mTotalSize;
			
			if(mDebugMode)
				Log.v(TAG, "mFreeSpace : " + mFreeSpace);
			
			while(mFreeSpace < mFileSize)
			{
				mOldestFile = null;
				for(File mSubFile : mCacheFolder.listFiles())
				{
					if(mOldestFile == null)
						mOldestFile = mSubFile;
					else{
						if(mOldestFile.lastModified() > mSubFile.lastModified())
							mOldestFile = mSubFile;
					}
				}
				
				if(mDebugMode)
					Log.v(TAG, "Delete LRU file : " + mOldestFile.getName());
				
				// Starts true and is cleared if the oldest file is one of the three protected
				// cache files.
				boolean delete_protection = true;
				
				if(mCurrentFile != null && mCurrentFile.getPath().equalsIgnoreCase(mOldestFile.getPath()))
					delete_protection &= false;
				if(mNext1File != null && mNext1File.getPath().equalsIgnoreCase(mOldestFile.getPath()))
					delete_protection &= false;
				if(mNext2File != null && mNext2File.getPath().equalsIgnoreCase(mOldestFile.getPath()))
					delete_protection &= false;
				if(delete_protection)
				{
					mOldestFile.delete();
				
					mTotalSize = 0;
					for(File mSubFile : mCacheFolder.listFiles())
						mTotalSize += mSubFile.length();
					
					mFreeSpace = mCacheSize - mTotalSize;
				}
				else{
					if(mDebugMode)
						Log.v(TAG, "download check return false ...");
					return false;
				}
			}
			if(mDebugMode)
				Log.v(TAG, "download check return true ...");
			return true;
		}else
		{
			if(mDebugMode)
				Log.v(TAG, "Download file size exceed cache size...");
			return false;
		}
	}
	/**
	 * Downloads one URL into one cache path. onPreExecute, on the UI thread, claims the path in
	 * mDownloadMap; doInBackground streams the body to the file; onPostExecute releases the path
	 * and stores whether the file is complete. A cancelled task releases the path in onCancelled
	 * and stores no flag.
	 */
	private class TaskDownload extends AsyncTask<Void, Void, String> {

		String mUrl, mDownloadPath;
		boolean isFileExist = false;
		File mFile;
		/**
		 * Set from the response's Content-Length in downloadFromUrl and compared with the file
		 * length to decide completeness.
		 */
		long mFileSize = 0;
		private ItemFile mItem;
		
		public TaskDownload(ItemFile item, String mUrl, String mPath) {

			mItem = item;
			this.mUrl = mUrl;
			mDownloadPath = mPath;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mDownloadMap.put(mDownloadPath, "true");
			mFile = new File(mDownloadPath);

			// An already complete copy makes doInBackground skip the download, and onPostExecute
			// keeps the flag true.
			if (mFile.exists() && checkLocalSongComplete(mDownloadPath))
				isFileExist = true;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if(mDebugMode)
				Log.v(TAG, "File at '" + mUrl + "' cache task complete..." + (mFileSize == mFile.length() ? "success" : "failed"));
			
			mDownloadMap.remove(mDownloadPath);
			
			SharedPreferences.Editor mEditor = mPrefCache.edit();
			
			// Complete if it already existed or the written size equals the reported length; e.g.
			// Content-Length 4000000 with 4000000 bytes on disk stores true.
			mEditor.putBoolean(mDownloadPath, isFileExist || mFileSize == mFile.length());
			
			mEditor.commit();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			mDownloadMap.remove(mDownloadPath);
			Log.v(TAG, "onCancelled");
		}

		private void setFileSize(long mValue)
		{
			mFileSize = mValue;
		}
		
		@Override
		protected String doInBackground(Void... params) {

			// Cancellation is checked before and during the copy; onPostExecute does not run after
			// a cancel, so a partial file is never flagged complete.
			if (!isCancelled() && (!isFileExist)) {
				try {
					int bufferLength = 0; // used to store a temporary size of
											// the buffer
					InputStream mInputStream = downloadFromUrl(mUrl, mFileSize);
					// A null stream means no download was started, e.g. unknown size or no room in
					// the cache, and the file is not created then.
					if (mDownloadPath != null && mInputStream != null) {
						// Copies 1 KiB at a time; both streams are closed in finally even when a
						// write fails.
						byte[] buffer = new byte[1024];
						FileOutputStream fileOutput = new FileOutputStream(mFile);
						try {
							while ((bufferLength = mInputStream.read(buffer)) > 0
									&& !isCancelled()) {
								fileOutput.write(buffer, 0, bufferLength);
								if (isCancelled())
									break;
							}
						} finally {
							fileOutput.close();
							mInputStream.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		/**
		 * Connects with automatic redirects turned off, follows at most one redirect by hand from
		 * the Location header, and opens the body only for a 200 answer with a known length that
		 * fits the cache. Any failure returns null.
		 */
		private InputStream downloadFromUrl(String mPath, long mFileSize) {
			URL urlForCheck;

			HttpsURLConnection httpsConn;
			HttpURLConnection httpConn;
			
			InputStream mInputStream = null;
			try {
				try {
					urlForCheck = new URL(mPath);
					
					HttpURLConnection conn = (HttpURLConnection) urlForCheck.openConnection();
					if(mPath.startsWith("https")){
						trustAllHosts();
					
						httpsConn = (HttpsURLConnection) urlForCheck.openConnection();
						httpsConn.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
						conn = httpsConn;
						
					}else{
						httpConn = (HttpURLConnection) urlForCheck.openConnection();
						conn = httpConn;
					}
					
					// Redirects are handled by hand below, which lets one hop switch between http
					// and https.
					conn.setInstanceFollowRedirects(false);

					conn.setConnectTimeout(30000);
					conn.setRequestMethod("GET");
					conn.setRequestProperty("Accept-Charse", "utf-8");
					conn.setRequestProperty("Connection", "Keep-Alive");
					conn.connect();

					// Any 3xx opens a new connection to Location; it keeps the default request
					// settings, and the later getResponseCode call connects it.
					if (conn.getResponseCode() / 100 == 3) {
						String location = conn.getHeaderField("Location");
						urlForCheck = new URL(location);
						HttpURLConnection conn2 = (HttpURLConnection) urlForCheck.openConnection();
						if(location.startsWith("https")){
							trustAllHosts();
						
							httpsConn = (HttpsURLConnection) urlForCheck.openConnection();
							httpsConn.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
							conn = httpsConn;
							
						}else{
							httpConn = (HttpURLConnection) urlForCheck.openConnection();
							conn = httpConn;
						}
					}

					int response = conn.getResponseCode();

					if (response == HttpURLConnection.HTTP_OK) {

						// getContentLength returns -1 when the length is unknown; such a response
						// is not cached, since completeness could not be checked.
						long mSiteFileLength = conn.getContentLength();
						setFileSize(mSiteFileLength);
						
						if(mDebugMode)
							Log.v(TAG, "mFileSize : " + mSiteFileLength);
						
						if(mSiteFileLength == -1)
						{
							if(mDebugMode)
								Log.v(TAG, "File will not be download due to error file size");
						}
						else if (! getCacheFolderAvailable(mSiteFileLength)) {
							if(mDebugMode)
								Log.v(TAG, "File will not be download due to cache size exceeded");
						} else
							mInputStream = new BufferedInputStream(conn.getInputStream(), 8192);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return mInputStream;

		}
	}
	
	/**
	 * Callbacks to UI parts; the service calls PrePlayEvent before loading a song and
	 * LaunchPlayEvent with the current item, or null when the queue is cleared.
	 */
	public interface ControllerCommunicator {
		void PrePlayEvent(ItemFile item);
		void LaunchPlayEvent(ItemFile item);
	}

	/**
	 * Play queue screen callbacks: PlayBackEvent when a song is about to load, PlayPreparedEvent
	 * once it plays, PlayPauseEvent on play/pause changes.
	 */
	public interface ControllerPlayQueueCommunicator {
		void PlayBackEvent(ItemFile item);
		void PlayPreparedEvent();
		void PlayPauseEvent(boolean isPlay);
	}

	/**
	 * Queue list callbacks; RefreshQueue fires after shuffle changes the queue order.
	 */
	public interface ControllerQueueListCommunicator {
		void RefreshQueue();
		void PlayPreparedEvent();
		void PlayPauseEvent(boolean isPlay);
	}
	
	/**
	 * Lyric screen callbacks; the service fires PlayPreparedEvent after a song starts.
	 */
	public interface ControllerLyricCommunicator {
		void PlayBackEvent(ItemFile item);
		void PlayPreparedEvent();
	}
	
	/**
	 * Sets the index without bounds checks; playSong ignores an index past the end.
	 */
	public void setCurrentPos(int pos)
	{
		mCurrentPos = pos;
	}
	public int getCurrentPos()
	{
		return mCurrentPos;
	}
	
	/**
	 * Reuses the CGI media-list task with the click-update flag set for the song at mPath; the
	 * qualified super call binds it to the given CGIController.
	 */
	private class TaskUpdateSongClick extends CGIController.TaskGetMediaList {
		public TaskUpdateSongClick(CGIController mCGIController, boolean mUpdateClick, String mPath) {
			mCGIController.super(mUpdateClick, mPath);
		}
	}

	/**
	 * Forces a state: STOP starts playSong at the current position, PLAYING resumes and shows the
	 * notification if hidden outside local-play mode, PAUSE pauses and drops focus. The UI is
	 * updated afterwards for every value.
	 */
	public void switchPlayPause(int forceType){
		if (mMediaPlayer != null){
			switch (forceType) {
			case STATUS_STOP: // playSong;
				playSong();
				break;

			
			case STATUS_PLAYING:
				setPlaybackStatus(STATUS_PLAYING);

				mMediaPlayer.start();
				requestAudioFocus(true);
				if (!UtilNotification.getInstance(this).isNotificationShow()) {
					if(! Global.isLocalPlay)
						UtilNotification.getInstance( this).updateNotification(
								getCurrentPlayingSong());
				}
				break;
			case STATUS_PAUSE:
				setPlaybackStatus(STATUS_PAUSE);

				mMediaPlayer.pause();
				requestAudioFocus(false);
					break;
			default:
					break;
			}
			updateController();
		}
	}
	
	/**
	 * Toggles: from STOP it loads the current song, otherwise it pauses when playing and resumes
	 * when paused. Status is set before start so the focus request is not skipped.
	 */
	public void switchPlayPause() {
		
		if(getPlaybackStatus() == STATUS_STOP)
		{
			playSong();
			updateController();
		}
		else if (mMediaPlayer != null) {
			if (getPlaybackStatus() == STATUS_PLAYING) {
				setPlaybackStatus(STATUS_PAUSE);

				mMediaPlayer.pause();
				requestAudioFocus(false);
				updateController();
			} else {
				setPlaybackStatus(STATUS_PLAYING);
				mMediaPlayer.start();
				requestAudioFocus(true);
				if (!UtilNotification.getInstance(this).isNotificationShow()) {
					if(! Global.isLocalPlay)
						UtilNotification.getInstance( this).updateNotification(
								getCurrentPlayingSong());
				}
				updateController();
			}

		}
	}

	public boolean isShuffle() {
		return mShuffleMode;
	}

	/**
	 * Turning on saves the current order and builds a random order by drawing indexes until an
	 * unused one comes up; turning off restores mOriQueue as saved, without merging queue edits.
	 * The current position is remapped both ways so the same song stays current.
	 */
	public void setShuffle(boolean isShuffle) {
		
		mShuffleMode = isShuffle;
		
		if (mShuffleMode) {
			
			saveOriQueue();
			
			Random rnd = new Random();
			int[] array = new int[mPlayQueue.size()];

			int count = mPlayQueue.size();

			ArrayList<ItemFile> tmp = new ArrayList<ItemFile>();

			for (int i = 0; i < count; i++) {

				// Trace for three songs at position 0: draws 2, 0, 1 give q2, q0, q1, with shuffle
				// map 2 to 0, 0 to 1, 1 to 2; the position becomes 1, which holds q0. Turning off
				// maps 1 back to 0 through the original map.
				int index = rnd.nextInt(mPlayQueue.size());

				// Redraws until it hits an index not yet taken; draws slow down as the list fills
				// but always end, since at least one index stays free.
				while (array[index] == 1) {
					index = rnd.nextInt(mPlayQueue.size());
				}

				array[index] = 1;

				tmp.add(mPlayQueue.get(index));
				
				setShuffleIndexMap(i, index);
			}

			setList(tmp);
			
			setCurrentPos(mShuffleIndexMap.get(mCurrentPos));
		}
		else{
			setList(mOriQueue);
			setCurrentPos(mOriginalIndexMap.get(mCurrentPos));
		}
		
		if (mControllerQueueListCommunicator != null)
			mControllerQueueListCommunicator.RefreshQueue();
		
		updateController();
			
	}
	
	/**
	 * mShuffleIndexMap maps an original index to its shuffled index and mOriginalIndexMap the
	 * reverse; entries are overwritten by the next shuffle rather than cleared.
	 */
	private Map<Integer, Integer> mShuffleIndexMap, mOriginalIndexMap;
	
	private void setShuffleIndexMap(int index, int mOriIndex) {
		
		mShuffleIndexMap.put(mOriIndex, index);
		mOriginalIndexMap.put(index, mOriIndex);
	}
	
	/**
	 * Toggle that does nothing for a missing or empty queue. Turning off first merges songs added
	 * or removed while shuffled into the saved order, then restores it; turning on shuffles as in
	 * setShuffle(boolean). Unlike that method it does not call updateController.
	 */
	public void setShuffle() {

		if(mPlayQueue != null && mPlayQueue.size() != 0)
		{
			if(mShuffleMode){
				mShuffleMode = false;

				checkChangeQueueList();
				
				setList(mOriQueue);
				
				setCurrentPos(mOriginalIndexMap.get(mCurrentPos));
			}
			else{

				saveOriQueue();
				
				mShuffleMode = true;
				
				Random rnd = new Random();
				int[] array = new int[mPlayQueue.size()];

				int count = mPlayQueue.size();

				ArrayList<ItemFile> tmp = new ArrayList<ItemFile>();
				

				for (int i = 0; i < count; i++) {

					int index = rnd.nextInt(mPlayQueue.size());

					while (array[index] == 1) {
						index = rnd.nextInt(mPlayQueue.size());
					}

					array[index] = 1;
					tmp.add(mPlayQueue.get(index));
					setShuffleIndexMap(i, index);
					
				}

				setList(tmp);

				setCurrentPos(mShuffleIndexMap.get(mCurrentPos));
			}
			
			if(mControllerQueueListCommunicator != null)
				mControllerQueueListCommunicator.RefreshQueue();
		}
		
		
	}

	/**
	 * Copies the list, not the items, so mOriQueue keeps the order even as mPlayQueue is replaced.
	 */
	private void saveOriQueue() {
		mOriQueue = new ArrayList<ItemFile>();
		for(int i = 0; i < mPlayQueue.size(); i++)
			mOriQueue.add(mPlayQueue.get(i));
	}

	// Apply additions and removals made to the shuffled queue to the original queue
	private void checkChangeQueueList() {

		// Items compare with ItemFile.equals. E.g. saved A, B, C and shuffled C, A, D: B is
		// deleted and D appended, leaving A, C, D.
		ArrayList<ItemFile> addQueue = new ArrayList<ItemFile>(mPlayQueue);
		ArrayList<ItemFile> deleteQueue = new ArrayList<ItemFile>(mOriQueue);
		
		deleteQueue.removeAll(mPlayQueue);
		addQueue.removeAll(mOriQueue);
		
		mOriQueue.removeAll(deleteQueue);
		mOriQueue.addAll(addQueue);
	}

	/**
	 * Cycles NONE to ONE to ALL to NONE based on the stored value, not the field, and commits it
	 * synchronously.
	 */
	public void setRepeat() {
		SharedPreferences pref = getSharedPreferences("pref_repeat_type", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();	
		
		mRepeatType = pref.getInt("repeat_type", REPEATE_NONE);
				
		if(mRepeatType == REPEATE_NONE)
			mRepeatType = REPEATE_ONE;
		else if(mRepeatType == REPEATE_ONE)
			mRepeatType = REPEATE_ALL;
		else 
			mRepeatType = REPEATE_NONE;
		
		editor.putInt("repeat_type", mRepeatType);
		
		editor.commit();
	}
	
	public int getRepeatType()
	{
		SharedPreferences pref = getSharedPreferences("pref_repeat_type", MODE_PRIVATE);
		
		return pref.getInt("repeat_type", REPEATE_NONE);
	}
	
	public MediaPlayer getMediaPlayer() {
		return mMediaPlayer;
	}
	
	/**
	 * true starts call-state callbacks, false stops all of them; nothing happens if no telephony
	 * service was found.
	 */
	private void launchPhoneStateListener(boolean value){
		if(mPhoneManager != null)
			mPhoneManager.listen(phoneStateListener, value ? PhoneStateListener.LISTEN_CALL_STATE : PhoneStateListener.LISTEN_NONE);
	}

	/**
	 * Checks a URL with one GET, following one redirect by hand. A non-200 answer or an
	 * IOException gives "false", a first body line containing "success": false is returned as is,
	 * and anything else gives "true". The result reaches the listener on the UI thread.
	 */
	private class CheckSongTask extends AbstractAsyncTask<String, Void, String>{

		String mPath;
		CheckDoneListener mCheckDoneListener;
		
		private CheckSongTask(String path, CheckDoneListener checkDoneListener){
			
			mPath = path;
			mCheckDoneListener = checkDoneListener;
		}
		
		@Override
		protected String doInBackground(String... params) {
		    try {
	        	
				URL urlForCheck;
				HttpsURLConnection httpsConn;
				HttpURLConnection httpConn;
				
				urlForCheck = new URL(mPath);
				HttpURLConnection conn;
				if(mPath.startsWith("https")){
					MediaService.trustAllHosts();
				
					httpsConn = (HttpsURLConnection) urlForCheck.openConnection();
					httpsConn.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
					conn = httpsConn;
					
				}else{
					httpConn = (HttpURLConnection) urlForCheck.openConnection();
					conn = httpConn;
				}
				
				conn.setInstanceFollowRedirects(false);

	            conn.setConnectTimeout(30000);
	            conn.setRequestMethod("GET");
	            if (conn.getResponseCode()/100 == 3) {
	                mPath = conn.getHeaderField("Location");
	                urlForCheck = new URL(mPath);
	                if(mPath.startsWith("https")){
						MediaService.trustAllHosts();
					
						httpsConn = (HttpsURLConnection) urlForCheck.openConnection();
						httpsConn.setHostnameVerifier(org.apache.http.conn.ssl.SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
						conn = httpsConn;
						
					}else{
						httpConn = (HttpURLConnection) urlForCheck.openConnection();
						conn = httpConn;
					}
	                
					conn.setInstanceFollowRedirects(false);
	            }
	            
	            int HttpResult = conn.getResponseCode();
	            if(HttpResult != HttpURLConnection.HTTP_OK)
	            	return "false";
	            else
	            { 
					BufferedReader brd = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
					String line = brd.readLine();
					brd.close();
					
					if(line.contains("\"success\": false"))
						return line;
					else
						return "true";
	           }
	    	 }
	         catch (IOException e) 
	         {
	 			e.printStackTrace();
	         }
		    return "false";
		}
		
		@Override protected void onPostExecute(String result) {
			mCheckDoneListener.checkDone(result);
        }
	}
	
	private interface CheckDoneListener {
		void checkDone(String checkResult);
	}
	
	// Reserved copy of the play queue
	ArrayList<ItemFile> mReservedList;

	/**
	 * Holds the same ItemFile objects as the queue, so edits to those items show in both lists but
	 * later adds or removals do not; getList renumbers positions on each call in the loop.
	 */
	public void reservePlayQueue() {
		mReservedList = new ArrayList<ItemFile>();
		for (int i = 0; i < getList().size(); i++) {
			ItemFile item = new ItemFile();
			item = getList().get(i);
			mReservedList.add(item);
		}
	}
	
	public ArrayList<ItemFile> getReservedList()
	{
		return mReservedList;
	}

	/**
	 * Restores the list remembered by setList while offline; if none was saved, setList(null)
	 * clears the queue and stops playback.
	 */
	public void reloadOfflineList()
	{
		setList(mOfflineQueue);
	}
	
	/**
	 * true requests full focus only if the status is already PLAYING, so callers set the status
	 * first; false abandons focus regardless. A refused request is only logged and playback
	 * continues.
	 */
	public void requestAudioFocus(boolean request_abandon)
	{
		if(request_abandon){
			Log.e(TAG, "requestAudioFocus");
			
			if(getPlaybackStatus() == STATUS_PLAYING)
			{
				int result = mAudioManager.requestAudioFocus(
			    mOnAudioFocusChangeListener,
			    AudioManager.STREAM_MUSIC,
			    AudioManager.AUDIOFOCUS_GAIN);

				if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
					Log.e(TAG, "AUDIOFOCUS_REQUEST_GRANTED");

			}
			}
		}
		else
		{
			mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
		}
		
		
	}
	
	////////////////////////////////////////// Start of local api cgi process //////////////////////////////////////////////////// 
	
	private ArrayList<ItemFile> mLocalQueue;
	/**
	 * Local-play mirror of the state reported by the progress poll; the status string is compared
	 * with "playing" case-insensitively.
	 */
	private String mCurrentPlayFileStatus = "pause", mCurrentPlayFileRepeat = "none", mCurrentPlayFileShuffle = "disabled"; 
	private int mCurrentPlayIndex, mCurrentPlayVolume, mCurrentPlayTime, mCurrentPlayDuration;
	private ItemFile mCurrentLocalFile;
	
	private TaskLocalPlayPause mTaskLocalPlayPause;
	private TaskGetLocalPlayProgress mTaskGetLocalPlayProgress;
	private TaskGetLocalQueue mTaskGetLocalQueue;

	/**
	 * Polls the local queue: each run replaces a running task, and the task's onPostExecute
	 * schedules the next run 3 seconds later, so the loop continues until removeLocalRunGetQueue.
	 */
	public Runnable localRunGetQueue = new Runnable() {
		@Override
		public void run() {
			if (mTaskGetLocalQueue != null && mTaskGetLocalQueue.getStatus().equals(AbstractAsyncTask.Status.RUNNING))
				mTaskGetLocalQueue.cancel(true);
				mTaskGetLocalQueue = new TaskGetLocalQueue(CGIController.getInstance(MediaService.this), MediaService.this);
				mTaskGetLocalQueue.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}
	};

	/**
	 * Starts the queue poll at once on mHandler's thread.
	 */
	public void postLocalRunGetQueue() {
		mHandler.postDelayed(localRunGetQueue, 0);
	}

	/**
	 * Removes a pending run and cancels a running task; a cancelled task skips its repost, which
	 * ends the loop.
	 */
	public void removeLocalRunGetQueue() {
		mHandler.removeCallbacks(localRunGetQueue);		
		if (mTaskGetLocalQueue != null && mTaskGetLocalQueue.getStatus().equals(AbstractAsyncTask.Status.RUNNING))
			mTaskGetLocalQueue.cancel(true);
	}

	/**
	 * Same loop pattern for play progress, repeating every 500 ms.
	 */
	public Runnable localRunPlayProgress = new Runnable() {
		@Override
		public void run() {
			if (mTaskGetLocalPlayProgress != null && mTaskGetLocalPlayProgress.getStatus().equals(AbstractAsyncTask.Status.RUNNING))
				mTaskGetLocalPlayProgress.cancel(true);
				mTaskGetLocalPlayProgress = new TaskGetLocalPlayProgress(CGIController.getInstance(MediaService.this), MediaService.this);
				mTaskGetLocalPlayProgress.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}
	};

	public void postLocalRunPlayProgress() {
		mHandler.postDelayed(localRunPlayProgress, 0);
	}

	public void removeLocalRunPlayProgress() {
		mHandler.removeCallbacks(localRunPlayProgress);		
		if (mTaskGetLocalPlayProgress != null && mTaskGetLocalPlayProgress.getStatus().equals(AbstractAsyncTask.Status.RUNNING))
			mTaskGetLocalPlayProgress.cancel(true);
	}
	
	public int getLocalVolume() {
		return mCurrentPlayVolume;
	}

	public int getLocalItemIndex() {
		return mCurrentPlayIndex;
	}

	public int getLocalDuration() {
		return mCurrentPlayDuration;
	}

	public int getLocalCurrentTime() {
		return mCurrentPlayTime;
	}
	
	/**
	 * Pushes the playing flag to the remote controller each time the status is read.
	 */
	public String getLocalStatus() {
		
		mRemoteController.updateState(mCurrentPlayFileStatus.equalsIgnoreCase("playing"));
		return mCurrentPlayFileStatus;
	}

	public String getLocalRepeat() {
		return mCurrentPlayFileRepeat;
	}

	public String getLocalShuffle() {
		return mCurrentPlayFileShuffle;
	}
	
	public ItemFile getLocalCurrentPlayItem()
	{
		return mCurrentLocalFile;
	}
	
	public ArrayList<ItemFile> getLocalQueue()
	{
		return mLocalQueue;
	}

	/**
	 * index -1 means no item index is sent; any other value uses the indexed task. A still running
	 * command is cancelled first.
	 */
	public void setLocalPlayback(String mType, int index)
	{
		if (mTaskLocalPlayPause != null && mTaskLocalPlayPause.getStatus().equals(AbstractAsyncTask.Status.RUNNING))
			mTaskLocalPlayPause.cancel(true);
			
		if (index == -1)
			mTaskLocalPlayPause = new TaskLocalPlayPause(CGIController.getInstance(this), mType);
		else 
			mTaskLocalPlayPause = new TaskLocalPlayPause(CGIController.getInstance(this), mType, index);
		mTaskLocalPlayPause.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	}

	public class TaskGetLocalQueue extends CGIController.TaskGetLocalPlayQueue {
	
		public TaskGetLocalQueue(CGIController mCGIController, Context mContext) {

			mCGIController.super(mContext);
		}

		/**
		 * Stores the polled list, stops the remote controller when it is empty, and schedules the
		 * next poll in 3 seconds; a cancelled task schedules nothing.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (!isCancelled()) {
			
				mLocalQueue = mList;
			
				if (mLocalQueue == null || mLocalQueue.size() <=0)
				{
					if(mRemoteController != null)
						mRemoteController.stop();
				}
				
				mHandler.postDelayed(localRunGetQueue, 3000);
			}
		}

	}

	private class TaskGetLocalPlayProgress extends CGIController.TaskGetLocalPlayProgress {

		public TaskGetLocalPlayProgress(CGIController mCGIController, Context mContext) {

			mCGIController.super(mContext);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// mStatus, mShuffleMode, mCurrentFile and the other names read here are fields
			// inherited from the CGI task, which take precedence over the service's own fields of
			// the same names; mCurrentFile here is the task's ItemFile, not the cache File.
			if (!isCancelled()) {
				mCurrentPlayFileStatus = mStatus;
				mCurrentPlayFileShuffle = mShuffleMode;
				mCurrentPlayFileRepeat = mRepeatMode;
				mCurrentPlayIndex = mItemIndex;
				mCurrentPlayVolume = mVolume;
				mCurrentPlayTime = mCurTime;
				mCurrentPlayDuration = mDuration;

				// No current item clears the UI and the notification; a first item or a change of
				// path fires the play events, so repeated polls of the same song fire nothing new.
				if (mCurrentFile == null) {

					mCurrentLocalFile = null;

					mControllerCommunicator.PrePlayEvent(null);
					mControllerCommunicator.LaunchPlayEvent(null);
					
					UtilNotification.getInstance(getApplicationContext()).cancelNotification();
					
				} else {

					if (mCurrentLocalFile == null) {

						mCurrentLocalFile = mCurrentFile;

						mControllerCommunicator.PrePlayEvent(mCurrentLocalFile);
						mControllerCommunicator.LaunchPlayEvent(mCurrentLocalFile);
						
					} else {
						
						//local next song play
						if (!mCurrentFile.getPath().equalsIgnoreCase(mCurrentLocalFile.getPath())) {
							
							mControllerCommunicator.PrePlayEvent(mCurrentFile);
							mControllerCommunicator.LaunchPlayEvent(mCurrentFile);
							
							if (mControllerPlayQueueCommunicator != null)
								mControllerPlayQueueCommunicator.PlayBackEvent(mCurrentFile);
						}						
						
						mCurrentLocalFile = mCurrentFile;
					}

					// The notification is refreshed on every poll while playing, that is every 500
					// ms.
					if(mCurrentPlayFileStatus.equalsIgnoreCase("playing"))
					{
						UtilNotification.getInstance(getApplicationContext()).updateNotification(
								mCurrentLocalFile);
					}
					
				}
				// Reposts only when not cancelled, so removeLocalRunPlayProgress ends the loop.
				mHandler.postDelayed(localRunPlayProgress, 500);
			}
		}
	}
	
	/**
	 * Sends a playback command to the CGI, with or without an item index.
	 */
	private class TaskLocalPlayPause extends CGIController.TaskLocalPlayPause {

		public TaskLocalPlayPause(CGIController mCGIController, String mPlaybackType) {

			mCGIController.super(mPlaybackType);
		}

		public TaskLocalPlayPause(CGIController mCGIController, String mPlaybackType, int index) {
			
			mCGIController.super(mPlaybackType, index);
		}

	}

	//////////////////////////////////////////End of local api cgi process////////////////////////////////////////////////// 
	
	int mCallState = 0;
	
	
	/**
	 * Feeds alternating call states to the phone listener directly: 1 is CALL_STATE_RINGING, which
	 * pauses, and 0 is CALL_STATE_IDLE, which resumes if music was playing at the ring.
	 */
	public void testCallState()
	{
		if(mCallState == 1)
			mCallState = 0;
		else
			mCallState = 1;
		
		phoneStateListener.onCallStateChanged(mCallState, "0123456789");
		
	}
}
