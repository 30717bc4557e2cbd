/*
 * Builds the NAS library home screen. It inflates the layout and wires the toolbar, three
 * horizontal song rows, seven category tiles and the relay notification bar, then observes the
 * main view model's list data and state. Click, scroll, refresh and observer work goes to
 * NasClickListener, NasItemListener, NasScrollListener and NasObserver instances, each built with
 * this fragment and an integer tag that tells them apart. The library reloads on resume, and when
 * the fragment is shown again while logged in; both paths need mainViewModel, which only
 * onCreateView sets, so no reload runs before the view is built.
 */
package unnamed;

import android.os.Bundle;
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

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.home.view.EmptyView;
import com.velveza.aimusics.home.view.MainCategoryView;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class NasFragment extends SongListFragment {
    public Toolbar toolbar;
    public MainViewModel mainViewModel;
    public NasMediaViewModel nasViewModel;

    public LoginRelayNotificationLayout relayNotificationLayout;
    public ImageView userIconView;
    public ScrollView scrollContainer;
    public EmptyView emptyView;
    public ConstraintLayout mainCategoryLayout;

    public LinearLayout recentlyPlayedContainer, recentlyAddedContainer, mostPlayedContainer;
    public RecyclerView recentlyPlayedList, recentlyAddedList, mostPlayedList;
    public MusicAdapter recentlyPlayedAdapter, recentlyAddedAdapter, mostPlayedAdapter;
    public MainCategoryView playlistCategory, favoriteCategory, albumCategory, artistCategory, genreCategory, allCategory, folderCategory;
    public TextView recentlyPlayedAllText, recentlyAddedAllText, mostPlayedAllText;


    /**
     * One instance serves all seven category tiles; onClick receives the clicked view, so the
     * tiles need no separate listeners.
     */
    public final NasClickListener categoryClickListener = new NasClickListener(this, 0);
    /**
     * Shared by the three "view all" texts in the same way.
     */
    public final NasClickListener allSectionClickListener = new NasClickListener(this, 1);
    /**
     * A single scroll listener is added to all three horizontal lists.
     */
    public final NasScrollListener scrollListener = new NasScrollListener(2, this);

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first makes the search menu replace any items already in the menu instead of
        // being appended to them.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        AiMusicApplication.initialized = true;

        View root = inflater.inflate(R.layout.fragment_nas, parent, false);
        // Without this the fragment gets no onCreateOptionsMenu or onOptionsItemSelected calls.
        setHasOptionsMenu(true);

        toolbar = root.findViewById(R.id.main_toolbar);
        userIconView = root.findViewById(R.id.image_user_icon);

        // Inherited field; it is assigned here before setRefreshListener is called further down.
        swipeRefreshLayout = root.findViewById(R.id.layout_swipe);
        scrollContainer = root.findViewById(R.id.scrollview);
        emptyView = root.findViewById(R.id.layout_no_music);

        recentlyPlayedContainer = root.findViewById(R.id.layout_recently_played);
        recentlyAddedContainer = root.findViewById(R.id.layout_recently_added);
        mostPlayedContainer = root.findViewById(R.id.layout_most_played);

        recentlyPlayedAllText = root.findViewById(R.id.text_view_all_recently_played);
        recentlyAddedAllText = root.findViewById(R.id.text_view_all_recently_added);
        mostPlayedAllText = root.findViewById(R.id.text_view_all_most_played);

        recentlyPlayedList = root.findViewById(R.id.recycler_view_recently_played);
        recentlyAddedList = root.findViewById(R.id.recycler_view_recently_added);
        mostPlayedList = root.findViewById(R.id.recycler_view_most_played);


        mainCategoryLayout = root.findViewById(R.id.layout_main_category);
        // The tiles are looked up inside the category layout, not the root view.
        playlistCategory = mainCategoryLayout.findViewById(R.id.category_playlist);
        favoriteCategory = mainCategoryLayout.findViewById(R.id.category_favorite);
        albumCategory = mainCategoryLayout.findViewById(R.id.category_album);
        artistCategory = mainCategoryLayout.findViewById(R.id.category_artist);
        genreCategory = mainCategoryLayout.findViewById(R.id.category_genre);
        allCategory = mainCategoryLayout.findViewById(R.id.category_all);
        folderCategory = mainCategoryLayout.findViewById(R.id.category_folder);

        relayNotificationLayout = root.findViewById(R.id.layout_relay_notification);

        toolbar.setTitle(getString(R.string.menu_title_nas));
        // activity is inherited and may be null; in that case the toolbar is not installed as the
        // action bar.
        if (activity != null) {
            activity.setSupportActionBar(toolbar);

            if (activity.getSupportActionBar() != null) { activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false); }
        }
        // With no navigation icon the toolbar shows no up button.
        toolbar.setNavigationIcon(null);

        // Tag 3 marks clicks on the relay bar's expand control.
        relayNotificationLayout.setExpandViewClickListener(new NasClickListener(this, 3));


        recentlyPlayedAllText.setOnClickListener(allSectionClickListener);
        recentlyAddedAllText.setOnClickListener(allSectionClickListener);
        mostPlayedAllText.setOnClickListener(allSectionClickListener);

        // Tag 4 marks the pull-to-refresh callback.
        setRefreshListener(new NasItemListener(this, 4));

        // Converts 8 dp to pixels for the current screen density; at density 2.0 this gives 16 px,
        // and the cast drops any fraction.
        final int itemSpacePixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        recentlyPlayedAdapter = new MusicAdapter(activity, 1);
        recentlyPlayedList.addItemDecoration(new SpacingDecoration(itemSpacePixels));
        // The item click tags 0, 1 and 2 tell the shared listener class which row a tapped song
        // came from.
        recentlyPlayedAdapter.clickListener = new NasItemListener(this, 0);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed.
        recentlyPlayedList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        recentlyPlayedList.setAdapter(recentlyPlayedAdapter);
        recentlyPlayedList.addOnScrollListener(scrollListener);

        recentlyAddedAdapter = new MusicAdapter(getContext(), 1);
        recentlyAddedList.addItemDecoration(new SpacingDecoration(itemSpacePixels));
        recentlyAddedAdapter.clickListener = new NasItemListener(this, 1);
        recentlyAddedList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        recentlyAddedList.setAdapter(recentlyAddedAdapter);
        recentlyAddedList.addOnScrollListener(scrollListener);

        mostPlayedAdapter = new MusicAdapter(getContext(), 1);
        mostPlayedList.addItemDecoration(new SpacingDecoration(itemSpacePixels));
        mostPlayedAdapter.clickListener = new NasItemListener(this, 2);
        mostPlayedList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        mostPlayedList.setAdapter(mostPlayedAdapter);
        mostPlayedList.addOnScrollListener(scrollListener);


        playlistCategory.setOnClickListener(categoryClickListener);
        favoriteCategory.setOnClickListener(categoryClickListener);
        albumCategory.setOnClickListener(categoryClickListener);
        artistCategory.setOnClickListener(categoryClickListener);
        genreCategory.setOnClickListener(categoryClickListener);
        allCategory.setOnClickListener(categoryClickListener);
        folderCategory.setOnClickListener(categoryClickListener);

        if (activity != null) {
            // Cancels any pending Glide load on the icon, so an earlier request cannot overwrite
            // the image set below.
            Glide.with(activity.getApplicationContext()).clear(userIconView);

            ServerListStore serverListStore = AppConfig.serverListStore;
            // The server list is refreshed before the login check and refreshed again inside the
            // logged-in branch.
            serverListStore.refresh();
            if (AppConfig.isLoggedIn()) {
                serverListStore.refresh();
                // concat adds no separator, so the server URL must not end in a slash or the path
                // will hold a double slash.
                String url = AppConfig.getServerUrl().concat("/portal/resources/images/login/logo.jpg");

                // The default logo is both the placeholder and the error image, the result is
                // cropped to a circle, and the source and transformed images are cached on disk.
                // The casts are needed because each option method returns a general options type.
                RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(activity.getApplicationContext()).load(url)
                        .placeholder(R.drawable.ic_login_logo))
                        .error(R.drawable.ic_login_logo))
                        .circleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                requestBuilder.into(userIconView);
                userIconView.setBackgroundResource(R.drawable.shape_user_icon_background);

                // Tag 2 handles icon clicks, and only a logged-in user gets a click handler.
                userIconView.setOnClickListener(new NasClickListener(this, 2));

            } else {
                // Logged out: the plain default logo with no background and no click handler.
                userIconView.setBackground(null);
                userIconView.setImageResource(R.drawable.ic_login_logo);
                userIconView.setOnClickListener(null);
            }
        }


        // The view model is resolved once and kept in the fragment's own store, so a rebuilt view
        // gets the same instance. The key has the same form as the default key ViewModelProvider
        // builds for get(Class).
        if (mainViewModel == null) {
            ViewModelStore store = getViewModelStore();
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
            KClass modelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            // A local or anonymous class has no qualified name, so no key can be built for it.
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            mainViewModel = (MainViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
        }

        if (nasViewModel == null) {
            ViewModelStore store = getViewModelStore();
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
            KClass modelClass = Reflection.getOrCreateKotlinClass(NasMediaViewModel.class);
            String qualifiedName = modelClass.getQualifiedName();
            if (qualifiedName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            nasViewModel = (NasMediaViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
        }

        // These live data fields can still be null on a new view model; they are created here so
        // that observe has a target.
        if (mainViewModel.recentlyPlayedData == null) {
            mainViewModel.recentlyPlayedData = new MutableLiveData();
        }
        // Observers are tied to the view lifecycle and removed when the view is destroyed, so
        // rebuilding the view does not stack them. Tags 0 to 3 match the three rows and the full
        // song list.
        mainViewModel.recentlyPlayedData.observe(getViewLifecycleOwner(), new NasObserver(this, 0));
        if (mainViewModel.recentlyAddedData == null) {
            mainViewModel.recentlyAddedData = new MutableLiveData();
        }
        mainViewModel.recentlyAddedData.observe(getViewLifecycleOwner(), new NasObserver(this, 1));
        if (mainViewModel.mostPlayedData == null) {
            mainViewModel.mostPlayedData = new MutableLiveData();
        }
        mainViewModel.mostPlayedData.observe(getViewLifecycleOwner(), new NasObserver(this, 2));
        if (mainViewModel.allSongsData == null) {
            mainViewModel.allSongsData = new MutableLiveData();
        }
        mainViewModel.allSongsData.observe(getViewLifecycleOwner(), new NasObserver(this, 3));
        // Tag 4 observes the view model's overall state.
        mainViewModel.getState().observe(getViewLifecycleOwner(), new NasObserver(this, 4));

        return root;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reload the library when the fragment is shown again
        if (!hidden) {
            // The server list is refreshed before the login check, the same order used in
            // onCreateView.
            AppConfig.serverListStore.refresh();
            // Skipped until onCreateView has created the view model.
            if (AppConfig.isLoggedIn() && mainViewModel != null) {
                reloadLibrary();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any item opens search. Returning false leaves the event marked as not consumed.
        replaceFragment(new SearchFragment());
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (mainViewModel != null) {
            // Rebuilds the menu and reloads the library on every resume once the view models
            // exist.
            activity.invalidateOptionsMenu();
            reloadLibrary();
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // GONE removes the bar from layout, unlike INVISIBLE. The LOGIN state is applied whether
        // the bar is shown or hidden.
        relayNotificationLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        relayNotificationLayout.updateState(NotificationState.LOGIN);
    }

    public final void reloadLibrary() {
        // The refresh indicator is shown before the request. The request asks for the full list
        // with fixed arguments and the view model's current sort mode.
        showRefreshing();
        mainViewModel.loadMediaList("all", "title", "4", null, 1000, mainViewModel.sortMode);
    }
}
