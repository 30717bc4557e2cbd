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

import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoFileRenderer;

/**
 * One Runnable type for many posted actions. kind selects both the cast of target and the action,
 * so a mismatched pair throws ClassCastException.
 */
public final class DispatchRunnable2 implements Runnable {
    public DispatchRunnable2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((PendingIndexHolder) this.target).index = -1;
                return;
            case 1:
                ((LifecycleTracker) this.target).update();
                return;
            case 2:
                PlaylistUpdateAction action = (PlaylistUpdateAction) this.target;
                ListenerAdapter adapter = (ListenerAdapter) action.owner;
                ((Dialog) action.dialog).dismiss();
                MainActivity mainActivity = (MainActivity) adapter.target;
                // Permission is requested first. The refresh is skipped when the activity has no
                // view model yet.
                mainActivity.permissionRequester.request(mainActivity.getApplicationContext());
                AudioLibraryViewModel viewModel = mainActivity.viewModel;
                if (viewModel != null) {
                    viewModel.syncAudioInfo(mainActivity, true);
                    return;
                }
                return;
            case 3:
                PlayerManager manager = (PlayerManager) this.target;
                // A connectionId of 0 causes a reset before the current id is copied in.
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
                    // The callback is installed before the queue request so it is in place for the
                    // reply.
                    manager.playbackClient.songListener = new PlayerCompletionAction(manager, 2);
                    PlaybackQueueManager.getInstance().requestQueue();
                    return;
                }
            case 4:
                ((PlayQueueActivity) this.target).isVolumeTracking = false;
                return;
            case 5:
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) this.target;
                LifecycleRegistry lifecycle = tracker.registry;
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP is sent only after a
                // pause went out and nothing is started, so STOP never precedes PAUSE.
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    tracker.stopSent = true;
                    return;
                }
                return;
            case 6:
                RippleHostView.a((RippleHostView) this.target);
                return;
            case 7:
                ((HandlerThread) this.target).quit();
                return;
            case 8:
                ScreenCapturerAndroid.a((ScreenCapturerAndroid) this.target);
                return;
            case 9:
                ((PlayerSession) this.target).dispatchPendingAction();
                return;
            case 10:
                Activity activity = ((EditServerActivity) ((ListenerAdapter) ((ServerEditCallback) this.target).listener).host);
                activity.setResult(-1);
                activity.finish();
                return;
            case 11:
                MainActivity mainActivity2 = ((ResultCallback) this.target).activity;
                int flag = MainActivity.INITIAL_FLAG;
                LoginSessionManager.getInstance().refresh(mainActivity2.getApplicationContext(), new ResultCallback(mainActivity2, 1));
                return;
            case 12:
                ((DeferredTask) this.target).execute();
                return;
            case 13:
                ((DeferredTask) this.target).execute();
                return;
            case 14:
                ((Action2) this.target).invoke();
                return;
            case 15:
                ((StateNotifier) this.target).notifyState();
                return;
            case 16:
                SettlingTracker settlingTracker = (SettlingTracker) this.target;
                // Cleared first so a later settle can be posted again.
                settlingTracker.settlingPosted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) settlingTracker.behavior;
                DragHelper dragHelper = behavior.r;
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (behavior.q == 2) {
                        behavior.x(settlingTracker.targetState);
                        return;
                    }
                    return;
                }
                // While the drag helper is still settling, the settle is rescheduled toward the
                // same target state.
                settlingTracker.settleToState(settlingTracker.targetState);
                return;
            case 17:
                SphericalGLSurfaceView glView = (SphericalGLSurfaceView) this.target;
                Surface surface = glView.q;
                if (surface != null) {
                    // Players are detached from the surface before it and its texture are
                    // released. Both fields are nulled afterwards so they are not released twice.
                    for (PlayerComponent component : (CopyOnWriteArrayList<PlayerComponent>) glView.j) {
                        component.player.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = glView.p;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                glView.p = null;
                glView.q = null;
                return;
            case 18:
                ((ViewUpdater) this.target).applyUpdate();
                return;
            case 19:
                ((CountDownLatch) this.target).countDown();
                return;
            case 20:
                View v = ((ViewContainer) this.target).view;
                ViewParent parent = v.getParent();
                // A view whose parent is not a ViewGroup is left alone.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(v);
                    return;
                }
                return;
            case 21:
                ((TextInputLayout) this.target).getEditText().requestLayout();
                return;
            case 22:
                ArrayList observers = (ArrayList) ((NasNetworkHelper) this.target).observers;
                // Size is read once, so observers added during notification are not called in this
                // pass.
                int size = observers.size();
                for (int index = 0; index < size; index++) {
                    ((DownloadObserver) observers.get(index)).notifyChanged();
                }
                return;
            case 23:
                VideoFileRenderer.b((VideoFileRenderer) this.target);
                return;
            default:
                // Every kind not listed above, including values above 23, is treated as a
                // WorkScheduler.
                WorkScheduler scheduler = (WorkScheduler) this.target;
                ((DefaultWorkExecutor) scheduler.taskExecutor).execute(new SwitchingCallback(26, scheduler));
                return;
        }
    }

    public final int kind;
    public final Object target;
}
