/*
 * Shows a small volume dialog at the top of the screen. Slider moves and hardware volume keys go
 * either to the local player through CGIController or to the device music stream, depending on
 * Global.isLocalPlay. Volume is kept on a 0..100 scale in mNewVolume and converted to the stream's
 * own range when the music stream is used. The dialog is held in a static field and hidden by the
 * run task, which each interaction reschedules two seconds ahead; once hidden it is discarded and
 * rebuilt on the next call.
 */
package com.velveza.aimusic.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.media.AudioManager;
import android.os.Handler;
import android.support.v7.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusics.R;

public class UtilVolumeController {

	private Context 			context;
	private static volatile UtilVolumeController instance;
	private AudioManager 		mAudioManager;
	private static volatile AlertDialog 	mDialog;
	private SeekBar 			mSeekBar;
	/**
	 * The Handler binds to the looper of the thread that constructs this object, so the delayed
	 * hide task runs on that thread.
	 */
	private Handler 			mHandler = new Handler();
	private int 				mNewVolume = 0;

	public UtilVolumeController(Context context) {
		this.context = context;
		mAudioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Double-checked creation, locked on the UtilShareLink class object; only the first caller's
	 * Context is stored and later arguments are ignored.
	 */
	public static UtilVolumeController getInstance(Context context) {
		if (instance == null) {
			synchronized (UtilShareLink.class) {
				if (instance == null) {
					instance = new UtilVolumeController(context);
				}
			}
		}
		return instance;
	}

	public void showVolumeController(final Context context) {
		// Stream volume is scaled to 0..100 with integer division; for example, level 7 of a
		// maximum of 15 gives 700 / 15 = 46.
		int mVolume = Global.isLocalPlay ? Global.mMediaService.getLocalVolume()
				: mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mNewVolume = mVolume;

		// A leftover dialog that is no longer showing is detached from its key listener and
		// dropped, so a fresh one is built below.
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.setOnKeyListener(null);
			mDialog = null;
		}

		if (mDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));
			builder.setTitle(null);
			LayoutInflater factory = LayoutInflater.from(context);
	        final View convertView  = factory.inflate(R.layout.dialog_volume_controller, null);
	        builder.setView(convertView);
			
			mSeekBar = (SeekBar) convertView.findViewById(R.id.seekbar_volume);
			mSeekBar.setMax(100);
			mSeekBar.setProgress(mVolume);
			mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {	
					// Releasing the slider starts the two-second hide, and touching it again
					// cancels the pending hide.
					mHandler.postDelayed(run, 2000);
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					mHandler.removeCallbacks(run);
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if (fromUser) {
						
						mHandler.removeCallbacks(run);

						// Local play sends the 0-100 slider value to CGIController; otherwise the
						// value is scaled to the device music stream range.
						if (Global.isLocalPlay) {

							CGIController.getInstance(context).setLocalVolume(progress * 1);
						} else {

							// Scaling back to the stream range truncates; for example, 50 * 15 /
							// 100 = 7.
							mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
							mSeekBar.setProgress(progress);
						}
					}

				}
			});
			

			mDialog = builder.create();
			OnKeyListener mOnKeyListener = new OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Only key-down events act, and each one pushes the hide back by two seconds.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						mHandler.removeCallbacks(run);
						mHandler.postDelayed(run, 2000);

						if(Global.isLocalPlay) {
							if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

								if (mNewVolume < 100) {

									// Local play steps by 10, clamped to 0..100, so 95 goes to
									// 100; at 0 a down press still sends 0 again.
									mNewVolume = mNewVolume + 10;
									if (mNewVolume > 100) {mNewVolume = 100;}
									CGIController.getInstance(context).setLocalVolume((mNewVolume <= 100 ? mNewVolume : 100));

									mHandler.removeCallbacks(run);
									mHandler.postDelayed(run, 2000);							
								}
							}

							if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
								if (mNewVolume >= 0) {

									mNewVolume = mNewVolume - 10;
									if (mNewVolume < 0) {mNewVolume = 0;}
									CGIController.getInstance(context).setLocalVolume(mNewVolume);

									mHandler.removeCallbacks(run);
									mHandler.postDelayed(run, 2000);	
								}
							}

							mSeekBar.setProgress(mNewVolume);

						}else{

							// Device stream volume moves in steps of 1 within 0..100, scaled to the stream range.
							if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
								if (mNewVolume < 100) {
									mNewVolume++;
								}
							}
							
							if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
								if (mNewVolume >= 1) {
									mNewVolume--;
								}
							}
							
							mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,  mNewVolume * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
							mSeekBar.setProgress(mNewVolume);
						}
					}
					// Returning true marks every key event as handled by this listener, so the
					// dialog's default key handling does not run for any of them.
					return true;
				}
			};
			mDialog.setOnKeyListener(mOnKeyListener);
			mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} 
		
		// A dialog already on screen only gets its hide timer restarted; otherwise it is made
		// cancelable, pinned to the top centre, shown, and its timer started.
		if (mDialog != null && mDialog.isShowing()) {
	    	mHandler.removeCallbacks(run);
	    	mHandler.postDelayed(run, 2000);
	    } else {
	    	mDialog.setCancelable(true);
	    	mDialog.getWindow().getAttributes().gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	    	mDialog.show();
	    	mHandler.postDelayed(run, 2000);
	    }
	}
	
	
	// Hides and releases the dialog once the auto-hide delay has passed
	private Runnable run = new Runnable() {
	    @Override
	    public void run() {
	    	// Dismissing clears the listener and nulls the static dialog, so the next
	    	// showVolumeController call builds a new one.
	    	if (mDialog != null && mDialog.isShowing()) {
				mNewVolume = 0;
				mDialog.dismiss();
				mDialog.setOnKeyListener(null);
				mDialog = null;
	    	}
	    }
	};
	
}
