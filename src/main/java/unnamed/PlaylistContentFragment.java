/*
 * Shows the songs of one playlist, or of the Favorite list when no playlist argument is given, and
 * acts on them from the toolbar menu. readArguments picks the playlist and the remote flag.
 * onCreateView then binds the views and either the remote PlaylistViewModel or the local
 * AppViewModel, and loads songs if the adapter is empty. The inherited visible flag marks select
 * mode; entering and leaving it goes through setRefreshEnabled, which brings the adapter, toolbar
 * and menu into line. Menu actions hand songs to PlayQueueManager, to the download and share
 * flows, or to confirm dialogs for deleting and removing; downloadSongs records the batch in
 * pendingSongs and pendingSongCount.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.PlaylistInfoEntity;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.util.ArrayList;
import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class PlaylistContentFragment extends SongListFragment {
    /**
     * Null means the Favorite list; it is set from the "kObject" argument in readArguments and
     * read by the toolbar title, the menu and the loaders.
     */
    public PlaylistInfoEntity playlist;
    public Toolbar toolbar;
    public LinearLayout addSongsLayout;
    public ConstraintLayout coverInfoLayout;
    public RecyclerView contentList;
    /**
     * The single adapter behind the list; its items and its selection supply the songs for every
     * menu action.
     */
    public final MediaContentAdapter songAdapter = new MediaContentAdapter(2);
    /**
     * Number of selected rows, shown as the toolbar title in select mode; it is reset to 0 when
     * select mode ends.
     */
    public int selectedItemCount = 0;
    /**
     * Copied from AiMusicApplication.initialized in readArguments; it decides whether downloads
     * run at all and whether sharing downloads first.
     */
    public boolean isRemote;
    /**
     * Stays -1 until the download action sets 1 or the share action sets 8, just before their work
     * starts.
     */
    public int pendingAction = -1;
    /**
     * The batch handed to downloadSongs; pendingSongCount below holds its size.
     */
    public ArrayList pendingSongs;
    public int pendingSongCount;
    /**
     * onCreateView creates only one of these two, chosen by AiMusicApplication.initialized: the
     * remote model when true, the local one otherwise.
     */
    public PlaylistViewModel playlistViewModel;
    public AppViewModel localViewModel;
    public final MultiCallback selectionClickListener = new MultiCallback(3, this);
    public final PlaylistSongActionListener secondaryListener = new PlaylistSongActionListener(2, this);
    public LoginRelayNotificationLayout relayNotificationLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_media_content, container, false);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);

        toolbar = v.findViewById(R.id.main_toolbar);
        addSongsLayout = v.findViewById(R.id.layout_add_songs);
        coverInfoLayout = v.findViewById(R.id.layout_cover_info);
        contentList = v.findViewById(R.id.media_content_list);
        swipeRefreshLayout = v.findViewById(R.id.layout_swipe);
        relayNotificationLayout = v.findViewById(R.id.layout_relay_notification);

        // Runs before the songs load, so the subtitle shows whatever PlaylistSelection.count holds
        // at this point.
        updateToolbar();

        // Remote mode: each LiveData field is created on first use before it is observed, since
        // the view model may not have made it yet. The observers are told apart by their second
        // argument.
        if (AiMusicApplication.initialized) {
            playlistViewModel = new ViewModelProvider(this).get(PlaylistViewModel.class);
            playlistViewModel.loadInitial();
            PlaylistViewModel viewModel = playlistViewModel;
            if (viewModel.songsData == null) {
                viewModel.songsData = new MutableLiveData();
            }
            viewModel.songsData.observe(getViewLifecycleOwner(), new PlaylistContentObserver(this, 0));
            if (viewModel.secondaryData == null) {
                viewModel.secondaryData = new MutableLiveData();
            }
            viewModel.secondaryData.observe(getViewLifecycleOwner(), new PlaylistContentObserver(this, 1));
            playlistViewModel.getStatusData().observe(getViewLifecycleOwner(), new PlaylistContentObserver(this, 2));
            playlistViewModel.getErrorData().observe(getViewLifecycleOwner(), new PlaylistContentObserver(this, 3));

        } else {
            // Local mode: clearState resets the view model before its song, state and status
            // streams are observed.
            localViewModel = new ViewModelProvider(this).get(AppViewModel.class);
            localViewModel.clearState();
            localViewModel.getSongsData().observe(getViewLifecycleOwner(), new PlaylistContentObserver(this, 4));
            AppViewModel viewModel = localViewModel;
            if (viewModel.stateHolder == null) {
                viewModel.stateHolder = new MutableLiveData();
            }
            viewModel.stateHolder.observe(getViewLifecycleOwner(), new PlaylistContentObserver(this, 5));
            localViewModel.getStatusData().observe(getViewLifecycleOwner(), new PlaylistContentObserver(this, 6));
        }

        relayNotificationLayout.setExpandViewClickListener(new PlaylistClickListener(this, 0));
        setRefreshListener(new SwitchingCallback(6, this));

        coverInfoLayout.setVisibility(View.GONE);
        // The add-songs row is only offered for a named playlist, so Favorite hides it.
        if (playlist == null) {
            addSongsLayout.setVisibility(View.GONE);
        } else {
            addSongsLayout.setVisibility(View.VISIBLE);
            addSongsLayout.setOnClickListener(new PlaylistClickListener(this, 2));
        }

        BaseRecyclerAdapter adapter = songAdapter;
        // Rows start with artwork and the more icon; setRefreshEnabled turns the more icon off
        // while select mode is on.
        adapter.showArtwork = true;
        adapter.showMoreIcon = true;
        adapter.itemClickListener = selectionClickListener;
        adapter.itemLongClickListener = new SongLongClickListener(1, this);
        addLoadStateListenerOnce(adapter, new ActionHandler(15, this));
        // Vertical orientation, not reversed.
        contentList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        RecyclerView list = contentList;
        list.setAdapter(adapter);

        // Loads only when the adapter is empty. The adapter is a field of the fragment, so when
        // the view is recreated with items still present, the list and the shared selection state
        // are kept.
        if (adapter.getItems().isEmpty()) {
            PlaylistSelection.count = 0;
            PlaylistSelection.selectedItem = null;
            loadPlaylistSongs();
        }
        return v;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cleared first because this reruns after invalidateOptionsMenu, and the two menus are
        // inflated into the same Menu.
        menu.clear();
        if (visible) {
            inflater.inflate(R.menu.menu_playlist_song_select_mode, menu);
            // Only the remove item that matches the list type is made visible: Favorite or a named
            // playlist.
            if (playlist == null) {
                menu.findItem(R.id.menu_item_remove_from_favorite).setVisible(true);
            } else {
                menu.findItem(R.id.menu_item_remove_from_playlist).setVisible(true);
            }
        } else {
            inflater.inflate(R.menu.menu_playlist_content, menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        BaseRecyclerAdapter adapter = songAdapter;

        // Replaces the queue with a copy of the whole list and starts from its first song.
        if (item.getItemId() == R.id.menu_item_play_all) {
            PlayQueueManager.getInstance().currentIndex = 0;
            PlayQueueManager.getInstance().setPlayList(new ArrayList<>(adapter.getItems()));

        } else if (item.getItemId() == R.id.menu_item_shuffle_all) {
            PlayQueueManager.getInstance().shuffleAndPlay(new ArrayList<>(adapter.getItems()),
                    new SortComparator(3));

        } else if (item.getItemId() == R.id.menu_item_to_select_mode) {
            // Enters select mode; setRefreshEnabled(true) rebuilds the menu and the toolbar for
            // it.
            visible = true;
            setRefreshEnabled(true);

        } else if (item.getItemId() == R.id.menu_item_play_next) {
            // In select mode only the selected songs are used, and select mode ends afterwards;
            // otherwise the whole list is used.
            if (visible) {
                if (selectedItemCount > 0) {
                    ArrayList<AudioInfoEntity> songs = adapter.getSelectedItems();
                    PlayQueueManager pm = PlayQueueManager.getInstance();
                    // An empty queue is started fresh at index 0; otherwise the songs go right
                    // after the current one, e.g. current index 3 inserts them from index 4.
                    if (pm.queue.size() == 0) {
                        pm.currentIndex = 0;
                        pm.setPlayList(songs);
                    } else {
                        int index = pm.getCurrentIndex();
                        pm.insertAt(index + 1, songs);
                    }
                    AddedToast.show(selectedItemCount, activity,
                            getString(R.string.label_category_play_queue));
                }
                visible = false;
                setRefreshEnabled(false);
            } else {
                ArrayList<AudioInfoEntity> songs = new ArrayList<>(adapter.getItems());
                PlayQueueManager pm = PlayQueueManager.getInstance();
                if (pm.queue.size() == 0) {
                    pm.currentIndex = 0;
                    pm.setPlayList(songs);
                } else {
                    int index = pm.getCurrentIndex();
                    pm.insertAt(index + 1, songs);
                    // Unlike the select-mode path, the toast here shows only when songs are
                    // inserted into a non-empty queue.
                    AddedToast.show(songs.size(), activity,
                            getString(R.string.label_category_play_queue));
                }
            }

        } else if (item.getItemId() == R.id.menu_item_add_to_queue) {
            if (visible) {
                if (selectedItemCount > 0) {
                    ArrayList<AudioInfoEntity> songs = adapter.getSelectedItems();
                    // Appends to the end of the queue instead of placing the songs after the
                    // current one.
                    PlayQueueManager.getInstance().addSongs(songs);
                    AddedToast.show(selectedItemCount, activity,
                            getString(R.string.label_category_play_queue));
                }
                visible = false;
                setRefreshEnabled(false);
            } else {
                ArrayList<AudioInfoEntity> songs = new ArrayList<>(adapter.getItems());
                PlayQueueManager.getInstance().addSongs(songs);
                AddedToast.show(songs.size(), activity,
                        getString(R.string.label_category_play_queue));
            }

        } else if (item.getItemId() == R.id.menu_item_download) {
            // Downloads happen only in remote mode; select mode ends either way, even when nothing
            // is selected.
            if (selectedItemCount > 0) {
                if (isRemote) {
                    ArrayList<AudioInfoEntity> songs = adapter.getSelectedItems();
                    pendingAction = 1;
                    downloadSongs(songs);
                }
            }
            visible = false;
            setRefreshEnabled(false);

        } else if (item.getItemId() == R.id.menu_item_share) {
            if (selectedItemCount > 0) {
                ArrayList<AudioInfoEntity> songs = adapter.getSelectedItems();
                // Set before either path: remote songs are downloaded first, local songs go
                // straight to the share sheet.
                pendingAction = 8;
                if (isRemote) {
                    downloadSongs(songs);
                } else {
                    shareSongs(songs);
                }
            }

        } else if (item.getItemId() == R.id.menu_item_delete) {
            if (selectedItemCount > 0) {
                ArrayList<AudioInfoEntity> songs = adapter.getSelectedItems();
                // Without an activity there is nothing to host the dialog, so the action is
                // dropped.
                if (activity != null) {
                    DialogUtils.showConfirmDialog(activity,
                            getString(R.string.title_confirmation),
                            getString(R.string.warning_confirm_delete),
                            new DialogConfirmListener(this, 1),
                            new DialogClickHandler(7, this, songs));
                }
            }

        } else if (item.getItemId() == R.id.menu_item_remove_from_favorite) {
            if (selectedItemCount > 0) {
                ArrayList<AudioInfoEntity> songs = adapter.getSelectedItems();
                // Favorite is addressed by the same literal name that loadPlaylistSongs uses.
                deleteSongsFromPlaylist("Favorite", songs);
            }

        } else if (item.getItemId() == R.id.menu_item_remove_from_playlist) {
            if (selectedItemCount > 0) {
                ArrayList<AudioInfoEntity> songs = adapter.getSelectedItems();
                // onCreateOptionsMenu makes this item visible only when playlist is non-null, so
                // the name comes from a named playlist.
                deleteSongsFromPlaylist(playlist.getPlaylistName(), songs);
            }
        }

        // Returns false in every branch, after any action above has run.
        return false;
    }

    /**
     * Restores the normal toolbar: list title, song count subtitle from PlaylistSelection.count,
     * up arrow and normal colour. Called on view creation and whenever select mode ends.
     */
    public final void updateToolbar() {
        if (playlist == null) {
            toolbar.setTitle(getString(R.string.title_category_favorite));
        } else {
            toolbar.setTitle(playlist.getPlaylistName());
        }
        toolbar.setNavigationIcon(null);
        toolbar.setSubtitle(getString(R.string.msg_n_songs, String.format(Locale.getDefault(),
                "%d", PlaylistSelection.count))
        );

        if (activity != null) {
            // Registers the toolbar as the action bar again so the up arrow can be enabled on it.
            activity.setSupportActionBar(toolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        toolbar.setNavigationOnClickListener(new PlaylistClickListener(this, 1));
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarColor, null));
    }

    @Override
    public final void onVisibilityChanged(boolean shown) {
        // Shows the relay banner only while the fragment is shown, and resets it to
        // NotificationState.DEFAULT on each change.
        relayNotificationLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
        relayNotificationLayout.setState(NotificationState.DEFAULT);
    }

    @Override
    public final void popBack() {
        // Back leaves select mode if it is on, and leaves the fragment only otherwise.
        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        } else {
            super.popBack();
        }
    }

    /**
     * Turns the select-mode look on or off for the list, toolbar and menu, after the superclass
     * has handled the flag.
     */
    @Override
    public final void setRefreshEnabled(boolean enabled) {
        super.setRefreshEnabled(enabled);

        BaseRecyclerAdapter adapter = songAdapter;
        if (enabled) {
            // The count is taken from the adapter, so rows already selected when select mode
            // starts show up in the title.
            selectedItemCount = adapter.getSelectedItems().size();
            if (activity != null) {
                activity.invalidateOptionsMenu();
            }
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_white_cancel);
            toolbar.setTitle(String.valueOf(selectedItemCount));
            toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarSelectModeColor, null));
            toolbar.setSubtitle(null);
        } else {
            selectedItemCount = 0;
            // Clears every row's selection so the next select mode starts empty.
            adapter.setAllSelected(false);
            updateToolbar();
        }

        adapter.selectMode = enabled;
        adapter.showMoreIcon = !enabled;
        // Every row has to redraw to show or hide the select controls and the more icon.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void readArguments() {
        super.readArguments();
        // Read again on every argument read; both this flag and the view model choice in
        // onCreateView follow AiMusicApplication.initialized.
        isRemote = AiMusicApplication.initialized;

        if (arguments != null) {
            // Without "kObject", playlist stays null and the fragment shows Favorite.
            if (arguments.containsKey("kObject")) {
                playlist = (PlaylistInfoEntity) arguments.getSerializable("kObject");
            }
        }
    }

    @Override
    public final void onLoadingFinished(boolean success) {
        hideLoading();
        // Remote mode gets its songs through the view model observers; only local mode reloads
        // here, and only after a successful load.
        if (!isRemote && success) {
            loadPlaylistSongs();
        }
    }

    public final void loadPlaylistSongs() {
        // Favorite is loaded by the literal name "Favorite". In remote mode the owner is the
        // signed-in account, as a named playlist's owner is.
        if (playlist == null) {
            if (AiMusicApplication.initialized) {
                PlaylistViewModel vm = playlistViewModel;
                // Refreshed before the account name is read and passed as the owner.
                AppConfig.instance.refresh();
                vm.loadPlaylist("Favorite", AppConfig.getAccountName());
            } else {
                AppViewModel vm = localViewModel;
                // Loads the songs in a coroutine on the view model's scope
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new PlaylistSongsTask(vm, "Favorite", null));
            }
        } else {
            if (AiMusicApplication.initialized) {
                // A named playlist is loaded with its own stored owner.
                playlistViewModel.loadPlaylist(playlist.getPlaylistName(), playlist.getOwner());
            } else {
                AppViewModel vm = localViewModel;
                String name = playlist.getPlaylistName();
                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new PlaylistSongsTask(vm, name, null));
            }
        }
    }

    public final void downloadSongs(ArrayList<AudioInfoEntity> songs) {
        // The loading indicator stays up here; on the share path shareSongs hides it.
        showLoading();
        pendingSongs = songs;
        pendingSongCount = songs.size();

        for (int i = 0; i < songs.size(); i++) {
            // Queues one download request per song path; nothing here waits for them.
            playlistViewModel.addDownload(songs.get(i).getPath());
        }
    }

    public final void shareSongs(ArrayList<AudioInfoEntity> songs) {
        // Ends the loading state that downloadSongs started on the remote share path.
        hideLoading();
        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        }
        if (activity != null) {
            new ShareSheetDialog(songs).show(activity.getSupportFragmentManager(),
                    getString(R.string.title_share_options));
        }
    }

    /**
     * The playlist parameter shadows the field and holds the name to remove from, "Favorite"
     * included. Nothing is removed here: the name and songs go to the dialog's click handler.
     */
    public final void deleteSongsFromPlaylist(String playlist, ArrayList<AudioInfoEntity> songs) {
        DialogUtils.showConfirmDialog(
                activity,
                getString(R.string.title_confirmation),
                getString(R.string.warning_confirm_delete),
                new DialogConfirmListener(this, 0),
                new DialogClickListener3(this, playlist, songs, 5)
        );
    }
}
