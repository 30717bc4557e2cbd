/*
 * Publishes playback state and track metadata to the system remote-control and media-button
 * interfaces. register must run first: it stores the context and routes media buttons to
 * MediaButtonReceiver. It also creates and registers a RemoteControlClient with play, pause,
 * previous and next enabled. updateState, stop and updateMetaData then write to that client and do
 * nothing while it is null. release unregisters both and clears the client, so a later register
 * sets everything up again.
 */
package com.velveza.aimusic.services;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;

import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.utilities.UtilNotification;

public class RemoteController {

    private Bitmap mAlbumArt;

    private RemoteControlClient mRemoteControlClient;

    private Context context;

    public void register(Context context)
    {
    	this.context = context;
        // Repeated calls keep the existing client and only replace the stored context.
        if (mRemoteControlClient == null) {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            ComponentName mEventReceiver = new ComponentName(context.getPackageName(), MediaButtonReceiver.class.getName());

            mAudioManager.registerMediaButtonEventReceiver(mEventReceiver);

            Intent mMediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
            mMediaButtonIntent.setComponent(mEventReceiver);

            PendingIntent mMediaPendingIntent = PendingIntent.getBroadcast(context, 0, mMediaButtonIntent, 0);
            // Button presses on the remote control are delivered through this pending intent,
            // which targets MediaButtonReceiver explicitly.
            mRemoteControlClient = new RemoteControlClient(mMediaPendingIntent);

            mRemoteControlClient.setTransportControlFlags(
                    RemoteControlClient.FLAG_KEY_MEDIA_PLAY
                            | RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                            | RemoteControlClient.FLAG_KEY_MEDIA_PAUSE
                            | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS
                            | RemoteControlClient.FLAG_KEY_MEDIA_NEXT);

            mAudioManager.registerRemoteControlClient(mRemoteControlClient);
        }
    }

    public void updateState(boolean isPlaying) {
        if (mRemoteControlClient != null) {
            if (isPlaying) {
                mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            } else {
                mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
            }
        }
    }

    public void stop() {
        if (mRemoteControlClient != null) {
            mRemoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
        }
    }

    public void updateMetaData(ItemFile item) {
        if (mRemoteControlClient == null || item == null) {
            return;
        }
        // Relies on the context stored by register; artwork is loaded through UtilNotification
        // from the item.
        mAlbumArt = UtilNotification.getInstance(context).getBitmapFromFile(context,item);
        // Passing true starts from empty metadata, so any field not put below is cleared for the
        // new track.
        RemoteControlClient.MetadataEditor editor = mRemoteControlClient.editMetadata(true);
        editor.putBitmap(RemoteControlClient.MetadataEditor.BITMAP_KEY_ARTWORK, mAlbumArt);
        // The duration is kept as a string on the item; a non-numeric value makes parseLong throw
        // NumberFormatException.
        editor.putLong(MediaMetadataRetriever.METADATA_KEY_DURATION,Long.parseLong(item.getDuration()) );
        editor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, item.getArtist());
        editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, item.getTitle());
        editor.apply();
        // Pushing new metadata also reports the state as playing.
        updateState(true);
    }

    public void release() {
        if (mRemoteControlClient != null) {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.unregisterRemoteControlClient(mRemoteControlClient);
            // An equal ComponentName is rebuilt here because the one from register was not kept.
            mAudioManager.unregisterMediaButtonEventReceiver(new ComponentName(context.getPackageName(), MediaButtonReceiver.class.getName()));
        }
        // Cleared even when already null, so the next register call creates a new client.
        mRemoteControlClient = null;
    }

}
