/*
 * Shows search results for the keyword held by SearchProvider, drawn either from a NAS server or
 * from the local library, as chosen by isRemote. isRemote must be settled before onCreateView,
 * because it decides how the adapter is built and which view model gets observers. reloadResults,
 * run on every resume, either enqueues a network search or posts a local query to a worker thread.
 * buildDisplayList flattens the songs, albums and artists lists into capped, headed sections.
 * loadCategoryContent fetches the tracks of a chosen album or artist, and handlePendingAction
 * applies a fetched track list according to pendingAction, then resets it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;
import com.velveza.aimusics.search.provider.SearchProvider;
import com.velveza.libraryasustorlogin.login.database.LoginInfo;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class SearchResultFragment extends SongListFragment {

    /**
     * Only the view model matching isRemote is ever obtained in onCreateView; the other stays
     * null, so any code touching one of these must first check isRemote.
     */
    public SearchViewModel searchViewModel;
    public LocalViewModel localViewModel;

    public SearchResultAdapter adapter;

    public RecyclerView recyclerView;

    /**
     * Stays empty until readArguments copies the keyword from the SearchProvider singleton.
     */
    public String searchKeyword = "";

    /**
     * These three lists are the sources buildDisplayList reads; they are final, so the list
     * objects stay the same for the fragment's lifetime.
     */
    public final ArrayList<AudioInfoEntity> songs = new ArrayList<>();
    public final ArrayList<AudioInfoEntity> albums = new ArrayList<>();
    public final ArrayList<AudioInfoEntity> artists = new ArrayList<>();

    /**
     * True in NAS mode; it chooses the network or local branch in reloadResults,
     * loadCategoryContent and handlePendingAction.
     */
    public boolean isRemote;
    /**
     * A value of -1 means no action is pending. handlePendingAction acts only on codes 0, 1, 2, 3,
     * 5 and 6; any other code just resets this back to -1.
     */
    public int pendingAction = -1;
    /**
     * Read only by action code 2: a value of 0 replaces the queue, and any other value inserts
     * after the current position.
     */
    public int queueAppendMode = 0;

    /** Category of the entity opened by loadCategoryContent; 2 means artist, anything else album. */
    public int selectedCategory = -1;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.velveza.aimusics.R.layout.fragment_search_result, container, false);

        // Enables options menu callbacks for this fragment.
        setHasOptionsMenu(true);

        recyclerView = view.findViewById(com.velveza.aimusics.R.id.recycler_view);
        swipeRefreshLayout = view.findViewById(com.velveza.aimusics.R.id.layout_swipe);
        setRefreshListener(new SwitchingCallback(10, this));

        // isRemote is passed in here, so it must already be set by readArguments at this point.
        adapter = new SearchResultAdapter(activity, isRemote);
        adapter.showItemMenu = true;
        adapter.showSectionHeader = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.actionListener = new CallbackDispatcher2(6, this);

        // Each view model is looked up at most once per fragment instance. Observers are bound to
        // the view lifecycle owner, so they detach when the view is destroyed and are added again
        // when it is recreated.
        if (isRemote) {
            if (searchViewModel == null) {
                ViewModelStore store = getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                KClass modelClass = Reflection.getOrCreateKotlinClass(SearchViewModel.class);
                // A view model class needs a qualified name to build the provider key, so local
                // and anonymous classes are rejected.
                String qualifiedName = modelClass.getQualifiedName();
                if (qualifiedName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key uses the same prefix as ViewModelProvider's default key, so lookups by
                // class in the same store get this same instance.
                searchViewModel = (SearchViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
            }
            // Each LiveData is created on demand if the view model has not made it yet, so observe
            // is never called on null. Each consumer gets its own integer tag: 1 to 6 on the
            // remote side, and 7, 8, 9 and 0 on the local side.
            if (searchViewModel.songResult == null) {
                searchViewModel.songResult = new MutableLiveData();
            }
            searchViewModel.songResult.observe(getViewLifecycleOwner(), new SearchResultConsumer(this, 1));
            if (searchViewModel.artistResult == null) {
                searchViewModel.artistResult = new MutableLiveData();
            }
            searchViewModel.artistResult.observe(getViewLifecycleOwner(), new SearchResultConsumer(this, 2));
            if (searchViewModel.albumResult == null) {
                searchViewModel.albumResult = new MutableLiveData();
            }
            searchViewModel.albumResult.observe(getViewLifecycleOwner(), new SearchResultConsumer(this, 3));
            if (searchViewModel.fileMdataLiveData == null) {
                searchViewModel.fileMdataLiveData = new MutableLiveData();
            }
            searchViewModel.fileMdataLiveData.observe(getViewLifecycleOwner(), new SearchResultConsumer(this, 4));

            // Detail and error streams come through accessor methods rather than fields, so no
            // null check is done here.
            searchViewModel.detailLiveData().observe(getViewLifecycleOwner(), new SearchResultConsumer(this, 5));
            searchViewModel.errorLiveData().observe(getViewLifecycleOwner(), new SearchResultConsumer(this, 6));
        } else {
            if (localViewModel == null) {
                ViewModelStore store = getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                KClass modelClass = Reflection.getOrCreateKotlinClass(LocalViewModel.class);
                String qualifiedName = modelClass.getQualifiedName();
                if (qualifiedName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                localViewModel = (LocalViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
            }
            if (localViewModel.songsLiveData == null) {
                localViewModel.songsLiveData = new MutableLiveData();
            }
            localViewModel.songsLiveData.observe(getViewLifecycleOwner(), new SearchResultConsumer(this, 7));

            localViewModel.albumsLiveData().observe(getViewLifecycleOwner(), new SearchResultConsumer(this, 8));

            localViewModel.artistsLiveData().observe(getViewLifecycleOwner(), new SearchResultConsumer(this, 9));

            localViewModel.detailLiveData().observe(getViewLifecycleOwner(), new SearchResultConsumer(this, 0));
        }

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the results when the user returns to this screen.
        reloadResults();
    }

    /**
     * Reads keyword and NAS / local options.
     */
    @Override
    public final void readArguments() {
        super.readArguments();

        BaseBundle args = this.arguments;
        if (args != null) {
            // getInt returns 0 when the key is absent, so a missing key acts like position 0.
            // Position 0 follows the configured NAS mode, and any other position forces local
            // mode.
            int argInt = args.getInt("search_result_page_position");
            if (argInt == 0) {
                // The config is loaded before isNasMode is read, so the mode is not read from an
                // unloaded state.
                AppConfig.state.ensureLoaded();
                isRemote = AppConfig.isNasMode();
            } else {
                isRemote = false;
            }
        } else {
            AppConfig.state.ensureLoaded();
            isRemote = AppConfig.isNasMode();
        }

        searchKeyword = SearchProvider.getInstance().keyword;
    }

    public final CallbackAdapter refreshAction = new CallbackAdapter(3, this);

    @Override
    public final void onLoadingFinished(boolean hasLocalAudio) {
        // In remote mode this only hides the loading indicator.
        hideLoading();

        // Local results are reloaded on request
        if (!isRemote && hasLocalAudio) {
            reloadResults();
        }
    }

    public final void reloadResults() {
        // The refreshing indicator is shown before either branch starts.
        showRefreshing();
        if (isRemote) {
            SearchViewModel viewModel = searchViewModel;
            String keyword = searchKeyword;
            ConfigState state = AppConfig.state;
            // The state is loaded before getSessionId is read, and the session id goes with the
            // search request. The response goes through the callback wrappers to the captured view
            // model.
            SearchApi api = (SearchApi) KtUtils.createService(state, SearchApi.class, null);
            state.ensureLoaded();
            api.search("search", AppConfig.getSessionId(), "search_all", keyword)
                    .enqueue(new JsonResponseCallback(new TaskCallback(4, new ViewModelHolder(viewModel))));
            return;
        }
        // Run the local query on a worker thread through a linked task node
        HandlerThread thread = localViewModel.newHandlerThread("getArtistContent");
        Looper looper = thread.getLooper();
        // A new lock and head node are made on each call, so the list holds only this task. The
        // node is linked in under the lock and its task is then posted to the worker thread's
        // looper.
        ReentrantLock lock = new ReentrantLock();
        ListenerNode head = new ListenerNode(lock, null);
        Handler handler = new LooperHandler(looper, 1, false);
        LocalQueryTask task = new LocalQueryTask(localViewModel, searchKeyword, activity, thread);
        ListenerNode node = new ListenerNode(lock, task);
        lock.lock();
        try {
            ListenerNode first = head.next;
            if (first != null) {
                first.prev = node;
            }
            node.next = first;
            head.next = node;
            node.prev = head;
        } finally {
            lock.unlock();
        }
        handler.post(node.task);
    }

    /**
     * Each section is a header row of type -1 whose count is the full list size, followed by at
     * most 20 rows. Songs are type 4, albums type 1 and artists type 2, always in that order. For
     * example, 25 songs, 0 albums and 3 artists give a header plus 20 song rows, then a header
     * plus 3 artist rows: 25 items in all.
     */
    public final ArrayList<SearchListItem> buildDisplayList() {
        ArrayList<SearchListItem> displayList = new ArrayList<>();
        ArrayList<SearchListItem> songItems = new ArrayList<>();

        // An empty list gets no header and no rows, so its section is left out entirely.
        if (songs.size() > 0) {
            SearchListItem songHeader = new SearchListItem();
            songHeader.title = getString(com.velveza.aimusics.R.string.title_category_song);
            songHeader.count = songs.size();
            songHeader.type = -1;
            songItems.add(songHeader);
        }
        // The cap limits the rows shown, while the header still reports the full size.
        int songCount = Math.min(songs.size(), 20);
        for (int i = 0; i < songCount; ++i) {
            SearchListItem songItem = new SearchListItem();
            songItem.type = 4;
            songItem.audio = songs.get(i);
            songItems.add(songItem);
        }
        displayList.addAll(songItems);

        ArrayList<SearchListItem> albumItems = new ArrayList<>();
        if (albums.size() > 0) {
            SearchListItem albumHeader = new SearchListItem();
            albumHeader.title = getString(com.velveza.aimusics.R.string.title_category_album);
            albumHeader.count = albums.size();
            albumHeader.type = -1;
            albumItems.add(albumHeader);
        }
        int albumCount = Math.min(albums.size(), 20);
        for (int i = 0; i < albumCount; ++i) {
            SearchListItem albumItem = new SearchListItem();
            albumItem.type = 1;
            albumItem.audio = albums.get(i);
            albumItems.add(albumItem);
        }
        displayList.addAll(albumItems);

        ArrayList<SearchListItem> artistItems = new ArrayList<>();
        if (artists.size() > 0) {
            SearchListItem artistHeader = new SearchListItem();
            artistHeader.title = getString(com.velveza.aimusics.R.string.title_category_artist);
            artistHeader.count = artists.size();
            artistHeader.type = -1;
            artistItems.add(artistHeader);
        }
        int artistCount = Math.min(artists.size(), 20);
        for (int i = 0; i < artistCount; ++i) {
            SearchListItem artistItem = new SearchListItem();
            artistItem.type = 2;
            artistItem.audio = artists.get(i);
            artistItems.add(artistItem);
        }
        displayList.addAll(artistItems);

        return displayList;
    }

    public final void loadCategoryContent(AudioInfoEntity entity) {
        showLoading();
        // Stays empty if there is no login info or no app version.
        String version = "";
        // Only category 2 is treated as an artist; every other value, including -1, takes the
        // album path below.
        if (selectedCategory == 2) {
            if (isRemote) {
                String artist = entity.getArtist();
                // The remote artist query is "All Songs|||" plus the artist name.
                String query = "All Songs|||" + artist;
                AppConfig.state.ensureLoaded();
                LoginInfo loginInfo = AppConfig.loginInfo;
                if (loginInfo != null) {
                    String appVersion = loginInfo.getAppVersion();
                    if (appVersion != null) {
                        version = appVersion;
                    }
                }
                // Servers at version 2.2.0.r000 or later are asked for the "track" type; older
                // ones, or an empty version, get "artist". The result is sent to detailResult.
                searchViewModel.requestContent("artist",
                        !VersionUtils.isVersionAtLeast(version, "2.2.0.r000") ? "artist" : "track",
                        "3", query, 1000, searchViewModel.detailResult);
                return;
            }
            Context context = getContext();
            String artist = entity.getArtist();
            HandlerThread thread = localViewModel.newHandlerThread("getArtistContent");
            Looper looper = thread.getLooper();
            ReentrantLock lock = new ReentrantLock();
            ListenerNode head = new ListenerNode(lock, null);
            Handler handler = new LooperHandler(looper, 1, false);
            // The local artist lookup uses the context-and-artist constructor of LocalQueryTask
            // and runs on its own worker thread, linked the same way as in reloadResults.
            LocalQueryTask task = new LocalQueryTask(localViewModel, context, artist, thread);
            ListenerNode node = new ListenerNode(lock, task);
            lock.lock();
            try {
                ListenerNode first = head.next;
                if (first != null) {
                    first.prev = node;
                }
                node.next = first;
                head.next = node;
                node.prev = head;
            } finally {
                lock.unlock();
            }
            handler.post(node.task);
            return;
        }
        if (isRemote) {
            String album = entity.getAlbum();
            String artist = entity.getArtist();
            String albumQuery = album + "|||";
            // With album "Blue" and artist "Kai" the query is "Blue|||Kai". With a null artist it
            // is just "Blue|||".
            String query = artist != null ? albumQuery + artist : albumQuery;
            AppConfig.state.ensureLoaded();
            LoginInfo loginInfo = AppConfig.loginInfo;
            if (loginInfo != null) {
                String appVersion = loginInfo.getAppVersion();
                if (appVersion != null) {
                    version = appVersion;
                }
            }
            // Uses the same version switch as the artist branch, choosing "track" or "album".
            searchViewModel.requestContent("album",
                    !VersionUtils.isVersionAtLeast(version, "2.2.0.r000") ? "album" : "track",
                    "3", query, 1000, searchViewModel.detailResult);
            return;
        }
        Context context = getContext();
        String album = entity.getAlbum();
        String artist = entity.getArtist();
        HandlerThread thread = localViewModel.newHandlerThread("getAlbumContent");
        Looper looper = thread.getLooper();
        ReentrantLock lock = new ReentrantLock();
        ListenerNode head = new ListenerNode(lock, null);
        Handler handler = new LooperHandler(looper, 1, false);
        // Local album content is matched on both album and artist through AlbumQueryTask.
        AlbumQueryTask task = new AlbumQueryTask(localViewModel, context, album, artist, thread);
        ListenerNode node = new ListenerNode(lock, task);
        lock.lock();
        try {
            ListenerNode first = head.next;
            if (first != null) {
                first.prev = node;
            }
            node.next = first;
            head.next = node;
            node.prev = head;
        } finally {
            lock.unlock();
        }
        handler.post(node.task);
    }

    /**
     * Hides loading first, since it handles the result that loadCategoryContent was waiting for.
     */
    public final void handlePendingAction(ArrayList<AudioInfoEntity> response) {
        hideLoading();
        int queuePos;
        // A null response clears both pendingAction and selectedCategory. A non-null response
        // clears only pendingAction, so selectedCategory keeps its value.
        if (response == null) {
            pendingAction = -1;
            selectedCategory = -1;
            return;
        }
        switch (pendingAction) {
            case 0:
                // The tracks are handed over through a static field before the playlist picker
                // starts, and the NAS flag goes with the intent.
                PlaylistSelection.songs = response;
                Intent intent = new Intent(activity, AddToPlaylistActivity.class);
                intent.putExtra("kIsNasData", isRemote);
                startActivity(intent);
                break;
            case 1:
                // In local mode this action does nothing.
                if (isRemote) {
                    NasNetworkHelper.getInstance().requestPermissions(getContext(), response);
                }
                break;
            case 2:
                if (queueAppendMode == 0) {
                    PlayQueueManager.getInstance().currentIndex = 0;
                    PlayQueueManager.getInstance().setQueue(response);
                } else {
                    // The new tracks go right after the current track. For example, if the current
                    // position is 4, they are inserted starting at index 5.
                    queuePos = PlayQueueManager.getInstance().getCurrentPosition();
                    PlayQueueManager.getInstance().insertAt(queuePos + 1, response);
                }
                AddedToast.show(response.size(), activity, getString(com.velveza.aimusics.R.string.label_category_play_queue));
                break;
            case 3:
                PlayQueueManager.getInstance().append(response);
                AddedToast.show(response.size(), activity, getString(com.velveza.aimusics.R.string.label_category_play_queue));
                break;
            case 5:
                // The index is reset to 0 before the queue is replaced, so playback starts from
                // the first new track.
                PlayQueueManager.getInstance().currentIndex = 0;
                PlayQueueManager.getInstance().setQueue(response);
                AddedToast.show(response.size(), activity, getString(com.velveza.aimusics.R.string.label_category_play_queue));
                break;
            case 6:
                // Replaces the queue with the tracks ordered by SortComparator(3).
                PlayQueueManager.getInstance().setSortedQueue(response, new SortComparator(3));
                AddedToast.show(response.size(), activity, getString(com.velveza.aimusics.R.string.label_category_play_queue));
                break;
        }
        // Reached after every code, handled or not, so an action runs only once.
        pendingAction = -1;
    }
}
