/*
 * Shows the songs of one album, artist or genre, chosen by groupId, under a collapsing header
 * built from the AudioInfoEntity passed in the arguments. readArguments fills isNasData and
 * audioInfo, and onCreateView depends on both: it picks the NAS or the local view model, observes
 * its live data through PlaylistEventHandler instances and configures the shared adapter. loadData
 * then asks that view model for the songs. The inherited visible flag marks select mode and is
 * always changed together with setRefreshEnabled, which switches the toolbar, the menu and the
 * adapter between normal and selection display. The play buttons and the menu items hand either
 * every loaded song or only the selected ones to PlayQueueManager.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.playlist.AddToPlaylistActivity;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class AlbumContentFragment extends SongListFragment implements View.OnClickListener {

    /**
     * Created once with the fragment, not with the view, so its items can survive a view rebuild;
     * onCreateView reloads only when it is empty.
     */
    public final MediaGroupAdapter contentAdapter = new MediaGroupAdapter();

    /**
     * Only the view model that matches isNasData is fetched and used; the other one stays null.
     */
    public NasMediaViewModel nasViewModel;
    public LocalMediaViewModel localViewModel;

    /**
     * Set from the adapter's selection when select mode is entered and reset to 0 when it is left;
     * every action on the selection is skipped while it is 0.
     */
    public int selectedCount = 0;

    public AppBarLayout appBarLayout;
    public Toolbar mainToolbar;

    public ConstraintLayout coverInfoLayout;

    public ImageView coverImage;
    public TextView titleText;
    public TextView subtitleText;

    public RecyclerView mediaContentList;

    public TextView playAllButton;
    public TextView shuffleAllButton;

    public ConstraintLayout collapsedToolbarContent;
    public TextView collapsedTitleText;

    public ImageView blurredCoverImage;

    /**
     * Chooses the view model, whether the download item is shown, where artwork comes from and
     * whether onLoadingFinished reloads.
     */
    public boolean isNasData;

    /**
     * An artwork value equal to this makes loadArtwork show only the placeholder.
     */
    public final String emptyText = "";
    public LoginRelayNotificationLayout relayNotificationLayout;

    /**
     * Installed as the adapter's item click listener in onCreateView.
     */
    public final AlbumContentListener itemClickListener = new AlbumContentListener(this, 0);
    public final TaskDispatcher itemLongClickListener = new TaskDispatcher(1, this);

    /**
     * The group entry read from "kObject"; while it is null there is no cover header and loadData
     * does nothing.
     */
    public AudioInfoEntity audioInfo;

    public AlbumContentFragment()
    {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View localView = inflater.inflate(R.layout.fragment_type_media_content, container, false);

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);

        appBarLayout = (AppBarLayout) localView.findViewById(R.id.layout_app_bar);
        mainToolbar = (Toolbar) localView.findViewById(R.id.main_toolbar);
        coverInfoLayout = (ConstraintLayout) localView.findViewById(R.id.layout_cover_info);
        coverImage = (ImageView) localView.findViewById(R.id.image_cover);
        titleText = (TextView) localView.findViewById(R.id.text_title);
        subtitleText = (TextView) localView.findViewById(R.id.text_subtitle);
        mediaContentList = (RecyclerView) localView.findViewById(R.id.media_content_list);

        playAllButton = (TextView) localView.findViewById(R.id.btn_play_all);
        shuffleAllButton = (TextView) localView.findViewById(R.id.btn_shuffle_all);

        collapsedToolbarContent = (ConstraintLayout) localView.findViewById(R.id.collapsed_toolbar_content);
        collapsedTitleText = (TextView) localView.findViewById(R.id.text_collapsed_title);

        blurredCoverImage = (ImageView) localView.findViewById(R.id.image_blur);
        swipeRefreshLayout = (SwipeRefreshLayout) localView.findViewById(R.id.layout_swipe);

        relayNotificationLayout = localView.findViewById(R.id.layout_relay_notification);

        // Sets the collapsed title and installs mainToolbar as the support action bar before any
        // observer can fire.
        updateHeader();

        if (isNasData) {
            // A view model that is already held is reused; otherwise the provider returns the
            // instance kept in this fragment's store, so it outlives a view rebuild.
            if (nasViewModel == null) {
                // Obtain the view model from this fragment's view model store
                ViewModelStore store = getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                KClass modelClass = Reflection.getOrCreateKotlinClass(NasMediaViewModel.class);
                String qualifiedName = modelClass.getQualifiedName();
                // Local and anonymous classes have no qualified name, so no store key can be built
                // for them.
                if (qualifiedName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The key repeats the default key ViewModelProvider uses, so this gets the same
                // instance that provider.get(NasMediaViewModel.class) would return.
                nasViewModel = (NasMediaViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName),
                        modelClass);
            }
            nasViewModel.prepare();
            // The live data fields are created lazily here so that observe never runs on null.
            if (nasViewModel.songsData == null) {
                nasViewModel.songsData = new MutableLiveData();
            }
            // Each PlaylistEventHandler gets a code that selects what it does: the NAS side uses
            // 6, 7, 0 and 1, and the local side uses 2, 3, 4 and 5. Observing with the view
            // lifecycle owner removes the observers when the view is destroyed, so a rebuilt view
            // does not add a second set.
            nasViewModel.songsData.observe(getViewLifecycleOwner(), new PlaylistEventHandler(this, 6));
            if (nasViewModel.songCountData == null) {
                nasViewModel.songCountData = new MutableLiveData();
            }
            nasViewModel.songCountData.observe(getViewLifecycleOwner(), new PlaylistEventHandler(this, 7));
            nasViewModel.getLoadingData().observe(getViewLifecycleOwner(), new PlaylistEventHandler(this, 0));
            nasViewModel.getResultData().observe(getViewLifecycleOwner(), new PlaylistEventHandler(this, 1));
        } else {
            if (localViewModel == null) {
                // Obtain the view model from this fragment's view model store
                ViewModelStore store = getViewModelStore();
                ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
                ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
                KClass modelClass = Reflection.getOrCreateKotlinClass(LocalMediaViewModel.class);
                String qualifiedName = modelClass.getQualifiedName();
                if (qualifiedName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // Same lookup as the NAS branch, keyed by LocalMediaViewModel's qualified name.
                localViewModel = (LocalMediaViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName),
                        modelClass);
            }
            localViewModel.prepare();

            if (localViewModel.songsData == null) {
                localViewModel.songsData = new MutableLiveData();
            }
            localViewModel.songsData.observe(getViewLifecycleOwner(), new PlaylistEventHandler(this, 2));
            if (localViewModel.songCountData == null) {
                localViewModel.songCountData = new MutableLiveData();
            }
            localViewModel.songCountData.observe(getViewLifecycleOwner(), new PlaylistEventHandler(this, 3));
            localViewModel.getLoadingData().observe(getViewLifecycleOwner(), new PlaylistEventHandler(this, 4));
            localViewModel.getResultData().observe(getViewLifecycleOwner(), new PlaylistEventHandler(this, 5));
        }

        // Code 1 selects the expand action of the relay notification; updateHeader installs code 0
        // for the toolbar.
        relayNotificationLayout.setExpandViewClickListener(new NavigationClickListener(this, 1));

        setRefreshListener(new AlbumContentListener(this, 2));

        // Code 3 reacts to the app bar collapsing and expanding.
        appBarLayout.addOnOffsetChangedListener(new AlbumContentListener(this, 3));

        // With no audioInfo the cover layout keeps its layout visibility and the header texts stay
        // unset.
        if (audioInfo != null) {
            coverInfoLayout.setVisibility(View.VISIBLE);

            // For an album, the subtitle depends on AutoMediaMode.sourceType: with 1 or 2 it is
            // the artist, or the various-artists text when the display artist is empty; with 3 it
            // is the genre; with any other value it is left unset.
            if (groupId == 1) {
                titleText.setText(audioInfo.getAlbum());
                switch (AutoMediaMode.sourceType) {
                    case 1:
                    case 2:
                    {
                        if (audioInfo.getDisplayArtist().equalsIgnoreCase("")) {
                            subtitleText.setText(getString(R.string.msg_various_artist));
                        } else {
                            subtitleText.setText(audioInfo.getArtist());
                        }
                        break;
                    }

                    case 3:
                        subtitleText.setText(audioInfo.getGenre());
                        break;
                }
            } else if (groupId == 2) {
                titleText.setText(audioInfo.getArtist());
            } else if (groupId == 3) {
                titleText.setText(audioInfo.getGenre());
            }
        }

        contentAdapter.itemClickListener = itemClickListener;
        contentAdapter.itemLongClickListener = new AlbumContentListener(this, 1);
        // ActionHandler code 3 handles the adapter's load state changes.
        addLoadStateListenerOnce(contentAdapter, new ActionHandler(3, this));

        contentAdapter.showArtwork = false;
        contentAdapter.showMoreIcon = true;
        // Each group uses its own row type: 1 gives 4, 2 gives 17 and 3 gives 18; any other
        // groupId keeps the adapter's current listType.
        if (groupId == 1) {
            contentAdapter.listType = 4;
        } else if (groupId == 2) {
            contentAdapter.listType = 17;
        } else if (groupId == 3) {
            contentAdapter.listType = 18;
        }

        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal top-to-bottom
        // order.
        mediaContentList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        mediaContentList.setAdapter(contentAdapter);

        playAllButton.setOnClickListener(this);
        shuffleAllButton.setOnClickListener(this);

        // A retained adapter that still holds songs after a view rebuild is not reloaded.
        if (contentAdapter.getItems().isEmpty()) {
            loadData();
        }

        return localView;
    }

    /**
     * The menu is cleared first so it holds only this fragment's items. Select mode gets the
     * selection menu, with the remove items and share hidden and download shown only for NAS data;
     * otherwise the album content menu is inflated.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        menu.clear();
        if (visible) {
            inflater.inflate(R.menu.menu_select_mode, menu);

            menu.findItem(R.id.menu_item_remove_from_favorite).setVisible(false);
            menu.findItem(R.id.menu_item_remove_from_playlist).setVisible(false);

            menu.findItem(R.id.menu_item_download).setVisible(isNasData);
            menu.findItem(R.id.menu_item_share).setVisible(false);
        } else {
            inflater.inflate(R.menu.menu_album_content, menu);
        }
    }

    /**
     * Every branch ends by returning false. Actions on the selection do nothing while
     * selectedCount is 0, and most of them then leave select mode by clearing visible and calling
     * setRefreshEnabled(false).
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        ArrayList mediaInfoList;

        if (item.getItemId() == R.id.menu_item_play_now) {
            if (visible) {
                if (selectedCount > 0) {
                    mediaInfoList = contentAdapter.getSelectedItems();
                    // The queue index is reset before play so playback starts with the first
                    // selected song.
                    PlayQueueManager.getInstance().currentIndex = 0;
                    PlayQueueManager.getInstance().play(mediaInfoList);
                }

                visible = false;
                setRefreshEnabled(false);
            }
        } else if (item.getItemId() == R.id.menu_item_shuffle) {
            if (visible) {
                if (selectedCount > 0) {
                    mediaInfoList = contentAdapter.getSelectedItems();
                    PlayQueueManager.getInstance().shuffle(mediaInfoList, new SortComparator(3));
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
            PlayQueueManager.getInstance().play(new ArrayList<>(contentAdapter.getItems()));
        } else if (item.getItemId() == R.id.menu_item_to_select_mode) {
            visible = true;
            setRefreshEnabled(true);
        } else if (item.getItemId() == R.id.menu_item_play_next) {
            // Play next inserts right after the current song. For example, with the current index
            // at 4 the songs go in from position 5; an empty queue is simply played from index 0.
            if (visible) {
                if (selectedCount > 0) {
                    mediaInfoList = contentAdapter.getSelectedItems();
                    if (PlayQueueManager.getInstance().queue.size() == 0) {
                        PlayQueueManager.getInstance().currentIndex = 0;
                        PlayQueueManager.getInstance().play(mediaInfoList);
                    } else {
                        int playQueuePlayPosition = PlayQueueManager.getInstance().getCurrentIndex();
                        PlayQueueManager.getInstance().insert(playQueuePlayPosition + 1, mediaInfoList);
                    }

                    AddedToast.show(selectedCount, activity, getString(R.string.label_category_play_queue));
                }

                visible = false;
                setRefreshEnabled(false);
            } else {
                // Outside select mode every loaded song is used. The toast appears only when the
                // songs were inserted, not when an empty queue is started.
                ArrayList mediaInfoArrayList = new ArrayList<>(contentAdapter.getItems());
                if (PlayQueueManager.getInstance().queue.size() == 0) {
                    PlayQueueManager.getInstance().currentIndex = 0;
                    PlayQueueManager.getInstance().play(mediaInfoArrayList);
                } else {
                    int playQueuePlayPosition = PlayQueueManager.getInstance().getCurrentIndex();
                    PlayQueueManager.getInstance().insert(playQueuePlayPosition + 1, mediaInfoArrayList);
                    AddedToast.show(mediaInfoArrayList.size(), activity, getString(R.string.label_category_play_queue));
                }
            }
        } else if (item.getItemId() == R.id.menu_item_add_to_queue) {
            if (visible) {
                if (selectedCount > 0) {
                    mediaInfoList = contentAdapter.getSelectedItems();
                    PlayQueueManager.getInstance().append(mediaInfoList);
                    AddedToast.show(selectedCount, activity, getString(R.string.label_category_play_queue));
                }

                visible = false;
                setRefreshEnabled(false);
            } else {
                ArrayList mediaInfoArrayList = new ArrayList<>(contentAdapter.getItems());
                PlayQueueManager.getInstance().append(mediaInfoArrayList);
                AddedToast.show(mediaInfoArrayList.size(), activity, getString(R.string.label_category_play_queue));
            }
        } else if (item.getItemId() == R.id.menu_item_save_to_playlist) {
            // In select mode with nothing selected, nothing happens and select mode stays on.
            if (!visible) {
                ArrayList mediaInfoArrayList = new ArrayList<>(contentAdapter.getItems());
                openAddToPlaylist(mediaInfoArrayList);
            } else if (selectedCount > 0) {
                openAddToPlaylist(contentAdapter.getSelectedItems());
            }
        } else if (item.getItemId() == R.id.menu_item_download) {
            // Select mode is left even when nothing is downloaded, for example with local data.
            if (selectedCount > 0 && isNasData) {
                mediaInfoList = contentAdapter.getSelectedItems();
                NasNetworkHelper.getInstance().download(requireContext(), mediaInfoList);
                hideLoading();
            }

            visible = false;
            setRefreshEnabled(false);
        } else if (item.getItemId() == R.id.menu_item_share) {
            if (selectedCount > 0) {
                shareSongs(contentAdapter.getSelectedItems());
            }
        } else if (item.getItemId() == R.id.menu_item_delete) {
            // The confirm dialog gets the selected songs through DialogClickHandler. This branch
            // does not leave select mode itself.
            if (selectedCount > 0) {
                mediaInfoList = contentAdapter.getSelectedItems();
                if (activity != null) {
                    DialogUtils.showConfirmDialog(activity, getString(R.string.title_confirmation),
                            getString(R.string.warning_confirm_delete),
                            new DialogClickListener2(2, this),
                            new DialogClickHandler(1, this, mediaInfoList));
                }
            }
        }

        return false;
    }

    /**
     * The relay layout is shown only while the fragment is visible, but its state is refreshed
     * from NotificationState.current in both cases.
     */
    @Override
    public final void onVisibilityChanged(boolean visible)
    {
        if (visible) {
            relayNotificationLayout.setVisibility(View.VISIBLE);
        } else {
            relayNotificationLayout.setVisibility(View.GONE);
        }

        relayNotificationLayout.setState(NotificationState.current);
    }

    /**
     * In select mode, back only leaves select mode; otherwise it goes to the inherited back
     * handling.
     */
    @Override
    public final void popBack()
    {
        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        } else {
            super.popBack();
        }
    }

    /**
     * True enters the selection display and false leaves it. Entering collapses the app bar and
     * stops nested scrolling of the list; leaving expands and restores them.
     */
    @Override
    public final void setRefreshEnabled(boolean enabled)
    {
        super.setRefreshEnabled(enabled);

        appBarLayout.setExpanded(!enabled);
        mediaContentList.setNestedScrollingEnabled(!enabled);

        if (enabled) {
            selectedCount = contentAdapter.getSelectedItems().size();
            AppCompatActivity activity = this.activity;
            if (activity != null) {
                // This rebuilds the menu through onCreateOptionsMenu, which now sees visible as
                // true and shows the selection menu.
                activity.invalidateOptionsMenu();
            }

            mainToolbar.setNavigationIcon(R.drawable.ic_toolbar_white_cancel);

            // The collapsed title shows the selection count, so entering with 3 songs already
            // selected shows "3".
            collapsedTitleText.setText(String.valueOf(selectedCount));
            mainToolbar.setBackgroundColor(getResources().getColor(R.color.toolbarSelectModeColor, null));
        } else {
            selectedCount = 0;

            // The selection is cleared on leaving, so the next entry starts from what the adapter
            // holds after this.
            contentAdapter.setAllSelected(false);

            // Restores the group title, the navigation handling and the normal toolbar colour that
            // select mode replaced.
            updateHeader();
        }

        contentAdapter.selectMode = enabled;
        contentAdapter.showMoreIcon = !enabled;

        // The adapter is refreshed so rows redraw with the new select mode and more-icon flags.
        contentAdapter.refresh();
    }

    /**
     * With no "kIsNasData" key, isNasData falls back to AiMusicApplication.initialized. Null arguments leave
     * isNasData false and audioInfo null.
     */
    @Override
    public final void readArguments()
    {
        super.readArguments();
        if (arguments != null) {
            if (arguments.containsKey("kIsNasData")) {
                isNasData = arguments.getBoolean("kIsNasData", AiMusicApplication.initialized);
            } else {
                isNasData = AiMusicApplication.initialized;
            }

            if (arguments.containsKey("kObject")) {
                // The value under "kObject" must be an AudioInfoEntity, or this cast throws
                // ClassCastException.
                audioInfo = (AudioInfoEntity) arguments.getSerializable("kObject");
            }
        }
    }

    @Override
    public final void onClick(View view)
    {
        // Both buttons leave select mode first and then queue every loaded song, not just the
        // selected ones.
        if (view.equals(playAllButton)) {
            if (visible) {
                visible = false;
                setRefreshEnabled(false);
            }

            PlayQueueManager.getInstance().currentIndex = 0;
            ArrayList mediaInfoArrayList = new ArrayList<>(contentAdapter.getItems());
            PlayQueueManager.getInstance().play(mediaInfoArrayList);
        } else if (view.equals(shuffleAllButton)) {
            if (visible) {
                visible = false;
                setRefreshEnabled(false);
            }

            ArrayList mediaInfoArrayList = new ArrayList<>(contentAdapter.getItems());
            // Shuffle passes SortComparator code 3 together with a copy of the adapter's items.
            PlayQueueManager.getInstance().shuffle(mediaInfoArrayList, new SortComparator(3));
        }
    }

    /**
     * Only a successful local load triggers a new loadData; NAS results never reload from here.
     */
    @Override
    public final void onLoadingFinished(boolean success)
    {
        hideLoading();

        if (!isNasData && success) {
            loadData();
        }
    }

    /**
     * The two view models take their arguments in different orders: NAS takes album, artist,
     * groupId, genre, and local takes album, groupId, artist, sourceType, genre.
     */
    public final void loadData()
    {
        if (audioInfo == null) {
            return;
        }

        String album = audioInfo.getAlbum();
        String artist = audioInfo.getArtist();
        String genre = audioInfo.getGenre();

        if (isNasData) {
            nasViewModel.loadSongs(album, artist, groupId, genre);

            // Artist and genre groups also start a second task on the IO dispatcher in the view
            // model's scope, so it is cancelled when that view model is cleared.
            if (groupId == 2 || groupId == 3) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(nasViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new NasGroupLoadTask(groupId, album, artist, genre, nasViewModel, null));
            }
        } else {
            localViewModel.loadSongs(album, groupId, artist, AutoMediaMode.sourceType, genre);

            if (groupId == 2 || groupId == 3) {
                BuildersKt.launch(ViewModelKt.getViewModelScope(localViewModel),
                        Dispatchers.getIO(),
                        CoroutineStart.DEFAULT,
                        new LocalGroupLoadTask(localViewModel, groupId, artist, genre, null));
            }
        }
    }

    /**
     * The songs travel through the static PlaylistSelection.songs, not the intent; only the
     * data source flag goes in the extra. Nothing happens, not even leaving select mode, when
     * there is no activity.
     */
    public final void openAddToPlaylist(ArrayList mediaInfoArrayList)
    {
        if (activity == null) return;

        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        }

        // The static list is assigned before startActivity so AddToPlaylistActivity can read it.
        PlaylistSelection.songs = mediaInfoArrayList;

        Intent intent = new Intent(activity, AddToPlaylistActivity.class);
        intent.putExtra("kIsNasData", isNasData);
        startActivity(intent);
    }

    /**
     * Sets the collapsed title from the group's field and replaces a value that is blank after
     * trim with the matching unknown text; for example, an album of "  " shows the unknown-album
     * string. It then clears the toolbar title and icon, installs the toolbar as the support
     * action bar with the up arrow, and leaves its background as toolbarColor.
     */
    public final void updateHeader()
    {
        if (audioInfo == null) {
            // Without an item the collapsed title stays unset.
        } else if (groupId == 1) {
            collapsedTitleText.setText(audioInfo.getAlbum());

            if (audioInfo.getAlbum().trim().equalsIgnoreCase("")) {
                collapsedTitleText.setText(R.string.media_list_unknown_album);
            }
        } else if (groupId == 2) {
            collapsedTitleText.setText(audioInfo.getArtist());

            if (audioInfo.getArtist().trim().equalsIgnoreCase("")) {
                collapsedTitleText.setText(R.string.media_list_unknown_artist);
            }
        } else if (groupId == 3) {
            collapsedTitleText.setText(audioInfo.getGenre());

            if (audioInfo.getGenre().trim().equalsIgnoreCase("")) {
                collapsedTitleText.setText(R.string.media_list_unknown_genre);
            }
        }

        mainToolbar.setTitle("");
        mainToolbar.setNavigationIcon(null);
        if (audioInfo != null) {
            mainToolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        AppCompatActivity activity = this.activity;
        if (activity != null) {
            activity.setSupportActionBar(mainToolbar);
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        // Set after setSupportActionBar so this listener replaces the one the action bar installs
        // on the toolbar.
        mainToolbar.setNavigationOnClickListener(new NavigationClickListener(this, 0));

        mainToolbar.setBackgroundColor(getResources().getColor(R.color.toolbarColor, null));
    }

    /**
     * Select mode is left even when there is no activity and no share sheet is shown.
     */
    public final void shareSongs(ArrayList mediaInfoArrayList)
    {
        hideLoading();

        if (visible) {
            visible = false;
            setRefreshEnabled(false);
        }

        if (activity != null) {
            ShareSheetDialog shareSheetDialog = new ShareSheetDialog(mediaInfoArrayList);
            shareSheetDialog.show(activity.getSupportFragmentManager(), getString(R.string.title_share_options));
        }
    }

    /**
     * The placeholder is keyed by the group's field: artist for 2, genre for 3, album for 1. It
     * uses "default" when audioInfo is null or groupId is outside 1 to 3. The artwork, though, is
     * read from the field itself, so it is still loaded in that outside case. Every request uses
     * the application context and skips the disk cache.
     */
    public final void loadArtwork()
    {
        if (activity == null) return;

        AudioInfoEntity audioInfo = null;
        if (groupId == 1 || groupId == 2 || groupId == 3) {
            audioInfo = this.audioInfo;
        }

        int placeholderName;
        if (audioInfo == null) {
            placeholderName = CacheKeyBuilder.getInstance().getPlaceholder("default");
        } else if (groupId == 2) {
            placeholderName = CacheKeyBuilder.getInstance().getPlaceholder(audioInfo.getArtist());
        } else if (groupId == 3) {
            placeholderName = CacheKeyBuilder.getInstance().getPlaceholder(audioInfo.getGenre());
        } else {
            placeholderName = CacheKeyBuilder.getInstance().getPlaceholder(audioInfo.getAlbum());
        }

        // Clearing first cancels any earlier request still pending on the cover view.
        Glide.with(activity.getApplicationContext()).clear(coverImage);
        String artwork = this.audioInfo == null ? emptyText : this.audioInfo.getArtwork();

        if (artwork.equalsIgnoreCase(emptyText)) {
            Glide.with(activity.getApplicationContext())
                    .load(placeholderName)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(coverImage);

            // The background view gets the same image passed through CenterCrop and then
            // ImageTransformation.
            Glide.with(activity.getApplicationContext())
                    .load(placeholderName)
                    .fitCenter()
                    .transform(new CenterCrop(), new ImageTransformation())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(blurredCoverImage);
        } else {
            if (isNasData) {
                ServerListStore mAppConfig = AppConfig.serverStore;

                // The server store is loaded before the host and again before the port is read.
                mAppConfig.load();
                String host = AppConfig.getHost();
                mAppConfig.load();
                String url = AudioUtils.buildArtworkUrl(host, AppConfig.getPort(), artwork);

                Glide.with(activity.getApplicationContext())
                        .load(url)
                        .placeholder(placeholderName)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(coverImage);

                Glide.with(activity.getApplicationContext())
                        .load(url)
                        .fitCenter()
                        .transform(new CenterCrop(), new ImageTransformation())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(blurredCoverImage);
            } else {
                String coverArtPath = AudioUtils.getLocalArtworkPath(activity, artwork);

                // For local files the placeholder is loaded as a thumbnail, so it shows until the
                // file image is ready.
                Glide.with(activity.getApplicationContext())
                        .load(Uri.fromFile(new File(coverArtPath)))
                        .thumbnail(Glide.with(activity.getApplicationContext())
                                .load(placeholderName)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(coverImage);

                Glide.with(activity.getApplicationContext())
                        .load(Uri.fromFile(new File(coverArtPath)))
                        .thumbnail(Glide.with(activity.getApplicationContext())
                                .load(placeholderName)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(new CenterCrop(), new ImageTransformation()))
                        .fitCenter()
                        .transform(new CenterCrop(), new ImageTransformation())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(blurredCoverImage);
            }
        }
    }

    /** The text of resId with value in its place, such as "3 albums". */
    public final String formatString(int resId, String value)
    {
        return getString(resId, value);
    }
}
