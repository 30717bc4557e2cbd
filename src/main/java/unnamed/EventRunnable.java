/*
 * Routes callbacks from several sources through one class: the integer id picks a branch where one
 * is offered, and the stored target is cast to whatever that callback expects. Success values go
 * to a ListUpdateTask. Failures print the stack trace and then invoke a Function1. Activity
 * results re-run a storage permission check, and artwork-file outcomes become ActivityResult codes
 * on MainActivity. Playback changes reconcile cast device selection on CastDeviceManagerActivity.
 * A target of the wrong type for the path taken fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.cast.CastDeviceManagerActivity;
import com.velveza.aimusics.cast.bean.CastDeviceModel;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.encoders.EncodingException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function1;

/**
 * One instance stands in for whichever listener interface its caller needs, pairing a fixed
 * behaviour (id) with a fixed receiver (target) for its whole life.
 */
public final class EventRunnable implements OnSuccessListener,
        OnFailureListener, ActivityResultCallback, PlaybackStateListener {

    /**
     * Read only by onSuccess and onFailure; the other callbacks behave the same for every id.
     */
    public final int id;

    /**
     * Receiver of every callback, cast to a different type in each method, so it must match the
     * callback this instance is registered for.
     */
    public final Object target;

    public EventRunnable(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object data) {
        BaseActivity baseActivity = (BaseActivity) target;
        ActivityResult result = (ActivityResult) data;
        int DEFAULT_FLAG = BaseActivity.DEFAULT_FLAG;
        // The result itself is not examined, so every return from the launched screen leads to a
        // fresh storage permission check, with the activity's pending callback receiving the
        // outcome.
        baseActivity.checkPermissions(AiMusicApplication.getStoragePermissions(), baseActivity.pendingPermissionCallback);
    }

    @Override
    public void onSuccess(Object obj) {
        // Ids 2, 3 and any other value all forward the success value unchanged to the
        // ListUpdateTask target.
        switch (id) {
            case 2: {
                ListUpdateTask listUpdateTask = (ListUpdateTask) target;
                listUpdateTask.accept(obj);
                break;
            }
            case 3: {
                ListUpdateTask listUpdateTask = (ListUpdateTask) target;
                listUpdateTask.accept(obj);
                break;
            }
            default: {
                ListUpdateTask listUpdateTask = (ListUpdateTask) target;
                listUpdateTask.accept(obj);
                break;
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        // The failure is reported through the callback argument rather than rethrown: id 4 passes
        // Boolean.FALSE, every other id passes null, each after printing the trace.
        switch (id) {
            case 4: {
                Function1 callback = (Function1) target;
                e.printStackTrace();
                callback.invoke(Boolean.FALSE);
                break;
            }
            default: {
                Function1 callback = (Function1) target;
                e.printStackTrace();
                callback.invoke(null);
                break;
            }
        }
    }

    /** The progress of the delete requests that this callback (id 19) follows. */
    public BatchState batchState;

    /**
     * Replaces any earlier BatchState with the newest one; nothing in this class reads it back.
     */
    public void update(BatchState state) {
        batchState = state;
    }

    /**
     * Canceled becomes result code 0 and Completed becomes -1, matching Android's RESULT_CANCELED
     * and RESULT_OK; any other ArtworkFiles subtype is ignored.
     */
    public void onFilesChanged(ArtworkFiles artworkFiles) {
        Context context = (Context) target;
        if (artworkFiles instanceof ArtworkCanceled) {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.handleActivityResult(new ActivityResult(0, null));
        }
        if (artworkFiles instanceof ArtworkCompleted) {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.handleActivityResult(new ActivityResult(-1, null));
        }
    }

    /**
     * True compares the current connection state with the activity's saved session before applying
     * the output device. False resets pendingIndex and queues device selections through the view
     * model.
     */
    public void onPlayingChanged(boolean sessionActive) {
        CastDeviceManagerActivity activity = (CastDeviceManagerActivity) target;
        if (sessionActive) {
            int DEFAULT_MODE = CastDeviceManagerActivity.DEFAULT_MODE;
            activity.getClass();
            ConnectionState currentIODevice = ConnectionState.getInstance();
            ConnectionState savedState = activity.castSession;
            boolean savedDeviceChanged = false;
            // A device present in both states whose selection differs counts as a change.
            for (int i = 0; i < currentIODevice.castDevices.size(); i++) {
                CastDeviceModel current = (CastDeviceModel) currentIODevice.castDevices.get(i);
                for (int j = 0; j < savedState.castDevices.size(); j++) {
                    CastDeviceModel saved = (CastDeviceModel) savedState.castDevices.get(j);
                    boolean sameDevice;
                    if (current.isNetworkDevice()) {
                        sameDevice = current.getDev().equals(saved.getDev());
                    } else {
                        sameDevice = current.getDevID() == saved.getDevID();
                    }
                    if (sameDevice && current.isSelected() != saved.isSelected()) {
                        savedDeviceChanged = true;
                    }
                }
            }
            // Any changed selection stops the switch: the progress dialog closes, a message is
            // shown, and applySelectedOutputDevice is not called.
            if (savedDeviceChanged) {
                activity.dismissProgressDialog();
                String msg = activity.getString(R.string.msg_stop_play_before_device_change);
                DialogClickAction okClickListener = new DialogClickAction(2);
                DialogHelper.showMessage(activity, "", msg, activity.getString(R.string.ok), okClickListener);
                return;
            }
            activity.applySelectedOutputDevice();
            return;
        }
        // pendingIndex counts the setDeviceSelected calls queued below. Example: an unselected
        // first slot, one selected device of another class and two class-4 devices give 3.
        activity.pendingIndex = 0;
        ConnectionState connectionState = ConnectionState.getInstance();
        // Only the first entry of the connection state's list decides which branch runs, so that
        // list is expected to hold at least one element.
        CastDeviceModel selectedCastDeviceModel = (CastDeviceModel) connectionState.castDevices.get(0);
        if (selectedCastDeviceModel == null || !selectedCastDeviceModel.isSelected()) {
            // Pick the first selected device that is not of class 4.
            ArrayList deviceList = activity.deviceList;
            int size = deviceList.size();
            for (int i = 0; i < size; i++) {
                CastDeviceModel model = (CastDeviceModel) deviceList.get(i);
                if (model.getDevClass() != 4 && model.isSelected()) {
                    activity.pendingIndex++;
                    activity.viewModel.setDeviceSelected(model.getDevClass(), model);
                    break;
                }
            }
        } else {
            // When the first entry is selected, a new model with its selection cleared is passed
            // for class 1 instead.
            selectedCastDeviceModel = new CastDeviceModel();
            selectedCastDeviceModel.setSelected(false);
            activity.pendingIndex++;
            activity.viewModel.setDeviceSelected(1, selectedCastDeviceModel);
        }
        ArrayList deviceList = activity.deviceList;
        int size = deviceList.size();
        // Every class-4 device is passed on whether or not it is selected, after the branch above
        // has run.
        for (int i = 0; i < size; i++) {
            CastDeviceModel model = (CastDeviceModel) deviceList.get(i);
            int deviceClass = model.getDevClass();
            if (deviceClass == 4) {
                activity.pendingIndex++;
                activity.viewModel.setDeviceSelected(model.getDevClass(), model);
            }
        }
    }
}
