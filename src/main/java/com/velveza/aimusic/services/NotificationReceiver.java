/*
 * Carries out playback commands that arrive as an integer action extra, from notification buttons
 * and from MediaButtonReceiver. Codes 5, 6 and 7 toggle play/pause, skip forward and go back; 8
 * cancels the notification and pauses; 11 sets the local volume. When Global marks the app as
 * online in local-play mode, commands go out as CGIController calls guarded by the local queue
 * size. Otherwise the shared media service in Global is driven directly, guarded by its own list.
 */
package com.velveza.aimusic.services;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.utilities.UtilNotification;

public class NotificationReceiver extends BroadcastReceiver {

	String TAG = getClass().getName();

	public String ComponentName() {
		return getClass().getName();

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Defaults to -1 when the extra is absent, which no case handles.
		int action = intent.getIntExtra("action", -1);

		// With no media service there is nothing to control, so the notification with id 0 is
		// removed and the command is dropped.
		if (Global.mMediaService == null) {

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(0);
			return;
		}

		// Online local play is controlled through CGI calls; otherwise the media service is driven directly.
		switch (action) {
		case 5:
			if (Global.isOnline && Global.isLocalPlay) {
				if (Global.mMediaService.getLocalQueue().size() > 0) {
					// Direction comes from the reported status string, compared
					// case-insensitively; any value other than playing, for example paused, sends
					// play.
					if (Global.mMediaService.getLocalStatus().equalsIgnoreCase("playing")) {
						CGIController.getInstance(context).localPlayPause(CGIs.ENUM_PLAYBACK.pause.name(), -1);
					} else {
						CGIController.getInstance(context).localPlayPause(CGIs.ENUM_PLAYBACK.play.name(), -1);
					}
				}
			} else {
				if (Global.mMediaService.getList().size() > 0) {
					Global.mMediaService.switchPlayPause();
				}
			}
			break;
		case 8:
			UtilNotification.getInstance(context).cancelNotification();

			if (Global.isOnline && Global.isLocalPlay) {
				if (Global.mMediaService.getLocalQueue().size() > 0) {
					CGIController.getInstance(context).localPlayPause(CGIs.ENUM_PLAYBACK.pause.name(), -1);
				}
			} else {
				if (Global.mMediaService.getList()!=null && Global.mMediaService.getList().size() > 0) {
					Global.mMediaService.switchPlayPause(2);
				}
			}

			break;
		case 6:
			if (Global.isOnline && Global.isLocalPlay) {
				if (Global.mMediaService.getLocalQueue().size() > 0) {
					CGIController.getInstance(context).localPlayPause(CGIs.ENUM_PLAYBACK.next.name(),  -1);
				}
			} else {
				if (Global.mMediaService.getList().size() > 0) {
					Global.mMediaService.playNext(true);
				}
			}

			break;
		case 7:
			if(Global.isOnline && Global.isLocalPlay){
				if (Global.mMediaService.getLocalQueue().size() > 0) {
					CGIController.getInstance(context).localPlayPause(CGIs.ENUM_PLAYBACK.previous.name(), -1);
				}
			}else{
				if (Global.mMediaService.getList().size() > 0) {
					Global.mMediaService.playPrevious(true);
				}
			}
			break;
		case 11:
			// Volume falls back to 0 when the intent carries no volume extra.
			CGIController.getInstance(context).setLocalVolume(intent.getIntExtra("volume", 0));
			break;
		}

	}
}
