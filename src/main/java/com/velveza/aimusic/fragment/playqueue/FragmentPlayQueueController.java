/*
 * Drives the now-playing controller panel of the play-queue screen. It shows the title, album,
 * artist, rating, favorite flag, a timeline and the album art over a blurred background, and it
 * forwards button presses to the media service. Global.isLocalPlay picks one of two paths: local
 * play reads the service's local getters and sends commands through CGIController, while the other
 * path drives the service's MediaPlayer directly. Two Handler runnables poll progress about once a
 * second, run for the MediaPlayer path and localProgressRun for local play, and each mode switch
 * removes the other one's callbacks. init registers the fragment as communicator on both the
 * activity and the service, which then push action codes and playback events in, and onDetach
 * stops both loops and unregisters.
 */
package com.velveza.aimusic.fragment.playqueue;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velveza.aimusic.BaseActivity;
import com.velveza.aimusic.Global;
import com.velveza.aimusic.Launcher;
import com.velveza.aimusic.PlayQueueActivity;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.TypeFaces;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.utilities.LocalTool;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilGetAlbumArt;
import com.velveza.aimusic.utilities.UtilImageBlur;
import com.velveza.aimusics.R;
import com.velveza.cache.management.CacheManager;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.LoginTool;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.EllipsizingTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements both communicator interfaces so the hosting activity can pass action codes and the
 * media service can report playback, prepared and play/pause events.
 */
public class FragmentPlayQueueController extends FragmentRootPlayQueue implements BaseActivity.QueueControllerCommunicator, MediaService.ControllerPlayQueueCommunicator {

    /**
     * Static because the static DisplayListener uses it to blur the background once artwork loads;
     * it is assigned in init from the blur singleton.
     */
    private static UtilImageBlur mUtilImageBlur; // 高斯模糊
    private ImageView mBackground;

    /**
     * Taken from PlayQueueActivity in init and possibly null, in which case views are never wired
     * and the Launcher is started instead.
     */
    private MediaService mService;

private TextView mTextCurrentTime;
private TextView mTextSongTime;

/**
 * Reassigned by updateSeekBarStyle to whichever of the three timeline bars is visible, so it does
 * not always refer to the bar found in findViews.
 */
private SeekBar mSeekBar;
private RatingBar mRatingBar;
private ImageView mShuffle;
private ImageView mPrevious;
private ImageView mNext;
private ImageView mRepeat;
private ImageView mPlayPause;
    private EllipsizingTextView mTextTitle;
    private EllipsizingTextView mTextAlbum;
    private EllipsizingTextView mTextArtist;
    private ImageView mAlbumArt;
    /**
     * Root of the inflated layout; updateSeekBarStyle looks the three timeline bars up from it on
     * every style refresh.
     */
    public View mFragmentView;
    private ImageView mFavorite;
    private Tools mTool;
    private Handler mHandler;
    /**
     * Last local item seen by localProgressRun, compared by path on each tick to decide whether
     * the song info needs redrawing.
     */
    private ItemFile mCurrentLocalFile;

    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Replaced on every getAlbumArt call with a DisplayListener bound to the item being loaded and
     * its blur target.
     */
    private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;
    /**
     * Spinner that updatePlaybackIconVisibility shows in place of the play/pause button while the
     * player is not ready or a seek request is in flight.
     */
    private ProgressBar mLoadingDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        mFragmentView = inflater.inflate(R.layout.layout_main_controller, container, false);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before the null check because it is what fetches mService from the
        // activity.
        init();
        if (mService != null) {
            findViews(mFragmentView);
            setViews();
        } else {
            // With no media service there is nothing to control, so the Launcher is restarted in a
            // new task with the existing task cleared.
            Intent intent = new Intent(getActivity(), Launcher.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getActivity().startActivity(intent);
        }
        CacheManager.trimCache(getActivity(), false);
    }

    @Override
    protected void init() {
        super.init();
        mUtilImageBlur = UtilImageBlur.getInstance(mContext);// 高斯模糊
        mTool = Tools.getInstance(mContext);
        mHandler = new Handler();
        // Precondition: mContext must be a PlayQueueActivity, otherwise this cast throws.
        mService = ((PlayQueueActivity) mContext).getMediaService();
        // Square artwork options sized to the photo layout width, with placeholder drawables for
        // empty, failed and loading states.
        mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(),  true, true,
                R.drawable.status_unknown_press, R.drawable.status_unknown_press,R.drawable.status_loading);

        ((PlayQueueActivity) mContext).mQueueControllerCommunicator = this;

        if (mService != null) {
            // Only set when a service exists; onDetach clears it again only if it still points to
            // this fragment.
            mService.mControllerPlayQueueCommunicator = this;

        }
    }

/**
 * Binds every control from the inflated layout; it is only called when mService is non-null, so
 * setViews and the runnables assume these fields are set.
 */
private void findViews(View view) {
    mAlbumArt = view.findViewById(R.id.image_albumart);

    mShuffle = view.findViewById(R.id.image_control_shuffle);
    mPrevious = view.findViewById(R.id.image_control_previous);
    mPlayPause = view.findViewById(R.id.image_control_playpause);
    mNext = view.findViewById(R.id.image_control_next);
    mRepeat = view.findViewById(R.id.image_control_repeat);

    mSeekBar = (SeekBar) view.findViewById(R.id.seekbar_timeline_offline);
    mRatingBar = view.findViewById(R.id.ratingbar);

    mTextTitle = view.findViewById(R.id.text_songtitle);
    mTextAlbum = view.findViewById(R.id.text_album);
    mTextArtist = view.findViewById(R.id.text_artist);

    mTextCurrentTime = view.findViewById(R.id.text_current_time);
    mTextSongTime = view.findViewById(R.id.text_song_time);

    mBackground = view.findViewById(R.id.image_background);
    mFavorite = view.findViewById(R.id.image_favorite);
    mLoadingDialog = view.findViewById(R.id.controller_progressbar_loading);

    // Focus on the title, together with its selected state, is what a marquee-style TextView needs
    // to scroll.
    mTextTitle.requestFocus();
}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes the album art size after rotation using the shorter screen side. For example,
        // 1080x1920 keeps 1080 and 1920x1080 drops to 1080, so the art stays a 360x360 square in
        // both orientations.
        super.onConfigurationChanged(newConfig);

        int width = (int) UITool.getScreenWidth(getActivity()), height = (int) UITool.getScreenHeight(getActivity());

        //check screen landscape mode
        if(width > height)
            width = height;

        // The art is a square one third of the shorter side, vertically centred, with the list's
        // horizontal margin on both sides.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((width / 3), (width / 3));
        int px = getActivity().getResources().getDimensionPixelSize(R.dimen.list_margin_horizontal);
        mParams.setMargins(px, 0, px, 0);
        mParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mAlbumArt.setLayoutParams(mParams);
    }

    /**
     * Starts the progress loop for the current mode, wires all listeners, sizes the art and
     * applies the icon and seek bar styles.
     */
    private void setViews() {
        if (Global.isLocalPlay) {
            // Removing the other mode's runnable first keeps only one polling loop active.
            if (run != null)
                mHandler.removeCallbacks(run);
            // Local play starts its loop after one second; the loop itself fills in the song info
            // on its first tick.
            mHandler.postDelayed(localProgressRun, 1000);
        } else {
            if (localProgressRun != null)
                mHandler.removeCallbacks(localProgressRun);
            // In streaming or offline mode the song info is drawn right away, and
            // PlayPreparedEvent then restarts run when a song exists.
            updateCurrentSongInfo(getSongInfo());

            if (getSongInfo() != null) {
                PlayPreparedEvent();
            }
        }

        mShuffle.setOnClickListener(mControllerOnclickListener);
        mPrevious.setOnClickListener(mControllerOnclickListener);
        mPlayPause.setOnClickListener(mControllerOnclickListener);
        mNext.setOnClickListener(mControllerOnclickListener);
        mRepeat.setOnClickListener(mControllerOnclickListener);
        mFavorite.setOnClickListener(mControllerOnclickListener);

        // Selected text views are what a marquee TextView needs in order to scroll long titles.
        mTextTitle.setSelected(true);
        mTextAlbum.setSelected(true);
        mTextArtist.setSelected(true);

        mRatingBar.setOnRatingBarChangeListener(onRatingChangeListener);
        mSeekBar.setOnSeekBarChangeListener(onSeekChangeListener);

        // Same square sizing as onConfigurationChanged, applied here for the initial orientation.
        int width = (int) UITool.getScreenWidth(getActivity()), height = (int) UITool.getScreenHeight(getActivity());

        //check screen landscape mode
        if(width > height)
            width = height;

        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((width / 3), (width / 3));
        int px = getActivity().getResources().getDimensionPixelSize(R.dimen.list_margin_horizontal);
        mParams.setMargins(px, 0, px, 0);
        mParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mAlbumArt.setLayoutParams(mParams);

        // Runs after the listeners are set; updateSeekBarStyle may then swap mSeekBar to another
        // bar, and localProgressRun reattaches the seek listener on each tick.
        updatePlaybackStyle();

        LocalTool.setTypeFace(getActivity(), mTextTitle, TypeFaces.TYPEFACE.regular.name());
        LocalTool.setTypeFace(getActivity(), mTextAlbum, TypeFaces.TYPEFACE.light.name());
        LocalTool.setTypeFace(getActivity(), mTextArtist, TypeFaces.TYPEFACE.light.name());
    }

    /**
     * Returns the local queue's current item in local play, else the service's current song; it
     * can return null and needs mService to be non-null.
     */
    private ItemFile getSongInfo() {
        ItemFile mItem;
        if (Global.isLocalPlay) {
            mItem = mService.getLocalCurrentPlayItem();
        } else {
            mItem = mService.getCurrentPlayingSong();
        }
        return mItem;
    }

    /**
     * Handles all six controller buttons; the three string fields hold the next value computed for
     * a local command just before it is sent.
     */
    private View.OnClickListener mControllerOnclickListener = new View.OnClickListener() {
        String mPlayStatus;
        String mShuffleStatus;
        String mRepeat;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_favorite: {
                    // Toggles the favorite flag between "1" and "0" and swaps the icon before the
                    // server call; the button is hidden by updateCurrentSongInfo when there is no
                    // song.
                    if (getSongInfo().getFavorite().equalsIgnoreCase("1")) {
                        getSongInfo().setFavorite("0");
                        mFavorite.setImageResource(R.drawable.ic_favorite_false);
                    } else {
                        getSongInfo().setFavorite("1");
                        mFavorite.setImageResource(R.drawable.ic_favorite_true);
                    }
                    // Sends the updated item so the new favorite state is stored.
                    CGIController.getInstance(getActivity()).setFavoriteSong(getActivity(), getSongInfo());
                    break;
                }
                case R.id.image_control_shuffle: {
                    if (Global.isLocalPlay) {
                        // Local shuffle flips between "enabled" and "disabled" and sends the new
                        // value; the icon is not refreshed here but on the next localProgressRun
                        // tick.
                        mShuffleStatus = (mService.getLocalShuffle()
                                .equalsIgnoreCase("enabled"))
                                ? "disabled"
                                : "enabled";
                        CGIController.getInstance(getActivity()).localSetShuffle(mShuffleStatus);
                    } else {
                        // Streaming shuffle is toggled inside the service, so the icons can be
                        // refreshed immediately.
                        mService.setShuffle();
                        updatePlaybackStyle();
                    }
                    break;
                }
                case R.id.image_control_previous: {
                    if (Global.isLocalPlay) {
                        // Local previous, next and play/pause commands are all sent with -1 as the
                        // second argument.
                        mService.setLocalPlayback(CGIs.ENUM_PLAYBACK.previous.name(), -1);
                    } else {
                        mService.playPrevious(true);
                    }
                    break;
                }
                case R.id.image_control_playpause: {
                    if (Global.isLocalPlay) {
                        // If the local status reads "playing", a pause command is sent, otherwise
                        // a play command.
                        mPlayStatus = (mService.getLocalStatus()
                                .equalsIgnoreCase("playing"))
                                ? CGIs.ENUM_PLAYBACK.pause.name() : CGIs.ENUM_PLAYBACK.play.name();
                        mService.setLocalPlayback(mPlayStatus, -1);
                    } else {
                        // When the service reports playback status 0, playSong is called instead
                        // of toggling play and pause.
                        if (mService.getPlaybackStatus() == 0) {
                            mService.playSong();
                        } else {
                            mService.switchPlayPause();
                        }
                    }
                    // Icons are refreshed in both modes after a play/pause press.
                    updatePlaybackStyle();
                    break;
                }
                case R.id.image_control_next: {
                    if (Global.isLocalPlay) {
                        mService.setLocalPlayback(CGIs.ENUM_PLAYBACK.next.name(), -1);
                    } else {
                        mService.playNext(true);
                    }
                    break;
                }
                case R.id.image_control_repeat: {
                    if (Global.isLocalPlay) {
                        // Cycles local repeat none, one, all, then back to none; for example, a
                        // current value of "one" sends "all".
                        if (mService.getLocalRepeat().equalsIgnoreCase("none"))
                            mRepeat = "one";
                        else if (mService.getLocalRepeat().equalsIgnoreCase("one"))
                            mRepeat = "all";
                        else
                            mRepeat = "none";
                        CGIController.getInstance(getActivity()).localSetRepeat(mRepeat);
                    } else {
                        mService.setRepeat();
                        updatePlaybackStyle();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Reacts only to user changes; the rating is cut to an integer string, so 3.5 stars becomes
     * "3".
     */
    private RatingBar.OnRatingBarChangeListener onRatingChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            if (fromUser) {
                ItemFile mItem = getSongInfo();
                mItem.setRank(String.valueOf((int) mRatingBar.getRating()));
                // Offline, the rank is written to the local file and saved as reserved data;
                // online, it is sent to the server through rateSong.
                if (!Global.checkIsOnline()){
                    mTool.saveFile(mItem);
                    mTool.saveReservedData(getActivity(), mItem);
                }else {
                    CGIController.getInstance(getActivity()).rateSong(getActivity(), mItem);
                }
            }
        }
    };

    /**
     * Seeks when the user lets go of the thumb and pauses progress polling while the thumb is
     * dragged.
     */
    private SeekBar.OnSeekBarChangeListener onSeekChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Local seek is sent only when the local queue has items; the task restarts
            // localProgressRun three seconds after it finishes.
            if (Global.isLocalPlay) {
                if (mService.getLocalQueue() != null && mService.getLocalQueue().size() != 0) {
                    new TaskLocalSeekToPosition(CGIController.getInstance(getActivity()), seekBar.getProgress()).
                            executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                if (mService.getList() != null && mService.getList().size() != 0) {
                    // Compares the server app version with the literal minimum after removing "r"
                    // and splitting on dots, so "2.1.0.r807" becomes ["2","1","0","807"].
                    String[] mNasAppVersionCodes = LoginTool.mNasAppVersion.replace("r", "").split("\\.");
                    String[] mLeastNasAppVersionCodes = String.valueOf("2.1.0.r807").replace("r", "").split("\\.");
                    if (LoginTool.isNasAppVersionValid(mNasAppVersionCodes, mLeastNasAppVersionCodes)) {
                        // Online streaming seeks on the server first through the task, which then
                        // seeks the player; offline, only the MediaPlayer is moved and run is
                        // restarted.
                        if (Global.isOnline) {
                            String mPath;
                            try {
                                    // The song path is URL-encoded as UTF-8 because it is passed
                                    // to the seek request as a parameter.
                                    mPath = URLEncoder.encode(mService.getCurrentPlayingSong().getPath(), "utf-8");
                                new TaskStreamSeekToPosition(CGIController.getInstance(getActivity()), seekBar.getProgress(), mPath).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                            } catch (UnsupportedEncodingException e) {
                               e.printStackTrace();
                            }
                        } else {
                            mService.getMediaPlayer().seekTo(seekBar.getProgress());
                            mHandler.post(run);
                        }
                    } else {
                        // When the server version is below the minimum, the MediaPlayer is moved
                        // directly with no server call.
                        mService.getMediaPlayer().seekTo(seekBar.getProgress());
                        mHandler.post(run);
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the active polling loop so its updates do not move the thumb while the user
            // drags it.
            if (Global.isLocalPlay) {
                mHandler.removeCallbacks(localProgressRun);
            } else {
                mHandler.removeCallbacks(run);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // While dragging, both loops are stopped and the time label follows the thumb;
            // convertDuration gets true except in local play, the same flag each loop uses.
            if (fromUser) {
                mHandler.removeCallbacks(localProgressRun);
                mHandler.removeCallbacks(run);
                mTextCurrentTime.setText(Tools.getInstance(getActivity()).convertDuration(String.valueOf(progress), Global.isLocalPlay ? false : true));
            }
        }
    };

    /**
     * Local seek task whose completion resumes localProgressRun after three seconds, giving the
     * device time to report the new position.
     */
    private class TaskLocalSeekToPosition extends CGIController.TaskLocalSeekToPosition {
        public TaskLocalSeekToPosition(CGIController cgiController, int pos) {
            // Qualified super call, needed because the parent is an inner class of CGIController.
            cgiController.super(pos);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mHandler.postDelayed(localProgressRun, 3000);
        }
    }

    /**
     * Streaming seek task that shows the spinner during the request and then moves the local
     * player to the same position.
     */
    private class TaskStreamSeekToPosition extends CGIController.TaskStreamSeekToPosition {

        public TaskStreamSeekToPosition(CGIController cgiController, int pos, String path) {
            cgiController.super(pos, path);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides play/pause and shows the spinner until the server responds.
            updatePlaybackIconVisibility(false);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            updatePlaybackIconVisibility(true);
            // mPos is the position the task was built with, so the player lands where the server
            // was told to seek.
            mService.getMediaPlayer().seekTo(mPos);
            mHandler.post(run);
        }
    }

    /**
     * Progress loop for the MediaPlayer path, rescheduling itself every second while a song is
     * loaded.
     */
    private Runnable run = new Runnable() {
        public void run() {
            try {
                // Until the player is prepared, the spinner stays up and the check repeats every
                // second.
                if (!mService.isPrepared()) {
                    updatePlaybackIconVisibility(mService.isPrepared());
                    mHandler.postDelayed(run, 1000);
                    return;
                } else {
                    int total = mService.getMediaPlayer().getDuration();// 获取歌曲的总时长


                    // A negative duration or a playback status of 0 clears the timeline and ends
                    // the loop; PlayPreparedEvent or action 18 starts it again.
                    if (total < 0 || mService.getPlaybackStatus() == 0) {
                        mSeekBar.setProgress(0);
                        mTextCurrentTime.setText("--:--");
                        mTextSongTime.setText("--:--");
                        mHandler.removeCallbacks(this);
                        return;
                    }

                    // The bar's maximum is the duration in milliseconds, so progress maps directly
                    // to getCurrentPosition.
                    mSeekBar.setMax(total);// 设置滑动条的最大值

                    int currenttime = 0;
                    // getCurrentPosition can throw when the player is in an invalid state, so the
                    // tick is retried a second later instead of failing.
                    try {
                        currenttime = (mService.getMediaPlayer()).getCurrentPosition();
                    } catch (Exception e) {
                        mHandler.postDelayed(run, 1000);
                        return;
                    }
                    updatePlaybackIconVisibility(mService.isPrepared());
                    mTextCurrentTime.setText(
                            Tools.getInstance(getActivity()).convertDuration(String.valueOf(currenttime), true)
                    );

                    mTextSongTime.setText(
                            Tools.getInstance(getActivity()).convertDuration(String.valueOf(total), true)
                    );

                    mSeekBar.setProgress(currenttime);// 设置当前播放的时间

                    // Reached only in streaming or offline mode in practice; when local play and
                    // online are both set, this loop stops rescheduling.
                    if (Global.isLocalPlay && Global.isOnline)
                        return;
                    mHandler.postDelayed(run, 1000);// 间隔一秒更新一次
                }
            } catch (Exception e) {
                e.printStackTrace();
                mSeekBar.setProgress(0);
                mTextCurrentTime.setText("--:--");
                mHandler.removeCallbacks(run);
            }
        }
    };


    /**
     * Progress loop for local play, reading the time, duration and rank from the service's local
     * state.
     */
    private Runnable localProgressRun = new Runnable() {
        public void run() {
            // Reattaches the seek listener each tick because updatePlaybackStyle, called just
            // after, can point mSeekBar at a different bar.
            mSeekBar.setOnSeekBarChangeListener(onSeekChangeListener);
            updatePlaybackIconVisibility(true);
            updatePlaybackStyle();
            // An item without a path is treated like no item: placeholders are shown and the song
            // info is cleared.
            if (mService.getLocalCurrentPlayItem() != null && mService.getLocalCurrentPlayItem().getPath() != null) {
                // The first tick always draws the song info; later ticks redraw only when the path
                // differs, compared without case.
                if (mCurrentLocalFile == null) {
                    mCurrentLocalFile = mService.getLocalCurrentPlayItem();
                    updateCurrentSongInfo(mService.getLocalCurrentPlayItem());
                } else {
                    // refresh the song info only when the playing song has changed
                    if (!mService.getLocalCurrentPlayItem().getPath().equalsIgnoreCase(mCurrentLocalFile.getPath())) {
                        updateCurrentSongInfo(mService.getLocalCurrentPlayItem());
                    }
                    mCurrentLocalFile = mService.getLocalCurrentPlayItem();
                }

                mTextCurrentTime.setText(Tools.getInstance(getActivity()).convertDuration(String.valueOf(mService.getLocalCurrentTime()), false));
                mTextSongTime.setText(Tools.getInstance(getActivity()).convertDuration(mService.getLocalCurrentPlayItem().getDuration(), false));

                mSeekBar.setMax(mService.getLocalDuration());
                mSeekBar.setProgress(mService.getLocalCurrentTime());
                // An empty rank is shown as 0 stars; "4" becomes 4.0.
                mRatingBar.setRating(Float.parseFloat(
                        mCurrentLocalFile.getRank().equalsIgnoreCase("") ? "0" : mCurrentLocalFile.getRank()));
            } else {
                mTextCurrentTime.setText("--:--");
                mTextSongTime.setText("--:--");
                mSeekBar.setMax(0);
                mSeekBar.setProgress(0);
                updateCurrentSongInfo(null);
            }

            // Reschedules only while local play and online both hold, so switching modes ends this
            // loop on its next tick.
            if (Global.isLocalPlay && Global.isOnline)
                mHandler.postDelayed(this, 1000);// 间隔一秒更新一次
        }
    };

    /**
     * Shows exactly one of the three timeline bars (local, streaming or offline), points mSeekBar
     * at it, and hides it when there is nothing to play.
     */
    private void updateSeekBarStyle() {
        if (Global.isOnline) {
            if (Global.isLocalPlay) {
                mFragmentView.findViewById(R.id.seekbar_timeline_local).setVisibility(View.VISIBLE);
                mFragmentView.findViewById(R.id.seekbar_timeline_streaming).setVisibility(View.GONE);
                mFragmentView.findViewById(R.id.seekbar_timeline_offline).setVisibility(View.GONE);
                mSeekBar = (SeekBar) mFragmentView.findViewById(R.id.seekbar_timeline_local);
                // In local play the bar depends on the local queue being non-empty; the other two
                // bars depend on a current song.
                if (mService.getLocalQueue() == null || mService.getLocalQueue().size() == 0) {
                    mSeekBar.setVisibility(View.GONE);
                } else {
                    mSeekBar.setVisibility(View.VISIBLE);
                }
            } else {
                mFragmentView.findViewById(R.id.seekbar_timeline_local).setVisibility(View.GONE);
                mFragmentView.findViewById(R.id.seekbar_timeline_streaming).setVisibility(View.VISIBLE);
                mFragmentView.findViewById(R.id.seekbar_timeline_offline).setVisibility(View.GONE);
                mSeekBar = (SeekBar) mFragmentView.findViewById(R.id.seekbar_timeline_streaming);
                if (getSongInfo() == null) {
                    mSeekBar.setVisibility(View.GONE);
                } else {
                    mSeekBar.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mFragmentView.findViewById(R.id.seekbar_timeline_local).setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.seekbar_timeline_streaming).setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.seekbar_timeline_offline).setVisibility(View.VISIBLE);
            mSeekBar = (SeekBar) mFragmentView.findViewById(R.id.seekbar_timeline_offline);
            if (getSongInfo() == null) {
                mSeekBar.setVisibility(View.GONE);
            } else {
                mSeekBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the normal shuffle icon unless shuffle is on, in which case it returns the icon
     * tinted for local, streaming or offline mode.
     */
    private int getIconIdShuffle() {
        int iconId = R.drawable.ic_controller_shuffle_normal;

        if (Global.isOnline) {
            if (Global.isLocalPlay) {
                if (mService.getLocalShuffle().equalsIgnoreCase("enabled"))
                    iconId = R.drawable.ic_controller_shuffle_local;
            } else {
                if (mService.isShuffle())
                    iconId = R.drawable.ic_controller_shuffle_streaming;
            }
        } else {
            if (mService.isShuffle())
                iconId = R.drawable.ic_controller_shuffle_offline;
        }

        return iconId;
    }

    /**
     * Next and previous use mode-specific selectors: local and streaming when online, offline
     * otherwise.
     */
    private int getIconNext() {
        if (Global.isOnline) {
            if (Global.isLocalPlay) {
                return R.drawable.selector_controller_next_local;
            } else {
                return R.drawable.selector_controller_next_streaming;
            }
        } else {
            return R.drawable.selector_controller_next_offline;
        }
    }

    private int getIconPrevious() {
        if (Global.isOnline) {
            if (Global.isLocalPlay) {
                return R.drawable.selector_controller_back_local;
            } else {
                return R.drawable.selector_controller_back_streaming;
            }
        } else {
            return R.drawable.selector_controller_back_offline;
        }
    }

    /**
     * Besides choosing the icon, this sends an "action_filter" broadcast with the playpause action
     * on every icon refresh, when attached to an activity.
     */
    private int getIconIdPlayPause() {
        Intent intent = new Intent("action_filter");
        intent.putExtra("action", BroadcastType.ACTION.playpause.name());

        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }

        // Online local play shows pause when the local status is "playing"; the other modes show
        // pause when the playback status is 1, otherwise play.
        return Global.isOnline ? (Global.isLocalPlay
                ? mService.getLocalStatus().equalsIgnoreCase("playing") ? R.drawable.selector_controller_pause_local
                : R.drawable.selector_controller_play_local
                : mService.getPlaybackStatus() == 1 ? R.drawable.selector_controller_pause_streaming
                : R.drawable.selector_controller_play_streaming) :

                (mService.getPlaybackStatus() == 1 ? R.drawable.selector_controller_pause_offline
                        : R.drawable.selector_controller_play_offline);
    }

    /**
     * Local repeat maps "all" to the repeat-all icon and any other value except "none" to
     * repeat-one; the service modes map type 1 to all and any other non-zero type to one.
     */
    private int getIconIdRepeat() {
        int iconId = R.drawable.ic_controller_repeatall_normal;

        if (Global.isOnline) {
            if (Global.isLocalPlay) {
                if (!mService.getLocalRepeat().equalsIgnoreCase("none")) {
                    iconId = mService.getLocalRepeat().equalsIgnoreCase("all")
                            ? R.drawable.ic_controller_repeatall_local
                            : R.drawable.ic_controller_repeatone_local;
                }
            } else {
                if (mService.getRepeatType() != 0)
                    iconId = mService.getRepeatType() == 1 ? R.drawable.ic_controller_repeatall_streaming
                            : R.drawable.ic_controller_repeatone_streaming;
            }
        } else {
            if (mService.getRepeatType() != 0)
                iconId = mService.getRepeatType() == 1 ? R.drawable.ic_controller_repeatall_offline
                        : R.drawable.ic_controller_repeatone_offline;
        }

        return iconId;
    }

    /**
     * Builds the artwork request from the server IP, the session id and the URL-encoded artwork
     * path, then loads it into the art view with a listener that blurs the background.
     */
    private void getAlbumArt(ImageView imageview, ItemFile item, ImageView mBlurBackground) {
        mAnimateFirstDisplayListener = new DisplayListener(mBlurBackground, item);
        final String mUrl;

        try {
            mUrl = URLEncoder.encode(item.getArtwork(), "UTF-8");
            String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid=" + User.sid + "&file=" + mUrl;
            // Evicts this URL from the memory cache first, so artwork that changed under the same
            // path is fetched again.
            MemoryCacheUtils.removeFromCache(uriAPI, ImageLoader.getInstance().getMemoryCache());
            mImageLoader.displayImage(uriAPI, imageview, mDisplayImageOptions, mAnimateFirstDisplayListener);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seek bar style must be set before the icons; both depend on the current mode flags.
     */
    private void updatePlaybackStyle() {
        updateSeekBarStyle();
        updateIconStyle();
    }

    private void updateIconStyle() {
        mNext.setImageResource(getIconNext());
        mPrevious.setImageResource(getIconPrevious());
        mShuffle.setImageResource(getIconIdShuffle());
        mRepeat.setImageResource(getIconIdRepeat());
        mPlayPause.setImageResource(getIconIdPlayPause());
    }

    /**
     * With a null item, clears the labels, hides the art, favorite and rating, and disables the
     * transport buttons; otherwise fills them in and schedules the artwork load.
     */
    private void updateCurrentSongInfo(ItemFile item) {
        // Asks the activity to refresh its playback colour whenever the song info changes.
        if (((PlayQueueActivity) getActivity()) != null) {
            ((PlayQueueActivity) getActivity()).updatePlayBackColor();
        }
        if (item == null) {
            mRatingBar.setRating(Float.parseFloat("0"));
            mTextTitle.setText("");
            mTextAlbum.setText("");
            mTextArtist.setText("");
            mFavorite.setVisibility(View.GONE);
            mRatingBar.setVisibility(View.GONE);
            mFavorite.setImageResource(R.drawable.ic_favorite_false);
            mAlbumArt.setImageResource(R.drawable.status_unknown_press);
            mAlbumArt.setVisibility(View.GONE);
            mBackground.setImageDrawable(null);
            // Falls back to the activity's resources when mContext is null, and skips the colour
            // when neither is available.
            if (mContext != null) {
                mBackground.setBackgroundColor(mContext.getResources().getColor(R.color.gray29));
            } else {
                if (getActivity() != null) {
                    mBackground.setBackgroundColor(getActivity().getResources().getColor(R.color.gray29));
                }
            }

            mPlayPause.setEnabled(false);
            mNext.setEnabled(false);
            mPrevious.setEnabled(false);
        } else {
            mPlayPause.setEnabled(true);
            mNext.setEnabled(true);
            mPrevious.setEnabled(true);
            mFavorite.setVisibility(View.VISIBLE);
            mRatingBar.setVisibility(View.VISIBLE);
            mAlbumArt.setVisibility(View.VISIBLE);
            // Waits for the art view's first draw so its size is known, removes the listener so it
            // fires once, then loads the art two seconds later.
            mAlbumArt.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mAlbumArt.getViewTreeObserver().removeOnPreDrawListener(this);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The delayed load is skipped if the fragment has been
                                    // detached during the delay.
                                    if(getActivity() != null) {
                                        // Offline, the cover comes from UtilGetAlbumArt, which
                                        // also fills the blurred background; online, an empty
                                        // artwork path shows the placeholder on gray.
                                        if (!Global.checkIsOnline()) {
                                            // 高斯模糊
                                            UtilGetAlbumArt.getInstance(getActivity()).getCover(mAlbumArt, "0", item, getPhotoCoverWidth(), mBackground);

                                        } else {
                                            if (item.getArtwork().equalsIgnoreCase("")) {
                                                mAlbumArt.setImageResource(R.drawable.status_unknown_press);
                                                mBackground.setBackgroundColor(getActivity().getResources().getColor(R.color.gray29));
                                            } else {
                                                getAlbumArt(mAlbumArt, item, mBackground);
                                            }
                                        }
                                    }
                                }
                            }, 2000);
                            return true;
                        }
                    });
            mFavorite.setImageResource(item.getFavorite().equalsIgnoreCase("1") ? R.drawable.ic_favorite_true : R.drawable.ic_favorite_false);
            // An empty rank shows 0 stars, as in localProgressRun.
            mRatingBar.setRating(Float.parseFloat(item.getRank().equalsIgnoreCase("") ? "0" : item.getRank()));
            mTextTitle.setText(item.getTitle());
            mTextAlbum.setText(item.getAlbum());
            mTextArtist.setText(item.getArtist());


            // One-shot listener that pins the title to its first measured width and height and
            // drops its weight, so later layout passes keep that size; the parent must be a
            // LinearLayout for this cast.
            mTextTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)view.getLayoutParams();
                    params.width=right-left;
                    params.height=bottom-top;
                    params.weight=0;
                    view.removeOnLayoutChangeListener(this);
                    view.setLayoutParams(params);
                }
            });
            mTextTitle.setSelected(true);
            mTextTitle.requestFocus();
        }
    }

    /**
     * Swaps the play/pause button and the spinner; INVISIBLE keeps the button's space so the
     * layout does not shift.
     */
    public void updatePlaybackIconVisibility(boolean isVisible) {
        mPlayPause.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        mPlayPause.setEnabled(isVisible);
        mLoadingDialog.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Handles action codes forwarded from the activity; codes other than 18, 27 and 37 only reach
     * the superclass.
     */
    @Override
    public void passDataToFragment(int action) {
        super.passDataToFragment(action);
        switch (action) {
            // Action 18 restarts the polling loop for the current mode; outside local play it also
            // redraws the song info and the icons.
            case 18: {
                if (Global.isLocalPlay) {
                    if (run != null)
                        mHandler.removeCallbacks(run);
                    mHandler.post(localProgressRun);
                } else {
                    if (localProgressRun != null)
                        mHandler.removeCallbacks(localProgressRun);
                    mHandler.post(run);
                    updateCurrentSongInfo(getSongInfo());
                    updatePlaybackStyle();
                }
                break;
            }
            // Action 27 only refreshes the seek bar and icons.
            case 27: {
                updatePlaybackStyle();
                break;
            }
            // Action 37: in local play, a "playing" status sends play and any other status sends
            // pause and clears the times; otherwise status 1 calls playSong and any other status
            // pauses and resets the MediaPlayer.
            case 37: {
                if (Global.isLocalPlay) {
                    if (mService.getLocalStatus().equalsIgnoreCase("playing")) {
                        CGIController.getInstance(getActivity()).localPlayPause(CGIs.ENUM_PLAYBACK.play.name(), -1);
                    } else {
                        CGIController.getInstance(getActivity()).localPlayPause(CGIs.ENUM_PLAYBACK.pause.name(), -1);
                        mTextCurrentTime.setText("--:--");
                        mTextSongTime.setText("--:--");
                    }
                } else {
                    if (mService.getPlaybackStatus() == 1) {
                        mService.playSong();
                    } else {
                        mService.getMediaPlayer().pause();
                        mService.getMediaPlayer().reset();

                        mTextCurrentTime.setText("--:--");
                        mTextSongTime.setText("--:--");
                    }
                }
                break;
            }
        }
    }


    /**
     * Called by the service when a song starts; outside local play the timeline is cleared and the
     * spinner stays up until the player is prepared.
     */
    @Override
    public void PlayBackEvent(ItemFile item) {
        if (Global.isLocalPlay) {
            updateCurrentSongInfo(item);
        } else {
            mSeekBar.setProgress(0);
            mTextCurrentTime.setText("--:--");
            mTextSongTime.setText("--:--");
            updatePlaybackIconVisibility(mService.isPrepared());
            updateCurrentSongInfo(item);
        }
    }

    /**
     * Outside local play, removes run before posting it so a second prepare event cannot start two
     * loops.
     */
    @Override
    public void PlayPreparedEvent() {
        if (Global.isLocalPlay) {
            updateCurrentSongInfo(getSongInfo());
        } else {
            updatePlaybackIconVisibility(mService.isPrepared());
            updatePlaybackStyle();
            mHandler.removeCallbacks(run);
            mHandler.post(run);
        }
    }

    @Override
    public void PlayPauseEvent(boolean isPlay) {
        updatePlaybackStyle();
    }

    /**
     * The activity's action codes go through the same handling as passDataToFragment.
     */
    @Override
    public void mQueueControllerCommunicator(int actionCode) {
        passDataToFragment(actionCode);
    }

    /**
     * The item variant has no effect in this fragment.
     */
    @Override
    public void mQueueControllerCommunicator(ItemFile item) {
    }

    /**
     * Saves the bar's rating as a float string, so 3 stars becomes "3.0"; offline it only writes
     * the file, online it calls rateSong.
     */
    public void setRating() {
        ItemFile mItem = getSongInfo();
        mItem.setRank(String.valueOf(mRatingBar.getRating()));
        if (!Global.checkIsOnline()) {
            mTool.saveFile(mItem);
        } else {
            CGIController.getInstance(getActivity()).rateSong(getActivity(), mItem);
        }
    }

    /**
     * Stops both loops and clears the communicator references only if they still point here, so a
     * newer fragment's registration is kept.
     */
    @Override
    public void onDetach() {
        if (localProgressRun != null)
            mHandler.removeCallbacks(localProgressRun);
        if (run != null)
            mHandler.removeCallbacks(run);
        if (mService != null && mService.mControllerPlayQueueCommunicator == this)
            mService.mControllerPlayQueueCommunicator = null;
        if (getActivity() instanceof PlayQueueActivity
                && ((PlayQueueActivity) getActivity()).mQueueControllerCommunicator == this)
            ((PlayQueueActivity) getActivity()).mQueueControllerCommunicator = null;
        super.onDetach();
    }

    /**
     * Fades artwork in only the first time a URI is shown and blurs it into the background each
     * time a load completes.
     */
    public static class DisplayListener extends UITool.AnimateFirstDisplayListener {

        /**
         * Static and synchronized, so the set of already-faded URIs is shared by every listener
         * instance and every load callback.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        ImageView mBlurBackground;
        ItemFile item;

        public DisplayListener(ImageView mBlurBackground, ItemFile item) {
            this.mBlurBackground = mBlurBackground;
            this.item = item;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // 500 ms fade on first display; later loads of the same URI appear without
                    // animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }

                // The blur uses the static mUtilImageBlur, so init must have run before any
                // artwork load completes.
                if (mBlurBackground != null)
                    mUtilImageBlur.startImageBlurTask(imageView, mBlurBackground, item);
            }
        }
    }
}
