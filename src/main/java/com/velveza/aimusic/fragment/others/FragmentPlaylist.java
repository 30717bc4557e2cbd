/*
 * Shows the user's playlists in a RecyclerView and runs menu actions on them: download, share,
 * play now, play next, add to queue, edit, and delete. The list is loaded from the server through
 * TaskGetPlaylist when Global.isOnline is set, and otherwise from local storage through
 * Tools.getPlaylist in TaskGetAll or TaskRefresh. MainActivity sends menu events through
 * MainCommunicator in two steps. passDataToFragment(int) stores an action code in mMenuActionType
 * and turns on check mode, and a later passDataToFragment(ItemFile) runs that action on the chosen
 * playlist. The song-fetch tasks finish the work in onPostExecute. Check state (mCheckMode,
 * mSingleChoiceMode, mCheckAll) and the sort order mOrder are inherited fields, read by both the
 * fragment and its FileAdapter.
 */
package com.velveza.aimusic.fragment.others;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velveza.aimusic.BaseActivity;
import com.velveza.aimusic.CreatePlaylist;
import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.fragment.home.FragmentRoot;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.share.CreateSharelink;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilDownload;
import com.velveza.aimusic.utilities.UtilPlayQueueControl;
import com.velveza.aimusic.utilities.UtilPlaylistEditor;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.ui.widgets.EllipsizingTextView;

import java.util.ArrayList;

/**
 * Registers itself as MainActivity's communicator in init, so menu selections from the activity
 * arrive through the two mMainCommunicator overloads.
 */
public class FragmentPlaylist extends FragmentRoot implements
        BaseActivity.MainCommunicator {

    /**
     * Kept so findViews can be run again on the same inflated tree when action 2011 arrives.
     */
    private View mFragmentView;

    private TextView mTitle;
    private TextView mSortType;
    private ImageView mSortTypeIcon;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;

    /**
     * Stays null until postList runs after the first load. passDataToFragment and TaskRefresh
     * dereference it, so they depend on a list having been posted first.
     */
    private FileAdapter mFileAdapter;

    /**
     * Declared with the general type, but the scroll listener casts it to LinearLayoutManager, so
     * setRecyclerViewManager must keep installing a LinearLayoutManager.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Taken from MainActivity in init and handed to UtilPlayQueueControl when songs are played or
     * queued.
     */
    MediaService mService;

    boolean isAsc = true;
    /**
     * Static, so the count is shared across instances. postList overwrites it with each loaded
     * list's size, and a null list counts as 0.
     */
    public static int SIZE_PLAYLIST = 0;

    /**
     * SwipeToRefresh listener
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        // Reloads the list with the current order. mOrder "0" maps to "asc" and any other value
        // maps to "desc", so "1" gives "desc". Online, the fetch always sorts by title.
        public void onRefresh() {
            if (Global.isOnline) {
                // TaskGetPlaylist ends in postList, which builds a fresh adapter rather than
                // updating the existing one.
                new TaskGetPlaylist(
                        CGIController.getInstance(getActivity()),
                        getActivity(),
                        CGIs.ENUM_SORT.title.name(),
                        mOrder.equalsIgnoreCase("0") ? "asc"
                                : "desc")
                        .executeOnExecutor(
                                AbstractAsyncTask.THREAD_POOL_EXECUTOR,
                                new Void[0]);
            } else {
                // Offline, TaskRefresh puts the local list into the existing mFileAdapter. This
                // path therefore needs an adapter created by an earlier postList.
                new TaskRefresh().executeOnExecutor(
                        AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }
    };

    private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                default:
                    break;
            }
        }

        // Pull-to-refresh is allowed only while the list is scrolled to its very top, and never
        // while rows are being checked.
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (mCheckMode)
                mSwipeRefreshLayout.setEnabled(false);
            else {
                // Current view on top
                View mTopView = ((LinearLayoutManager) mLayoutManager).findViewByPosition(((LinearLayoutManager) mLayoutManager)
                        .findFirstCompletelyVisibleItemPosition());

                // findFirstCompletelyVisibleItemPosition yields no position when no row is fully
                // visible, as on an empty list. findViewByPosition then returns null, and refresh
                // is enabled in that case.
                if (mTopView == null) {
                    mSwipeRefreshLayout.setEnabled(true);
                    return;
                }

                // Get distance of top margin
                int mTop = mTopView.getTop();
                // Traced: if the first fully visible row is 0 with top 0, refresh is enabled. If
                // it is row 0 with top 8 (a positive gap), or row 2 at any top, refresh is
                // disabled.
                if (mTop <= 0 && ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition() == 0)
                    mSwipeRefreshLayout.setEnabled(true);
                else
                    mSwipeRefreshLayout.setEnabled(false);
            }
        }
    };

    /**
     * Only inflates and finds views. Listeners, the layout manager and the first load wait for
     * onActivityCreated, when getActivity() can be cast to MainActivity.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.layout_playlist, container,
                false);

        findViews(mFragmentView);

        return mFragmentView;
    }

    /**
     * init must come first: setListView starts tasks whose callbacks use mService and the views
     * wired by setViews.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        setViews();
        setListView();
    }


    /**
     * Casts the host to MainActivity, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    @Override
    protected void init() {
        super.init();

        ((MainActivity) getActivity()).mMainCommunicator = this;

        mService = ((MainActivity) getActivity()).getMediaService();
    }

    /**
     * Besides its own views, assigns the inherited footer fields (mFooterActionText,
     * mFooterActionContent, mFooterActionIcon) that setFooterActionBarType works with.
     */
    private void findViews(View view) {
        mTitle = (TextView) view.findViewById(R.id.text_title);
        mSortType = (TextView) view.findViewById(R.id.text_sort_type);
        mSortTypeIcon = (ImageView) view.findViewById(R.id.icon_sort);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_list);

        mFooterActionText = (TextView) view.findViewById(R.id.footer_action_text);

        mFooterActionContent = (RelativeLayout) view.findViewById(R.id.footer_action_executor);
        mFooterActionIcon = (ImageView) view.findViewById(R.id.footer_action_image_icon);
    }

    /**
     * Sets the title, layout manager, refresh colours and listener, and footer click handling. The
     * sort label starts as title order "0", which matches the first load's "asc".
     */
    private void setViews() {
        mTitle.setText(R.string.PLAYLIST);

        setRecyclerViewManager();

        mSwipeRefreshLayout
                .setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light,
                        android.R.color.holo_green_light,
                        android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);

        mFooterActionContent.setOnClickListener(mOnClickListener);

        updateSortView(mSortType, mSortTypeIcon, CGIs.ENUM_SORT.title.name(), "0");
        mSortType.setOnClickListener(mSortingClickListener);
        mSortTypeIcon.setOnClickListener(mSortingClickListener);
    }

    private void setRecyclerViewManager(){
        mLayoutManager = new LinearLayoutManager(getActivity());
        // Row content does not change the RecyclerView's own size, so adapter changes do not
        // trigger a full relayout of the list view.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * First load: both branches end in postList, which creates mFileAdapter. This is why
     * setListView, not onRefresh, is used at start-up.
     */
    private void setListView() {
        if (Global.isOnline)
            new TaskGetPlaylist(CGIController.getInstance(getActivity()),
                    getActivity(), CGIs.ENUM_SORT.title.name(),
                    mOrder.equalsIgnoreCase("0") ? "asc"
                            : "desc")
                    .executeOnExecutor(
                            AbstractAsyncTask.THREAD_POOL_EXECUTOR,
                            new Void[0]);
        else
            new TaskGetAll().executeOnExecutor(
                    AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Fill playlist to file adapter
     */
    private void postList(ArrayList<ItemFile> list) {
        // A new adapter replaces any earlier one, so check flags held only by the old adapter's
        // rows are not carried over unless the same ItemFile objects are reused.
        SIZE_PLAYLIST = list == null ? 0 : list.size();
        mFileAdapter = new FileAdapter(list);
        mRecyclerView.setAdapter(mFileAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(onListScroll);
    }

    /**
     * MainCommunicator Implementation
     */
    @Override
    public void mMainCommunicator(int value) {
        // Both overloads only forward, so the activity and internal callers reach the same
        // handling.
        passDataToFragment(value);
    }

    @Override
    public void mMainCommunicator(ItemFile item) {
        passDataToFragment(item);
    }

    /**
     * Second step of a menu action: mMenuActionType was set by the earlier
     * passDataToFragment(int), and this call applies it to the picked playlist.
     */
    @Override
    public void passDataToFragment(ItemFile item) {
        super.passDataToFragment(item);
        switch (mMenuActionType) {
            case 1:
                // For download (action 1), the favourites playlist is recognised by its title,
                // whether or not the device is online. Other playlists fetch songs 0 to 1000 by
                // owner and title.
                if (item.getPTitle().equalsIgnoreCase("favorite"))
                    new TaskGetFavPlaylistSongs(
                            CGIController.getInstance(getActivity()),
                            String.valueOf(mStart), String.valueOf(mLimit),
                            mOrder, mMenuActionType, item)
                            .execute();
                else
                    new TaskGetPlaylistSongs(
                            CGIController.getInstance(getActivity()),
                            item.getPUser(), item.getPTitle(), mMenuActionType, item).execute();
                break;
            // 6, 28, 29 and 30 lead to share, play now, play next and add to queue in the task's
            // onPostExecute. Online, favourites are recognised by playlist type. Offline, the
            // owner and title constructor is used.
            case 6:
            case 28:
            case 29:
            case 30:
                if (Global.isOnline) {
                    if (item.getPPlayListType().equalsIgnoreCase("favorite"))
                        new TaskGetFavPlaylistSongs(
                                CGIController.getInstance(getActivity()),
                                String.valueOf(mStart), String.valueOf(mLimit),
                                mOrder, mMenuActionType, item)
                                .executeOnExecutor(
                                        AbstractAsyncTask.THREAD_POOL_EXECUTOR,
                                        new Void[0]);
                    else
                        new TaskGetPlaylistSongs(
                                CGIController.getInstance(getActivity()),
                                item.getPTitle(), "_title", true, mMenuActionType, item)
                                .executeOnExecutor(
                                        AbstractAsyncTask.THREAD_POOL_EXECUTOR,
                                        new Void[0]);
                } else {
                    new TaskGetPlaylistSongs(
                            CGIController.getInstance(getActivity()),
                            item.getPUser(), item.getPTitle(), mMenuActionType, item)
                            .executeOnExecutor(
                                    AbstractAsyncTask.THREAD_POOL_EXECUTOR,
                                    new Void[0]);
                }
                break;
            case 12:
                // The activity, not the fragment, starts CreatePlaylist, so result code 3005 comes
                // back to the activity's onActivityResult.
                Intent intent_edit = new Intent(getActivity(), CreatePlaylist.class);
                intent_edit.putExtra("mPlaylist", item);

                getActivity().startActivityForResult(intent_edit, 3005);
                break;
            case 10:
                // A null title makes the dialog fall back to the CONFIRMATION string. Deletion
                // starts only after the user confirms.
                showConfirmTaskDialog(item, null, getActivity().getString(R.string.DELETE_LIST));
                break;
            case 14:
                UtilPlaylistEditor.getInstance(getActivity())
                        .editPlaylist(getActivity(), item, onSwipeToRefresh);
                break;

        }

        // Runs for every action code, including ones with no case above. It leaves check mode,
        // clears all check marks and re-allows pull-to-refresh, so mFileAdapter must not be null
        // here.
        setCheckMode(false);
        setSingleChoiceMode(false);
        mFileAdapter.resetCheckMode();
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Show confirm task dialog
     *
     * @param item
     * @param title
     * @param msg
     */
    public void showConfirmTaskDialog(final ItemFile item, String title,
                                      String msg) {
        // The Cancel button has no listener and only closes the dialog. Yes starts
        // TaskDeletePlaylist for the captured item.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle((title == null) ? getActivity().getString(R.string.CONFIRMATION) : title);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.CANCEL, null);
        builder.setPositiveButton(R.string.YES,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new TaskDeletePlaylist(
                                CGIController.getInstance(getActivity()),
                                getActivity(), item)
                                .executeOnExecutor(
                                        AbstractAsyncTask.THREAD_POOL_EXECUTOR,
                                        new Void[0]);

                    }
                });
        builder.create().show();
    }

    @Override
    public void passDataToFragment(int value) {
        super.passDataToFragment(value);

        // A sort change returns before mMenuActionType is touched, so a pending action survives a
        // re-sort. The label is updated before the reload reads mOrder.
        if (value == 2012) {
            updateSortView(mSortType, mSortTypeIcon);
            onSwipeToRefresh.onRefresh();
            return;
        }

        // While in check mode, 7 flips select-all and stays in check mode. Any other code first
        // leaves check mode and clears checks, then is handled below as a new action.
        if (mCheckMode) {
            if (value == 7) {
                // mCheckAll is toggled first because setCheckAll copies the new value onto every
                // row.
                setCheckAll(mCheckAll ? false : true);
                mFileAdapter.setCheckAll();
                return;
            } else {
                setCheckMode(false);
                setSingleChoiceMode(false);
                mFileAdapter.resetCheckMode();
                mSwipeRefreshLayout.setEnabled(true);
            }
        }

        // Stored for the later passDataToFragment(ItemFile) call and for the footer bar, which
        // shows the action for the current selection.
        mMenuActionType = value;

        setFooterActionBarType(value);

        switch (value) {
            // The list is emptied on screen at once, then reloaded. Offline, onRefresh runs
            // TaskRefresh, which refills this same adapter.
            case 33:
                mFileAdapter.setList(null);
                mFileAdapter.notifyDataSetChanged();
                if (Global.isOnline) {
                    new TaskGetPlaylist(CGIController.getInstance(getActivity()), getActivity(), CGIs.ENUM_SORT.title.name(),
                            mOrder.equalsIgnoreCase("0") ? "asc" : "desc").executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    onSwipeToRefresh.onRefresh();
                }
                break;
            case 18:
                onSwipeToRefresh.onRefresh();
                break;
            // Only re-reads view references from the kept root view. Listeners set in setViews are
            // not applied again here.
            case 2011:
                findViews(mFragmentView);
                break;
            // These actions need a playlist picked first. Redrawing lets onBindViewHolder show
            // check boxes and hide overflow menus, and pull-to-refresh stays off until the action
            // is done.
            case 1:
            case 28:
            case 29:
            case 30:
            case 31:
            case 12:
            case 10:
            case 6:
            case 14:
                setCheckMode(true);
                setSingleChoiceMode(false);
                mFileAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setEnabled(false);
                break;


            default:
                break;
        }
    }


    /**
     * Reads the fragment's mCheckMode, mSingleChoiceMode and mCheckAll directly, and stores check
     * state on the ItemFile objects in its list rather than in the adapter.
     */
    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

        public ArrayList<ItemFile> list;

        public FileAdapter(ArrayList<ItemFile> list) {
            this.list = list;
        }

        /**
         * Does not notify. Callers follow it with notifyDataSetChanged, as the action 33 handler
         * and TaskRefresh do.
         */
        public void setList(ArrayList<ItemFile> list) {
            this.list = list;
        }

        public ArrayList<ItemFile> getList() {
            return list;
        }

        /**
         * On a null list this does nothing and does not redraw.
         */
        public void resetCheckMode() {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Only checked rows are flipped, so every row ends unchecked.
                    if (list.get(i).isChecked())
                        list.get(i).setChecked(!list.get(i).isChecked());
                }

                notifyDataSetChanged();
            }

        }

        /**
         * After applying mCheckAll to every row, handleTitleSelectCount recomputes the selection
         * count shown to the user.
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
            public ImageView mImage;
            public EllipsizingTextView mTitle;
            public EllipsizingTextView mSubtitle;
            public ImageView mCheckBox;
            public RelativeLayout mContent;
            public ImageView mMenu;

            public ViewHolder(View view, final int viewType) {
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
        public FileAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Listeners are bound once per holder and read getLayoutPosition at click time, so a
            // recycled holder acts on the row it currently shows.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_playlist, viewGroup, false);
            final ViewHolder vhFile = new ViewHolder(view, viewType);

            // A long press works like tapping the overflow icon, and returning true consumes it so
            // no ordinary click follows.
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
                    showLongPressMenuDialogPlaylist(getActivity(), list.get(vhFile.getLayoutPosition()));
                }
            });

            vhFile.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int mPos = vhFile.getLayoutPosition();

                    ItemFile item = list.get(mPos);

                    // Multi-choice toggles only the tapped row. Single-choice first unchecks and
                    // redraws every checked row, then toggles the tapped one. Traced: with row 0
                    // checked, tapping row 2 unchecks 0 and checks 2. Tapping an already checked
                    // row unchecks it in the loop and checks it again, so it stays selected.
                    if (mCheckMode) {
                        if (!mSingleChoiceMode)
                            item.setChecked(!item.isChecked());
                        else {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isChecked()) {
                                    list.get(i).setChecked(!list.get(i).isChecked());
                                    notifyItemChanged(i);
                                }
                            }

                            item.setChecked(item.isChecked() ? false : true);
                        }

                        notifyItemChanged(mPos);

                        // Recomputed after every tap, so the shown selection count follows the
                        // check flags.
                        handleTitleSelectCount(list);
                    } else {
                        // Outside check mode, a tap sends the "aimusic_navigate" broadcast with
                        // the go_song action and the tapped playlist as "mPlaylist".
                        Intent intent;
                        intent = new Intent("aimusic_navigate");
                        intent.putExtra("action", BroadcastType.ACTION.go_song.name());
                        intent.putExtra("mPlaylist", item);

                        getActivity().sendBroadcast(intent);
                    }
                }
            });

            return vhFile;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (list != null) {
                ItemFile item = list.get(position);

                // Favourites are found by playlist type when online and by title when offline,
                // matching the tests in passDataToFragment. Either way the row shows the
                // FAV_PLAYLIST text instead of the raw title.
                if (Global.isOnline) {
                    if (item.getPPlayListType().equalsIgnoreCase("favorite")) {
                        viewHolder.mTitle.setText(getActivity().getString(R.string.FAV_PLAYLIST));
                        viewHolder.mImage.setImageResource(R.drawable.ic_favorite_playlist);
                    } else {
                        viewHolder.mTitle.setText(item.getPTitle());
                        viewHolder.mImage.setImageResource(R.drawable.ic_playlist);
                    }
                } else {
                    if (item.getPTitle().equalsIgnoreCase("favorite")) {
                        viewHolder.mTitle.setText(getActivity().getString(R.string.FAV_PLAYLIST));
                        viewHolder.mImage.setImageResource(R.drawable.ic_favorite_playlist);
                    } else {
                        viewHolder.mTitle.setText(item.getPTitle());
                        viewHolder.mImage.setImageResource(R.drawable.ic_playlist);
                    }
                }

                // Playlist rows never show a subtitle.
                viewHolder.mSubtitle.setVisibility(View.GONE);

                // In check mode the check box replaces the overflow menu. Outside it, the menu
                // returns and the check box is hidden.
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
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty instead of failing.
            return (list == null) ? 0 : list.size();
        }
    }


    private View.OnClickListener mSortingClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            showSortMenuDialog(getActivity(), 8);
        }
    };


    /**
     * Offline reload for pull-to-refresh. Unlike TaskGetAll, it keeps the current adapter and only
     * swaps its list.
     */
    private class TaskRefresh extends
            AbstractAsyncTask<Void, Void, Void> {

        ArrayList<ItemFile> mList;

        @Override
        protected Void doInBackground(Void... params) {
            // The boolean is true only when mOrder is "0", matching the "asc" mapping used for the
            // server fetch. The list is read here, and is swapped and redrawn in onPostExecute on
            // the UI thread.
            mList = Tools.getInstance(getActivity()).getPlaylist(
                    "", mOrder.equalsIgnoreCase("0"));

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Posted to the view's queue, so the spinner change runs on the UI thread after any
            // pending layout of the refresh view.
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

            // Requires mFileAdapter to exist. The whole list is redrawn because the new list may
            // differ in size and order.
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
     * Get playlist from CGIController
     */
    public class TaskGetPlaylist extends CGIController.TaskGetPlaylist {

        public TaskGetPlaylist(CGIController cgiController, Context context) {
            cgiController.super(context);
        }

        /**
         * The sort field and order string go to the parent task, which performs the fetch.
         */
        public TaskGetPlaylist(CGIController cgiController, Context context, String mSort, String mOrder) {
            cgiController.super(context, mSort, mOrder);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mSwipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(true);
                        }
                    }
            );
        }

        /**
         * After the parent's onPostExecute, the inherited mList holds the fetched playlists.
         * postList then builds a new adapter from it.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mSwipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
            );

            postList(mList);
        }
    }

    /**
     * Delete playlist from CGIController
     */
    public class TaskDeletePlaylist extends CGIController.TaskDeletePlaylist {

        ProgressDialog mDialog;

        public TaskDeletePlaylist(CGIController cgiController, Context context, ItemFile mPlaylist) {
            cgiController.super(context, mPlaylist);
        }

        /**
         * The modal dialog blocks further taps until deletion finishes.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDialog = ProgressDialog.show(getActivity(),
                    "", getActivity().getString(R.string.LOADING));
        }

        /**
         * The reload runs whatever the result string is, so the list shows the server or local
         * state after the attempt.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog != null
                    && mDialog.isShowing())
                mDialog.dismiss();

            onSwipeToRefresh.onRefresh();
        }
    }

    /**
     * Fetches a playlist's songs and then carries out the stored action code in onPostExecute.
     */
    public class TaskGetPlaylistSongs extends CGIController.TaskGetPlaylistSongs {

        ProgressDialog mDialog;
        int mActionId;

        ItemFile mPlaylistItem = null;

        public TaskGetPlaylistSongs(CGIController cgiController, String mOwner, String mPlaylist, int mActionId, ItemFile mPlaylistItem) {
            // Uses a fixed window of offset "0" and limit "1000" with the fragment's current sort,
            // order and keyword.
            cgiController.super("0", "1000", mOwner, mPlaylist, FragmentPlaylist.this.mSort, FragmentPlaylist.this.mOrder, FragmentPlaylist.this.mKeyword);
            this.mActionId = mActionId;
            this.mPlaylistItem = mPlaylistItem;
        }

        /**
         * This constructor leaves mPlaylistItem null. onPostExecute requires it to be non-null
         * before acting on songs, so tasks built this way only reach the zero-count branch.
         */
        public TaskGetPlaylistSongs(CGIController cgiController, String mStart, String mLimit, String mOwner, String mPlaylist, int mActionId) {
            cgiController.super(mStart, mLimit, mOwner, mPlaylist, FragmentPlaylist.this.mSort, FragmentPlaylist.this.mOrder, FragmentPlaylist.this.mKeyword);
            this.mActionId = mActionId;
        }

        /**
         * The owner comes from mPlaylistItem, and mSongOrder replaces the fragment's order.
         */
        public TaskGetPlaylistSongs(CGIController cgiController, String mPlaylist, String mSongOrder, boolean asc, int mActionId, ItemFile mPlaylistItem) {
            cgiController.super(String.valueOf(FragmentPlaylist.this.mStart), String.valueOf(FragmentPlaylist.this.mLimit), mPlaylistItem.getPUser(), mPlaylist, FragmentPlaylist.this.mSort, mSongOrder, FragmentPlaylist.this.mKeyword);
            this.mActionId = mActionId;
            this.mPlaylistItem = mPlaylistItem;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDialog = ProgressDialog.show(getActivity(),
                    "", getActivity().getString(R.string.LOADING));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog != null
                    && mDialog.isShowing())
                mDialog.dismiss();

            // Actions run only when songs came back and a playlist item is set. Traced: 12 songs
            // with action 1 shows a toast with "12" and starts the downloads. With action 30 they
            // are queued without a toast.
            if (mList != null && mList.size() != 0 && mPlaylistItem != null) {
                switch (mActionId) {
                    case 1:
                        Toast.makeText(getActivity(),
                                getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET,
                                        String.valueOf(mList.size()), getActivity().getString(R.string.DOWNLOAD) + " " + getActivity().getString(R.string.TASKS)),
                                Toast.LENGTH_SHORT).show();
                        UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mList);
                        break;
                    case 6:
                        Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
                        shareIntent.putExtra("mPlaylist", mPlaylistItem);
                        getActivity().startActivity(shareIntent);
                        break;
                    case 28:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
                        // Safe to read index 0 because the guard above ensures the list is not
                        // empty.
                        PlayEventLauncher(mList.get(0));
                        break;
                    case 29:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mList);
                        break;
                    case 30:
                        UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mList);
                        break;

                    default:
                        break;
                }
            } else {
                // With no songs, download and queue actions report 0 added. Share (6) and other
                // codes end silently.
                String msg;
                switch (mActionId) {
                    case 1:
                        msg = getActivity().getString(R.string.DOWNLOAD) + " " + getActivity().getString(R.string.TASKS);
                        Toast.makeText(getActivity(),
                                getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET,
                                        String.valueOf(0), msg),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 28:
                    case 29:
                    case 30:
                        msg = getActivity().getString(R.string.PLAYBACK_QUEUE);
                        Toast.makeText(getActivity(),
                                getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET,
                                        String.valueOf(0), msg),
                                Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            }
        }
    }


    /**
     * Same action handling as TaskGetPlaylistSongs, but fetches the favourites list by start,
     * limit and order with no owner or title.
     */
    public class TaskGetFavPlaylistSongs extends CGIController.TaskGetFavPlaylistSongs {

        ProgressDialog mDialog;
        int mActionId;

        ItemFile mPlaylistItem = null;

        /**
         * mPlaylistItem must be non-null, or onPostExecute only reports 0 songs.
         */
        public TaskGetFavPlaylistSongs(CGIController cgiController, String mStart, String mLimit, String mOrder, int mActionId, ItemFile mPlaylistItem) {
            cgiController.super(mStart, mLimit, mOrder);
            this.mActionId = mActionId;
            this.mPlaylistItem = mPlaylistItem;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDialog = ProgressDialog.show(getActivity(),
                    "", getActivity().getString(R.string.LOADING));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (mDialog != null
                    && mDialog.isShowing())
                mDialog.dismiss();

            // Action 28 can read the first song because the size check above has passed.
            if (mList != null && mList.size() != 0 && mPlaylistItem != null) {
                switch (mActionId) {
                    case 1:
                        Toast.makeText(getActivity(),
                                getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET,
                                        String.valueOf(mList.size()), getActivity().getString(R.string.DOWNLOAD) + " " + getActivity().getString(R.string.TASKS)),
                                Toast.LENGTH_SHORT).show();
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

                    default:
                        break;
                }
            } else {
                String msg;
                switch (mActionId) {
                    case 1:
                        msg = getActivity().getString(R.string.DOWNLOAD) + " " + getActivity().getString(R.string.TASKS);
                        Toast.makeText(getActivity(),
                                getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET,
                                        String.valueOf(0), msg),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 28:
                    case 29:
                    case 30:
                        msg = getActivity().getString(R.string.PLAYBACK_QUEUE);
                        Toast.makeText(getActivity(),
                                getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET,
                                        String.valueOf(0), msg),
                                Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }
            }
        }
    }
    /**
     * First offline load. Unlike TaskRefresh, it ends in postList, which creates the adapter.
     */
    private class TaskGetAll extends
            FragmentRoot.TaskInterface {

        ArrayList<ItemFile> mList = new ArrayList<ItemFile>();

        @Override
        protected String doInBackground(Void... params) {
            mList = Tools.getInstance(getActivity()).getPlaylist("",
                    mOrder.equalsIgnoreCase("0"));

            try {
                // Adds a 300 ms pause on the background thread before results are posted. An
                // interruption is only logged, and loading goes on.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The parent's result is what onPostExecute receives. The list itself reaches the UI
            // through the mList field.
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
                    }
            );
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            mSwipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
            );

            // Builds the first adapter from the local list after the spinner stop is queued.
            postList(mList);
        }
    }


}
