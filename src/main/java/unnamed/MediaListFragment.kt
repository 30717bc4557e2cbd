/*
 * Shows a paged list of media items, loaded from one of two view models picked by
 * AutoMediaMode.isNasData, and drives bulk actions on the items the user selects. In normal mode a
 * tap opens the item in an AlbumContentFragment. A long press or the select-mode menu item
 * switches the toolbar, menu and adapter into multi-select mode. Each bulk action stores an
 * ACTION_ code in pendingAction and asks the view model for the songs behind the selected items.
 * The songs come back through a LiveData observer into handleMenuResult, which applies the action
 * and then resets pendingAction to -1. The view models are created in onCreate and the binding in
 * onCreateView, both before onViewCreated wires the observers and starts the first load.
 */
package unnamed

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.velveza.aimusics.R
import com.velveza.aimusics.database.bean.AudioInfoEntity
import com.velveza.aimusics.playlist.AddToPlaylistActivity
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout
import java.util.ArrayList

/**
 * The class declares neither visible nor swipeRefreshLayout, yet it assigns both; visible is read
 * and written as the multi-select flag, and setRefreshEnabled(true/false) is how this subclass
 * enters and leaves that mode.
 */
class MediaListFragment : SongListFragment() {

    /**
     * Assigned only in onCreateView, so onViewCreated and onVisibilityChanged throw
     * UninitializedPropertyAccessException if they run before the view has been created.
     */
    private lateinit var mViewBinding: MediaListBinding
    private var toolbar: Toolbar? = null
    private var recyclerView: RecyclerView? = null

    private lateinit var mNasAlbumListViewModel: NasAlbumListViewModel
    private lateinit var mLocalAlbumListViewModel: LocalMediaViewModel
    /**
     * Created with the fragment rather than the view, so its items outlive a view rebuild; that is
     * why onViewCreated loads only when the adapter is empty.
     */
    private val mediaListAdapter = MediaContentAdapter(0)

    /** Number of items currently selected in multi-select mode. */
    private var selectedCount = 0

    // Async bulk operation tracking
    var pendingAction: Int = -1
    /**
     * pendingAction above holds one ACTION_ code, or -1 while no request is outstanding; only one
     * request is tracked, so a second action started before the first result replaces the code.
     */
    var pendingItems: ArrayList<AudioInfoEntity>? = null
    /**
     * Set by playNext; handleMenuResult only tests whether it is 0 (queue was empty) or not.
     */
    private var queueInsertPosition: Int = 0
    /**
     * Taken from AutoMediaMode.keyword in auto mode and cleared each time saveToPlaylist starts a
     * request.
     */
    private var pendingPlaylistName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (AutoMediaMode.isAutoMode) {
            pendingPlaylistName = AutoMediaMode.keyword
        }

        // Both view models are scoped to this fragment, so their LiveData survive configuration
        // changes; both are built, but onViewCreated observes only the one matching isNasData.
        mNasAlbumListViewModel = ViewModelProvider(this)[NasAlbumListViewModel::class.java]

        mLocalAlbumListViewModel = ViewModelProvider(this)[LocalMediaViewModel::class.java]
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menu.clear()
        // The menu stays empty in auto mode, so no bulk action can be reached from the toolbar
        // there.
        if (AutoMediaMode.isAutoMode) return
        if (visible) {
            // Multi-select mode menu (with Save to playlist)
            menuInflater.inflate(R.menu.menu_select_mode, menu)
            menu.findItem(R.id.menu_item_save_to_playlist).isVisible = true
            menu.findItem(R.id.menu_item_select_more).isVisible = true
            menu.findItem(R.id.menu_item_play_next).isVisible = true
            menu.findItem(R.id.menu_item_add_to_queue).isVisible = true
            menu.findItem(R.id.menu_item_delete).isVisible = false
            menu.findItem(R.id.menu_item_share).isVisible = false
            // Download is offered only for NAS data, matching handleMenuResult, which downloads
            // only in that case.
            menu.findItem(R.id.menu_item_download).isVisible = AutoMediaMode.isNasData
        } else {
            // Normal mode menu
            menuInflater.inflate(R.menu.menu_media_list, menu)
            menu.findItem(R.id.menu_item_add).isVisible = false
        }
    }

    /**
     * Binds the layout by hand: each required child is looked up in turn, and missingId always
     * holds the ID being searched for. If the swipe layout is absent, for example, missingId is
     * layout_swipe when the exception is thrown.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_media_list, container, false)
        var missingId = R.id.layout_relay_notification
        val relayNotificationLayout =
            ViewBindings.findChildViewById<LoginRelayNotificationLayout>(view, R.id.layout_relay_notification)
        if (relayNotificationLayout != null) {
            missingId = R.id.layout_swipe
            val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.layout_swipe)
            if (swipeRefreshLayout != null) {
                missingId = R.id.main_toolbar
                val mainToolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.main_toolbar)
                if (mainToolbar != null) {
                    missingId = R.id.media_list
                    val mediaList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.media_list)
                    if (mediaList != null) {
                        // The layout's root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        val root = view as LinearLayout
                        val holder = MediaListBinding()
                        holder.relayNotificationLayout = relayNotificationLayout
                        holder.swipeRefreshLayout = swipeRefreshLayout
                        holder.toolbar = mainToolbar
                        holder.recyclerView = mediaList
                        mViewBinding = holder
                        return root
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; getResourceName turns the ID
        // into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Returns false in every branch, handled or not. Play next and save to playlist go through
     * helpers; the other bulk actions set pendingAction and pendingItems here and then request the
     * songs.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.menu_item_sort_by -> {
                // Show Sort Fragment
                val sortFragment = SortSheetFragment(1)
                sortFragment.listener = sortSelectedListener
                sortFragment.show(childFragmentManager, "1")
            }
            item.itemId == R.id.menu_item_to_select_mode -> {
                // visible has to be true before setRefreshEnabled, because that call invalidates
                // the options menu and onCreateOptionsMenu picks the select-mode menu from
                // visible.
                visible = true
                setRefreshEnabled(true)
            }
            item.itemId == R.id.menu_item_download -> {
                // Download selected albums
                if (selectedCount <= 0) return false
                val selectedItems = mediaListAdapter.selectedItems
                pendingAction = ACTION_DOWNLOAD
                pendingItems = arrayListOf()
                // Tested apart from selectedCount, which is refreshed only on taps and mode
                // changes, so the adapter's list is what decides whether a request is sent.
                if (selectedItems.size > 0) {
                    enqueueMediaList(selectedItems)
                }
            }
            item.itemId == R.id.menu_item_play_now -> {
                if (selectedCount <= 0) return false
                val selectedItems = mediaListAdapter.selectedItems
                pendingAction = ACTION_PLAY_ALL
                pendingItems = arrayListOf()
                if (selectedItems.size > 0) {
                    enqueueMediaList(selectedItems)
                }
            }
            item.itemId == R.id.menu_item_shuffle -> {
                if (selectedCount <= 0) return false
                val selectedItems = mediaListAdapter.selectedItems
                pendingAction = ACTION_SHUFFLE
                pendingItems = arrayListOf()
                if (selectedItems.size > 0) {
                    enqueueMediaList(selectedItems)
                }
            }
            item.itemId == R.id.menu_item_play_next -> {
                if (selectedCount <= 0) return false
                // playNext records the queue insertion point before requesting the songs.
                playNext(mediaListAdapter.selectedItems)
            }
            item.itemId == R.id.menu_item_add_to_queue -> {
                if (selectedCount <= 0) return false
                val selectedItems = mediaListAdapter.selectedItems
                pendingAction = ACTION_ADD_TO_QUEUE
                pendingItems = arrayListOf()
                if (selectedItems.size > 0) {
                    enqueueMediaList(selectedItems)
                }
            }
            item.itemId == R.id.menu_item_save_to_playlist -> {
                if (selectedCount <= 0) return false
                saveToPlaylist(mediaListAdapter.selectedItems)
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        val binding = this.mViewBinding
        this.toolbar = binding.toolbar as Toolbar?
        this.recyclerView = binding.recyclerView as RecyclerView?
        this.swipeRefreshLayout = binding.swipeRefreshLayout as SwipeRefreshLayout?

        setupToolbar()

        // The list LiveData is created on first use if the view model has none, so there is always
        // something to observe. Each value must be a ListResult whose data is PagingData; any
        // other value makes the cast throw.
        if (AutoMediaMode.isNasData) {
            var albumListData = mNasAlbumListViewModel.albumListData
            if (albumListData == null) {
                albumListData = MutableLiveData()
                mNasAlbumListViewModel.albumListData = albumListData
            }
            albumListData.observe(viewLifecycleOwner) {
                @Suppress("UNCHECKED_CAST")
                mediaListAdapter.submitData(lifecycle, (it as ListResult).data as PagingData<AudioInfoEntity>)
                hideLoading()
            }
            // songListData carries the songs fetched for a bulk action, which handleMenuResult
            // consumes.
            if (mNasAlbumListViewModel.songListData == null) {
                mNasAlbumListViewModel.songListData = MutableLiveData()
            }
            mNasAlbumListViewModel.songListData?.observe(viewLifecycleOwner) {
                handleMenuResult(it)
            }
            // Loading and error emissions only hide the progress indicator; the ?. skips either
            // observer when the view model returns null.
            mNasAlbumListViewModel.getLoadingState()?.observe(viewLifecycleOwner) {
                hideLoading()
            }
            mNasAlbumListViewModel.getErrorState()?.observe(viewLifecycleOwner) {
                hideLoading()
            }
        } else {
            // Mirrors the NAS branch: songCountData carries the ListResult pages and songsData the
            // songs for bulk actions.
            var albumListData = mLocalAlbumListViewModel.songCountData
            if (albumListData == null) {
                albumListData = MutableLiveData<Any>()
                mLocalAlbumListViewModel.songCountData = albumListData
            }
            albumListData.observe(viewLifecycleOwner) {
                @Suppress("UNCHECKED_CAST")
                mediaListAdapter.submitData(lifecycle, (it as ListResult).data as PagingData<AudioInfoEntity>)
                hideLoading()
            }
            if (mLocalAlbumListViewModel.songsData == null) {
                mLocalAlbumListViewModel.songsData = MutableLiveData<Any>()
            }
            // A null emission reaches handleMenuResult, which then clears pendingAction without
            // acting.
            mLocalAlbumListViewModel.songsData?.observe(viewLifecycleOwner) {
                @Suppress("UNCHECKED_CAST")
                handleMenuResult(it as ArrayList<AudioInfoEntity>?)
            }
            mLocalAlbumListViewModel.getLoadingData()?.observe(viewLifecycleOwner) {
                hideLoading()
            }
            mLocalAlbumListViewModel.getResultData()?.observe(viewLifecycleOwner) {
                hideLoading()
            }
        }

        (mViewBinding.relayNotificationLayout as LoginRelayNotificationLayout).setExpandViewClickListener(View.OnClickListener { v ->
            NotificationState.enabled = !NotificationState.enabled
            (mViewBinding.relayNotificationLayout as LoginRelayNotificationLayout).setActive(NotificationState.enabled)
        })

        // A swipe refresh reruns the same load as the first display.
        setRefreshListener { loadAlbums() }

        mediaListAdapter.showArtwork = true
        mediaListAdapter.showMoreIcon = !AutoMediaMode.isAutoMode
        val onItemRemoveListener = { folder: Any? ->
            if (folder is AudioInfoEntity && !AutoMediaMode.isNasData) {
                mLocalAlbumListViewModel.doRemove(activity, folder)
            }
        }
        // Select mode starts only outside auto mode and only for a position below the adapter's
        // current item count.
        mediaListAdapter.itemLongClickListener = OnItemLongClickListener { position, _, _ ->
            if (!AutoMediaMode.isAutoMode && mediaListAdapter.itemCount > position) {
                visible = true
                setRefreshEnabled(true)
            }
        }
        // In select mode a tap toggles the row and shows the new selection count as the toolbar
        // title; otherwise it opens the item at that position.
        mediaListAdapter.itemClickListener = OnItemClickListener { position, _, _ ->
            if (visible) {
                mediaListAdapter.toggleSelection(position)
                selectedCount = mediaListAdapter.selectedItems.size
                toolbar?.title = selectedCount.toString()
            } else {
                openAlbum(mediaListAdapter.items[position])
            }
        }

        recyclerView?.let {
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            it.layoutManager = LinearLayoutManager(context, 1, false)
        }

        recyclerView?.adapter = mediaListAdapter

        // SortSettings is initialised before the stored sort mode is read, using the same 1 that
        // is passed to SortSheetFragment.
        SortSettings.instance.init(activity)
        // Load sort mode from preference
        setSortMode(SortSettings.getSortMode(1))
        // Since the adapter outlives the view, coming back to this fragment reuses the loaded
        // items instead of reloading them.
        if (mediaListAdapter.items.isEmpty()) {
            loadAlbums()
        }
    }

    /**
     * The relay notification layout is visible only while the fragment is showing, and its state
     * goes back to DEFAULT on every change.
     */
    override fun onVisibilityChanged(isShowing: Boolean) {
        val binding = this.mViewBinding

        (binding.relayNotificationLayout as LoginRelayNotificationLayout).visibility =
            if (isShowing) View.VISIBLE else View.GONE

        (binding.relayNotificationLayout as LoginRelayNotificationLayout).setNotificationState(NotificationState.DEFAULT)
    }

    /**
     * In select mode, back leaves select mode instead of leaving the screen.
     */
    override fun popBack() {
        if (visible) {
            visible = false
            setRefreshEnabled(false)
        } else {
            super.popBack()
        }
    }

    /**
     * Entering select mode refreshes selectedCount, rebuilds the menu and restyles the toolbar;
     * leaving it clears every selection and restores the normal toolbar. The adapter flags are set
     * last and every row is rebound, so checkboxes and the more icon change together.
     */
    override fun setRefreshEnabled(enabled: Boolean) {
        super.setRefreshEnabled(enabled)

        if (enabled) {
            // Multi-select mode
            selectedCount = mediaListAdapter.selectedItems.size
            activity.invalidateOptionsMenu()
            toolbar?.setNavigationIcon(R.drawable.ic_toolbar_white_cancel)
            toolbar?.title = selectedCount.toString()
            toolbar?.setBackgroundColor(resources.getColor(R.color.toolbarSelectModeColor, null))
        } else {
            // Normal mode
            selectedCount = 0
            mediaListAdapter.setAllSelected(false)
            setupToolbar()
        }

        mediaListAdapter.selectMode = enabled
        mediaListAdapter.showMoreIcon = !enabled
        // A full rebind, because both flags change how every visible row is drawn.
        mediaListAdapter.notifyDataSetChanged()
    }

    /**
     * Makes the toolbar the support action bar again on every call. Its navigation click runs
     * popBack, which leaves select mode or goes back, then forces normal mode.
     */
    fun setupToolbar() {
        toolbar?.title = getString(R.string.title_category_album)
        toolbar?.setNavigationIcon(null as Drawable?)
        val mainActivity = activity as AppCompatActivity
        mainActivity.setSupportActionBar(toolbar)
        // Get a support ActionBar corresponding to this toolbar
        mainActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Set after setSupportActionBar, so this listener is the one in place when the navigation
        // icon is tapped.
        toolbar?.setNavigationOnClickListener(View.OnClickListener {
            popBack()
            setRefreshEnabled(false)
        })

        // In auto mode the toolbar always uses the select-mode colour.
        if (AutoMediaMode.isAutoMode) {
            toolbar?.setBackgroundColor(resources.getColor(R.color.toolbarSelectModeColor, null))
        } else {
            toolbar?.setBackgroundColor(resources.getColor(R.color.toolbarColor, null))
        }
    }

    /**
     * Chooses the filter and the view model, then refreshes with sortAscending as it is at call
     * time. With AutoMediaMode.enabled the filter is artistName; otherwise it comes from
     * sourceEntity. For example, sourceType 3 with a sourceEntity whose genre is "Jazz" leads to
     * doRefresh(3, "Jazz", sortAscending), while any other type, or a null sourceEntity, sends
     * null.
     */
    fun loadAlbums() {
        if (AutoMediaMode.enabled) {
            // Filter by the key stored in AutoMediaMode
            if (AutoMediaMode.isNasData) {
                mNasAlbumListViewModel.doRefresh(
                    AutoMediaMode.sourceType,
                    AutoMediaMode.artistName,
                    sortAscending
                )
            } else {
                mLocalAlbumListViewModel.doRefresh(
                    AutoMediaMode.sourceType,
                    AutoMediaMode.artistName,
                    sortAscending
                )
            }
        } else {
            // Source type 2 filters by the artist, 3 by the genre of the source entity
            val mlibraryFilter: String? = when (AutoMediaMode.sourceType) {
                2 -> AutoMediaMode.sourceEntity?.artist
                3 -> AutoMediaMode.sourceEntity?.genre
                else -> null
            }

            if (AutoMediaMode.isNasData) {
                mNasAlbumListViewModel.doRefresh(
                    AutoMediaMode.sourceType,
                    mlibraryFilter,
                    sortAscending
                )
            } else {
                mLocalAlbumListViewModel.doRefresh(
                    AutoMediaMode.sourceType,
                    mlibraryFilter,
                    sortAscending
                )
            }
        }
    }

    /**
     * Does nothing while detached. It has no size check, and unlike the other actions it leaves
     * select mode right away, before the songs arrive.
     */
    private fun saveToPlaylist(items: ArrayList<AudioInfoEntity>) {
        if (activity == null) return
        pendingAction = ACTION_SAVE_TO_PLAYLIST
        pendingItems = arrayListOf()
        pendingPlaylistName = null
        enqueueMediaList(items)
        if (visible) {
            visible = false
            setRefreshEnabled(false)
        }
    }

    /**
     * Example: with a queue of 5 songs and current position 2, queueInsertPosition becomes 3; with
     * an empty queue it becomes 0. An empty selection sends no request but still sets
     * pendingAction.
     */
    private fun playNext(items: ArrayList<AudioInfoEntity>) {
        // Capture insertion position before enqueue
        queueInsertPosition = if (PlayQueueManager.getInstance().queue.size == 0) 0
            else PlayQueueManager.getInstance().getCurrentPosition() + 1
        pendingAction = ACTION_PLAY_NEXT
        pendingItems = arrayListOf()
        if (items.size > 0) {
            enqueueMediaList(items)
        }
    }

    /** The row menu's actions (DispatchHolder2): fetch the songs for pendingAction, add to a playlist, play next. */
    fun runPendingAction(items: ArrayList<AudioInfoEntity>) = enqueueMediaList(items)

    /**
     * The cast checks no elements, so a null entry in items is passed on as it is.
     */
    @Suppress("UNCHECKED_CAST")
    fun addToPlaylist(items: ArrayList<AudioInfoEntity?>) = saveToPlaylist(items as ArrayList<AudioInfoEntity>)

    /**
     * Same unchecked cast, routed to playNext.
     */
    @Suppress("UNCHECKED_CAST")
    fun showDetails(items: ArrayList<AudioInfoEntity?>) = playNext(items as ArrayList<AudioInfoEntity>)

    /**
     * Shows the loading indicator and starts the request. The result arrives later through
     * songListData (NAS) or songsData (local), both of which lead to handleMenuResult.
     */
    private fun enqueueMediaList(items: ArrayList<AudioInfoEntity>) {
        showLoading()
        if (AutoMediaMode.isNasData) {
            mNasAlbumListViewModel.requestSongs(1, items)
        } else {
            mLocalAlbumListViewModel.addTracks(activity, items, 1)
        }
    }

    /**
     * Always leaves select mode and hides loading before acting. pendingAction is reset at the
     * end, so a value the LiveData delivers again to a new observer, as after a view rebuild,
     * matches no branch and changes nothing.
     */
    private fun handleMenuResult(items: ArrayList<AudioInfoEntity>?) {
        if (visible) {
            visible = false
            setRefreshEnabled(false)
        }
        hideLoading()

        if (items == null) {
            pendingAction = -1
            return
        }

        when (pendingAction) {
            ACTION_SAVE_TO_PLAYLIST -> {
                // Launch AddToPlaylistActivity with items
                PlaylistSelection.songs = ArrayList(items.filterIsInstance<AudioInfoEntity>())
                val intent = Intent(activity, AddToPlaylistActivity::class.java)
                intent.putExtra("kIsNasData", AutoMediaMode.isNasData)
                startActivity(intent)
            }
            ACTION_PLAY_NEXT -> {
                // A captured 0 replaces the queue and starts at index 0. Otherwise the insert
                // point is read again now: if the current position is 2, the songs go in at 3.
                if (queueInsertPosition == 0) {
                    // Empty queue — play now
                    PlayQueueManager.getInstance().currentIndex = 0
                    PlayQueueManager.getInstance().setQueue(items)
                } else {
                    // Insert after current position
                    val currentPos = PlayQueueManager.getInstance().getCurrentPosition()
                    PlayQueueManager.getInstance().insertAll(currentPos + 1, items)
                }
                AddedToast.show(items.size,
                    activity, getString(R.string.label_category_play_queue))
            }
            // Appends to the end of the queue and leaves the current position as it is.
            ACTION_ADD_TO_QUEUE -> {
                PlayQueueManager.getInstance().addAll(items)
                AddedToast.show(items.size,
                    activity, getString(R.string.label_category_play_queue))
            }
            ACTION_PLAY_ALL -> {
                // Play from beginning immediately
                PlayQueueManager.getInstance().currentIndex = 0
                PlayQueueManager.getInstance().setQueue(items)
            }
            ACTION_SHUFFLE -> {
                PlayQueueManager.getInstance().playShuffled(items, SortComparator(3))
            }
            // Local data is not downloaded, but pendingAction is still reset below.
            ACTION_DOWNLOAD -> {
                if (AutoMediaMode.isNasData) {
                    NasNetworkHelper.getInstance().download(this.activity, items)
                }
            }
        }
        pendingAction = -1
    }

    /**
     * Set at construction, so it exists before the sort sheet's listener is assigned.
     */
    private val sortSelectedListener: SortChangeListener = object : SortChangeListener {
        override fun onSortChanged(position: Int) {
            setSortMode(position)
            loadAlbums()
        }
    }

    /**
     * A data-set change reloads only the local list; for NAS data it just hides the loading
     * indicator.
     */
    override fun onLoadingFinished(isDataSetChangeEvent: Boolean) {
        hideLoading()
        if (isDataSetChangeEvent && !AutoMediaMode.isNasData) {
            loadAlbums()
        }
    }

    /** Opens the songs of album, which keeps the group this list was opened for (AutoMediaMode). */
    private fun openAlbum(album: AudioInfoEntity?) {
        // The kIsNasData key is the same one passed to AddToPlaylistActivity.
        val arguments = createArguments(1, album, false)
        arguments.putBoolean("kIsNasData", AutoMediaMode.isNasData)
        val next = AlbumContentFragment()
        next.arguments = arguments
        replaceFragment(next)
    }

    /**
     * No code uses 4; -1 in pendingAction means no action is pending.
     */
    companion object {
        // Async bulk operation action codes
        private const val ACTION_SAVE_TO_PLAYLIST = 0
        private const val ACTION_DOWNLOAD = 1
        private const val ACTION_PLAY_NEXT = 2
        private const val ACTION_ADD_TO_QUEUE = 3
        private const val ACTION_PLAY_ALL = 5
        private const val ACTION_SHUFFLE = 6
    }
}
