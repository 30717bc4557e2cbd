package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.velveza.aimusics.cast.bean.CastDeviceModel;

import java.util.ArrayList;
import java.util.Observable;

/**
 * The output device: the phone (outputMode 0) or a sound device of the NAS (outputMode 1).
 * Observers (the player, the mini player) are told when applyOutput switches it.
 */
public final class ConnectionState extends Observable {
    public static ConnectionState instance;

    public int outputMode = 0;
    public int connectionId = 0;
    public ArrayList castDevices;
    public CastDeviceModel currentDevice;
    /**
     * The NAS player's volume from its last progress (PlaybackQueueManager.onPlayProgress): the
     * queue screen's volume bar follows it (the NAS's progress handler names it volumeLiveData).
     */
    public MutableLiveData connectionLiveData = new MutableLiveData();

    public static ConnectionState getInstance() {
        if (instance == null) {
            instance = new ConnectionState();
        }
        return instance;
    }

    public static ConnectionState getState() {
        return getInstance();
    }

    /** True while the phone plays; false while the NAS's player does. */
    public boolean isLocalPlayback() {
        return outputMode == 0;
    }

    public boolean isConnected() {
        return isLocalPlayback();
    }

    public boolean isLocalDevice() {
        return isLocalPlayback();
    }

    public boolean isLocalMode() {
        return isLocalPlayback();
    }

    public boolean isActive() {
        return isLocalPlayback();
    }

    /** The NAS player's progress is not polled while the phone plays. */
    public boolean isBlocked() {
        return isLocalPlayback();
    }

    public void setSelectedDevice(CastDeviceModel device) {
        if (device == null) {
            device = new CastDeviceModel();
            device.setDevName(Build.MODEL);
            device.setSelected(true);
            device.setDevID(-1);
        }
        currentDevice = device;
    }

    public boolean matches(ConnectionState other) {
        return other != null && other.outputMode == outputMode;
    }

    /** Switches the output to the NAS (nas true) or the phone, and tells the observers. */
    public static void applyOutput(Context context, boolean nas) {
        ConnectionState state = getInstance();
        state.outputMode = nas ? 1 : 0;
        state.connectionId++;
        state.setChanged();
        state.notifyObservers(Integer.valueOf(state.outputMode));
    }
}
