/*
 * Packs an integer kind and one target object into a single Runnable, so many unrelated posted
 * actions can share one class. run switches on kind, casts target to the type that kind expects
 * and performs one action on it. Kinds with no case here reach the default branch, which throws
 * IllegalArgumentException. Both values are fixed at construction, and the caller must pair each
 * kind with a target of the matching runtime type, or run fails with a ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.compose.material.ripple.RippleHostView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.playqueue.PlayQueueActivity;
import com.velveza.libraryasustorlogin.ui.kt.EditServerActivity;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;


public final class DispatchRunnable2 implements Runnable {
    /**
     * The kind decides which branch run takes and therefore what type target is cast to: for
     * example, kind 19 needs a CountDownLatch and kind 7 needs a HandlerThread.
     */
    public DispatchRunnable2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 2:
                PlaylistUpdateAction action = (PlaylistUpdateAction) this.target;
                ListenerAdapter adapter = (ListenerAdapter) action.owner;
                ((Dialog) action.dialog).dismiss();
                MainActivity mainActivity = (MainActivity) adapter.target;
                mainActivity.permissionRequester.request(mainActivity.getApplicationContext());
                AudioLibraryViewModel viewModel = mainActivity.viewModel;
                if (viewModel != null) {
                    viewModel.syncAudioInfo(mainActivity, true);
                    return;
                }
                return;
            case 3:
                PlayerManager manager = (PlayerManager) this.target;
                // A connection id of 0 means no connection has been recorded yet, so the player is
                // reset once before the current id from the ConnectionState singleton is stored on
                // the next line.
                if (manager.connectionId == 0) {
                    manager.resetPlayer();
                }
                manager.connectionId = ConnectionState.getInstance().connectionId;
                if (ConnectionState.getInstance().isConnected()) {
                    ArrayList songs = manager.loadSavedPlaylist();
                    if (songs.size() > 0) {
                        manager.restoreSettings();
                        return;
                    } else {
                        PlayQueueManager.getInstance().play(songs);
                        return;
                    }
                } else {
                    // When not connected, a completion listener of kind 2 is installed and the
                    // player callbacks are registered before the queue is requested, so they are
                    // in place for whatever the request triggers.
                    manager.playbackClient.songListener = new PlayerCompletionAction(manager, 2);
                    manager.initPlayerCallbacks();
                    PlaybackQueueManager.getInstance().requestQueue();
                    return;
                }
            case 4:
                ((PlayQueueActivity) this.target).isVolumeTracking = false;
                return;
            case 7:
                ((HandlerThread) this.target).quit();
                return;
            case 9:
                ((PlayerSession) this.target).dispatchPendingAction();
                return;
            case 11:
                MainActivity mainActivity2 = ((ResultCallback) this.target).activity;
                // The flag value is read but not passed on; only a new ResultCallback of kind 1
                // for the same activity goes to startActionTask.
                int flag = MainActivity.INITIAL_FLAG;
                ListenerAdapter.startActionTask(mainActivity2.getApplicationContext(), new ResultCallback(mainActivity2, 1));
                return;
            case 14:
                ((LoginSyncCallback) this.target).invoke();
                return;
            case 19:
                ((CountDownLatch) this.target).countDown();
                return;
            case 21:
                ((TextInputLayout) this.target).getEditText().requestLayout();
                return;
            case 22:
                ArrayList observers = (ArrayList) ((NasNetworkHelper) this.target).observers;
                // The size is read once, so the loop visits only the observers present when it
                // starts, and the list must not shrink while they are being notified.
                int size = observers.size();
                for (int index = 0; index < size; index++) {
                    ((DownloadObserver) observers.get(index)).notifyChanged();
                }
                return;
            default:
                // Kinds 0, 1, 5, 6, 8, 10, 12, 13, 15-18, 20, 23 and up serve library code; those
                // branches are in DispatchRunnable2.library.java.
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }

    /**
     * Selects the branch in run and never changes after construction.
     */
    public final int kind;
    /**
     * Cast in run to the type required by kind; a null target fails with a NullPointerException on
     * the first use.
     */
    public final Object target;
}
