/*
 * Builds the downloaded-music home screen. onCreateView inflates the layout, binds every view,
 * sets up the toolbar and search menu, builds three horizontal song lists (recently played,
 * recently added, most played), wires the category tiles, picks the user icon by login state, and
 * subscribes to four LiveData streams of a fragment-scoped AudioLibraryViewModel. onResume
 * rebuilds the menu, requests storage permissions through refreshMusicCount and, when the user is
 * not logged in, posts a task onto a new background handler thread. Showing a hidden fragment
 * re-syncs audio info, and onVisibilityChanged toggles the relay notification bar.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.MainActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.home.view.EmptyView;
import com.velveza.aimusics.home.view.MainCategoryView;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class DownloadedFragment extends SongListFragment {

    /**
     * Assigned in onCreateView, so it is null until the view is first created; onResume and
     * onHiddenChanged rely on that order.
     */
    public AudioLibraryViewModel viewModel2;
    public Toolbar toolbar;
    public ImageView userIcon;
    public ScrollView scrollView;
    public EmptyView emptyView;
    public LinearLayout layoutRecentlyPlayed;
    public LinearLayout layoutRecentlyAdded;
    public LinearLayout layoutMostPlayed;
    public TextView textViewAllRecentlyPlayed;
    public TextView textViewAllRecentlyAdded;
    public TextView textViewAllMostPlayed;
    public RecyclerView recentlyPlayedRecyclerView;
    public RecyclerView recentlyAddedRecyclerView;
    public RecyclerView mostPlayedRecyclerView;
    public MainCategoryView playlistCategory;
    public MainCategoryView favoriteCategory;
    public MainCategoryView albumCategory;
    public MainCategoryView artistCategory;
    public MainCategoryView genreCategory;
    public MainCategoryView allCategory;
    public MainCategoryView folderCategory;
    public LoginRelayNotificationLayout relayNotificationLayout;
    /**
     * One adapter per horizontal list, each created in onCreateView with the same second argument,
     * 1, and given its own click listener.
     */
    public MusicAdapter recentlyPlayedAdapter;
    public MusicAdapter recentlyAddedAdapter;
    public MusicAdapter mostPlayedAdapter;
    /**
     * Created once per fragment instance and shared: all seven category tiles use
     * playlistClickListener and all three "view all" labels use categoryClickListener.
     */
    public final ItemClickListener playlistClickListener = new ItemClickListener(this, 0);
    public final ItemClickListener categoryClickListener = new ItemClickListener(this, 1);
    /**
     * A single scroll listener instance is attached to all three recycler views.
     */
    public final ItemDecorationListener itemDecorationListener = new ItemDecorationListener(0, this);

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, whatever its id, opens SearchFragment; returning false leaves the event
        // unconsumed.
        this.replaceFragment(new SearchFragment());
        return false;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items left by other fragments, so only the search menu remains.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets the application-wide flag each time this view is created, including on
        // recreation.
        AiMusicApplication.initialized = false;
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_downloaded, container, false);
        this.toolbar = view.findViewById(R.id.main_toolbar);
        this.userIcon = view.findViewById(R.id.image_user_icon);
        this.swipeRefreshLayout = view.findViewById(R.id.layout_swipe);
        this.scrollView = view.findViewById(R.id.scrollview);
        this.emptyView = view.findViewById(R.id.layout_no_music);
        this.layoutRecentlyPlayed = view.findViewById(R.id.layout_recently_played);
        this.layoutRecentlyAdded = view.findViewById(R.id.layout_recently_added);
        this.layoutMostPlayed = view.findViewById(R.id.layout_most_played);
        this.textViewAllRecentlyPlayed = view.findViewById(R.id.text_view_all_recently_played);
        this.textViewAllRecentlyAdded = view.findViewById(R.id.text_view_all_recently_added);
        this.textViewAllMostPlayed = view.findViewById(R.id.text_view_all_most_played);
        this.recentlyPlayedRecyclerView = view.findViewById(R.id.recycler_view_recently_played);
        this.recentlyAddedRecyclerView = view.findViewById(R.id.recycler_view_recently_added);
        this.mostPlayedRecyclerView = view.findViewById(R.id.recycler_view_most_played);
        ConstraintLayout categoryLayout = view.findViewById(R.id.layout_main_category);
        this.playlistCategory = categoryLayout.findViewById(R.id.category_playlist);
        this.favoriteCategory = categoryLayout.findViewById(R.id.category_favorite);
        this.albumCategory = categoryLayout.findViewById(R.id.category_album);
        this.artistCategory = categoryLayout.findViewById(R.id.category_artist);
        this.genreCategory = categoryLayout.findViewById(R.id.category_genre);
        this.allCategory = categoryLayout.findViewById(R.id.category_all);
        this.folderCategory = categoryLayout.findViewById(R.id.category_folder);
        this.relayNotificationLayout = view.findViewById(R.id.layout_relay_notification);
        this.toolbar.setTitle(this.getString(R.string.menu_title_downloaded));
        // The activity field can be null when the fragment is detached; the action bar setup is
        // then skipped but the rest still runs.
        AppCompatActivity activity = this.activity;
        if (activity != null) {
            activity.setSupportActionBar(this.toolbar);
            if (activity.getSupportActionBar() != null)
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // Runs after setSupportActionBar and clears the navigation icon the toolbar would
        // otherwise show.
        this.toolbar.setNavigationIcon(null);
        this.relayNotificationLayout.setExpandViewClickListener(new ItemClickListener(this, 4));
        this.textViewAllRecentlyPlayed.setOnClickListener(this.categoryClickListener);
        this.textViewAllRecentlyAdded.setOnClickListener(this.categoryClickListener);
        this.textViewAllMostPlayed.setOnClickListener(this.categoryClickListener);
        this.setRefreshListener(new DownloadedActionListener(this, 3));
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 8dp to pixels; at density 2.0 it
        // gives 16 px, and the int cast truncates any fraction. All three lists use this spacing.
        int spacing = (int)TypedValue.applyDimension(1, (float)8, this.getResources().getDisplayMetrics());
        this.recentlyPlayedAdapter = new MusicAdapter(this.getContext(), 1);
        this.recentlyPlayedRecyclerView.addItemDecoration(new SpacingDecoration(spacing));
        this.recentlyPlayedAdapter.clickListener = new DownloadedActionListener(this, 4);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and false means not reversed; the other
        // two lists use the same setup.
        this.recentlyPlayedRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
        this.recentlyPlayedRecyclerView.setAdapter(this.recentlyPlayedAdapter);
        this.recentlyPlayedRecyclerView.addOnScrollListener(this.itemDecorationListener);
        this.recentlyAddedAdapter = new MusicAdapter(this.getContext(), 1);
        this.recentlyAddedRecyclerView.addItemDecoration(new SpacingDecoration(spacing));
        this.recentlyAddedAdapter.clickListener = new DownloadedActionListener(this, 5);
        this.recentlyAddedRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
        this.recentlyAddedRecyclerView.setAdapter(this.recentlyAddedAdapter);
        this.recentlyAddedRecyclerView.addOnScrollListener(this.itemDecorationListener);
        this.mostPlayedAdapter = new MusicAdapter(this.getContext(), 1);
        this.mostPlayedRecyclerView.addItemDecoration(new SpacingDecoration(spacing));
        this.mostPlayedAdapter.clickListener = new DownloadedActionListener(this, 6);
        this.mostPlayedRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
        this.mostPlayedRecyclerView.setAdapter(this.mostPlayedAdapter);
        this.mostPlayedRecyclerView.addOnScrollListener(this.itemDecorationListener);
        // All seven tiles share one listener, which receives the clicked view through onClick.
        this.playlistCategory.setOnClickListener(this.playlistClickListener);
        this.favoriteCategory.setOnClickListener(this.playlistClickListener);
        this.albumCategory.setOnClickListener(this.playlistClickListener);
        this.artistCategory.setOnClickListener(this.playlistClickListener);
        this.genreCategory.setOnClickListener(this.playlistClickListener);
        this.allCategory.setOnClickListener(this.playlistClickListener);
        this.folderCategory.setOnClickListener(this.playlistClickListener);
        Context context = this.activity;
        if (context != null) {
            // Cancels any pending Glide load on the icon before a new image is chosen, so a late
            // response cannot overwrite it. The application context keeps the request independent
            // of this fragment's lifecycle.
            Glide.with(context.getApplicationContext()).clear(this.userIcon);
            ServerListStore store = AppConfig.store;
            // The store is loaded before the login check, and again before the server URL is read.
            store.load();
            if (AppConfig.isLoggedIn()) {
                store.load();
                // The logo path is appended directly to the server base URL, so that URL must not
                // end with a slash to avoid a double one.
                String url = AppConfig.getServerUrl().concat("/portal/resources/images/login/logo.jpg");
                ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(this.activity.getApplicationContext()).load(url).placeholder(R.drawable.ic_login_logo)).circleCrop()).diskCacheStrategy(DiskCacheStrategy.NONE)).into(this.userIcon);
                // Logged in: the placeholder shows while loading, the image is cropped to a
                // circle, and DiskCacheStrategy.NONE makes Glide fetch it from the server each
                // time instead of reading a disk copy.
                this.userIcon.setBackgroundResource(R.drawable.shape_user_icon_background);
                this.userIcon.setOnClickListener(new ItemClickListener(this, 2));
            } else {
                this.userIcon.setBackground(null);
                this.userIcon.setImageResource(R.drawable.ic_login_logo);
                this.userIcon.setOnClickListener(new ItemClickListener(this, 3));
                // Logged out: the icon shows the local logo and is disabled, so its click listener
                // gets no clicks until something enables the view again.
                this.userIcon.setEnabled(false);
            }
        }
        // Builds a ViewModelProvider from this fragment's own store, default factory and creation
        // extras, so the view model is scoped to the fragment and kept across view recreation.
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory owner = getDefaultViewModelProviderFactory();
        ViewModelProvider factory = new ViewModelProvider(store, owner, getDefaultViewModelCreationExtras());
        KClass modelClass = Reflection.getOrCreateKotlinClass(AudioLibraryViewModel.class);
        String modelName = modelClass.getQualifiedName();
        // getQualifiedName is null for local and anonymous classes, which cannot be looked up by a
        // default key.
        if (modelName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The "DefaultKey:" plus qualified-name key is the key ViewModelProvider.get(Class) uses,
        // so any default lookup of this class in the same store returns this same instance.
        AudioLibraryViewModel viewModel = (AudioLibraryViewModel) factory.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName),
                modelClass);
        this.viewModel2 = viewModel;
        // artists and genres are created lazily here if the view model has not made them yet.
        if (viewModel.artists == null) {
            viewModel.artists = new MutableLiveData();
        }
        // Observing with the view lifecycle owner removes these observers when the view is
        // destroyed, so recreating the view does not stack duplicates.
        viewModel.artists.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 0));
        AudioLibraryViewModel audioViewModel = this.viewModel2;
        if (audioViewModel.genres == null)
            audioViewModel.genres = new MutableLiveData();
        audioViewModel.genres.observe(this.getViewLifecycleOwner(), new LiveDataObserver(this, 1));
        // The songs and playlists caches come from getters and are not null-checked here.
        this.viewModel2.getSongsCache().observe(this.getViewLifecycleOwner(), new LiveDataObserver(this, 2));
        this.viewModel2.getPlaylistsCache().observe(this.getViewLifecycleOwner(), new LiveDataObserver(this, 3));
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible triggers a sync; hiding does nothing extra.
        if (!hidden) {
            this.viewModel2.syncAudioInfo(this.getContext(), false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Makes the activity rebuild the options menu, calling onCreateOptionsMenu again.
        this.activity.invalidateOptionsMenu();
        this.refreshMusicCount();
        ServerListStore store = AppConfig.store;
        // Reloads the store so the login check reflects any change made while paused.
        store.load();
        if (!AppConfig.isLoggedIn()) {
            AudioLibraryViewModel audioViewModel = this.viewModel2;
            MainActivity mainActivity = this.activity;
            // Starts a named background thread whose looper runs the posted task off the main
            // thread.
            HandlerThread thread = audioViewModel.createHandlerThread("getServerList");
            Looper looper = thread.getLooper();
            ReentrantLock lock = new ReentrantLock();
            // head is a sentinel node with no runnable; the real node is linked just after it.
            ListenerNode head = new ListenerNode(lock, null);
            Handler handler = new LooperHandler(looper, 1, false);
            TaskRunnable runnable = new TaskRunnable(audioViewModel, mainActivity, thread, 3);
            ListenerNode node = new ListenerNode(lock, runnable);
            // The insert updates four links (the old successor's prev, node.next, head.next,
            // node.prev) under the shared lock, so it is never seen half done. An empty list (next
            // is null) skips the first step.
            lock.lock();
            try {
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
            // Posts the node's runnable to the handler bound to the background looper, so it runs
            // on the getServerList thread.
            handler.post(node.reference);
        }
    }

    @Override
    public final void onVisibilityChanged(final boolean visible) {
        LoginRelayNotificationLayout layout = this.relayNotificationLayout;
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The notification state is reset to DEFAULT on every call, whether the bar is being shown
        // or hidden.
        layout.setNotificationState(NotificationState.DEFAULT);
    }

    public final void refreshMusicCount() {
        // Requests the storage permissions returned by AiMusicApplication; the listener created
        // with argument 2 is the result callback handed to the activity.
        this.activity.checkPermissions(AiMusicApplication.getStoragePermissions(), new DownloadedActionListener(this, 2));
    }
}
