/*
 * Shows a list of albums, either every album or only those in one genre, in a RecyclerView that
 * can switch between list rows and a grid, and runs the actions a user picks on those albums. When
 * Global.isOnline is set, data is loaded page by page through TaskGetAlbumList; otherwise it comes
 * from Tools, and both routes end in postList or in swapping the adapter's list. Scroll events
 * control the fast scroller, turn pull-to-refresh on and off, and request further pages. Menu
 * actions arrive as numbers through passDataToFragment, which turns check mode on or off; the
 * song-list tasks then expand the chosen albums into songs for the play queue, download, delete or
 * playlist utilities. Inherited state such as mSort, mOrder, mCheckMode, mMenuActionType and
 * mCheckPaths is shared by the listeners and the tasks.
 */
package com.velveza.aimusic.fragment.album;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.widget.LinearLayout;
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
 * Implements MainCommunicator so MainActivity can forward menu values and items through the two
 * mMainCommunicator overloads; init registers this instance with the activity.
 */
public class FragmentAlbum extends FragmentRoot implements BaseActivity.MainCommunicator {

    private View mFragmentView;

    private TextView mTitle;

    private TextView mSortType;

    private ImageView mSortTypeIcon;

    private ImageView mLayoutSwitchIcon;

    private RelativeLayout mHeader;

    public RecyclerView mRecyclerView;

    private FileAdapter mFileAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * True selects a LinearLayoutManager with list rows and false a grid; init forces true in
     * genre mode, and the adapter reads this value through getItemViewType.
     */
    private boolean mIsList = false;

    private boolean mIsSwitchingLayout = false;

    private String mGenre = null;

    /**
     * A non-null value puts the fragment in genre mode. It is set only in init, from the "mGenre"
     * argument, and every loader and title chooses between the album and genre queries on it.
     */
    private ItemFile mItem = null;

    /**************
     * ImageLoader
     *****************/
    private DisplayImageOptions mDisplayImageOptions;

    private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;

    /******************** Pull to refresh ********************/
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Reloads the whole list. It is also handed to UtilDelete as a callback, and
     * passDataToFragment calls it directly after a sort change or a reset.
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {

            if (Global.isOnline) {
                // Rounds the current count up to the next hundred so a single request covers every
                // page already shown, e.g. 250 items give (2 + 1) * 100 = 300, and 0 items give
                // 100.
                int limit = (mFileAdapter.getList().size() / 100 + 1) * 100;
                if (mItem == null)
                    new TaskGetAlbumList(CGIController.getInstance(getActivity()),
                            CGIs.ENUM_ACT_TYPE.album.name(), 4, null, 0, limit,
                            mSort, mOrder, Global.mKeyword, true).execute();
                else
                    new TaskGetAlbumList(CGIController.getInstance(getActivity()),
                            CGIs.ENUM_ACT_TYPE.genre.name(), 7, mGenre, 0, limit,
                            mSort, mOrder, Global.mKeyword, true).execute();
            } else {
                // Offline refresh keeps the current adapter and swaps only its list, so postList
                // must already have run.
                new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
    };

    /**
     * Builds a fresh adapter around the list and attaches the fast scroller; the layout switch is
     * enabled only in album mode, because genre mode always uses the list layout.
     */
    private void postList(ArrayList<ItemFile> list) {
        // set up select ui status
        mLayoutSwitchIcon.setEnabled(mItem == null ? true : false);

        mFileAdapter = new FileAdapter(list);
        mRecyclerView.setAdapter(mFileAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mFastScroller.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(onListScroll);
    }

    /**
     * Shows or hides the fast scroller, pauses image loading while the list moves, enables
     * pull-to-refresh only at the top, and starts the next page request when the end is reached.
     */
    private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {

        // Created with the fragment, so it posts to the thread that built this fragment, which is
        // the UI thread.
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

            // Image loading is paused during drags and flings and resumed once scrolling stops, so
            // covers for rows that only pass by are not fetched.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    if (recyclerView.getChildCount() == 0)
                        mFastScroller.setVisibility(View.GONE);

                    ImageLoader.getInstance().resume();

                    break;
                }
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING: {
                    // The cast also works in grid mode because GridLayoutManager extends
                    // LinearLayoutManager. When the last visible row is fully visible, the list
                    // fits or is at its end, so the scroller stays hidden.
                    if(((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition()
                            == ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition()){
                        mFastScroller.setVisibility(View.GONE);
                    }else{
                        mFastScroller.setVisibility(View.VISIBLE);
                    }

                    ImageLoader.getInstance().pause();

                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int mTop = 0;
            int mPosFirstVisible = 0;

            ScrollProgressCalculator sc = mFastScroller.getScrollProgressCalculator();
            float scrollProgress = sc != null && recyclerView != null ? sc
                    .calculateScrollProgress(recyclerView) : 0;

            // Each scroll event pushes the hide back by removing the pending runnable first, so
            // the fast scroller disappears 2000 ms after the last movement rather than 2000 ms
            // after the first.
            mHandler.removeCallbacks(run);
            mHandler.postDelayed(run, 2000);

            mFastScroller.moveHandleToPosition(scrollProgress);

            // Pull-to-refresh stays off in check mode so a pull while selecting items cannot
            // reload the list and drop the selection.
            if (mCheckMode) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                int mHeaderHeight = 0;
                int mSize;
                // GridLayoutManager is a subclass of LinearLayoutManager, so this test holds for
                // both layouts and this branch handles list and grid alike.
                if (mLayoutManager instanceof LinearLayoutManager) {
                    View mTopView = ((LinearLayoutManager) mLayoutManager).findViewByPosition(
                            ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition());
                    // Without a fully visible first row (e.g. one row taller than the screen), the
                    // swipe stays enabled.
                    if (mTopView == null) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mTop = mTopView.getTop();

                        // mHeaderHeight is 0, so the swipe is enabled only while the first fully
                        // visible row touches or sits above the top edge.
                        if (mTop <= mHeaderHeight)
                            mSwipeRefreshLayout.setEnabled(true);
                        else
                            mSwipeRefreshLayout.setEnabled(false);

                        mSize = mFileAdapter.getList().size();
                        // A new page is requested only when the count is a whole multiple of 100
                        // and the last row is fully visible. For example, 200 items with position
                        // 199 visible fetch from offset 200, while 230 items mean the server sent
                        // a short page and nothing more is asked for.
                        if (Global.isOnline && !isLoadMore
                                && (mSize - 1) == ((LinearLayoutManager) mLayoutManager)
                                .findLastCompletelyVisibleItemPosition()
                                && mSize % 100 == 0) {
                            // Set before the request starts, so the scroll events that follow
                            // cannot start a second one; onPostExecute clears it and appends
                            // instead of replacing.
                            isLoadMore = true;
                            if (mItem == null)
                                new TaskGetAlbumList(CGIController.getInstance(getActivity()),
                                        CGIs.ENUM_ACT_TYPE.album.name(), 4, null,
                                        mSize, mLimit, mSort, mOrder, Global.mKeyword, true)
                                        .execute();
                            else
                                new TaskGetAlbumList(CGIController.getInstance(getActivity()),
                                        CGIs.ENUM_ACT_TYPE.genre.name(), 7, mGenre,
                                        mSize, mLimit, mSort, mOrder, Global.mKeyword, true)
                                        .execute();
                        }


                    }
                } else {
                    mPosFirstVisible = ((GridLayoutManager) mLayoutManager)
                            .findFirstCompletelyVisibleItemPosition();
                    View mTopView = ((GridLayoutManager) mLayoutManager).findViewByPosition(mPosFirstVisible);
                    if (mTopView == null) {
                        mSwipeRefreshLayout.setEnabled(true);
                        return;
                    }
                    mTop = mTopView.getTop();
                    if (mTop <= mHeaderHeight && mPosFirstVisible == 0)
                        mSwipeRefreshLayout.setEnabled(true);
                    else
                        mSwipeRefreshLayout.setEnabled(false);

                    mSize = mFileAdapter.getList().size();
                    if (Global.isOnline
                            && (mSize - 1) == ((GridLayoutManager) mLayoutManager)
                            .findLastCompletelyVisibleItemPosition()
                            && mSize % 100 == 0) {
                        isLoadMore = true;
                        if (mItem == null)
                            new TaskGetAlbumList(CGIController.getInstance(getActivity()),
                                    CGIs.ENUM_ACT_TYPE.album.name(), 4, null,
                                    mSize, mLimit, mSort, mOrder, Global.mKeyword, true)
                                    .execute();
                        else
                            new TaskGetAlbumList(CGIController.getInstance(getActivity()),
                                    CGIs.ENUM_ACT_TYPE.genre.name(), 7, mGenre,
                                    mSize, mLimit, mSort, mOrder, Global.mKeyword, true)
                                    .execute();
                    }
                }
            }
        }

    };

    /****************
     * CGI TASK
     ******************/
    private class TaskGetAlbumList extends CGIController.TaskGetMediaList {
        /**
         * TaskGetMediaList is an inner class of CGIController, so the qualified
         * cgiController.super(...) call binds the given controller as its enclosing instance.
         */
        public TaskGetAlbumList(CGIController cgiController, String mActType, int mValueType,
                                String mValue, int mStart, int mLimit, String mSort,
                                String mOrder, String mKeyword, boolean mSkipVirtualItem) {
            cgiController.super(mActType, mValueType, mValue, mStart,
                    mLimit, mSort, mOrder, mKeyword, mSkipVirtualItem);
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
            // Three outcomes: a pending layout switch rebuilds the adapter, a page load appends to
            // the current list, and anything else either builds the first adapter or replaces the
            // list after a refresh. mList is the result list filled by the parent task.
            if (mIsSwitchingLayout) {
                mIsSwitchingLayout = false;
                postList(mList);
            } else {
                // pass result to adapter
                if (FragmentAlbum.this.isLoadMore) {
                    FragmentAlbum.this.isLoadMore = false;
                    // addAll changes the adapter's own list in place, so the setList call that
                    // follows hands back the same object and the notify redraws the appended rows.
                    mFileAdapter.getList().addAll(mList);
                    mFileAdapter.setList(mFileAdapter.getList());
                    mFileAdapter.notifyDataSetChanged();
                } else {
                    // The first load arrives before any adapter exists, so it goes through
                    // postList; later full loads reuse the adapter and keep the scroll listener
                    // and fast scroller.
                    if ((mFileAdapter == null) || (mRecyclerView.getAdapter() == null)) {
                        // new
                        postList(mList);
                    } else {
                        // swipe to refresh
                        mFileAdapter.setList(mList);
                        mFileAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Offline first load. It reads albums, or the albums of mGenre in genre mode, off the UI
     * thread and always ends in postList, which builds a new adapter.
     */
    private class TaskGetAlbum extends TaskInterface {

        ArrayList<ItemFile> mList = new ArrayList<ItemFile>();

        @Override
        protected String doInBackground(Void... params) {
            // The boolean is true only when mOrder is "0", so any other order value passes false.
            if (mItem == null)
                mList = Tools.getInstance(getActivity()).getAlbum(Global.mKeyword,
                        !mOrder.equalsIgnoreCase("0") ? false : true);
            else
                mList = Tools.getInstance(getActivity()).getGenreAlbum(Global.mKeyword,
                        mGenre,
                        !mOrder.equalsIgnoreCase("0") ? false : true);
            
            // Holds the background thread for 300 ms after the query; an interrupt only prints the
            // trace and the load still completes.
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The list is already in this task's own mList; the parent's result string is returned
            // unchanged.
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
            postList(mList);
        }
    }

    private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {
        private ArrayList<ItemFile> mList;

        @Override
        protected Void doInBackground(Void... arg0) {
            // The list is loaded on the background thread. It is swapped and redrawn in
            // onPostExecute on the UI thread, so an adapter must already exist.
            if (mItem == null)
                mList = Tools.getInstance(getActivity()).getAlbum(Global.mKeyword,
                        !mOrder.equalsIgnoreCase("0") ? false : true);
            else
                mList = Tools.getInstance(getActivity()).getGenreAlbum(
                        Global.mKeyword, mGenre,
                        !mOrder.equalsIgnoreCase("0") ? false : true);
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
     * Online: asks the server for the songs that match an album selector string, then applies
     * mAction to them once the list arrives.
     */
    private class TaskGetAlbumSongList extends CGIController.TaskGetConvertedSongList {

        private ProgressDialog mDialog;

        private int mAction;

        public TaskGetAlbumSongList(CGIController cgiController, String mValue, int mAction) {
            cgiController.super(mValue);
            this.mAction = mAction;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog blocks the screen while the request runs and is dismissed first in
            // onPostExecute, before any action is taken.
            mDialog = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.LOADING));
        }

        @Override
        protected String doInBackground(Void... params) {
            return super.doInBackground(params);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();

            // Control play queue
            MediaService mService = ((MainActivity) getActivity()).getMediaService();

            // Actions 28 and 40 play now, 29 queues the songs next, 30 and 39 append them, 1
            // downloads and 10 deletes. Any other value only dismisses the dialog and leaves check
            // mode.
            switch (mAction) {
                case 28:
                case 40:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                    // Only the first song goes to PlayEventLauncher, and only when the server
                    // returned at least one.
                    if (!mList.isEmpty())
                        PlayEventLauncher(mList.get(0));
                    break;
                case 29:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mList);
                    break;
                case 30:
                case 39:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mList);
                    break;
                case 1:
                    UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mList);
                    break;
                case 10:
                    // Passes the refresh listener so the album list can be reloaded after the
                    // files are removed.
                    UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mList,
                            onSwipeToRefresh);
                    break;
                case 31:
                    Intent addToPlaylistIntent = new Intent();
                    addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                    addToPlaylistIntent.putExtra("size", mList.size());
                    // Started on the activity, so the result for request code 3006 goes to the
                    // activity and not to this fragment; only the song count travels in the
                    // intent.
                    getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                    break;
            }

            // Leaving check mode is done through the activity's back handling once the action has
            // been dispatched.
            if (mCheckMode)
                getActivity().onBackPressed();

        }

    }

    /**
     * Offline counterpart of TaskGetAlbumSongList: it gathers the local songs of every album in
     * mCheckList and applies mAction to them.
     */
    private class TaskGetLocalAlbumSongList extends AbstractAsyncTask<Void, Void, String> {
        private ArrayList<ItemFile> mList = new ArrayList<ItemFile>();

        private ArrayList<ItemFile> mCheckList;

        private int mAction;

        private ProgressDialog mDialog;

        public TaskGetLocalAlbumSongList(ArrayList<ItemFile> mCheckList, int mAction) {
            super();
            this.mCheckList = mCheckList;
            this.mAction = mAction;
        }

        @Override
        protected String doInBackground(Void... params) {

            // In genre mode the genre's files are fetched only once, on the first album, and then
            // filtered for each checked album, instead of querying once per album.
            ArrayList<ItemFile> mGenreFiles = null;
            for (int i = 0; i < mCheckList.size(); i++) {
                if (mItem == null)
                    mList.addAll(Tools.getInstance(getActivity()).getAlbumFiles(
                            mCheckList.get(i).getAlbum()));
                else {
                    if (mGenreFiles == null)
                        mGenreFiles = Tools.getInstance(getActivity()).getAllFileWithGenre(
                                mSort,
                                mOrder,
                                mGenre);
                    // Matches album names without regard to case. For example, checked albums
                    // "Blue" and "Red" against genre files from Blue, blue and Green yield the two
                    // Blue/blue files, with nothing added for Red.
                    for (ItemFile file : mGenreFiles)
                        if (mCheckList.get(i).getAlbum().equalsIgnoreCase(file.getAlbum()))
                            mList.add(file);
                }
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
            if (mDialog != null && mDialog.isShowing())
                mDialog.dismiss();

            // Control play queue
            MediaService mService = ((MainActivity) getActivity()).getMediaService();
            switch (mAction) {
                case 28:
                case 40:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                    if (!mList.isEmpty())
                        PlayEventLauncher(mList.get(0));
                    break;
                case 29:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mList);
                    break;
                case 30:
                case 39:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mList);
                    break;
                case 10:
                    UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mList,
                            onSwipeToRefresh);
                    break;
                case 31:
                    // Joins the song paths with "_,_" into the inherited mCheckPaths, e.g. paths
                    // p1 and p2 give "p1_,_p2". The offline branch of value 35 in
                    // passDataToFragment later appends this string to the target playlist and
                    // counts its parts.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == 0)
                            mCheckPaths = mList.get(i).getPath();
                        else
                            mCheckPaths = mCheckPaths + "_,_" + mList.get(i).getPath();
                    }
                    Intent addToPlaylistIntent = new Intent();
                    addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                    addToPlaylistIntent.putExtra("size", mList.size());
                    getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                    break;
            }

            if (mCheckMode)
                getActivity().onBackPressed();
        }
    }


    /******************** RecyclerView Adapter ********************/
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

        /**
         * Integer copy of the current view type, 0 for list and 1 for grid, compared against
         * mViewList and mViewGrid. getItemViewType writes it as a side effect, and
         * onCreateViewHolder and ViewHolder read it.
         */
        public int mIsList = 0;

        public int mViewList = 0;

        public int mViewGrid = 1;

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
         * Clears only the items that are checked, then redraws every row so the check boxes
         * vanish.
         */
        public void resetCheckMode() {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked())
                        list.get(i).setChecked(!list.get(i).isChecked());
                }
                notifyDataSetChanged();
            }
        }

        public void setCheckAll() {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // The "All Songs" row is never checked, because it stands for the whole set
                    // rather than one album; every other row takes the inherited mCheckAll value.
                    if (list.get(i).getAlbum().equalsIgnoreCase("All Songs")) {
                        list.get(i).setChecked(false);
                    } else {
                        list.get(i).setChecked(mCheckAll);
                    }
                }
                notifyDataSetChanged();
                handleTitleSelectCount(list);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView mImage;

            public EllipsizingTextView mTitle;

            public EllipsizingTextView mSubtitle;

            public ImageView mCheckBox;

            public RelativeLayout mContent;

            public ImageView mMenu;

            public ImageView mMask;

            public ViewHolder(View view, final int viewType) {
                super(view);

                mImage = (ImageView) view.findViewById(R.id.image_icon);
                mTitle = (EllipsizingTextView) view.findViewById(R.id.text_title);

                mSubtitle = (EllipsizingTextView) view.findViewById(R.id.text_subtitle);
                mCheckBox = (ImageView) view.findViewById(R.id.image_icon_check_box);
                mContent = (RelativeLayout) view.findViewById(R.id.layout_content);
                mMenu = (ImageView) view.findViewById(R.id.image_icon_overflow);
                // Only the grid layout has a mask view, so mMask stays null in list mode and every
                // use of it checks for grid first.
                if (mIsList == mViewGrid)
                    mMask = (ImageView) view.findViewById(R.id.image_mask);

            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            View view;
            // The layout follows mIsList, which getItemViewType has just set for this position,
            // because RecyclerView asks for the view type before it creates a holder.
            if (mIsList == mViewList)
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.item_file_list, viewGroup, false);
            else
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.item_file_post, viewGroup, false);

            final ViewHolder vhFile = new ViewHolder(view, viewType);

            vhFile.mContent.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // getLayoutPosition is read at click time rather than captured when the holder
                    // is built, because a recycled holder ends up showing other positions.
                    showLongPressMenuDialog(getActivity(),
                            list.get(vhFile.getLayoutPosition()), 3);
                    return true;
                }
            });

            vhFile.mMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The overflow icon opens the same menu as a long press on the row.
                    vhFile.mContent.performLongClick();
                }

            });

            vhFile.mContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int mPos = vhFile.getLayoutPosition();
                    ItemFile item = list.get(mPos);

                    if (mCheckMode) {
                        if (item.getAlbum().equalsIgnoreCase("All Songs")) {
                            item.setChecked(false);
                            notifyItemChanged(mPos);
                        } else {
                            // In single-choice mode every checked row is cleared and redrawn
                            // first, so at most one stays checked; the tapped row is then flipped
                            // from its new state, which leaves it checked.
                            if (!mSingleChoiceMode) {
                                item.setChecked(!item.isChecked());
                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isChecked()) {
                                        list.get(i).setChecked(!list.get(i).isChecked());
                                        notifyItemChanged(i);
                                    }
                                }
                                item.setChecked(item.isChecked() ? false : true);
                            }
                            notifyItemChanged(mPos);
                            handleTitleSelectCount(list);
                        }
                    } else {
                        // Outside check mode a tap navigates by broadcast: an album row sends
                        // go_song with the album item, and the "All Songs" row sends go_allsong
                        // with the item under the key "mGenre".
                        Intent intent = new Intent("aimusic_navigate");
                        if (!item.getAlbum().equalsIgnoreCase("All Songs")) {
                            intent.putExtra("action",
                                    BroadcastType.ACTION.go_song.name());
                            intent.putExtra("mAlbum", item);
                        } else {
                            intent.putExtra("action", BroadcastType.ACTION.go_allsong
                                    .name());
                            intent.putExtra("mGenre", item);
                        }
                        getActivity().sendBroadcast(intent);
                    }
                }
            });

            return vhFile;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for list and 1 for grid, falling back to grid while there is no list, and
            // stores the answer in the adapter's mIsList for onCreateViewHolder and getAlbumArt.
            if (list == null)
                return mIsList = mViewGrid;
            else
                return mIsList = FragmentAlbum.this.mIsList ? mViewList
                        : mViewGrid;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            if (list != null) {
                // For grid layout
                if (getItemViewType(position) == mViewGrid) {
                    // Grid tiles are square: width and height both use the cell width for the
                    // current number of columns.
                    LinearLayout.LayoutParams params_image = new LinearLayout.LayoutParams(
                            getPhotoLayoutWidth(getPhotoLines()),
                            getPhotoLayoutWidth(getPhotoLines()));

                    viewHolder.mImage.setLayoutParams(params_image);
                }

                final ItemFile item = list.get(position);

                // The "All Songs" row is matched by its album text and shown with a translated
                // title and no subtitle.
                if (item.getAlbum().equalsIgnoreCase("All Songs")) {
                    viewHolder.mTitle.setText(getActivity().getString(R.string.ALL_SONG));
                    viewHolder.mSubtitle.setVisibility(View.GONE);
                } else {
                    // An empty album or artist string is shown as the unknown-album or
                    // unknown-artist text.
                    viewHolder.mTitle.setText(item.getAlbum().equalsIgnoreCase("") ? getActivity()
                            .getString(R.string.UNKNOWN_ALBUM) : item.getAlbum());
                    viewHolder.mSubtitle.setText(item.getArtist().equalsIgnoreCase("") ? getActivity()
                            .getString(R.string.UNKNOWN_ARTIST) : item.getArtist());
                    viewHolder.mSubtitle.setVisibility(View.VISIBLE);
                }

                // The "All Songs" row hides its check box and menu with INVISIBLE, which keeps
                // their space, while other rows trade the menu for a check box and, in grid mode,
                // show the mask.
                if (mCheckMode) {
                    if (item.getAlbum().equalsIgnoreCase("All Songs")) {
                        viewHolder.mCheckBox.setVisibility(View.INVISIBLE);
                        viewHolder.mMenu.setVisibility(View.INVISIBLE);
                    } else {
                        if (getItemViewType(position) == mViewGrid)
                            viewHolder.mMask.setVisibility(View.VISIBLE);
                        viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                        viewHolder.mMenu.setVisibility(View.GONE);
                        if (mCheckMode) {
                            if (item.isChecked())
                                viewHolder.mCheckBox.setImageResource(getItemViewType(position) == mViewList ?
                                        R.drawable.ic_file_checked : R.drawable.ic_file_checked);
                            else
                                viewHolder.mCheckBox.setImageResource(getItemViewType(position) == mViewList ?
                                        R.drawable.ic_file_unchecked : R.drawable.ic_file_unchecked);
                        }
                    }
                } else {
                    if (getItemViewType(position) == mViewGrid)
                        viewHolder.mMask.setVisibility(View.GONE);
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                    viewHolder.mMenu.setVisibility(View.VISIBLE);
                }

                // Thumbnail process
                if (!Global.checkIsOnline()) {
                    if (!item.getAlbum().equalsIgnoreCase("All Songs"))
                        if (getItemViewType(position) == mViewList)
                            UtilGetAlbumArt.getInstance(getActivity()).getCover(
                                    viewHolder.mImage,
                                    String.valueOf(position), item, getPhotoLayoutWidth());
                        else
                            UtilGetAlbumArt.getInstance(getActivity()).getCover(
                                    viewHolder.mImage,
                                    String.valueOf(position),
                                    item, getPhotoLayoutWidth(getPhotoLines()));
                    else
                        viewHolder.mImage.setImageResource(R.drawable.status_unknown_press);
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
         * Rebuilds the shared display options at the size of the current layout, then shows the
         * placeholder for an empty artwork value or loads the server artwork through the image
         * loader.
         */
        private void getAlbumArt(ImageView view, ItemFile item) {
            String uriAPI = "";
            try {
                if (mIsList == mViewList) {
                    mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),
                            getPhotoLayoutWidth(),
                            true, true,
                            R.drawable.status_unknown_press,
                            R.drawable.status_unknown_press,
                            R.drawable.status_loading);
                } else {
                    mDisplayImageOptions = setBitmapOptions(
                            getPhotoLayoutWidth(getPhotoLines()),
                            getPhotoLayoutWidth(getPhotoLines()),
                            true, true,
                            R.drawable.status_unknown_press,
                            R.drawable.status_unknown_press,
                            R.drawable.status_loading);
                }

                if (item.getArtwork().equalsIgnoreCase(""))
                    view.setImageResource(R.drawable.status_unknown_press);
                else {
                    // The artwork value is URL-encoded as UTF-8 so it fits in the query string
                    // with the session id.
                    String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
                    uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act="
                            + "get_artwork" + "&sid=" + User.sid
                            + "&file=" + mArtwork;

                    mImageLoader.displayImage(uriAPI, view, mDisplayImageOptions,
                            mAnimateFirstDisplayListener);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

    }

    /********************
     * View initializer
     ********************/
    private void findViews(View view) {
        // The footer views belong to the inherited footer action bar; value 2011 in
        // passDataToFragment calls this again to look the views up once more.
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

    /**
     * Must run after init, which sets mItem, mGenre and mIsList. In genre mode the title becomes
     * the type label plus the genre name, with the unknown-genre text for an empty name.
     */
    private void setViews() {
        mTitle.setText(mItem == null ? getActivity().getString(R.string.DRAWER_ALBUM) :
                getActivity().getString(R.string.TYPE) + ">" +
                        (mGenre.equalsIgnoreCase("") ? this.getString(R.string.UNKNOWN_GENRE) : mGenre));

        setRecyclerViewManager(mIsList);

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);

        mFooterActionContent.setOnClickListener(mOnClickListener);

        updateSortView(mSortType, mSortTypeIcon, CGIs.ENUM_SORT.album.name(), mOrder);

        mSortType.setOnClickListener(mSortingClickListener);
        mSortTypeIcon.setOnClickListener(mSortingClickListener);
        mLayoutSwitchIcon.setOnClickListener(mSwitchLayoutClickListener);

        // Genre mode always uses the list layout, so the switch icon is hidden there.
        if (mItem != null) {
            mLayoutSwitchIcon.setVisibility(View.GONE);
        }
    }

    private android.view.View.OnClickListener mSortingClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showSortMenuDialog(getActivity(), 3);
        }
    };

    /**
     * Switches between list and grid in album mode while keeping the reading position: it records
     * the first visible position and that row's top offset, installs the other layout manager,
     * then scrolls back to the same position and offset.
     */
    private android.view.View.OnClickListener mSwitchLayoutClickListener = new android.view.View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mFastScroller != null && mFastScroller.getVisibility() == View.VISIBLE)
                mFastScroller.setVisibility(View.GONE);

            if (mItem == null) {
                if (mIsList) {
                    mLayoutSwitchIcon.setImageResource(R.drawable.ic_list);
                    int mPosFirstVisible = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                    View mTopView = ((LinearLayoutManager) mLayoutManager).findViewByPosition(mPosFirstVisible);
                    setRecyclerViewManager(mIsList ? false : true);
                    if (mTopView != null) {
                        int mTop = mTopView.getTop();
                        // The full notify makes getItemViewType answer with the new type, so rows
                        // are rebuilt from the other item layout.
                        mFileAdapter.notifyDataSetChanged();
                        ((GridLayoutManager) mLayoutManager).scrollToPositionWithOffset(mPosFirstVisible, mTop);
                    }
                } else {
                    mLayoutSwitchIcon.setImageResource(R.drawable.ic_grid);
                    int mPosFirstVisible = ((GridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                    View mTopView = ((GridLayoutManager) mLayoutManager).findViewByPosition(mPosFirstVisible);
                    setRecyclerViewManager(mIsList ? false : true);
                    if (mTopView != null) {
                        int mTop = mTopView.getTop();
                        mFileAdapter.notifyDataSetChanged();
                        ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(mPosFirstVisible, mTop);
                    }
                }
            }
        }
    };

    /**
     * The grid's column count comes from getPhotoLines, and onConfigurationChanged updates it
     * after the screen changes.
     */
    private void setRecyclerViewManager(boolean isList) {
        mIsList = isList;
        if (mIsList) {
            mLayoutManager = new LinearLayoutManager(getActivity());
        } else {
            mLayoutManager = new GridLayoutManager(getActivity(), getPhotoLines());
        }

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Initial load: online it requests a page from mStart with size mLimit, offline it runs
     * TaskGetAlbum on the thread pool.
     */
    private void setListView() {
        if (Global.isOnline) {
            if (mItem == null)
                new TaskGetAlbumList(CGIController.getInstance(getActivity()),
                        CGIs.ENUM_ACT_TYPE.album.name(), 4, null, mStart,
                        mLimit, mSort, mOrder, Global.mKeyword, true).execute();
            else
                new TaskGetAlbumList(CGIController.getInstance(getActivity()),
                        CGIs.ENUM_ACT_TYPE.genre.name(), 7, mGenre,
                        mStart, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
        } else
            new TaskGetAlbum().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /******************** Lifecycle ********************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.layout_albumlist, container, false);
        findViews(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: init sets the genre state and image options, setViews installs the
        // layout manager and refresh listener, and only then can setListView deliver a list to
        // postList.
        super.onActivityCreated(savedInstanceState);
        init();
        setViews();
        setListView();
    }

    @Override
    protected void init() {
        super.init();

        // These default options use the list cover size; getAlbumArt replaces them with the size
        // of the layout in use before each load.
        mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(),
                true, true,
                R.drawable.status_unknown_press,
                R.drawable.status_unknown_press,
                R.drawable.status_loading);

        mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();

        // set mainCommunicator to MainUI
        ((MainActivity) getActivity()).mMainCommunicator = this;

        // A genre argument holds the genre ItemFile; its genre string drives every genre query,
        // and the list layout is forced.
        if (getArguments() != null && getArguments().containsKey("mGenre")) {
            mItem = (ItemFile) getArguments().getSerializable("mGenre");
            mGenre = mItem.getGenre();
            mIsList = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the grid depends on the screen width, so only its column count is recalculated and
        // the rows rebound.
        if (!mIsList) {
            ((GridLayoutManager) mLayoutManager).setSpanCount(getPhotoLines());
            mFileAdapter.notifyDataSetChanged();
        }

    }

    /********************
     * Communicator
     ********************/
    @Override
    public void mMainCommunicator(int value) {
        // Both communicator overloads forward straight to passDataToFragment, so messages from
        // MainActivity and direct calls take the same route.
        passDataToFragment(value);
    }

    @Override
    public void mMainCommunicator(ItemFile item) {
        passDataToFragment(item);
    }

    /**
     * Applies the current mMenuActionType to a single album picked from a menu, then leaves check
     * mode and shows the header again.
     */
    @Override
    public void passDataToFragment(ItemFile item) {
        super.passDataToFragment(item);
        ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
        // For the "All Songs" row every album from index 1 onward is taken, which relies on that
        // row being at index 0.
        if (item.getAlbum().equalsIgnoreCase("All Songs")) {
            for (int i = 1; i < mFileAdapter.getList().size(); i++)
                mCheckList.add(mFileAdapter.getList().get(i));
        } else
            mCheckList.add(item);

        switch (mMenuActionType) {
            case 1:
            case 6:
            case 10:
            case 28:
            case 29:
            case 30:
                if (Global.isOnline) {
                    // Online, the "All Songs" row builds a selector from mGenre, and an album
                    // builds a selector of the form "[3]" plus album, "|||" and artist.
                    if (item.getAlbum().equalsIgnoreCase("All Songs"))
                        new TaskGetAlbumSongList(CGIController.getInstance(getActivity()),
                                mGenre + "|||All Songs|||aa_rl_tb_iu_sm_t",
                                mMenuActionType)
                                .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        new TaskGetAlbumSongList(CGIController.getInstance(getActivity()),
                                "[3]" + item.getAlbum() + "|||" + item.getArtist(), mMenuActionType)
                                .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new TaskGetLocalAlbumSongList(mCheckList, mMenuActionType)
                            .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }

                break;
            case 31:
                if (Global.isOnline) {
                    // Saved without the "[3]" prefix; value 35 in passDataToFragment adds it when
                    // it finds mCheckPaths non-empty.
                    mCheckPaths = item.getAlbum() + "|||" + item.getArtist();
                    Intent addToPlaylistIntent = new Intent();
                    addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                    addToPlaylistIntent.putExtra("size", 1);
                    getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                } else {
                    new TaskGetLocalAlbumSongList(mCheckList, mMenuActionType)
                            .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
        }
        // The selection state is reset in any case, including action values with no case here.
        setCheckMode(false);
        setSingleChoiceMode(false);
        mFileAdapter.resetCheckMode();
        mSwipeRefreshLayout.setEnabled(true);
        mHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void passDataToFragment(int value) {
        super.passDataToFragment(value);

        // 2012 re-reads the sort state into the header and reloads through the refresh listener.
        if (value == 2012) {
            updateSortView(mSortType, mSortTypeIcon, CGIs.ENUM_SORT.album.name(), mOrder);
            onSwipeToRefresh.onRefresh();
        } else {

            if (mCheckMode) {
                // In check mode, 7 toggles select-all and returns without changing
                // mMenuActionType. Any value other than 35 or 38 leaves check mode, restoring the
                // toolbar text, header and swipe.
                if (value == 7) {
                    setCheckAll(!mCheckAll);
                    mFileAdapter.setCheckAll();
                    return;
                } else if (value != 35 && value != 38) {
                    ((MainActivity) getActivity()).setToolbarTitle(getActivity().getString(R.string.app_name));
                    ((MainActivity) getActivity()).setToolbarSubTitle("");
                    mHeader.setVisibility(View.VISIBLE);
                    setCheckMode(false);
                    setSingleChoiceMode(false);
                    mFileAdapter.resetCheckMode();
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }

            // Stored before the switch so the tasks and footerAction later apply the last
            // requested action.
            mMenuActionType = value;
            setFooterActionBarType(value);

            // The first group only enters multi-select check mode: header hidden, swipe off, rows
            // redrawn with check boxes. The action runs later from footerAction or from
            // passDataToFragment(ItemFile).
            switch (value) {
                case 28:
                case 29:
                case 30:
                case 1:
                case 6:
                case 31:
                case 10:
                    ((MainActivity) getActivity()).setToolbarColor(R.color.primary_color);
                    mHeader.setVisibility(View.GONE);

                    setCheckMode(true);
                    setSingleChoiceMode(false);
                    if (mFileAdapter != null)
                        mFileAdapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setEnabled(false);
                    break;
                case 33:
                    // Clears the shown list first so no stale rows appear while the reload runs;
                    // offline it reloads through TaskRefresh, which reuses this adapter.
                    mFileAdapter.setList(null);
                    mFileAdapter.notifyDataSetChanged();
                    if (Global.isOnline) {
                        if (mItem == null)
                            new TaskGetAlbumList(CGIController.getInstance(getActivity()),
                                    CGIs.ENUM_ACT_TYPE.album.name(), 4, null, mStart,
                                    mLimit, mSort, mOrder, Global.mKeyword, true)
                                    .execute();
                        else
                            new TaskGetAlbumList(CGIController.getInstance(getActivity()),
                                    CGIs.ENUM_ACT_TYPE.genre.name(), 7, mGenre,
                                    mStart, mLimit, mSort, mOrder, Global.mKeyword, true)
                                    .execute();
                    } else
                        onSwipeToRefresh.onRefresh();
                    break;
                case 39:
                case 40:
                    // Applies the action to every row in the adapter, not only the checked ones,
                    // joining the selectors with "///" online or gathering local songs offline.
                    ArrayList<ItemFile> mAllCheckList = mFileAdapter.getList();
                    if (Global.isOnline) {
                        if (mMenuActionType == 31) {
                            Intent addToPlaylistIntent = new Intent();
                            addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                            addToPlaylistIntent.putExtra("size", 1);
                            getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                        } else {
                            String mAlbums = "";
                            for (int i = 0; i < mAllCheckList.size(); i++) {
                                if (mAlbums.equalsIgnoreCase(""))
                                    mAlbums = "[3]" + mAllCheckList.get(i).getAlbum()
                                            + "|||" + mAllCheckList.get(i).getArtist();
                                else
                                    mAlbums = mAlbums + "///[3]"
                                            + mAllCheckList.get(i).getAlbum()
                                            + "|||" + mAllCheckList.get(i).getArtist();
                            }
                            new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), mAlbums, mMenuActionType)
                                    .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    } else {
                        new TaskGetLocalAlbumSongList(mAllCheckList, mMenuActionType)
                                .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                case 35:
                    int size = 1;
                    if (Global.isOnline) {
                        // A non-empty mCheckPaths comes from the single-album branch of value 31
                        // and gets the "[3]" prefix. Otherwise the checked rows are joined, e.g.
                        // albums A by x and B by y give "[3]A|||x///[3]B|||y" with size 2.
                        if (!mCheckPaths.equalsIgnoreCase("")) {
                            mCheckPaths = "[3]" + mCheckPaths;
                        } else {
                            ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
                            ArrayList<ItemFile> list = mFileAdapter.getList();
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isChecked()) {
                                    mCheckList.add(list.get(i));
                                }
                            }
                            for (int i = 0; i < mCheckList.size(); i++) {
                                if (i == 0)
                                    mCheckPaths = "[3]" + mCheckList.get(i).getAlbum()
                                            + "|||" + mCheckList.get(i).getArtist();
                                else
                                    mCheckPaths = mCheckPaths
                                            + "///[3]" + mCheckList.get(i).getAlbum()
                                            + "|||" + mCheckList.get(i).getArtist();
                            }
                            size = mCheckList.size();
                        }

                        Global.mTargetPlaylist
                                .setPPaths(mCheckPaths);
                        // Cleared once the paths are copied into the playlist, so the next insert
                        // starts from an empty selection.
                        mCheckPaths = "";
                        new TaskInsertToPlaylist(CGIController.getInstance(getActivity()), getActivity(),
                                Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        // Offline, the new "_,_"-joined paths are added after the playlist's
                        // existing ones, and the size is the number of new parts, e.g. "p1_,_p2"
                        // gives 2.
                        String mPaths = Global.mTargetPlaylist.getPPaths();
                        if (mPaths != null && mPaths.length() > 0)
                            mPaths = mPaths + "_,_" + mCheckPaths;
                        else
                            mPaths = mCheckPaths;
                        size = mCheckPaths.split("_,_").length;

                        mCheckPaths = "";

                        Global.mTargetPlaylist.setPPaths(mPaths);
                        new TaskSavePlaylistOffline(CGIController.getInstance(getActivity()), getActivity(),
                                Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    if (mCheckMode)
                        getActivity().onBackPressed();
                    break;
                // 2011 looks up the view references again from the stored fragment view.
                case 2011:
                    findViews(mFragmentView);
                    break;
            }
        }
    }

    /**
     * Runs the chosen action on the checked rows; with nothing checked it does nothing.
     */
    @Override
    protected void footerAction() {
        super.footerAction();
        ArrayList<ItemFile> list = mFileAdapter.getList();
        ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked()) {
                    mCheckList.add(list.get(i));
                }
            }
            if (mCheckList.size() != 0) {
                if (Global.isOnline) {
                    if (mMenuActionType == 31) {
                        Intent addToPlaylistIntent = new Intent();
                        addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                        // This path always sends size 1 to the playlist screen, whatever the
                        // number of checked albums.
                        addToPlaylistIntent.putExtra("size", 1);
                        getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                    } else {
                        String mAlbums = "";
                        for (int i = 0; i < mCheckList.size(); i++) {
                            if (mAlbums.equalsIgnoreCase(""))
                                mAlbums = "[3]" + mCheckList.get(i).getAlbum() + "|||"
                                        + mCheckList.get(i).getArtist();
                            else
                                mAlbums = mAlbums + "///[3]"
                                        + mCheckList.get(i).getAlbum() + "|||"
                                        + mCheckList.get(i).getArtist();
                        }
                        // The checked albums are joined into one "///"-separated selector, so a
                        // single server request returns the songs of all of them.
                        new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), mAlbums, mMenuActionType)
                                .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else {
                    new TaskGetLocalAlbumSongList(mCheckList, mMenuActionType)
                            .executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }
}
