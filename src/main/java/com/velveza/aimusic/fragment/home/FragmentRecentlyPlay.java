/*
 * Shows the recently played songs in a RecyclerView and lets the user play, queue, download,
 * share, delete, rate or add them to a playlist. When Global.isOnline is set, the list comes from
 * a server request (TaskGetRecentlyPlayList); otherwise it comes from Tools.getRecentlyPlay() on a
 * worker thread. onCreateView binds the views, and onActivityCreated runs init, setViews and then
 * setListView, whose task ends in postList to attach a FileAdapter. The activity forwards action
 * bar, footer and long-press events through the RPCommunicator methods into the two
 * passDataToFragment overloads. Those overloads share mMenuActionType, the inherited check-mode
 * flags and mCheckPaths with footerAction.
 */
package com.velveza.aimusic.fragment.home;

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

public class FragmentRecentlyPlay extends FragmentRoot implements BaseActivity.RPCommunicator {
    /**
     * Root view kept so that action code 2011 can run findViews again on the same hierarchy.
     */
    private View mFragmentView;

    /**
     * Stays null until the first postList, which is why several paths check it before use.
     */
    private FileAdapter mFileAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    public RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout mTopIndicator;

    private DisplayImageOptions mDisplayImageOptions;
    private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mFragmentView = inflater.inflate(R.layout.layout_fragment, container, false);

        // Must run before onActivityCreated, because setViews and the load tasks use the fields
        // assigned here.
        findViews(mFragmentView);

        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: init builds the image options and registers the communicator,
        // setViews wires listeners on the views found in onCreateView, and setListView then starts
        // a load whose result needs all of these.
        init();

        setViews();

        setListView();
    }

    @Override
    protected void init() {
        super.init();

        // getPhotoLayoutWidth() is passed for both size arguments; the options are used only by
        // getAlbumArt when loading artwork from the server.
        mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),getPhotoLayoutWidth(),true, true,
                R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading);

        mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();

        ((MainActivity) getActivity()).mRPCommunicator = this;
    }

    private void findViews(View view) {
        mTopIndicator = (LinearLayout) view.findViewById(R.id.indicator);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // These footer and fast-scroller fields are inherited rather than declared here; they are
        // assigned here so that the base class and postList can use them.
        mFooterActionText = (TextView) view.findViewById(R.id.footer_action_text);
        mFooterActionContent = (RelativeLayout) view.findViewById(R.id.footer_action_executor);
        mFooterActionIcon = (ImageView) view.findViewById(R.id.footer_action_image_icon);
        mFastScroller = (CustomRecyclerViewFastScroller) view.findViewById(R.id.recycler_view_fast_scroller);

        // Empty-state views; getItemCount shows or hides them each time the RecyclerView asks for
        // the item count.
        mNoSongs = (TextView) view.findViewById(R.id.text_no_songs);
        mNoSongsIcon = (ImageView) view.findViewById(R.id.image_no_songs);
    }

    private void setViews() {
        setRecyclerViewManager();

        mTopIndicator.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));

        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // The same listener is also called directly for action code 18, for the offline branch of
        // code 33, and is passed to the delete utility.
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);

        // Tapping the footer goes to the inherited click listener.
        mFooterActionContent.setOnClickListener(mOnClickListener);
    }

    private void setRecyclerViewManager() {
        this.mLayoutManager = new LinearLayoutManager(getActivity());
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // changes to the data do not force it to remeasure itself.
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private void setListView() {
        // Online, this asks for up to 300 entries starting at 0, with the current sort and order
        // and an empty keyword. Offline, it reads the local recently played list instead.
        if(Global.isOnline) {
            new TaskGetRecentlyPlayList(CGIController.getInstance(getActivity()),
                    CGIs.ENUM_ACT_TYPE.recent_played.name(),
                    4,
                    null,
                    0,
                    300,
                    mSort,
                    mOrder,
                    "",
                    true).execute();
        } else {
            // Runs on the shared thread pool rather than through execute(), so it does not wait
            // behind other queued tasks.
            new TaskGetRecently().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void postList(ArrayList<ItemFile> list) {
        // Each call builds a new adapter over the given list and replaces any earlier one.
        this.mFileAdapter = new FileAdapter(list);
        this.mRecyclerView.setAdapter(mFileAdapter);
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The fast scroller is bound only after the adapter is set, so it measures the populated
        // list.
        mFastScroller.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(onListScroll);

        // Inherited check on the new list.
        checkListValid(list);
    }

    //For long press menu event
    @Override
    public void passDataToFragment(ItemFile item) {
        super.passDataToFragment(item);
        // Needed only by the queue actions (28, 29, 30), which pass it to UtilPlayQueueControl.
        MediaService mService = ((MainActivity) getActivity()).getMediaService();
        // Dispatches on mMenuActionType and acts on just this one item, wrapping it in a
        // one-element list because the shared utilities take lists.
        switch(mMenuActionType) {
            case 1:
                ArrayList<ItemFile> mDownloadList = new ArrayList<>();
                mDownloadList.add(item);
                UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mDownloadList);
                break;
            case 6:
                Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
                // When online, the item id is put directly before its path with no separator. For
                // example, id "12" and path "/a.mp3" give "12/a.mp3"; offline the result is the
                // path alone.
                shareIntent.putExtra("mPPaths", new StringBuilder()
                        .append( (Global.isOnline) ? item.getId() : "")
                        .append(item.getPath()).toString());
                getActivity().startActivity(shareIntent);
                break;
            case 10:
                ArrayList<ItemFile> deleteList = new ArrayList<>();
                deleteList.add(item);
                // The refresh listener is handed to the delete utility along with the item.
                UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), deleteList, onSwipeToRefresh);
                break;
            case 28:
                ArrayList<ItemFile> playnowQueue = new ArrayList<>();
                playnowQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), playnowQueue);
                // Called with the item that was just made the play-now queue.
                PlayEventLauncher(item);
                break;
            case 29:
                ArrayList<ItemFile> playnextQueue = new ArrayList<>();
                playnextQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), playnextQueue);
                break;
            case 30:
                ArrayList<ItemFile> addToQueue = new ArrayList<>();
                addToQueue.add(item);
                UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), addToQueue);
                break;
            case 31:
                // Kept in the field rather than sent with the intent. Case 35 of
                // passDataToFragment(int) later reads it as the songs to insert, and rebuilds it
                // from the checked rows only when it is empty.
                mCheckPaths = new StringBuilder()
                        .append( (Global.isOnline) ? item.getId() : "")
                        .append(item.getPath()).toString();
                Intent addToPlaylistIntent = new Intent();
                addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                // One song; footerAction sends the checked count instead.
                addToPlaylistIntent.putExtra("size", 1);
                getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                break;
            case 36:
                showRankingDialog(getActivity(), item);
                break;
            default:
                break;
        }

        // Whatever the action, the fragment leaves check mode, clears every checkmark and allows
        // pull-to-refresh again.
        setCheckMode(false);
        setSingleChoiceMode(false);
        this.mFileAdapter.resetCheckMode();
        this.mSwipeRefreshLayout.setEnabled(true);
    }

    //For ActionBar and footer action event
    @Override
    public void passDataToFragment(int value) {
        super.passDataToFragment(value);

        // Inside check mode, code 7 flips select-all and returns without storing a new action
        // type. Codes 35 and 38 keep the selection. Any other code ends check mode before being
        // handled.
        if(mCheckMode) {
            if(value == 7) {
                setCheckAll(!mCheckAll);
                this.mFileAdapter.setCheckAll();

                return;
            } else if(value != 35 && value != 38) {
                setCheckMode(false);
                setSingleChoiceMode(false);
                this.mFileAdapter.resetCheckMode();
                this.mSwipeRefreshLayout.setEnabled(true);
            }
        }

        // Stored for every code, including refresh and redraw codes; both footerAction and the
        // long-press handler later read it.
        this.mMenuActionType = value;

        setFooterActionBarType(value);

        switch(value) {
            case 1:
            case 6:
            case 10:
                // Enters multi-select mode, redraws rows so they show checkboxes instead of the
                // overflow icon, and disables swipe so a pull cannot reload the list during
                // selection.
                setCheckMode(true);
                setSingleChoiceMode(false);
                if (this.mFileAdapter != null)
                    this.mFileAdapter.notifyDataSetChanged();
                this.mSwipeRefreshLayout.setEnabled(false);
                break;
            case 28:
            case 29:
            case 30:
            case 31:
                // Same setup as the download/share/delete group; footerAction later applies the
                // chosen queue or playlist action to the checked rows.
                setCheckMode(true);
                setSingleChoiceMode(false);
                if (this.mFileAdapter != null)
                    this.mFileAdapter.notifyDataSetChanged();
                this.mSwipeRefreshLayout.setEnabled(false);
                break;
            case 18:
                // Code 18 reloads through the same path as a pull-down.
                this.onSwipeToRefresh.onRefresh();
                break;
            case 33:
                if(this.mFileAdapter != null) {
                    // Code 33 empties the visible list first, so the rows disappear before the
                    // reload returns.
                    mFileAdapter.setList(null);
                    mFileAdapter.notifyDataSetChanged();
                }

                if(Global.isOnline) {
                    new TaskGetRecentlyPlayList(CGIController.getInstance(getActivity()),
                            CGIs.ENUM_ACT_TYPE.recent_played.name(),
                            4,
                            null,
                            0,
                            300,
                            mSort,
                            mOrder,
                            "",
                            true).execute();
                } else {
                    // Offline this goes to TaskRefresh. That task only loads when the adapter
                    // exists, which it still does here because only its list was cleared.
                    this.onSwipeToRefresh.onRefresh();
                }
                break;
            case 35:
                // Default for the single-item case, where case 31 of the long-press handler has
                // already filled mCheckPaths.
                int size = 1;

                if(Global.isOnline) {
                    // Empty means the songs came from multi-select. The id and path of each
                    // checked row are joined with "///". For example, checked rows (id "5", "/a")
                    // and (id "7", "/b") give "5/a///7/b" and size 2.
                    if(mCheckPaths.equalsIgnoreCase("")) {
                        ArrayList<ItemFile> mCheckList = new ArrayList<>();
                        ArrayList<ItemFile> list = mFileAdapter.getList();
                        for(int i = 0; i < list.size(); i++) {
                            if(list.get(i).isChecked())
                                mCheckList.add(list.get(i));
                        }
                        for(int i = 0; i < mCheckList.size(); i++) {
                            if(i == 0) {
                                mCheckPaths = new StringBuilder().append(mCheckList.get(i).getId())
                                        .append(mCheckList.get(i).getPath()).toString();
                            } else {
                                mCheckPaths += new StringBuilder()
                                        .append("///")
                                        .append(mCheckList.get(i).getId())
                                        .append(mCheckList.get(i).getPath()).toString();
                            }
                        }
                        size = mCheckList.size();
                    }

                    // The path string rides on the global target playlist. It is cleared straight
                    // after, so the next selection starts empty.
                    Global.mTargetPlaylist.setPPaths(mCheckPaths);
                    mCheckPaths = "";
                    TaskInsertToPlaylist mTaskInsertToPlaylist = new TaskInsertToPlaylist(
                            CGIController.getInstance(getActivity()),
                            getActivity(),
                            Global.mTargetPlaylist,
                            size
                    );
                    mTaskInsertToPlaylist.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Offline, the new paths are appended to the playlist's existing ones with
                    // "_,_". For example, existing "/x" plus "/a_,_/b" gives "/x_,_/a_,_/b". The
                    // size counts only the new part, 2 here.
                    String mPaths = Global.mTargetPlaylist.getPPaths();
                    if(mPaths != null && mPaths.length() > 0)
                        mPaths = new StringBuilder().append(mPaths).append("_,_").append(mCheckPaths).toString();
                    else
                        mPaths = mCheckPaths;

                    size = mCheckPaths.split("_,_").length;
                    mCheckPaths = "";
                    Global.mTargetPlaylist.setPPaths(mPaths);
                    TaskSavePlaylistOffline mTaskSavePlaylistOffline = new TaskSavePlaylistOffline(
                            CGIController.getInstance(getActivity()),
                            getActivity(),
                            Global.mTargetPlaylist,
                            size
                    );
                    mTaskSavePlaylistOffline.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                }

                // Hands back navigation to the activity while check mode is still on.
                if(mCheckMode)
                    getActivity().onBackPressed();
                break;
            case 38:
                if (FragmentRecentlyPlay.this.mFileAdapter != null) {
                    // Code 38 only redraws the rows.
                    mFileAdapter.notifyDataSetChanged();
                }

                break;
            case 2011:
                // Code 2011 looks up the views again on the saved root and rechecks the current
                // list.
                findViews(this.mFragmentView);

                if (this.mFileAdapter != null) {
                    checkListValid(mFileAdapter.getList());
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void footerAction() {
        super.footerAction();

        MediaService mService = ((MainActivity) getActivity()).getMediaService();
        // Read without a null check on the adapter, so this assumes a list has already been
        // posted.
        ArrayList<ItemFile> list = this.mFileAdapter.getList();
        ArrayList<ItemFile> mCheckList = new ArrayList<>();
        if(list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isChecked())
                    mCheckList.add(list.get(i));
            }
            // When nothing is checked, none of the actions run and check mode is left as it was.
            if(mCheckList.size() != 0)
                switch (this.mMenuActionType) {
                    case 1:
                        UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mCheckList);
                        if(mCheckMode)
                            getActivity().onBackPressed();
                        break;
                    case 6:
                        // Same "///" joining as case 35, but the id prefix is added only when
                        // online.
                        String mPPaths = "";
                        for(int i = 0; i < mCheckList.size(); i++) {
                            if(i == 0) {
                                mPPaths = new StringBuilder()
                                        .append( (Global.isOnline) ? mCheckList.get(i).getId() : "")
                                        .append(mCheckList.get(i).getPath()).toString();
                            } else {
                                mPPaths += new StringBuilder().append("///")
                                        .append( (Global.isOnline) ? mCheckList.get(i).getId() : "")
                                        .append(mCheckList.get(i).getPath()).toString();
                            }
                        }

                        Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
                        shareIntent.putExtra("mPPaths", mPPaths);
                        getActivity().startActivity(shareIntent);

                        if(mCheckMode)
                            getActivity().onBackPressed();
                        break;
                    case 10:
                        UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mCheckList, this.onSwipeToRefresh);

                        if(mCheckMode)
                            getActivity().onBackPressed();
                        break;
                    case 28:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mCheckList);
                        // Playback starts at the first checked row, so the play event is fired for
                        // that item.
                        PlayEventLauncher(mCheckList.get(0));
                        if(mCheckMode)
                            getActivity().onBackPressed();
                        break;
                    case 29:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mCheckList);
                        if(mCheckMode)
                            getActivity().onBackPressed();
                        break;
                    case 30:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mCheckList);
                        if(mCheckMode)
                            getActivity().onBackPressed();
                        break;
                    case 31:
                        // Only offline builds the "_,_"-joined paths here. Online, mCheckPaths is
                        // left as it is, so case 35 finds it empty and rebuilds it from the
                        // checked rows. That works because this case neither leaves check mode nor
                        // clears the checks.
                        if (!Global.isOnline) {
                            //For local mode
                            for (int i = 0; i < mCheckList.size(); i++) {
                                if (i == 0)
                                    mCheckPaths = mCheckList.get(i).getPath();
                                else
                                    mCheckPaths += "_,_" + mCheckList.get(i).getPath();
                            }
                        }

                        Intent addToPlaylistIntent = new Intent();
                        addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
                        // The selection count is sent so the playlist screen knows how many songs
                        // are being added.
                        addToPlaylistIntent.putExtra("size", mCheckList.size());
                        getActivity().startActivityForResult(addToPlaylistIntent, 3006);
                        break;
                    default:
                        if(mCheckMode)
                            getActivity().onBackPressed();
                        break;
                }
        }
    }

    //For ActionBar and footer action event
    @Override
    public void mRPCommunicator(int value) {
        // Both communicator methods only forward to the matching passDataToFragment overload.
        passDataToFragment(value);
    }

    //For long press menu event
    @Override
    public void mRPCommunicator(ItemFile item) {
        passDataToFragment(item);
    }

    /**
     * Offline first load; its result always goes through postList, which builds a new adapter.
     */
    private class TaskGetRecently extends TaskInterface {
        ArrayList<ItemFile> mList = new ArrayList<>();

        @Override
        protected String doInBackground(Void... params) {
            // Read on the worker thread; mList is replaced by whatever Tools returns.
            mList = Tools.getInstance(getActivity()).getRecentlyPlay();

            try {
                // Holds the worker for 300 ms after loading. An interrupt only prints the stack
                // trace and the task continues.
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return super.doInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Posting to the view puts setRefreshing on the view's message queue, so the spinner
            // state follows any pending layout.
            FragmentRecentlyPlay.this.mSwipeRefreshLayout.post(new Runnable() {
                public void run() {
                    FragmentRecentlyPlay.this.mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            FragmentRecentlyPlay.this.mSwipeRefreshLayout.post(new Runnable() {
                public void run() {
                    FragmentRecentlyPlay.this.mSwipeRefreshLayout.setRefreshing(false);
                }
            });

            postList(mList);
        }
    }

    /**
     * TaskGetMediaList is an inner class of CGIController, so the constructor must name an
     * enclosing instance, as in cgiController.super(...).
     */
    private class TaskGetRecentlyPlayList extends CGIController.TaskGetMediaList {
        public TaskGetRecentlyPlayList(CGIController cgiController, String mActType, int mValueType, String mValue, int mStart, int mLimit, String mSort, String mOrder, String mKeyword, boolean mSkipVirtualItem) {
            cgiController.super(mActType, mValueType, mValue, mStart, mLimit, mSort, mOrder, mKeyword, mSkipVirtualItem);
        }

        protected void onPreExecute() {
            super.onPreExecute();

            FragmentRecentlyPlay.this.mSwipeRefreshLayout.post(new Runnable() {
                public void run() {
                    FragmentRecentlyPlay.this.mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        /**
         * mList is filled by the inherited request code before this runs.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            FragmentRecentlyPlay.this.mSwipeRefreshLayout.post(new Runnable() {
                public void run() {
                    FragmentRecentlyPlay.this.mSwipeRefreshLayout.setRefreshing(false);
                }
            });

            // An adapter that is already attached is reused and given the new list. Only the first
            // load, with no adapter yet, goes through postList.
            if ((FragmentRecentlyPlay.this.mFileAdapter != null) && (FragmentRecentlyPlay.this.mRecyclerView.getAdapter() != null)) {
                FragmentRecentlyPlay.this.mFileAdapter.setList(this.mList);
                FragmentRecentlyPlay.this.mFileAdapter.notifyDataSetChanged();
                FragmentRecentlyPlay.this.checkListValid(this.mList);
            } else {
                postList(this.mList);
            }
        }
    }

    /**
     * Offline refresh that reuses the existing adapter instead of building a new one.
     */
    private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {
        private ArrayList<ItemFile> mList;

        @Override
        protected Void doInBackground(Void... params) {
            // The list is loaded on the worker thread and handed to the adapter in onPostExecute.
            // Without an adapter, nothing is loaded.
            if(mFileAdapter != null)
                mList = Tools.getInstance(getActivity()).getRecentlyPlay();

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSwipeRefreshLayout.post(new Runnable() {
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // If no adapter exists, the result is dropped and only the spinner is stopped.
            if(mFileAdapter != null) {
                mFileAdapter.setList(mList);
                mFileAdapter.notifyDataSetChanged();
            }

            mSwipeRefreshLayout.post(new Runnable() {
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Binds ItemFile rows and handles taps for both play mode and check mode. It reads the
     * fragment's inherited flags, such as mCheckMode, mSingleChoiceMode and mCheckAll, directly.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

        /**
         * May be null; onBindViewHolder, getItemCount, resetCheckMode and setCheckAll all allow
         * for that.
         */
        public ArrayList<ItemFile> list;

        public FileAdapter(ArrayList<ItemFile> list) {
            this.list = list;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout mContent;
            public ImageView mMenu;
            public ImageView mImage;
            public ImageView mCheckBox;
            public EllipsizingTextView mTitle;
            public EllipsizingTextView mSubtitle;

            public ViewHolder(View view, int viewType) {
                super(view);
                this.mImage = (ImageView) view.findViewById(R.id.image_icon);
                this.mTitle = (EllipsizingTextView) view.findViewById(R.id.text_title);
                this.mSubtitle = (EllipsizingTextView) view.findViewById(R.id.text_subtitle);
                this.mCheckBox= (ImageView) view.findViewById(R.id.image_icon_check_box);
                this.mContent = (RelativeLayout) view.findViewById(R.id.layout_content);
                this.mMenu = (ImageView) view.findViewById(R.id.image_icon_overflow);
            }
        }

        public void setList(ArrayList<ItemFile> list) {
            this.list = list;
        }

        public ArrayList<ItemFile> getList() {
            return this.list;
        }

        /**
         * Flipping a flag that is true clears it, so after this loop every row is unchecked. Rows
         * that were already unchecked are left untouched.
         */
        public void resetCheckMode() {
            if(this.list == null)
                return;

            for (int i = 0; i < this.list.size(); i++) {
                if (this.list.get(i).isChecked()) {
                    this.list.get(i).setChecked(!this.list.get(i).isChecked());
                }
            }

            this.notifyDataSetChanged();
        }

        /**
         * Applies the fragment's mCheckAll, already flipped by the caller, to every row and then
         * updates the selection count in the title.
         */
        public void setCheckAll() {
            if(this.list == null)
                return;

            for (int i = 0; i < this.list.size(); i++) {
                this.list.get(i).setChecked(mCheckAll);
            }

            this.notifyDataSetChanged();

            handleTitleSelectCount(this.list);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_file_list, viewGroup, false);
            final ViewHolder vhFile = new ViewHolder(view, viewType);

            // A long press on the row acts like tapping its overflow icon. Returning true consumes
            // the event, so no ordinary click follows.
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
                    // The menu is ignored in check mode, where bindings also hide the icon.
                    if (!mCheckMode)
                        showLongPressMenuDialog(getActivity(), FileAdapter.this.list.get(vhFile.getLayoutPosition()));
                }
            });

            vhFile.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time rather than captured at creation,
                    // because one holder is reused for many rows.
                    int mPos = vhFile.getLayoutPosition();
                    ItemFile item = FileAdapter.this.list.get(mPos);

                    if (mCheckMode) {
                        if (!mSingleChoiceMode) {
                            item.setChecked(!item.isChecked());
                        } else {
                            //Single choice: clear every previously checked item first
                            for(int i = 0; i < FileAdapter.this.list.size(); i++) {
                                if (FileAdapter.this.list.get(i).isChecked()) {
                                    FileAdapter.this.list.get(i).setChecked(!FileAdapter.this.list.get(i).isChecked());
                                    FileAdapter.this.notifyItemChanged(i);
                                }
                            }

                            // After the loop, the tapped item is always unchecked, even if it was
                            // checked before, so this sets it to true. A single-choice tap
                            // therefore always leaves exactly this one row checked.
                            item.setChecked(!item.isChecked() ? true : false);
                        }

                        FileAdapter.this.notifyItemChanged(mPos);

                        handleTitleSelectCount(FileAdapter.this.list);
                    } else {
                        MediaService mService = ((MainActivity) getActivity()).getMediaService();
                        // The queue runs from the tapped row to the end. For example, tapping
                        // index 2 of 5 rows queues indices 2, 3 and 4, three songs.
                        ArrayList<ItemFile> queue = new ArrayList<>(FileAdapter.this.list.subList(mPos, FileAdapter.this.list.size()));
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), queue);
                        // The play event is fired only when Global.isLocalPlay is false.
                        if(!Global.isLocalPlay)
                            PlayEventLauncher(item);
                    }
                }
            });

            return vhFile;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (this.list != null) {
                ItemFile item = this.list.get(position);

                // An empty title shows the unknown-title string. The subtitle is "album/artist",
                // with either part replaced by its unknown string when empty.
                viewHolder.mTitle.setText(item.getTitle().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_TITLE) : item.getTitle());
                viewHolder.mSubtitle.setText(new StringBuilder().append(item.getAlbum().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ALBUM) : item.getAlbum()).append("/")
                        .append(item.getArtist().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ARTIST) : item.getArtist()).toString());

                // In check mode the checkbox replaces the overflow icon, showing the checked or
                // unchecked drawable; otherwise the icon is visible again.
                if (mCheckMode) {
                    viewHolder.mCheckBox.setVisibility(View.VISIBLE);
                    viewHolder.mMenu.setVisibility(View.GONE);
                    if (item.isChecked())
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_checked);
                    else
                        viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_unchecked);
                } else {
                    viewHolder.mCheckBox.setVisibility(View.GONE);
                    viewHolder.mMenu.setVisibility(View.VISIBLE);
                }

                // This branch uses Global.checkIsOnline() rather than the isOnline field. Offline
                // covers come from UtilGetAlbumArt, keyed by the row position as a string.
                if (!Global.checkIsOnline()) {
                    UtilGetAlbumArt.getInstance(getActivity()).getCover(viewHolder.mImage, String.valueOf(position), item, getPhotoLayoutWidth());
                } else {
                    getAlbumArt(viewHolder.mImage, item);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Besides returning the count, this shows the empty-state text and icon when the list
            // is null or empty and hides them otherwise.
            int i = 0;
            if (this.list == null || this.list.size() == 0) {
                mNoSongs.setVisibility(View.VISIBLE);
                mNoSongsIcon.setVisibility(View.VISIBLE);
            } else {
                mNoSongs.setVisibility(View.GONE);
                mNoSongsIcon.setVisibility(View.GONE);
                i = this.list.size();
            }

            return i;
        }

        private void getAlbumArt(ImageView view, ItemFile item) {
            try {
                // An empty artwork value shows the placeholder and makes no request.
                if (item.getArtwork().equalsIgnoreCase(""))
                    view.setImageResource(R.drawable.status_unknown_press);
                else {
                    // The artwork value is URL-encoded as UTF-8 so it can sit in the query string.
                    // The request passes act, sid and file as GET parameters to the server address
                    // from WebServer.
                    String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
                    String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi"
                            + "?act=get_artwork" +
                            "&sid=" + User.sid +
                            "&file=" + mArtwork;
                    mImageLoader.displayImage(uriAPI, view, mDisplayImageOptions, mAnimateFirstDisplayListener);
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported on Java, so this branch only logs.
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the fast scroller 2 seconds after scrolling stops, pauses image loading while the list
     * moves and resumes it at rest, and enables pull-to-refresh only at the top.
     */
    private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {
        Handler mHandler = new Handler();

        Runnable run = new Runnable() {
            public void run() {
                mFastScroller.setVisibility(View.GONE);
            }
        };

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // At rest with no child views, there is nothing to scroll through, so the
                    // scroller is hidden.
                    if (recyclerView.getChildCount() == 0)
                        mFastScroller.setVisibility(View.GONE);

                    ImageLoader.getInstance().resume();
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // The scroller is shown only when the last visible row is partly cut off. When
                    // the last visible row is fully shown, it stays hidden.
                    if (((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition() == ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition())
                        mFastScroller.setVisibility(View.GONE);
                    else
                        mFastScroller.setVisibility(View.VISIBLE);

                    // Image loading is paused during drag and fling, and resumed in the idle case.
                    ImageLoader.getInstance().pause();
                    break;
                default:
                    break;
            }
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Stays 0 when no progress calculator is available, which moves the handle to the
            // start.
            float scrollProgress = 0.0F;
            ScrollProgressCalculator scrollProgressCalculator = mFastScroller.getScrollProgressCalculator();
            if ((scrollProgressCalculator != null) && (recyclerView != null))
                scrollProgress = scrollProgressCalculator.calculateScrollProgress(recyclerView);

            // Removing the pending hide before posting a new one restarts the 2000 ms timer on
            // every scroll event. The scroller therefore disappears 2 seconds after the last
            // movement, not after the first.
            this.mHandler.removeCallbacks(this.run);
            this.mHandler.postDelayed(this.run, 2000L);

            mFastScroller.moveHandleToPosition(scrollProgress);

            // Check mode keeps swipe disabled whatever the position, matching the setup in
            // passDataToFragment(int).
            if (mCheckMode) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                int mPosition = ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();

                View mTopView = ((LinearLayoutManager) mLayoutManager).findViewByPosition(mPosition);
                // With no fully visible row, swipe is left enabled.
                if (mTopView == null) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    int mTop = mTopView.getTop();

                    // Swipe is enabled only when row 0 is the first fully visible row and its top
                    // is at or above the list edge. For example, after scrolling so that row 3
                    // leads, swipe stays off until the user returns to the top.
                    if ((mPosition == 0) && (mTop <= 0)) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                }
            }
        }
    };

    /**
     * Online, this repeats the same 300-entry request as setListView. Offline, it runs
     * TaskRefresh, which keeps the current adapter.
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        public void onRefresh() {
            if(Global.isOnline)
                new TaskGetRecentlyPlayList(CGIController.getInstance(getActivity()),
                        CGIs.ENUM_ACT_TYPE.recent_played.name(),
                        4,
                        null,
                        0,
                        300,
                        mSort,
                        mOrder,
                        "",
                        true).execute();
            else
                new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
    };
}
