/*
 * Confirms one of several dialog actions through a single click listener whose integer kind picks
 * the branch and decides how the untyped target and arg are cast. Most branches delete audio
 * entities, folder items or playlists through the owning screen's view model, choosing a NAS or
 * local path from a flag on that screen, and then turn refreshing off. Other branches clear a
 * folder selection, request storage permissions, remove a download task and restart the queue,
 * open the invalid-password screen, remove a song from the play queue or send a wake-on-LAN. The
 * listener keeps no state between clicks beyond the three values it was built with.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.room.util.DBUtil;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.DownloadInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.aimusics.home.bean.FolderInfoModel;
import com.velveza.aimusics.home.mediasource.AddSourceActivity;
import com.velveza.aimusics.playqueue.PlayQueueActivity;
import com.velveza.library.PermissionHelperActivity;
import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;
import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent;
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity;
import com.velveza.libraryasustorlogin.ui.kt.ServerListViewModel;
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;
import com.velveza.libraryasustorlogin.ui.password.PasswordInvalidActivity;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the switch branch in onClick; a value outside 0 to 12 reaches the default branch and
     * throws.
     */
    public final int kind;
    /**
     * The screen or object the action runs on, cast per kind to an activity, fragment, adapter or
     * login event; a wrong type fails with ClassCastException.
     */
    public final Object target;
    /**
     * The action's payload, cast per kind, such as the list of entities to delete or the clicked
     * row's view; kinds 10 and 11 accept null and then send nothing.
     */
    public final Object arg;

    public DialogClickHandler(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    /**
     * The which argument is ignored, so every dialog button wired to this listener runs the same
     * action; only kind 3 dismisses the dialog itself.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            // Clears the folder's checked flag and redraws the whole adapter, as no position for
            // the model is at hand here.
            case 0: {
                AddSourceActivity addSourceActivity = (AddSourceActivity) target;
                FolderInfoModel folderInfoModel = (FolderInfoModel) arg;
                int flag = AddSourceActivity.DEFAULT_STATE;
                folderInfoModel.setChecked(false);
                addSourceActivity.adapter.notifyDataSetChanged();
                return;
            }
            // Deletes the given audio entities from an album view, through the NAS view model when
            // isNasData is set and otherwise through the local view model, which also needs a
            // Context.
            case 1: {
                AlbumContentFragment songDetailFragment = (AlbumContentFragment) target;
                ArrayList list = (ArrayList) arg;
                // The loading indicator is shown before the delete call; the visible check then
                // turns refreshing off at most once, clearing the flag so a later click skips it.
                songDetailFragment.showLoading();
                if (songDetailFragment.visible) {
                    songDetailFragment.visible = false;
                    songDetailFragment.setRefreshEnabled(false);
                }
                if (songDetailFragment.isNasData) {
                    songDetailFragment.nasViewModel.deleteAudioList(list);
                } else {
                    songDetailFragment.localViewModel.deleteAudioFiles(songDetailFragment.requireContext(), list);
                }
                return;
            }
            // Installs a relay around the caller's callback as the activity's permission callback,
            // then launches the request for the application's storage permission set.
            case 2: {
                PermissionHelperActivity activity = (BaseActivity) target;
                PermissionCallback permissionCallback = (PermissionCallback) arg;
                int flag = BaseActivity.DEFAULT_FLAG;
                String[] permissions = AiMusicApplication.getStoragePermissions();
                // The relay is set before launch so it is already in place when the result comes
                // back to the activity.
                activity.setPermissionCallback(new PermissionResultRelay(permissionCallback, 1));
                ActivityResultLauncher launcher = activity.mPermissionResultLauncher;
                // The launcher is a late-initialised property; reading it before the activity
                // assigned it throws UninitializedPropertyAccessException naming it.
                if (launcher == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPermissionResultLauncher");
                    throw null;
                }
                launcher.launch(permissions, null);
                return;
            }
            // Removes one download task picked from a list row: the row view carries its holder
            // and task as tags, the task is deleted from the download database and the audio
            // database, taken out of the adapter, and the queue is restarted when the removed row
            // was the first.
            case 3: {
                DownloadAdapter downloadAdapter = (DownloadAdapter) target;
                View view = (View) arg;
                // The dialog is dismissed first, so it closes even when an early exit below leaves
                // the task in place.
                dialogInterface.dismiss();
                List tasks = (List) downloadAdapter.tasks;
                // A null or empty task list, a missing tag, or a holder whose adapter position is
                // negative because it is no longer bound ends the click with nothing removed.
                if (tasks != null && tasks.size() != 0) {
                    androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = (TaskViewHolder) view.getTag(R.id.holder);
                    DownloadTaskEntity task = (DownloadTaskEntity) view.getTag(R.id.task);
                    if (viewHolder != null && task != null) {
                        int position = viewHolder.getBindingAdapterPosition();
                        if (position >= 0) {
                            ControllerProvider provider = DownloadController.lock;
                            // Removing the first task restarts the download queue afterwards.
                            boolean restart;
                            // For row 0 the controller is stopped first; if stop returns false
                            // while the adapter status equals "wait" ignoring case, the click
                            // returns without removing or restarting anything.
                            if (position == 0) {
                                if (!provider.getController().stop()
                                        && ((String) downloadAdapter.status).equalsIgnoreCase("wait")) {
                                    return;
                                }
                                restart = true;
                            } else {
                                restart = false;
                            }
                            // The contains check skips removal when the task has already left the
                            // list, yet a stopped top task is still restarted below.
                            if (((List) downloadAdapter.tasks).contains(task)) {
                                DownloadController downloadController = provider.getController();
                                Context applicationContext = ((Context) downloadAdapter.data).getApplicationContext();
                                Intrinsics.checkNotNullParameter(applicationContext, "context");
                                // Cleanup by the download strategy runs only for an unfinished
                                // task that is the controller's active one, and only when a
                                // strategy is set.
                                if (!Intrinsics.areEqual(task.status, "success")
                                        && downloadController.getActiveTaskId() == task.getId()) {
                                    DownloadStrategy strategy = DownloadController.strategy;
                                    if (strategy != null) {
                                        strategy.cleanup(applicationContext, task);
                                    }
                                }
                                // The download record is deleted on FileAccessDatabase's executor
                                // rather than on this thread.
                                Executor executor = FileAccessDatabase.Companion.getExecutor(applicationContext);
                                DeleteRecordTask deleteRecordTask = new DeleteRecordTask(19, applicationContext, task);
                                executor.execute(new RunnableTask(22, deleteRecordTask));
                                // Index 0 goes through removeTopTask; any other index is removed
                                // from the list and announced as a one-item range removal.
                                int indexOf = ((List) downloadAdapter.tasks).indexOf(task);
                                if (indexOf == 0) {
                                    downloadAdapter.removeTopTask();
                                } else {
                                    ((List) downloadAdapter.tasks).remove(indexOf);
                                    downloadAdapter.notifyItemRangeRemoved(indexOf, 1);
                                }
                                // Refreshes the owning fragment's title, reaching the fragment
                                // through the adapter's callback target.
                                TasksFragment tasksFragment = (TasksFragment) ((TaskCallback) downloadAdapter.tvIcon).target;
                                tasksFragment.updateTitle();
                                try {
                                    // The task's fileInfo JSON holds the matching download_id;
                                    // optLong yields 0 when the key is absent, and malformed JSON
                                    // is printed and skips the audio database cleanup.
                                    long downloadId = new JSONObject(task.fileInfo).optLong("download_id");
                                    AudioDao audioDao = AudioDatabase.getInstance(tasksFragment.activity).audioDao();
                                    // Looks up the DownloadInfoEntity for that id and removes it
                                    // if one exists; both steps go through DBUtil.performBlocking,
                                    // so the click waits for them.
                                    DownloadInfoEntity entity = (DownloadInfoEntity) DBUtil.performBlocking(
                                            audioDao.db, true, false, new DownloadInfoLoader(downloadId));
                                    if (entity != null) {
                                        DBUtil.performBlocking(audioDao.db, false, true,
                                                new DownloadInfoRemover(audioDao, entity, 0));
                                    }
                                } catch (JSONException jSONException) {
                                    jSONException.printStackTrace();
                                }
                            }
                            // Restarting needs a transfer strategy; the shared helper creates one
                            // on first use, a ScopedTransferStrategy on API 30 and later or a
                            // LocalDownloadStrategy below, and reuses it afterwards.
                            if (restart) {
                                DownloadController downloadController = provider.getController();
                                Context applicationContext = ((Context) downloadAdapter.data).getApplicationContext();
                                NasNetworkHelper helper = NasNetworkHelper.getInstance();
                                if ((DownloadStrategy) helper.transferStrategy == null) {
                                    if (Build.VERSION.SDK_INT >= 30) {
                                        helper.transferStrategy = new ScopedTransferStrategy();
                                    } else {
                                        helper.transferStrategy = new LocalDownloadStrategy();
                                    }
                                }
                                downloadController.start(applicationContext, (DownloadStrategy) helper.transferStrategy);
                            }
                            // The options menu is rebuilt whenever the click got past the position
                            // check and the wait exit, so menu items can follow the changed task
                            // list.
                            if (downloadAdapter.getActivity() != null) {
                                downloadAdapter.getActivity().invalidateOptionsMenu();
                            }
                        }
                    }
                }
                return;
            }
            // Deletes audio entities from a folder view; entities with id -1 are handled one by
            // one by path, all others as one batch.
            case 4: {
                FolderListFragment folderListFragment = (FolderListFragment) target;
                ArrayList list = (ArrayList) arg;
                folderListFragment.showLoading();
                ArrayList savedList = new ArrayList<>();
                ArrayList unsavedList = new ArrayList<>();
                folderListFragment.mPendingAction = 4;
                for (int index = 0; index < list.size(); index++) {
                    if (((AudioInfoEntity) list.get(index)).getId() == -1) {
                        unsavedList.add((AudioInfoEntity) list.get(index));
                    } else {
                        savedList.add((AudioInfoEntity) list.get(index));
                    }
                }
                if (folderListFragment.mIsNasData) {
                    // mSizeCounter is set to the number of view model calls about to be made: one
                    // for the batch when any other entity exists plus one per id -1 path; for 3
                    // entities of which 1 has id -1 that is 1 + 1 = 2, and with none outside id -1
                    // it is just the path count.
                    if (savedList.size() > 0) {
                        folderListFragment.mSizeCounter = unsavedList.size() + 1;
                        folderListFragment.folderViewModel.deleteAudioList(savedList);
                    } else {
                        folderListFragment.mSizeCounter = unsavedList.size();
                    }
                    for (int index = 0; index < unsavedList.size(); index++) {
                        FolderViewModel folderViewModel = folderListFragment.folderViewModel;
                        String path = ((AudioInfoEntity) unsavedList.get(index)).getPath();
                        folderViewModel.deleteByIds("[2]" + path);
                    }
                } else {
                    // Local data is deleted on a new handler thread: a GatherDeleteTask holding
                    // both lists is wrapped in a ListenerNode, linked under its lock, and its
                    // runnable is posted to that thread's looper.
                    LegacyFolderViewModel legacyViewModel = folderListFragment.legacyViewModel;
                    Context context = folderListFragment.requireContext();
                    HandlerThread thread = legacyViewModel.createHandlerThread("gatherDeleteFiles");
                    Looper looper = thread.getLooper();
                    ReentrantLock lock = new ReentrantLock();
                    ListenerNode head = new ListenerNode(lock, null);
                    Handler handler = new LooperHandler(looper, 1, false);
                    GatherDeleteTask gatherDeleteTask = new GatherDeleteTask(legacyViewModel, unsavedList, context, savedList, thread);
                    ListenerNode node = new ListenerNode(lock, gatherDeleteTask);
                    lock.lock();
                    try {
                        // Link the new node right after the head before posting its runnable.
                        ListenerNode next = head.next;
                        if (next != null) {
                            next.prev = node;
                        }
                        node.next = next;
                        head.next = node;
                        node.prev = head;
                    } finally {
                        lock.unlock();
                    }
                    // Posting happens only after the node is linked and the lock released.
                    handler.post(node.reference);
                }
                // As in the other delete branches, refreshing is turned off once after the request
                // is sent.
                if (folderListFragment.visible) {
                    folderListFragment.visible = false;
                    folderListFragment.setRefreshEnabled(false);
                }
                return;
            }
            // Opens PasswordInvalidActivity for a failed login, with the login info left in the
            // static LoginState.loginInfo rather than in the intent.
            case 5: {
                LoginStatusEvent.LoginFailed loginFailed = (LoginStatusEvent.LoginFailed) target;
                Context context = (FragmentActivity) arg;
                LoginState.loginInfo = loginFailed.getLoginInfoEntity();
                loginFailed.getErrorCode();
                context.startActivity(new Intent(context, PasswordInvalidActivity.class));
                return;
            }
            // Removes a song from the play queue. When not connected, removal happens only if the
            // item at the activity's selected index has the argument's id: selected id 42 and
            // argument id 42 removes that queue item, argument id 7 removes nothing. When
            // connected, the argument itself is removed.
            case 6: {
                PlayQueueActivity playQueueActivity = (PlayQueueActivity) target;
                AudioInfoEntity audioInfoEntity = (AudioInfoEntity) arg;
                int queueIndex = PlayQueueActivity.DEFAULT_QUEUE_INDEX;
                playQueueActivity.getClass();
                if (!ConnectionState.getState().isConnected()) {
                    AudioInfoEntity current = PlayQueueManager.getInstance().getItemAt(playQueueActivity.selectedIndex);
                    if (current.getId() == audioInfoEntity.getId()) {
                        playQueueActivity.removeSongFromQueue(current);
                    }
                } else {
                    playQueueActivity.removeSongFromQueue(audioInfoEntity);
                }
                return;
            }
            // Same deletion as the album branch, choosing the remote view model when isRemote is
            // set, except that refreshing is turned off after the delete call rather than before
            // it.
            case 7: {
                PlaylistContentFragment playlistContentFragment = (PlaylistContentFragment) target;
                ArrayList list = (ArrayList) arg;
                playlistContentFragment.showLoading();
                if (playlistContentFragment.isRemote) {
                    playlistContentFragment.playlistViewModel.deleteAudioList(list);
                } else {
                    playlistContentFragment.localViewModel.deleteAudioFiles(playlistContentFragment.requireContext(), list);
                }
                if (playlistContentFragment.visible) {
                    playlistContentFragment.visible = false;
                    playlistContentFragment.setRefreshEnabled(false);
                }
                return;
            }
            // Deletes the selected playlists; with isNewUi each one is deleted by its own
            // "delete_playlist" request, otherwise each local playlist is deleted on its own
            // handler thread.
            case 8: {
                PlaylistListFragment playlistListFragment = (PlaylistListFragment) target;
                ArrayList list = (ArrayList) arg;
                playlistListFragment.showLoading();
                if (playlistListFragment.isNewUi) {
                    for (int index = 0; index < list.size(); index++) {
                        PlaylistViewModel playlistViewModel = playlistListFragment.playlistViewModel;
                        PlaylistInfoEntity entity = (PlaylistInfoEntity) list.get(index);
                        String owner = entity.getOwner();
                        String playlistName = entity.getPlaylistName();
                        RetrofitClient retrofit = ApiClient.retrofit;
                        // A PlaylistApi is created from the shared Retrofit client for every
                        // playlist, and ensureReady runs before the request is built; the request
                        // carries the session id and owner=name, so owner "admin" and name "Rock"
                        // send "admin=Rock", and OwnerCallback reports into the view model's
                        // state.
                        PlaylistApi api = (PlaylistApi) ServiceFactory.create(retrofit, PlaylistApi.class, null);
                        retrofit.ensureReady();
                        api.request("delete_playlist", ApiClient.getSessionId(), owner + "=" + playlistName)
                                .enqueue(new OwnerCallback(playlistViewModel, playlistViewModel.state, 2));
                    }
                } else {
                    for (int index = 0; index < list.size(); index++) {
                        String playlistName = ((PlaylistInfoEntity) list.get(index)).getPlaylistName();
                        LocalPlaylistViewModel mediaViewModel = playlistListFragment.mediaViewModel;
                        Context context = playlistListFragment.requireContext();
                        // Names for which getPlaylist finds no local playlist are skipped without
                        // starting a thread; each found one gets its own thread, lock and node.
                        if (AudioLibraryViewModel.getPlaylist(context, playlistName) != null) {
                            HandlerThread thread = mediaViewModel.createHandlerThread("deletePlaylist");
                            Looper looper = thread.getLooper();
                            ReentrantLock lock = new ReentrantLock();
                            ListenerNode head = new ListenerNode(lock, null);
                            Handler handler = new LooperHandler(looper, 1, false);
                            DeletePlaylistTask deletePlaylistTask = new DeletePlaylistTask(mediaViewModel, context, playlistName, thread);
                            ListenerNode node = new ListenerNode(lock, deletePlaylistTask);
                            lock.lock();
                            try {
                                // Link the new node right after the head before posting its runnable.
                                ListenerNode next = head.next;
                                if (next != null) {
                                    next.prev = node;
                                }
                                node.next = next;
                                head.next = node;
                                node.prev = head;
                            } finally {
                                lock.unlock();
                            }
                            handler.post(node.reference);
                        }
                    }
                    // refreshData is called only on the local path; the remote requests report
                    // through their callbacks instead.
                    playlistListFragment.refreshData();
                }
                if (playlistListFragment.visible) {
                    playlistListFragment.visible = false;
                    playlistListFragment.setRefreshEnabled(false);
                }
                return;
            }
            // Deletes a single search result only when selectedCategory is 4; the entity is
            // wrapped in a one-item list so the same list-based delete calls apply.
            case 9: {
                SearchResultFragment searchResultFragment = (SearchResultFragment) target;
                AudioInfoEntity audioInfoEntity = (AudioInfoEntity) arg;
                searchResultFragment.showLoading();
                if (searchResultFragment.selectedCategory == 4) {
                    ArrayList list = CollectionsKt.arrayListOf(audioInfoEntity);
                    if (searchResultFragment.isRemote) {
                        searchResultFragment.searchViewModel.deleteAudioList(list);
                    } else {
                        searchResultFragment.localViewModel.deleteAudioFiles(searchResultFragment.requireContext(), list);
                    }
                }
                return;
            }
            // Sends a wake-on-LAN for the chosen server when one was passed; a null entity sends
            // nothing.
            case 10: {
                ServerListActivity serverListActivity = (ServerListActivity) target;
                NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) arg;
                ServerListViewModel viewModel = (ServerListViewModel) serverListActivity.viewModel.getValue();
                if (nasLoginInfoEntity != null) {
                    WakeOnLan.getInstance().wake(nasLoginInfoEntity);
                }
                return;
            }
            // Same wake-on-LAN action, started from the server manager screen.
            case 11: {
                ServerManagerActivity serverManagerActivity = (ServerManagerActivity) target;
                NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) arg;
                ServerManagerViewModel viewModel = (ServerManagerViewModel) serverManagerActivity.viewModel.getValue();
                if (nasLoginInfoEntity != null) {
                    WakeOnLan.getInstance().wake(nasLoginInfoEntity);
                }
                return;
            }
            // Deletes media entities like the other branches and, for category 20, also drops them
            // from the shared search song cache.
            case 12: {
                MediaContentFragment mediaContentFragment = (MediaContentFragment) target;
                ArrayList list = (ArrayList) arg;
                mediaContentFragment.showLoading();
                if (mediaContentFragment.isNasData) {
                    mediaContentFragment.nasViewModel.deleteAudioList(list);
                } else {
                    mediaContentFragment.localViewModel.deleteAudioFiles(mediaContentFragment.requireContext(), list);
                }
                // The cache is rebuilt as a new list of the songs not in the deleted list, matched
                // by equals, and then swapped in; cache [a, b, c] after deleting [b] becomes [a,
                // c].
                if (mediaContentFragment.categoryId == 20) {
                    ArrayList songs = SearchSongCache.sharedSongs;
                    ArrayList remaining = new ArrayList<>();
                    int size = songs.size();
                    int index = 0;
                    while (index < size) {
                        Object item = songs.get(index);
                        index++;
                        AudioInfoEntity entity = (AudioInfoEntity) item;
                        if (!list.contains(entity)) {
                            remaining.add(entity);
                        }
                    }
                    SearchSongCache.sharedSongs = remaining;
                }
                if (mediaContentFragment.visible) {
                    mediaContentFragment.visible = false;
                    mediaContentFragment.setRefreshEnabled(false);
                }
                return;
            }
            default:
                // Kinds above 12 are constructed by no built code; that branch is in
                // DialogClickHandler.library.java.
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
