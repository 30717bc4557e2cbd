/*
 * Shows a grouped track list (album, artist or genre by groupId) backed by either a NAS or a local
 * view model, which readArguments chooses. onCreateView wires the LiveData observers, the adapter
 * and the toolbar, and calls loadData only when the adapter is still empty. Every selection action
 * follows one path: a menu handler records pendingAction and calls dispatchTracks, which shows the
 * spinner and passes the selected groups to the view model's addTracks. onTracksSelected then
 * takes the resulting list, performs the recorded action and resets pendingAction to -1. The
 * inherited visible flag and setRefreshEnabled together switch the list and toolbar in and out of
 * multi-select.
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

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;
import com.velveza.aimusics.search.provider.SearchProvider;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class CategoryListFragment extends SongListFragment {

    /**
     * Set in readArguments, falling back to AiMusicApplication.initialized; it decides which view
     * model, load task and download item are used.
     */
    public boolean isNasData;

    /**
     * Replaced by a new empty list each time a selection action is dispatched.
     */
    public ArrayList tracks;
    public String searchKeyword;

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public LoginRelayNotificationLayout relayNotificationLayout;

    /**
     * Shared listener handed to every sort sheet opened from the options menu.
     */
    public final SortSelectedListener selectedListener = new SortSelectedListener(this);
    public final ActivityFunction refreshHandler = new ActivityFunction(20, this);

    /**
     * Held by the fragment rather than the view, so items loaded earlier outlive a view rebuild
     * and onCreateView can skip reloading while it is not empty.
     */
    public final MediaGroupAdapter adapter = new MediaGroupAdapter();
    /**
     * Set from the kFlag argument; when true the options menu stays empty and the toolbar uses the
     * select-mode colour.
     */
    public boolean inSelectMode = false;
    /**
     * Refreshed on entering multi-select and zeroed on leaving it; every selection action in the
     * menu is ignored while it is 0.
     */
    public int selectedCount = 0;

    public boolean isSearching;

    public LocalMediaViewModel localViewModel;
    public NasMediaViewModel nasViewModel;

    // Pending action after tracks are selected
    public int pendingAction = -1; // 0=SAVE_TO_PLAYLIST, 1=DOWNLOAD, 2=PLAY_NEXT, 3=ADD_TO_QUEUE, 5=PLAY_NOW, 6=SHUFFLE
    /**
     * Written by addToQueueNext; case 2 of onTracksSelected only tests it against 0 and recomputes
     * the insert index from the queue's current index at that moment.
     */
    public int queueInsertPosition = 0; // 0=replace the queue, otherwise insert after the current track

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first so that items inflated for the other mode never stay next to the new ones.
        menu.clear();
        if (this.inSelectMode) return;

        // A set visible flag means multi-select, so the menu offers the actions that work on the
        // selection and hides delete and share.
        if (visible) {
            inflater.inflate(R.menu.menu_select_mode, menu);
            menu.findItem(R.id.menu_item_save_to_playlist).setVisible(true);
            menu.findItem(R.id.menu_item_select_more).setVisible(true);
            menu.findItem(R.id.menu_item_play_next).setVisible(true);
            menu.findItem(R.id.menu_item_add_to_queue).setVisible(true);
            menu.findItem(R.id.menu_item_delete).setVisible(false);
            menu.findItem(R.id.menu_item_share).setVisible(false);
            // Download only available in NAS mode
            menu.findItem(R.id.menu_item_download).setVisible(isNasData);
        } else {
            inflater.inflate(R.menu.menu_media_list, menu);
            menu.findItem(R.id.menu_item_add).setVisible(false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_media_list, container, false);
        this.setHasOptionsMenu(true);

        toolbar = view.findViewById(R.id.main_toolbar);
        recyclerView = view.findViewById(R.id.media_list);
        swipeRefreshLayout = view.findViewById(R.id.layout_swipe);
        relayNotificationLayout = view.findViewById(R.id.layout_relay_notification);

        // Must run after toolbar is looked up, since updateToolbar writes to it directly.
        this.updateToolbar();

        // Initialize ViewModel
        if (isNasData) {
            // ViewModelProvider scoped to this fragment returns the same instance across view
            // rebuilds and configuration changes, so the view model is fetched only while the
            // field is null.
            if (null == nasViewModel) {
                nasViewModel = new ViewModelProvider(this).get(NasMediaViewModel.class);
            }
            nasViewModel.prepare();

            // Observe tracks
            MutableLiveData tracksHolder = nasViewModel.tracksHolder;
            // The holder may be null, so it is created and stored back before observe is called on
            // it.
            if (tracksHolder == null) {
                tracksHolder = new MutableLiveData();
                nasViewModel.tracksHolder = tracksHolder;
            }
            // Codes 0 to 3 tag the NAS streams in the order tracks, error holder, loading, error;
            // observers bound to the view lifecycle owner are removed when the view is destroyed.
            tracksHolder.observe(getViewLifecycleOwner(), new MediaListObserver(this, 0));

            if (nasViewModel.errorHolder == null) {
                nasViewModel.errorHolder = new MutableLiveData();
            }
            nasViewModel.errorHolder.observe(getViewLifecycleOwner(), new MediaListObserver(this, 1));

            nasViewModel.getLoading().observe(getViewLifecycleOwner(), new MediaListObserver(this, 2));

            nasViewModel.getError().observe(getViewLifecycleOwner(), new MediaListObserver(this, 3));
        } else {
            // Local data
            if (null == localViewModel) {
                localViewModel = new ViewModelProvider(this).get(LocalMediaViewModel.class);
            }
            localViewModel.prepare();

            MutableLiveData tracksHolder = localViewModel.songCountData;
            if (tracksHolder == null) {
                tracksHolder = new MutableLiveData();
                localViewModel.songCountData = tracksHolder;
            }
            // The local streams use codes 4 to 7: song count, songs, loading and result.
            tracksHolder.observe(getViewLifecycleOwner(), new MediaListObserver(this, 4));

            if (localViewModel.songsData == null) {
                localViewModel.songsData = new MutableLiveData();
            }
            localViewModel.songsData.observe(getViewLifecycleOwner(), new MediaListObserver(this, 5));

            localViewModel.getLoadingData().observe(getViewLifecycleOwner(), new MediaListObserver(this, 6));

            localViewModel.getResultData().observe(getViewLifecycleOwner(), new MediaListObserver(this, 7));
        }

        // Relay notification
        relayNotificationLayout.setExpandViewClickListener(new ToolbarClickListener(this, 0));

        // Swipe refresh
        this.setRefreshListener(new SortSelectedListener(this));

        // Adapter settings are reapplied on every view creation, and the more icons are hidden
        // when the fragment was opened with kFlag.
        adapter.groupId = groupId;
        adapter.showArtwork = true;
        adapter.showMoreIcon = !inSelectMode;
        adapter.itemClickListener = new ListenerAdapter(15, this);
        adapter.itemLongClickListener = new ItemLongClickListener(18, this);
        addLoadStateListenerOnce(adapter, new ActionHandler(8, this));

        // Orientation 1 is vertical, and the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        recyclerView.setAdapter(adapter);

        // Settings are initialised before the sort mode for key 1 is read and applied.
        SortSettings.instance.init(activity);
        this.setSortMode(SortSettings.getSortMode(1));

        // Start loading data only if content not already loaded
        if (adapter.getItems().isEmpty()) {
            loadData();
        }

        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The sheet and its fragment tag use sort key 1, the same key onCreateView reads.
        if (item.getItemId() == R.id.menu_item_sort_by) {
            SortSheetFragment sortSheet = new SortSheetFragment(1);
            sortSheet.setListener(selectedListener);
            sortSheet.show(getParentFragmentManager(), String.valueOf(1));
        } else if (item.getItemId() == R.id.menu_item_to_select_mode) {
            // visible must be set before setRefreshEnabled, because its invalidateOptionsMenu call
            // makes onCreateOptionsMenu read this flag to pick the select-mode menu.
            visible = true;
            this.setRefreshEnabled(true);
        } else if (item.getItemId() == R.id.menu_item_download) {
            // Download, play now, shuffle and add to queue share one pattern: record the action
            // code, reset tracks, and dispatch only a non-empty selection.
            if (selectedCount > 0) {
                ArrayList selected = adapter.getSelectedItems();
                pendingAction = 1;
                tracks = new ArrayList<>();
                if (selected.size() > 0) {
                    dispatchTracks(selected);
                }
            }
        } else if (item.getItemId() == R.id.menu_item_play_now) {
            if (selectedCount > 0) {
                ArrayList selected = adapter.getSelectedItems();
                pendingAction = 5;
                tracks = new ArrayList<>();
                if (selected.size() > 0) {
                    dispatchTracks(selected);
                }
            }
        } else if (item.getItemId() == R.id.menu_item_shuffle) {
            if (selectedCount > 0) {
                ArrayList selected = adapter.getSelectedItems();
                pendingAction = 6;
                tracks = new ArrayList<>();
                if (selected.size() > 0) {
                    dispatchTracks(selected);
                }
            }
        } else if (item.getItemId() == R.id.menu_item_play_next) {
            // Play next goes through addToQueueNext, which first works out whether the queue is
            // replaced or extended.
            if (selectedCount > 0) {
                ArrayList selected = adapter.getSelectedItems();
                addToQueueNext(selected);
            }
        } else if (item.getItemId() == R.id.menu_item_add_to_queue) {
            if (selectedCount > 0) {
                ArrayList selected = adapter.getSelectedItems();
                pendingAction = 3;
                tracks = new ArrayList<>();
                if (selected.size() > 0) {
                    dispatchTracks(selected);
                }
            }
        } else if (item.getItemId() == R.id.menu_item_save_to_playlist) {
            if (selectedCount > 0) {
                ArrayList selected = adapter.getSelectedItems();
                saveToPlaylist(selected);
            }
        }
        return false;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // The relay banner follows the fragment's visibility and returns to its default state on
        // every change.
        relayNotificationLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        relayNotificationLayout.setState(NotificationState.DEFAULT);
    }

    @Override
    public final void popBack() {
        // Back first leaves multi-select; the inherited back handling runs only when multi-select
        // is already off.
        if (visible) {
            visible = false;
            this.setRefreshEnabled(false);
        } else {
            super.popBack();
        }
    }

    @Override
    public final void setRefreshEnabled(boolean enabled) {
        super.setRefreshEnabled(enabled);

        if (enabled) {
            // The toolbar title shows the count of items already selected, so three selected rows
            // give the title "3"; invalidateOptionsMenu rebuilds the menu for the new mode.
            selectedCount = adapter.getSelectedItems().size();
            activity.invalidateOptionsMenu();
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_white_cancel);
            toolbar.setTitle(String.valueOf(selectedCount));
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarSelectModeColor, null));
        } else {
            // Leaving multi-select clears the count and every selection, then restores the normal
            // title, icon and colour.
            selectedCount = 0;
            adapter.setAllSelected(false);
            this.updateToolbar();
        }
        // The adapter's select mode and more icons are always opposite, and refresh redraws the
        // rows with the new flags.
        adapter.selectMode = enabled;
        adapter.showMoreIcon = !enabled;
        adapter.refresh();
    }

    @Override
    public final void readArguments() {
        super.readArguments();
        if (null != arguments) {
            if (arguments.containsKey("kIsNasData")) {
                // If arguments exist but lack kIsNasData, the same default applies; with no
                // arguments at all, isNasData keeps its current value.
                isNasData = arguments.getBoolean("kIsNasData", AiMusicApplication.initialized);
            } else {
                isNasData = AiMusicApplication.initialized;
            }

            if (arguments.containsKey("kFlag"))
                inSelectMode = arguments.getBoolean("kFlag");

            if (arguments.containsKey("kKeyword")) {
                searchKeyword = arguments.getString("kKeyword");
            }
        }

        // Search mode depends on the shared SearchProvider keyword and not on the kKeyword
        // argument: any non-empty keyword, even whitespace, makes loadData use the keyword tasks.
        isSearching = !SearchProvider.getInstance().keyword.equalsIgnoreCase("");
    }

    @Override
    public final void onLoadingFinished(boolean isMyTask) {
        this.hideLoading();
        // Only local data is reloaded, and only after this fragment's own task.
        if (isMyTask && !isNasData) {
            // Refresh local data after modification
            this.loadData();
        }
    }

    public final void dispatchTracks(ArrayList selected) {
        // Loading stays visible until onTracksSelected hides it; the two view models take groupId
        // in different argument positions.
        this.showLoading();
        if (isNasData) {
            nasViewModel.addTracks(groupId, selected);
        } else {
            localViewModel.addTracks(activity, selected, groupId);
        }
    }

    public final void loadData() {
        // Each of the four search and source combinations launches on the IO dispatcher in its
        // view model's scope, so the work is cancelled when that view model is cleared; the
        // keyword is read at launch time.
        if (isSearching) {
            if (isNasData) {
                String keyword = SearchProvider.getInstance().keyword;
                BuildersKt.launch(ViewModelKt.getViewModelScope(nasViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new NasKeywordLoadTask(groupId, keyword, sortAscending, nasViewModel, null));
            } else {
                String keyword = SearchProvider.getInstance().keyword;
                BuildersKt.launch(ViewModelKt.getViewModelScope(localViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new LocalKeywordLoadTask(localViewModel, groupId, keyword, sortAscending, null));
            }
        } else {
            if (isNasData) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(nasViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new NasLoadTask(groupId, sortAscending, nasViewModel, null));
            } else {
                BuildersKt.launch(ViewModelKt.getViewModelScope(localViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new LocalLoadTask(localViewModel, groupId, sortAscending, null));
            }
        }
    }

    public final void onTracksSelected(ArrayList tracks) {
        // Multi-select is left before the action runs, whichever action was pending.
        if (visible) {
            visible = false;
            this.setRefreshEnabled(false);
        }
        this.hideLoading();

        // A null result drops the pending action and does nothing else.
        if (null == tracks) {
            pendingAction = -1;
            return;
        }

        switch (pendingAction) {
            case 0:
                PlaylistSelection.songs = tracks;
                Intent intent = new Intent(this.activity, AddToPlaylistActivity.class);
                intent.putExtra("kIsNasData", isNasData);
                this.startActivity(intent);
                break;

            case 1:
                if (isNasData) {
                    NasNetworkHelper.getInstance().requestPermissions(this.activity, tracks);
                }
                break;

            case 2:
                // A value of 0 means the queue was empty when the action was requested, so the
                // queue is replaced from index 0; otherwise tracks go right after the current
                // track, so current index 4 inserts at 5.
                if (queueInsertPosition == 0) {
                    PlayQueueManager.getInstance().currentIndex = 0;
                    PlayQueueManager.getInstance().replace(tracks);
                } else {
                    int currentPos = PlayQueueManager.getInstance().getCurrentIndex();
                    PlayQueueManager.getInstance().insertAt(currentPos + 1, tracks);
                }
                AddedToast.show(
                        tracks.size(),
                        this.activity,
                        this.getString(R.string.label_category_play_queue));
                break;

            case 3:
                PlayQueueManager.getInstance().addLast(tracks);
                AddedToast.show(
                        tracks.size(),
                        this.activity,
                        this.getString(R.string.label_category_play_queue));
                break;

            // Play now replaces the queue from index 0 as case 2 does with an empty queue, but
            // shows no toast.
            case 5:
                PlayQueueManager.getInstance().currentIndex = 0;
                PlayQueueManager.getInstance().replace(tracks);
                break;

            case 6:
                PlayQueueManager.getInstance().sortAndAdd(tracks, new SortComparator(3));
                break;
        }
        // Every case reaches this line, as do values with no case such as -1 or 4, so a later
        // result cannot repeat this action.
        pendingAction = -1;
    }

    public final void addToQueueNext(ArrayList clicked) {
        // An empty queue gives 0 (replace); otherwise the value is one past the current index, so
        // current 2 gives 3, and case 2 only checks whether it is non-zero.
        if (PlayQueueManager.getInstance().queue.size() == 0) {
            queueInsertPosition = 0;
        } else {
            int currentPos = PlayQueueManager.getInstance().getCurrentIndex();
            queueInsertPosition = currentPos + 1;
        }
        pendingAction = 2;
        tracks = new ArrayList<>();
        if (clicked.size() > 0) {
            this.dispatchTracks(clicked);
        }
    }

    public final void saveToPlaylist(ArrayList clicked) {
        // Nothing happens without an attached activity, which onTracksSelected needs to build the
        // playlist intent.
        if (null != activity) {
            pendingAction = 0;
            tracks = new ArrayList<>();
            // The stored keyword is dropped, and multi-select is left right after dispatch, before
            // any tracks come back; an empty list is dispatched as well.
            searchKeyword = null;
            this.dispatchTracks(clicked);
            if (visible) {
                visible = false;
                this.setRefreshEnabled(false);
            }
        }
    }

    public final void updateToolbar() {
        // groupId 1, 2 and 3 pick the album, artist and genre titles; any other value leaves the
        // current title.
        if (1 == groupId) {
            toolbar.setTitle(this.getString(R.string.title_category_album));
        } else if (2 == groupId) {
            toolbar.setTitle(this.getString(R.string.title_category_artist));
        } else if (3 == groupId) {
            toolbar.setTitle(this.getString(R.string.title_category_genre));
        }

        // Removes the select-mode cancel icon; the up arrow then comes from
        // setDisplayHomeAsUpEnabled.
        toolbar.setNavigationIcon(null);

        if (null != activity) {
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        // Set after setSupportActionBar, because handing the toolbar to the action bar installs
        // its own navigation listener.
        toolbar.setNavigationOnClickListener(new ToolbarClickListener(this, 1));

        // The colour follows the kFlag argument, not the multi-select state.
        if (inSelectMode) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarSelectModeColor, null));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarColor, null));
        }
    }
}
