/*
 * Shows a song list in a RecyclerView, either every song or, when a genre item is passed in the
 * arguments, only that genre's songs. It adds pull-to-refresh, a fast scroller, sorting, shuffle
 * and a check mode for batch actions. When Global.isOnline is set, rows come from the server in
 * pages through TaskGetAllList. Otherwise TaskGetAll and TaskRefresh read local files through
 * Tools on a thread pool. The first result builds the adapter in postList, and later results
 * replace the adapter's list or append to it. MainActivity forwards menu choices through the
 * MainCommunicator callbacks into the two passDataToFragment overloads, and footerAction applies
 * the chosen action to the checked rows.
 */
package com.velveza.aimusic.fragment.others;

import android.content.Intent;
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
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.fragment.home.FragmentRoot;
import com.velveza.aimusic.recyclerview.fastscroller.CustomRecyclerViewFastScroller;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.share.CreateSharelink;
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
 * Implements MainCommunicator so MainActivity can forward menu and action codes here; init
 * registers this instance on the activity.
 */
public class FragmentSongList extends FragmentRoot implements BaseActivity.MainCommunicator {
    /**
     * Kept after inflation so that action code 2011 can run findViews again on the same root view.
     */
    private View mFragmentView;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    private FileAdapter mFileAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private DisplayImageOptions mDisplayImageOptions;
    private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;

    /**
     * Set only by a row tap that starts a play-now load, so that a later tap can cancel that task
     * while it is still running.
     */
    private TaskGetAllList mTaskGetAllList;

    /**
     * Taken from MainActivity in init and used by shuffle and by the play-queue helpers.
     */
    MediaService mService;

    private RelativeLayout mHeader;
    private TextView mTitle;
    private TextView mSortType;
    private ImageView mSortTypeIcon;
    private LinearLayout mShuffleContainer;

    /**
     * Stays null for the all-songs list; when set, every load switches to the genre query built
     * from mGenre.
     */
    private ItemFile mItem = null;
    private String mGenre = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot false because the fragment returns the view and does not add
        // it to the container itself.
        mFragmentView = inflater.inflate(R.layout.layout_songlist, container, false);

        //Fragment initial
        findViews(mFragmentView);

        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters: init fills mItem and mGenre, setViews installs the layout manager and
        // listeners, and only then does setListView start the first load that reads them.
        super.onActivityCreated(savedInstanceState);

        //Fragment init
        init();

        //set Views
        setViews();

        //set ListView
        setListView();
    }

    @Override
    protected void init() {
        super.init();

        // Built once and reused by getAlbumArt for every row loaded from the server, sized from
        // getPhotoLayoutWidth in both dimensions.
        mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),getPhotoLayoutWidth(),true, true, R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading);
        mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();

        ((MainActivity)getActivity()).mMainCommunicator = this;

        // The "mGenre" argument holds a serialized ItemFile rather than a string; its genre is
        // copied out for the queries.
        if(getArguments()!=null)
        if(getArguments().containsKey("mGenre")){
            mItem = (ItemFile)getArguments().getSerializable("mGenre");
            mGenre = mItem.getGenre();
        }

        mService = ((MainActivity)getActivity()).getMediaService();
    }

    /**
     * Besides this class's own views, it also fills the footer and fast-scroller fields that
     * FootAction and the scroll listener use.
     */
    private void findViews(View view){
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mFooterActionText = (TextView)view.findViewById(R.id.footer_action_text);
        mFooterActionContent = (RelativeLayout)view.findViewById(R.id.footer_action_executor);
        mFooterActionIcon = (ImageView)view.findViewById(R.id.footer_action_image_icon);
        mFastScroller = (CustomRecyclerViewFastScroller) view.findViewById(R.id.recycler_view_fast_scroller);

        mHeader = (RelativeLayout)view.findViewById(R.id.header);
        mTitle = (TextView) view.findViewById(R.id.text_title);
        mSortType = (TextView) view.findViewById(R.id.text_sort_type);
        mSortTypeIcon = (ImageView) view.findViewById(R.id.icon_sort);
        mShuffleContainer = (LinearLayout) view.findViewById(R.id.shuffle_container);
    }

    private void setViews(){
        mTitle.setText(R.string.ALL_SONG);

        // The layout manager is set before any adapter is attached, because postList relies on it
        // later.
        setRecyclerViewManager();
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
        mFooterActionContent.setOnClickListener(mOnClickListener);

        // Shows the current sort setting before the user can open the sort dialog.
        updateSortView(mSortType, mSortTypeIcon);

        mSortType.setOnClickListener(mSortingClickListener);
        mSortTypeIcon.setOnClickListener(mSortingClickListener);
        mShuffleContainer.setOnClickListener(onActionListener);
    }

    private void setRecyclerViewManager(){
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Tells RecyclerView that changes to the adapter's contents do not resize the view itself.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * First load. Online, it requests the page at mStart with mLimit items on the default serial
     * executor. Offline, it reads the whole local list on the thread pool.
     */
    private void setListView(){
        if(Global.isOnline){
            if(mItem == null)
                new TaskGetAllList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.all.name(), 4, null, mStart, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
            else
                new TaskGetAllList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.genre.name(), 3, mGenre + "|||All Songs|||aa_rl_tb_iu_sm_t", mStart, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
        } else
            new TaskGetAll().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reloads from offset 0. The limit is rounded up past the current row count, so every page
     * already loaded comes back in a single request. It expects mFileAdapter to be set already.
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if(Global.isOnline) {
                // Example: 250 loaded rows give (2 + 1) * 100 = 300, and exactly 200 rows also
                // give 300.
                int limit = (mFileAdapter.getList().size() / 100 + 1) * 100;
                if(mItem == null)
                    new TaskGetAllList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.all.name(), 4, null, 0, limit, mSort, mOrder, Global.mKeyword, true).execute();
                else
                    new TaskGetAllList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.genre.name(), 3, mGenre + "|||All Songs|||aa_rl_tb_iu_sm_t", 0, limit, mSort, mOrder, Global.mKeyword, true).execute();
            } else
                new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    /**
     * Server loader. mList and the shared isLoadMore flag come from outside this class, and
     * mAction decides what onPostExecute does with the result.
     */
    private class TaskGetAllList extends CGIController.TaskGetMediaList {
        /**
         * -1 means a normal list load. 28, the play-now code, means the result becomes a new play
         * queue instead of the list contents.
         */
        private int mAction = -1;

        public TaskGetAllList(CGIController controller, String actType, int valueType, String value, int start, int limit, String sort, String order, String keyword, boolean skipVirtualItem){
            controller.super(actType, valueType, value, start, limit, sort, order, keyword, skipVirtualItem);
        }

        public TaskGetAllList(CGIController controller, String actType, int valueType, String value, int start, int limit, String sort, String order, String keyword, boolean skipVirtualItem, int action){
            controller.super(actType, valueType, value, start, limit, sort, order, keyword, skipVirtualItem);
            mAction = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Posted to the layout's queue so the spinner state is applied even if the layout has
            // not been laid out yet; the same pattern hides it in onPostExecute.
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

            // A cancelled task changes nothing. This matters when a second row tap cancels a
            // running play-now load.
            if(!isCancelled()){
                // The fetched page starts at the tapped row and holds up to 500 songs. It is
                // played as a new queue, and the play event is sent only when Global.isLocalPlay
                // is false.
                if(mAction == 28 && mList != null && mList.size() > 0){
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                    if(!Global.isLocalPlay)
                        PlayEventLauncher(mList.get(0));
                }
                else if (isLoadMore) {
                    isLoadMore = false;
                    mFileAdapter.getList().addAll(mList);
                    mFileAdapter.setList(mFileAdapter.getList());
                    mFileAdapter.notifyDataSetChanged();
                } else {
                    // The adapter is built via postList on the first result or when none is
                    // attached; after that, the list is just swapped in.
                    if(mFileAdapter == null || mRecyclerView.getAdapter() == null)
                        postList(mList);
                    else {
                        mFileAdapter.setList(mList);
                        mFileAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Attached in postList. It drives the fast-scroller visibility, pauses image loading while
     * moving, gates pull-to-refresh and triggers loading of more pages.
     */
    private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {
        // Created together with the fragment, so the hide runnable is posted on that thread's
        // looper.
        Handler mHandler = new Handler();
        Runnable run = new Runnable() {
            public void run() {
                mFastScroller.setVisibility(View.GONE);
            }
        };
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch(newState){
                case RecyclerView.SCROLL_STATE_IDLE:
                    // When scrolling stops, the scroller is hidden at once only if no rows exist;
                    // otherwise the delayed runnable from onScrolled hides it. Image loading
                    // paused during the drag resumes here.
                    if(recyclerView.getChildCount() == 0)
                        mFastScroller.setVisibility(View.GONE);
                    ImageLoader.getInstance().resume();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    int lastItemCompletelyVisibleItemPosition = (((LinearLayoutManager)mLayoutManager)).findLastCompletelyVisibleItemPosition();
                    int lastVisibleItemPosition = (((LinearLayoutManager)mLayoutManager)).findLastVisibleItemPosition();
                    // The scroller is hidden when the last visible row is fully shown. Example:
                    // rows 0–9 on screen with row 9 cut off give 8 versus 9, so the scroller
                    // shows.
                    if (lastItemCompletelyVisibleItemPosition == lastVisibleItemPosition)
                        mFastScroller.setVisibility(View.GONE);
                    else
                        mFastScroller.setVisibility(View.VISIBLE);
                    // Pausing ImageLoader while moving stops it from loading art for rows that
                    // only pass by.
                    ImageLoader.getInstance().pause();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Stays 0 when the scroller has no calculator, so the handle moves to the top.
            float scrollProgress = 0f;
            ScrollProgressCalculator scrollProgressCalculator = mFastScroller.getScrollProgressCalculator();

            if (scrollProgressCalculator != null && recyclerView != null)
                scrollProgress = scrollProgressCalculator.calculateScrollProgress(recyclerView);

            // Each scroll event reschedules the hide, so the scroller disappears 2000 ms after the
            // last movement.
            mHandler.removeCallbacks(run);
            mHandler.postDelayed(run, 2000);
            mFastScroller.moveHandleToPosition(scrollProgress);

            // In check mode, pull-to-refresh stays off so that a swipe cannot reload the rows
            // being selected.
            if(mCheckMode){
                mSwipeRefreshLayout.setEnabled(false);
            }else {
                // Refresh is allowed only when row 0 is fully visible with its top at or above 0.
                // If no row is fully visible, the lookup yields a null view and refresh is
                // enabled.
                int mPosition = (((LinearLayoutManager)mLayoutManager)).findFirstCompletelyVisibleItemPosition();
                View mTopView = (((LinearLayoutManager)mLayoutManager)).findViewByPosition(mPosition);
                if(mTopView==null)
                    mSwipeRefreshLayout.setEnabled(true);
                else {
                    int mTop = mTopView.getTop();
                    if(mPosition == 0 && mTop <= 0)
                        mSwipeRefreshLayout.setEnabled(true);
                    else
                        mSwipeRefreshLayout.setEnabled(false);

                    // The row count is read from the adapter's current list, which load-more pages
                    // append to.
                    int size = mFileAdapter.getList().size();
                    // More is requested only online, when no other page is loading, the last
                    // loaded row is fully visible and the count is a multiple of 100. A count such
                    // as 250 therefore stops further requests.
                    if((Global.isOnline) && !isLoadMore && (size-1) == (((LinearLayoutManager)mLayoutManager)).findLastCompletelyVisibleItemPosition() && size%100==0){
                        isLoadMore = true;
                        // The next page starts at offset size; for example, 200 rows request from
                        // offset 200 with mLimit items.
                        if(mItem == null)
                            new TaskGetAllList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.all.name(), 4, null, size, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
                        else
                            new TaskGetAllList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.genre.name(), 3, mGenre + "|||All Songs|||aa_rl_tb_iu_sm_t", size, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
                    }
                }
            }
        }
    };

    /**
     * Offline loader used for refresh and for offline play-now. The two-argument constructor
     * carries the tapped position and the action code.
     */
    private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void>{
        private int mAction = -1;
        private int mPos = 0;
        ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
        public TaskRefresh(){
        }

        public TaskRefresh(int position, int action){
            mAction = action;
            mPos = position;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Offline lists are always ordered by the "_title" column with mOrder; the genre
            // variant filters by mGenre.
            if(mItem == null)
                mList = Tools.getInstance(getActivity()).getAllFile("_title", mOrder);
            else
                mList = Tools.getInstance(getActivity()).getAllFileWithGenre("_title", mOrder, mGenre);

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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Example: tapping row 3 of 1000 songs takes rows 3–999, 997 of them, and cuts that to
            // 500, so rows 3–502 are queued. Offline, the play event is always sent.
            if(mAction == 28 && mList != null && mList.size() > 0) {
                // The sublist is copied into its own ArrayList, so the queue does not stay a view
                // of mList, which becomes the adapter's list just below.
                ArrayList<ItemFile> queue = new ArrayList<ItemFile>(mList.subList(mPos, mList.size()));
                if(queue.size() > 500)
                    queue = new ArrayList<ItemFile>(queue.subList(0, 500));
                UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), queue);
                PlayEventLauncher(queue.get(0));
            }
            // Replaces the adapter's list. The change is announced by notifyDataSetChanged right
            // after.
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
     * First offline load. Its result always goes through postList, which builds a fresh adapter.
     */
    private class TaskGetAll extends FragmentRoot.TaskInterface{
        ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
        @Override
        protected String doInBackground(Void... params) {
            if(mItem == null)
                mList = Tools.getInstance(getActivity()).getAllFile("_title", mOrder);
            else
                mList = Tools.getInstance(getActivity()).getAllFileWithGenre("_title", mOrder, mGenre);

            try {
                // Waits 300 ms after loading before returning. An interrupt is only logged, and
                // the loaded list is still posted.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The string result from the base task only reaches super.onPostExecute; the list
            // itself is carried in mList.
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

            postList(mList);
        }
    }

    /**
     * Creates the adapter for a given list. It also binds the fast scroller to this RecyclerView
     * and registers the scroll listener.
     */
    private void postList(ArrayList<ItemFile> list){
        mFileAdapter = new FileAdapter(list);
        mRecyclerView.setAdapter(mFileAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFastScroller.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(onListScroll);
    }

    /**
     * Both the sort label and its icon open the same dialog; a finished sort change comes back as
     * action code 2012.
     */
    private View.OnClickListener mSortingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSortMenuDialog(getActivity(), 4);
        }
    };

    /**
     * Shuffle plays the whole loaded list. It does nothing if no adapter exists yet or the list is
     * empty.
     */
    private View.OnClickListener onActionListener = new View.OnClickListener() {
        public void onClick(View v) {
            ArrayList<ItemFile> list = mFileAdapter == null ? null : mFileAdapter.getList();
            if(list == null || list.size() == 0) return;
            switch (v.getId()){
                case R.id.shuffle_container:
                    // The service gets the adapter's list object itself, so the queue is only the
                    // rows loaded so far, which can be a partial page set online.
                    mService.setList(list);
                    mService.setShuffle(true);
                    mService.playSong();
                    PlayEventLauncher(list.get(0));
                    break;
            }
        }
    };

    /**
     * Holds the list by reference, not as a copy. setList only swaps the reference, so callers
     * must call a notify method afterwards. The checked state lives on each ItemFile.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder>{
        public ArrayList<ItemFile> list;
        public FileAdapter(ArrayList<ItemFile> list) {
            this.list = list;
        }

        public void setList(ArrayList<ItemFile> list) {
            this.list = list;
        }
        public ArrayList<ItemFile> getList(){
            return list;
        }

        /**
         * Clears the checked flag on each checked item, then rebinds every row. A null list is
         * skipped.
         */
        public void resetCheckMode(){
            if(list != null){
                for(int i = 0 ; i < list.size() ; i++)
                    if(list.get(i).isChecked())
                        list.get(i).setChecked(!list.get(i).isChecked());

                notifyDataSetChanged();
            }
        }

        /**
         * Sets every item to the fragment's mCheckAll, which case 7 flips before calling this,
         * then updates the selected-count title.
         */
        public void setCheckAll(){
            if(list != null){
                for(int i = 0 ; i<list.size() ; i++)
                    list.get(i).setChecked(mCheckAll);

                notifyDataSetChanged();
                handleTitleSelectCount(list);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_list, viewGroup, false);
            final ViewHolder vhFile = new ViewHolder(view, viewType);
            // A long press is turned into a click on the overflow icon, so it opens the same item
            // menu.
            vhFile.mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    vhFile.mMenu.performClick();
                    return true;
                }
            });
            vhFile.mMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In check mode the menu does nothing; onBindViewHolder also hides the icon
                    // then.
                    if(!mCheckMode)
                        showLongPressMenuDialog(getActivity(), list.get(vhFile.getLayoutPosition()));
                }
            });
            vhFile.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the holder may have been rebound
                    // to another row since it was created.
                    int mPos = vhFile.getLayoutPosition();
                    ItemFile item = list.get(mPos);
                    if(mCheckMode) {
                        // In single-choice mode, every checked row is cleared first, then the
                        // tapped row is toggled. Example: row 2 checked and tapped is cleared in
                        // the loop, then toggled back, so exactly the tapped row ends up checked.
                        if (!mSingleChoiceMode)
                            item.setChecked(!item.isChecked());
                        else {
                            for (int i = 0; i < list.size(); i++) {
                                if(list.get(i).isChecked()) {
                                    list.get(i).setChecked(!list.get(i).isChecked());
                                    notifyItemChanged(i);
                                }
                            }
                            item.setChecked(!item.isChecked());
                        }

                        notifyItemChanged(mPos);
                        handleTitleSelectCount(list);
                    }else{
                        // Outside check mode, a tap plays from the tapped row. Online, any running
                        // play-now load is cancelled and up to 500 songs from that offset are
                        // fetched with action 28; offline, TaskRefresh reloads and slices.
                        if(Global.isOnline) {
                            if (mTaskGetAllList != null && mTaskGetAllList.getStatus().equals(AbstractAsyncTask.Status.RUNNING))
                                mTaskGetAllList.cancel(true);

                            if(mItem == null)
                                mTaskGetAllList = new TaskGetAllList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.all.name(), 4, null, mPos, 500, mSort, mOrder, Global.mKeyword, true, 28);
                            else
                                mTaskGetAllList = new TaskGetAllList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.genre.name(), 3, mGenre + "|||All Songs|||aa_rl_tb_iu_sm_t", mPos, 500, mSort, mOrder, Global.mKeyword, true, 28);
                            // Run on the thread pool so it need not wait behind a list load queued
                            // on the serial executor.
                            mTaskGetAllList.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                        }else
                            new TaskRefresh(mPos, 28).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });


            return vhFile;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // A null list binds nothing; getItemCount returns 0 in that case anyway.
            if(list == null) return;

            ItemFile item = list.get(position);
            viewHolder.mTitle.setText(item.getTitle());
            // The subtitle is album and artist joined by a slash.
            viewHolder.mSubtitle.setText(item.getAlbum()+"/"+item.getArtist());

            // Check mode swaps the overflow icon for a checkbox image that shows the item's
            // checked flag.
            if(mCheckMode){
                viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                viewHolder.mMenu.setVisibility(View.GONE);
                if(item.isChecked())
                    viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_checked);
                else
                    viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_unchecked);
            }else{
                viewHolder.mCheckBox.setVisibility(View.GONE);
                viewHolder.mMenu.setVisibility(View.VISIBLE);
            }

            // Offline art comes from UtilGetAlbumArt, keyed by the row position as a string;
            // online art is loaded from the server URL in getAlbumArt.
            if (!Global.checkIsOnline()) {
                UtilGetAlbumArt.getInstance(getActivity()).getCover(viewHolder.mImage, String.valueOf(position), item, getPhotoLayoutWidth());
            } else {
                getAlbumArt(viewHolder.mImage, item);
            }

        }

        @Override
        public int getItemCount() {
            return list==null?0:list.size();
        }

        /**
         * Caches the row's subviews so binding does not look them up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView mImage;
            public EllipsizingTextView mTitle;
            public EllipsizingTextView mSubtitle;
            public ImageView mCheckBox;
            public RelativeLayout mContent;
            public ImageView mMenu;

            public ViewHolder(View view, int viewType) {
                super(view);
                mImage = (ImageView) view.findViewById(R.id.image_icon);
                mTitle = (EllipsizingTextView) view.findViewById(R.id.text_title);
                mSubtitle = (EllipsizingTextView) view.findViewById(R.id.text_subtitle);
                mCheckBox = (ImageView) view.findViewById(R.id.image_icon_check_box);
                mContent = (RelativeLayout) view.findViewById(R.id.layout_content);
                mMenu = (ImageView) view.findViewById(R.id.image_icon_overflow);
            }
        }
        /**
         * An empty artwork path shows the unknown placeholder. Otherwise the path is URL-encoded
         * as UTF-8 and appended to the server URL with the session id, then loaded with the shared
         * options. UTF-8 is a charset every JVM must support.
         */
        private void getAlbumArt(ImageView image, ItemFile item) {
            String mArtwork = "";
            try {
                if (item.getArtwork().equalsIgnoreCase("")) {
                    image.setImageResource(R.drawable.status_unknown_press);
                }
                else {
                    mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
                    final String uriAPI =  WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid="+User.sid+"&file="+mArtwork;
                    mImageLoader.displayImage(uriAPI, image, mDisplayImageOptions, mAnimateFirstDisplayListener);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the stored mMenuActionType on one item picked from the long-press menu. It then
     * restores normal mode: header and shuffle shown, check and single-choice flags off, checks
     * cleared and refresh enabled.
     */
    @Override
    public void passDataToFragment(ItemFile item) {
        super.passDataToFragment(item);

        // This local variable shadows the field and fetches the service from the activity again.
        MediaService mService = ((MainActivity)getActivity()).getMediaService();
        switch (mMenuActionType){
            //Share
            case 6:
                Intent intent = new Intent(getActivity(), CreateSharelink.class);
                String mPPaths = "";
                // Online, the item id is put in front of the path; offline, only the path is sent.
                mPPaths += (Global.isOnline?item.getId():"") + (item).getPath();
                intent.putExtra("mPPaths", mPPaths);
                getActivity().startActivity(intent);
                break;
            //Add to Playlist
            case 31:
                // Kept for action 35, which runs after the playlist picker returns. A non-empty
                // value tells case 35 to use this single path with size 1.
                mCheckPaths = (Global.isOnline?item.getId():"") + item.getPath();
                Intent intent2 = new Intent();
                intent2.setClass(getActivity(), SaveToPlaylist.class);
                intent2.putExtra("size", 1);
                getActivity().startActivityForResult(intent2, 3006);
                break;
            //Download
            case 1:
                ArrayList<ItemFile> mDownloadList = new ArrayList<ItemFile>();
                mDownloadList.add(item);
                UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mDownloadList);
                break;
            //Delete
            case 10:
                ArrayList<ItemFile> deleteList = new ArrayList<ItemFile>();
                deleteList.add(item);
                // onSwipeToRefresh is handed over as the listener given to the delete helper.
                UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), deleteList, onSwipeToRefresh);
                break;
            //Play now
            case 28:
                ArrayList<ItemFile> playnowQueue = new ArrayList<ItemFile>();
                playnowQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), playnowQueue);
                PlayEventLauncher(item);
                break;
            //Play next
            case 29:
                ArrayList<ItemFile> playnextQueue = new ArrayList<ItemFile>();
                playnextQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), playnextQueue);
                break;
            //Add to queue
            case 30:
                ArrayList<ItemFile> addToQueue = new ArrayList<ItemFile>();
                addToQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), addToQueue);
                break;
            case 36:
                showRankingDialog(getActivity(), item);
                break;
        }

        mHeader.setVisibility(View.VISIBLE);
        mShuffleContainer.setVisibility(View.VISIBLE);
        setCheckMode(false);
        setSingleChoiceMode(false);
        mFileAdapter.resetCheckMode();
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Handles action codes sent by MainActivity. Batch codes enter check mode and record
     * mMenuActionType for footerAction; other codes act at once.
     */
    @Override
    public void passDataToFragment(int actionCodeValue) {
        super.passDataToFragment(actionCodeValue);

        //Sorting changed
        if(actionCodeValue == 2012){
            // Shows the new sort setting, then reloads through the refresh listener so both the
            // online and offline paths pick it up.
            updateSortView(mSortType, mSortTypeIcon);
            onSwipeToRefresh.onRefresh();
        } else {
            // In check mode, code 7 toggles check-all and returns early, leaving mMenuActionType
            // unchanged. Any other code except 35 and 38 leaves check mode first.
            if(mCheckMode){
                //Check all
                if(actionCodeValue == 7){
                    setCheckAll(!mCheckAll);
                    mFileAdapter.setCheckAll();
                    return;
                }
                if(actionCodeValue != 35 && actionCodeValue != 38){
                    ((MainActivity)getActivity()).setToolbarTitle(getActivity().getString(me.maxwin.R.string.app_name));
                    ((MainActivity)getActivity()).setToolbarSubTitle("");
                    mHeader.setVisibility(View.VISIBLE);
                    mShuffleContainer.setVisibility(View.VISIBLE);
                    setCheckMode(false);
                    setSingleChoiceMode(false);
                    mFileAdapter.resetCheckMode();
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }

            // Recorded for footerAction and for the single-item overload, which both switch on it.
            mMenuActionType = actionCodeValue;
            setFooterActionBarType(actionCodeValue);
            switch (actionCodeValue){
                // These codes are the batch actions. The list enters multi-choice check mode with
                // the header and shuffle hidden, rows are rebound to show checkboxes and
                // pull-to-refresh is turned off.
                case 1:
                case 6:
                case 10:
                case 28:
                case 29:
                case 30:
                case 31:
                    ((MainActivity)getActivity()).setToolbarColor(R.color.primary_color);
                    mHeader.setVisibility(View.GONE);
                    mShuffleContainer.setVisibility(View.GONE);
                    setCheckMode(true);
                    setSingleChoiceMode(false);
                    mFileAdapter.notifyDataSetChanged();
                    mSwipeRefreshLayout.setEnabled(false);
                    break;
                case 18:
                    onSwipeToRefresh.onRefresh();
                    break;
                // Clears the rows, then online reloads the first page the same way setListView
                // does. Because an adapter is attached, the result replaces the list. Offline, it
                // goes through the refresh listener.
                case 33:
                    mFileAdapter.setList(null);
                    mFileAdapter.notifyDataSetChanged();
                    if(Global.isOnline) {
                        if (mItem == null)
                            new TaskGetAllList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.all.name(), 4, null, mStart, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
                        else
                            new TaskGetAllList(CGIController.getInstance(getActivity()), CGIs.ENUM_ACT_TYPE.genre.name(), 3, mGenre + "|||All Songs|||aa_rl_tb_iu_sm_t", mStart, mLimit, mSort, mOrder, Global.mKeyword, true).execute();
                    }else
                        onSwipeToRefresh.onRefresh();
                    break;
                // Adds to Global.mTargetPlaylist. An empty mCheckPaths means a batch online
                // selection, so checked rows are gathered and joined with "///" as id plus path. A
                // non-empty value comes from the single-item path with size 1.
                case 35:
                    if(Global.isOnline) {
                        int size = 1;
                        if (mCheckPaths.equalsIgnoreCase("")) {
                            ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
                            ArrayList<ItemFile> list = mFileAdapter.getList();
                            int i;
                            for (i = 0; i < list.size(); i++) {
                                if (list.get(i).isChecked())
                                    mCheckList.add(list.get(i));
                            }
                            for (i = 0; i < mCheckList.size(); i++) {
                                if (i == 0)
                                    mCheckPaths = mCheckList.get(i).getId() + mCheckList.get(i).getPath();
                                else
                                    mCheckPaths += "///" + mCheckList.get(i).getId() + mCheckList.get(i).getPath();
                            }
                            // size counts the checked rows and is passed to the insert task along
                            // with the paths.
                            size = mCheckList.size();
                        }

                        Global.mTargetPlaylist.setPPaths(mCheckPaths);
                        // Cleared before the task starts, so the next add begins with an empty
                        // path string.
                        mCheckPaths = "";
                        new TaskInsertToPlaylist(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }else{
                        // Offline, the new paths are appended to the playlist's existing ones with
                        // "_,_". Example: "a" plus "b_,_c" gives "a_,_b_,_c", and size is 2.
                        String mPaths = Global.mTargetPlaylist.getPPaths();
                        if(mPaths != null && mPaths.length()>0)
                            mPaths += "_,_" + mCheckPaths;
                        else
                            mPaths = mCheckPaths;
                        int size = mCheckPaths.split("_,_").length;
                        mCheckPaths = "";
                        Global.mTargetPlaylist.setPPaths(mPaths);
                        new TaskSavePlaylistOffline(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // If the fragment is still in check mode, a back press leaves it.
                    if(mCheckMode)
                        getActivity().onBackPressed();
                    break;
                // Only rebinds the rows; check mode is kept because 38 is excluded from the exit
                // above.
                case 38:
                    if(mFileAdapter!=null)
                        mFileAdapter.notifyDataSetChanged();
                    break;
                // Runs findViews again on the stored root view so the view fields point at its
                // current children.
                case 2011:
                    findViews(mFragmentView);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies mMenuActionType to the checked rows. With no rows checked, nothing happens. Most
     * actions then press back to leave check mode; 18 and 31 do not.
     */
    @Override
    protected void footerAction() {
        super.footerAction();
        ArrayList<ItemFile> list = mFileAdapter.getList();
        ArrayList<ItemFile> mCheckList = new ArrayList<>();
        if(list != null){
            int i;
            for(i = 0 ; i<list.size() ; i++)
                if(list.get(i).isChecked()) mCheckList.add(list.get(i));

            if(mCheckList.size()!=0){
                switch (mMenuActionType){
                    case 1:
                        UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mCheckList);
                        getActivity().onBackPressed();
                        break;
                    case 6:
                        String mPPaths = "";
                        // Paths are joined with "///", each prefixed with its id when online, the
                        // same format the single-item share uses.
                        for(i = 0 ; i < mCheckList.size() ; i++){
                            if(i == 0)
                                mPPaths = (Global.isOnline?mCheckList.get(i).getId():"") + (mCheckList.get(i)).getPath();
                            else
                                mPPaths += "///" + (Global.isOnline?mCheckList.get(i).getId():"") + (mCheckList.get(i)).getPath();
                        }
                        Intent intent = new Intent(getActivity(), CreateSharelink.class);
                        intent.putExtra("mPPaths", mPPaths);
                        getActivity().startActivity(intent);
                        getActivity().onBackPressed();
                        break;
                    case 10:
                        UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mCheckList, onSwipeToRefresh);
                        getActivity().onBackPressed();
                        break;
                    case 18:
                        onSwipeToRefresh.onRefresh();
                        break;
                    case 28:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mCheckList);
                        // The play event uses the first checked item, which starts the new queue.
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
                    // Offline, the checked paths are joined with "_,_" for case 35 to append.
                    // Online, mCheckPaths stays empty, so case 35 gathers the checked rows itself.
                    case 31:
                        if(!Global.isOnline) {
                            for (i = 0; i < mCheckList.size(); i++) {
                                if (i == 0)
                                    mCheckPaths = mCheckList.get(i).getPath();
                                else
                                    mCheckPaths += "_,_" + mCheckList.get(i).getPath();
                            }
                        }
                        Intent intent2 = new Intent();
                        intent2.setClass(getActivity(), SaveToPlaylist.class);
                        intent2.putExtra("size", mCheckList.size());
                        getActivity().startActivityForResult(intent2, 3006);
                        break;
                    default:
                        getActivity().onBackPressed();
                        break;
                }
            }
        }
    }

    /**
     * Both communicator callbacks forward straight to the matching passDataToFragment overload.
     */
    @Override
    public void mMainCommunicator(int value) {
        passDataToFragment(value);
    }

    @Override
    public void mMainCommunicator(ItemFile item) {
        passDataToFragment(item);
    }
}
