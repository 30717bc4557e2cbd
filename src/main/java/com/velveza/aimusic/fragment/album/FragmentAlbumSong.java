/*
 * Shows the songs of one album, passed in the arguments as an ItemFile under "mAlbum", in a list
 * under a header with cover art, album title, artist and a row of action buttons. When online, the
 * songs come from the server through TaskGetAlbumSongList in pages of up to 100 rows, and more
 * pages load as the user scrolls. When offline, they come from local media through
 * Tools.getAlbumFiles, and TaskRefresh rescans the media store. The host activity sends menu
 * choices through the MainCommunicator callbacks to passDataToFragment(int), which stores the
 * action and switches rows into check mode. footerAction then applies that action to the checked
 * rows, and passDataToFragment(ItemFile) applies it to a single item picked from the long-press
 * menu. onCreateView must run before onActivityCreated, because init, setViews and setListView use
 * the views found there and depend on each other in that order.
 */
package com.velveza.aimusic.fragment.album;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.aimusic.BaseActivity;
import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.SaveToPlaylist;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.TypeFaces;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.fragment.home.FragmentRoot;
import com.velveza.aimusic.recyclerview.fastscroller.CustomRecyclerViewFastScroller;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import xyz.danoz.recyclerviewfastscroller.calculation.progress.ScrollProgressCalculator;

/**
 * The fragment sets itself as the activity's mMainCommunicator during init, so toolbar and menu
 * events from MainActivity reach the two mMainCommunicator overrides at the bottom of the class.
 */
public class FragmentAlbumSong extends FragmentRoot implements BaseActivity.MainCommunicator {

    /**
     * The inflated root is kept so that value 2011 in passDataToFragment(int) can run findViews on
     * it again.
     */
    private View mFragmentView;
    /**
     * The media service is taken from MainActivity in init and is used by every queue-control call
     * and by the shuffle button.
     */
    private MediaService mService;

    /**
     * Only the tap-to-play fetch is stored here, so that a still-running one can be cancelled when
     * another row is tapped; list loads and page loads are started without being stored.
     */
    private TaskGetAlbumSongList mTaskGetAlbumSongList;
    public RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The adapter stays null until the first postList call, which online happens only after the
     * first fetch completes; several paths check it for null for that reason.
     */
    private FileAdapter mFileAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DisplayImageOptions mDisplayImageOptions;
    private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;

    private ImageView mAlbumArt;
    private EllipsizingTextView mTitle;
    private TextView mSubTitle;
    private LinearLayout mShuffleContainer;
    private RelativeLayout mHeader;
    /**
     * The album item from the arguments; its album and artist are joined with "|||" to form the
     * server query value, and they also fill the header text.
     */
    private ItemFile mItem;

    private ImageView mPlayNow;
    private ImageView mAction1;
    private ImageView mAction2;
    private ImageView mAction3;
    private ImageView mAction4;

    /**
     * Filled only by the add-to-playlist header button (action3) and read once by value 35 when
     * online; it is then set to null so that later commits use the checked rows instead.
     */
    private ArrayList<ItemFile> checkedList;

    /**
     * Only inflates the layout and binds the views; data and listeners are set later in
     * onActivityCreated, once the activity is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.layout_albumsong, container,
                false);
        findViews(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must come first because it sets mItem, mService and the image options that setViews
        // and setListView read.
        init();
        setViews();
        setListView();
    }

    @Override
    protected void init() {
        super.init();
        // The cast means the host activity must be a MainActivity; every other cast in this class
        // relies on the same rule.
        mService = ((MainActivity) getActivity()).getMediaService();
        // The options use the photo layout width for both sides, giving a square target;
        // getAlbumArt builds these same options again before each online load.
        mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),
                getPhotoLayoutWidth(), true, true,
                R.drawable.status_unknown_press,
                R.drawable.status_unknown_press, R.drawable.status_loading);
        mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
        ((MainActivity) getActivity()).mMainCommunicator = this;

        // The arguments must carry an ItemFile under "mAlbum"; if they do not, mItem is null and
        // the next line throws.
        mItem = (ItemFile) getArguments().getSerializable("mAlbum");
        // The album name is kept as the keyword for the offline lookups in setListView and
        // TaskRefresh.
        mKeyword = mItem.getAlbum();
    }

    /**
     * Besides the header and list views, this fills the footer and fast-scroller fields inherited
     * from FragmentRoot, which setViews and the scroll listener use.
     */
    private void findViews(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.main_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mFooterActionText = (TextView) view
                .findViewById(R.id.footer_action_text);
        mFooterActionContent = (RelativeLayout) view
                .findViewById(R.id.footer_action_executor);
        mFooterActionIcon = (ImageView) view
                .findViewById(R.id.footer_action_image_icon);
        mFastScroller = (CustomRecyclerViewFastScroller) view
                .findViewById(R.id.recycler_view_fast_scroller);

        mAlbumArt = (ImageView) view.findViewById(R.id.img_art);
        mTitle = (EllipsizingTextView) view.findViewById(R.id.text_title);
        mSubTitle = (TextView) view.findViewById(R.id.text_subtitle);
        mShuffleContainer = (LinearLayout) view
                .findViewById(R.id.shuffle_container);
        mHeader = (RelativeLayout) view.findViewById(R.id.header_container);

        mPlayNow = (ImageView) view.findViewById(R.id.action_playnow);
        mAction1 = (ImageView) view.findViewById(R.id.action1);
        mAction2 = (ImageView) view.findViewById(R.id.action2);
        mAction3 = (ImageView) view.findViewById(R.id.action3);
        mAction4 = (ImageView) view.findViewById(R.id.action4);

    }

    /**
     * The screen sides swap on rotation, so the artwork is resized and reloaded each time.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustArtworkSize();
    }

    /**
     * Makes the cover a square based on the shorter screen side: a quarter of it in landscape and
     * a third in portrait. For example, 1080x1920 gives 360x360, and 1920x1080 gives 1080/4 =
     * 270x270.
     */
    private void adjustArtworkSize() {
        int width = UITool.getScreenWidth(getActivity());
        int height = UITool.getScreenHeight(getActivity());
        int mShortSide;
        if (width > height)
            mShortSide = height;
        else
            mShortSide = width;
        RelativeLayout.LayoutParams params_image;
        if (width > height)
            params_image = new RelativeLayout.LayoutParams(mShortSide / 4, mShortSide / 4);
        else
            params_image = new RelativeLayout.LayoutParams(mShortSide / 3, mShortSide / 3);
        mAlbumArt.setLayoutParams(params_image);
        // The image is loaded again after resizing so that it fits the new bounds.
        getAlbumArt(mAlbumArt, mItem);
    }

    private void setViews() {
        adjustArtworkSize();
        mTitle.setText(mItem.getAlbum());
        mSubTitle.setText(mItem.getArtist());
        // The layout manager is set here, before postList attaches an adapter; the scroll listener
        // also casts it to LinearLayoutManager.
        setRecyclerViewManager();
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_red_light, android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
        mFooterActionContent.setOnClickListener(mOnClickListener);

        // The shuffle container and all five buttons share one listener, which tells them apart by
        // view id.
        mShuffleContainer.setOnClickListener(onActionListener);
        mPlayNow.setOnClickListener(onActionListener);
        mAction1.setOnClickListener(onActionListener);
        mAction2.setOnClickListener(onActionListener);
        mAction3.setOnClickListener(onActionListener);
        mAction4.setOnClickListener(onActionListener);

        LocalTool.setTypeFace(getActivity(), mTitle, TypeFaces.TYPEFACE.regular.name());
        LocalTool.setTypeFace(getActivity(), mSubTitle, TypeFaces.TYPEFACE.light.name());

        // When offline, the button whose handler calls initialDownload is hidden and disabled;
        // INVISIBLE keeps its space in the row, so the other buttons do not move.
        if (!Global.isOnline) {
            mAction4.setVisibility(View.INVISIBLE);
            mAction4.setEnabled(false);
        }
    }

    private void setRecyclerViewManager() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Online, this starts an async fetch sorted by track, whose onPostExecute calls postList
     * because no adapter exists yet; offline, the list is built at once on the calling thread.
     */
    private void setListView() {
        if (Global.isOnline)
            new TaskGetAlbumSongList(CGIController.getInstance(getActivity()),
                    CGIs.ENUM_ACT_TYPE.album.name(),
                    3, mItem.getAlbum()
                    + "|||" + mItem.getArtist(), mStart, mLimit,
                    CGIs.ENUM_SORT.track.name(), "0", "", true)
                    .execute();
        else
            postList(Tools
                    .getInstance(getActivity()).getAlbumFiles(mKeyword));
        // The fast scroller starts hidden; only the scroll listener shows it again, during a drag
        // or fling.
        if (mFastScroller.getVisibility() == View.VISIBLE)
            mFastScroller.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter over the given list and wires the fast scroller and scroll listener to
     * the RecyclerView.
     */
    private void postList(ArrayList<ItemFile> list) {
        mFileAdapter = new FileAdapter(list);
        mRecyclerView.setAdapter(mFileAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFastScroller.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(onListScroll);
    }

    /**
     * Offline, the local cover comes through UtilGetAlbumArt. Online, an empty artwork value shows
     * the placeholder drawable; otherwise the image is loaded from a CGI URL built from the server
     * address, session id and encoded artwork path, with a first-display animation.
     */
    private void getAlbumArt(ImageView view, ItemFile item) {
        if (!Global.checkIsOnline())
            UtilGetAlbumArt.getInstance(getActivity()).getCover(view, String.valueOf(0), item, getPhotoLayoutWidth());
        else {
            try {
                mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(), true, true,
                        R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading);
                if (item.getArtwork().equalsIgnoreCase(""))
                    view.setImageResource(R.drawable.status_unknown_press);
                else {
                    // URL-encoding keeps characters in the artwork path, such as slashes, spaces
                    // or ampersands, from breaking the query string; UTF-8 is a charset every Java
                    // platform must support.
                    String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
                    String uriAPI;
                    uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid=" + User.sid + "&file=" + mArtwork;
                    mImageLoader.displayImage(uriAPI, view,
                            mDisplayImageOptions, mAnimateFirstDisplayListener);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the action stored in mMenuActionType by the int overload to one item, wrapping it in
     * a one-element list where the utilities expect a list. It then leaves check mode and turns
     * swipe-to-refresh back on, whatever the action was.
     */
    @Override
    public void passDataToFragment(ItemFile item) {
        super.passDataToFragment(item);
        MediaService mService = ((MainActivity) getActivity()).getMediaService();
        switch (mMenuActionType) {
            case 1:
                ArrayList<ItemFile> mDownloadList = new ArrayList<>();
                mDownloadList.add(item);
                UtilDownload.getInstance(getActivity()).initialDownload(
                        getActivity(), mDownloadList);
                break;

            case 6:
                Intent shareIntent = new Intent(getActivity(),
                        CreateSharelink.class);
                // Online entries are the item id followed by its path; offline entries are the
                // path alone, matching the format that footerAction builds for several items.
                shareIntent.putExtra("mPPaths", (Global.isOnline ? item.getId() : "")
                        + item.getPath());
                getActivity().startActivity(shareIntent);
                break;

            case 10:
                ArrayList<ItemFile> deleteList = new ArrayList<>();
                deleteList.add(item);
                // The refresh listener is handed to the delete utility as its callback.
                UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), deleteList, onSwipeToRefresh);
                break;

            case 28:
                ArrayList<ItemFile> playnowQueue = new ArrayList<>();
                playnowQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService)
                        .playNow(getActivity(), playnowQueue);
                // Reports the started item as the play event.
                PlayEventLauncher(item);
                break;

            case 29:
                ArrayList<ItemFile> playnextQueue = new ArrayList<>();
                playnextQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService)
                        .playNext(getActivity(), playnextQueue);
                break;

            case 30:
                ArrayList<ItemFile> addToQueue = new ArrayList<>();
                addToQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService)
                        .addToQueue(getActivity(), addToQueue);
                break;

            case 31:
                // The single entry is kept in mCheckPaths until value 35 arrives after
                // SaveToPlaylist, started with request code 3006, has chosen the target playlist.
                mCheckPaths = (Global.isOnline ? item.getId() : "")
                        + item.getPath();
                Intent addToPlaylistIntent = new Intent();
                addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                addToPlaylistIntent.putExtra("size", 1);
                getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                break;

        }
        // The reset runs after every action, including values that match no case.
        setCheckMode(false);
        setSingleChoiceMode(false);
        mFileAdapter.resetCheckMode();
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Receives action codes from the activity. In check mode, 7 toggles select-all and returns
     * without changing the stored action. Any value other than 35 or 38 first leaves check mode,
     * restoring the toolbar and header, before the new value is handled.
     */
    @Override
    public void passDataToFragment(int value) {
        super.passDataToFragment(value);
        if (mCheckMode) {
            if (value == 7) {
                setCheckAll(!mCheckAll);
                mFileAdapter.setCheckAll();
                return;
            } else if (value != 35 && value != 38) {
                ((MainActivity) getActivity())
                        .setToolbarColor(R.color.black_custom_10);
                ((MainActivity) getActivity())
                        .setToolbarTitle(getActivity().getString(me.maxwin.R.string.app_name));
                ((MainActivity) getActivity()).setToolbarSubTitle("");
                mHeader.setVisibility(View.VISIBLE);
                setCheckMode(false);
                setSingleChoiceMode(false);
                mFileAdapter.resetCheckMode();
                mSwipeRefreshLayout.setEnabled(true);
            }
        }
        // Stored so that footerAction and the ItemFile overload know which action to apply to the
        // selection.
        mMenuActionType = value;
        setFooterActionBarType(value);
        // Each of these seven values enters multi-choice check mode: the toolbar changes color,
        // the header is hidden and pull-to-refresh is disabled while rows are being picked.
        switch (value) {
            case 1:
            case 6:
            case 10:
            case 28:
            case 29:
            case 30:
            case 31:
                ((MainActivity) getActivity()).setToolbarColor(R.color.primary_color);
                mHeader.setVisibility(View.GONE);
                setCheckMode(true);
                setSingleChoiceMode(false);
                // The adapter can still be null if the first online fetch has not finished; the
                // rows then bind in check mode when postList creates them.
                if (mFileAdapter != null)
                    mFileAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setEnabled(false);
                break;

            // Commits the pending selection to Global.mTargetPlaylist. Size starts at 1 for the
            // case where a single item was already stored in mCheckPaths.
            case 35:
                int size = 1;
                if (Global.isOnline) {
                    // Online, an mCheckPaths value that is not empty, from a single-item add, is
                    // used as it is. Otherwise the entries come from checkedList if the header
                    // button set it, or else from the checked rows, each entry being id plus path,
                    // joined by "///". For example, ids "a" and "b" with paths "/x" and "/y" give
                    // "a/x///b/y" and a size of 2.
                    if (mCheckPaths.equalsIgnoreCase("")) {
                        ArrayList<ItemFile> mCheckList = new ArrayList<>();
                        ArrayList<ItemFile> list = mFileAdapter.getList();
                        if (checkedList != null && checkedList.size() != 0) {
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (i == 0)
                                    mCheckPaths = checkedList.get(i).getId() + checkedList.get(i).getPath();
                                else
                                    mCheckPaths = mCheckPaths + "///" + checkedList.get(i).getId() + checkedList.get(i).getPath();
                            }
                            size = checkedList.size();
                            // Clearing it makes the next commit fall back to the checked rows.
                            checkedList = null;
                        } else {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isChecked())
                                    mCheckList.add(list.get(i));
                            }
                            for (int i = 0; i < mCheckList.size(); i++) {
                                if (i == 0)
                                    mCheckPaths = mCheckList.get(i).getId() + mCheckList.get(i).getPath();
                                else
                                    mCheckPaths = mCheckPaths + "///" + mCheckList.get(i).getId() + mCheckList.get(i).getPath();
                            }
                            size = mCheckList.size();
                        }
                    }
                    // The paths are moved into the target playlist and then cleared, so that the
                    // next selection starts empty.
                    Global.mTargetPlaylist.setPPaths(mCheckPaths);
                    mCheckPaths = "";
                    new TaskInsertToPlaylist(CGIController.getInstance(getActivity()),
                            getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(
                            AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Offline, the new paths are appended to those the playlist already holds,
                    // joined by "_,_". The size counts only the new entries: "p1_,_p2" gives 2.
                    String mPaths = Global.mTargetPlaylist.getPPaths();
                    if (mPaths != null && mPaths.length() > 0)
                        mPaths = mPaths + "_,_" + mCheckPaths;
                    else
                        mPaths = mCheckPaths;
                    size = mCheckPaths.split("_,_").length;
                    mCheckPaths = "";
                    Global.mTargetPlaylist.setPPaths(mPaths);
                    new TaskSavePlaylistOffline(CGIController.getInstance(
                            getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
                // If rows are still in check mode, a back press leaves it, through the same route
                // footerAction uses.
                if (mCheckMode)
                    getActivity().onBackPressed();
                break;
            // Only rebinds the rows; check mode and the stored action are left as they are.
            case 38:
                if (mFileAdapter != null)
                    mFileAdapter.notifyDataSetChanged();
                break;
            // Binds the view fields again from the kept root view.
            case 2011:
                findViews(mFragmentView);
                break;
        }
    }

    /**
     * Collects the checked rows and does nothing if there are none, then applies the stored action
     * to them. Most cases end with a back press to leave check mode; case 31 instead keeps the
     * rows checked until value 35 commits them.
     */
    @Override
    protected void footerAction() {
        super.footerAction();

        ArrayList<ItemFile> list = mFileAdapter.getList();
        ArrayList<ItemFile> mCheckList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++)
                if (list.get(i).isChecked())
                    mCheckList.add(list.get(i));
            if (mCheckList.size() == 0)
                return;
            switch (mMenuActionType) {
                case 1:
                    UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mCheckList);
                    getActivity().onBackPressed();
                    break;

                case 6:
                    String mPPaths = "";
                    for (int i = 0; i < mCheckList.size(); i++) {
                        if (i == 0)
                            mPPaths = (Global.isOnline ? mCheckList.get(i).getId() : "") + mCheckList.get(i).getPath();
                        else
                            mPPaths = mPPaths + "///" + (Global.isOnline ? mCheckList.get(i).getId() : "") + mCheckList.get(i).getPath();
                    }
                    Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
                    shareIntent.putExtra("mPPaths", mPPaths);
                    getActivity().startActivity(shareIntent);
                    getActivity().onBackPressed();
                    break;

                case 10:
                    UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mCheckList, onSwipeToRefresh);
                    getActivity().onBackPressed();
                    break;
                // Runs the same refresh as a pull-down gesture.
                case 18:
                    onSwipeToRefresh.onRefresh();
                    break;
                case 28:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mCheckList);
                    // The first checked row is reported as the play event, matching the head of
                    // the new queue.
                    PlayEventLauncher(mCheckList.get(0));
                    getActivity().onBackPressed();
                    break;

                case 29:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mCheckList);
                    getActivity().onBackPressed();
                    break;

                case 30:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mCheckList);
                    getActivity().onBackPressed();
                    break;

                // Offline, the paths are joined with "_,_" now. Online, mCheckPaths is left as it
                // is, normally empty after the last commit, so the value 35 handler builds the
                // list from the checked rows.
                case 31:
                    if (!Global.isOnline) {
                        for (int i = 0; i < mCheckList.size(); i++)
                            if (i == 0)
                                mCheckPaths = mCheckList.get(i).getPath();
                            else
                                mCheckPaths = mCheckPaths + "_,_" + mCheckList.get(i).getPath();
                    }
                    Intent addToPlaylistIntent = new Intent();
                    addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                    addToPlaylistIntent.putExtra("size", mCheckList.size());
                    getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                    break;

                // Any other stored action simply backs out of check mode.
                default:
                    getActivity().onBackPressed();
            }
        }
    }

    /**
     * Pull-to-refresh reloads from the server when online, or rescans local media otherwise.
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Global.isOnline) {
                // Reload as many pages of 100 items as are currently shown
                int limit = (mFileAdapter.getList().size() / 100 + 1) * 100;
                // No action code is passed, so onPostExecute replaces the adapter's list, unless a
                // load-more is still marked as pending.
                new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.album.name(), 3, mItem.getAlbum()
                        + "|||" + mItem.getArtist(), mStart, limit, CGIs.ENUM_SORT.track.name(), "0", "", true).execute();
            } else
                new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * Shows the fast scroller during a drag or fling when the list overflows the screen, and hides
     * it 2 seconds after the last scroll event. It also pauses image loading while the list moves
     * and decides whether pull-to-refresh or a page load may start.
     */
    private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {
        Handler mHandler = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                mFastScroller.setVisibility(View.GONE);
            }
        };

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // When the last visible row is also fully visible, the scroller is hidden;
                    // otherwise it is shown while the list moves.
                    if (((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition()
                            == ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition())
                        mFastScroller.setVisibility(View.GONE);
                    else
                        mFastScroller.setVisibility(View.VISIBLE);
                    // Image loading is paused while the list moves and resumed on the IDLE state
                    // below, so decoding waits until scrolling stops.
                    ImageLoader.getInstance().pause();
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    // An empty list never needs the scroller.
                    if (recyclerView.getChildCount() == 0)
                        mFastScroller.setVisibility(View.GONE);
                    ImageLoader.getInstance().resume();
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            float scrollProgress = 0F;
            ScrollProgressCalculator scrollProgressCalculator = mFastScroller.getScrollProgressCalculator();

            if (scrollProgressCalculator != null && recyclerView != null) {
                scrollProgress = scrollProgressCalculator
                        .calculateScrollProgress(recyclerView);
            }
            // Each scroll event cancels the pending hide and posts a new one, so the scroller
            // stays visible until 2000 ms after the last movement.
            mHandler.removeCallbacks(run);
            mHandler.postDelayed(run, 2000);
            mFastScroller.moveHandleToPosition(scrollProgress);

            // Outside check mode, pull-to-refresh is allowed only when the first fully visible row
            // touches the top (top <= 0), so a downward drag in the middle of the list scrolls
            // instead of refreshing. If no row is fully visible, refresh stays enabled.
            if (mCheckMode)
                mSwipeRefreshLayout.setEnabled(false);
            else {
                View mTopView = mLayoutManager.findViewByPosition((((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition()));
                if (mTopView == null)
                    mSwipeRefreshLayout.setEnabled(true);
                else {
                    int mTop = mTopView.getTop();
                    if (mTop <= 0)
                        mSwipeRefreshLayout.setEnabled(true);
                    else
                        mSwipeRefreshLayout.setEnabled(false);
                    // Load the next page once the last item of a full page is completely visible
                    int size = mFileAdapter.getList().size();
                    // For example, with 200 rows and row 199 fully visible, a page is requested;
                    // with 150 rows none is, because a partial page means the album has no more
                    // songs. The isLoadMore flag blocks a second request while one is in flight.
                    if (Global.isOnline && !isLoadMore && size - 1 == ((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition() && (size % 100) == 0) {
                        // The flag is set before the task starts, so further scroll events cannot
                        // start duplicate requests; onPostExecute clears it after appending the
                        // rows.
                        isLoadMore = true;
                        new TaskGetAlbumSongList(CGIController.getInstance(getActivity()),
                                CGIs.ENUM_ACT_TYPE.album.name(),
                                3, mItem.getAlbum()
                                + "|||" + mItem.getArtist(), mStart, mLimit,
                                CGIs.ENUM_SORT.track.name(),
                                "0", "", true).execute();
                    }
                }
            }
        }

    };

    /**
     * Handles the header buttons. Each acts on every row of the album, and nothing happens when
     * there is no adapter or the list is null or empty.
     */
    private View.OnClickListener onActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFileAdapter == null || mFileAdapter.getList() == null || mFileAdapter.getList().size() == 0)
                return;
            // A new list holding the same item objects is used, so the queues get their own list.
            // Because the items are shared, action3's setChecked calls show on the adapter's rows.
            ArrayList<ItemFile> list = new ArrayList<>();
            for (int i = 0; i < mFileAdapter.getList().size(); i++)
                list.add(mFileAdapter.getList().get(i));
            switch (v.getId()) {
                case R.id.action_playnow:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), list);
                    PlayEventLauncher(list.get(0));
                    break;

                case R.id.action1:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), list);
                    break;

                case R.id.action2:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), list);
                    break;

                // Marks every row checked and keeps them in checkedList for an online commit, or
                // builds the "_,_" path string when offline. It then backs out and opens
                // SaveToPlaylist, whose selection arrives later as value 35.
                case R.id.action3:
                    checkedList = new ArrayList<>();
                    setCheckMode(true);
                    for (int i = 0; i < list.size(); i++) {
                        ItemFile checkedItem = list.get(i);
                        checkedItem.setChecked(true);
                        checkedList.add(checkedItem);
                    }
                    mCheckPaths = "";
                    if (!Global.isOnline) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0)
                                mCheckPaths = list.get(i).getPath();
                            else
                                mCheckPaths = mCheckPaths + "_,_" + list.get(i).getPath();
                        }
                    }
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                        Intent addToPlaylistIntent = new Intent();
                        addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                        addToPlaylistIntent.putExtra("size", list.size());
                        getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                    }
                    break;

                case R.id.action4:
                    UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), list);
                    break;

                // Replaces the service's list with the whole album, turns shuffle on and starts
                // playback.
                case R.id.shuffle_container:
                    mService.setList(list);
                    mService.setShuffle(true);
                    mService.playSong();
                    PlayEventLauncher(list.get(0));
                    break;
            }
        }
    };

    /**
     * Binds the current song list to rows. Check state lives on the ItemFile objects themselves,
     * so it survives rebinding and can be read by footerAction and by value 35.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {
        public ArrayList<ItemFile> list;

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
         * Only checked items are toggled, which clears them; then all rows are rebound.
         */
        public void resetCheckMode() {
            if (list != null) {
                for (int i = 0; i < list.size(); i++)
                    if (list.get(i).isChecked())
                        list.get(i).setChecked(!list.get(i).isChecked());
                notifyDataSetChanged();
            }
        }

        /**
         * Sets every item to the current mCheckAll value, then updates the selection count shown
         * in the title.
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

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTrack;
            public EllipsizingTextView mTitle;
            public EllipsizingTextView mSubtitle;
            public ImageView mCheckBox;
            public RelativeLayout mContent;
            public ImageView mMenu;
            public ImageView mMask;
            public TextView mDuration;


            /**
             * viewType is not used; every row uses the same layout.
             */
            public ViewHolder(View view, int viewType) {
                super(view);
                mTrack = (TextView) view.findViewById(R.id.text_track);
                mTitle = (EllipsizingTextView) view.findViewById(R.id.text_title);
                mSubtitle = (EllipsizingTextView) view.findViewById(R.id.text_subtitle);
                mCheckBox = (ImageView) view.findViewById(R.id.image_icon_check_box);
                mContent = (RelativeLayout) view.findViewById(R.id.layout_content);
                mMenu = (ImageView) view.findViewById(R.id.image_icon_overflow);
                mMask = (ImageView) view.findViewById(R.id.image_mask);
                mDuration = (TextView) view.findViewById(R.id.text_duration);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_file_list_album, viewGroup, false);
            final ViewHolder vhFile = new ViewHolder(view, viewType);

            // Outside check mode, a long press opens the item menu for the row at its current
            // position. Returning true consumes the event, so no click follows.
            vhFile.mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!mCheckMode)
                        showLongPressMenuDialog(getActivity(), list.get(vhFile.getLayoutPosition()), 4);
                    return true;
                }
            });
            vhFile.mMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overflow icon reuses the long-press handler, so both open the same menu.
                    vhFile.mContent.performLongClick();
                }
            });
            vhFile.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because a recycled holder can show a
                    // different row from the one it was created for.
                    int mPos = vhFile.getLayoutPosition();
                    ItemFile item = list.get(mPos);
                    if (mCheckMode) {
                        // Multi-choice toggles only the tapped row. Single-choice first clears
                        // every checked row, including the tapped one, and then toggles it, so
                        // tapping the row that is already checked leaves it checked.
                        if (!mSingleChoiceMode)
                            item.setChecked(!item.isChecked());
                        else {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isChecked()) {
                                    list.get(i).setChecked(!list.get(i).isChecked());
                                    notifyItemChanged(i);
                                }
                            }
                            item.setChecked(!item.isChecked());
                        }
                        notifyItemChanged(mPos);
                        handleTitleSelectCount(list);
                    } else {
                        // Online, any running tap fetch is cancelled first, then up to 500 songs
                        // are fetched starting at the tapped position. Action code 28 makes
                        // onPostExecute play them instead of touching the list; for example,
                        // tapping row 12 requests start 12 with limit 500.
                        if (Global.isOnline) {
                            if (mTaskGetAlbumSongList != null && mTaskGetAlbumSongList.getStatus().equals(AbstractAsyncTask.Status.RUNNING))
                                mTaskGetAlbumSongList.cancel(true);
                            mTaskGetAlbumSongList = new TaskGetAlbumSongList(CGIController.getInstance(getActivity()),
                                    CGIs.ENUM_ACT_TYPE.album.name(),
                                    3, mItem.getAlbum()
                                    + "|||" + mItem.getArtist(), mPos, 500,
                                    CGIs.ENUM_SORT.track.name(),
                                    "0", "", true,
                                    28);
                            mTaskGetAlbumSongList.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            // Offline, the queue runs from the tapped row to the end, capped at
                            // 500. With 800 rows and a tap on row 100, the 700 remaining rows are
                            // cut to rows 100 through 599.
                            ArrayList<ItemFile> queue = new ArrayList<>(
                                    list.subList(mPos, list.size()));
                            if (queue.size() > 500)
                                queue = new ArrayList<>(queue.subList(0, 500));
                            UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), queue);
                            PlayEventLauncher(item);
                        }
                    }
                }
            });
            return vhFile;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (list != null) {
                ItemFile item = list.get(position);
                // An empty title or artist falls back to the UNKNOWN_ALBUM or UNKNOWN_ARTIST
                // string.
                viewHolder.mTitle.setText(item.getTitle().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ALBUM) : item.getTitle());
                viewHolder.mSubtitle.setText(item.getArtist().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ARTIST) : item.getArtist());
                // A missing or empty track number shows the 1-based position instead, so row 0
                // shows "1".
                viewHolder.mTrack.setText(item.getTrack() == null || item.getTrack().equalsIgnoreCase("") ? String.valueOf(position + 1) : item.getTrack());
                // The second argument passes whether the app is offline, which changes how
                // convertDuration treats the stored value.
                viewHolder.mDuration.setText(Tools.getInstance(getActivity()).convertDuration(
                        item.getDuration(), !Global.isOnline));
                // In check mode, the duration and the menu icon give way to a checkbox that shows
                // the item's checked state.
                if (mCheckMode) {
                    viewHolder.mDuration.setVisibility(View.GONE);
                    viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                    viewHolder.mMenu.setVisibility(View.GONE);
                    if (item.isChecked())
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_checked);
                    else
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_unchecked);
                } else {
                    viewHolder.mDuration.setVisibility(View.VISIBLE);
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                    viewHolder.mMenu.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }

    /**
     * Both callbacks from MainActivity forward to the matching passDataToFragment overload.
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
     * Album-specific subclass of CGIController.TaskGetMediaList, an inner class, which is why it
     * is built with cgiController.super. mAction stays -1 for list loads and is 28 for
     * tap-to-play.
     */
    private class TaskGetAlbumSongList extends CGIController.TaskGetMediaList {
        private int mAction = -1;

        public TaskGetAlbumSongList(CGIController cgiController, String mActType,
                                    int mValueType, String mValue, int mStart, int mLimit, String mSort,
                                    String mOrder, String mKeyword, boolean mSkipVirtualItem) {
            cgiController.super(mActType, mValueType, mValue, mStart, mLimit, mSort,
                    mOrder, mKeyword, mSkipVirtualItem);
        }

        public TaskGetAlbumSongList(CGIController cgiController, String mActType,
                                    int mValueType, String mValue, int mStart, int mLimit, String mSort,
                                    String mOrder, String mKeyword, boolean mSkipVirtualItem, int mAction) {
            cgiController.super(mActType, mValueType, mValue, mStart, mLimit, mSort,
                    mOrder, mKeyword, mSkipVirtualItem);
            this.mAction = mAction;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The refreshing indicator is posted to the layout's message queue rather than set
            // directly.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {
            return super.doInBackground(params);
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
            // After the indicator stops, a cancelled task changes nothing. Otherwise there are
            // three outcomes: play the fetched songs, append a page, or replace the list.
            if (!isCancelled()) {
                if (mAction == 28) {
                    // mList is the result list filled by the superclass; an empty result plays
                    // nothing.
                    if (mList != null && mList.size() > 0) {
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                        // The play event is reported only when Global.isLocalPlay is false.
                        if (!Global.isLocalPlay)
                            PlayEventLauncher(mList.get(0));
                    }
                } else if (isLoadMore) {
                    isLoadMore = false;
                    // The page is appended to the adapter's own list; setList then receives that
                    // same list, and the rows are rebound.
                    mFileAdapter.getList().addAll(mList);
                    mFileAdapter.setList(mFileAdapter.getList());
                    mFileAdapter.notifyDataSetChanged();
                } else {
                    // The first load has no adapter yet, so postList creates one and wires the
                    // scrolling.
                    if (mFileAdapter != null) {
                        mFileAdapter.setList(mList);
                        mFileAdapter.notifyDataSetChanged();
                    } else {
                        postList(mList);
                    }
                }
            }
        }
    }

    /**
     * Offline refresh: rescans the media store and reads the album's files on a pool thread, then
     * swaps the result into the adapter on the UI thread.
     */
    private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {
        private ArrayList<ItemFile> mRefreshedList;

        @Override
        protected Void doInBackground(Void... params) {
            // The media store is reloaded before the query, so the query can return files added or
            // removed since the last scan.
            Tools.getInstance(getActivity()).reloadMediaStore(getActivity());
            mRefreshedList = Tools.getInstance(getActivity()).getAlbumFiles(mKeyword);
            return null;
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The refreshed list replaces the old one as a whole, and the rows are rebound before
            // the indicator stops.
            mFileAdapter.setList(mRefreshedList);
            mFileAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
