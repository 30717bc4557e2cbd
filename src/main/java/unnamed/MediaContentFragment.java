/*
 * Shows the song list for one category id (11, 12, 13, 14 or 20), using MenuViewModel when
 * isNasData is set and LocalSongViewModel otherwise; both values come from readArguments.
 * onCreateView binds the views, fetches the matching view model, observes its content, state and
 * message LiveData, wires the long-lived adapter and calls loadSongs only when the adapter is
 * empty. loadSongs launches a category-specific task on the IO dispatcher in the view model's
 * scope. The visible flag marks selection mode, and setRefreshEnabled is the one place that brings
 * selectedCount, the toolbar, the menu and the adapter into line with it, so each way out of
 * selection mode clears visible and then calls setRefreshEnabled(false). onOptionsItemSelected
 * passes either every adapter item or only the selected ones to the play queue, playlist,
 * download, share or delete flows.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;
import com.velveza.aimusics.search.provider.SearchProvider;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class MediaContentFragment extends SongListFragment {
    /**
     * All five view references are bound in onCreateView and are null before the first view
     * exists, so methods that touch them, such as updateToolbar and setRefreshEnabled, need a
     * created view.
     */
    public Toolbar toolbar;
    public LinearLayout addSongsLayout;
    public ConstraintLayout coverInfoLayout;
    public RecyclerView contentList;
    public LoginRelayNotificationLayout relayNotificationLayout;
    /**
     * Copied from groupId in readArguments. It picks the toolbar title, whether sorting is offered
     * and which loader task runs; any other value gives no title change and no load.
     */
    public int categoryId;
    /**
     * Chooses the NAS-backed or local view model for the fragment's whole life; it also travels to
     * AddToPlaylistActivity as the kIsNasData extra.
     */
    public boolean isNasData;

    /**
     * Only the view model matching isNasData is created, lazily in onCreateView, so the other one
     * stays null.
     */
    public LocalSongViewModel localViewModel;
    public MenuViewModel nasViewModel;
    /**
     * The adapter lives as long as the fragment, not the view. Its click listeners are reassigned
     * on every onCreateView, its load-state listener is added once, and items it already holds
     * survive view recreation.
     */
    public final MediaContentAdapter songAdapter = new MediaContentAdapter(3);
    /**
     * Set from the adapter's selected items when selection mode is switched on and reset to 0 when
     * it is switched off. It is shown as the toolbar title and gates every selection-based action,
     * so a value of 0 makes those actions do nothing.
     */
    public int selectedCount = 0;

    /**
     * Given to the sort sheet as its listener; the refresh listener set in onCreateView is a
     * separate MediaContentListener instance.
     */
    public final MediaContentListener selectedListener = new MediaContentListener(this);
    /**
     * Assigned as the adapter's item click listener each time a view is created.
     */
    public final MultiCallback clickListener = new MultiCallback(10, this);

    public final QueueItemListener mediaChangeListener = new QueueItemListener(11, this);

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, because invalidateOptionsMenu calls this again on every mode
        // change and inflating without clearing would stack duplicate items.
        menu.clear();

        if (visible) {
            // In selection mode the remove-from-favorite, remove-from-playlist and share items are
            // hidden, and download is offered only for NAS data.
            inflater.inflate(R.menu.menu_select_mode, menu);
            menu.findItem(R.id.menu_item_remove_from_favorite).setVisible(false);
            menu.findItem(R.id.menu_item_remove_from_playlist).setVisible(false);
            menu.findItem(R.id.menu_item_share).setVisible(false);
            menu.findItem(R.id.menu_item_download).setVisible(isNasData);
        } else {
            inflater.inflate(R.menu.menu_song_fragment, menu);
            // Sorting is hidden for the recently played, recently added, most played and search
            // categories; of the loaders, only the all-songs task (14) is given sortKey and
            // sortAscending.
            switch (categoryId) {
                case 11:
                case 12:
                case 13:
                case 20:
                    menu.findItem(R.id.menu_item_sort_by).setVisible(false);
                    break;
                default:
                    menu.findItem(R.id.menu_item_sort_by).setVisible(true);
                    break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_media_content, container, false);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        toolbar = v.findViewById(R.id.main_toolbar);
        addSongsLayout = v.findViewById(R.id.layout_add_songs);
        coverInfoLayout = v.findViewById(R.id.layout_cover_info);
        contentList = v.findViewById(R.id.media_content_list);
        swipeRefreshLayout = v.findViewById(R.id.layout_swipe);
        relayNotificationLayout = v.findViewById(R.id.layout_relay_notification);

        // Must come after toolbar is bound, because updateToolbar dereferences it.
        updateToolbar();

        if (isNasData) {
            if (nasViewModel == null) {
                // The store belongs to the fragment, not its view, so the same view model comes
                // back when the view is recreated and its data and running tasks survive.
                ViewModelStore store = getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                KClass modelClass = Reflection.getOrCreateKotlinClass(MenuViewModel.class);
                String modelName = modelClass.getQualifiedName();
                // getQualifiedName returns null for local and anonymous classes, which cannot form
                // the lookup key, so the same exception the library raises is thrown here.
                if (modelName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key is the default-key prefix plus the qualified class name, the same key
                // ViewModelProvider.get(Class) would use, so any other lookup of this class in the
                // store gets this instance.
                nasViewModel = (MenuViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName), modelClass);
            }
            // start is called on every view creation, not only when the view model is first
            // created.
            nasViewModel.start();
            // the content data is created on first use
            MutableLiveData contentData = nasViewModel.contentData;
            // The field may still be null on a fresh view model, so it is created here to give the
            // observers below something to attach to.
            if (contentData == null) {
                contentData = new MutableLiveData();
                nasViewModel.contentData = contentData;
            }
            // Observers are bound to the view's lifecycle owner, so they are removed when the view
            // is destroyed and re-registering on each onCreateView does not add up. Kinds 0 to 2
            // handle content, state and message for NAS data.
            contentData.observe(getViewLifecycleOwner(), new MediaContentObserver(this, 0));
            nasViewModel.getStateData().observe(getViewLifecycleOwner(), new MediaContentObserver(this, 1));
            nasViewModel.getMessageData().observe(getViewLifecycleOwner(), new MediaContentObserver(this, 2));
        } else {
            if (localViewModel == null) {
                ViewModelStore store = getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                KClass modelClass = Reflection.getOrCreateKotlinClass(LocalSongViewModel.class);
                String modelName = modelClass.getQualifiedName();
                if (modelName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                localViewModel = (LocalSongViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(modelName), modelClass);
            }
            localViewModel.start();
            // the content data is created on first use
            MutableLiveData contentData = localViewModel.contentData;
            if (contentData == null) {
                contentData = new MutableLiveData();
                localViewModel.contentData = contentData;
            }
            // Kinds 3 to 5 are the local-data counterparts of observer kinds 0 to 2.
            contentData.observe(getViewLifecycleOwner(), new MediaContentObserver(this, 3));
            localViewModel.getStateData().observe(getViewLifecycleOwner(), new MediaContentObserver(this, 4));
            localViewModel.getMessageData().observe(getViewLifecycleOwner(), new MediaContentObserver(this, 5));
        }

        relayNotificationLayout.setExpandViewClickListener(new MediaContentClickListener(this, 0));

        setRefreshListener(new MediaContentListener(this));

        // The cover-info and add-songs sections are always hidden for this fragment.
        coverInfoLayout.setVisibility(View.GONE);
        addSongsLayout.setVisibility(View.GONE);
        songAdapter.itemClickListener = clickListener;
        songAdapter.itemLongClickListener = new MediaContentClickListener(this, 2);
        addLoadStateListenerOnce(songAdapter, new ActionHandler(22, this));
        songAdapter.showArtwork = true;
        songAdapter.showMoreIcon = true;
        // Orientation 1 is RecyclerView.VERTICAL, and the last argument keeps the items in normal
        // order.
        contentList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        contentList.setAdapter(songAdapter);

        // Sort settings are initialised with the activity before sort mode 0 is read from them.
        SortSettings.instance.init(activity);
        setSortMode(SortSettings.getSortMode(0));
        // Loading runs only when the adapter holds nothing, so a recreated view shows the items
        // the adapter kept instead of fetching them again.
        if (songAdapter.getItems().isEmpty()) {
            loadSongs();
        }

        return v;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every branch, including the handled ones, ends by returning false. The sort sheet is
        // shown under the tag "0".
        if (item.getItemId() == R.id.menu_item_sort_by) {
            SortSheetFragment sk = new SortSheetFragment(0);
            sk.setListener(selectedListener);
            sk.show(getChildFragmentManager(), String.valueOf(0));
            return false;
        }

        if (item.getItemId() == R.id.menu_item_play_now) {
            // Outside selection mode, play now does nothing. Inside it, the current index is set
            // to 0 before the selection plays, and the mode is left even when nothing was
            // selected.
            if (visible) {
                if (selectedCount > 0) {
                    ArrayList songs = songAdapter.getSelectedItems();
                    PlayQueueManager.getInstance().currentIndex = 0;
                    PlayQueueManager.getInstance().play(songs);
                }
                visible = false;
                setRefreshEnabled(false);
            }
        } else if (item.getItemId() == R.id.menu_item_shuffle_all) {
            if (visible) {
                visible = false;
                setRefreshEnabled(false);
            }
            // Shuffle-all works on a copy of every adapter item, whatever the mode, so the queue
            // does not share the adapter's list.
            PlayQueueManager.getInstance().playShuffled(new ArrayList<>(songAdapter.getItems()), new SortComparator(3));
        } else if (item.getItemId() == R.id.menu_item_shuffle) {
            if (visible) {
                if (selectedCount > 0) {
                    ArrayList songs = songAdapter.getSelectedItems();
                    PlayQueueManager.getInstance().playShuffled(songs, new SortComparator(3));
                }
                visible = false;
                setRefreshEnabled(false);
            }
        } else if (item.getItemId() == R.id.menu_item_play_all) {
            if (visible) {
                visible = false;
                setRefreshEnabled(false);
            }
            PlayQueueManager.getInstance().currentIndex = 0;
            PlayQueueManager.getInstance().play(new ArrayList<>(songAdapter.getItems()));
        } else if (item.getItemId() == R.id.menu_item_to_select_mode) {
            visible = true;
            setRefreshEnabled(true);
        } else if (item.getItemId() == R.id.menu_item_play_next) {
            if (visible) {
                if (selectedCount > 0) {
                    ArrayList songs = songAdapter.getSelectedItems();
                    // With an empty queue, the selection starts playing from index 0. Otherwise it
                    // is inserted right after the current song: for example, with current index 4
                    // the songs go in at 5.
                    if (PlayQueueManager.getInstance().queue.size() == 0) {
                        PlayQueueManager.getInstance().currentIndex = 0;
                        PlayQueueManager.getInstance().play(songs);
                    } else {
                        int nextIndex = PlayQueueManager.getInstance().getCurrentIndex() + 1;
                        PlayQueueManager.getInstance().insert(nextIndex, songs);
                    }
                    AddedToast.show(selectedCount, activity, getString(R.string.label_category_play_queue));
                }
                visible = false;
                setRefreshEnabled(false);
            } else {
                ArrayList songs = new ArrayList<>(songAdapter.getItems());
                if (PlayQueueManager.getInstance().queue.size() == 0) {
                    PlayQueueManager.getInstance().currentIndex = 0;
                    PlayQueueManager.getInstance().play(songs);
                } else {
                    int nextIndex = PlayQueueManager.getInstance().getCurrentIndex() + 1;
                    PlayQueueManager.getInstance().insert(nextIndex, songs);
                    AddedToast.show(songs.size(), activity, getString(R.string.label_category_play_queue));
                }
            }
        } else if (item.getItemId() == R.id.menu_item_add_to_queue) {
            if (visible) {
                if (selectedCount > 0) {
                    ArrayList songs = songAdapter.getSelectedItems();
                    PlayQueueManager.getInstance().append(songs);
                    AddedToast.show(selectedCount, activity, getString(R.string.label_category_play_queue));

                }
                visible = false;
                setRefreshEnabled(false);
            } else {
                ArrayList songs = new ArrayList<>(songAdapter.getItems());
                PlayQueueManager.getInstance().append(songs);
                AddedToast.show(songs.size(), activity, getString(R.string.label_category_play_queue));

            }
        } else if (item.getItemId() == R.id.menu_item_save_to_playlist) {
            // Outside selection mode, all items are added to a playlist; in selection mode, only a
            // non-empty selection is. addToPlaylist leaves selection mode itself.
            if (!visible) {
                addToPlaylist(new ArrayList<>(songAdapter.getItems()));
            } else if (selectedCount > 0) {
                addToPlaylist(songAdapter.getSelectedItems());
            }
        } else if (item.getItemId() == R.id.menu_item_download) {
            // The download uses the singleton helper, and selection mode is left whether or not
            // anything was selected.
            if (selectedCount > 0) {
                ArrayList songs = songAdapter.getSelectedItems();
                NasNetworkHelper.getInstance().download(getContext(), songs);
                hideLoading();
            }
            visible = false;
            setRefreshEnabled(false);
        } else if (item.getItemId() == R.id.menu_item_share) {
            // Share and delete leave the mode unchanged here; shareSongs leaves selection mode
            // itself.
            if (selectedCount > 0) {
                shareSongs(songAdapter.getSelectedItems());
            }
        } else if (item.getItemId() == R.id.menu_item_delete) {
            if (selectedCount > 0) {
                confirmDelete(songAdapter.getSelectedItems());
            }
        }
        return false;
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        // The notification's state is reset to RELAY on every visibility change, not only when it
        // is shown.
        relayNotificationLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        relayNotificationLayout.setState(NotificationState.RELAY);
    }

    @Override
    public final void popBack() {
        // Back first leaves selection mode; only a second back outside selection mode reaches the
        // default handling.
        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        } else {
            super.popBack();
        }
    }

    /**
     * Despite its name, this switches selection mode: the caller sets visible first, then calls it
     * with the same value so the menu and toolbar match.
     */
    @Override
    public final void setRefreshEnabled(boolean enabled) {
        super.setRefreshEnabled(enabled);

        if (enabled) {
            // For example, with 3 items selected, the toolbar title becomes "3" and
            // invalidateOptionsMenu rebuilds the menu from the selection-mode layout.
            selectedCount = songAdapter.getSelectedItems().size();
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_white_cancel);
            toolbar.setTitle(String.valueOf(selectedCount));
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarSelectModeColor, null));
        } else {
            // Leaving the mode clears every selection in the adapter, and updateToolbar restores
            // the category title, up arrow and normal color.
            selectedCount = 0;
            songAdapter.setAllSelected(false);
            updateToolbar();
        }
        songAdapter.selectMode = enabled;
        songAdapter.showMoreIcon = !enabled;
        // A full rebind is used because every row's checkbox and more-icon state depend on these
        // two flags.
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public final void readArguments() {
        super.readArguments();
        // When arguments is null, isNasData and categoryId keep their defaults of false and 0, so
        // no title is set and loadSongs launches nothing.
        if (arguments != null) {
            if (arguments.containsKey("kIsNasData")) {
                // A missing kIsNasData key falls back to AiMusicApplication.initialized.
                isNasData = arguments.getBoolean("kIsNasData", AiMusicApplication.initialized);
            } else {
                isNasData = AiMusicApplication.initialized;
            }
            categoryId = groupId;
        }
    }

    @Override
    public final void onLoadingFinished(boolean success) {
        hideLoading();
        // Only local data is reloaded after a successful load; for NAS data, and on any failure,
        // the loading indicator is simply hidden.
        if (!isNasData) {
            if (success) {
                loadSongs();
            }
        }
    }

    public final void confirmDelete(ArrayList songs) {
        // Does nothing if the fragment is detached. Of the two listeners, only the second is given
        // the songs to delete.
        if (getActivity() == null) return;
        DialogUtils.showConfirmDialog(
                getActivity(),
                getString(R.string.title_confirmation),
                getString(R.string.warning_confirm_delete),
                new DialogClickListener2(11, this),
                new DialogClickHandler(12, this, songs)
        );
    }

    /**
     * Each task runs in the view model's scope, so it outlives the view and is cancelled when the
     * view model is cleared; the view model matching isNasData must already exist, which
     * onCreateView ensures.
     */
    public final void loadSongs() {
        switch (categoryId) {
            case 11:
                if (isNasData) {
                    CoroutineScope scope = ViewModelKt.getViewModelScope(nasViewModel);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new NasRecentlyPlayedTask(nasViewModel, null));
                } else {
                    CoroutineScope scope = ViewModelKt.getViewModelScope(localViewModel);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LocalRecentlyPlayedTask(localViewModel, null));
                }
                break;
            case 12:
                if (isNasData) {
                    CoroutineScope scope = ViewModelKt.getViewModelScope(nasViewModel);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new NasRecentlyAddedTask(nasViewModel, null));
                } else {
                    CoroutineScope scope = ViewModelKt.getViewModelScope(localViewModel);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LocalRecentlyAddedTask(localViewModel, null));
                }
                break;
            case 13:
                if (isNasData) {
                    CoroutineScope scope = ViewModelKt.getViewModelScope(nasViewModel);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new NasMostPlayedTask(nasViewModel, null));
                } else {
                    CoroutineScope scope = ViewModelKt.getViewModelScope(localViewModel);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LocalMostPlayedTask(localViewModel, null));
                }
                break;
            case 14:
                if (isNasData) {
                    CoroutineScope scope = ViewModelKt.getViewModelScope(nasViewModel);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new NasAllSongsTask(sortKey, sortAscending, nasViewModel, null));
                } else {
                    CoroutineScope scope = ViewModelKt.getViewModelScope(localViewModel);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LocalAllSongsTask(localViewModel, sortKey, sortAscending, null));
                }
                break;
            case 20:
                if (isNasData) {
                    // Only NAS search takes the current keyword from the SearchProvider singleton;
                    // the local search task is given no keyword here.
                    String keyword = SearchProvider.getInstance().keyword;
                    CoroutineScope scope = ViewModelKt.getViewModelScope(nasViewModel);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new NasSearchTask(keyword, nasViewModel, null));
                } else {
                    CoroutineScope scope = ViewModelKt.getViewModelScope(localViewModel);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LocalSearchTask(localViewModel, null));
                }
                break;
        }
    }

    public final void addToPlaylist(ArrayList songs) {
        // Returns before leaving selection mode if the fragment is detached.
        if (getActivity() == null) return;
        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        }

        // The songs go through the static PlaylistSelection.songs field rather than the intent, so
        // AddToPlaylistActivity must read them from there; only the data-source flag goes in the
        // extras.
        PlaylistSelection.songs = songs;
        Intent intent = new Intent(activity, AddToPlaylistActivity.class);
        intent.putExtra("kIsNasData", isNasData);
        startActivity(intent);
    }

    public final void updateToolbar() {
        // Category ids other than these five leave the toolbar's current title unchanged.
        switch (categoryId) {
            case 11:
                toolbar.setTitle(R.string.title_category_recently_played);
                break;
            case 12:
                toolbar.setTitle(R.string.title_category_recently_added);
                break;
            case 13:
                toolbar.setTitle(R.string.title_category_most_played);
                break;
            case 14:
                toolbar.setTitle(R.string.title_category_all_songs);
                break;
            case 20:
                toolbar.setTitle(R.string.title_category_song);
                break;
        }
        // The select-mode cancel icon is cleared, and the up arrow comes back through
        // setDisplayHomeAsUpEnabled once the toolbar is the action bar again.
        toolbar.setNavigationIcon(null);
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        // Set after setSupportActionBar, which installs its own navigation click handler, so this
        // listener is the one that receives the tap.
        toolbar.setNavigationOnClickListener(new MediaContentClickListener(this, 1));
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarColor, null));
    }

    public final void shareSongs(ArrayList songs) {
        // Loading is hidden and selection mode is left even if the fragment turns out to be
        // detached and no share sheet is shown.
        hideLoading();
        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        }
        if (getActivity() == null) return;
        ShareSheetDialog ssd = new ShareSheetDialog(songs);
        ssd.show(getActivity().getSupportFragmentManager(), getString(R.string.title_share_options));
    }
}
