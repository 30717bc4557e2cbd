/*
 * Shows the user's playlists so one can be picked as a save target, and hands the pick back to the
 * caller through setResult with the extras "mPlaylist" and "size". When Global.isOnline is true,
 * the list comes from the server through the inner TaskGetPlaylist, which drops "favorite"
 * playlists before postList builds the adapter. Otherwise it comes from the local store through
 * Tools. Swipe-to-refresh repeats the same online or offline choice, and the scroll listener
 * enables it only at the top of the list. The toolbar's add action opens CreatePlaylist, and
 * onActivityResult forwards the new playlist as this screen's own result.
 */
package com.velveza.aimusic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velveza.aimusic.beans.ActionType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.EllipsizingTextView;

import java.util.ArrayList;

public class SaveToPlaylist extends AppCompatActivity {

    private View mFragmentView;
    private TextView mTitle;
    private TextView mSortType;
    public RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FileAdapter mFileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView: requesting a window feature after content has been added
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        // Devices whose size is at or below UITool.ROTATE_DEVICE_INCH are locked to portrait;
        // larger ones keep free rotation.
        if (UITool.getDeviceInch(this) <= UITool.ROTATE_DEVICE_INCH)
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_saveto_playlist);
        // Order matters: findViews fills the fields that setViews and setListView use, and
        // setViews gives the RecyclerView its layout manager before any adapter is posted.
        init();
        findViews();
        setViews();
        setToolBar();
        setListView();
    }

    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.SAVE_TO_PLAYLIST);
        this.setSupportActionBar(toolbar);
        // The up arrow's click is routed to onBackPressed below, so leaving this way finishes
        // without setResult and the caller gets the default RESULT_CANCELED.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void init() {
    }

    private void findViews() {
        // The other views are looked up inside the fragment_layout container, so ids such as
        // text_title resolve within that subtree.
        mFragmentView = findViewById(R.id.fragment_layout);
        mTitle = (TextView) mFragmentView.findViewById(R.id.text_title);
        mSortType = (TextView) mFragmentView.findViewById(R.id.text_sort_type);
        mRecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.main_list);
    }

    private void setViews() {
        mTitle.setText(R.string.PLAYLIST);
        setRecyclerViewManager();

        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_red_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);

    }

    private void setRecyclerViewManager() {
        mLayoutManager = new LinearLayoutManager(this);
        // The RecyclerView's own size does not depend on its content, so adapter changes can skip
        // a full relayout.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_add:
                    // Caps playlists at 100. With 99 loaded rows CreatePlaylist opens; with 100 or
                    // more a toast is shown instead. Before any list is posted (null adapter or
                    // list), creation is allowed.
                    if (mFileAdapter != null && mFileAdapter.getList() != null && mFileAdapter.getList().size() >= 100)
                        Toast.makeText(SaveToPlaylist.this, R.string.MAXIUM_PLAYLIST, Toast.LENGTH_SHORT).show();
                    else {
                        startActivityForResult(new Intent(SaveToPlaylist.this, CreatePlaylist.class), ActionType.CREATE_PLAYLIST);
                    }
                    break;

            }
            // Returns true for every item, so each click counts as handled.
            return true;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_saveto_playlist, menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        // A null result Intent means nothing came back from CreatePlaylist; this screen then stays
        // open unchanged.
        if (data != null) {
            switch (requestCode) {
                case ActionType.CREATE_PLAYLIST:
                    Intent intent = new Intent();
                    // Forwards the newly created playlist under the same "mPlaylist" key and
                    // closes, so the caller sees it as if it had been picked from the list. Unlike
                    // a row click, this path adds no "size" extra.
                    intent.putExtra("mPlaylist", (ItemFile) data.getSerializableExtra("mPlaylist"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    private void setListView() {
        // Same online/offline choice as in onSwipeToRefresh.
        if (Global.isOnline) {
            new TaskGetPlaylist(CGIController.getInstance(this), this).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            postList(Tools.getInstance(this).getPlaylist("", true));
        }
    }

    private void postList(ArrayList<ItemFile> list) {
        // Builds a fresh adapter on every call, replacing any earlier one, and attaches the scroll
        // listener to the RecyclerView.
        mFileAdapter = new FileAdapter(list);
        mRecyclerView.setAdapter(mFileAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(onListScroll);
    }

    /**
     * Adapter over a list of ItemFile. A null list is allowed and yields zero rows; setList swaps
     * the backing list without notifying, so callers must call notifyDataSetChanged themselves.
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

        public class ViewHolder extends RecyclerView.ViewHolder {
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

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_list, viewGroup, false);
            final ViewHolder vhFile = new ViewHolder(view, viewType);
            vhFile.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                       // Bundle.getInt returns 0 when "size" is absent, and 0 is raised to 1, so
                       // the result always carries at least 1. For example, a caller passing 5
                       // gets 5 back, and one passing nothing gets 1.
                       int mAppendSize = getIntent().getExtras().getInt("size");
                    if (mAppendSize == 0)
                        mAppendSize = 1;
                    // The position is read at click time rather than at creation, so a recycled
                    // holder picks the row it currently shows.
                    int mPos = vhFile.getLayoutPosition();
                    ItemFile item = list.get(mPos);
                    Intent intent = new Intent();
                    intent.putExtra("mPlaylist", item);
                    intent.putExtra("size", mAppendSize);
                    // Returns the tapped playlist and the size, then closes this screen.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return vhFile;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if (list != null) {
                ItemFile item = list.get(position);
                viewHolder.mTitle.setText(item.getPTitle());
                // The shared item_file_list row is reduced to a playlist icon and a title; the
                // subtitle, overflow menu and check box are hidden.
                viewHolder.mSubtitle.setVisibility(View.GONE);
                viewHolder.mImage.setImageResource(R.drawable.ic_playlist);
                viewHolder.mMenu.setVisibility(View.GONE);
                viewHolder.mCheckBox.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }

    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Online, the list is refetched and postList installs a new adapter. Offline,
            // TaskRefresh updates the existing adapter in place.
            if (Global.isOnline) {
                new TaskGetPlaylist(CGIController.getInstance(SaveToPlaylist.this), SaveToPlaylist.this).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            } else
                new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
    };

    private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {
        private ArrayList<ItemFile> mNewList;

        @Override
        protected Void doInBackground(Void... params) {
            // Reloads the media store first, so the playlist read afterwards reflects any store
            // changes.
            Tools.getInstance(SaveToPlaylist.this).reloadMediaStore(SaveToPlaylist.this);
            ArrayList<ItemFile> mPlaylists = Tools.getInstance(SaveToPlaylist.this).getPlaylist("", true);
            if (mPlaylists != null && mPlaylists.size() > 0) {
                mPlaylists.remove(0);
            }
            // Only this second read is shown; it becomes the adapter's list in onPostExecute.
            mNewList = Tools.getInstance(SaveToPlaylist.this).getPlaylist("", true);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread, so the spinner can be shown here.
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Relies on mFileAdapter having been created by an earlier postList; the list is
            // swapped in and then notified so rows rebind.
            mFileAdapter.setList(mNewList);
            mFileAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);

        }
    }

    /**
     * Extends an inner class of CGIController, so each instance needs a CGIController as its
     * enclosing object.
     */
    public class TaskGetPlaylist extends CGIController.TaskGetPlaylist {

        public TaskGetPlaylist(CGIController cgiController, Context context) {
            // Qualified superclass constructor call: it binds cgiController as the enclosing
            // instance of the inner superclass, as Java requires for inner-class superclasses.
            cgiController.super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mSwipeRefreshLayout.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(String result) {
            // mList is inherited from CGIController.TaskGetPlaylist and is read only after the
            // superclass's onPostExecute has run.
            super.onPostExecute(result);
            mSwipeRefreshLayout.setRefreshing(false);
            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    // Drops playlists whose type equals "favorite", ignoring case. The i-- after
                    // each removal re-checks the element that shifted into slot i. For example,
                    // with [fav, fav, A], i=0 removes the first entry and drops back to -1, the
                    // loop's ++ returns it to 0, the second fav is removed, and A remains.
                    if (mList.get(i).getPPlayListType().equalsIgnoreCase("favorite")) {
                        mList.remove(i);
                        i--;
                    }
                }
            }
            // Called even when mList is null or empty; the adapter then reports zero rows.
            postList(mList);
        }
    }

    private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // pull-to-refresh is only allowed while the list is scrolled to the very top
                    View mTopView = ((LinearLayoutManager) mLayoutManager).findViewByPosition(
                            ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition());
                    // mTopView is null when no view is found for the first completely visible
                    // position, for example when no row fits fully; refresh then stays enabled.
                    if (mTopView == null) {
                        mSwipeRefreshLayout.setEnabled(true);
                    } else {
                        int mTop = mTopView.getTop();
                        // Refresh is enabled only when position 0 is fully visible and its top
                        // sits at or above the list's top edge; any other scroll position disables
                        // it.
                        if (mTop <= 0 && ((LinearLayoutManager) mLayoutManager)
                                .findFirstCompletelyVisibleItemPosition() == 0)
                            mSwipeRefreshLayout.setEnabled(true);
                        else
                            mSwipeRefreshLayout.setEnabled(false);
                    }
                }
            };
}
