/*
 * Base activity that sets up shared app services and reacts to download and playback error
 * broadcasts. onCreate calls init, which builds the helpers and a ServiceConnection; once
 * connected, that connection publishes the MediaService in the static Global.mMediaService.
 * onResume registers two receivers and onPause unregisters them, so errors reach errorHandle only
 * while the activity is in front. onResume also reads Global's wasInBackground flag and may ask
 * UtilReconnection to check the connection. Volume keys go either to the app's local playback
 * controller or to the system music stream. Nested communicator interfaces carry int or ItemFile
 * messages to fragments.
 */
package com.velveza.aimusic;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.velveza.aimusic.adapters.ViewPagerAdapter;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.interfaces.ActivityFragmentInterface;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.utilities.LocalTool;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilReconnection;
import com.velveza.aimusic.utilities.UtilVolumeController;
import com.velveza.aimusics.R;
import com.velveza.library.PermissionHelper;
import com.velveza.library.login.LoginTool;
import com.velveza.task.define.TaskDefine;
import com.velveza.ui.login.AlertMessageController;
import com.velveza.ui.utilities.UITool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends PermissionHelper and answers fragments through ActivityCommunicator.
 */
public class BaseActivity extends PermissionHelper implements ActivityFragmentInterface.ActivityCommunicator {

    protected LoginTool mLoginTool;
    protected Tools mTool;
    protected LocalTool mLocalTool;
    /**
     * Fragment listeners are kept as public fields. In this class only mFragmentCommunicator,
     * mFragmentCommunicatorKeyword and mFragmentCommunicatorUpload are called, through the
     * sendMsgToFragment methods.
     */
    public MainCommunicator mMainCommunicator;
    public QueueCommunicator mQueueCommunicator;
    public ActivityFragmentInterface.FragmentCommunicatorKeyword mFragmentCommunicatorKeyword;
    public QueueControllerCommunicator mQueueControllerCommunicator;
    public RANDOMCommunicator mRANDOMCommunicator;
    public RANKCommunicator mRANKCommunicator;
    public RACommunicator mRACommunicator;
    public MPCommunicator mMPCommunicator;
    public RPCommunicator mRPCommunicator;
    public AlertMessageController mAlertMessageController;
    public ActivityFragmentInterface.FragmentCommunicatorUpload mFragmentCommunicatorUpload;
    public static int WRITE_REQUEST_CODE = 42;

    public ActivityFragmentInterface.FragmentCommunicator mFragmentCommunicator;
    protected ViewPagerAdapter mOnlineViewPagerAdapter;
    protected ViewPagerAdapter mOfflineViewPagerAdapter;
    /**
     * Set in onServiceConnected, so it stays null until the media service connection is
     * established.
     */
    protected MediaService.MusicBinder mMusicBinder;
    protected ServiceConnection mServiceConnection;
    protected Global mGlobal;

    public AudioManager mAudioManager;
    protected Handler mHandler;

    /**
     * Both receivers are created anew on every onResume and unregistered in onPause, so each
     * registration is paired with one removal.
     */
    private BroadcastReceiver mDownloadReceiver;
    private BroadcastReceiver mCheckPlayReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // init builds the helpers and the ServiceConnection right after super.onCreate, before any
        // code that follows in a subclass's onCreate.
        init();

        // 小尺寸裝置禁止旋轉
        if(UITool.getDeviceInch(this)<= UITool.ROTATE_DEVICE_INCH){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Global myApp = (Global) getApplication();
        // Paired with stopActivityTransitionTimer in onResume.
        myApp.startActivityTransitionTimer();


        // unregisterReceiver throws for a receiver that is not registered. The catch logs it so
        // onPause itself does not fail.
        try {
            unregisterReceiver(mDownloadReceiver);
            unregisterReceiver(mCheckPlayReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setReceiver() {
        IntentFilter iDownloadFilter = new IntentFilter(TaskDefine.DOWNLOAD_HELPER);
        mDownloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only DOWNLOAD_ERROR actions are handled. The error JSON and the file name go to
                // errorHandle, and an intent without ERROR_MESSAGE is ignored.
                String action = intent.getStringExtra(TaskDefine.ACTION);
                // 下載
                if (action.equalsIgnoreCase(TaskDefine.DOWNLOAD_ERROR)) {
                    String value = intent.getStringExtra(TaskDefine.ERROR_MESSAGE);
                    String mFileTitle = intent.getStringExtra(TaskDefine.FILE_NAME);
                    if(value!=null){
                        errorHandle(value, mFileTitle);
                    }
                }
            }
        };
        // RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to this
        // receiver.
        ContextCompat.registerReceiver(this, mDownloadReceiver, iDownloadFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // 播放
        IntentFilter iCheckPlayFilter = new IntentFilter("filter_play_song_error");
        mCheckPlayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Playback errors pass the literal tag "play" in place of a file name. errorHandle
                // uses that tag to choose a toast over a dialog.
                String action = intent.getStringExtra("action");
                if (action.equalsIgnoreCase("get_error")) {
                    String response = intent.getStringExtra("error_message");
                    errorHandle(response, "play");
                }
            }
        };
        ContextCompat.registerReceiver(this, mCheckPlayReceiver, iCheckPlayFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume to match the unregistration in onPause.
        setReceiver();
        Global myApp = (Global) getApplication();
        // wasInBackground is read before stopActivityTransitionTimer runs. When it is set,
        // UtilReconnection checks whether the connection is still valid.
        if (myApp.wasInBackground) {
            UtilReconnection.getInstance(this).checkConnectionValid(this);
        }
        myApp.stopActivityTransitionTimer();

    }

    protected void init() {
        // The application context is cast to Global, so the app must use Global as its Application
        // class or this cast throws.
        mGlobal = (Global) getApplicationContext();
        mLoginTool = new LoginTool(this);
        mLocalTool = new LocalTool(this);
        mAlertMessageController = new AlertMessageController(this);
        mTool = Tools.getInstance(this);
        // Only creates the ServiceConnection callback; no bind call is made here.
        setupMediaServiceConnection();
        mHandler = new Handler();
        // Used by onKeyDown for the system music stream when local playback is off.
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Does nothing in this class.
     */
    public void passDataToActivity(int someValue) {
    }

    /**
     * Skipped silently when no fragment listener is set.
     */
    protected void sendMsgToFragment(int someValue) {
        if (mFragmentCommunicator != null) {
            mFragmentCommunicator.passDataToFragment(someValue);
        }
    }

    protected void sendMsgToFragment(ItemFile item){
        mFragmentCommunicator.passDataToFragment(item);
    }

    protected void sendMsgToFragment(String keyword){
        mFragmentCommunicatorKeyword.passDataToFragment(keyword);
    }

    protected void sendMsgToFragmentSearch(ItemFile item){
        mFragmentCommunicatorKeyword.passDataToFragment(item);
    }

    protected void sendMsgToFragmentUpload(int progress){
        mFragmentCommunicatorUpload.passDataToFragment(progress);
    }

    /**
     * Empty in this class.
     */
    public void PlayEventLauncher(ItemFile mFiles) {
    }

    private void setupMediaServiceConnection() {
        mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.v("BaseActivity", "onServiceDisconnected");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.v("BaseActivity", "onServiceConnected");
                // The binder is cast to MediaService.MusicBinder, so this connection only fits
                // MediaService. The service is then shared through the static
                // Global.mMediaService, which onKeyDown reads for local volume, and its list is
                // reset with null.
                mMusicBinder = (MediaService.MusicBinder) service;
                Global.mMediaService = mMusicBinder.getService();
                Global.mMediaService.setList(null);
            }
        };
    }

    /**
     * Each communicator interface adds, on top of FragmentCommunicator, an int and an ItemFile
     * overload named after itself. The matching public fields hold the listeners that implement
     * them.
     */
    public interface MPCommunicator extends ActivityFragmentInterface.FragmentCommunicator {
        void mMPCommunicator(int someValue);
        void mMPCommunicator(ItemFile item);
    }

    public interface RACommunicator extends ActivityFragmentInterface.FragmentCommunicator {
        void mRACommunicator(int someValue);
        void mRACommunicator(ItemFile item);
    }
    public interface RPCommunicator extends ActivityFragmentInterface.FragmentCommunicator {
        void mRPCommunicator(int someValue);
        void mRPCommunicator(ItemFile item);
    }
    public interface RANDOMCommunicator extends ActivityFragmentInterface.FragmentCommunicator {
        void mRANDOMCommunicator(int someValue);
        void mRANDOMCommunicator(ItemFile item);
    }

    public interface RANKCommunicator extends ActivityFragmentInterface.FragmentCommunicator {
        void mRANKCommunicator(int someValue);
        void mRANKCommunicator(ItemFile item);
    }

    public interface MainCommunicator extends ActivityFragmentInterface.FragmentCommunicator {
        void mMainCommunicator(int someValue);
        void mMainCommunicator(ItemFile item);
    }

    public interface QueueCommunicator extends ActivityFragmentInterface.FragmentCommunicator {
        void mQueueCommunicator(int someValue);
        void mQueueCommunicator(ItemFile item);
    }

    public interface QueueControllerCommunicator extends ActivityFragmentInterface.FragmentCommunicator {
        void mQueueControllerCommunicator(int someValue);
        void mQueueControllerCommunicator(ItemFile item);
    }

    /**
     * Asks the user to confirm, with the limit shown in megabytes: a limit of 500 puts "500 MB"
     * into the UP_TO_LIMIT_HINT text.
     */
    protected void showDownloadLimitDialog(final int limit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.CONFIRMATION));
        builder.setMessage(getString(R.string.UP_TO_LIMIT_HINT, limit + " MB"));
        builder.setNegativeButton(getString(R.string.CANCEL),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(getString(R.string.YES),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // On YES, the value 1 goes to the fragment listener (skipped if none) and
                        // an "action_filter" broadcast carries download_limit_notification as its
                        // action. Cancel only dismisses.
                        sendMsgToFragment(1);
                        Intent intent = new Intent("action_filter");
                        intent.putExtra("action", BroadcastType.ACTION.download_limit_notification.name());
                        sendBroadcast(intent);
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for volume keys so the default handling does not also act on them. Any
        // other key goes to the superclass, whose result is returned.
        boolean consume = true;

        // Global.mMediaService must be connected whenever isLocalPlay is true. Its volume is
        // treated on a 0–100 scale in steps of 10. The key shows the UtilVolumeController popup
        // while the read value is under 100 (up) or at least 0 (down).
        if(Global.isLocalPlay) {
            int mVolume = Global.mMediaService.getLocalVolume();
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (mVolume < 100) {
                        mVolume += 10;
                        UtilVolumeController.getInstance(this).showVolumeController(this);
                    }
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (mVolume >= 0) {
                        mVolume -= 10;
                        UtilVolumeController.getInstance(this).showVolumeController(this);
                    }
                    break;
                default:
                    consume = super.onKeyDown(keyCode, event);
            }
        }else{
            // System path: one step per press, clamped to the range 0 to max. For example, at 15
            // of 15 an up press sets 15 again, and at 0 a down press sets 0. FLAG_SHOW_UI shows
            // the system volume panel.
            int mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if(mVolume < maxVolume){
                        mVolume++;
                    }
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, AudioManager.FLAG_SHOW_UI);
                    break;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if(mVolume >= 1 ){
                        mVolume--;
                    }
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, AudioManager.FLAG_SHOW_UI);
                    break;
                default:
                    consume = super.onKeyDown(keyCode, event);
            }
        }
        return consume;
    }

    /**
     * Kept so that a new playback error toast cancels the previous one instead of queuing behind
     * it.
     */
    private Toast errorToast;
    /**
     * Parses the server reply as JSON. A missing success field counts as "false" and a missing
     * error_code as "0000". Only code 5041 gets a reaction: a toast for playback, or an OK dialog
     * for downloads. Other codes and successful replies are ignored.
     */
    private void errorHandle(String response, String mFileTitle) {

        try {
            JSONObject jobj = new JSONObject(response);
            String mSuccess = jobj.optString("success", "false");

            if (mSuccess.equals("false")) {
                String errorCode = jobj.optString("error_code", "0000");
                switch (errorCode) {
                    case "5041":
                        if(mFileTitle.equals("play")){
                            if(errorToast!=null){
                                errorToast.cancel();
                            }
                            errorToast = Toast.makeText(this
                                    , R.string.error_message_of_playing
                                    , Toast.LENGTH_SHORT);
                            errorToast.show();
                        }else{
                            new AlertDialog.Builder(this)
                                    .setMessage(getString(R.string.error_message_of_download))
                                    .setNegativeButton(R.string.OK, new DialogInterface.OnClickListener() {
                                        // The empty handler still closes the dialog, because
                                        // AlertDialog buttons dismiss it by default.
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .show();
                        }
                        break;
                    default:
                        break;
                }
            }

        } catch (JSONException e) {
            // A reply that cannot be parsed is only logged.
            e.printStackTrace();
        }
    }

}
