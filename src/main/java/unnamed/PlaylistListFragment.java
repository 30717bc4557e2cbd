/*
 * Fragment that lists playlists and lets the user sort, add, select, delete, queue or download
 * them. readArguments picks one of two paths. When isNewUi is set, it uses the AutoMediaOwner view
 * model and a remote list_songs request with start and limit. Otherwise it uses
 * LocalPlaylistViewModel and one handler thread per playlist. Menu actions record a pendingAction
 * code and start loading the selected playlists' songs, and addToCategory applies that code to the
 * songs it is given. The inherited visible flag marks select mode, and setRefreshEnabled switches
 * the toolbar, menu and adapter between select mode and list mode.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.AudioDatabase;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class PlaylistListFragment extends SongListFragment {
    public final PlaylistAdapter playlistAdapter = new PlaylistAdapter();

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Playlists whose songs are being loaded. loadPlaylistSongs reads entries from it by index, so
     * loadPlaylists has to fill it first.
     */
    public ArrayList<PlaylistInfoEntity> loadingPlaylists;
    public AutoMediaOwner playlistViewModel;
    public LocalPlaylistViewModel mediaViewModel;
    public boolean isNewUi;

    /**
     * Number of playlists in the current load, set from the list size in loadPlaylists.
     */
    public int totalCount;
    public int loadedCount = 0;
    /**
     * Size of the adapter's selection while select mode is on, shown as the toolbar title, and 0
     * outside select mode. The download and delete actions do nothing while it is 0.
     */
    public int selectedCount = 0;
    public ArrayList<PlaylistInfoEntity> downloadQueue;
    public ArrayList playlistCache;
    /**
     * Code that addToCategory acts on. 1 downloads the songs, 2 replaces the queue or inserts
     * after the current index depending on sourceMode, 3 appends to the queue, 6 adds them with a
     * sort comparator, and 7 replaces the queue. -1 means no action is pending.
     */
    public int pendingAction = -1;

    public LoginRelayNotificationLayout relayNotificationLayout;

    /**
     * Listener instance handed to every sort sheet shown from the menu.
     */
    public final PlaylistListener selectedListener = new PlaylistListener(this);
    public final CallbackDispatcher2 listCallback = new CallbackDispatcher2(3, this);

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is rebuilt from scratch each time, so select mode and list mode never show each
        // other's items. setRefreshEnabled triggers this rebuild by invalidating the menu.
        menu.clear();
        // In select mode delete is always shown, while download is offered only on the new UI
        // path.
        if (visible) {
            inflater.inflate(R.menu.menu_playlist_select_mode, menu);
            menu.findItem(R.id.menu_item_delete).setVisible(true);
            menu.findItem(R.id.menu_item_download).setVisible(isNewUi);
        }
        else {
            inflater.inflate(R.menu.menu_media_list, menu);
            menu.findItem(R.id.menu_item_add).setVisible(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        ArrayList<PlaylistInfoEntity> playlists = new ArrayList<>();
        // The sort sheet is created for type 1 and tagged "1". onResume reads the sort mode with
        // the same code 1.
        if (item.getItemId() == R.id.menu_item_sort_by) {
            SortSheetFragment sortSheetFragment = new SortSheetFragment(1);
            sortSheetFragment.setListener(selectedListener);
            sortSheetFragment.show(getChildFragmentManager(), String.valueOf(1));
        } else if (item.getItemId() == R.id.menu_item_add) {
            // The observer is attached before switching screens, so a value posted to the static
            // playlistAddResult reaches playlistAddObserver while this view is alive.
            playlistAddResult.observe(getViewLifecycleOwner(), playlistAddObserver);
            replaceFragment(new SelectedMediaFragment());
        } else if (item.getItemId() == R.id.menu_item_to_select_mode) {
            // Enters select mode; setRefreshEnabled(true) then redraws the toolbar, menu and
            // adapter.
            visible = true;
            setRefreshEnabled(true);
        } else {
            if (item.getItemId() == R.id.menu_item_download) {
                // With nothing selected the list stays empty, and the loop below issues no
                // requests.
                if (selectedCount > 0) {
                    playlists = playlistAdapter.getSelectedItems();
                    // Marks the load as a download. addToCategory then passes the songs to
                    // downloadTracks, and loadPlaylists stores each playlist in the database on
                    // the new UI path.
                    pendingAction = 1;
                    downloadQueue = new ArrayList<>();
                    totalCount = 0;
                    if(playlists.size() > 0) {
                        loadPlaylists(playlists);
                    }
                }
                // Runs once for each selected playlist, in addition to the loading started above.
                for (PlaylistInfoEntity playlist : playlists) {
                    mediaViewModel.requestPlaylistContent(activity, playlist.getPlaylistName());
                }
            }
            else if (item.getItemId() == R.id.menu_item_delete) {
                if (selectedCount > 0) {
                    confirmDeletePlaylists(playlistAdapter.getSelectedItems());
                }
            }
        }
        // false is returned for every item, including the ones handled above.
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_list, container, false);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        toolbar = view.findViewById(R.id.main_toolbar);
        recyclerView = view.findViewById(R.id.media_list);
        swipeRefreshLayout = view.findViewById(R.id.layout_swipe);
        relayNotificationLayout = view.findViewById(R.id.layout_relay_notification);

        setupToolbar();

        // The new UI path also fetches LocalPlaylistViewModel, because the download action, shown
        // only on this path, calls requestPlaylistContent on it. Only AutoMediaOwner's LiveData is
        // observed here, though.
        if (isNewUi) {
            if (mediaViewModel == null) {
                // Obtain the view model from this fragment's store under the default key
                ViewModelStore store = getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                KClass modelClass = Reflection.getOrCreateKotlinClass(LocalPlaylistViewModel.class);
                String className = modelClass.getQualifiedName();
                if (className == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // This is the same key that ViewModelProvider.get(Class) builds by default, so the
                // instance is shared with any other default lookup of that class in this
                // fragment's store.
                mediaViewModel = (LocalPlaylistViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
            }
            // Leftover state is cleared every time the view is created, since the view model lives
            // longer than the view.
            mediaViewModel.clearState();
            if (playlistViewModel == null) {
                ViewModelStore store = getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                KClass modelClass = Reflection.getOrCreateKotlinClass(AutoMediaOwner.class);
                String className = modelClass.getQualifiedName();
                if (className == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                playlistViewModel = (AutoMediaOwner) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
            }
            playlistViewModel.resetState();

            // Each LiveData is created here if the view model has not made it yet, so observe is
            // never called on null.
            MutableLiveData playlistData = playlistViewModel.playlists;
            if (playlistData == null) {
                playlistData = new MutableLiveData();
                playlistViewModel.playlists = playlistData;
            }
            // Each observer gets a distinct index, 0 to 4 on this path and 5 to 8 on the other.
            // All are tied to the view lifecycle, so they detach when the view is destroyed.
            playlistData.observe(getViewLifecycleOwner(), new ResultHandler(this, 0));
            if (playlistViewModel.secondaryData == null) {
                playlistViewModel.secondaryData = new MutableLiveData();
            }
            playlistViewModel.secondaryData.observe(getViewLifecycleOwner(), new ResultHandler(this, 1));
            if (playlistViewModel.statusData == null) {
                playlistViewModel.statusData = new MutableLiveData();
            }
            playlistViewModel.statusData.observe(getViewLifecycleOwner(), new ResultHandler(this, 2));
            playlistViewModel.getActionEvent().observe(getViewLifecycleOwner(), new ResultHandler(this, 3));
            playlistViewModel.getPlayState().observe(getViewLifecycleOwner(), new ResultHandler(this, 4));
        }
        else {
            if (mediaViewModel == null) {
                ViewModelStore store = getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                KClass modelClass = Reflection.getOrCreateKotlinClass(LocalPlaylistViewModel.class);
                String className = modelClass.getQualifiedName();
                if (className == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                mediaViewModel = (LocalPlaylistViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
            }
            mediaViewModel.clearState();
            MutableLiveData trackInfos = mediaViewModel.playlists;
            if (trackInfos == null) {
                trackInfos = new MutableLiveData();
                mediaViewModel.playlists = trackInfos;
            }
            trackInfos.observe(getViewLifecycleOwner(), new ResultHandler(this, 5));
            mediaViewModel.getNowPlaying().observe(getViewLifecycleOwner(), new ResultHandler(this, 6));

            mediaViewModel.getActionEvent().observe(getViewLifecycleOwner(), new ResultHandler(this, 7));
            mediaViewModel.getPlayState().observe(getViewLifecycleOwner(), new ResultHandler(this, 8));
        }
        relayNotificationLayout.setExpandViewClickListener(new PlaylistClickListener(this, 1));

        setRefreshListener(new PlaylistListener(this));

        // The row menu icon shows in list mode; setRefreshEnabled hides it in select mode.
        playlistAdapter.showMoreIcon = true;
        playlistAdapter.itemClickListener = new DispatchingCallback(5, this);
        playlistAdapter.itemLongClickListener = new TaskCallback(8, this);
        addLoadStateListenerOnce(playlistAdapter, new ActionHandler(16, this));

        // Vertical list, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recyclerView.setAdapter(playlistAdapter);
        return view;
    }

    @Override
    public final void onLoadingFinished(boolean isSuccess) {
        hideLoading();
        // On the old UI path a successful load refreshes the list; the new UI path does not reload
        // here.
        if(!isNewUi && isSuccess) {
            refreshData();
        }
    }

    @Override
    public final void popBack() {
        // Back first leaves select mode, and only goes back when no selection is in progress.
        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        } else {
            super.popBack();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sort settings are re-read and the list reloaded on every resume, using sort type 1 as
        // the sort sheet does.
        SortSettings.instance.init(activity);
        setSortMode(SortSettings.getSortMode(1));
        refreshData();
    }

    @Override
    public final void readArguments() {
        super.readArguments();
        isNewUi = AiMusicApplication.initialized;
        // playlistAddResult is static, so each fragment replaces it here with a fresh holder whose
        // first value is null. This happens before any observer is attached in
        // onOptionsItemSelected.
        playlistAddResult = new MutableLiveData();
        playlistAddResult.postValue(null);
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        relayNotificationLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The banner is refreshed from NotificationState.current whether it is shown or hidden.
        relayNotificationLayout.update(NotificationState.current);
    }

    public final void refreshData() {
        // Captured before launching, so the coroutine uses the sort order in effect at call time.
        boolean isAscending = sortAscending;
        if (isNewUi) {
            AutoMediaOwner viewModel = playlistViewModel;
            CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // Runs on the IO dispatcher inside the view model's scope, so the work outlives this
            // view but is cancelled when the view model is cleared.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new FlowCollectionTask(isAscending, viewModel, null));
            return;
        }
        LocalPlaylistViewModel viewModel = mediaViewModel;
        CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new MediaScanCoroutine(viewModel, isAscending, null));
    }

    public final void loadPlaylists(ArrayList<PlaylistInfoEntity> playlists) {
        // Without an attached activity nothing is loaded, and the counters and loadingPlaylists
        // keep their old values.
        if (activity != null) {
            showLoading();
            loadedCount = 0;
            // For downloads on the new UI path, each playlist row is written to the local database
            // before any songs are requested.
            if (isNewUi && pendingAction == 1) {
                for (PlaylistInfoEntity plItem : playlists) {
                    AudioDatabase appDatabase = AudioDatabase.getInstance(getContext());
                    appDatabase.audioDao().insertPlaylist(plItem);
                }
            }
            totalCount = playlists.size();
            loadingPlaylists = playlists;
            if (isNewUi) {
                // Only the playlist at index 0 is requested here, starting at song offset 0.
                loadPlaylistSongs(0, 0);
            }
            else {
                // The old UI path starts one handler thread per playlist, and each thread's looper
                // runs that playlist's content task.
                for (int i = 0; i < playlists.size(); ++i) {
                    PlaylistInfoEntity plItem = playlists.get(i);
                    Context context = getContext();
                    String playlistName = plItem.getPlaylistName();
                    HandlerThread thread = mediaViewModel.createHandlerThread("getPlaylistContent");
                    Looper looper = thread.getLooper();
                    ReentrantLock lock = new ReentrantLock();
                    ListenerNode head = new ListenerNode(lock, null);
                    Handler handler = new LooperHandler(looper, 1, false);
                    BackgroundTask task = new BackgroundTask(mediaViewModel, context, playlistName, thread, 1);
                    ListenerNode link = new ListenerNode(lock, task);
                    // Insert the new link right after the head of the chain before posting it
                    lock.lock();
                    try {
                        ListenerNode next = head.next;
                        if (next != null) {
                            next.prev = link;
                        }
                        link.next = next;
                        head.next = link;
                        link.prev = head;
                    } finally {
                        lock.unlock();
                    }
                    handler.post(link.reference);
                }
            }
        }
    }

    public final void loadPlaylistSongs(int playlistIndex, int start) {
        // playlistIndex must be within loadingPlaylists; an index past the end makes ArrayList.get
        // throw.
        PlaylistInfoEntity playlistData = loadingPlaylists.get(playlistIndex);
        AutoMediaOwner viewModel = playlistViewModel;
        String playlistName = playlistData.getPlaylistName();
        String owner = playlistData.getOwner();
        ApiClient client = AppConfig.client;
        ItemInfoApi audioApi = (ItemInfoApi) ProviderUtils.createService(client, ItemInfoApi.class, null);
        HashMap<String, String> options = new HashMap<>();
        options.put("act", "list_songs");
        client.refresh();
        options.put("sid", AppConfig.getSid());
        options.put("owner", owner);
        options.put("playlist", playlistName);
        options.put("start", String.valueOf(start));
        // Requests at most 500 songs from offset start. Both numbers are sent as strings, for
        // example start 500 is sent as "500".
        options.put("limit", String.valueOf(500));
        // The request runs asynchronously. SongListCallback gets the view model, its statusData
        // holder, the playlist name and start, and onCreateView observes statusData with handler
        // index 2.
        audioApi.listSongs(options).enqueue(new SongListCallback(viewModel, viewModel.statusData, playlistName, start));
    }

    public final void addToCategory(ArrayList items) {
        hideLoading();
        // Any delivery, even a null one, ends the loading indicator and select mode.
        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        }
        // A null list cancels the pending action without touching the queue.
        if (items == null) {
            pendingAction = -1;
        } else {
            switch (pendingAction) {
                case 1:
                    NasNetworkHelper.getInstance().downloadTracks(getContext(), items);
                    break;
                case 3:
                    PlayQueueManager.getInstance().addToQueue(items);
                    AddedToast.show(items.size(), activity, getString(R.string.label_category_play_queue));
                    break;
                case 6:
                    PlayQueueManager.getInstance().addSorted(items, new SortComparator(3));
                    AddedToast.show(items.size(), activity, getString(R.string.title_category_playlist));

                    break;
                case 2:
                    // With sourceMode 0 the queue is replaced and its index reset to 0. Otherwise
                    // the songs go right after the current one; for example, current index 4
                    // inserts them at 5.
                    if (sourceMode == 0) {
                        PlayQueueManager.getInstance().currentIndex = 0;
                        PlayQueueManager.getInstance().setQueue(items);
                    } else {
                        int curPos = PlayQueueManager.getInstance().getCurrentIndex();
                        PlayQueueManager.getInstance().insertAt(curPos + 1, items);
                    }
                    AddedToast.show(items.size(), activity, getString(R.string.label_category_play_queue));
                    break;
                case 7:
                    PlayQueueManager.getInstance().currentIndex = 0;
                    PlayQueueManager.getInstance().setQueue(items);
                    AddedToast.show(items.size(), activity, getString(R.string.title_category_playlist));
                    break;
                default:
                    break;
            }
            // The code is consumed, so a later delivery reaches the default branch and does
            // nothing until a new action is set.
            pendingAction = -1;
        }
    }

    public final void setupToolbar() {
        toolbar.setTitle(getString(R.string.title_category_playlist));
        // Clears the cancel icon that select mode puts on the toolbar.
        toolbar.setNavigationIcon(null);
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
            if(activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarColor, null));
        toolbar.setNavigationOnClickListener(new PlaylistClickListener(this, 0));
    }

    @Override
    public final void setRefreshEnabled(boolean enabled) {
        super.setRefreshEnabled(enabled);
        if(activity != null) {
            // Invalidating the menu makes onCreateOptionsMenu rebuild it for the new mode.
            activity.invalidateOptionsMenu();
        }
        if(enabled) {
            // Counts the adapter's current selection for the title; for example, 3 selected rows
            // show "3".
            selectedCount = playlistAdapter.getSelectedItems().size();
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_white_cancel);
            toolbar.setTitle(String.valueOf(selectedCount));
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarSelectModeColor, null));
        }
        else {
            // Leaving select mode clears every selection and restores the normal title, icon and
            // colour through setupToolbar.
            selectedCount = 0;
            playlistAdapter.setAllSelected(false);
            setupToolbar();
        }
        playlistAdapter.selectMode = enabled;
        playlistAdapter.showMoreIcon = !enabled;
        // A full redraw so every row picks up the new selectMode and showMoreIcon flags.
        playlistAdapter.notifyDataSetChanged();
    }

    public final void confirmDeletePlaylists(ArrayList<PlaylistInfoEntity> playlists) {
        // Loading is hidden first, and no dialog is shown without an attached activity.
        hideLoading();

        if(activity == null) {
            return;
        }
        // DialogClickHandler receives the playlists to delete, while DialogClickListener2 receives
        // only this fragment.
        DialogUtils.showConfirmDialog(activity, getString(R.string.title_confirmation), getString(R.string.warning_delete_list),
                new DialogClickListener2(8, this),
                new DialogClickHandler(8, this, playlists));
    }

    /**
     * Static, so one holder is shared by every instance; readArguments replaces it for each new
     * fragment.
     */
    public static MutableLiveData playlistAddResult;
    public final ObserverDispatcher playlistAddObserver = new ObserverDispatcher(1, this);
    /**
     * Read only by pendingAction 2 in addToCategory, where 0 selects replacing the queue.
     */
    public int sourceMode = 0;
}
