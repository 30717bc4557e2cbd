/*
 * Holds app-wide state as the Application subclass: static mode flags, the current server, media
 * service and output devices, plus instance target paths and a bitmap cache that activities reach
 * by casting the application context. At startup it sets up the shared image loader, the app lock
 * and an observer on external audio in the MediaStore. It is also the accelerometer listener that
 * Launcher registers, and every second strong reading advances playback, either through the remote
 * controller when both online and local play are set or through the media service. A timer pair
 * marks the app as backgrounded unless stopped within two seconds.
 */
package com.velveza.aimusic;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;

import com.velveza.aimusic.beans.ItemDeviceType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.utilities.UtilUriObserver;
import com.velveza.decoder.SmartUriDecoder;
import com.velveza.library.login.Server;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.wordpress.passcodelock.AppLockManager;

public class Global extends Application implements SensorEventListener {
    
    /**
     * Compared against the scaled force from onSensorChanged: a summed axis change of 20 over 100
     * ms gives 20 / 100 * 10000 = 2000, which passes; a change of 10 gives 1000, which does not.
     */
    private static final int FORCE_THRESHOLD = 1500;
    
    
    public static final String PACKAGE_NAME = "com.velveza.aimusics";

    public static ImageLoaderConfiguration config;

    // mode check
    public static boolean isOnline = false;
    public static boolean isLocalPlay = false;

    // check life
    public static boolean isLaunchNormally = false;

    public ArrayList<Uri> mShareExternalUris;

    /** Server */
    public static Server mCurrentServer;

    // MediaService
    public static MediaService mMediaService;

    // local
    public static ItemFile mTargetPlaylist;
    public static String mKeyword = "";

    public static int mUserPermission = -1;

    // output device list
    public static ArrayList<ItemDeviceType> mOutputDeviceList;

    public String mOnlineTargetPath;
    public String mLocalTargetPath;
    public String mInstantTargetPath;
    public LruCache<String, Bitmap> lruImageCache;

    public static String SG_CONFIG_AUTO_REMOVE_MEDIA_LINK = "FALSE";
    public static String SG_CONFIG_LANGUAGE = "";
    public static String SG_CONFIG_RESAMPLE = "enabled";
    public static String SG_CONFIG_DEF_TRANSCODE = "mp3";
    public boolean goManager = false;

    public boolean isFromAiMaster;
    public Server mAiMasterSourceServer;

    public List<Sensor> sensor;
    public SensorManager sensorManager;

    /**
     * Counts readings above the threshold and resets on reaching 2; readings below the threshold
     * leave it unchanged, so the two strong readings need not be consecutive.
     */
    private int shakeCount = 0;

    /**
     * These start at 0, so the first accepted reading is measured against a zero vector.
     */
    private float last_x, last_y, last_z;
    private float current_x, current_y, current_z, currentForce;

    /**
     * Index positions into SensorEvent.values for each axis.
     */
    private final int DATA_X = SensorManager.DATA_X;
    private final int DATA_Y = SensorManager.DATA_Y;
    private final int DATA_Z = SensorManager.DATA_Z;

    /**
     * Starting at -1 lets the first event pass the 100 ms gate, since any current time minus -1
     * exceeds 100.
     */
    private long lastUpdate = -1;

    public static boolean DEBUG_MODE = false;
    public InputStream GIS;
    
    /**
     * Set to true by the timer task on the Timer's own thread and back to false by
     * stopActivityTransitionTimer.
     */
    public boolean wasInBackground;
    private Timer mActivityTransitionTimer;
    private TimerTask mActivityTransitionTimerTask;
    private final long MAX_ACTIVITY_TRANSITION_TIME_MS = 2000;

    @Override
    public void onCreate() {
        super.onCreate();
        // cache setting
        initImageLoader(getApplicationContext());

         
        // The app lock is set up only on API 11 and later, with the Launcher activity passed as
        // the one activity the lock is disabled for.
        if (Build.VERSION.SDK_INT >= 11) {
            AppLockManager.getInstance().enableDefaultAppLockIfAvailable(this);
            String disableLockActs[] = { "Launcher" };
            AppLockManager.getInstance().getCurrentAppLock().setDisabledActivities(disableLockActs);
        }

        // register observer
        UtilUriObserver observer = new UtilUriObserver(new Handler());
        // With notifyForDescendants false, only changes posted on this exact URI reach the
        // observer, not those posted on individual track URIs beneath it.
        getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                false, observer);

        // Static and recreated on each process start, so any earlier contents are dropped.
        mOutputDeviceList = new ArrayList<ItemDeviceType>();
    }

    public static void initImageLoader(Context context) {
        // Wraps the stock decoder in SmartUriDecoder with the content resolver, stores the built
        // config in the static field and initialises the ImageLoader singleton with it.
        ImageDecoder smartUriDecoder = new SmartUriDecoder(context.getContentResolver(), new BaseImageDecoder(false));
        config = new ImageLoaderConfiguration.Builder(context).imageDecoder(smartUriDecoder).build();
        ImageLoader.getInstance().init(config);

    }

    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public void setLocalTargetPath(String targetPath) {
        mLocalTargetPath = targetPath;
    }

    public void setOnlineTargetPath(String targetPath) {
        mOnlineTargetPath = targetPath;
    }

    public void setInstantTargetPath(String targetPath) {
        mInstantTargetPath = targetPath;
    }

    public String getLocalTargetPath() {
        return mLocalTargetPath;
    }

    public String getOnlineTargetPath() {
        return mOnlineTargetPath;
    }

    public String getInstantTargetPath() {
        return mInstantTargetPath;
    }

    public static boolean checkIsLocalPlay() {
        return isLocalPlay;
    }

    public static void setIsLocalPlay(boolean b) {
        Global.isLocalPlay = b;
    }

    public static boolean checkIsOnline() {
        return isOnline;
    }

    /**
     * Clears isLocalPlay as a side effect, so callers that want online local play must call
     * setIsLocalPlay(true) after this, not before.
     */
    public static void setIsOnline(boolean b) {
        isLocalPlay = false;
        Global.isOnline = b;
    }

    public static void setCurrentServer(Server currentServer) {
        mCurrentServer = currentServer;
    }

    /**
     * Besides returning the manager, this refreshes the sensor field with the accelerometer list,
     * which callers read right after calling it.
     */
    public SensorManager getSensorManager() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensor = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        return sensorManager;
    }

    public void setSensorManager(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            if (event.values.length >= 3) {

                long curTime = System.currentTimeMillis();
                // only allow one update every 100ms.
                if ((curTime - lastUpdate) > 100) {
                    // The gate above guarantees diffTime is over 100, so the division below never
                    // divides by zero.
                    long diffTime = (curTime - lastUpdate);
                    lastUpdate = curTime;
                    current_x = event.values[DATA_X];
                    current_y = event.values[DATA_Y];
                    current_z = event.values[DATA_Z];

                    currentForce = Math.abs(current_x + current_y + current_z - last_x - last_y - last_z) / diffTime
                            * 10000;

                    if (currentForce > FORCE_THRESHOLD) {
                        shakeCount++;

                        // Two counted readings trigger one skip to the next track, then counting
                        // starts again from zero.
                        if (shakeCount == 2) {
                            shakeCount = 0;
                            try {
                                // Online local play sends a "next" command through the controller;
                                // every other case advances the in-app media service.
                                if (isOnline && isLocalPlay) {

                                    // local play
                                    CGIController.getInstance(this).localPlayPause(CGIs.ENUM_PLAYBACK.next.name(), -1);

                                } else {
                                    // Playback advances only when a service exists and its list is
                                    // non-null and non-empty; any exception from either path is
                                    // printed and swallowed.
                                    if (mMediaService != null) {
                                        if (mMediaService.getList() != null) {
                                            if (mMediaService.getList().size() > 0) {
                                                mMediaService.playNext(false);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The baseline is updated on every accepted reading, including ones below the
                    // threshold.
                    last_x = current_x;
                    last_y = current_y;
                    last_z = current_z;
                }

            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    
    /**
     * Each call creates a new Timer; if stopActivityTransitionTimer is not called within 2000 ms,
     * the task sets wasInBackground to true.
     */
    public void startActivityTransitionTimer() {
		this.mActivityTransitionTimer = new Timer();
		this.mActivityTransitionTimerTask = new TimerTask() {
			@Override
			public void run() {
				Global.this.wasInBackground = true;
			}
		};

		this.mActivityTransitionTimer.schedule(mActivityTransitionTimerTask,
				MAX_ACTIVITY_TRANSITION_TIME_MS);
	}

	/**
	 * Cancels whatever task and timer the last start created and clears the flag; calling it
	 * before any start only clears the flag.
	 */
	public void stopActivityTransitionTimer() {
		if (this.mActivityTransitionTimerTask != null) {
			this.mActivityTransitionTimerTask.cancel();
		}

		if (this.mActivityTransitionTimer != null) {
			this.mActivityTransitionTimer.cancel();
		}

		this.wasInBackground = false;
	}

}
