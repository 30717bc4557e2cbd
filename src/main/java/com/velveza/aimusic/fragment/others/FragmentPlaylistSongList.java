/*
 * Shows the songs of one playlist, taken from the serializable "mPlaylist" argument, in a
 * drag-sortable list with a header of up to four album-art images. Songs are loaded by background
 * tasks from a server when Global.isOnline is set, or from local storage otherwise. Menu values
 * from the host activity arrive through passDataToFragment(int), which records the action in
 * mMenuActionType and usually switches the list into check mode. footerAction then applies that
 * action to the checked songs, and passDataToFragment(ItemFile) applies it to one song: play,
 * queue, download, share, add to another playlist or delete. The adapter's list, the checked flag
 * on each ItemFile, mMenuActionType and mCheckPaths are shared across these paths, and most of
 * them finish by calling onSwipeToRefresh.onRefresh() to reload.
 */
package com.velveza.aimusic.fragment.others;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velveza.aimusic.BaseActivity;
import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.SaveToPlaylist;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.TypeFaces;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.database.DBHelper;
import com.velveza.aimusic.fragment.home.FragmentRoot;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.share.CreateSharelink;
import com.velveza.aimusic.utilities.LocalTool;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilDelete;
import com.velveza.aimusic.utilities.UtilDownload;
import com.velveza.aimusic.utilities.UtilGetAlbumArt;
import com.velveza.aimusic.utilities.UtilPlayQueueControl;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.EllipsizingTextView;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many fields used below, such as mCheckMode, mMenuActionType, mSort, mOrder, mKeyword, mStart,
 * mLimit, mCheckPaths, isLoadMore and the footer views, are not declared here and come from
 * FragmentRoot. Implementing MainCommunicator lets the host activity forward menu selections into
 * this fragment.
 */
public class FragmentPlaylistSongList extends FragmentRoot
        implements BaseActivity.MainCommunicator {

    /**
     * Selectors for rebuildPlaylist that say which adapter rows to keep. They are only compared in
     * its switch, so what matters is that the values differ.
     */
    private static final int LIST_CHECKED = 0;
    private static final int LIST_UNCHECKED = 1;
    private static final int LIST_ALL = 3;

    /**
     * Kept so that findViews can bind the same view tree again when value 2011 arrives.
     */
    private View mFragmentView;
    /**
     * Kept so that a play-now fetch still running from an earlier row tap can be cancelled before
     * a new one starts.
     */
    private TaskGetPlaylistSongs mTaskGetPlaylistSongs;
    private TaskGetFavPlaylistSongs mTaskGetFavPlaylistSongs;
    /**
     * Stays null until the first load finishes, which is why many handlers check it for null.
     * onDetach clears it so that the next load after reattaching builds a new adapter.
     */
    private FileAdapter mFileAdapter;
    private RelativeLayout mInfoContainer, mArtContainer;
    private TextView mTitle, mSubTitle;
    /**
     * Header art slots, filled in list order by loadImageToHeader.
     */
    private ImageView art1, art2, art3, art4;
    /**
     * Buttons that act on the whole playlist. action_playnow is hidden while check mode is on.
     */
    private ImageView action1, action2, action3, action4, action_playnow;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Fetched from MainActivity in init and passed to every UtilPlayQueueControl call.
     */
    private MediaService mService;
    private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Rebuilt on each getAlbumArt call so that the decode size matches the target view.
     */
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Position of the row whose overflow menu was last opened. It stays -1 until a menu is opened,
     * and the single-song remove-from-playlist path checks for that before removing anything.
     */
    private int mLongClickPos = -1;
    private DragSortListView mDragSortListView;

    /**
     * Only inflates and binds views. Listeners and the first load wait for onActivityCreated,
     * because they need the activity and its media service.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.layout_songlist_neo, container, false);
        findViews(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first: it stores mService, which the load tasks' callbacks use, and
        // setViews installs the listeners before setListView starts the first load.
        init();
        setViews();
        setListView();
    }

    @Override
    public void onDetach() {
        // Dropping the adapter here means the next load's onPostExecute creates and sets a new
        // one, instead of updating one bound to the old list view.
        mFileAdapter = null;
        super.onDetach();
    }

    @Override
    protected void init() {
        super.init();
        ((MainActivity) getActivity()).mMainCommunicator = this;
        mService = ((MainActivity) getActivity()).getMediaService();
    }

    /**
     * Also fills fields inherited from FragmentRoot (footer text, icon and container, and the
     * empty-list layout). It is run again for value 2011.
     */
    private void findViews(View view) {
        mTitle = (TextView) view.findViewById(R.id.text_title);
        mSubTitle = (TextView) view.findViewById(R.id.text_subtitle);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_list);
        mDragSortListView = (DragSortListView) view.findViewById(R.id.ds_listview);
        mFooterActionText = (TextView) view.findViewById(R.id.footer_action_text);
        mFooterActionContent = (RelativeLayout) view.findViewById(R.id.footer_action_executor);
        mFooterActionIcon = (ImageView) view.findViewById(R.id.footer_action_image_icon);
        mArtContainer = (RelativeLayout) view.findViewById(R.id.art_container);
        mInfoContainer = (RelativeLayout) view.findViewById(R.id.info_container);
        art1 = (ImageView) view.findViewById(R.id.art1);
        art2 = (ImageView) view.findViewById(R.id.art2);
        art3 = (ImageView) view.findViewById(R.id.art3);
        art4 = (ImageView) view.findViewById(R.id.art4);
        action1 = (ImageView) view.findViewById(R.id.action1);
        action2 = (ImageView) view.findViewById(R.id.action2);
        action3 = (ImageView) view.findViewById(R.id.action3);
        action4 = (ImageView) view.findViewById(R.id.action4);
        action_playnow = (ImageView) view.findViewById(R.id.action_playnow);
        mLayoutNoItems = (RelativeLayout) view.findViewById(R.id.layout_no_items);
    }

    private void setViews() {

        // The drop listener saves a new order, and the scroll listener decides when
        // pull-to-refresh is allowed.
        mDragSortListView.setDropListener(onDrop);
        mDragSortListView.setOnScrollListener(onListScrollListener);

        // The controller allows sorting but not swipe removal, and a drag can only start from the
        // drag_handle view, which the adapter shows only in reorder mode.
        DragSortController controller = new DragSortController(mDragSortListView);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(1);

        mDragSortListView.setFloatViewManager(controller);
        // The same controller is set as the touch listener so that it receives the touches that
        // start a drag.
        mDragSortListView.setOnTouchListener(controller);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
        mFooterActionContent.setOnClickListener(mOnClickListener);

        // Online, the download button is shown. The share button (action4) is hidden and disabled
        // in both branches, and offline the download button is hidden and disabled as well.
        if (Global.isOnline) {
            action1.setImageResource(R.drawable.ic_detail_playnext);
            action2.setImageResource(R.drawable.ic_detail_addtoqueue);
            action3.setImageResource(R.drawable.ic_detail_download);
            action4.setImageResource(R.drawable.ic_detail_share);
            action4.setVisibility(View.INVISIBLE);
            action4.setEnabled(false);
        } else {
            action1.setImageResource(R.drawable.ic_detail_playnext);
            action2.setImageResource(R.drawable.ic_detail_addtoqueue);
            action3.setVisibility(View.INVISIBLE);
            action3.setEnabled(false);
            action4.setVisibility(View.INVISIBLE);
            action4.setEnabled(false);
        }
        // One shared listener handles all the header buttons and tells them apart by view id.
        action1.setOnClickListener(onTotalActionClickListener);
        action2.setOnClickListener(onTotalActionClickListener);
        action3.setOnClickListener(onTotalActionClickListener);
        action4.setOnClickListener(onTotalActionClickListener);
        action_playnow.setOnClickListener(onTotalActionClickListener);

        LocalTool.setTypeFace(getActivity(), mTitle, TypeFaces.TYPEFACE.regular.name());
        LocalTool.setTypeFace(getActivity(), mSubTitle, TypeFaces.TYPEFACE.light.name());

        // Shows zero songs until a load fills in the real count.
        mSubTitle.setText(getActivity().getString(R.string.N_SONGS, 0));
    }

    /**
     * Shows the no-items layout for a null or empty list and hides it otherwise, then hands the
     * list to the inherited checkListValid.
     */
    private void checkPlaylistValid(ArrayList<ItemFile> mList) {
        if (mList == null || mList.size() == 0) {
            mLayoutNoItems.setVisibility(View.VISIBLE);
        } else {
            mLayoutNoItems.setVisibility(View.GONE);
        }
        checkListValid(mList);
    }

    /**
     * Moves the dragged song inside the adapter's own list and redraws at once, then saves the new
     * order. Online it sends the full comma-separated id list; offline it rebuilds the local path
     * list.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // A drop onto the same position changes nothing, so no request is made.
            if (from != to) {
                ArrayList<ItemFile> list = mFileAdapter.getList();
                ItemFile item = list.get(from);
                String mSongs = "";
                // Remove-then-insert gives the final order directly. For example, rows [a, b, c]
                // with from=0 and to=2 become [b, c] and then [b, c, a].
                list.remove(from);
                list.add(to, item);
                mFileAdapter.notifyDataSetChanged();

                // Joins every id with commas, with no trailing comma. For the example above the
                // result is "b,c,a".
                for (int i = 0; i < list.size(); i++) {
                    if (mSongs.equalsIgnoreCase("")) {
                        mSongs = list.get(i).getId();
                    } else {
                        mSongs = mSongs + "," + list.get(i).getId();
                    }
                }

                if (Global.isOnline) {
                    ItemFile mPlaylist = (ItemFile) getArguments().getSerializable("mPlaylist");
                    String mName = mPlaylist.getPTitle();
                    // On the server the favorites playlist is addressed by the fixed name
                    // "Favorite", the same name TaskDeleteFavoriteSong uses, not by its title.
                    if (mPlaylist.getPPlayListType().equalsIgnoreCase("favorite")) {
                        mName = "Favorite";
                    }
                    new TaskOrganizePlaylist(mName, mSongs)
                            .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Offline, the whole reordered adapter list is written back as the playlist's
                    // stored paths.
                    rebuildPlaylist(LIST_ALL);
                }
            }
        }
    };

    /**
     * Sends two requests in a row on a background thread to playlistmanager.cgi: a
     * playlist_delete_song request with an empty songs value, then a playlist_insert_song request
     * carrying the reordered id list.
     */
    private class TaskOrganizePlaylist extends AbstractAsyncTask<Void, Void, String> {
        String mPlaylistName;
        String mSong;
        /**
         * Holds the outcome of the last request sent. optBoolean gives false when the field is
         * missing, and a parse failure leaves the previous value in place.
         */
        boolean success = false;

        public TaskOrganizePlaylist(String mPlaylistName, String mSong) {
            this.mPlaylistName = mPlaylistName;
            this.mSong = mSong;
        }

        @Override
        protected String doInBackground(Void... params) {
            String mUri = WebServer.getIpUrl() + "/apps/soundsgood/playlistmanager.cgi";
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("act", CGIs.ENUM_PLAYLIST_MANAGER.playlist_delete_song.name());
            map.put("sid", User.sid);
            map.put("playlist", mPlaylistName);
            map.put("songs", "");
            // cgi_result runs on the background thread, and its raw response string is kept so
            // that onPostExecute can pass it to ErrorHandler.
            String result = CGIController.getInstance(getActivity()).cgi_result(map, mUri);
            JSONObject jResult;
            try {
                jResult = new JSONObject(result);
                success = jResult.optBoolean("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The insert is sent only if the first request reported success. Otherwise the first
            // response is returned and reported as the error.
            if (success) {
                map.clear();
                map.put("act", CGIs.ENUM_PLAYLIST_MANAGER.playlist_insert_song.name());
                map.put("sid", User.sid);
                map.put("playlist", mPlaylistName);
                map.put("songs", mSong);
                // The insert carries every id in the new order with index "-1".
                map.put("index", "-1");
                result = CGIController.getInstance(getActivity()).cgi_result(map, mUri);
                try {
                    jResult = new JSONObject(result);
                    success = jResult.optBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Success does nothing more, because the adapter already shows the new order from the
            // drop handler.
            if (!success) {
                CGIController.getInstance(getActivity()).ErrorHandler(result);
            }
        }
    }

    /**
     * Writes the paths of the selected rows into the current playlist item and saves it through
     * TaskRebuildPlaylist, which reloads the list when it finishes.
     */
    private void rebuildPlaylist(int mListCheckType) {
        // Runs only offline and only after a load has created the adapter with a list.
        if (mFileAdapter != null && mFileAdapter.getList() != null && !Global.isOnline) {
            ItemFile mPlaylist = (ItemFile) getArguments().getSerializable("mPlaylist");
            // Offline favorites keep no path list. The delete paths here clear a per-song favorite
            // flag instead, so nothing is rebuilt for them.
            if (!mPlaylist.getPPlayListType().equalsIgnoreCase("favorite")) {
                String mPaths = "";
                ArrayList<ItemFile> list = new ArrayList<ItemFile>();
                ArrayList<ItemFile> adapterList = mFileAdapter.getList();
                switch (mListCheckType) {
                    case LIST_CHECKED:
                        for (int i = 0; i < adapterList.size(); i++) {
                            if (adapterList.get(i).isChecked()) {
                                list.add(adapterList.get(i));
                            }
                        }
                        break;
                    case LIST_UNCHECKED:
                        // Used after a multi-delete: the rows that are still unchecked become the
                        // playlist's new contents.
                        for (int i = 0; i < mFileAdapter.getList().size(); i++) {
                            if (!adapterList.get(i).isChecked()) {
                                list.add(adapterList.get(i));
                            }
                        }
                        break;
                    case LIST_ALL:
                        // Uses the adapter's own list, not a copy, which is the order the drop
                        // handler has just rearranged.
                        list = mFileAdapter.getList();
                        break;
                }
                // Offline the paths are joined with "_,_". For example, rows with paths /a.mp3 and
                // /b.mp3 give "/a.mp3_,_/b.mp3".
                for (int i = 0; i < list.size(); i++) {
                    if (Global.isOnline) {
                        if (i == 0) {
                            mPaths = i + list.get(i).getPath();
                        } else {
                            mPaths = mPaths + "///" + i + list.get(i).getPath();
                        }
                    } else {
                        if (i == 0) {
                            mPaths = list.get(i).getPath();
                        } else {
                            mPaths = mPaths + "_,_" + list.get(i).getPath();
                        }
                    }
                }
                // The joined paths are set on the item read from the arguments, and that item is
                // handed to the save task.
                mPlaylist.setPPaths(mPaths);
                new TaskRebuildPlaylist(CGIController.getInstance(getActivity()),
                        getActivity(), mPlaylist).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Reloads the current playlist from scratch, starting at "0" with limit 1000. It is used by
     * the swipe gesture and called directly after most edits.
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Global.isOnline) {
                ItemFile mPlaylist = (ItemFile) getArguments().getSerializable("mPlaylist");
                // Favorites are fetched by their own task. Other playlists are looked up by owner
                // and by the text in mTitle, which setListView and the row tap set to the playlist
                // title.
                if (mPlaylist.getPPlayListType().equalsIgnoreCase("favorite")) {
                    new TaskGetFavPlaylistSongs(CGIController.getInstance(getActivity()), "0", String.valueOf(1000),
                            mOrder).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new TaskGetPlaylistSongs(CGIController.getInstance(getActivity()), "0", String.valueOf(1000),
                            mPlaylist.getPUser(), mTitle.getText().toString())
                            .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                // Offline, the playlist is read locally, ordered by "_title" with the ascending
                // flag set to true.
                new TaskGetPlaylistSongs(CGIController.getInstance(getActivity()), mTitle.getText().toString(), "_title", true)
                        .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    /**
     * Runs the first load. The title is set before any task starts, because later refreshes read
     * the playlist name back from mTitle.
     */
    private void setListView() {
        ItemFile mPlaylist = (ItemFile) getArguments().getSerializable("mPlaylist");
        mTitle.setText(mPlaylist.getPTitle());

        if (Global.isOnline) {
            if (mPlaylist.getPPlayListType().equalsIgnoreCase("favorite")) {
                // The online favorites load starts at the inherited mStart rather than at "0" as a
                // refresh does.
                new TaskGetFavPlaylistSongs(CGIController.getInstance(getActivity()), String.valueOf(mStart), String.valueOf(1000),
                        mOrder).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new TaskGetPlaylistSongs(CGIController.getInstance(getActivity()), mPlaylist.getPUser(),
                        mPlaylist.getPTitle()).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            new TaskGetPlaylistSongs(CGIController.getInstance(getActivity()), mPlaylist.getPTitle(), "_title", true)
                    .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Extends a task that is an inner class of CGIController; it fills mList (and mTotal online)
     * before onPostExecute. The first three constructors build a server query from start, limit,
     * owner, name and this fragment's sort, order and keyword, while the last builds a local query
     * from name, order column and direction.
     */
    public class TaskGetPlaylistSongs extends CGIController.TaskGetPlaylistSongs {
        /**
         * -1 means show the result in the list. A row tap passes 28 so that the result is played
         * instead.
         */
        private int mAction = -1;
        ProgressDialog mDialog;

        public TaskGetPlaylistSongs(CGIController cgiController, String mOwner, String mPlaylist) {
            // The superclass is an inner class of CGIController, so its constructor is called
            // through the given controller instance with qualified super syntax.
            cgiController.super("0", "1000", mOwner, mPlaylist, FragmentPlaylistSongList.this.mSort,
                    FragmentPlaylistSongList.this.mOrder, FragmentPlaylistSongList.this.mKeyword);
        }

        public TaskGetPlaylistSongs(CGIController cgiController, String mStart, String mLimit, String mOwner, String mPlaylist) {
            cgiController.super(mStart, mLimit, mOwner, mPlaylist, FragmentPlaylistSongList.this.mSort,
                    FragmentPlaylistSongList.this.mOrder, FragmentPlaylistSongList.this.mKeyword);
        }

        /**
         * Used by a row tap, with the tapped row's position passed as the start and 28 as the
         * action.
         */
        public TaskGetPlaylistSongs(CGIController cgiController, String mStart, String mLimit, String mOwner, String mPlaylist, int mAction) {
            cgiController.super(mStart, mLimit, mOwner, mPlaylist, FragmentPlaylistSongList.this.mSort,
                    FragmentPlaylistSongList.this.mOrder, FragmentPlaylistSongList.this.mKeyword);
            this.mAction = mAction;
        }

        public TaskGetPlaylistSongs(CGIController cgiController, String mPlaylist, String mSongOrder, boolean asc) {
            cgiController.super(mPlaylist, mSongOrder, asc);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner change is posted to the layout's message queue rather than called
            // directly. The same is done when the task finishes.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

            // A task cancelled by a later row tap skips all result handling, so only the newest
            // tap plays.
            if (!isCancelled()) {
                // 28: play now, starting from the tapped song
                if (mAction == 28 && mList != null && mList.size() > 0) {
                    // The fetched page begins at the tapped row, so the new queue starts with that
                    // song. The play event is only launched when Global.isLocalPlay is false.
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                    if (!Global.isLocalPlay)
                        PlayEventLauncher(mList.get(0));

                } else {
                    // The first result creates the adapter and attaches it. Later results replace
                    // the adapter's list in place and redraw.
                    if (mFileAdapter == null) {
                        mFileAdapter = new FileAdapter(mList);
                        mDragSortListView.setAdapter(mFileAdapter);
                    } else {
                        mFileAdapter.setList(mList);
                        mFileAdapter.notifyDataSetChanged();
                    }

                    // An empty result shows the no-items layout. Otherwise the subtitle shows
                    // mTotal, the total reported with the response, rather than the size of this
                    // page.
                    if (mList == null || mList.size() == 0) {
                        checkPlaylistValid(mList);
                    } else {
                        if (mFileAdapter != null) {
                            mSubTitle.setText(getActivity().getResources().getString(R.string.N_SONGS, mTotal));
                            loadImageToHeader();
                        }
                    }
                }
            }
        }

        /**
         * Loads art for one song from mediasender.cgi with act=get_artwork, passing the song's
         * path URL-encoded as the file parameter. The genre placeholder is used for the empty and
         * failure images, and status_loading while loading.
         */
        private void getAlbumArt(ImageView view, ItemFile item) {
            try {
                mDisplayImageOptions = setBitmapOptions(view.getWidth(), view.getHeight(),
                        true, true,
                        R.drawable.ic_genre_default_post,
                        R.drawable.ic_genre_default_post,
                        R.drawable.status_loading);
                mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();

                // UTF-8 support is required of every Java platform, so the catch below is not
                // expected to run.
                String mArtwork = URLEncoder.encode(item.getPath(), "UTF-8");
                String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid="
                        + User.sid + "&file=" + mArtwork;
                mImageLoader.displayImage(uriAPI, view, mDisplayImageOptions, mAnimateFirstDisplayListener);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Fills the header with up to four songs, in list order. Online it skips songs with an
         * empty path, because the art URL is built from the path. For example, with six songs
         * where the second path is empty, songs 1, 3, 4 and 5 are used.
         */
        private void loadImageToHeader() {
            if (mList.size() > 0) {
                ArrayList<ItemFile> imgList = new ArrayList<ItemFile>();
                for (int i = 0; i < mList.size(); i++) {
                    if (Global.isOnline) {
                        if (!mList.get(i).getPath().equalsIgnoreCase("")) {
                            imgList.add(mList.get(i));
                        }
                    } else {
                        imgList.add(mList.get(i));
                    }
                    if (imgList.size() == 4)
                        break;
                }
                if (Global.isOnline) {
                    for (int i = 0; i < imgList.size(); i++) {
                        switch (i) {
                            case 0:
                                getAlbumArt(art1, imgList.get(0));
                                break;
                            case 1:
                                getAlbumArt(art2, imgList.get(1));
                                break;
                            case 2:
                                getAlbumArt(art3, imgList.get(2));
                                break;
                            case 3:
                                getAlbumArt(art4, imgList.get(3));
                                break;
                        }
                    }
                } else {
                    // Offline, art is read through UtilGetAlbumArt, with the slot index as a
                    // string, the view's width and the same placeholder.
                    for (int i = 0; i < imgList.size(); i++) {
                        switch (i) {
                            case 0:
                                UtilGetAlbumArt.getInstance(getActivity()).getCover(art1, "0",
                                        imgList.get(0), art1.getWidth(), R.drawable.ic_genre_default_post);
                                break;
                            case 1:
                                UtilGetAlbumArt.getInstance(getActivity()).getCover(art2, "1",
                                        imgList.get(1), art2.getWidth(), R.drawable.ic_genre_default_post);
                                break;
                            case 2:
                                UtilGetAlbumArt.getInstance(getActivity()).getCover(art3, "2",
                                        imgList.get(2), art3.getWidth(), R.drawable.ic_genre_default_post);
                                break;
                            case 3:
                                UtilGetAlbumArt.getInstance(getActivity()).getCover(art4, "3",
                                        imgList.get(3), art4.getWidth(), R.drawable.ic_genre_default_post);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the whole playlist again (start "0", limit 1000 in the first constructor) behind a
     * progress dialog, then applies mActionId to the fetched songs rather than to the adapter's
     * rows. The download button uses it.
     */
    private class TaskGetSongs extends CGIController.TaskGetPlaylistSongs {
        ProgressDialog mDialog;
        int mActionId;
        ItemFile mPlaylistItem = null;

        public TaskGetSongs(CGIController cgiController, String mOwner, String mPlaylist, int mActionId, ItemFile mPlaylistItem) {
            cgiController.super("0", "1000", mOwner, mPlaylist, FragmentPlaylistSongList.this.mSort,
                    FragmentPlaylistSongList.this.mOrder, FragmentPlaylistSongList.this.mKeyword);
            this.mActionId = mActionId;
            this.mPlaylistItem = mPlaylistItem;
        }

        public TaskGetSongs(CGIController cgiController, String mStart, String mLimit,
                            String mOwner, String mPlaylist, int mActionId) {
            cgiController.super(mStart, mLimit, mOwner, mPlaylist, FragmentPlaylistSongList.this.mSort,
                    FragmentPlaylistSongList.this.mOrder, FragmentPlaylistSongList.this.mKeyword);
            this.mActionId = mActionId;
        }

        /**
         * This form takes the owner from the playlist item and the paging from the fragment's
         * mStart and mLimit, and sends mSongOrder in the order slot.
         */
        public TaskGetSongs(CGIController cgiController, String mPlaylist, String mSongOrder,
                             boolean asc, int mActionId, ItemFile mPlaylistItem) {
            cgiController.super(String.valueOf(FragmentPlaylistSongList.this.mStart),
                    String.valueOf(FragmentPlaylistSongList.this.mLimit), mPlaylistItem.getPUser(),
                    mPlaylist, FragmentPlaylistSongList.this.mSort, mSongOrder, FragmentPlaylistSongList.this.mKeyword);
            this.mActionId = mActionId;
            this.mPlaylistItem = mPlaylistItem;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A modal loading dialog is shown for the whole fetch and dismissed first in
            // onPostExecute.
            mDialog = ProgressDialog.show(getActivity(), "",
                    getActivity().getString(R.string.LOADING));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // An action runs only when the fetch returned songs and a playlist item was given.
            // Otherwise download and the three queue actions show a toast with a count of zero,
            // and share shows nothing.
            if (mList != null && mList.size() != 0 && mPlaylistItem != null) {
                switch (mActionId) {
                    case 1:
                        // The toast reports how many songs were fetched before they are handed to
                        // the download queue.
                        Toast.makeText(getActivity(), getActivity()
                                .getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(mList.size()),
                                        getActivity().getString(R.string.DOWNLOAD)
                                                + " " + getActivity().getString(R.string.TASKS)), Toast.LENGTH_SHORT)
                                .show();
                        UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mList);
                        break;
                    case 6:
                        Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
                        shareIntent.putExtra("mPlaylist", mPlaylistItem);
                        getActivity().startActivity(shareIntent);
                        break;
                    case 28:
                        // Replaces the queue with the fetched songs and launches the play event
                        // for the first one.
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                        PlayEventLauncher(mList.get(0));
                        break;
                    case 29:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mList);
                        break;
                    case 30:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mList);
                        break;
                }
            } else {
                switch (mActionId) {
                    case 1:
                        Toast.makeText(getActivity(), getActivity()
                                .getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(0),
                                        getActivity().getString(R.string.DOWNLOAD)
                                                + " " + getActivity().getString(R.string.TASKS)), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 29:
                    case 28:
                    case 30:
                        Toast.makeText(getActivity(), getActivity()
                                .getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(0),
                                        getActivity().getString(R.string.PLAYBACK_QUEUE)), Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
        }
    }

    /**
     * The favorites version of TaskGetSongs: it fetches by start, limit and order, then applies
     * the same action ids, with the same toasts when nothing is found.
     */
    private class TaskGetFavSongs extends CGIController.TaskGetFavPlaylistSongs {
        int mActionId;
        ProgressDialog mDialog;
        ItemFile mPlaylistItem = null;

        private TaskGetFavSongs(CGIController cgiController, String mStart, String mLimit,
                                String mOrder, int mActionId, ItemFile mPlaylistItem) {
            // Favorites need no owner or name, so only paging and order go to the superclass.
            cgiController.super(mStart, mLimit, mOrder);
            this.mActionId = mActionId;
            this.mPlaylistItem = mPlaylistItem;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(getActivity(), "",
                    getActivity().getString(R.string.LOADING));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (mList != null && mList.size() != 0 && mPlaylistItem != null) {
                switch (mActionId) {
                    case 1:
                        Toast.makeText(getActivity(), getActivity()
                                .getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(mList.size()),
                                        getActivity().getString(R.string.DOWNLOAD)
                                                + " " + getActivity().getString(R.string.TASKS)), Toast.LENGTH_SHORT)
                                .show();
                        UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mList);
                        break;
                    case 6:
                        Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
                        shareIntent.putExtra("mPlaylist", mPlaylistItem);
                        getActivity().startActivity(shareIntent);
                        break;
                    case 28:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                        PlayEventLauncher(mList.get(0));
                        break;
                    case 29:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mList);
                        break;
                    case 30:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mList);
                        break;
                }
            } else {
                switch (mActionId) {
                    case 1:
                        Toast.makeText(getActivity(), getActivity()
                                .getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(0),
                                        getActivity().getString(R.string.DOWNLOAD)
                                                + " " + getActivity().getString(R.string.TASKS)), Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 29:
                    case 28:
                    case 30:
                        Toast.makeText(getActivity(), getActivity()
                                .getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(0),
                                        getActivity().getString(R.string.PLAYBACK_QUEUE)), Toast.LENGTH_SHORT)
                                .show();
                        break;
                }
            }
        }
    }

    private AbsListView.OnScrollListener onListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_FLING:
                    break;
            }
        }

        // Pull-to-refresh stays off in check mode, so a pull cannot reload the list during a
        // selection. With no data loaded it is on so that the user can retry.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mCheckMode) {
                mSwipeRefreshLayout.setEnabled(false);
            } else if (mFileAdapter == null || mFileAdapter.getList() == null) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                // Otherwise refresh is allowed only at the very top. For example, firstVisibleItem
                // 0 with its top at 0 turns it on, while a top of -12 or any later first row turns
                // it off.
                View mTopView = mDragSortListView.getChildAt(firstVisibleItem);
                if (mTopView == null) {
                    mSwipeRefreshLayout.setEnabled(false);
                } else {
                    int mTop = mTopView.getTop();
                    if (mTop >= 0 && firstVisibleItem == 0) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                }
            }
        }
    };

    /**
     * Applies a header button to the whole playlist. It does nothing before the first load or when
     * the list is empty.
     */
    private View.OnClickListener onTotalActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFileAdapter == null) {
                return;
            }
            ArrayList<ItemFile> mList = mFileAdapter.getList();
            if (mList.size() != 0) {
                switch (v.getId()) {
                    case R.id.action_playnow:
                        // Play-now replaces the queue with every row in its current on-screen
                        // order and launches the event for the first row.
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                        PlayEventLauncher(mFileAdapter.getList().get(0));
                        break;
                    case R.id.action1:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mList);
                        break;
                    case R.id.action2:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mList);
                        break;
                    // Download fetches the playlist again with action id 1, so that the download
                    // list comes from the server and not from the rows on screen.
                    case R.id.action3:
                        ArrayList<ItemFile> downloadList = new ArrayList<ItemFile>();
                        ItemFile itemDownloadAll = (ItemFile) getArguments().getSerializable("mPlaylist");
                        if (itemDownloadAll.getPPlayListType().equalsIgnoreCase("favorite")) {
                            new TaskGetFavSongs(CGIController.getInstance(getActivity()),
                                    String.valueOf(mStart), String.valueOf(mLimit), mOrder,
                                    1, itemDownloadAll).execute();
                        } else {
                            new TaskGetSongs(CGIController.getInstance(getActivity()), itemDownloadAll.getPUser(),
                                    itemDownloadAll.getPTitle(), 1, itemDownloadAll).execute();
                        }
                        break;
                    case R.id.action4:
                        // Share passes the whole playlist item to CreateSharelink.
                        ItemFile itemShareAll = (ItemFile) getArguments().getSerializable("mPlaylist");
                        Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
                        shareIntent.putExtra("mPlaylist", itemShareAll);
                        getActivity().startActivity(shareIntent);
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both communicator callbacks go straight to the matching passDataToFragment overload.
     */
    @Override
    public void mMainCommunicator(int value) {
        passDataToFragment(value);
    }

    @Override
    public void mMainCommunicator(ItemFile item) {
        passDataToFragment(item);
    }

    /**
     * Applies the action recorded earlier in mMenuActionType by the int overload to a single song
     * chosen from a row's overflow menu, then leaves check mode and reloads.
     */
    @Override
    public void passDataToFragment(ItemFile item) {
        super.passDataToFragment(item);

        switch (mMenuActionType) {
            case 28:
                // The queue API takes lists, so each single song is wrapped in a one-element list.
                ArrayList<ItemFile> list_playnow = new ArrayList<ItemFile>();
                list_playnow.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), list_playnow);
                PlayEventLauncher(item);
                break;
            case 29:
                ArrayList<ItemFile> list_playnext = new ArrayList<ItemFile>();
                list_playnext.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), list_playnext);
                break;
            case 30:
                ArrayList<ItemFile> list_addtoqueue = new ArrayList<ItemFile>();
                list_addtoqueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), list_addtoqueue);
                break;
            case 31:
                // Stores id plus path online and the path alone offline. For example, id "12" with
                // path "/m/a.mp3" gives "12/m/a.mp3". Value 35 reads this value when the chosen
                // target playlist is reported back, and 3006 is passed as the request code.
                mCheckPaths = (Global.isOnline ? item.getId() : "") + item.getPath();
                Intent addToPlaylistIntent = new Intent();
                addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                addToPlaylistIntent.putExtra("size", 1);
                getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                break;
            case 10:
                // A three-button dialog: cancel does nothing, the negative button removes the song
                // from the playlist, and the positive button deletes the file itself.
                final ItemFile mPlaylist = (ItemFile) getArguments().getSerializable("mPlaylist");
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity(), R.style.SupportAlertDialog);
                mBuilder.setTitle(R.string.CONFIRMATION);
                mBuilder.setMessage(R.string.DELETE_ITEMS);
                mBuilder.setNeutralButton(R.string.CANCEL, null);
                mBuilder.setNegativeButton(R.string.ACTION_MENU_DELETE_FROM_PLAYLIST, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (Global.isOnline) {
                            if (mPlaylist.getPPlayListType().equalsIgnoreCase("favorite")) {
                                // Online favorites are removed on the server by song id. The list
                                // is reloaded only after the request succeeds.
                                new TaskDeleteFavoriteSong(item.getId())
                                        .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                if (mLongClickPos != -1) {
                                    // The row is removed locally first, and its position at the
                                    // time of the tap is sent to the server as a string.
                                    mFileAdapter.getList().remove(mLongClickPos);
                                    mFileAdapter.notifyDataSetChanged();
                                    new TaskDeleteFromPlaylist(CGIController.getInstance(getActivity()),
                                            getActivity(), mPlaylist, String.valueOf(mLongClickPos))
                                            .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }
                        } else {
                            if (mPlaylist.getPPlayListType().equalsIgnoreCase("favorite")) {
                                // Offline favorites are removed by clearing the song's favorite
                                // flag and saving it through DBHelper before reloading.
                                item.setFavorite("0");
                                DBHelper mDbHelper = new DBHelper(getActivity());
                                mDbHelper.saveFileInfo(item);
                                mDbHelper.startTransaction();
                                onSwipeToRefresh.onRefresh();
                            } else {
                                if (mLongClickPos != -1) {
                                    mFileAdapter.getList().remove(mLongClickPos);
                                    mFileAdapter.notifyDataSetChanged();
                                    // Offline, the remaining rows are saved as the playlist's
                                    // paths, and the save task reloads when it finishes.
                                    rebuildPlaylist(LIST_ALL);
                                }
                            }
                        }
                    }
                });
                mBuilder.setPositiveButton(R.string.ACTION_MENU_DELETE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ArrayList<ItemFile> deleteList = new ArrayList<ItemFile>();
                        deleteList.add(item);
                        // Deletes the file through UtilDelete and passes the refresh listener
                        // along with it.
                        UtilDelete.getInstance(getActivity())
                                .deleteFile(getActivity(), deleteList, onSwipeToRefresh, false);
                    }
                });
                mBuilder.create().show();
                break;
            case 1:
                ArrayList<ItemFile> mDownloadList = new ArrayList<ItemFile>();
                mDownloadList.add(item);
                UtilDownload.getInstance(getActivity())
                        .initialDownload(getActivity(), mDownloadList);
                break;
            case 36:
                // Value 36 opens the inherited ranking dialog for this song.
                showRankingDialog(getActivity(), item);
                break;
            case 6:
                Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
                // Shares the single song by id plus path (path only offline), then backs out of
                // the current screen.
                shareIntent.putExtra("mPPaths", (Global.isOnline ? item.getId() : "") + item.getPath());
                getActivity().startActivity(shareIntent);
                getActivity().onBackPressed();
                break;
        }

        // These lines run as soon as the switch ends. For value 10 the dialog is still open at
        // that point, so check mode is reset and a reload starts without waiting for the user's
        // choice. They also assume the adapter exists.
        mArtContainer.setVisibility(View.VISIBLE);
        mInfoContainer.setVisibility(View.VISIBLE);
        action_playnow.setVisibility(View.VISIBLE);
        setCheckMode(false);
        setSingleChoiceMode(false);
        mFileAdapter.resetCheckMode();
        mSwipeRefreshLayout.setEnabled(true);
        onSwipeToRefresh.onRefresh();
    }

    /**
     * Handles menu and toolbar values from the activity. Selection actions turn on check mode
     * here, and the work is done later by footerAction or by the ItemFile overload.
     */
    @Override
    public void passDataToFragment(int value) {
        super.passDataToFragment(value);

        // In check mode, every value except 7, 35 and 38 first restores the normal toolbar and
        // header and clears all checks before being handled below. Value 35 is excluded so that
        // checked rows stay checked until the target playlist arrives.
        if (mCheckMode) {
            // 7: toggle select all
            if (value == 7) {
                // The inherited mCheckAll flag is flipped first, because the adapter's setCheckAll
                // copies that flag onto every row.
                setCheckAll(!mCheckAll);
                mFileAdapter.setCheckAll();
                return;
            } else if (!(value == 35 || value == 38)) {
                ((MainActivity) getActivity()).setToolbarColor(R.color.black_custom_10);
                ((MainActivity) getActivity()).setToolbarTitle(getActivity().getString(me.maxwin.R.string.app_name));
                ((MainActivity) getActivity()).setToolbarSubTitle("");
                setCheckMode(false);
                setSingleChoiceMode(false);
                mArtContainer.setVisibility(View.VISIBLE);
                mInfoContainer.setVisibility(View.VISIBLE);
                action_playnow.setVisibility(View.VISIBLE);
                mFileAdapter.resetCheckMode();
                mSwipeRefreshLayout.setEnabled(true);
            }
        }

        // Stored for footerAction and the ItemFile overload. The footer bar is set to match the
        // value.
        mMenuActionType = value;
        setFooterActionBarType(value);

        // These values start a multi-select: the header and play-now button are hidden, check mode
        // is turned on and pull-to-refresh is disabled.
        switch (value) {
            case 28:
            case 29:
            case 30:
            case 1:
            case 6:
            case 10:
            case 12:
            case 31:
                ((MainActivity) getActivity()).setToolbarColor(R.color.primary_color);
                mArtContainer.setVisibility(View.GONE);
                mInfoContainer.setVisibility(View.GONE);
                action_playnow.setVisibility(View.GONE);
                setCheckMode(true);
                // 12: reordering mode, shows drag handles instead of the footer action
                if (mMenuActionType == 12) {
                    mFooterActionContent.setVisibility(View.GONE);
                }
                setSingleChoiceMode(false);
                // Redraws so that every row switches to its check-mode layout.
                mFileAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setEnabled(false);
                break;
            case 18:
                // Value 18 simply reloads.
                onSwipeToRefresh.onRefresh();
                break;
            case 38:
                // Value 38 only redraws, and it is one of the values that keep check mode.
                if (mFileAdapter != null) {
                    mFileAdapter.notifyDataSetChanged();
                }
                break;
            case 35:
                // target playlist chosen: insert the selected songs into it
                int size = 1;
                if (Global.isOnline) {
                    // An empty mCheckPaths online means a multi-select: the checked rows are
                    // joined as id plus path separated by "///". For example, ids 3 and 5 with
                    // paths /a and /b give "3/a///5/b", and the count is 2.
                    if (mCheckPaths.equalsIgnoreCase("")) {
                        ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
                        ArrayList<ItemFile> list = mFileAdapter.getList();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isChecked()) {
                                mCheckList.add(list.get(i));
                            }
                        }
                        for (int i = 0; i < mCheckList.size(); i++) {
                            if (i == 0) {
                                mCheckPaths = mCheckList.get(i).getId() + mCheckList.get(i).getPath();
                            } else {
                                mCheckPaths = mCheckPaths + "///" + mCheckList.get(i).getId() + mCheckList.get(i).getPath();
                            }
                        }
                        size = mCheckList.size();
                    }
                    // The joined paths are set on Global.mTargetPlaylist, and mCheckPaths is
                    // cleared so that the next selection starts empty.
                    Global.mTargetPlaylist.setPPaths(mCheckPaths);
                    mCheckPaths = "";
                    new TaskInsertToPlaylist(CGIController.getInstance(getActivity()),
                            getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Offline, the new paths are appended to the target's existing ones with
                    // "_,_". For example, "/x" plus "/a_,_/b" becomes "/x_,_/a_,_/b", and the
                    // count is 2, taken from the split.
                    String mPaths = Global.mTargetPlaylist.getPPaths();
                    if (mPaths != null && mPaths.length() > 0) {
                        mPaths = mPaths + "_,_" + mCheckPaths;
                    } else {
                        mPaths = mCheckPaths;
                    }
                    size = mCheckPaths.split("_,_").length;
                    mCheckPaths = "";
                    Global.mTargetPlaylist.setPPaths(mPaths);
                    new TaskSavePlaylistOffline(CGIController.getInstance(getActivity()),
                            getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
                // After a multi-select, the fragment backs out of the selection screen.
                if (mCheckMode) {
                    getActivity().onBackPressed();
                }
                break;
            case 2011:
                // Value 2011 binds all views again from the stored root view.
                findViews(mFragmentView);
                break;
        }

    }

    /**
     * Collects the checked rows and applies mMenuActionType to them. It does nothing if no row is
     * checked, and it assumes the adapter exists.
     */
    @Override
    protected void footerAction() {
        super.footerAction();
        // Declared final so that the dialog callbacks below can read the same list and selection.
        final ArrayList<ItemFile> list = mFileAdapter.getList();
        final ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    mCheckList.add(list.get(i));
                }
            }

            if (mCheckList.size() == 0)
                return;

            switch (mMenuActionType) {
                case 28:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mCheckList);
                    PlayEventLauncher(mCheckList.get(0));
                    break;
                case 29:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mCheckList);
                    break;
                case 30:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mCheckList);
                    break;
                case 31:
                    // Offline, the paths are joined with "_,_" now. Online, mCheckPaths is left
                    // empty, so value 35 later builds the list from the rows that are still
                    // checked.
                    if (!Global.isOnline) {
                        for (int i = 0; i < mCheckList.size(); i++) {
                            if (i == 0) {
                                mCheckPaths = mCheckList.get(i).getPath();
                            } else {
                                mCheckPaths = mCheckPaths + "_,_" + mCheckList.get(i).getPath();
                            }
                        }
                    }
                    Intent addToPlaylistIntent = new Intent();
                    addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                    // Passes the number of selected songs to SaveToPlaylist, with 3006 as the
                    // request code.
                    addToPlaylistIntent.putExtra("size", mCheckList.size());
                    getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                    break;
                case 10:
                    final ItemFile mPlaylist = (ItemFile) getArguments().getSerializable("mPlaylist");
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity(), R.style.SupportAlertDialog);
                    mBuilder.setTitle(R.string.CONFIRMATION);
                    mBuilder.setMessage(R.string.DELETE_ITEMS);
                    // Unlike the single-song dialog, cancel here also backs out of the selection
                    // screen.
                    mBuilder.setNeutralButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().onBackPressed();
                        }
                    });
                    mBuilder.setNegativeButton(R.string.ACTION_MENU_DELETE_FROM_PLAYLIST, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (Global.isOnline) {
                                // Online favorites are removed by a comma-joined list of the
                                // checked songs' ids.
                                if (mPlaylist.getPPlayListType().equalsIgnoreCase("favorite")) {
                                    String mSongs = "";
                                    for (int i2 = 0; i2 < list.size(); i2++) {
                                        if (list.get(i2).isChecked()) {
                                            if (mSongs.equalsIgnoreCase("")) {
                                                mSongs = list.get(i2).getId();
                                            } else {
                                                mSongs = mSongs + "," + list.get(i2).getId();
                                            }
                                        }
                                    }
                                    new TaskDeleteFavoriteSong(mSongs).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    String mSongs = "";
                                    // Other playlists are removed by row position, taken before
                                    // the local list changes. For example, checked rows 1 and 3
                                    // give "1,3".
                                    for (int i2 = 0; i2 < list.size(); i2++) {
                                        if (list.get(i2).isChecked()) {
                                            if (mSongs.equalsIgnoreCase("")) {
                                                mSongs = String.valueOf(i2);
                                            } else {
                                                mSongs = mSongs + "," + String.valueOf(i2);
                                            }
                                        }
                                    }
                                    // The adapter switches at once to a new list holding only the
                                    // unchecked rows, while the server request runs.
                                    ArrayList<ItemFile> unCheckedList = new ArrayList<ItemFile>();
                                    for (ItemFile unCheckedItem : list) {
                                        if (!unCheckedItem.isChecked()) {
                                            unCheckedList.add(unCheckedItem);
                                        }
                                    }
                                    mFileAdapter.setList(unCheckedList);
                                    mFileAdapter.notifyDataSetChanged();
                                    new TaskDeleteFromPlaylist(CGIController.getInstance(getActivity()),
                                            getActivity(), mPlaylist, mSongs).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            } else {
                                if (mPlaylist.getPPlayListType().equalsIgnoreCase("favorite")) {
                                    // Offline favorites: each checked song's favorite flag is
                                    // cleared and the song is saved, then startTransaction is
                                    // called once before reloading.
                                    DBHelper mDbHelper = new DBHelper(getActivity());
                                    for (int i2 = 0; i2 < mCheckList.size(); i2++) {
                                        mCheckList.get(i2).setFavorite("0");
                                        mDbHelper.saveFileInfo(mCheckList.get(i2));
                                    }
                                    mDbHelper.startTransaction();
                                    onSwipeToRefresh.onRefresh();
                                } else {
                                    // Offline playlists are saved with only the unchecked rows,
                                    // then reloaded.
                                    rebuildPlaylist(LIST_UNCHECKED);
                                    onSwipeToRefresh.onRefresh();
                                }
                            }
                            if (mCheckMode) {
                                getActivity().onBackPressed();
                            }
                        }
                    });
                    mBuilder.setPositiveButton(R.string.ACTION_MENU_DELETE, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Deletes the checked files through UtilDelete and passes the refresh
                            // listener along with it.
                            UtilDelete.getInstance(getActivity())
                                    .deleteFile(getActivity(), mCheckList, onSwipeToRefresh, false);
                            if (mCheckMode) {
                                getActivity().onBackPressed();
                            }
                        }
                    });
                    mBuilder.create().show();
                    break;
                case 1:
                    UtilDownload.getInstance(getActivity())
                            .initialDownload(getActivity(), mCheckList);
                    // Queues the downloads and then backs out of check mode.
                    getActivity().onBackPressed();
                    break;
                case 6:
                    // The selected songs are joined with "///", each as id plus path online or the
                    // path alone offline, and passed as mPPaths to CreateSharelink.
                    String mPPaths = "";
                    for (int i = 0; i < mCheckList.size(); i++) {
                        if (i == 0) {
                            mPPaths = (Global.isOnline ? mCheckList.get(i).getId() : "") + mCheckList.get(i).getPath();
                        } else {
                            mPPaths = mPPaths + "///" + (Global.isOnline ? mCheckList.get(i).getId() : "") + mCheckList.get(i).getPath();
                        }
                    }
                    Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
                    shareIntent.putExtra("mPPaths", mPPaths);
                    getActivity().startActivity(shareIntent);
                    getActivity().onBackPressed();
                    break;
            }
        }
    }

    /**
     * Removes one or more songs, given as a comma-joined id string, from the server playlist named
     * "Favorite" behind a loading dialog. It reloads on success and reports the raw response
     * through ErrorHandler otherwise.
     */
    private class TaskDeleteFavoriteSong extends AbstractAsyncTask<Void, Void, String> {

        private ProgressDialog mDialog;
        private boolean success = false;
        private String mAct = CGIs.ENUM_PLAYLIST_MANAGER.playlist_delete_song.name();
        private String mSongs;

        public TaskDeleteFavoriteSong(String mSongs) {
            this.mSongs = mSongs;
        }

        @Override
        protected String doInBackground(Void... params) {
            String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/playlistmanager.cgi";
            JSONObject jResult;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("act", mAct);
            map.put("sid", User.sid);
            map.put("playlist", "Favorite");
            map.put("songs", mSongs);
            String result = CGIController.getInstance(getActivity()).cgi_result(map, uriAPI);

            try {
                jResult = new JSONObject(result);
                // getBoolean throws when "success" is missing, so both a missing field and a parse
                // failure leave success false.
                success = jResult.getBoolean("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialog = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.LOADING));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (!success) {
                CGIController.getInstance(getActivity()).ErrorHandler(getActivity(), result);
            } else {
                onSwipeToRefresh.onRefresh();
            }
        }
    }

    /******************************** Favorite Songs ********************************/
    public class TaskGetFavPlaylistSongs extends CGIController.TaskGetFavPlaylistSongs {
        /**
         * -1 means show the result in the list; 28, passed by a row tap, means play it.
         */
        private int mAction = -1;

        public TaskGetFavPlaylistSongs(CGIController cgiController, String mStart, String mLimit, String mOrder) {
            cgiController.super(mStart, mLimit, mOrder);
        }

        public TaskGetFavPlaylistSongs(CGIController cgiController, String mStart, String mLimit, String mOrder, int mAction) {
            cgiController.super(mStart, mLimit, mOrder);
            this.mAction = mAction;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            if (!isCancelled()) {
                // 28: play now, starting from the tapped song
                if (mAction == 28 && mList != null && mList.size() > 0) {
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                    if (!Global.isLocalPlay)
                        PlayEventLauncher(mList.get(0));
                } else {
                    // When the inherited isLoadMore flag is set, the page is appended to the
                    // existing rows and the flag is cleared. The empty check and header update are
                    // skipped in that case.
                    if (isLoadMore) {
                        isLoadMore = false;
                        mFileAdapter.getList().addAll(mList);
                        mFileAdapter.setList(mFileAdapter.getList());
                        mFileAdapter.notifyDataSetChanged();
                    } else {
                        if (mFileAdapter == null) {
                            mFileAdapter = new FileAdapter(mList);
                            mDragSortListView.setAdapter(mFileAdapter);
                        } else {
                            mFileAdapter.setList(mList);
                            mFileAdapter.notifyDataSetChanged();
                        }
                        if (mList == null || mList.size() == 0) {
                            checkPlaylistValid(mList);
                        } else {
                            if (mFileAdapter != null) {
                                // For favorites, the subtitle counts the rows returned rather than
                                // a server total.
                                mSubTitle.setText(getActivity().getResources().getString(R.string.N_SONGS, mList.size()));
                                loadImageToHeader();
                            }
                        }
                    }
                }
            }
        }

        /**
         * Like the playlist version, but the artwork request is built from the song's artwork
         * field instead of its path.
         */
        private void getAlbumArt(ImageView view, ItemFile item) {
            try {
                mDisplayImageOptions = setBitmapOptions(view.getWidth(), view.getHeight(),
                        true, true,
                        R.drawable.ic_genre_default_post,
                        R.drawable.ic_genre_default_post,
                        R.drawable.status_loading);
                mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();

                String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
                String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid="
                        + User.sid + "&file=" + mArtwork;
                mImageLoader.displayImage(uriAPI, view, mDisplayImageOptions, mAnimateFirstDisplayListener);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Picks up to four songs as the playlist version does, but online it skips songs with
         * empty artwork. Both online and offline, the art is fetched over the network.
         */
        private void loadImageToHeader() {
            if (mList.size() > 0) {
                ArrayList<ItemFile> imgList = new ArrayList<ItemFile>();
                for (int i = 0; i < mList.size(); i++) {
                    if (Global.isOnline) {
                        if (!mList.get(i).getArtwork().equalsIgnoreCase("")) {
                            imgList.add(mList.get(i));
                        }
                    } else {
                        imgList.add(mList.get(i));
                    }
                    if (imgList.size() == 4)
                        break;
                }
                for (int i = 0; i < imgList.size(); i++) {
                    switch (i) {
                        case 0:
                            getAlbumArt(art1, imgList.get(0));
                            break;
                        case 1:
                            getAlbumArt(art2, imgList.get(1));
                            break;
                        case 2:
                            getAlbumArt(art3, imgList.get(2));
                            break;
                        case 3:
                            getAlbumArt(art4, imgList.get(3));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Backs the list with an ArrayList that getList hands out directly, so callers change the rows
     * in place. The checked state lives on each ItemFile, not in the adapter.
     */
    public class FileAdapter extends BaseAdapter {

        public ArrayList<ItemFile> list;
        /**
         * Starts true and is changed only through isDragHandleVisible. It is one of the conditions
         * for showing the drag handle in reorder mode.
         */
        boolean mDragHandleVisible = true;
        boolean mIsFavList = false;

        public FileAdapter(ArrayList<ItemFile> list) {
            this.list = list;
        }


        public void setList(ArrayList<ItemFile> list) {
            this.list = list;
        }

        public ArrayList<ItemFile> getList() {
            return list;
        }

        /**
         * Clears every checked flag and redraws. It does nothing if no list has been loaded.
         */
        public void resetCheckMode() {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        list.get(i).setChecked(!list.get(i).isChecked());
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Copies the fragment's mCheckAll onto every row, so the fragment flag must be set before
         * this is called, then passes the list to the inherited handleTitleSelectCount.
         */
        public void setCheckAll() {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(mCheckAll);
                }
                notifyDataSetChanged();

                handleTitleSelectCount(list);
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view shows no rows before data exists.
            return list == null ? 0 : list.size();
        }

        @Override
        public ItemFile getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void isDragHandleVisible(boolean pDragHandleVisible) {
            this.mDragHandleVisible = pDragHandleVisible;
        }

        /**
         * Reads the playlist type from the arguments on every call, which happens for each row
         * drawn in check mode and on each overflow tap.
         */
        public boolean isFavList() {
            ItemFile mPlaylist = (ItemFile) getArguments().getSerializable("mPlaylist");
            return mPlaylist.getPPlayListType().equalsIgnoreCase("favorite");
        }

        /**
         * Recycles row views through ItemHolder. Listeners are attached again on every bind so
         * that they capture the current position, not the one from when the row was created.
         */
        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            final ItemHolder holder;
            if (v == null) {
                holder = new ItemHolder();
                v = LayoutInflater.from(getActivity()).inflate(R.layout.item_file_list_drag, null);
                holder.mImage = (ImageView) v.findViewById(R.id.image_icon);
                holder.mTitle = (EllipsizingTextView) v.findViewById(R.id.text_title);
                holder.mSubtitle = (EllipsizingTextView) v.findViewById(R.id.text_subtitle);
                holder.mCheckBox = (ImageView) v.findViewById(R.id.image_icon_check_box);
                holder.mContent = (RelativeLayout) v.findViewById(R.id.layout_content);
                holder.mMenu = (ImageView) v.findViewById(R.id.image_icon_overflow);
                holder.mDuration = (TextView) v.findViewById(R.id.text_duration);
                holder.mDragHandleLayout = (LinearLayout) v.findViewById(R.id.drag_handle_layout);
                v.setTag(holder);
            } else {
                holder = (ItemHolder) v.getTag();
            }
            ItemFile item = list.get(position);
            holder.mTitle.setText(item.getTitle());
            holder.mSubtitle.setVisibility(View.GONE);
            // The second argument asks convertDuration for the offline format when Global.isOnline
            // is false.
            holder.mDuration.setText(Tools.getInstance(getActivity())
                    .convertDuration(item.getDuration(), !Global.isOnline));
            holder.mImage.setImageResource(R.drawable.ic_song);

            if (mCheckMode) {
                // In reorder mode (12) the checkbox is hidden, and the drag handle shows only in
                // that mode, for non-favorite playlists while mDragHandleVisible is true.
                holder.mCheckBox.setVisibility(mMenuActionType == 12 ? View.GONE : View.VISIBLE);
                holder.mMenu.setVisibility(View.GONE);
                holder.mDuration.setVisibility(View.GONE);
                if (item.isChecked()) {
                    holder.mCheckBox.setImageResource(R.drawable.ic_file_checked);
                } else {
                    holder.mCheckBox.setImageResource(R.drawable.ic_file_unchecked);
                }
                holder.mDragHandleLayout.setVisibility(mDragHandleVisible &&
                        !isFavList() && mMenuActionType == 12 ? View.VISIBLE : View.GONE);
            } else {
                holder.mCheckBox.setVisibility(View.GONE);
                holder.mMenu.setVisibility(View.VISIBLE);
                holder.mDuration.setVisibility(View.VISIBLE);
                holder.mDragHandleLayout.setVisibility(View.GONE);
            }

            // A long press does the same as tapping the overflow icon.
            holder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    holder.mMenu.performClick();
                    return true;
                }
            });
            holder.mMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCheckMode) {
                        // The position is recorded for the single-song remove path. Favorites open
                        // the menu with the extra arguments 4 and true.
                        mLongClickPos = position;
                        if (isFavList()) {
                            showLongPressMenuDialog(getActivity(), list.get(position), 4, true);
                        } else {
                            showLongPressMenuDialog(getActivity(), list.get(position));
                        }
                    }
                }
            });
            holder.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps are ignored in reorder mode, so they do not interfere with
                    // dragging.
                    if (mMenuActionType != 12) {
                        final ItemFile item = list.get(position);
                        if (mCheckMode) {
                            // In single-choice mode every other check is cleared before the tapped
                            // row is toggled. For example, with row 2 checked, tapping row 5
                            // leaves only row 5 checked.
                            if (!mSingleChoiceMode) {
                                item.setChecked(!item.isChecked());
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isChecked()) {
                                        list.get(i).setChecked(!list.get(i).isChecked());
                                    }
                                }
                                item.setChecked(!item.isChecked());
                            }
                            notifyDataSetChanged();
                            handleTitleSelectCount(list);
                        } else {
                            if (Global.isOnline) {
                                ItemFile mPlaylist = (ItemFile) getArguments().getSerializable("mPlaylist");
                                // mTitle is reset to the playlist title because the next request
                                // reads the playlist name from it.
                                mTitle.setText(mPlaylist.getPTitle());
                                if (mPlaylist.getPPlayListType().equalsIgnoreCase("favorite")) {
                                    // Any fetch still running from an earlier tap is cancelled.
                                    // The new fetch uses the tapped position as its start, limit
                                    // 1000 and action 28, so the queue begins at the tapped song.
                                    if (mTaskGetFavPlaylistSongs != null &&
                                            mTaskGetFavPlaylistSongs.getStatus().equals(AbstractAsyncTask.Status.RUNNING)) {
                                        mTaskGetFavPlaylistSongs.cancel(true);
                                    }
                                    mTaskGetFavPlaylistSongs = new TaskGetFavPlaylistSongs(CGIController.getInstance(getActivity()), String.valueOf(position),
                                            String.valueOf(1000), mOrder, 28);
                                    mTaskGetFavPlaylistSongs.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);

                                } else {
                                    if (mTaskGetPlaylistSongs != null &&
                                            mTaskGetPlaylistSongs.getStatus().equals(AbstractAsyncTask.Status.RUNNING)) {
                                        mTaskGetPlaylistSongs.cancel(true);
                                    }
                                    mTaskGetPlaylistSongs = new TaskGetPlaylistSongs(CGIController.getInstance(getActivity()), String.valueOf(position),
                                            String.valueOf(1000), mPlaylist.getPUser(), mTitle.getText().toString(), 28);
                                    mTaskGetPlaylistSongs.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            } else {
                                // Offline, the queue runs from the tapped row to the end, capped
                                // at 1000 songs. For example, tapping row 200 of 1500 gives 1300
                                // songs, trimmed to rows 200 through 1199.
                                ArrayList<ItemFile> queue = new ArrayList<ItemFile>(list.subList(position, list.size()));
                                if (queue.size() > 1000) {
                                    queue = new ArrayList<ItemFile>(queue.subList(0, 1000));
                                }
                                UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), queue);
                                PlayEventLauncher(item);
                            }
                        }
                    }
                }
            });
            return v;
        }

        public class ItemHolder {
            public ImageView mImage, mCheckBox, mMenu;
            public EllipsizingTextView mTitle, mSubtitle;
            public RelativeLayout mContent;
            public TextView mDuration;
            public LinearLayout mDragHandleLayout;
        }
    }

    /**
     * Saves the given playlist through the inherited offline-save task, then reloads the list so
     * that it shows the stored order.
     */
    public class TaskRebuildPlaylist extends CGIController.TaskSavePlaylistOffline {
        ProgressDialog mDialog;

        public TaskRebuildPlaylist(CGIController cgiController, Context context, ItemFile mPlaylist) {
            cgiController.super(context, mPlaylist);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            onSwipeToRefresh.onRefresh();
        }
    }
}
