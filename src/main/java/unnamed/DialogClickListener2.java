/*
 * Runs one dialog button action, chosen by the integer type given at construction, against a
 * target whose class depends on that type. Depending on the type, a branch finishes a screen,
 * dismisses a loading dialog, turns off pull-to-refresh on a list fragment, or copies the cast
 * selection into the shared session. Other branches open system biometric enrollment, cancel every
 * job of a login in progress and shut down its proxy, share a selection, call WakeOnLan for a
 * login entity, or clear the download task list. Any type without its own case, including 9, runs
 * the download clearing branch.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.cast.CastDeviceManagerActivity;
import com.velveza.aimusics.home.mediasource.AddSourceActivity;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.libraryasustordatachannel.proxy.VelvezaProxyServer;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick. It must agree with the runtime class of target, or that
     * branch's cast throws ClassCastException.
     */
    public final int type;
    /**
     * The object the chosen branch acts on, such as an activity holder, a fragment or an entity.
     */
    public final Object target;

    public DialogClickListener2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.type) {
            // The activity is reached through the host wrapper's activity field and cast to the
            // screen this type expects.
            case 0:
                ((AddSourceActivity) ((ActivityDialogHost) obj).activity).finish();
                return;
            case 1:
                AddToPlaylistActivity addToPlaylistActivity = (AddToPlaylistActivity) obj;
                // Only the loading dialog is dismissed; the activity stays open.
                addToPlaylistActivity.loadingDialog.dismiss();
                return;
            case 2:
                SongListFragment refreshableListFragment = (SongListFragment) obj;
                // Acts only while the fragment is still flagged visible: it clears the flag and
                // disables refresh, so a repeated click does nothing.
                if (refreshableListFragment.visible) {
                    refreshableListFragment.visible = false;
                    refreshableListFragment.setRefreshEnabled(false);
                    return;
                }
                return;
            case 3:
                ActivityDialogHost host = (ActivityDialogHost) obj;
                // Dereferencing host makes a null target fail here with NullPointerException,
                // before any state changes.
                host.getClass();
                dialogInterface.dismiss();
                ConnectionState castSession = ConnectionState.getInstance();
                ConnectionState other = ((CastDeviceManagerActivity) host.activity).castSession;
                castSession.getClass();
                // Copies the device and output mode chosen in the activity's own session into the
                // singleton, so the choice stays in the singleton after the activity finishes.
                castSession.currentDevice = other.currentDevice;
                castSession.outputMode = other.outputMode;
                CastDeviceManagerActivity castDeviceManagerActivity = (CastDeviceManagerActivity) host.activity;
                // Result code 0 is Activity.RESULT_CANCELED.
                castDeviceManagerActivity.setResult(0);
                castDeviceManagerActivity.finish();
                return;
            case 4:
                FolderListFragment folderListFragment = (FolderListFragment) obj;
                if (folderListFragment.visible) {
                    folderListFragment.visible = false;
                    folderListFragment.setRefreshEnabled(false);
                    return;
                }
                return;
            case 5:
                LockedSettingActivity lockedSettingActivity = (LockedSettingActivity) obj;
                int requestCode = LockedSettingActivity.REQUEST_CODE;
                // The switch is checked before enrollment is launched, and it stays checked even
                // when no enrollment intent can be built.
                lockedSettingActivity.getBinding().biometricSwitch.setChecked(true);
                int sdkInt = Build.VERSION.SDK_INT;
                Intent intent = null;
                // API 30 and above use the biometric enroll action and API 28–29 the fingerprint
                // one. For example, SDK 29 launches FINGERPRINT_ENROLL, while below 28 intent
                // stays null and nothing launches.
                if (sdkInt >= 30) {
                    intent = new Intent("android.settings.BIOMETRIC_ENROLL");
                } else if (sdkInt >= 28) {
                    intent = new Intent("android.settings.FINGERPRINT_ENROLL");
                }
                if (intent != null) {
                    ActivityResultLauncher activityResultLauncher = lockedSettingActivity.enrollLauncher;
                    // A launcher that was never registered means the click only changes the
                    // switch.
                    if (activityResultLauncher != null) {
                        activityResultLauncher.launch(intent, null);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                NasLoginViewModel nasLoginViewModel = ((LoginFragment) obj).mViewModel;
                // Same failure Kotlin raises for an uninitialised lateinit property.
                if (nasLoginViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                // The status LiveData must hold a value here, since it is dereferenced right away.
                LoginFlow loginFlow = (LoginFlow) nasLoginViewModel.statusLiveData.getValue();
                LoginProcess proxySession = loginFlow.getLoginProcess();
                if (proxySession != null) {
                    // Cancels every job the coordinator tracks. getJobs is cast to ArrayList, so
                    // another list type would throw.
                    Iterator it = ((ArrayList) proxySession.getCoordinator().getJobs()).iterator();
                    while (it.hasNext()) {
                        ((Job) it.next()).cancel(null);
                    }
                    Job monitorJob = null;
                    if (monitorJob != null) {
                        monitorJob.cancel(null);
                    }
                    // Shuts the proxy down only when this login process holds one.
                    VelvezaProxyServer velvezaProxyServer = (VelvezaProxyServer) proxySession.getProxyServer();
                    if (velvezaProxyServer != null) {
                        velvezaProxyServer.shutdownProxy();
                    }
                }
                // After the process is torn down, the flow's startup job and then the view model's
                // login job are cancelled, so no part of the login keeps running.
                Job flowJob = loginFlow.getStartupJob();
                if (flowJob != null) {
                    flowJob.cancel(null);
                }
                Job viewModelJob = nasLoginViewModel.loginJob;
                if (viewModelJob != null) {
                    viewModelJob.cancel(null);
                    return;
                }
                return;
            case 7:
                ((MainActivity) ((ActivityDialogHost) obj).activity).finish();
                return;
            case 8:
                PlaylistListFragment playlistListFragment = (PlaylistListFragment) obj;
                if (playlistListFragment.visible) {
                    playlistListFragment.visible = false;
                    playlistListFragment.setRefreshEnabled(false);
                    return;
                }
                return;
            // Delegates the whole action to the share sheet's own selection handling.
            case 10:
                ((ShareSheetDialog) obj).shareSelected();
                return;
            case 11:
                MediaContentFragment mediaContentFragment = (MediaContentFragment) obj;
                if (mediaContentFragment.visible) {
                    mediaContentFragment.visible = false;
                    mediaContentFragment.setRefreshEnabled(false);
                    return;
                }
                return;
            case 12:
                NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) obj;
                // A null entity is ignored; otherwise WakeOnLan is called for it.
                if (nasLoginInfoEntity != null) {
                    WakeOnLan.getInstance().wake(nasLoginInfoEntity);
                    return;
                }
                return;
            // Dismisses the dialog first, then clears the task list shown by the fragment's
            // adapter.
            default:
                TasksFragment tasksFragment = (TasksFragment) obj;
                dialogInterface.dismiss();
                DownloadAdapter downloadAdapter = tasksFragment.adapter;
                // Nothing happens without an adapter or with an empty one. The title and menu
                // refresh at the end also run only when items exist.
                if (downloadAdapter != null && downloadAdapter.getItemCount() != 0) {
                    DownloadAdapter currentAdapter = tasksFragment.adapter;
                    Context context = (Context) currentAdapter.data;
                    List taskList = (List) currentAdapter.tasks;
                    if (taskList != null && taskList.size() != 0) {
                        // The adapter's status string decides queue clearing, in any letter case.
                        // For example, "WAIT" also empties the store's wait queue.
                        boolean waiting = ((String) currentAdapter.status).equalsIgnoreCase("wait");
                        ControllerProvider accessor = DownloadController.lock;
                        if (waiting) {
                            accessor.getStore().clearWaitQueue();
                        }
                        // Tested on the first task only and case-sensitively: a paused first task
                        // also removes the store's waiting tasks.
                        if (((DownloadTaskEntity) ((List) currentAdapter.tasks).get(0)).status.equals("pause")) {
                            accessor.getStore().removeTasks(context.getApplicationContext(), "wait");
                        }
                        // The first task's status selects which group the store deletes: success
                        // maps to 0, fail to 1 and wait to 2, while anything else maps to -1,
                        // which deletes nothing. For example, a first task with status fail
                        // removes all fail tasks.
                        String status = ((DownloadTaskEntity) ((List) currentAdapter.tasks).get(0)).status;
                        int statusIndex = 1;
                        switch (status) {
                            case "success":
                                statusIndex = 0;
                                break;
                            case "fail":
                                break;
                            case "wait":
                                statusIndex = 2;
                                break;
                            default:
                                statusIndex = -1;
                                break;
                        }
                        switch (statusIndex) {
                            case 0:
                                accessor.getStore().removeTasks(context.getApplicationContext(), "success");
                                break;
                            case 1:
                                accessor.getStore().removeTasks(context.getApplicationContext(), "fail");
                                break;
                            case 2:
                                accessor.getStore().removeTasks(context.getApplicationContext(), "wait");
                                break;
                            default:
                                break;
                        }
                        ((List) currentAdapter.tasks).clear();
                        // The in-memory list has just been cleared for every status, -1 included,
                        // so the adapter redraws it empty.
                        currentAdapter.notifyDataSetChanged();
                    }
                    tasksFragment.updateTitle();
                    // Has the activity rebuild its options menu to match the now empty list.
                    tasksFragment.activity.invalidateOptionsMenu();
                    return;
                }
                return;
        }
    }
}
