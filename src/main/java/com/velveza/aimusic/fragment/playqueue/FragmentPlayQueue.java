/*
 * Shows the media service's play queue in a drag-sortable list where the user can reorder, play,
 * check and act on tracks. Every queue operation has two paths. When Global.isLocalPlay is set,
 * the queue is fetched, reordered and deleted through CGIController tasks. Otherwise the
 * MediaService list is edited in place. The activity and the service call back through the
 * communicator methods into passDataToFragment(int), which records mMenuActionType and usually
 * switches the adapter into check mode. footerAction or passDataToFragment(ItemFile) then applies
 * that action to the checked items or to a single item. init must run before the views are wired,
 * because it fetches the service that onCreateView tests.
 */
package com.velveza.aimusic.fragment.playqueue;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.aimusic.BaseActivity;
import com.velveza.aimusic.Global;
import com.velveza.aimusic.PlayQueueActivity;
import com.velveza.aimusic.SaveToPlaylist;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.share.CreateSharelink;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilDownload;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.EllipsizingTextView;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalnovex.visualizer.VisualizerView;
import com.dalnovex.visualizer.renderer.BarGraphRenderer;

import java.util.ArrayList;

public class FragmentPlayQueue extends FragmentRootPlayQueue implements BaseActivity.QueueCommunicator, MediaService.ControllerQueueListCommunicator {
    private View mFragmentView;

    private DragSortListView mDragSortListView;

    private LinearLayout mTopIndicator;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private TextView mTextNoItem;

    private FileAdapter mFileAdapter;

    /**
     * Cached by init from the hosting PlayQueueActivity. Many methods fetch the service again from
     * the activity instead of reading this field.
     */
    private MediaService mService;

    private Handler mHandler;

    /**
     * Paths waiting for the later value-35 call, which writes them into Global.mTargetPlaylist and
     * then clears this field back to "". Offline entries are joined with "_,_". Online entries are
     * joined with "///" and each is prefixed with the item id.
     */
    private String mCheckPaths = "";

    /**
     * Kept so that a fetch still running can be cancelled before setListView starts another one.
     */
    private TaskGetLocalQueue mTaskGetLocalQueue;

    /**
     * Kept so that a tap on another row can cancel a play request that is still running.
     */
    private TaskLocalPlayPause mTaskLocalPlayPause;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init also runs from onCreateView. Running it again only repeats the same registrations
        // and replaces the Handler.
        init();
    }

    @Override
    protected void init() {
        // Registers this fragment as the activity's queue communicator and as the service's
        // queue-list listener, so that refresh, menu and playback events reach it.
        super.init();

        ((PlayQueueActivity) getActivity()).mQueueCommunicator = this;
        mHandler = new Handler();

        mService = ((PlayQueueActivity) getActivity()).getMediaService();

        // The service can be null at this point. The fragment then gets no list callbacks until it
        // is registered again.
        if (mService != null) {
            mService.mControllerQueueListCommunicator = this;
        }
    }

    private void findViews(View mFragmentView) {
        mTopIndicator = (LinearLayout) mFragmentView.findViewById(R.id.indicator);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.main_list);
        mDragSortListView = (DragSortListView) mFragmentView.findViewById(R.id.ds_listview);
        mFooterActionText = (TextView) mFragmentView.findViewById(R.id.footer_action_text);
        mFooterActionContent = (RelativeLayout) mFragmentView.findViewById(R.id.footer_action_executor);
        mFooterActionIcon = (ImageView) mFragmentView.findViewById(R.id.footer_action_image_icon);
        mTextNoItem = (TextView) mFragmentView.findViewById(R.id.text_no_item);
    }

    /**
     * Wires drag-to-reorder, scroll handling, the pull-to-refresh colours and the footer click.
     * Call it only after findViews, because every field it touches is set there.
     */
    private void setViews() {
        mDragSortListView.setDropListener(onDrop);
        mDragSortListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mDragSortListView.setOnScrollListener(onListScrollListener);

        // Sorting is allowed only by dragging the view with id drag_handle, and swipe-to-remove is
        // off, so a drop can only reorder rows.
        DragSortController controller = new DragSortController(mDragSortListView);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(1);

        // The same controller serves as both float-view manager and touch listener, so it decides
        // when a touch turns into a drag.
        mDragSortListView.setFloatViewManager(controller);
        mDragSortListView.setOnTouchListener(controller);

        mTopIndicator.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
        // Starts disabled. onScroll enables it only when the list is at its top and not in check
        // mode.
        mSwipeRefreshLayout.setEnabled(false);

        mFooterActionContent.setOnClickListener(mOnClickListener);
    }

    /**
     * Builds the list contents. In local-play mode the data comes in asynchronously and
     * TaskGetLocalQueue.onPostExecute creates or updates the adapter. In the other mode the
     * service's list is wrapped at once.
     */
    private void setListView() {
        if (Global.isLocalPlay) {

            // Cancels a fetch that is still running so that two fetches cannot both replace the
            // adapter list.
            if (mTaskGetLocalQueue != null && mTaskGetLocalQueue.getStatus().equals(TaskGetLocalQueue.Status.RUNNING)) {
                mTaskGetLocalQueue.cancel(true);
            }

            mTaskGetLocalQueue = new TaskGetLocalQueue(CGIController.getInstance(getActivity()), getActivity());
            mTaskGetLocalQueue.executeOnExecutor(TaskGetLocalQueue.THREAD_POOL_EXECUTOR);
        } else {
            // Stops the once-per-second local refresh loop, because the service list is read
            // directly here.
            if (localUpdateQueueRun != null) {
                mHandler.removeCallbacks(localUpdateQueueRun);
            }

            new ArrayList<>();

            // The adapter holds this list object itself. Drops and deletions later change it in
            // place and hand it back to the service.
            ArrayList<ItemFile> list = (ArrayList<ItemFile>) ((PlayQueueActivity) getActivity()).getMediaService().getList();

            mFileAdapter = new FileAdapter(list);
            mDragSortListView.setAdapter(mFileAdapter);
            mDragSortListView.setOnScrollListener(onListScrollListener);
        }
    }

    /**
     * Polls the service's local queue, then posts itself again one second later. It keeps running
     * until removeCallbacks is called in setListView, in the non-local refresh path or in
     * onDetach.
     */
    private Runnable localUpdateQueueRun = new Runnable() {
        @Override
        public void run() {
            updateLocalQueue();
            mHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Stops the polling loop and unregisters the service callback, but only if this fragment is
     * still the registered listener. That way a listener registered later is not cleared.
     */
    @Override
    public void onDetach() {
        if (localUpdateQueueRun != null) {
            mHandler.removeCallbacks(localUpdateQueueRun);
        }
        if (mService != null && mService.mControllerQueueListCommunicator == this) {
            mService.mControllerQueueListCommunicator = null;
        }
        super.onDetach();
    }

    /**
     * Replaces the adapter list with the service's local queue on each tick of
     * localUpdateQueueRun. It needs both an existing adapter and an attached activity.
     */
    public void updateLocalQueue() {
        mFileAdapter.setList(((PlayQueueActivity) getActivity()).getMediaService().getLocalQueue());
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * Fired by a pull gesture and also by passDataToFragment(18).
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            // In local mode it starts the one-second polling loop and hides the spinner at once,
            // instead of waiting for a result.
            if (Global.isLocalPlay) {
                mHandler.post(localUpdateQueueRun);
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

            } else {
                // In the other mode it stops any polling loop and reads the service list once on a
                // background thread.
                if (localUpdateQueueRun != null) {
                    mHandler.removeCallbacks(localUpdateQueueRun);
                }
                new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };

    /**
     * Reads the service's queue off the UI thread and applies it to the adapter on the UI thread.
     */
    private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {

        private ArrayList<ItemFile> mRefreshedList;

        /**
         * Set only when the activity was still attached while the list was read. onPostExecute
         * therefore keeps the old adapter list when the read was skipped.
         */
        private boolean mListRead = false;

        @Override
        protected Void doInBackground(Void... params) {
            if (((PlayQueueActivity) getActivity()) != null) {
                mRefreshedList = (ArrayList<ItemFile>) ((PlayQueueActivity) getActivity()).getMediaService().getList();
                // The list is only read here. The adapter takes it and the list view is told in
                // onPostExecute.
                mListRead = true;
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

            if (((PlayQueueActivity) getActivity()) != null) {
                if (mListRead) {
                    mFileAdapter.setList(mRefreshedList);
                }
                mFileAdapter.notifyDataSetChanged();
                // A null or empty queue after the refresh resets the service's MediaPlayer, so
                // nothing keeps playing from a queue that no longer exists.
                if (mFileAdapter.getList() == null || mFileAdapter.getList().size() == 0) {
                    ((PlayQueueActivity) getActivity()).getMediaService().getMediaPlayer().reset();
                }
            }
        }
    }

    /**
     * Pauses image loading while the list moves, keeps the swipe-refresh gesture limited to the
     * top of the list, and tells the activity when the toolbar should collapse or expand.
     */
    private AbsListView.OnScrollListener onListScrollListener = new AbsListView.OnScrollListener() {
        // The first visible position saved at the last idle state. onScroll compares the current
        // first position against it.
        private int mCurrentFirstVisibleItemPos = 0;

        // Image loading is paused during a touch scroll or a fling and resumed at idle. The
        // activity's isScrolling flag mirrors that state so other code can hold off work while
        // scrolling.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    ImageLoader.getInstance().resume();
                    ((PlayQueueActivity) getActivity()).isScrolling = false;
                    mCurrentFirstVisibleItemPos = view.getFirstVisiblePosition();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    ImageLoader.getInstance().pause();
                    ((PlayQueueActivity) getActivity()).isScrolling = true;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    ImageLoader.getInstance().pause();
                    ((PlayQueueActivity) getActivity()).isScrolling = true;
                    break;
                default:
                    break;

            }
        }

        // Runs on every scroll frame. In check mode pull-to-refresh stays off, so a pull cannot
        // refresh the list while items are checked.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, final int visibleItemCount, int totalItemCount) {

            if (mCheckMode) {
                mSwipeRefreshLayout.setEnabled(false);
            } else {
                // Counts as upward whenever the first visible row is at or before the idle
                // snapshot. For example, snapshot 20 and current 12 gives true, while 25 gives
                // false. An unchanged position also counts as upward.
                boolean mScrollUp = false;
                if (mCurrentFirstVisibleItemPos - firstVisibleItem < 0) {
                    mScrollUp = false;
                } else {
                    mScrollUp = true;
                }

                if (mCheckMode) {
                    mSwipeRefreshLayout.setEnabled(false);
                } else {
                    // Enable SwipeRefreshLayout only when the list is at its top.
                    int mPosition = firstVisibleItem;
                    View mTopView = view.getChildAt(0);
                    // With no child views the list is empty, and refresh is allowed so the user
                    // can still pull to load.
                    if (mTopView == null) {
                        mSwipeRefreshLayout.setEnabled(true);
                        return;
                    }
                    int mTop = mTopView.getTop();
                    // Counts as at the top only when position 0 is first and its top edge is at or
                    // below the list's top padding.
                    if (mPosition == 0 && mTop >= view.getPaddingTop()) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                }

                // On Lollipop and later only an upward move of more than five rows sends the
                // toolbar broadcast. For example, snapshot 20 and first row 14 gives a distance of
                // 6, so it sends with isScrollUp true.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mScrollUp && Math.abs(mCurrentFirstVisibleItemPos - firstVisibleItem) > 5) {
                        Intent intent = new Intent("action_filter");
                        intent.putExtra("action", BroadcastType.ACTION.toolbar_col_ext.name());
                        intent.putExtra("isScrollUp", mScrollUp);
                        getActivity().sendBroadcast(intent);
                    }
                } else {
                    // Collapsed Toolbar.
                    if (Math.abs(mCurrentFirstVisibleItemPos - firstVisibleItem) > 5) {
                        Intent intent = new Intent("action_filter");
                        intent.putExtra("action", BroadcastType.ACTION.toolbar_col_ext.name());
                        intent.putExtra("isScrollUp", mScrollUp);
                        getActivity().sendBroadcast(intent);
                    }
                }
            }
        }
    };

    /**
     * Moves the dragged item inside the adapter's list, then passes the new order to the device in
     * local mode or to the service in the other mode.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {

            // A drop in the same place changes nothing, so no task runs and no index changes.
            if (from != to) {
                ItemFile item;
                // Remove then insert: to is an index into the list after the removal, which
                // matches how DragSortListView reports drops.
                ArrayList<ItemFile> list = ((ArrayList<ItemFile>) mFileAdapter.getList());
                item = list.get(from);
                list.remove(from);
                list.add(to, item);

                // The local reorder is sent as the whole new list. The adapter is refreshed when
                // the task finishes.
                if (Global.isLocalPlay) {

                    new TaskLocalPlayQueueMove(CGIController.getInstance(getActivity()), getActivity(), list).executeOnExecutor(TaskLocalPlayQueueMove.THREAD_POOL_EXECUTOR);


                } else {
                    ((PlayQueueActivity) getActivity()).getMediaService().setList(list);

                    // Re-arrange index.
                    int currentPlayIndex = ((PlayQueueActivity) getActivity()).getMediaService().getCurrentPos();
                    // Keeps the current-song index pointing at the same song after the move. When
                    // the dragged row is the current song, the index follows it to the drop
                    // position.
                    if (from == currentPlayIndex) {
                        currentPlayIndex = to;
                    } else if (from < currentPlayIndex) {
                        // Worked example: queue A B C D E with D (3) playing. Moving B from 1 to 4
                        // gives A C D E B, so D's index falls by one to 2.
                        if (to >= currentPlayIndex) {
                            currentPlayIndex -= 1;
                        }
                    } else if (from > currentPlayIndex) {
                        // Worked example: queue A B C D E with C (2) playing. Moving E from 4 to 1
                        // gives A E B C D, so C's index rises by one to 3.
                        if (to <= currentPlayIndex) {
                            currentPlayIndex += 1;
                        }
                    }

                    ((PlayQueueActivity) getActivity()).getMediaService().setCurrentPos(currentPlayIndex);

                    mFileAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Binds queue items to rows and owns the per-item check state used by every batch action. The
     * list it holds is the same object that other code edits in place.
     */
    public class FileAdapter extends BaseAdapter {

        public ArrayList<ItemFile> list;

        public class ItemHolder {
            public TextView mDuration;
            public TextView mTrack;
            public ImageView mImage;
            public EllipsizingTextView mTitle;
            public EllipsizingTextView mSubtitle;
            public ImageView mMenu;
            public ImageView mCheckBox;
            public RelativeLayout mContent;
            public VisualizerView mVisualizerView;
            public LinearLayout mDragHandleLayout;
        }

        /**
         * Set by passDataToFragment(12). It is checked only while the fragment is in check mode:
         * rows then show drag handles instead of check boxes.
         */
        private boolean isEditMode = false;

        public FileAdapter(ArrayList<ItemFile> list) {
            this.setList(list);
        }

        /**
         * Every list assignment also sends an "action_filter" broadcast. The broadcast lets the
         * activity enable its overflow menu only when the queue has items. It needs an attached
         * activity.
         */
        public void setList(ArrayList<ItemFile> list) {
            this.list = list;

            Intent intent = new Intent("action_filter");
            intent.putExtra("action", BroadcastType.ACTION.toggle_action_overflow.name());

            if (list == null || list.size() == 0) {
                intent.putExtra("overflow_toggle", false);
            } else {
                intent.putExtra("overflow_toggle", true);
            }

            getActivity().sendBroadcast(intent);
        }

        public ArrayList<ItemFile> getList() {
            return this.list;
        }

        /**
         * Clears every checked item and redraws. A null list is left alone.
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
         * Sets every item to the fragment's current mCheckAll value. Toggling that flag is left to
         * passDataToFragment(7).
         */
        public void setCheckAll() {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(mCheckAll);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Also toggles the empty-queue text as a side effect. The list view calls this whenever it
         * lays out, so the message stays in step with the list size.
         */
        @Override
        public int getCount() {
            if (list == null) {
                mTextNoItem.setVisibility(View.VISIBLE);
                return 0;
            }
            mTextNoItem.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            return this.list.size();
        }

        @Override
        public ItemFile getItem(int position) {
            if (list == null) {
                return null;
            }
            return this.list.get(position);
        }


        /**
         * Uses the row position as the id, so ids shift whenever rows are reordered or deleted.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setEditQueueMode(boolean _isEditMode) {
            this.isEditMode = _isEditMode;
        }

        /**
         * Binds one row. The row look depends on three things: whether check mode and edit mode
         * are on, whether this row is the currently playing entry, and whether playback is active.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ItemHolder holder;

            // Uses the view-holder pattern. The lookups run once per inflated row, and recycled
            // rows reuse the holder stored in the tag.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(R.layout.item_file_list_playqueue, null);

                holder = new ItemHolder();
                holder.mDuration = (TextView) convertView.findViewById(R.id.text_duration);
                holder.mTrack = (TextView) convertView.findViewById(R.id.text_track);
                holder.mImage = (ImageView) convertView.findViewById(R.id.image_icon_art);
                holder.mTitle = (EllipsizingTextView) convertView.findViewById(R.id.text_title);
                holder.mSubtitle = (EllipsizingTextView) convertView.findViewById(R.id.text_subtitle);
                holder.mCheckBox = (ImageView) convertView.findViewById(R.id.image_icon_check_box);
                holder.mContent = (RelativeLayout) convertView.findViewById(R.id.layout_content);
                holder.mMenu = (ImageView) convertView.findViewById(R.id.image_icon_overflow);
                holder.mVisualizerView = (VisualizerView) convertView.findViewById(R.id.visualizerView);
                holder.mDragHandleLayout = (LinearLayout) convertView.findViewById(R.id.drag_handle_layout);
                convertView.setTag(holder);

            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // Unlike getItem, this assumes the list is non-null. getCount returns 0 for a null
            // list, so this is not reached in that case.
            ItemFile item = list.get(position);

            holder.mTitle.setText(item.getTitle());


            // The album/artist line is filled in but always hidden.
            holder.mSubtitle.setText(item.getAlbum() + "/" + item.getArtist());
            holder.mSubtitle.setVisibility(View.GONE);

            // Check mode hides the menu and duration. Edit mode then shows the drag handle. Plain
            // check mode shows a check box whose image follows the item's checked flag.
            if (mCheckMode) {
                setToolbarCollapse(false);

                holder.mMenu.setVisibility(View.GONE);
                holder.mDuration.setVisibility(View.GONE);

                if (isEditMode) {
                    holder.mDragHandleLayout.setVisibility(View.VISIBLE);
                    holder.mCheckBox.setVisibility(View.GONE);
                } else {
                    holder.mCheckBox.setVisibility(View.VISIBLE);
                    if (item.isChecked()) {
                        holder.mCheckBox.setImageResource(R.drawable.ic_file_checked);
                    } else {
                        holder.mCheckBox.setImageResource(R.drawable.ic_file_unchecked);
                    }
                    holder.mDragHandleLayout.setVisibility(View.GONE);
                }
            } else {
                setToolbarCollapse(true);

                holder.mCheckBox.setVisibility(View.GONE);
                holder.mMenu.setVisibility(View.VISIBLE);
                holder.mDuration.setVisibility(View.VISIBLE);
                holder.mDragHandleLayout.setVisibility(View.GONE);
            }

            // Track numbers are 1-based display positions. For example, row 0 shows "1".
            holder.mTrack.setText(String.valueOf(position + 1));

            // The second argument is true only when Global.isOnline is false, so offline and
            // online modes format the duration differently.
            holder.mDuration.setText(Tools.getInstance(getActivity()).convertDuration(item.getDuration(), Global.isOnline ? false : true));

            final MediaService mService = ((PlayQueueActivity) getActivity()).getMediaService();

            // A row is highlighted only when both its path (case-insensitive) and its position
            // match the playing entry. The same track queued twice therefore lights up only at the
            // playing index. The colour helper receives the negation, which is true for rows that
            // are not playing.
            if (Global.isLocalPlay) {
                ItemFile mLocalItem = mService.getLocalCurrentPlayItem();
                if (mLocalItem == null) {
                    holder.mTitle.setTextColor(getActivity().getResources().getColor(R.color.list_title));
                    holder.mTrack.setTextColor(getActivity().getResources().getColor(R.color.list_title));
                    holder.mDuration.setTextColor(getActivity().getResources().getColor(R.color.list_title));
                    holder.mVisualizerView.setVisibility(View.GONE);
                    holder.mTrack.setVisibility(View.VISIBLE);
                } else {
                    // With no local playing item every row falls back to the plain list_title
                    // colour, and the visualizer is hidden.
                    Tools.getInstance(getActivity()).setViewColorAccordingToPlayType(getActivity(), holder.mTitle, !mLocalItem.getPath().equalsIgnoreCase(item.getPath()) || mService.getLocalItemIndex() != position);
                    Tools.getInstance(getActivity()).setViewColorAccordingToPlayType(getActivity(), holder.mTrack, !mLocalItem.getPath().equalsIgnoreCase(item.getPath()) || mService.getLocalItemIndex() != position);
                    Tools.getInstance(getActivity()).setViewColorAccordingToPlayType(getActivity(), holder.mDuration, !mLocalItem.getPath().equalsIgnoreCase(item.getPath()) || mService.getLocalItemIndex() != position);

                    // The visualizer replaces the track number only when the local status string
                    // equals "playing" ignoring case. A matching row in any other state keeps its
                    // number.
                    if (mLocalItem.getPath().equalsIgnoreCase(item.getPath()) && mService.getLocalStatus().equalsIgnoreCase("playing") && mService.getLocalItemIndex() == position) {
                        holder.mVisualizerView.setVisibility(View.VISIBLE);
                        holder.mTrack.setVisibility(View.INVISIBLE);
                        holder.mVisualizerView.link(mService.getMediaPlayer());
                        addBarGraphRenderers(holder.mVisualizerView);

                    } else {
                        holder.mVisualizerView.setVisibility(View.GONE);
                        holder.mTrack.setVisibility(View.VISIBLE);
                    }
                }
            } else {

                // In the other mode the service reports playback as an int. The visualizer shows
                // only for status 1 on the matching row. With no current song, colours and
                // visibility keep whatever the recycled view last had.
                if (mService != null) {
                    if (mService.getCurrentPlayingSong() != null) {
                        Tools.getInstance(getActivity()).setViewColorAccordingToPlayType(getActivity(), holder.mTitle, !mService.getCurrentPlayingSong().getPath().equalsIgnoreCase(item.getPath()) || mService.getCurrentPos() != position);
                        Tools.getInstance(getActivity()).setViewColorAccordingToPlayType(getActivity(), holder.mTrack, !mService.getCurrentPlayingSong().getPath().equalsIgnoreCase(item.getPath()) || mService.getCurrentPos() != position);
                        Tools.getInstance(getActivity()).setViewColorAccordingToPlayType(getActivity(), holder.mDuration, !mService.getCurrentPlayingSong().getPath().equalsIgnoreCase(item.getPath()) || mService.getCurrentPos() != position);

                        if (mService.getCurrentPlayingSong().getPath().equalsIgnoreCase(item.getPath()) && mService.getPlaybackStatus() == 1 && mService.getCurrentPos() == position) {
                            holder.mVisualizerView.setVisibility(View.VISIBLE);
                            holder.mTrack.setVisibility(View.INVISIBLE);
                            holder.mVisualizerView.link(mService.getMediaPlayer());
                            addBarGraphRenderers(holder.mVisualizerView);

                        } else {
                            holder.mVisualizerView.setVisibility(View.GONE);
                            holder.mTrack.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            final ItemHolder itemHolder = holder;

            // A long press on the row does exactly what tapping the overflow icon does.
            holder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemHolder.mMenu.performClick();
                    return true;
                }
            });

            // Opens the long-press menu for this row's item. The menu's choice comes back through
            // mQueueCommunicator(ItemFile) to passDataToFragment(ItemFile).
            holder.mMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentPlayQueue.this.showLongPressMenuDialog(getActivity(), list.get(position), 9);

                }
            });
            holder.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemFile item = list.get(position);

                    // In check mode a tap only changes check state. Outside check mode it starts
                    // playback of this row.
                    if (mCheckMode) {
                        if (!mSingleChoiceMode) {
                            // Default multiple-choice mode.
                            item.setChecked(!item.isChecked());
                        } else {
                            // Single-choice mode: clear every other check first.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).isChecked()) {
                                    list.get(i).setChecked(!list.get(i).isChecked());
                                    notifyDataSetChanged();
                                }
                            }

                            // The loop above also unchecks this item if it was checked. The toggle
                            // therefore always leaves exactly this one item checked.
                            item.setChecked(item.isChecked() ? false : true);
                        }
                        notifyDataSetChanged();
                    } else {
                        // Local mode sends a play request for this index, cancelling any earlier
                        // request that has not finished. The other mode repositions the service
                        // and plays at once.
                        if (Global.isLocalPlay) {
                            if (mTaskLocalPlayPause != null && mTaskLocalPlayPause.getStatus().equals(TaskLocalPlayPause.Status.RUNNING)) {
                                mTaskLocalPlayPause.cancel(true);
                            }
                            mTaskLocalPlayPause = new TaskLocalPlayPause(CGIController.getInstance(getActivity()), CGIs.ENUM_PLAYBACK.play.name(), position, item);
                            mTaskLocalPlayPause.executeOnExecutor(TaskLocalPlayPause.THREAD_POOL_EXECUTOR);
                        } else {

                            MediaService mService = ((PlayQueueActivity) getActivity()).getMediaService();
                            int mPos = position;



                            // With shuffle on, the service list is searched for the first entry
                            // whose path matches ignoring case. That index is used instead of the
                            // row position.
                            if (mService.isShuffle()) {
                                for (int i = 0; i < mService.getList().size(); i++) {
                                    if (((ItemFile) mService.getList().get(i)).getPath().equalsIgnoreCase(list.get(position).getPath())) {
                                        mPos = i;
                                        break;
                                    }
                                }
                            }


                            // setCurrentPos must come before playSong so the service starts the
                            // chosen entry.
                            mService.setCurrentPos(mPos);
                            mService.playSong();
                            PlayEventLauncher(item);
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * Gives the row's visualizer a single bar-graph renderer in a colour chosen by online and
         * local-play mode.
         */
        private void addBarGraphRenderers(VisualizerView mVisualizerView) {
            Paint paint = new Paint();
            paint.setStrokeWidth(3f);
            paint.setAntiAlias(true);

            if (Global.isOnline) {
                if (Global.isLocalPlay) {
                    paint.setColor(Color.rgb(44, 183, 248));
                } else {
                    paint.setColor(Color.rgb(156, 223, 10));
                }
            } else {
                paint.setColor(Color.rgb(235, 162, 57));
            }

            BarGraphRenderer barGraphRendererBottom = new BarGraphRenderer(2, paint, false);
            // Clearing first keeps rebinding the same recycled row from adding a second renderer
            // on each pass.
            mVisualizerView.clearRenderers();
            mVisualizerView.addRenderer(barGraphRendererBottom);
        }
    }

    /**
     * Inflates the queue layout, then runs init. The views are found, wired and filled only when
     * the activity already has a media service.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        mFragmentView = inflater.inflate(R.layout.layout_queue, container, false);

        init();
        if (mService != null) {
            findViews(mFragmentView);
            setViews();
            setListView();

        }
        return mFragmentView;
    }

    /**
     * Runs the pending menu action (mMenuActionType) on all checked items. It does nothing when
     * the adapter list is null or when nothing is checked.
     */
    @Override
    protected void footerAction() {
        super.footerAction();

        MediaService mService = ((PlayQueueActivity) getActivity()).getMediaService();

        ArrayList<ItemFile> list = mFileAdapter.getList();
        ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();

        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                mCheckList.add(list.get(i));
            }
        }

        if (mCheckList.size() == 0) {
            return;
        }

        Intent intent;

        // Switches on the action value set by passDataToFragment(int). Values with no case here do
        // nothing further.
        switch (mMenuActionType) {
            case 1:

                UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mCheckList);

                if (mCheckMode) {
                    getActivity().onBackPressed();
                }
                break;
            case 31:

                // Offline the checked paths are joined with "_,_" into mCheckPaths. For example,
                // /a and /b become "/a_,_/b". Online this field is left empty, so the later
                // value-35 call rebuilds it from the still-checked items.
                if (!Global.isOnline) {
                    for (int i = 0; i < mCheckList.size(); i++) {
                        if (i == 0) {
                            mCheckPaths = mCheckList.get(i).getPath();
                        } else {
                            mCheckPaths = mCheckPaths + "_,_" + mCheckList.get(i).getPath();
                        }
                    }
                }

                intent = new Intent();
                intent.setClass(getActivity(), SaveToPlaylist.class);
                intent.putExtra("size", mCheckList.size());
                getActivity().startActivityForResult(intent, 3006);
                break;
            case 10:
                // Local mode deletes by index on the device. The indices are the checked positions
                // in list order.
                if (Global.isLocalPlay) {
                    ArrayList<Integer> mIndexList = new ArrayList<>();

                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChecked()) {
                            mIndexList.add(i);
                        }
                    }

                    new TaskLocalPlayQueueDelete(CGIController.getInstance(getActivity()), getActivity(), mIndexList).execute();
                } else {

                    // Notes whether the playing song is among the deleted items, so the activity
                    // can react after the service gets the shortened list.
                    boolean deleteCurrent = false;
                    for (int i = 0; i < mCheckList.size(); i++) {
                        if (mService.getCurrentPlayingSong() != null && mCheckList.get(i).getPath().equalsIgnoreCase(mService.getCurrentPlayingSong().getPath())) {
                            deleteCurrent = true;
                        }
                    }

                    // Removes the items from the shared list in place before handing it back to
                    // the service. The adapter therefore sees the same change.
                    list.removeAll(mCheckList);
                    mService.setList(list);
                    if (deleteCurrent) {
                        ((PlayQueueActivity) getActivity()).deleteCurrentSongEvent();
                    }
                    // Broadcasts action 4 on "filter_long_press_menu", the same broadcast the
                    // local delete task sends when it completes.
                    intent = new Intent("filter_long_press_menu");
                    intent.putExtra("action", 4);
                    getActivity().sendBroadcast(intent);
                }


                setToolbarCollapse(false);
                break;
            // Builds one string for the share screen: checked items joined with "///", each path
            // prefixed with its id when online. For example, online ids 7 and 9 with paths /a and
            // /b give "7/a///9/b".
            case 6:
                String mPPaths = "";
                for (int i = 0; i < mCheckList.size(); i++) {
                    if (i == 0) {
                        mPPaths = (Global.isOnline ? mCheckList.get(i).getId() : "") + mCheckList.get(i).getPath();
                    } else {
                        mPPaths = mPPaths + "///" + (Global.isOnline ? mCheckList.get(i).getId() : "") + mCheckList.get(i).getPath();
                    }
                }

                intent = new Intent(getActivity(), CreateSharelink.class);

                intent.putExtra("mPPaths", mPPaths);

                getActivity().startActivity(intent);

                // Leaves the current screen right after starting the share activity.
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Turns nested scrolling of the list on or off. This happens only on Lollipop and later and
     * only when the screen is at least as tall as it is wide. In landscape the toolbar behaviour
     * is left alone.
     */
    private void setToolbarCollapse(boolean isExpanded) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (UITool.getScreenHeight(getActivity()) >= UITool.getScreenWidth(getActivity())) {
                mDragSortListView.setNestedScrollingEnabled(isExpanded);
            }
        }
    }


    /**
     * Sends a play request for one queue index while a blocking progress dialog is shown. When the
     * request completes, it reports the started item to the play-queue listeners.
     */
    private class TaskLocalPlayPause extends CGIController.TaskLocalPlayPause {

        ProgressDialog mDialog;
        ItemFile item;

        public TaskLocalPlayPause(CGIController cgiController, String mPlaybackType, int index, ItemFile item) {
            cgiController.super(mPlaybackType, index);
            this.item = item;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog blocks further taps until onPostExecute dismisses it. onPostExecute
            // always dismisses it, cancelled or not.
            mDialog = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.LOADING));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

            // A cancelled request sends no play events. The request that replaced it reports
            // instead.
            if (!isCancelled()) {
                PlayEventLauncher(item);

                if (Global.mMediaService != null) {
                    Global.mMediaService.mControllerPlayQueueCommunicator.PlayBackEvent(item);
                }
            }
        }
    }

    /**
     * An external queue-change notice is turned into value 18, which runs the same refresh as a
     * pull gesture.
     */
    @Override
    public void RefreshQueue() {
        passDataToFragment(18);
    }

    @Override
    public void mQueueCommunicator(int value) {
        passDataToFragment(value);
    }

    @Override
    public void mQueueCommunicator(final ItemFile item) {
        passDataToFragment(item);
    }

    /**
     * Applies a long-press menu choice to one item rather than to the checked set. Afterwards it
     * always leaves check mode, clears all checks and re-enables pull-to-refresh.
     */
    @Override
    public void passDataToFragment(ItemFile item) {
        super.passDataToFragment(item);

        MediaService mService = ((PlayQueueActivity) getActivity()).getMediaService();

        // This is the adapter's own list, despite the variable name. Removing from it changes what
        // the list view shows.
        ArrayList<ItemFile> mCheckList = mFileAdapter.getList();

        switch (mMenuActionType) {
            case 31:
                mCheckPaths = (Global.isOnline ? item.getId() : "") + item.getPath();
                Intent intent = new Intent();
                intent.setClass(getActivity(), SaveToPlaylist.class);
                intent.putExtra("size", 1);
                getActivity().startActivityForResult(intent, 3006);
                break;
            case 10:

                boolean deleteCurrent = false;
                // In the other mode this removes only the first entry whose path matches ignoring
                // case. A duplicate of the track elsewhere stays in the queue.
                for (int i = 0; i < mCheckList.size(); i++) {
                    if (!Global.isLocalPlay) {

                        if (mService.getCurrentPlayingSong() != null && item.getPath().equalsIgnoreCase(mService.getCurrentPlayingSong().getPath())) {
                            deleteCurrent = true;
                        }


                        if (mCheckList.get(i).getPath().equalsIgnoreCase(item.getPath())) {
                            mCheckList.remove(i);
                            mFileAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }

                if (Global.isLocalPlay) {
                    ArrayList<Integer> list = new ArrayList<>();
                    // Local deletion uses the item's own position string, parsed as an int, rather
                    // than its row in this list.
                    list.add(Integer.parseInt(item.getPos()));
                    new TaskLocalPlayQueueDelete(CGIController.getInstance(getActivity()), getActivity(), list).execute();
                } else {
                    mService.setList(mCheckList);
                    if (deleteCurrent) {
                        ((PlayQueueActivity) getActivity()).deleteCurrentSongEvent();

                    }
                    intent = new Intent("filter_long_press_menu");
                    intent.putExtra("action", 4);
                    getActivity().sendBroadcast(intent);
                }

                break;
            case 36:
                showRankingDialog(getActivity(), item);
                break;
            case 1:
                ArrayList<ItemFile> mDownloadList = new ArrayList<>();
                mDownloadList.add(item);
                UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mDownloadList);
                break;
        }

        setCheckMode(false);
        setSingleChoiceMode(false);
        mFileAdapter.resetCheckMode();
        mSwipeRefreshLayout.setEnabled(true);
    }

    /**
     * Entry point for menu, toolbar and refresh values. It first settles check mode, then records
     * the value as the pending action and sets up the footer and rows for it.
     */
    @Override
    public void passDataToFragment(int value) {
        super.passDataToFragment(value);

        // In check mode, value 7 toggles select-all and returns without changing the pending
        // action. Values 35, 38 and 27 keep the checks, so a follow-up step can still read them.
        // Any other value leaves check mode and clears every check.
        if (mCheckMode) {
            if (value == 7) {
                setCheckAll(mCheckAll ? false : true);
                mFileAdapter.setCheckAll();
                return;
            } else if (value != 35
                    && value != 38
                    && value != 27) {
                mFileAdapter.setEditQueueMode(false);
                setCheckMode(false);
                setSingleChoiceMode(false);
                mFileAdapter.resetCheckMode();
            }
        }

        // The value is stored before the switch, so footerAction later runs whatever the last
        // value selected.
        mMenuActionType = value;
        setFooterActionBarType(mMenuActionType);

        switch (value) {
            case 18:
                onSwipeToRefresh.onRefresh();
                break;
            // Enters reorder mode: check mode with drag handles visible and the footer hidden, so
            // drops are the only edit.
            case 12:

                setCheckMode(true);
                setSingleChoiceMode(false);
                mFileAdapter.setEditQueueMode(true);
                mFileAdapter.notifyDataSetChanged();

                setToolbarCollapse(true);

                mFooterActionContent.setVisibility(View.GONE);
                break;
            case 38:
                if (mFileAdapter != null) {
                    mFileAdapter.notifyDataSetChanged();
                }
                break;
            case 35:
                // Inserts the pending items into Global.mTargetPlaylist, with size telling the
                // task how many were added. It must follow a value-31 step that filled mCheckPaths
                // or left items checked.
                int size;
                if (Global.isOnline) {
                    // An empty mCheckPaths online means it came from footerAction, so the
                    // still-checked items are gathered here. A non-empty value was set for one
                    // item by passDataToFragment(ItemFile), so size is 1.
                    if (mCheckPaths.equalsIgnoreCase("")) {
                        ArrayList<ItemFile> mCheckList = new ArrayList<>();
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
                    } else {
                        size = 1;
                    }

                    Global.mTargetPlaylist.setPPaths(mCheckPaths);
                    mCheckPaths = "";
                    new FragmentRootPlayQueue.TaskInsertToPlaylist(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(FragmentRootPlayQueue.TaskInsertToPlaylist.THREAD_POOL_EXECUTOR);
                } else {
                    // Offline the new paths are appended to the playlist's existing "_,_"-joined
                    // paths. For example, existing "/x" plus pending "/a_,_/b" gives
                    // "/x_,_/a_,_/b" and size 2.
                    String mPaths = Global.mTargetPlaylist.getPPaths();
                    if (mPaths != null && mPaths.length() > 0) {
                        mPaths = mPaths + "_,_" + mCheckPaths;
                    } else {
                        mPaths = mCheckPaths;
                    }


                    size = mCheckPaths.split("_,_").length;
                    mCheckPaths = "";
                    Global.mTargetPlaylist.setPPaths(mPaths);

                    new FragmentRootPlayQueue.TaskSavePlaylistOffline(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(TaskSavePlaylistOffline.THREAD_POOL_EXECUTOR);
                }

                // If the checked rows are still showing, leave the selection screen once the save
                // has started.
                if (mCheckMode) {
                    getActivity().onBackPressed();
                }

                break;
            // These values put the list into plain multi-choice check mode. The action itself runs
            // later from footerAction, once the user confirms with the footer.
            case 1:
            case 6:
            case 10:
            case 31:
                setCheckMode(true);
                setSingleChoiceMode(false);
                mFileAdapter.notifyDataSetChanged();
                setToolbarCollapse(true);
                break;
        }
    }

    /**
     * Playback state changes only affect row colours and the visualizer, so a redraw is enough.
     */
    @Override
    public void PlayPauseEvent(boolean isPlay) {
        if (mFileAdapter != null) {
            mFileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void PlayPreparedEvent() {
        if (mFileAdapter != null) {
            mFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the reordered local queue to the device and redraws the rows once the request
     * completes.
     */
    private class TaskLocalPlayQueueMove extends CGIController.TaskLocalPlayQueueMove {
        public TaskLocalPlayQueueMove(CGIController cgiController, Context context, ArrayList<ItemFile> mList) {
            cgiController.super(context, mList);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mFileAdapter.notifyDataSetChanged();
        }

    }

    public class TaskGetLocalPlayQueue extends CGIController.TaskGetLocalPlayQueue {

        public TaskGetLocalPlayQueue(CGIController cgiController) {
            cgiController.super(mContext);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Fetches the local play queue and uses the inherited mList result to fill the list view. The
     * first result creates the adapter, and later results replace its list.
     */
    public class TaskGetLocalQueue extends CGIController.TaskGetLocalPlayQueue {
        public TaskGetLocalQueue(CGIController cgiController, Context context) {
            cgiController.super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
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
            // The first result after setListView creates and attaches the adapter together with
            // its scroll listener. Later fetches reuse it, and each assignment sends the overflow
            // broadcast again.
            if (mFileAdapter == null) {
                mFileAdapter = new FileAdapter(mList);
                mDragSortListView.setAdapter(mFileAdapter);
                mDragSortListView.setOnScrollListener(onListScrollListener);
            } else {
                mFileAdapter.setList(mList);
                mFileAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Deletes queue entries on the device by index. When done, it sends the same action-4
     * broadcast as the in-process delete path.
     */
    private class TaskLocalPlayQueueDelete extends CGIController.TaskLocalPlayQueueDelete {

        public TaskLocalPlayQueueDelete(CGIController cgiController, Context context, ArrayList<Integer> mList) {
            cgiController.super(context, mList);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            Intent intent = new Intent("filter_long_press_menu");
            intent.putExtra("action", 4);
            getActivity().sendBroadcast(intent);

        }
    }
}
