/*
 * Turns hardware media-button broadcasts into the numeric action codes that NotificationReceiver
 * handles. Each one is rebroadcast with the filter_notification action, so headset and lock-screen
 * buttons share one command path with the notification buttons.
 */
package com.velveza.aimusic.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {
    private static final String TAG = MediaButtonReceiver.class.getSimpleName();

    // Forwards media button presses to NotificationReceiver as play/pause (5), next (6) or previous (7) actions.
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Intent mNotificationReceiverIntent = new Intent(context, NotificationReceiver.class);
            mNotificationReceiverIntent.setAction("filter_notification");
            
            // Only key releases pass, so the ACTION_DOWN of the same press is ignored and each
            // press yields one broadcast.
            if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK
 	            	|| event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
 	            	|| event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY
 	            	|| event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {

	            	mNotificationReceiverIntent.putExtra("action", 5);
        		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_NEXT) {
	            	mNotificationReceiverIntent.putExtra("action", 6);
        		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
	            	mNotificationReceiverIntent.putExtra("action", 7);
        		}

	            // Any other key code still sends the broadcast without an action extra;
	            // NotificationReceiver then reads -1, which matches none of its cases.
	            context.sendBroadcast(mNotificationReceiverIntent);
            }
        }
    }
}
