/*
 * Shows the artist library as a swipe-refreshable RecyclerView that can switch between a list and
 * a grid, and runs multi-select actions on the artists shown. Artists come from a server request
 * (TaskGetArtistList) when Global.isOnline is set, or from the on-device library through Tools
 * otherwise. Each load ends in postList or in an in-place swap of the adapter's list, and the
 * scroll listener installed by postList drives paging, the fast scroller and whether
 * pull-to-refresh is enabled. Menu and toolbar events arrive as integer or ItemFile messages
 * through the MainActivity communicator and passDataToFragment, which toggle check mode and set
 * mMenuActionType. Chosen artists are then expanded into their songs by one of two song-list
 * tasks, which play, queue, download, delete or save them to a playlist.
 */
package com.velveza.aimusic.fragment.artist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.aimusic.BaseActivity;
import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.SaveToPlaylist;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.fragment.home.FragmentRoot;
import com.velveza.aimusic.recyclerview.fastscroller.CustomRecyclerViewFastScroller;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.utilities.CircularBitmapDisplayer;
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
 * Registers itself as MainActivity's communicator in init, so activity messages reach
 * passDataToFragment.
 */
public class FragmentArtist extends FragmentRoot implements BaseActivity.MainCommunicator {
    /**
     * Created in findViews; its adapter, animator and scroll listener are attached only in
     * postList.
     */
    public RecyclerView mRecyclerView;
    private TextView mTitle;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mFragmentView;
    private RecyclerView.LayoutManager mLayoutManager;
    private FileAdapter mFileAdapter;
    private RelativeLayout mHeader;
    private TextView mSortType;
    private ImageView mSortTypeIcon, mLayoutSwitchIcon;
    /**
     * mIsList picks the layout manager: true means LinearLayoutManager, false means
     * GridLayoutManager. mIsSwitchingLayout tells the next server result to rebuild the adapter
     * instead of updating it.
     */
    private boolean mIsList = false,
            mIsSwitchingLayout = false;
    private DisplayImageOptions mDisplayImageOptions;
    private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;
    /**
     * Pull-to-refresh handler. It also runs after a sort change (2012), after a delete and for
     * message 33 when offline.
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (Global.isOnline) {
                // Rounds the current count up to the next hundred so one request brings back
                // everything already paged in. For example, 250 loaded items give (250/100 + 1) *
                // 100 = 300, and exactly 300 give 400.
                int limit = ((mFileAdapter.getList().size() / 100) + 1) * 100;
                // Starts at offset 0 so the result replaces the whole list rather than being
                // appended.
                new TaskGetArtistList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.artist.name(), 4, null, 0, limit, mSort, mOrder, Global.mKeyword, true).execute();
            } else {
                // TaskRefresh only swaps data into mFileAdapter, so this path needs postList to
                // have run already.
                new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // The same album-list layout is reused; setViews later sets the title text to the artist
        // string.
        mFragmentView = inflater.inflate(R.layout.layout_albumlist, container, false);
        findViews(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: init builds image options and registers the communicator, setViews needs
        // the views found in onCreateView, and setListView starts the first load only after a
        // layout manager exists.
        init();
        setViews();
        setListView();
    }

    @Override
    protected void init() {
        super.init();
        // Both dimensions are the photo layout width, so the default options are square.
        mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(),
                true, true, R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading);
        mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
        ((MainActivity) getActivity()).mMainCommunicator = this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A list needs no changes on rotation. A grid gets a new span count for the new width, and
        // this cast is valid because mIsList false always means setRecyclerViewManager built a
        // GridLayoutManager.
        if (!mIsList) {
            ((GridLayoutManager) mLayoutManager).setSpanCount(getPhotoLines());
            mFileAdapter.notifyDataSetChanged();
        }
    }

    private void findViews(View view) {
        // Besides this fragment's views, it assigns the footer and fast-scroller fields declared
        // in FragmentRoot. Message 2011 calls it again to refresh those references.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mFooterActionText = (TextView) view.findViewById(R.id.footer_action_text);
        mFooterActionContent = (RelativeLayout) view.findViewById(R.id.footer_action_executor);
        mFooterActionIcon = (ImageView) view.findViewById(R.id.footer_action_image_icon);
        mFastScroller = (CustomRecyclerViewFastScroller) view.findViewById(R.id.recycler_view_fast_scroller);
        mHeader = (RelativeLayout) view.findViewById(R.id.header);
        mTitle = (TextView) view.findViewById(R.id.text_title);
        mSortType = (TextView) view.findViewById(R.id.text_sort_type);
        mSortTypeIcon = (ImageView) view.findViewById(R.id.icon_sort);
        mLayoutSwitchIcon = (ImageView) view.findViewById(R.id.icon_layout_switcher);
    }

    private void setViews() {
        mTitle.setText(R.string.ARTIST);
        // Starts in grid mode, because mIsList is initially false.
        setRecyclerViewManager(mIsList);
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_red_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
        // The footer action button goes through FragmentRoot's mOnClickListener, which leads to
        // footerAction below.
        mFooterActionContent.setOnClickListener(mOnClickListener);
        // set sort type
        updateSortView(mSortType, mSortTypeIcon, CGIs.ENUM_SORT.artist.name(), mOrder);
        mSortType.setOnClickListener(mSortingClickListener);
        mSortTypeIcon.setOnClickListener(mSortingClickListener);
        // set listener
        mLayoutSwitchIcon.setOnClickListener(mSwitchLayoutClickListener);
    }

    /**
     * The parameter shadows the field, and the first line copies it into the field so
     * getItemViewType and the scroll listener see the new mode.
     */
    private void setRecyclerViewManager(boolean mIsList) {
        this.mIsList = mIsList;
        if (mIsList) {
            mLayoutManager = new LinearLayoutManager(getActivity());
        } else {
            // The span count comes from getPhotoLines, and onConfigurationChanged updates it when
            // the configuration changes.
            mLayoutManager = new GridLayoutManager(getActivity(), getPhotoLines());
        }
        // Swapping the layout manager resets scroll position, so the layout-switch listener
        // restores it afterwards.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void setListView() {
        // The first page uses mStart and mLimit from FragmentRoot. Later pages are requested by
        // the scroll listener with start equal to the current item count.
        if (Global.isOnline) {
            new TaskGetArtistList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.artist.name(), 4, null, mStart, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
        } else {
            // The offline load ends in postList, which creates the adapter that TaskRefresh and
            // later messages rely on.
            new TaskGetArtist().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Shared by both layouts, because GridLayoutManager extends LinearLayoutManager and the casts
     * below hold in either mode.
     */
    private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {
        // This Handler and Runnable debounce hiding the fast scroller. Each scroll event removes
        // the pending hide and schedules it again, so the scroller disappears 2000 ms after the
        // last movement.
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
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When the list has no children, the fast scroller is hidden as soon as
                    // scrolling stops.
                    if (recyclerView.getChildCount() == 0) {
                        mFastScroller.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().resume();
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // While the user drags or a fling settles, the scroller is shown only when the
                    // last visible item is not also the last completely visible one, and hidden
                    // otherwise.
                    if (((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition() == ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition()) {
                        mFastScroller.setVisibility(View.GONE);
                    } else {
                        mFastScroller.setVisibility(View.VISIBLE);
                    }
                    // Image loading is paused during motion and resumed at SCROLL_STATE_IDLE
                    // above, which avoids starting decodes for rows that fly past.
                    ImageLoader.getInstance().pause();
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            float scrollProgress = 0;
            ScrollProgressCalculator scrollProgressCalculator = mFastScroller.getScrollProgressCalculator();
            if (scrollProgressCalculator != null && recyclerView != null) {
                scrollProgress = scrollProgressCalculator.calculateScrollProgress(recyclerView);
            }
            // Removing before posting keeps only one pending hide, so rapid scroll events keep
            // pushing the hide back.
            mHandler.removeCallbacks(run);
            mHandler.postDelayed(run, 2000);
            mFastScroller.moveHandleToPosition(scrollProgress);
            // In check mode pull-to-refresh stays off the whole time, so a swipe cannot reload the
            // list while items are being selected.
            if (FragmentRoot.mCheckMode) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                // In list mode refresh is enabled when no completely visible item is found or when
                // the first completely visible row's top is at or above the list top.
                if (mLayoutManager instanceof LinearLayoutManager) {
                    int mPosFirstVisible = ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
                    View mTopView = ((LinearLayoutManager) mLayoutManager).findViewByPosition(mPosFirstVisible);
                    if (mTopView == null) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        int mTop = mTopView.getTop();
                        if (mTop <= 0) {
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            mSwipeRefreshLayout.setEnabled(false);
                        }

                        int size = mFileAdapter.getList().size();
                        if (Global.isOnline) {
                            // Paging fires only when the last item is fully on screen.
                            if (size - 1 == ((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition()) {
                                // A count that is not a multiple of 100 is treated as the end of
                                // the data, so no further page is requested. isLoadMore stops a
                                // second request until TaskGetArtistList clears it. For example,
                                // at 400 items with position 399 fully visible, the next request
                                // starts at offset 400.
                                if (size % 100 == 0 && !isLoadMore) {
                                    isLoadMore = true;
                                    // load more
                                    new TaskGetArtistList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.artist.name(), 4, null, size, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
                                }
                            }
                        }
                    }
                } else {
                    // In grid mode, when no completely visible item is found, refresh is enabled
                    // and the method returns before the paging check.
                    int mPosFirstVisible = ((GridLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
                    View mTopView = ((GridLayoutManager) mLayoutManager).findViewByPosition(mPosFirstVisible);
                    if (mTopView == null) {
                        mSwipeRefreshLayout.setEnabled(true);
                        return;
                    }
                    int mTop = mTopView.getTop();
                    // The grid also requires position 0 to be the first completely visible item
                    // before it enables refresh.
                    if (mTop <= 0 && mPosFirstVisible == 0) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mSwipeRefreshLayout.setEnabled(false);
                    }

                    int size = mFileAdapter.getList().size();
                    if (Global.isOnline) {
                        if (size - 1 == ((GridLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition()) {
                            // The multiple-of-100 end check is the same as in list mode, but this
                            // branch does not test isLoadMore before starting a request.
                            if (size % 100 == 0) {
                                isLoadMore = true;
                                // load more
                                new TaskGetArtistList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.artist.name(), 4, null, size, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Server-backed artist list request. The result arrives in the inherited mList, and
     * onPostExecute picks how to apply it.
     */
    private class TaskGetArtistList extends CGIController.TaskGetMediaList {

        public TaskGetArtistList(CGIController cgiController, String mActType, int mValueType, String mValue, int mStart, int mLimit, String mSort, String mOrder, String mKeyword, boolean mSkipVirtualItem) {
            cgiController.super(mActType, mValueType, mValue, mStart, mLimit, mSort, mOrder, mKeyword, mSkipVirtualItem);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setRefreshing is posted to the layout's queue, so the spinner also starts when the
            // task begins before the layout is ready.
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
            // Three outcomes: a layout switch rebuilds the adapter, a page load appends, and a
            // plain load either creates the adapter or replaces its list.
            if (mIsSwitchingLayout) {
                mIsSwitchingLayout = false;
                postList(mList);
            } else if (isLoadMore) {
                isLoadMore = false;
                // Appends the new page to the adapter's own list. setList with that same list is
                // called before the redraw.
                mFileAdapter.getList().addAll(mList);
                mFileAdapter.setList(mFileAdapter.getList());
                mFileAdapter.notifyDataSetChanged();
            } else {
                // The first load goes through postList to create the adapter and the scroll
                // listener. Later full reloads, such as pull-to-refresh or message 33, only
                // replace the data.
                if (mFileAdapter == null || mRecyclerView.getAdapter() == null) {
                    postList(mList);
                } else {
                    mFileAdapter.setList(mList);
                    mFileAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Offline first load. It queries the local library and always finishes through postList.
     */
    private class TaskGetArtist extends TaskInterface {
        ArrayList<ItemFile> mList = new ArrayList<ItemFile>();

        @Override
        protected String doInBackground(Void... params) {
            // The boolean passed to getArtist is true only when mOrder is "0", ignoring case.
            mList = Tools.getInstance(getActivity()).getArtist(Global.mKeyword, mOrder.equalsIgnoreCase("0") ? true : false);
            try {
                // Adds a 300 ms delay after the query before the task finishes. An interruption is
                // only printed, and the task then completes normally.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return super.doInBackground(params);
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
            // A new adapter is built every time, so any previous selection state on the old
            // adapter is dropped.
            postList(mList);
        }
    }

    /**
     * Offline reload used by pull-to-refresh and by message 33 when offline.
     */
    private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {
        private ArrayList<ItemFile> mList;

        @Override
        protected Void doInBackground(Void... params) {
            // The data is loaded on the worker thread, then swapped and redrawn in onPostExecute on
            // the UI thread. This requires an adapter already created by postList.
            mList = Tools.getInstance(getActivity()).getArtist(Global.mKeyword, mOrder.equalsIgnoreCase("0") ? true : false);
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
            // The list is replaced and redrawn before the spinner is stopped.
            mFileAdapter.setList(mList);
            mFileAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Re-enables the layout switch once an adapter exists, because that listener reads
     * mFileAdapter and the layout manager.
     */
    private void postList(ArrayList<ItemFile> list) {
        mLayoutSwitchIcon.setEnabled(true);
        mFileAdapter = new FileAdapter(list);
        mRecyclerView.setAdapter(mFileAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The fast scroller is bound to the recycler view here, after the adapter is set.
        mFastScroller.setRecyclerView(mRecyclerView);
        // This adds the scroll listener on every call, and RecyclerView keeps each listener that
        // has been added.
        mRecyclerView.addOnScrollListener(onListScroll);
    }

    /**
     * Single-artist action from the long-press menu. The artist is wrapped in a one-item list so
     * the local song task can treat it like a selection.
     */
    @Override
    public void passDataToFragment(ItemFile item) {
        super.passDataToFragment(item);
        ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
        mCheckList.add(item);
        // Uses mMenuActionType, which the integer passDataToFragment set before this call.
        switch (mMenuActionType) {
            case 1:
            case 6:
            case 10:
            case 28:
            case 29:
            case 30:
                if (Global.isOnline) {
                    // Online, the artist is sent as "[1]All Songs|||" plus the artist name. The
                    // online-mode branches below also join several such entries with "///".
                    new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), "[1]All Songs|||" + item.getArtist(), mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new TaskGetLocalArtistSongList(mCheckList, mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;

            // Online, saving to a playlist stores the artist name in mCheckPaths and opens
            // SaveToPlaylist with size 1. Message 35 later turns mCheckPaths into the playlist
            // request.
            case 31:
                if (Global.isOnline) {
                    // Message 35 checks that mCheckPaths is not empty to tell this single-artist
                    // path from a multi-selection.
                    mCheckPaths = item.getArtist();
                    Intent addToPlaylistIntent = new Intent();
                    addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                    addToPlaylistIntent.putExtra("size", 1);
                    getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                } else {
                    new TaskGetLocalArtistSongList(mCheckList, mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
        }
        // Whatever the action, the fragment leaves check mode and restores the header and
        // pull-to-refresh right away.
        setCheckMode(false);
        setSingleChoiceMode(false);
        mFileAdapter.resetCheckMode();
        mSwipeRefreshLayout.setEnabled(true);
        mHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Integer message entry. Values start the selection mode for a menu action, commit a playlist
     * insert, reload, or run an action on the whole list.
     */
    @Override
    public void passDataToFragment(int value) {
        super.passDataToFragment(value);
        // 2012 only refreshes the sort label and reloads through the refresh handler. It does not
        // change mMenuActionType.
        if (value == 2012) {
            updateSortView(mSortType, mSortTypeIcon, CGIs.ENUM_SORT.artist.name(), mOrder);
            onSwipeToRefresh.onRefresh();
        } else {
            // In check mode, 7 flips select-all and returns early without changing
            // mMenuActionType. Any value other than 35 and 38 first leaves check mode, then falls
            // through to the handling below.
            if (mCheckMode) {
                if (value == 7) {
                    // select all
                    setCheckAll(!mCheckAll);
                    // Runs after the fragment-level toggle, so the adapter reads the updated
                    // mCheckAll when it checks or unchecks every item.
                    mFileAdapter.setCheckAll();
                    return;
                } else if (value != 35 && value != 38) {
                    ((MainActivity) getActivity()).setToolbarTitle(getActivity().getString(me.maxwin.R.string.app_name));
                    ((MainActivity) getActivity()).setToolbarSubTitle("");
                    // Restores the normal screen that entering check mode hides.
                    mHeader.setVisibility(View.VISIBLE);
                    setCheckMode(false);
                    setSingleChoiceMode(false);
                    mFileAdapter.resetCheckMode();
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }
            // Stored before the switch so footerAction and the song-list tasks can later read
            // which action to run.
            mMenuActionType = value;
            setFooterActionBarType(value);
            switch (value) {
                case 1:
                case 6:
                case 10:
                case 28:
                case 29:
                case 30:
                case 31:
                    ((MainActivity) getActivity()).setToolbarColor(R.color.primary_color);
                    // Every menu action first enters multi-select mode: the header and
                    // pull-to-refresh are turned off and rows are redrawn with check boxes.
                    mHeader.setVisibility(View.GONE);
                    setCheckMode(true);
                    setSingleChoiceMode(false);
                    if (mFileAdapter != null)
                        mFileAdapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setEnabled(false);
                    break;

                // Commits a playlist insert. size counts the artists or paths being added, and
                // starts at 1 for the single-artist case.
                case 35:
                    int size = 1;
                    if (Global.isOnline) {
                        // A non-empty mCheckPaths means the single-artist menu path stored a bare
                        // artist name, so only the prefix is added.
                        if (!mCheckPaths.equalsIgnoreCase("")) {
                            mCheckPaths = "[1]All Songs|||" + mCheckPaths;
                        } else {
                            // Otherwise each checked artist adds one entry. For example, checked
                            // artists A and B give "[1]All Songs|||A///[1]All Songs|||B" and size
                            // 2.
                            ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
                            ArrayList<ItemFile> list = ((FileAdapter) mFileAdapter).getList();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isChecked()) {
                                    mCheckList.add(list.get(i));
                                }
                            }
                            for (int i = 0; i < mCheckList.size(); i++) {
                                if (i == 0) {
                                    mCheckPaths = "[1]All Songs|||" + mCheckList.get(i).getArtist();
                                } else {
                                    mCheckPaths += "///[1]All Songs|||" + mCheckList.get(i).getArtist();
                                }
                            }
                            size = mCheckList.size();
                        }
                        // mCheckPaths is cleared right after use so the next insert does not take
                        // it for a single-artist selection.
                        Global.mTargetPlaylist.setPPaths(mCheckPaths);
                        mCheckPaths = "";
                        new FragmentRoot.TaskInsertToPlaylist(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // Offline, the new song paths are appended to the playlist's existing
                        // paths with the "_,_" separator.
                        String mPaths = Global.mTargetPlaylist.getPPaths();
                        if (mPaths != null && mPaths.length() > 0) {
                            mPaths += "_,_" + mCheckPaths;
                        } else {
                            mPaths = mCheckPaths;
                        }
                        // size is the number of "_,_"-separated paths just added. For example,
                        // "p1_,_p2_,_p3" gives 3.
                        size = mCheckPaths.split("_,_").length;
                        mCheckPaths = "";
                        Global.mTargetPlaylist.setPPaths(mPaths);
                        new FragmentRoot.TaskSavePlaylistOffline(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // When a selection is still active, the insert finishes by calling the
                    // activity's back handling.
                    if (mCheckMode)
                        getActivity().onBackPressed();
                    break;

                // Looks up the views again so the FragmentRoot fields point at the current layout.
                case 2011:
                    findViews(mFragmentView);
                    break;

                // Clears the list first so the old rows disappear while the reload runs. Online it
                // starts again from mStart, and offline it uses the refresh handler.
                case 33:
                    mFileAdapter.setList(null);
                    mFileAdapter.notifyDataSetChanged();
                    if (Global.isOnline) {
                        new TaskGetArtistList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.artist.name(), 4, null, mStart, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
                    } else {
                        onSwipeToRefresh.onRefresh();
                    }
                    break;

                case 39:    // whole list: add to queue (39) or play now (40)
                case 40:
                    // These actions use the whole adapter list, not only the checked items.
                    ArrayList<ItemFile> mAllCheckList = ((FileAdapter) mFileAdapter).getList();
                    if (Global.isOnline) {
                        if (mMenuActionType == 31) {
                            Intent addToPlaylistIntent = new Intent();
                            addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                            addToPlaylistIntent.putExtra("size", 1);
                            getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                        } else {
                            // Builds the same "///"-joined artist request as the multi-select
                            // path, using every artist in the list.
                            String mArtists = "";
                            for (int i = 0; i < mAllCheckList.size(); i++) {
                                if (mArtists.equalsIgnoreCase("")) {
                                    mArtists = "[1]All Songs|||" + mAllCheckList.get(i).getArtist();
                                } else {
                                    mArtists += "///[1]All Songs|||" + mAllCheckList.get(i).getArtist();
                                }
                            }
                            new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), mArtists, mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    } else {
                        new TaskGetLocalArtistSongList(mAllCheckList, mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
            }
        }
    }

    /**
     * Runs when the footer action button is tapped in check mode. It collects the checked artists
     * and starts the song task for mMenuActionType.
     */
    @Override
    protected void footerAction() {
        super.footerAction();
        ArrayList<ItemFile> list = ((FileAdapter) mFileAdapter).getList();
        ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
        // With a null list or nothing checked, the tap does nothing, and the fragment stays in
        // check mode.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    mCheckList.add(list.get(i));
                }
            }
            // Online saving to a playlist opens SaveToPlaylist here, and message 35 then builds
            // the paths from the checked items, because mCheckPaths is empty.
            if (mCheckList.size() != 0) {
                if (Global.isOnline) {
                    if (mMenuActionType == 31) {
                        Intent addToPlaylistIntent = new Intent();
                        addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                        addToPlaylistIntent.putExtra("size", 1);
                        getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                    } else {
                        String mArtists = "";
                        for (int i = 0; i < mCheckList.size(); i++) {
                            if (mArtists.equalsIgnoreCase("")) {
                                mArtists = "[1]All Songs|||" + mCheckList.get(i).getArtist();
                            } else {
                                mArtists += "///[1]All Songs|||" + mCheckList.get(i).getArtist();
                            }
                        }
                        new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), mArtists, mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else {
                    new TaskGetLocalArtistSongList(mCheckList, mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    private View.OnClickListener mSortingClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // The 3 passed here is also passed to the long-press menu in the adapter.
            showSortMenuDialog(getActivity(), 3);
        }
    };

    /**
     * Switches between list and grid while keeping the same item at the same offset on screen.
     */
    private View.OnClickListener mSwitchLayoutClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (null != mFastScroller && mFastScroller.getVisibility() == View.VISIBLE) {
                mFastScroller.setVisibility(View.GONE);
            }
            // The icon is set to show the layout the next tap switches to.
            if (mIsList) {
                mLayoutSwitchIcon.setImageResource(R.drawable.ic_list);
                // The first visible position and its view are read before the manager is replaced,
                // because findViewByPosition needs the old manager to still be laid out.
                int mPosFirstVisible = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                View mTopView = ((LinearLayoutManager) mLayoutManager).findViewByPosition(mPosFirstVisible);
                setRecyclerViewManager(!mIsList);
                // For example, position 12 with its top at -30 px is restored by
                // scrollToPositionWithOffset(12, -30) on the new manager. With no view found, the
                // new manager starts from its default position.
                if (mTopView != null) {
                    int mTop = mTopView.getTop();
                    mFileAdapter.notifyDataSetChanged();
                    ((GridLayoutManager) mLayoutManager).scrollToPositionWithOffset(mPosFirstVisible, mTop);
                }
            } else {
                // Mirror image of the branch above, going from grid to list.
                mLayoutSwitchIcon.setImageResource(R.drawable.ic_grid);
                int mPosFirstVisible = ((GridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                View mTopView = ((GridLayoutManager) mLayoutManager).findViewByPosition(mPosFirstVisible);
                setRecyclerViewManager(!mIsList);
                if (mTopView != null) {
                    int mTop = mTopView.getTop();
                    mFileAdapter.notifyDataSetChanged();
                    ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(mPosFirstVisible, mTop);
                }
            }
        }
    };

    /**
     * Inner adapter, so it reads the fragment's check-mode flags, mIsList, mImageLoader and sizing
     * helpers directly.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

        public ArrayList<ItemFile> list;
        /**
         * This int is separate from the fragment's boolean mIsList. getItemViewType writes it, and
         * onCreateViewHolder and the ViewHolder read it to choose the row layout.
         */
        public int mIsList = 0;
        public int mViewList = 0;
        public int mViewGrid = 1;

        public class ViewHolder extends RecyclerView.ViewHolder {

            public EllipsizingTextView mTitle, mSubtitle;
            public ImageView mMenu, mImage, mBackground, mCheckBox, mMask;
            public RelativeLayout mContent;

            public ViewHolder(View view, int viewType) {
                super(view);
                mImage = (ImageView) view.findViewById(R.id.image_icon);
                mTitle = (EllipsizingTextView) view.findViewById(R.id.text_title);
                mSubtitle = (EllipsizingTextView) view.findViewById(R.id.text_subtitle);
                mCheckBox = (ImageView) view.findViewById(R.id.image_icon_check_box);
                mContent = (RelativeLayout) view.findViewById(R.id.layout_content);
                mMenu = (ImageView) view.findViewById(R.id.image_icon_overflow);
                mBackground = (ImageView) view.findViewById(R.id.image_icon_background);
                // Only the grid item layout is looked up for a mask view, so mMask stays null in
                // list mode and onBindViewHolder touches it only for grid rows.
                if (mIsList == mViewGrid) {
                    mMask = (ImageView) view.findViewById(R.id.image_mask);
                }
            }
        }

        /**
         * The adapter keeps the caller's list, so the append in TaskGetArtistList and the check
         * flags both change the list the fragment handed in.
         */
        public FileAdapter(ArrayList<ItemFile> dataset) {
            list = dataset;
        }

        public void setList(ArrayList<ItemFile> list) {
            this.list = list;
        }

        public ArrayList<ItemFile> getList() {
            return list;
        }

        /**
         * Only checked items are flipped, so every item ends up unchecked.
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

        public void setCheckAll() {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Sets every item to the fragment's current mCheckAll, then updates the
                    // selection count shown in the title.
                    list.get(i).setChecked(mCheckAll);
                }
                notifyDataSetChanged();
                handleTitleSelectCount(list);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view;
            // Depends on getItemViewType having stored the current mode in mIsList first, which
            // RecyclerView does before it creates a holder.
            if (mIsList == mViewList) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_listartist, viewGroup, false);
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_post_artist, viewGroup, false);
            }
            final ViewHolder vhFile = new ViewHolder(view, viewType);
            // Listeners are attached once per holder, and each call reads getLayoutPosition so a
            // recycled holder acts on the item it currently shows.
            vhFile.mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showLongPressMenuDialog(getActivity(), list.get(vhFile.getLayoutPosition()), 3);
                    return true;
                }
            });
            // The overflow icon opens the same menu as a long press on the row.
            vhFile.mMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vhFile.mContent.performLongClick();
                }
            });
            vhFile.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In check mode a tap toggles selection. Outside it, a tap broadcasts a
                    // go_song navigation with the artist item attached.
                    int mPos = vhFile.getLayoutPosition();
                    ItemFile item = list.get(mPos);
                    if (mCheckMode) {
                        if (!mSingleChoiceMode) {
                            item.setChecked(!item.isChecked());
                        } else {
                            // Single-choice mode first unchecks every checked item. Tracing a tap
                            // on an already checked item: the loop unchecks it, then the next step
                            // checks it again, so it stays selected.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isChecked()) {
                                    list.get(i).setChecked(!list.get(i).isChecked());
                                    notifyItemChanged(i);
                                }
                            }
                            // Inverts the item's current checked state.
                            item.setChecked(item.isChecked() ? false : true);
                        }
                        notifyItemChanged(mPos);
                        handleTitleSelectCount(list);
                    } else {
                        // Navigation is sent as a broadcast on the "aimusic_navigate" action, with
                        // the action name and the artist item as extras.
                        Intent intent = new Intent("aimusic_navigate");
                        intent.putExtra("action", BroadcastType.ACTION.go_song.name());
                        intent.putExtra("mArtist", item);
                        getActivity().sendBroadcast(intent);
                    }
                }
            });
            return vhFile;
        }

        @Override
        public int getItemViewType(int position) {
            // Besides returning the type, it records the choice in the adapter's mIsList. A null
            // list reports the grid type.
            if (list == null) {
                mIsList = mViewGrid;
                return mViewGrid;
            } else {
                if (FragmentArtist.this.mIsList) {
                    mIsList = mViewList;
                    return mViewList;
                } else {
                    mIsList = mViewGrid;
                    return mViewGrid;
                }
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            if (list != null) {

                // Grid images are sized to the grid cell width minus 12 px, on both sides, so the
                // artwork and its background stay square.
                if (getItemViewType(position) == mViewGrid) {
                    RelativeLayout.LayoutParams params_image = new RelativeLayout.LayoutParams((getPhotoLayoutWidth(getPhotoLines()) - 12), (getPhotoLayoutWidth(getPhotoLines()) - 12));
                    viewHolder.mImage.setLayoutParams(params_image);
                    viewHolder.mBackground.setLayoutParams(params_image);
                }

                ItemFile item = list.get(position);
                // An empty artist name is shown as the localized unknown-artist string.
                viewHolder.mTitle.setText(item.getArtist().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ARTIST) : item.getArtist());
                // Online, the amount string is parsed as an integer, so a non-numeric value throws
                // NumberFormatException. For example, "5" shows 4 albums. Offline shows both the
                // album count and the song count.
                if (Global.isOnline) {
                    // subtract 'All songs' item
                    viewHolder.mSubtitle.setText(getActivity().getString(R.string.N_ALBUMS, (Integer.parseInt(item.getAmount()) - 1)));
                } else {
                    viewHolder.mSubtitle.setText(getActivity().getString(R.string.N_ALBUMS, item.getAlbumAmount()) + ", " + getActivity().getString(R.string.N_SONGS, item.getAmount()));
                }

                // Check mode hides the overflow menu. Grid rows show the mask and a check mark
                // only on checked items. List rows always show a box, switching between the
                // checked and unchecked icons.
                if (mCheckMode) {
                    if (getItemViewType(position) == mViewGrid) {
                        viewHolder.mMask.setVisibility(View.VISIBLE);
                    }
                    viewHolder.mMenu.setVisibility(View.GONE);
                    if (getItemViewType(position) == mViewGrid) {
                        if (item.isChecked()) {
                            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.mCheckBox.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                        if (item.isChecked()) {
                            viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_checked);
                        } else {
                            viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_unchecked);
                        }
                    }
                } else {
                    if (getItemViewType(position) == mViewGrid) {
                        viewHolder.mMask.setVisibility(View.GONE);
                    }
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                    viewHolder.mMenu.setVisibility(View.VISIBLE);
                }

                // The background always gets the fixed drawable URI and the artist placeholder.
                // The cover image is loaded separately below.
                mImageLoader.displayImage("drawable://2130837975", viewHolder.mBackground, setBitmapOptions(getPhotoLayoutWidth(getPhotoLines()), getPhotoLayoutWidth(getPhotoLines()), true, true, R.drawable.ic_post_artist, R.drawable.ic_post_artist, R.drawable.ic_post_artist, (mIsList == mViewGrid) ? 200 : 100));
                // When Global.checkIsOnline() reports offline, covers come from UtilGetAlbumArt
                // with the position string as a key. Otherwise they are loaded through the server
                // artwork request.
                if (!Global.checkIsOnline()) {
                    if (getItemViewType(position) == mViewList) {
                        UtilGetAlbumArt.getInstance(getActivity()).getCover(viewHolder.mImage, String.valueOf(position), item, getPhotoLayoutWidth(), null, 100);
                    } else {
                        UtilGetAlbumArt.getInstance(getActivity()).getCover(viewHolder.mImage, String.valueOf(position), item, getPhotoLayoutWidth(getPhotoLines()), null, 200, true);
                    }
                } else {
                    getAlbumArt(viewHolder.mImage, item);
                }
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        /**
         * Builds Universal Image Loader options with placeholders for loading, empty URI and
         * failure, RGB_565 decoding and a circular displayer. Caching follows the two flags.
         */
        public DisplayImageOptions setBitmapOptions(int width, int height, boolean cacheInMemory, boolean cacheOnDisk, int emptyImageId, int failedImageId, int loadingImageId, int cornerRadius) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(loadingImageId) // resource or drawable
                    .showImageForEmptyUri(emptyImageId) // resource or drawable
                    .showImageOnFail(failedImageId) // resource or drawable
                    .cacheInMemory(cacheInMemory)
                    .cacheOnDisk(cacheOnDisk)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .considerExifParams(true)
                    .displayer(new CircularBitmapDisplayer())
                    .build();
            return options;
        }

        /**
         * Replaces the fragment's shared mDisplayImageOptions on every bind, choosing list or grid
         * sizing from the adapter's mIsList.
         */
        private void getAlbumArt(ImageView view, ItemFile item) {
            try {
                if (mIsList == mViewList) {
                    mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(), true, true, R.drawable.ic_post_artist, R.drawable.ic_post_artist, R.drawable.status_loading, 100);
                } else {
                    mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(getPhotoLines()), getPhotoLayoutWidth(getPhotoLines()), true, true, R.drawable.ic_post_artist, R.drawable.ic_post_artist, R.drawable.status_loading, 200);
                }
                // An empty artwork value falls back to the fixed drawable URI instead of making a
                // server request.
                if (item.getArtwork().equalsIgnoreCase("")) {
                    mImageLoader.displayImage("drawable://2130837975", view, mDisplayImageOptions);
                } else {
                    // The artwork value is URL-encoded as UTF-8 because it is passed as a query
                    // parameter, together with the current User.sid, on the server's get_artwork
                    // request.
                    String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
                    String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid=" + User.sid + "&file=" + mArtwork;
                    mImageLoader.displayImage(uriAPI, view, mDisplayImageOptions, mAnimateFirstDisplayListener);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Online song expansion. The "///"-joined artist value goes to the parent task, and the songs
     * it returns in mList are passed to the action chosen by mAction.
     */
    private class TaskGetAlbumSongList extends CGIController.TaskGetConvertedSongList {

        private int mAction;
        private ProgressDialog mDialog;

        public TaskGetAlbumSongList(CGIController cgiController, String mValue, int mAction) {
            // Only the artist value is passed to the parent task. The action code is kept here for
            // onPostExecute.
            cgiController.super(mValue);
            this.mAction = mAction;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A blocking loading dialog covers the request. It is dismissed in onPostExecute only
            // if it is still showing.
            mDialog = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.LOADING));
        }

        @Override
        protected String doInBackground(Void... params) {
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            MediaService mService = ((MainActivity) getActivity()).getMediaService();
            // 28 and 40 play now and send the first song to PlayEventLauncher. 29 plays next. 30
            // and 39 append to the queue. 31 opens SaveToPlaylist with the song count. 1
            // downloads, and 10 deletes and then refreshes through onSwipeToRefresh.
            switch (mAction) {
                case 28:
                case 40:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                    PlayEventLauncher(mList.get(0));
                    break;

                case 29:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mList);
                    break;

                case 30:
                case 39:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mList);
                    break;

                // The playlist picker gets the number of songs found, not the number of artists.
                case 31:
                    Intent addToPlaylistIntent = new Intent();
                    addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                    addToPlaylistIntent.putExtra("size", mList.size());
                    getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                    break;

                case 1:
                    UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mList);
                    break;

                case 10:
                    UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mList, onSwipeToRefresh);
                    break;
            }

            // While still in check mode, it calls the activity's back handling after the action.
            if (mCheckMode)
                getActivity().onBackPressed();
        }
    }

    /**
     * Offline counterpart of the online song task. It collects every selected artist's files from
     * the local library and applies the same action codes.
     */
    private class TaskGetLocalArtistSongList extends AbstractAsyncTask<Void, Void, String> {

        private int mAction;
        private ProgressDialog mDialog;
        private ArrayList<ItemFile> mList = new ArrayList<ItemFile>(),
                mCheckList;

        public TaskGetLocalArtistSongList(ArrayList<ItemFile> mCheckList, int mAction) {
            this.mCheckList = mCheckList;
            this.mAction = mAction;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on the worker thread and concatenates each artist's files in selection order.
            // An artist with no files adds nothing.
            for (int i = 0; i < mCheckList.size(); i++) {
                mList.addAll(Tools.getInstance(getActivity()).getArtistFiles(mCheckList.get(i).getArtist()));
            }
            return null;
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
            MediaService mService = ((MainActivity) getActivity()).getMediaService();
            switch (mAction) {
                case 28:
                case 40:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                    PlayEventLauncher(mList.get(0));
                    break;

                case 29:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mList);
                    break;

                case 30:
                case 39:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mList);
                    break;

                case 31:
                    // Joins the song paths with "_,_" into mCheckPaths. For example, paths a and b
                    // give "a_,_b", and message 35 later appends this string to the target
                    // playlist.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == 0) {
                            mCheckPaths = mList.get(i).getPath();
                        } else {
                            mCheckPaths += "_,_" + mList.get(i).getPath();
                        }
                    }
                    Intent addToPlaylistIntent = new Intent();
                    addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                    addToPlaylistIntent.putExtra("size", mList.size());
                    getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                    break;

                case 10:
                    UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mList, onSwipeToRefresh);
                    break;
            }

            if (mCheckMode)
                getActivity().onBackPressed();
        }
    }

    /**
     * Integer messages from MainActivity are handled the same way as direct calls.
     */
    @Override
    public void mMainCommunicator(int value) {
        passDataToFragment(value);
    }

    /**
     * ItemFile messages go to the single-artist action path.
     */
    @Override
    public void mMainCommunicator(ItemFile item) {
        passDataToFragment(item);
    }
}
