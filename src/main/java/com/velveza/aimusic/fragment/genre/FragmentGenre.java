/*
 * Shows the library's genres as a grid of artwork cards that can be refreshed with a pull-down
 * gesture and, when online, loaded in pages as the user scrolls. The calls must run in a fixed
 * order. onCreateView looks up the views. onActivityCreated then builds the image options,
 * registers this fragment with MainActivity, installs the grid layout manager and starts the first
 * load. Online lists come from a server request task and offline lists come from a local query
 * through Tools; each hands its result to postList or to the existing FileAdapter. The scroll
 * listener sets the shared isLoadMore flag, which tells the server task's completion handler to
 * append a page instead of replacing the list.
 */
package com.velveza.aimusic.fragment.genre;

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

import com.velveza.aimusic.BaseActivity;
import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.fragment.home.FragmentRoot;
import com.velveza.aimusic.recyclerview.fastscroller.CustomRecyclerViewFastScroller;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilGetAlbumArt;
import com.velveza.aimusic.utilities.UtilImageBlur;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.EllipsizingTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import xyz.danoz.recyclerviewfastscroller.calculation.progress.ScrollProgressCalculator;

public class FragmentGenre extends FragmentRoot implements BaseActivity.MainCommunicator {

    /**
     * Static so the static DisplayListener can reach it; it stays null until init runs on some
     * instance of this fragment.
     */
    private static UtilImageBlur mUtilImageBlur;

    private View mFragmentView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public RecyclerView mRecyclerView;
    private FileAdapter mFileAdapter;
    /**
     * Once setRecyclerViewManager runs, this is always a GridLayoutManager. GridLayoutManager
     * extends LinearLayoutManager, so the casts to either type elsewhere in this class succeed.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;
    /**
     * Starts as the defaults built in init; getAlbumArt overwrites it on every online bind.
     */
    private DisplayImageOptions mDisplayImageOptions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.layout_genrelist, container, false);

        // The view fields are filled here, before onActivityCreated uses them in setViews and the
        // load tasks.
        findViews(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setViews();
        setListView();
    }

    /**
     * The host activity must be a MainActivity; the cast at the end throws otherwise. After this,
     * the activity forwards int values through mMainCommunicator into passDataToFragment.
     */
    @Override
    protected void init() {
        super.init();
        mUtilImageBlur = UtilImageBlur.getInstance(getActivity());
        mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(), true, true,
                R.drawable.ic_genre_default_post,
                R.drawable.ic_genre_default_post,
                R.drawable.status_loading);

        ((MainActivity) getActivity()).mMainCommunicator = this;
    }

    /**
     * Assumes setViews has already installed the GridLayoutManager. Rebinding with
     * notifyDataSetChanged makes onBindViewHolder resize every square image for the new column
     * count.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recalculate the grid columns for the new configuration
        ((GridLayoutManager) mLayoutManager).setSpanCount(getPhotoLines());
        if (mFileAdapter != null) {
            mFileAdapter.notifyDataSetChanged();
        }
    }

    private void findViews(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.main_list);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        // mFastScroller is inherited from FragmentRoot. Calling findViews again with the same root
        // view, as value 2011 does, re-reads these references.
        mFastScroller = (CustomRecyclerViewFastScroller) v.findViewById(R.id.recycler_view_fast_scroller);
    }

    private void setViews() {

        setRecyclerViewManager(false);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
    }

    private void setRecyclerViewManager(boolean isList) {
        // The column count comes from getPhotoLines; onConfigurationChanged later updates it on
        // this same manager instead of creating a new one.
        mLayoutManager = new GridLayoutManager(getActivity(), getPhotoLines());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void setListView() {
        // Online, the request starts at mStart with mLimit items, using the fragment's sort, order
        // and Global.mKeyword. Offline, the local query uses the same keyword and runs on the
        // thread pool executor rather than the serial default.
        if (Global.isOnline) {
            new TaskGetGenreList(CGIController.getInstance(getActivity()),
                    CGIs.ENUM_ACT_TYPE.genre.name(),
                    4,
                    null,
                    mStart,
                    mLimit,
                    mSort,
                    mOrder,
                    Global.mKeyword,
                    true).execute();
        } else {
            new TaskGetGenre().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Builds a new adapter around the given list, so any earlier adapter and its list are dropped.
     * It then attaches the fast scroller to the list and registers the scroll listener.
     */
    private void postList(final ArrayList<ItemFile> list) {
        mFileAdapter = new FileAdapter(list);
        mRecyclerView.setAdapter(mFileAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFastScroller.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(onListScroll);
    }

    private class TaskGetGenre extends TaskInterface {
        /**
         * Filled on the background thread and read in onPostExecute on the UI thread.
         */
        ArrayList<ItemFile> mList = new ArrayList<ItemFile>();

        @Override
        protected String doInBackground(Void... unused) {

            mList = Tools.getInstance(getActivity()).getGenre(Global.mKeyword);

            try {
                // Holds the result for at least 300 ms after the local query returns, before
                // onPostExecute shows it.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return super.doInBackground(unused);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // post queues the change on the view's UI message queue, so it runs after the work
            // already waiting there instead of immediately.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            // Always goes through postList, so each offline load replaces the adapter instead of
            // reusing it.
            postList(mList);
        }
    }

    private class TaskGetGenreList extends CGIController.TaskGetMediaList {

        public TaskGetGenreList(CGIController cgiController, String mActType, int mValueType, String mValue, int mStart, int mLimit, String mSort, String mOrder, String mKeyword, boolean mSkipVirtualItem) {
            // TaskGetMediaList is an inner class of CGIController, so its constructor needs an
            // enclosing instance. The qualified form cgiController.super supplies that instance.
            cgiController.super(mActType, mValueType, mValue, mStart, mLimit, mSort, mOrder, mKeyword, mSkipVirtualItem);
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

            // The scroll listener sets isLoadMore just before it requests the next page. For
            // example, 100 cards shown plus a page of 40 gives 140; 140 is not a multiple of 100,
            // so scrolling will not request another page.
            if (isLoadMore) {
                isLoadMore = false;

                // This branch requires an existing adapter with a non-null list, because the page
                // is appended to that list in place.
                mFileAdapter.getList().addAll(mList);
                mFileAdapter.setList(mFileAdapter.getList());
                mFileAdapter.notifyDataSetChanged();
            } else {

                // A new adapter is built only when none exists or none is attached. Otherwise the
                // list is swapped in so the current adapter and its scroll listener stay in place.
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
     * Offline refresh: re-runs the local genre query and swaps the result into the existing
     * adapter, so mFileAdapter must already exist when this task finishes.
     */
    private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {
        ArrayList<ItemFile> mList;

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
        protected Void doInBackground(Void... unused) {
            mList = Tools.getInstance(getActivity()).getGenre(Global.mKeyword);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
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

    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Global.isOnline) {
                // Rounds the current count up to the next multiple of 100, so one request from
                // position 0 reloads everything already paged in. For example, 150 items gives (1
                // + 1) * 100 = 200, and 200 items gives (2 + 1) * 100 = 300. This needs a non-null
                // adapter list.
                int mLimit = ((mFileAdapter.getList().size() / 100) + 1) * 100;

                new TaskGetGenreList(CGIController.getInstance(getActivity()),
                        CGIs.ENUM_ACT_TYPE.genre.name(),
                        4,
                        null,
                        0,
                        mLimit,
                        mSort,
                        mOrder,
                        Global.mKeyword,
                        true).execute();
            } else {
                new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {
        // This handler hides the fast scroller 2 seconds after the last scroll event.
        final Handler mHandler = new Handler();
        final Runnable run = new Runnable() {

            @Override
            public void run() {
                mFastScroller.setVisibility(View.GONE);
            }
        };

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Image loading is paused while the list is dragged or settling and resumed when it
            // goes idle, so decoding does not compete with scrolling.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (recyclerView.getChildCount() == 0) {
                        mFastScroller.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().resume();
                    break;
                // The scroller is hidden whenever the last visible item is also fully visible, for
                // example at the end of the list or when every card fits on screen.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // check if fully visible
                    if (((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition() == (((LinearLayoutManager) mLayoutManager))
                            .findLastVisibleItemPosition()) {
                        // Dont display FastScroller
                        mFastScroller.setVisibility(View.GONE);
                    } else {

                        mFastScroller.setVisibility(View.VISIBLE);
                    }
                    ImageLoader.getInstance().pause();
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // If there is no progress calculator, progress stays 0 and the handle is moved to the
            // top.
            float currentProgress = 0f;
            final ScrollProgressCalculator currentScrollProgressCalculator = mFastScroller.getScrollProgressCalculator();

            if (currentScrollProgressCalculator != null && (recyclerView != null)) {
                currentProgress = currentScrollProgressCalculator.calculateScrollProgress(recyclerView);
            }

            // Removing and re-posting on every scroll event restarts the countdown, so the
            // scroller hides 2 seconds after the last movement.
            mHandler.removeCallbacks(run);

            mHandler.postDelayed(run, 2000);

            mFastScroller.moveHandleToPosition(currentProgress);

            // When check mode (mCheckMode, inherited) is on, pull-to-refresh stays disabled for as
            // long as scrolling goes on.
            if (mCheckMode) {
                mSwipeRefreshLayout.setEnabled(false);
            } else if (mLayoutManager instanceof LinearLayoutManager) {

                // Pull-to-refresh is enabled when no view is found for the first fully visible
                // position, or when that view's top is at or above the list's top edge.
                View mView = (((LinearLayoutManager) mLayoutManager)).findViewByPosition(((LinearLayoutManager) mLayoutManager)
                        .findFirstCompletelyVisibleItemPosition());

                if (mView == null) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    int mTop = mView.getTop();
                    if (mTop <= 0) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mSwipeRefreshLayout.setEnabled(false);
                    }

                    // Reads the adapter's list directly, so it must be non-null while scrolling.
                    int mListSize = mFileAdapter.getList().size();

                    // Load the next page once the last item of a full page is visible
                    if (Global.isOnline) {
                        if ((mListSize - 1) == (((LinearLayoutManager) mLayoutManager)).findLastCompletelyVisibleItemPosition()) {

                            // A page is requested only when the count is a multiple of 100 and no
                            // page load is in flight. For example, at 200 items with index 199
                            // fully visible, the request starts at 200; at 150 items nothing is
                            // requested.
                            if ((mListSize % 100) == 0 && !isLoadMore) {
                                isLoadMore = true;
                                new TaskGetGenreList(CGIController.getInstance(getActivity()),
                                        CGIs.ENUM_ACT_TYPE.genre.name(),
                                        4,
                                        null,
                                        mListSize,
                                        mLimit,
                                        mSort,
                                        mOrder,
                                        Global.mKeyword,
                                        true).execute();
                            }
                        }
                    }
                }
            } else {
                int mFirstVisiblePosition = ((GridLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
                int mTop = ((GridLayoutManager) mLayoutManager).findViewByPosition(mFirstVisiblePosition).getTop();

                if (mTop <= 0 && mFirstVisiblePosition == 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }

                int mListSize = mFileAdapter.getList().size();

                if (Global.isOnline) {
                    if ((mListSize - 1) == (((GridLayoutManager) mLayoutManager)).findLastCompletelyVisibleItemPosition()) {

                        if ((mListSize % 100) == 0) {
                            isLoadMore = true;
                            new TaskGetGenreList(CGIController.getInstance(getActivity()),
                                    CGIs.ENUM_ACT_TYPE.genre.name(),
                                    4,
                                    null,
                                    mListSize,
                                    mLimit,
                                    mSort,
                                    mOrder,
                                    Global.mKeyword,
                                    true).execute();
                        }
                    }
                }
            }
        }
    };

    @Override
    public void passDataToFragment(int value) {
        super.passDataToFragment(value);

        switch (value) {

            // Clears the grid, then reloads it. Online, the request starts at mStart with an empty
            // keyword. Offline, the refresh listener starts TaskRefresh, which queries with
            // Global.mKeyword.
            case 33: {
                //Reset adapter
                mFileAdapter.setList(null);
                mFileAdapter.notifyDataSetChanged();

                if (Global.isOnline) {
                    new TaskGetGenreList(CGIController.getInstance(getActivity()),
                            CGIs.ENUM_ACT_TYPE.genre.name(),
                            4,
                            null,
                            mStart,
                            mLimit,
                            mSort,
                            mOrder,
                            "",
                            true).execute();
                } else {
                    // Only the offline branch of onRefresh is reached here, and that branch does
                    // not read the adapter list, which is now null.
                    onSwipeToRefresh.onRefresh();
                }
            }
            break;

            case 2011: {
                // Re-reads the view references from the stored root view.
                findViews(mFragmentView);

            }
            break;
        }
    }

    @Override
    public void mMainCommunicator(int value) {
        passDataToFragment(value);
    }

    @Override
    public void mMainCommunicator(ItemFile item) {
    }

    /**
     * Keeps the list reference it is given without copying it. setList only swaps the reference,
     * so callers must call notifyDataSetChanged afterwards. A null list gives a count of 0, and
     * binding does nothing.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

        /**
         * mViewList (0) and mViewGrid (1) are the view type codes; mIsList records the type most
         * recently returned.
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
            return this.list;
        }

        /**
         * The click handler reads the position when the click happens, through getLayoutPosition,
         * so it stays correct after the holder is recycled or rebound.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v;

            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_post_genre, viewGroup, false);
            final ViewHolder vhFile = new ViewHolder(v, i);

            vhFile.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int mPos = vhFile.getLayoutPosition();
                    ItemFile item = list.get(mPos);

                    // The genre item goes into the extras under "mGenre". This putExtra overload
                    // accepts only Serializable or Parcelable values, so ItemFile must be one of
                    // those.
                    Intent mIntent = new Intent("aimusic_navigate");
                    mIntent.putExtra("action", BroadcastType.ACTION.go_album.name());
                    mIntent.putExtra("mGenre", item);
                    getActivity().sendBroadcast(mIntent);
                }
            });

            return vhFile;
        }

        @Override
        public int getItemViewType(int position) {
            // Both branches return mViewGrid, so every item is type 1 and onBindViewHolder always
            // applies the square sizing.
            int mType = 0;
            if (list == null) {
                mType = (mIsList = mViewGrid);
            } else {
                mType = (mIsList = mViewGrid);
            }
            return mType;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            if (list != null) {
                if (getItemViewType(i) == mViewGrid) {
                    // The image becomes a square whose side is getPhotoLayoutWidth for the current
                    // column count.
                    RelativeLayout.LayoutParams params_image = new RelativeLayout.LayoutParams(getPhotoLayoutWidth(getPhotoLines()), getPhotoLayoutWidth(getPhotoLines()));
                    viewHolder.mImage.setLayoutParams(params_image);
                }
                final ItemFile item = list.get(i);

                // An empty genre shows as the localized unknown-genre text, but the item's own
                // genre stays empty.
                String mGenre = (item.getGenre().equalsIgnoreCase("")) ? getActivity().getString(R.string.UNKNOWN_GENRE) : item.getGenre();

                viewHolder.mTitle.setText(mGenre);

                viewHolder.mMask.setVisibility(View.VISIBLE);

                // This changes the shared ItemFile, so the item carried by a later click has a
                // title. When the genre is also empty, the title stays empty.
                if (item.getTitle().equalsIgnoreCase("")) {
                    item.setTitle(item.getGenre());
                }

                //Set icon for genre
                setGenreIcon(item, viewHolder.mIcon);

                // The cover source is chosen from Global.checkIsOnline(), while list loading uses
                // Global.isOnline. Offline covers come from UtilGetAlbumArt, which receives the
                // adapter position as a string.
                if (!Global.checkIsOnline()) {
                    UtilGetAlbumArt.getInstance(getActivity()).
                            getCover(viewHolder.mImage, String.valueOf(i), item, getPhotoLayoutWidth(getPhotoLines()), R.drawable.ic_genre_default_post);
                } else {
                    getAlbumArt(viewHolder.mImage, item);
                }
            }
        }

        @Override
        public int getItemCount() {
            return (list == null) ? 0 : list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView mImage;
            public EllipsizingTextView mTitle;
            public RelativeLayout mContent;
            public ImageView mMask;
            public ImageView mIcon;

            public ViewHolder(View v, int viewType) {
                super(v);
                mImage = (ImageView) v.findViewById(R.id.image_icon);
                mTitle = (EllipsizingTextView) v.findViewById(R.id.text_title);
                mContent = (RelativeLayout) v.findViewById(R.id.layout_content);
                mMask = (ImageView) v.findViewById(R.id.image_mask);
                mIcon = (ImageView) v.findViewById(R.id.image_genre_icon);
            }
        }

        /**
         * Rebuilds the fade-in listener and display options on every bind, overwriting the
         * fragment's fields.
         */
        private void getAlbumArt(ImageView mImage, ItemFile item) {
            try {

                mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
                mDisplayImageOptions = setBitmapOptions(
                        getPhotoLayoutWidth(getPhotoLines()),
                        getPhotoLayoutWidth(getPhotoLines()),
                        true,
                        true,
                        R.drawable.ic_genre_default_post,
                        R.drawable.ic_genre_default_post,
                        R.drawable.status_loading);

                if (item.getArtwork().equalsIgnoreCase("")) {
                    mImage.setImageResource(R.drawable.ic_genre_default_post);
                } else {
                    // The artwork path is URL-encoded so it survives as a query value; for
                    // example, a space becomes "+" and "/" becomes "%2F".
                    String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");

                    // The artwork request URL combines the server address, the current session id
                    // User.sid and the encoded file path.
                    String uriAPI = WebServer.getIpUrl() +
                            "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid=" +
                            User.sid +
                            "&file=" +
                            mArtwork;

                    mImageLoader.displayImage(uriAPI, mImage, mDisplayImageOptions, mAnimateFirstDisplayListener);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        /**
         * Matches on the lowercased genre's ending, and the first branch that matches wins. For
         * example, "Indie Pop" ends with "pop" and gets the pop icon before the indie check is
         * reached. "Pop Rock" ends with "rock" and gets the rock icon. "Folk&Americana" does not
         * end with "folk", so it reaches its own branch.
         */
        private void setGenreIcon(ItemFile item, ImageView mGenreIcon) {

            String mGenre = item.getGenre().toLowerCase();
            if (mGenre.equalsIgnoreCase("")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_default);
            } else if (mGenre.endsWith("blue") || mGenre.endsWith("blues")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_blue);
            } else if (mGenre.endsWith("pop")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_pop);
            } else if (mGenre.endsWith("cartoon")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_cartoon);
            } else if (mGenre.endsWith("classic") || mGenre.endsWith("classical")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_classic);
            } else if (mGenre.endsWith("country")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_country);
            } else if (mGenre.endsWith("fitness")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_fitness);
            } else if (mGenre.endsWith("folk")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_folk);
            } else if (mGenre.endsWith("hiphop") || mGenre.endsWith("hip-hop") || mGenre.endsWith("hip hop") || mGenre.endsWith("rap")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_hithop);
            } else if (mGenre.endsWith("jazz")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_jazz);
            } else if (mGenre.endsWith("movie")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_movie);
            } else if (mGenre.endsWith("rock")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_rock);
            } else if (mGenre.endsWith("chill")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_default);
            } else if (mGenre.endsWith("mood")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_default);
            } else if (mGenre.endsWith("indie") || mGenre.endsWith("alternative")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_default);
            } else if (mGenre.endsWith("edm") || mGenre.endsWith("dance")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_edm);
            } else if (mGenre.endsWith("trending")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_trending);
            } else if (mGenre.endsWith("party")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_party);
            } else if (mGenre.endsWith("focus")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_focus);
            } else if (mGenre.endsWith("sleep")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_sleep);
            } else if (mGenre.endsWith("dinner")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_dinner);
            } else if (mGenre.endsWith("romance")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_romance);
            } else if (mGenre.endsWith("running")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_running);
            } else if (mGenre.endsWith("workout")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_fitness);
            } else if (mGenre.endsWith("karaoke")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_hithopkaraoke);
            } else if (mGenre.endsWith("travel")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_travel);
            } else if (mGenre.endsWith("decades")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_decades);
            } else if (mGenre.endsWith("folk&americana")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_default);
            } else if (mGenre.endsWith("rnb") || mGenre.endsWith("r&b")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_rnb);
            } else if (mGenre.endsWith("soul")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_default);
            } else if (mGenre.endsWith("christian") || mGenre.endsWith("christmas") || mGenre.endsWith("religious")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_religion);
            } else if (mGenre.endsWith("latino")) {
                mGenreIcon.setImageResource(R.drawable.ic_genre_default);
            } else {
                mGenreIcon.setImageResource(R.drawable.ic_genre_default);
            }
        }
    }

    /**
     * Static, so it can be built without a fragment instance. It still needs init to have set
     * mUtilImageBlur before a load completes with a blur target.
     */
    public static class DisplayListener extends UITool.AnimateFirstDisplayListener {
        /**
         * Shared by every instance for the life of the process. It records which URIs have already
         * faded in, and the synchronized wrapper serializes concurrent contains and add calls.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        ImageView mBlurBackground;
        ItemFile item;

        public DisplayListener(ImageView mBlurBackground, ItemFile item) {
            this.mBlurBackground = mBlurBackground;
            this.item = item;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first completed load of a given URI fades in over 500 ms; later loads
                // of the same URI appear at once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }

                if (mBlurBackground != null) {
                    // The blur task receives the loaded image view, the background view and the
                    // item, and runs only when a background view was supplied.
                    mUtilImageBlur.startImageBlurTask(imageView, mBlurBackground, item);
                }
            }
        }
    }
}
