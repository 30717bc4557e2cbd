/*
 * Fragment that browses folders and acts on selected entries, using one of two data sources fixed
 * at construction: a remote one through FolderViewModel and network requests, or a local one
 * through LegacyFolderViewModel and per-item handler threads. onCreateView wires the chosen view
 * model's LiveData to observers, sets up the list, then reopens the folder saved in
 * PrefsConstants.cachedValue when the list is empty or the sort settings changed. Navigation state
 * is shared through PrefsConstants: cachedValue is the current folder and lazyHolder holds the
 * folder stack that navigateUp pops. loadFolderContents gathers songs for a selection, and
 * dispatchSelectedItems applies mPendingAction to them and resets it.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class FolderListFragment extends SongListFragment {

    /**
     * One adapter per fragment instance; onCreateView sets its display flags and listeners, and
     * setRefreshEnabled flips selectMode and showMoreIcon together.
     */
    public final MediaContentAdapter adapter;
    public final FolderRefreshListener folderRefreshListener;
    public final CallbackDispatcher callbackDispatcher;
    /**
     * Decides the source everywhere: folderViewModel is assigned only when true, legacyViewModel
     * only when false, so each method must use the view model matching this flag.
     */
    public final boolean mIsNasData;

    public FolderViewModel folderViewModel;
    public LegacyFolderViewModel legacyViewModel;

    public LoginRelayNotificationLayout mRelayNotificationLayout;
    public RecyclerView recyclerView;
    public String mTitle;
    public Toolbar mToolbar;

    /**
     * Last path given to openFolder; on the local path it always ends with the separator, on the
     * remote path it is "" at the root.
     */
    public String mCurrentFolder = null;

    /**
     * Count shown as the toolbar title while selecting; reset to 0 when selection ends.
     */
    public int mSelectedSize = 0;

    /**
     * -1 means no action; dispatchSelectedItems handles codes 0, 1, 2, 3, 5 and 6, ignores others,
     * and sets it back to -1 in every case.
     */
    public int mPendingAction = -1;
    /**
     * Starts at the selection size and drops by one per entry that already has an id, leaving the
     * number still to look up; 5 selected with 2 known ids gives 3.
     */
    public int mSizeCounter;
    /**
     * Receives resolved songs in loadFolderContents, so it must already hold a list before that
     * call.
     */
    public ArrayList mResultSongList;

    public FolderListFragment() {
        adapter = new MediaContentAdapter(1);
        folderRefreshListener = new FolderRefreshListener(this);
        callbackDispatcher = new CallbackDispatcher(17, this);
        // Read only here, so a later change to AiMusicApplication.initialized does not switch
        // the source of an existing fragment.
        mIsNasData = AiMusicApplication.initialized;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up before setupToolbar, which reads mToolbar and mTitle.
        View root = inflater.inflate(R.layout.fragment_media_list, container, false);

        mTitle = getString(R.string.title_category_folder);
        mToolbar = root.findViewById(R.id.main_toolbar);
        recyclerView = root.findViewById(R.id.media_list);
        swipeRefreshLayout = root.findViewById(R.id.layout_swipe);
        mRelayNotificationLayout = root.findViewById(R.id.layout_relay_notification);
        setupToolbar();

        // Configure source-specific ViewModel
        if (mIsNasData) {
            // The provider is built on this fragment's own ViewModelStore, so the view model
            // survives view recreation and is reused on the next onCreateView.
            ViewModelStore store = getViewModelStore();
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            ViewModelProvider provider = new ViewModelProvider(store, factory,
                    getDefaultViewModelCreationExtras());
            KClass modelClass = Reflection.getOrCreateKotlinClass(FolderViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            // A local or anonymous class has no qualified name, so no key can be built and
            // creation is refused.
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            // The key matches the one ViewModelProvider builds for a plain get of the class, so
            // any default lookup of FolderViewModel in this store returns this same instance.
            folderViewModel = (FolderViewModel) provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
            folderViewModel.init();
            FolderViewModel viewModel = this.folderViewModel;
            MutableLiveData folderLiveData = viewModel.folderLiveData;
            // The LiveData is created lazily here so observe never receives null.
            if (folderLiveData == null) {
                folderLiveData = new MutableLiveData();
                viewModel.folderLiveData = folderLiveData;
            }
            // Every observer is tied to the view lifecycle owner, so it is removed when the view
            // is destroyed and a fresh set is added on the next onCreateView without duplicates.
            folderLiveData.observe(getViewLifecycleOwner(), new FolderListObserver(this, 2));
            FolderDataViewModel dataViewModel = this.folderViewModel;
            if (dataViewModel.itemsLiveData == null) {
                dataViewModel.itemsLiveData = new MutableLiveData();
            }
            dataViewModel.itemsLiveData.observe(getViewLifecycleOwner(), new FolderListObserver(this, 3));
            folderViewModel.getStatusLiveData().observe(getViewLifecycleOwner(), new FolderListObserver(this, 4));
            folderViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), new FolderListObserver(this, 5));
        } else {
            ViewModelStore store = getViewModelStore();
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            ViewModelProvider provider = new ViewModelProvider(store, factory,
                    getDefaultViewModelCreationExtras());
            KClass modelClass = Reflection.getOrCreateKotlinClass(LegacyFolderViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            LegacyFolderViewModel viewModel = (LegacyFolderViewModel) provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
            legacyViewModel = viewModel;
            // errorLiveData is reset to null on each view creation, so the null check below always
            // gives this view a new MutableLiveData; the cached folder and sort key are also
            // cleared.
            viewModel.cachedFolder = null;
            viewModel.cachedSortKey = null;
            viewModel.errorLiveData = null;
            MutableLiveData sizeLiveData = viewModel.sizeLiveData;
            if (sizeLiveData == null) {
                sizeLiveData = new MutableLiveData();
                viewModel.sizeLiveData = sizeLiveData;
            }
            sizeLiveData.observe(getViewLifecycleOwner(), new FolderListObserver(this, 6));
            legacyViewModel.getItemsLiveData().observe(getViewLifecycleOwner(), new FolderListObserver(this, 7));
            LegacyFolderViewModel contentViewModel = this.legacyViewModel;
            if (contentViewModel.errorLiveData == null) {
                contentViewModel.errorLiveData = new MutableLiveData();
            }
            contentViewModel.errorLiveData.observe(getViewLifecycleOwner(), new FolderListObserver(this, 0));
            legacyViewModel.getStatusLiveData().observe(getViewLifecycleOwner(), new FolderListObserver(this, 1));
        }

        setRefreshListener(new FolderRefreshListener(this));
        // The list starts outside selection mode with artwork and the per-row more icon shown.
        adapter.showArtwork = true;
        adapter.selectMode = false;
        adapter.showMoreIcon = true;
        adapter.itemClickListener = new FolderClickListener(this, 2);
        adapter.itemLongClickListener = new FolderClickListener(this, 3);
        addLoadStateListenerOnce(adapter, new ActionHandler(7, this));

        // Orientation 1 is RecyclerView.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recyclerView.setAdapter(adapter);

        mCurrentFolder = PrefsConstants.cachedValue;
        if (mCurrentFolder != null) {
            // The title is the text after the last separator, as "/sdcard/Music" gives "Music";
            // with no separator lastIndexOf returns -1 and the whole path becomes the title.
            int sep = mCurrentFolder.lastIndexOf(File.separator);
            mTitle = mCurrentFolder.substring(sep + 1);
            mToolbar.setTitle(mTitle);
        } else {
            mToolbar.setTitle(R.string.title_category_folder);
        }

        mRelayNotificationLayout.setExpandViewClickListener(new FolderClickListener(this, 1));

        // Register the menu provider for the lifetime of the view
        ComponentActivity hostActivity = requireActivity();
        ObserverKey menuProvider = new ObserverKey(this);
        LifecycleOwner owner = getViewLifecycleOwner();
        // Passing the view lifecycle owner removes the menu provider when the view is destroyed,
        // so recreated views do not stack menu items.
        hostActivity.addMenuProvider(menuProvider, owner);

        // Reload only when the list is empty or the sort key (compared ignoring case) or direction
        // differ from those recorded in PrefsConstants; otherwise the adapter keeps its rows.
        if (adapter.getItems().isEmpty()
                || !this.sortKey.equalsIgnoreCase(PrefsConstants.titleKey)
                || sortAscending != PrefsConstants.flagEnabled) {
            // Settings are initialized with the activity before the sort mode is read from them.
            SortSettings.instance.init(activity);

            int sortMode = SortSettings.getSortMode(2);
            setSortMode(sortMode);

            // The applied sort key and direction are recorded so the next view creation with the
            // same sort and a filled list skips the reload.
            String dragMode = this.sortKey;
            PrefsConstants.titleKey = dragMode;

            PrefsConstants.flagEnabled = sortAscending;

            mCurrentFolder = PrefsConstants.cachedValue;
            // A null saved folder opens the root, as openFolder handles null.
            openFolder(mCurrentFolder);
        }

        return root;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Every visibility change also resets the notification to its default state.
        mRelayNotificationLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRelayNotificationLayout.setNotificationState(NotificationState.DEFAULT);
    }

    @Override
    public final void popBack() {
        // Back goes through navigateUp, which may only end selection mode instead of leaving the
        // folder.
        navigateUp();
    }

    @Override
    public final void setRefreshEnabled(boolean enabled) {
        // true enters selection mode and false leaves it; the superclass is updated before the
        // toolbar and adapter.
        super.setRefreshEnabled(enabled);
        List selectedItems;
        if (enabled) {
            selectedItems = adapter.getSelectedItems();
            mSelectedSize = selectedItems.size();
            // Rebuilds the options menu so it reflects the selection state just set.
            activity.invalidateOptionsMenu();
            mToolbar.setNavigationIcon(R.drawable.ic_toolbar_white_cancel);
            mToolbar.setTitle(String.valueOf(mSelectedSize));
            mToolbar.setBackgroundColor(getResources().getColor(R.color.toolbarSelectModeColor, null));
        } else {
            mSelectedSize = 0;
            // Leaving selection clears every checked row before the normal toolbar is restored.
            adapter.setAllSelected(false);
            setupToolbar();
        }
        adapter.selectMode = enabled;
        adapter.showMoreIcon = !enabled;
        // Refresh after the flags change so rows redraw with or without the selection controls.
        adapter.refresh();
    }

    @Override
    public final void onLoadingFinished(boolean success) {
        hideLoading();

        // Only the local source reopens the current folder after a successful load; the remote
        // source only hides the loading indicator here.
        if (!mIsNasData && success) {
            openFolder(mCurrentFolder);
        }
    }

    public final void navigateUp() {
        // visible acts as the selection-mode flag: when set, the first back press only ends
        // selection and does not navigate.
        if (visible) {
            visible = false;
            setRefreshEnabled(false);
            return;
        }

        Lazy folderStack = PrefsConstants.lazyHolder;
        // Stack.pop throws EmptyStackException on an empty stack, hence the check.
        if (!((Stack) folderStack.getValue()).isEmpty()) {
            ((Stack) folderStack.getValue()).pop();
        }

        // The new top becomes the current folder, null when the stack is empty; with a stack of
        // "/a" and "/a/b", popping leaves "/a".
        PrefsConstants.cachedValue = (String) CollectionsKt.lastOrNull((Stack) folderStack.getValue());

        super.popBack();
    }

    public final void loadFolderContents(ArrayList selectedItems) {
        // Entries with id -1 must be looked up by path; entries with an id go straight into
        // mResultSongList.
        showLoading();

        ArrayList unresolvedSongs = new ArrayList();
        mSizeCounter = selectedItems.size();

        for (int i = 0; i < selectedItems.size(); i++) {
            AudioInfoEntity song = (AudioInfoEntity) selectedItems.get(i);
            if (song.getId() == -1) {
                unresolvedSongs.add(song);
            } else {
                mResultSongList.add(song);
                mSizeCounter--;
            }
        }

        if (mIsNasData) {
            // NAS path: resolve each folder via NAS API
            if (mSizeCounter > 0) {
                FolderDataViewModel vm = folderViewModel;
                ArrayList pairs = vm.pendingItems;
                // Clearing first drops entries from an earlier selection; pendingCount is the
                // number of lookups still outstanding.
                pairs.clear();
                vm.pendingCount = unresolvedSongs.size();

                for (Object item : unresolvedSongs) {
                    AudioInfoEntity song = (AudioInfoEntity) item;
                    // Each pending entry starts as its path paired with null, one request per
                    // entry, all enqueued together, and each response is delivered to a
                    // ResultSubscriber holding the view model and its callback.
                    pairs.add(new Object[]{song.getPath(), null});
                    CallbackDispatcher callback = vm.callback;
                    ServiceStore store = AppConfig.serverStore;
                    ItemInfoApi api = (ItemInfoApi) ServiceFactory.create(store, ItemInfoApi.class, null);
                    store.ensureInitialized();
                    api.request("fetch_all_song_in_a_folder", AppConfig.getToken(), song.getPath())
                            .enqueue(new ResultSubscriber(vm, callback, callback, 5));
                }
            } else {
                dispatchSelectedItems(mResultSongList);
            }
        } else {
            // Local path: load each folder's content on its own handler thread
            if (mSizeCounter > 0) {
                LegacyFolderViewModel vm = legacyViewModel;
                MainActivity context = activity;
                // On this path expectedCount and pendingPairs cover every selected entry, and each
                // entry gets its own handler thread named after its path.
                int count = selectedItems.size();
                vm.expectedCount = count;
                ArrayList pairs = vm.pendingPairs;
                pairs.clear();

                for (Object item : selectedItems) {
                    AudioInfoEntity song = (AudioInfoEntity) item;
                    pairs.add(new Object[]{song.getPath(), null});
                    HandlerThread thread = vm.startHandlerThread("getFolderContent : " + song.getPath());
                    Looper looper = thread.getLooper();
                    // Each entry gets its own lock and chain head, so nodes of different entries
                    // never share a lock.
                    ReentrantLock lock = new ReentrantLock();
                    ListenerNode head = new ListenerNode(lock, null);
                    Handler handler = new LooperHandler(looper, 1, false);
                    BackgroundTask task = new BackgroundTask(vm, context, song, thread, 0);
                    ListenerNode link = new ListenerNode(lock, task);
                    // Insert the new link right after the head of the chain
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
                    // Posting to a handler on the new thread's looper runs the node's payload on
                    // that thread rather than the caller's.
                    handler.post(link.reference);
                }
            } else {
                dispatchSelectedItems(mResultSongList);
            }
        }
    }

    public final void openFolder(String path) {
        // Without a known folder (an emptied folder stack) the list starts at its root.
        if (path == null) {
            path = mIsNasData ? "" : AudioUtils.getStoragePath() + File.separator;
        }
        // The remote path is used as given; the local path gets one trailing separator added only
        // if missing, so "/x/Music" becomes "/x/Music/" and "/x/Music/" stays.
        if (mIsNasData) {
            FolderViewModel viewModel = this.folderViewModel;
            String titleKey = PrefsConstants.titleKey;
            CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // Loading runs on the IO dispatcher in the view model's scope, so it is cancelled when
            // that view model is cleared; the current sort key travels with the path.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new FolderLoadCoroutine(path, titleKey, viewModel, null));
        } else {
            String sep = File.separator;
            if (!path.endsWith(sep)) {
                path = path + sep;
            }
            LegacyFolderViewModel viewModel = this.legacyViewModel;
            String titleKey = PrefsConstants.titleKey;
            CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new LocalFolderLoadCoroutine(viewModel, path, titleKey, null));
        }
        // The current folder is updated right away, before the load finishes.
        mCurrentFolder = path;
    }

    public final void dispatchSelectedItems(ArrayList items) {
        // Selection mode ends before the action runs; a null list only clears the pending action.
        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        }

        hideLoading();

        if (items == null) {
            mPendingAction = -1;
            return;
        }
        switch (mPendingAction) {
            case 0:
                // The list is handed over through the static PlaylistSelection.songs, and the flag
                // tells the next screen which source it came from.
                PlaylistSelection.songs = items;
                Intent intent = new Intent(activity, AddToPlaylistActivity.class);
                intent.putExtra("kIsNasData", mIsNasData);
                startActivity(intent);
                break;
            case 1:
                NasNetworkHelper.getInstance().requestPermissions(requireContext(), items);
                break;
            case 2:
                // An empty queue is replaced by the items starting at index 0; otherwise they go
                // right after the current song, so a current index of 3 inserts at 4.
                if (PlayQueueManager.getInstance().queue.size() == 0) {
                    PlayQueueManager.getInstance().setQueue(items);
                    PlayQueueManager.getInstance().currentIndex = 0;
                } else {
                    int currentPosition = PlayQueueManager.getInstance().getCurrentIndex();
                    PlayQueueManager.getInstance().insertAll(currentPosition + 1, items);
                }
                AddedToast.show(items.size(), activity, getString(R.string.label_category_play_queue));
                break;
            case 3:
                PlayQueueManager.getInstance().append(items);
                AddedToast.show(items.size(), activity, getString(R.string.label_category_play_queue));
                break;
            // Replaces the queue and restarts it from the first item without a toast.
            case 5:
                PlayQueueManager.getInstance().setQueue(items);
                PlayQueueManager.getInstance().currentIndex = 0;
                break;
            case 6:
                PlayQueueManager.getInstance().replaceAll(items, new SortComparator(3));
                break;
            default:
                break;
        }
        mPendingAction = -1;
    }

    /**
     * Restores the normal toolbar. The host must be an AppCompatActivity; when the fragment is
     * detached getActivity returns null and only the toolbar itself is updated.
     */
    public final void setupToolbar() {
        mToolbar.setTitle(mTitle);
        mToolbar.setNavigationIcon(null);
        AppCompatActivity parent = (AppCompatActivity)getActivity();
        if (parent != null) {
            parent.setSupportActionBar(mToolbar);
            if (parent.getSupportActionBar() != null) {
                parent.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        mToolbar.setBackgroundColor(getResources().getColor(R.color.toolbarColor, null));
        mToolbar.setNavigationOnClickListener(new FolderClickListener(this, 0));
    }
}
