/*
 * Shows songs in random order in a pull-to-refresh RecyclerView and sends menu and multi-select
 * actions on them to the playback, download, delete, playlist and share helpers. When
 * Global.isOnline is set the list comes from a CGIController.TaskGetMediaList request with
 * rand_audio_list; otherwise Tools.getRandom is called on a pool thread. The first load builds
 * FileAdapter through postList, and later loads swap the adapter's list in place. MainActivity
 * forwards actions through the mRANDOMCommunicator callbacks that init registers. An int picks the
 * action and may enter check mode, and footerAction or passDataToFragment(ItemFile) then applies
 * it to the checked items or to one item, using inherited check-mode flags that the adapter also
 * reads.
 */
package com.velveza.aimusic.fragment.home;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.velveza.aimusic.recyclerview.fastscroller.CustomRecyclerViewFastScroller;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.share.CreateSharelink;
import com.velveza.aimusic.utilities.AsyncImageFileLoader;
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

public class FragmentRandom extends FragmentRoot implements BaseActivity.RANDOMCommunicator  {

    /**
     * Static, so whichever instance last ran findViews owns it; TaskGetRandomList checks its
     * adapter to choose between swapping the list and building a new adapter.
     */
    public static RecyclerView mRecyclerView;
    private View mFragmentView;
    /**
     * Stays null until postList runs, which is why most callers test it before use.
     */
    private FileAdapter mFileAdapter;
    private LinearLayout mTopIndicator;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView.LayoutManager mLayoutManager;
    private DisplayImageOptions mDisplayImageOptions;
    private AsyncImageFileLoader mAsyncImageFileLoader;
    private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;
    private Bitmap cachedBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Views are looked up right after inflation so that all fields are set before
        // onActivityCreated starts tasks that touch them.
        mFragmentView = inflater.inflate(R.layout.layout_fragment, container, false);
        findViews(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must come first: setViews and setListView rely on the image options and loader it
        // creates, and the load tasks post to views that findViews assigned.
        init();
        setViews();
        setListView();
    }

    @Override
    protected void init() {
        super.init();
        mAsyncImageFileLoader = new AsyncImageFileLoader(getActivity());
        // Built once and reused by every getAlbumArt display call, so artwork requests share one
        // set of sizing and placeholder settings.
        mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(), true, true,
                R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading);
        mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();

        ((MainActivity) getActivity()).mRANDOMCommunicator = this;
    }

    private void findViews(View view) {
       mTopIndicator = (LinearLayout) view.findViewById(R.id.indicator);
       mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_list);
       mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
       // The footer and empty-state fields are inherited and only assigned here; action 2011 calls
       // findViews again to rebind them to mFragmentView.
       mFooterActionText = (TextView) view.findViewById(R.id.footer_action_text);
       mFooterActionContent = (RelativeLayout) view.findViewById(R.id.footer_action_executor);
       mFooterActionIcon = (ImageView) view.findViewById(R.id.footer_action_image_icon);
       mFastScroller = (CustomRecyclerViewFastScroller) view.findViewById(R.id.recycler_view_fast_scroller);
       mNoSongs = (TextView) view.findViewById(R.id.text_no_songs);
       mNoSongsIcon = (ImageView) view.findViewById(R.id.image_no_songs);
    }

    private void setViews() {
        setRecyclerViewManager();
        mTopIndicator.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        // The same listener object is also handed to UtilDelete and called for actions 18 and 33,
        // so every reload path follows one online/offline branch.
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
        mFooterActionContent.setOnClickListener(mOnClickListener);
    }

    private void setRecyclerViewManager() {

        mLayoutManager = new LinearLayoutManager(getActivity());
        // The RecyclerView's own size does not depend on adapter contents, so changing items need
        // not trigger a relayout of the list container.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void setListView() {
        // Global.isOnline picks the source: the server task uses plain execute(), while the
        // offline task runs on AbstractAsyncTask's pool executor.
        if (Global.isOnline) {
            new TaskGetRandomList(CGIController.getInstance(getActivity()),
                    CGIs.ENUM_ACT.rand_audio_list.name(),
                    CGIs.ENUM_ACT_TYPE.all.name(), 4, null, mStart, mLimit, mSort, mOrder, "", true).execute();
        } else {
            new TaskGetRandom().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Used only for the first offline load; it always builds a fresh adapter through postList
     * instead of reusing one.
     */
    private class TaskGetRandom extends FragmentRoot.TaskInterface {

        ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
        @Override
        protected String doInBackground(Void... params) {
            // The empty list created above is replaced here; if the result is null or empty,
            // getItemCount shows the no-songs text and icon.
            mList = Tools.getInstance(getActivity()).getRandom();
            try {
                // Adds a fixed 300 ms delay before returning; an interrupt only prints the trace
                // and the task carries on.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return super.doInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Posted to the view's queue rather than called directly, so the change runs in order
            // with other pending work on that view.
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
            // mList is read here on the UI thread, after doInBackground has finished writing it.
            postList(mList);
        }
    }

    /**
     * Offline refresh: unlike TaskGetRandom it never creates an adapter, so without one it only
     * toggles the spinner.
     */
    private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {

        ArrayList<ItemFile> mList;
        @Override
        protected Void doInBackground(Void... params) {
            // The new list is read here. The adapter's list reference is swapped and the adapter
            // told in onPostExecute, back on the UI thread.
            if (mFileAdapter != null) mList = Tools.getInstance(getActivity()).getRandom();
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
            // With no adapter yet the fetched list is dropped, but the spinner is still cleared
            // below.
            if (mFileAdapter != null) {
                mFileAdapter.setList(mList);
                mFileAdapter.notifyDataSetChanged();
            }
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
                new TaskGetRandomList(CGIController.getInstance(getActivity()),
                        CGIs.ENUM_ACT.rand_audio_list.name(),
                        CGIs.ENUM_ACT_TYPE.all.name(), 4, null, mStart, mLimit, mSort, mOrder, "", true).
                        execute();
            } else {
                new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    /**
     * Online loader; mList is the field inherited from TaskGetMediaList and holds the server's
     * result by the time onPostExecute runs.
     */
    private class TaskGetRandomList extends CGIController.TaskGetMediaList {
        public TaskGetRandomList(CGIController cgiController, String mAct, String mActType, int mValueType, String mValue, int mStart, int mLimit, String mSort, String mOrder, String mKeyword, boolean mSkipVirtualItem) {
            // TaskGetMediaList is an inner class of CGIController, so its constructor needs an
            // enclosing instance, given through this qualified super call.
            cgiController.super(mAct, mActType, mValueType, mValue, mStart, mLimit, mSort, mOrder, mKeyword, mSkipVirtualItem);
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
            // The list is swapped in place only if an adapter exists and is attached to
            // mRecyclerView; on the first online load mFileAdapter is null, so postList builds
            // one.
            if (mFileAdapter != null && mRecyclerView.getAdapter() != null) {
                mFileAdapter.setList(mList);
                mFileAdapter.notifyDataSetChanged();
            } else {
                postList(mList);
            }
        }
    }

    /**
     * Each call replaces the adapter, sets a default item animator, binds the fast scroller to the
     * list and registers onListScroll.
     */
    private void postList(ArrayList<ItemFile> mList) {
        mFileAdapter = new FileAdapter(mList);
        mRecyclerView.setAdapter(mFileAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mFastScroller.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(onListScroll);
    }

    /**
     * Shows or hides the fast scroller, pauses image loading while the list moves, and allows
     * pull-to-refresh only when the list is at its top.
     */
    private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {

        Handler mHandler = new Handler();
        // Hides the fast scroller; onScrolled removes and re-posts it on every scroll event, so it
        // fires 2 s after the last one.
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
                    // An idle list with no child views has nothing to scroll, so the scroller is
                    // hidden; image loading resumes that was paused while moving.
                    if (recyclerView.getChildCount() == 0) {
                        mFastScroller.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().resume();
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // When the last visible row is also fully visible, the list end is on screen.
                    // For example, 5 rows that all fit both report position 4, so the scroller
                    // stays hidden.
                    if (((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition() ==
                            ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition()) {
                        mFastScroller.setVisibility(View.GONE);
                    } else {
                        mFastScroller.setVisibility(View.VISIBLE);
                    }
                    // Paused during dragging and settling and resumed at idle, so artwork loads
                    // only once the list stops.
                    ImageLoader.getInstance().pause();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Stays 0 when the calculator or view is missing, which moves the handle to the top.
            float scrollProgress = 0.f;
            ScrollProgressCalculator scrollProgressCalculator;
            scrollProgressCalculator = mFastScroller.getScrollProgressCalculator();
            if (scrollProgressCalculator != null
                    && recyclerView != null) {
                scrollProgress = scrollProgressCalculator.
                        calculateScrollProgress(recyclerView);
            }
            mHandler.removeCallbacks(run);
            mHandler.postDelayed(run, 2000);
            mFastScroller.moveHandleToPosition(scrollProgress);

            // Pull-to-refresh stays off in check mode, so a refresh cannot replace the list while
            // items are being selected.
            if (mCheckMode) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                // Refresh is enabled only if row 0 is the first fully visible row and its top is
                // at or above 0. If row 1 is the first complete row, refresh is disabled; if no
                // view is found for the position, refresh stays enabled.
                int mPosition = ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
                View mTopView = ((LinearLayoutManager) mLayoutManager).findViewByPosition(mPosition);
                if (mTopView == null) {
                    mSwipeRefreshLayout.setEnabled(true);
                    return;
                }
                int mTop = mTopView.getTop();
                if (mPosition == 0 && mTop <= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        }
    };

    /**
     * Check state lives in the ItemFile objects rather than the holders, so it survives view
     * recycling and list rebinding.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

        public ArrayList<ItemFile> list;

        public FileAdapter(ArrayList<ItemFile> list) {
            this.list = list;
        }

        /**
         * Only swaps the reference; every caller follows it with notifyDataSetChanged.
         */
        public void setList(ArrayList<ItemFile> list) { this.list = list; }

        public ArrayList<ItemFile> getList() {
            return list;
        }

        /**
         * Clears every checked flag; only checked items are flipped, so each ends up unchecked. A
         * null list is left alone with no notify.
         */
        public void resetCheckMode() {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) list.get(i).setChecked(!list.get(i).isChecked());
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Sets every item to the inherited mCheckAll flag, which passDataToFragment flips before
         * calling this, then refreshes the selected-count title.
         */
        public void setCheckAll() {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) list.get(i).setChecked(mCheckAll);
                notifyDataSetChanged();
                handleTitleSelectCount(list);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public EllipsizingTextView mTitle;
            public EllipsizingTextView mSubtitle;
            public ImageView mImage;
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

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_list, viewGroup, false);
            final ViewHolder vhFile = new ViewHolder(view, viewType);

            // A long press acts as a tap on the overflow icon, so it opens the same menu and
            // likewise does nothing in check mode.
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
                    if (!mCheckMode) {
                        // The position is read at click time rather than when the holder is
                        // created, because holders are reused for different rows.
                        showLongPressMenuDialog(getActivity(), list.get(vhFile.getLayoutPosition()));
                    }
                }
            });
            vhFile.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int mPos = vhFile.getLayoutPosition();
                    ItemFile item = list.get(mPos);
                    if (mCheckMode) {
                        // In multi-choice mode a tap toggles one item. In single-choice mode every
                        // checked item is cleared first and then the tapped one is flipped:
                        // tapping A while A is checked unchecks it, then rechecks it, so A stays
                        // selected; tapping B unchecks A and checks B.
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
                    } else {
                        MediaService mService = ((MainActivity) getActivity()).getMediaService();
                        // Plays from the tapped row to the end: with 10 items and a tap on
                        // position 3, the queue holds positions 3 to 9. The copy keeps the queue
                        // apart from the adapter's list.
                        ArrayList<ItemFile> queue = new ArrayList<ItemFile>(list.subList(mPos, list.size()));
                            UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), queue);
                        // The play event is only launched when Global.isLocalPlay is false.
                        if (!Global.isLocalPlay) PlayEventLauncher(item);
                    }
                }
            });
            return vhFile;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            if (list != null) {
                ItemFile item = list.get(position);
                // Empty fields fall back to the UNKNOWN_* strings. The subtitle is album/artist:
                // an empty album with artist X gives the unknown-album text, then a slash, then X.
                viewHolder.mTitle.setText(item.getTitle().equalsIgnoreCase("") ?
                        getActivity().getString(R.string.UNKNOWN_TITLE) : item.getTitle());// Title
                viewHolder.mSubtitle.setText((item.getAlbum().equalsIgnoreCase("") ?
                        getActivity().getString(R.string.UNKNOWN_ALBUM) : item.getAlbum())
                        + "/" + (item.getArtist().equalsIgnoreCase("") ?
                        getActivity().getString(R.string.UNKNOWN_ARTIST) : item.getArtist()));// Subtitle
                // Both branches set checkbox and overflow visibility, because a recycled holder
                // may carry either state from its previous row.
                if (mCheckMode) {
                    viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                    viewHolder.mMenu.setVisibility(View.GONE);
                    if (item.isChecked()) {
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_checked);
                    } else {
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_unchecked);
                    }
                } else {
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                    viewHolder.mMenu.setVisibility(View.VISIBLE);
                }
                // This uses Global.checkIsOnline() rather than the isOnline field; offline covers
                // come from UtilGetAlbumArt, keyed by the row position as a string.
                if (!Global.checkIsOnline()) {
                    UtilGetAlbumArt.getInstance(getActivity()).getCover(viewHolder.mImage, String.valueOf(position), item, getPhotoLayoutWidth());
                } else {
                    getAlbumArt(viewHolder.mImage, item);
                }
            }
        }

        /**
         * As a side effect it toggles the empty-state views, returning 0 and showing them for a
         * null or empty list.
         */
        @Override
        public int getItemCount() {
            int i = 0;
            if (list != null && list.size() != 0) {
                mNoSongs.setVisibility(View.GONE);
                mNoSongsIcon.setVisibility(View.GONE);
                i = list.size();
            } else {
                mNoSongs.setVisibility(View.VISIBLE);
                mNoSongsIcon.setVisibility(View.VISIBLE);
            }
            return i;
        }

        private void getAlbumArt(ImageView view, ItemFile item) {
            String mArtwork;
            try {
                // An empty artwork path shows the unknown-art drawable without any request;
                // otherwise the path is URL-encoded and sent, with the session id, to the server's
                // artwork CGI through the inherited mImageLoader.
                if (item.getArtwork().equalsIgnoreCase("")) {
                    view.setImageResource(R.drawable.status_unknown_press);
                } else {
                    mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
                    String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid=" + User.sid + "&file=" + mArtwork;
                    mImageLoader.displayImage(uriAPI, view, mDisplayImageOptions, mAnimateFirstDisplayListener);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the action stored in mMenuActionType by the int overload to a single item. Whatever
     * the action, it then leaves check and single-choice mode and clears every check.
     */
    @Override
    public void passDataToFragment(ItemFile item) {
        super.passDataToFragment(item);
        MediaService mService = ((MainActivity) getActivity()).getMediaService();
        switch (mMenuActionType) {
            case 31:
                // Stored for the later 35 action once SaveToPlaylist returns: id plus path when
                // online, only the path when offline, matching the formats that case 35 joins.
                mCheckPaths = (Global.isOnline ? item.getId() : "") + item.getPath();
                Intent i0 = new Intent();
                i0.setClass(getActivity(), SaveToPlaylist.class);
                i0.putExtra("size", 1);
                getActivity().startActivityForResult(i0, 3006);//Request code
                break;
            case 30:
                ArrayList<ItemFile> addToQueue = new ArrayList<ItemFile>();
                addToQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), addToQueue);
                break;
            case 1:
                ArrayList<ItemFile> mDownloadList = new ArrayList<ItemFile>();
                mDownloadList.add(item);
                UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mDownloadList);
                break;
            case 28:
                ArrayList<ItemFile> playnowQueue = new ArrayList<ItemFile>();
                playnowQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), playnowQueue);
                PlayEventLauncher(item);
                break;
            case 29:
                ArrayList<ItemFile> playnextQueue = new ArrayList<ItemFile>();
                playnextQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), playnextQueue);
                break;
            case 10:
                ArrayList<ItemFile> deleteList = new ArrayList<ItemFile>();
                deleteList.add(item);
                // Passing onSwipeToRefresh lets the delete helper reload the list through the same
                // online/offline branch.
                UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), deleteList, onSwipeToRefresh);
                break;
            case 6:

                Intent intent1 = new Intent(getActivity(), CreateSharelink.class);
                intent1.putExtra("mPPaths", (Global.isOnline ? item.getId() : "") + item.getPath());
                getActivity().startActivity(intent1);
                break;
            // 36 shows the ranking dialog for the item.
            case 36://Song ranking
                showRankingDialog(getActivity(), item);
                break;
        }
        setCheckMode(false);
        setSingleChoiceMode(false);
        mFileAdapter.resetCheckMode();
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void passDataToFragment(int value) {
        super.passDataToFragment(value);
        // In check mode, 7 flips select-all and returns without changing mMenuActionType. Any
        // other value except 35 and 38 leaves check mode before the new action is recorded.
        if (mCheckMode) {
            if (value == 7) {
                setCheckAll(!mCheckAll);
                mFileAdapter.setCheckAll();
                return;
            } else if (value != 35 && value != 38) {
                setCheckMode(false);
                setSingleChoiceMode(false);
                mFileAdapter.resetCheckMode();
                mSwipeRefreshLayout.setEnabled(true);
            }
        }
        mMenuActionType = value;
        setFooterActionBarType(value);
        switch (value) {
            case 18:
                onSwipeToRefresh.onRefresh();
                break;
            case 31:
            case 30:
            case 1:
            case 28:
            case 29:
            case 10:
            case 6:
                // These actions enter multi-select check mode and turn off pull-to-refresh;
                // footerAction later applies the action to the checked items.
                setCheckMode(true);
                setSingleChoiceMode(false);
                if (mFileAdapter != null)
                    mFileAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setEnabled(false);
                break;
            case 35:
                if (Global.isOnline) {
                    int size = 1;
                    // An empty mCheckPaths means no path was stored before SaveToPlaylist opened,
                    // so the checked items are joined as id plus path with "///". For example, ids
                    // a and b with paths /x and /y give a/x///b/y and size 2.
                    if (mCheckPaths.equalsIgnoreCase("")) {//At list item interface
                        ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
                        ArrayList<ItemFile> list = mFileAdapter.getList();
                        int i;
                        for (i = 0; i < list.size(); i++) if (list.get(i).isChecked()) mCheckList.add(list.get(i));
                        for (i = 0; i < mCheckList.size(); i++) {
                            if (i == 0) {
                                mCheckPaths = "" + mCheckList.get(i).getId() + mCheckList.get(i).getPath();
                            } else {
                                mCheckPaths += "///" + mCheckList.get(i).getId() + mCheckList.get(i).getPath();
                            }
                        }
                        size = mCheckList.size();
                    }
                    Global.mTargetPlaylist.setPPaths(mCheckPaths);
                    // Cleared after use, so the next 35 action collects paths again instead of
                    // reusing stale ones.
                    mCheckPaths = "";
                    new TaskInsertToPlaylist(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                } else {//Offline playlist
                    // Offline, the stored paths are appended to the playlist's existing ones with
                    // "_,_". For example, existing p1 and stored p2_,_p3 give p1_,_p2_,_p3, and
                    // size counts the stored parts, 2.
                    String mPaths = Global.mTargetPlaylist.getPPaths();
                    if (mPaths != null && mPaths.length() > 0) {
                        mPaths += "_,_" + mCheckPaths;
                    } else {
                        mPaths = mCheckPaths;
                    }
                    int size = mCheckPaths.split("_,_").length;
                    mCheckPaths = "";
                    Global.mTargetPlaylist.setPPaths(mPaths);
                    new TaskSavePlaylistOffline(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }
                // In check mode, leaving goes through the activity's back handling.
                if (mCheckMode) getActivity().onBackPressed();
                break;
            case 33:
                // The list is emptied first, so the empty-state views show while the reload runs.
                if (mFileAdapter != null) {
                    mFileAdapter.setList(null);
                    mFileAdapter.notifyDataSetChanged();
                }
                if (Global.isOnline) {
                    // The adapter still exists and is attached, so this task swaps the new list in
                    // rather than building another adapter.
                    new TaskGetRandomList(CGIController.getInstance(getActivity()),
                            CGIs.ENUM_ACT.rand_audio_list.name(),
                            CGIs.ENUM_ACT_TYPE.all.name(), 4, null, mStart, mLimit, mSort, mOrder, "", true).execute();
                } else {
                    onSwipeToRefresh.onRefresh();
                }
                break;
            case 38:
                if (mFileAdapter != null) {
                    mFileAdapter.notifyDataSetChanged();
                }
                break;
            // 2011 rebinds the views from mFragmentView and passes the current list to
            // checkListValid.
            case 2011:
                findViews(mFragmentView);
                if (mFileAdapter != null) {
                    checkListValid(mFileAdapter.getList());
                }
                break;
        }
    }

    /**
     * Applies mMenuActionType to all checked items; nothing happens if the list is null or nothing
     * is checked.
     */
    @Override
    protected void footerAction() {
        super.footerAction();
        MediaService mService = ((MainActivity) getActivity()).getMediaService();
        ArrayList<ItemFile> list = mFileAdapter.getList();
        ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
        if (list != null) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isChecked()) {
                    mCheckList.add(list.get(j));
                }
            }
            if (mCheckList.size() == 0) return;
            int j;
            String mPPaths;
            Intent intent;
            switch (mMenuActionType) {
                case 31:
                    // Offline, the checked paths are joined with "_,_" for the later 35 action.
                    // Online, mCheckPaths stays empty, so 35 collects the checked items itself.
                    if (!Global.isOnline) {
                        for (j = 0; j < mCheckList.size(); j++) {
                            if (j == 0) {
                                mCheckPaths = mCheckList.get(j).getPath();
                            } else {
                                mCheckPaths += "_,_" + mCheckList.get(j).getPath();
                            }
                        }
                    }
                    Intent i0 = new Intent();
                    i0.setClass(getActivity(), SaveToPlaylist.class);
                    i0.putExtra("size", mCheckList.size());
                    getActivity().startActivityForResult(i0, 3006);//Request code
                    break;
                case 30:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mCheckList);
                    if (mCheckMode) getActivity().onBackPressed();
                    break;
                case 1:
                    UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mCheckList);
                    if (mCheckMode) getActivity().onBackPressed();
                    break;
                case 28:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mCheckList);
                    if (mCheckMode) getActivity().onBackPressed();
                    // mCheckList is a separate list, so its first item is still available after
                    // the back press has cleared the checks.
                    PlayEventLauncher(mCheckList.get(0));
                    break;
                case 29:
                    UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mCheckList);
                    if (mCheckMode) getActivity().onBackPressed();
                    break;
                case 10:
                    UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mCheckList, onSwipeToRefresh);
                    if (mCheckMode) getActivity().onBackPressed();
                    break;
                case 6:
                    // Share paths always join id plus path with "///", unlike the single-item
                    // share, which adds the id only when online.
                    mPPaths = "";
                    for (j = 0; j < mCheckList.size(); j++) {
                        if (j == 0) {
                            mPPaths = mCheckList.get(j).getId() + mCheckList.get(j).getPath();
                        } else {
                            mPPaths += "///" + mCheckList.get(j).getId() + mCheckList.get(j).getPath();
                        }
                    }
                    intent = new Intent(getActivity(), CreateSharelink.class);
                    intent.putExtra("mPPaths", mPPaths);
                    getActivity().startActivity(intent);
                    if (mCheckMode) getActivity().onBackPressed();
                    break;
                default:
                    if (mCheckMode) getActivity().onBackPressed();
                    break;
            }
        }
    }

    @Override
    public void mRANDOMCommunicator(int value) { passDataToFragment(value); }

    @Override
    public void mRANDOMCommunicator(ItemFile item) { passDataToFragment(item); }
}
