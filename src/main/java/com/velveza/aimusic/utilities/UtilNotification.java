/*
 * Keeps one custom media notification on screen and rebuilds it once a second from the shared
 * media service's playback state. updateNotification stores the item and re-reads the service;
 * startNotification then drops any pending refresh and posts the refresh runnable to a Handler.
 * The runnable reposts itself every 1000 ms until cancelNotification removes it and cancels the
 * notification. Each refresh fills the big and small views through one of two paths, online local
 * play or the other case, and takes artwork from getBitmapFromFile, which looks for cached image
 * files and falls back to a bundled drawable.
 */
package com.velveza.aimusic.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.PlayQueueActivity;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.services.NotificationReceiver;
import com.velveza.aimusics.R;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UtilNotification {

    /**
     * Lazily created singleton; volatile makes the double-checked locking in getInstance publish a
     * fully constructed object.
     */
    private static volatile UtilNotification instance = null;

    /**
     * On Android O and later this string serves as both the channel id and its user-visible name.
     */
    private String mChannelId = "AiMusic";
    /**
     * Set by updateNotification and read by the runnable for title, artist, ticker and artwork, so
     * it must be set before startNotification runs.
     */
    private ItemFile mItem;
    /**
     * One builder is reused by every refresh, so settings from an earlier run stay in place until
     * they are overwritten.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManagerCompat mCompatNotificationManager;
    private Context context;
    private Handler mHandler;

    private MediaService mService;

    private boolean mIsNotificationShow  = false;

    /**
     * Every notify and cancel uses this fixed id, so each refresh replaces the same notification
     * instead of adding one.
     */
    private int mNotificationId = 0;

    /**
     * Relative to the external storage root, to which it is appended below.
     */
    private final String CACHED_THUMBNAIL_FOLDER = "/Android/data/com.velveza.aimusics/cache/.thumbnails";

    /**
     * Only the context passed on the first call is kept; later callers' contexts are ignored.
     */
    public static UtilNotification getInstance(Context context) {

        if(instance == null) {

            synchronized (UtilNotification.class) {

                if(instance == null) {

                    instance = new UtilNotification(context);
                }
            }
        }

        return instance;
    }

    private UtilNotification(Context context) {

        this.context = context;
        // A Handler made this way binds to the calling thread's Looper, so the first getInstance
        // call must come from a thread that has one, usually the main thread.
        mHandler = new Handler();
        mService = Global.mMediaService;
        mCompatNotificationManager = NotificationManagerCompat.from(context);

        // Notification channels exist only from O onward; the null sound keeps the once-a-second
        // updates silent on those versions.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(mChannelId, mChannelId, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(channel);
        }

        mBuilder = new NotificationCompat.Builder(context, mChannelId);
    }

    public void updateNotification(ItemFile item) {

        // The service reference is read again here in case Global.mMediaService was set after the
        // singleton was built.
        mService = Global.mMediaService;
        mItem = item;

        startNotification();
    }

    public void cancelNotification() {

        // Removing pending callbacks is what ends the self-reposting loop; cancelling alone would
        // let the next run post the notification again.
        if(notificationRun != null) {

            mHandler.removeCallbacks(notificationRun);
        }

        mCompatNotificationManager.cancel(mNotificationId);
        mIsNotificationShow = false;
    }

    public void startNotification() {

        // Clearing first keeps a single refresh loop alive; without it, each call would start
        // another loop reposting every second.
        if(notificationRun != null) {
            mHandler.removeCallbacks(notificationRun);
        }

        mHandler.post(notificationRun);
    }

    public boolean isNotificationShow() {

        return mIsNotificationShow;
    }

    // Rebuilds the big and small notification views and reposts itself every second
    private Runnable notificationRun = new Runnable() {
        @Override
        public void run() {

            RemoteViews mView;
            RemoteViews mViewBig, mViewSmall;

            // Decoded once per run and shared by both views.
            Bitmap mBitmap = getBitmapFromFile(mItem);

            Notification mNotification = null;

            // Pass 0 fills the big layout and pass 1 the small one, with the same state logic
            // applied to each.
            for(int i =0; i <= 1; i++) {

                if (i == 0) {
                    mView = new RemoteViews(context.getPackageName(), R.layout.layout_remote_controller);
                } else {
                    mView = new RemoteViews(context.getPackageName(), R.layout.layout_remote_controller_small);
                }

                if (Global.isOnline && Global.isLocalPlay) {

                    // Returning here skips notify and the repost, so refreshing stops until
                    // startNotification is called again.
                    if (mService.getLocalCurrentPlayItem() == null) {
                        return;
                    }

                    mView.setTextViewText(R.id.song_name, mService.getLocalCurrentPlayItem().getTitle());
                    mView.setTextViewText(R.id.artist_name, mService.getLocalCurrentPlayItem().getArtist());

                    // Status strings are compared case-insensitively; a status other than playing,
                    // pause or stop leaves the button as the layout defines it.
                    if (mService.getLocalStatus().equalsIgnoreCase("playing")) {

                        mView.setViewVisibility(R.id.play_pause, View.VISIBLE);
                        mView.setViewVisibility(R.id.play_pause_loading, View.GONE);
                        mView.setImageViewResource(R.id.play_pause, R.drawable.ic_remote_pause);
                        mBuilder.setSmallIcon(R.drawable.status_bar_aimusic);
                    }
                    if (mService.getLocalStatus().equalsIgnoreCase("pause") || mService.getLocalStatus().equalsIgnoreCase("stop")) {

                        mView.setViewVisibility(R.id.play_pause, View.VISIBLE);
                        mView.setViewVisibility(R.id.play_pause_loading, View.GONE);
                        mView.setImageViewResource(R.id.play_pause, R.drawable.ic_remote_play);
                        mBuilder.setSmallIcon(R.drawable.status_bar_aimusic);
                    }

                } else {
                    mView.setTextViewText(R.id.song_name, mItem.getTitle());
                    mView.setTextViewText(R.id.artist_name, mItem.getArtist());

                    // Until the service reports prepared, a loading indicator takes the place of
                    // the play/pause button.
                    if (mService.isPrepared()) {

                        // Status 1 gets the pause icon and, further down, an ongoing notification;
                        // 2 and 0 get the play icon; other values leave the button unchanged.
                        if (mService.getPlaybackStatus() == 1) {

                            mView.setViewVisibility(R.id.play_pause, View.VISIBLE);
                            mView.setViewVisibility(R.id.play_pause_loading, View.GONE);
                            mView.setImageViewResource(R.id.play_pause, R.drawable.ic_remote_pause);
                            mBuilder.setSmallIcon(R.drawable.status_bar_aimusic);
                        }
                        if (mService.getPlaybackStatus() == 2 || mService.getPlaybackStatus() == 0) {

                            mView.setViewVisibility(R.id.play_pause, View.VISIBLE);
                            mView.setViewVisibility(R.id.play_pause_loading, View.GONE);
                            mView.setImageViewResource(R.id.play_pause, R.drawable.ic_remote_play);
                            mBuilder.setSmallIcon(R.drawable.status_bar_aimusic);
                        }
                    } else {

                        mView.setViewVisibility(R.id.play_pause_loading, View.VISIBLE);
                        mView.setViewVisibility(R.id.play_pause, View.GONE);
                        mBuilder.setSmallIcon(R.drawable.status_bar_aimusic);
                    }
                }
                mView.setImageViewBitmap(R.id.song_icon, mBitmap);
                mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                mBuilder.setContent(mView);
                mBuilder.setOnlyAlertOnce(true);
                // The ticker always comes from mItem, even on the local-play path whose views show
                // the service's local item.
                mBuilder.setTicker(mItem.getTitle() + " / " + mItem.getArtist());

                if (Global.isOnline && Global.isLocalPlay) {

                    // Ongoing only while playing, so the user can swipe the notification away when
                    // playback is paused or stopped.
                    if (mService.getLocalStatus().equalsIgnoreCase("playing")) {
                        mBuilder.setOngoing(true);
                    } else {
                        mBuilder.setOngoing(false);
                    }
                } else {
                    if (mService.getPlaybackStatus() == 1) {
                        mBuilder.setOngoing(true);
                    } else {
                        mBuilder.setOngoing(false);
                    }
                }
                // This implicit broadcast carries action 8, the same code as the cancel button, so
                // swiping the notification away is handled like pressing cancel.
                Intent mIntent = new Intent("filter_notification").putExtra("action", 8);
                mBuilder.setDeleteIntent(PendingIntent.getBroadcast(context, 8, mIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                setupNotificationAction(mView);
                if (i == 0) {
                    mViewBig = mView;
                    mBuilder.setCustomBigContentView(mViewBig);
                } else {
                    mViewSmall = mView;
                    mBuilder.setCustomContentView(mViewSmall);
                }
            }
            // Built only after both passes, so the notification carries the big and the small view
            // together.
            mNotification = mBuilder.build();
            mCompatNotificationManager.notify(mNotificationId, mNotification);
            mIsNotificationShow = true;
            // Reposts itself; the loop continues until cancelNotification or startNotification
            // removes the callback.
            mHandler.postDelayed(this, 1000);
        }
    };

    private Bitmap getBitmapFromFile(ItemFile item) {

        return getBitmapFromFile(context, item);
    }

    /**
     * Online, the artwork URL is hashed into a file name under the external cache dir, so a URL
     * whose hashCode is 12345 maps to the file 12345 there. Offline, the chain is a thumbnail
     * named after the audio file, then a hashed-path jpg, then cover.jpg in the song's folder,
     * then the bundled drawable.
     */
    public Bitmap getBitmapFromFile(Context context, ItemFile item) {

        Bitmap mBitmap = null;

        String mPath = "";

        if (Global.isOnline) {

            // Remove special characters
            try {

                // Encoding the artwork value keeps characters such as spaces and ampersands from
                // breaking the query string before the URL is hashed.
                String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
                mPath = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid=" + User.sid + "&file=" + mArtwork;
                mPath = context.getExternalCacheDir() + File.separator + mPath.hashCode();

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }

            File mFile = new File(mPath);

            if (mFile != null) {

                mBitmap = BitmapFactory.decodeFile(mPath);
            }

        } else {

            String imageName = item.getPath().substring(item.getPath().lastIndexOf("/") + 1);
            // Replaces the last extension: "a.b.mp3" becomes "a.b.jpg". A name with no dot makes
            // lastIndexOf return -1, and substring then throws.
            imageName = imageName.substring(0, imageName.lastIndexOf(".")) + ".jpg";
            mPath = Environment.getExternalStorageDirectory() + CACHED_THUMBNAIL_FOLDER + "/" + imageName;

            if (new File(mPath).exists()) {

                mBitmap = BitmapFactory.decodeFile(mPath);

            } else {

                // The folder holding the audio file, where cover.jpg is looked for; it is created
                // if it does not exist.
                String mParentPath = item.getPath().substring(0, item.getPath().lastIndexOf("/"));
                File mParentFolder = new File(mParentPath);

                if (!mParentFolder.exists()) {

                    mParentFolder.mkdirs();
                }

                String mDownloadPath = Environment.getExternalStorageDirectory() + CACHED_THUMBNAIL_FOLDER + "/" + item.getPath().hashCode() + ".jpg";

                if (new File(mDownloadPath).exists()) {

                    mBitmap = BitmapFactory.decodeFile(mDownloadPath);
                }

                // Checked after the hashed thumbnail, so cover.jpg wins when both exist.
                if (new File(mParentPath + File.separator + "cover.jpg").exists()) {

                    mBitmap = BitmapFactory.decodeFile(mParentPath + File.separator + "cover.jpg");
                }
            }
        }

        // Covers every miss or failed decode, so callers get a bitmap whenever this drawable
        // decodes.
        if(mBitmap == null) {

            mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.status_unknown_press);
        }

        return mBitmap;
    }

    private PendingIntent getActionPendingIntent(int mBroadcastType) {

        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction("filter_notification");
        intent.putExtra("action", mBroadcastType);
        // Each action number doubles as the request code, so each button gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, mBroadcastType, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        return mPendingIntent;
    }
    /**
     * Codes 5, 6, 7 and 8 go to play/pause, next, back and cancel. The artwork and icon panel open
     * PlayQueueActivity; CLEAR_TOP with SINGLE_TOP reuses an instance already on top of the task
     * rather than stacking a new one.
     */
    private void setupNotificationAction(RemoteViews mView) {

        mView.setOnClickPendingIntent(R.id.play_pause, getActionPendingIntent(5));
        mView.setOnClickPendingIntent(R.id.go_next, getActionPendingIntent(6));
        mView.setOnClickPendingIntent(R.id.go_back, getActionPendingIntent(7));
        mView.setOnClickPendingIntent(R.id.cancel_notification, getActionPendingIntent(8));

        Intent mStartActivityIntent = new Intent(context, PlayQueueActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, mStartActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mView.setOnClickPendingIntent(R.id.icon_panel, mPendingIntent);
        mView.setOnClickPendingIntent(R.id.song_icon, mPendingIntent);
    }
}
