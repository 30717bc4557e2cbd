/*
 * Shows the songs that share one rating value in a RecyclerView, under a header with album art, a
 * title and a song count. Online, rows come from TaskGetRankSongList in pages and are appended as
 * the user scrolls to the end. Offline, rows come from Tools.getRankedFiles, and a swipe refresh
 * reloads the media store through TaskRefresh. MainActivity sends signals through
 * mMainCommunicator into passDataToFragment, which stores an action in the inherited
 * mMenuActionType and switches rows into check mode. footerAction, or the single-row
 * passDataToFragment, later applies that action. Inherited fields such as mCheckMode, mCheckAll,
 * isLoadMore and mCheckPaths carry state between these steps.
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
 * Registers itself in init as MainActivity's communicator, so toolbar and menu signals from the
 * activity reach passDataToFragment.
 */
public class FragmentRankSong extends FragmentRoot implements
		BaseActivity.MainCommunicator {
	/**
	 * Kept so that signal 2011 can run findViews again on the same inflated layout.
	 */
	private View mFragmentView;

	private ImageView mAlbumArt;
	private EllipsizingTextView mTitle;
	private TextView mSubTitle;
	private ImageView mPlayNow;
	private ImageView mAction1, mAction2, mAction3, mAction4;

	private LinearLayout mShuffleContainer;

	public RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;

	private RelativeLayout mHeader;

	private DisplayImageOptions mDisplayImageOptions;
	private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;

	private FileAdapter mFileAdapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Set only when a row is tapped online, so a later tap can cancel a play-from-here fetch that
	 * is still running.
	 */
	private TaskGetRankSongList mTaskGetRankSongList;

	/**
	 * The rating value from the "mRank" argument; it feeds the title, every list query and the
	 * offline header-art lookup.
	 */
	private int mRank;

	/**
	 * Captured from MainActivity in init; every queue control and the shuffle action go through
	 * it.
	 */
	private MediaService mService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates and binds views here; listeners and data are set in onActivityCreated,
		// after the host activity's onCreate.
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.layout_albumsong, container,
				false);
		findViews(mFragmentView);
		return mFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first, because setViews and setListView both read mRank and the service it
		// sets.
		init();
		setViews();
		setListView();
	}

	@Override
	protected void init() {
		super.init();
		// The cast requires the host activity to be a MainActivity.
		mService = ((MainActivity) getActivity()).getMediaService();

		// Image options get the same photo-layout width for both dimensions.
		mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),
				getPhotoLayoutWidth(), true, true, R.drawable.status_unknown_press,
				R.drawable.status_unknown_press, R.drawable.status_loading);
		mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();

		((MainActivity) getActivity()).mMainCommunicator = FragmentRankSong.this;

		// The fragment must be created with an arguments Bundle; if the "mRank" key is absent,
		// Bundle.getInt yields 0.
		mRank = getArguments().getInt("mRank");
	}

	private void findViews(View v) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.main_list);
		mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

		// The footer action views and the fast scroller are inherited fields, filled from this
		// layout.
		mFooterActionText = (TextView) v.findViewById(R.id.footer_action_text);
		mFooterActionContent = (RelativeLayout) v
				.findViewById(R.id.footer_action_executor);
		mFooterActionIcon = (ImageView) v.findViewById(R.id.footer_action_image_icon);

		mFastScroller = (CustomRecyclerViewFastScroller) v.findViewById(R.id.recycler_view_fast_scroller);

		mAlbumArt = (ImageView) v.findViewById(R.id.img_art);
		mTitle = (EllipsizingTextView) v.findViewById(R.id.text_title);
		mSubTitle = (TextView) v.findViewById(R.id.text_subtitle);
		mShuffleContainer = (LinearLayout) v.findViewById(R.id.shuffle_container);
		mHeader = (RelativeLayout) v.findViewById(R.id.header_container);
		mPlayNow = (ImageView) v.findViewById(R.id.action_playnow);
		mAction1 = (ImageView) v.findViewById(R.id.action1);
		mAction2 = (ImageView) v.findViewById(R.id.action2);
		mAction3 = (ImageView) v.findViewById(R.id.action3);
		mAction4 = (ImageView) v.findViewById(R.id.action4);
	}

	private void setViews() {
		// The header art is square, sized by getPhotoLayoutWidth for one more than
		// getPhotoLines().
		RelativeLayout.LayoutParams params_image = new RelativeLayout.LayoutParams(
				getPhotoLayoutWidth(getPhotoLines() + 1),
				getPhotoLayoutWidth(getPhotoLines() + 1));
		mAlbumArt.setLayoutParams(params_image);
		// The title is the RATING string formatted with the rank; the subtitle stays blank until a
		// list arrives.
		mTitle.setText(getActivity().getString(R.string.RATING, mRank));
		mSubTitle.setText("");

		setRecyclerViewManager();
		mSwipeRefreshLayout.setColorSchemeResources(
			android.R.color.holo_red_light,
			android.R.color.holo_blue_light,
	        android.R.color.holo_green_light,
	        android.R.color.holo_orange_light);

		mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);

		mFooterActionContent.setOnClickListener(mOnClickListener);
		mShuffleContainer.setOnClickListener(onActionListener);
		mPlayNow.setOnClickListener(onActionListener);
		mAction1.setOnClickListener(onActionListener);
		mAction2.setOnClickListener(onActionListener);
		mAction3.setOnClickListener(onActionListener);
		mAction4.setOnClickListener(onActionListener);
		// The fourth header action is shown only online.
		mAction4.setVisibility(Global.isOnline ? View.VISIBLE : View.GONE);
	}

	private void setRecyclerViewManager() {
		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(mLayoutManager);
	}

	private void setListView() {
		// Online, the first page is fetched in the background using the inherited mStart and
		// mLimit. Offline, the ranked files are queried directly on this thread and handed to
		// postList.
		if (Global.isOnline)
			new TaskGetRankSongList(CGIController.getInstance(getActivity()), String.valueOf(mRank), mStart, mLimit).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		else
			postList(Tools.getInstance(getActivity()).getRankedFiles(mRank, mSort, mOrder));
		// The fast scroller stays hidden until a drag or settle decides to show it.
		if (mFastScroller.getVisibility() == View.VISIBLE)
			mFastScroller.setVisibility(View.GONE);
	}

	/**
	 * Builds the adapter and attaches the scroll listener. Later loads reuse the adapter through
	 * setList, so the listener is not added a second time by those paths.
	 */
	private void postList(ArrayList<ItemFile> iFileList) {
		mFileAdapter = new FileAdapter(iFileList);
		mRecyclerView.setAdapter(mFileAdapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		mFastScroller.setRecyclerView(mRecyclerView);
		mRecyclerView.addOnScrollListener(onListScroll);
	}

	/**
	 * Loads the header cover. Offline, the local cover is looked up under key "0". Online, the
	 * image comes from the mediasender.cgi get_artwork request, built with the session id and the
	 * URL-encoded artwork name.
	 */
	private void getAlbumArt(ImageView iImageView, ItemFile iFile) {
		if (!Global.checkIsOnline()) {
			UtilGetAlbumArt.getInstance(getActivity()).getCover(iImageView, String.valueOf(0), iFile, getPhotoLayoutWidth());
		}
		else {
			try {
				mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),
						getPhotoLayoutWidth(), true, true, R.drawable.status_unknown_press,
						R.drawable.status_unknown_press, R.drawable.status_loading);
				// A row without artwork text gets the placeholder and makes no network request.
				if (iFile.getArtwork().equalsIgnoreCase(""))
					iImageView.setImageResource(R.drawable.status_unknown_press);
				else {
					// Encoding keeps spaces and reserved characters in the artwork name from
					// breaking the query string; Java always supports UTF-8, so the catch does not
					// fire for this charset.
					String mArtwork = URLEncoder.encode(iFile.getArtwork(), "UTF-8");
					String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid="
							+ User.sid + "&file=" + mArtwork;
					mImageLoader.displayImage(uriAPI, iImageView, mDisplayImageOptions, mAnimateFirstDisplayListener);
				}
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (Global.isOnline){
				// The online refresh reloads every page fetched so far from offset 0, rounded up
				// to a multiple of 100. For example, 250 rows gives 250/100+1 = 3, so 300 rows are
				// requested; 200 rows also gives 300. Before the first page, or after signal 33
				// emptied the list, one page is asked for.
				int times = mFileAdapter == null || mFileAdapter.getList() == null ? 1 : mFileAdapter.getList().size()/100+1;
				int mSize = 100*times;
				// The request starts at offset 0 and leaves isLoadMore untouched, so onPostExecute
				// replaces the whole list instead of appending to it.
				new TaskGetRankSongList(CGIController.getInstance(getActivity()), String.valueOf(mRank), 0, mSize).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
				new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}
	};

	private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {
		// One handler and one runnable per listener: each scroll event re-posts the hide, which
		// debounces it.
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
					// When no rows are laid out there is nothing to scroll, so the scroller is
					// hidden.
					if (recyclerView.getChildCount() == 0) {
						mFastScroller.setVisibility(View.GONE);
					}

					// Image loading is paused while dragging or settling and resumes at idle, so
					// off-screen rows do not start downloads mid-fling.
					ImageLoader.getInstance().resume();
					break;
				case RecyclerView.SCROLL_STATE_DRAGGING:
				case RecyclerView.SCROLL_STATE_SETTLING:
					// If the last visible row is also fully visible, the end of the list is on
					// screen and the scroller is hidden; otherwise it is shown.
					if(((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition() == ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition()){
						mFastScroller.setVisibility(View.GONE);
					}
					else {
						mFastScroller.setVisibility(View.VISIBLE);
					}

					ImageLoader.getInstance().pause();
					break;
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);

			float scrollProgress = 0F;

			ScrollProgressCalculator scrollProgressCalculator = mFastScroller.getScrollProgressCalculator();
			if (scrollProgressCalculator != null && recyclerView != null) {
				scrollProgress = scrollProgressCalculator.calculateScrollProgress(recyclerView);
			}

			// Removing and re-posting the runnable hides the scroller 2000 ms after the last
			// scroll event, not after the first one.
			mHandler.removeCallbacks(run);
			mHandler.postDelayed(run, 2000);
			mFastScroller.moveHandleToPosition(scrollProgress);

			// Pull-to-refresh stays off throughout check mode, so a swipe cannot reload rows while
			// a selection is being made.
			if (mCheckMode)
				mSwipeRefreshLayout.setEnabled(false);
			else {
				// If no row is completely visible, the position is -1, findViewByPosition returns
				// null, and refresh is enabled.
				View mTopView = ((LinearLayoutManager) mLayoutManager).findViewByPosition(((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition());
				if (mTopView == null) {
					mSwipeRefreshLayout.setEnabled(true);
				} else {
					int mTop = mTopView.getTop();
					// Refresh is enabled only when the first fully visible row's top is at or
					// above the list's top edge.
					if (mTop <= 0) {
						mSwipeRefreshLayout.setEnabled(true);
					} else {
						mSwipeRefreshLayout.setEnabled(false);
					}
					// Load the next page once the last item of a full page is visible
					int mTotal = mFileAdapter.getList().size();
					// With 200 rows, the last fully visible position is 199 and 200 % 100 is 0, so
					// a page is requested from offset 200. A short final page leaves the total off
					// a multiple of 100, which stops further loads. isLoadMore blocks duplicate
					// requests until the result arrives.
					if (Global.isOnline && !isLoadMore && (mTotal - 1) == ((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition() && mTotal%100 == 0) {
						isLoadMore = true;
						new TaskGetRankSongList(CGIController.getInstance(getActivity()), String.valueOf(mRank), mTotal, mLimit).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
			}
		}
	};

	/**
	 * Offline refresh: the media store is reloaded and re-queried off the main thread; the new
	 * rows replace the adapter's list.
	 */
	private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {
		ArrayList<ItemFile> mList;

		@Override
		protected Void doInBackground(Void... params) {
			Tools.getInstance(getActivity()).reloadMediaStore(getActivity());
			mList = Tools.getInstance(getActivity()).getRankedFiles(mRank, mSort, mOrder);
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
			// mList starts empty on every run, so onPostExecute sees an empty list rather than the
			// previous run's rows if the query sets nothing.
			mList = new ArrayList<ItemFile>();
		}

		@Override
		protected void onPostExecute(Void v) {
			super.onPostExecute(v);
			mFileAdapter.setList(mList);
			mFileAdapter.notifyDataSetChanged();
			mSwipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			});
			if (mFileAdapter.getList() != null){
				mSubTitle.setText(getActivity().getString(
					R.string.N_SONGS, mFileAdapter.getList().size()));
				// An empty rating has nothing to show, so the screen is left through the back
				// action.
				if (mFileAdapter.getList().size() == 0)
					getActivity().onBackPressed();
			}
			else
				getActivity().onBackPressed();
		}
	}

	/**
	 * Runs the server rank query; the inherited mList and mTotal hold its result. mAction 28 marks
	 * a play-from-here request; otherwise the result either extends or replaces the list,
	 * depending on isLoadMore.
	 */
	private class TaskGetRankSongList extends CGIController.TaskGetMediaRankList {
		private int mAction = -1;

		public TaskGetRankSongList(CGIController controller, String rank){
			// The base task is an inner class of CGIController, so its constructor needs the
			// controller as the qualifying enclosing instance.
			controller.super(rank);
		}

		public TaskGetRankSongList(CGIController controller, String rank, int start, int limit){
			controller.super(rank, start, limit);
		}

		public TaskGetRankSongList(CGIController controller, String rank, int start, int limit, int action){
			controller.super(rank, start, limit);
			mAction = action;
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
		protected String doInBackground(Void... params) {
			return super.doInBackground(params);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The spinner is cleared whether or not the task was cancelled.
			mSwipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			});

			// A cancelled task changes nothing beyond the spinner; this matters when a newer row
			// tap has replaced it.
			if (!isCancelled()) {
				if (mAction == 28) {
					// The fetched rows, starting at the tapped position, become the new play
					// queue; the play event is launched only when playback is not local.
					if (mList == null || mList.size() == 0) return;
					UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
					if (!Global.isLocalPlay) {
						PlayEventLauncher(mList.get(0));
					}
				}
				else if (isLoadMore) {
					// isLoadMore is cleared before the list grows, so the next end-of-list scroll
					// can request another page.
					isLoadMore = false;

					mFileAdapter.getList().addAll(mList);
					// The same list object is passed back to setList so the header-art pass runs
					// over the enlarged list.
					mFileAdapter.setList(mFileAdapter.getList());
					mFileAdapter.notifyDataSetChanged();
				}
				else {
					// The first online load creates the adapter through postList; later loads
					// replace its list.
					if (mFileAdapter != null) {
						mFileAdapter.setList(mList);
						mFileAdapter.notifyDataSetChanged();
					}
					else {
						postList(mList);
					}

					if (mFileAdapter.getList() != null) {
						// The count comes from the task's mTotal, not the list size, so a partly
						// paged list still shows the task's total.
						mSubTitle.setText(getActivity().getString(
							R.string.N_SONGS, mTotal));
						if (mFileAdapter.getList().size() == 0)
							getActivity().onBackPressed();
					}
					else
						getActivity().onBackPressed();
				}
			}
		}
	}

	@Override
	public void passDataToFragment(ItemFile iFile) {
		super.passDataToFragment(iFile);
		MediaService mService = ((MainActivity) getActivity())
				.getMediaService();
		switch (mMenuActionType) {
		case 1:
			ArrayList<ItemFile> mDownloadList = new ArrayList<ItemFile>();
			mDownloadList.add(iFile);
			UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mDownloadList);
			break;
		case 6:
			Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
			// Online, the share entry is the row id followed by its path; offline, it is the path
			// alone.
			String mPPaths = (Global.isOnline ? iFile.getId() : "") + iFile.getPath();
			shareIntent.putExtra("mPPaths", mPPaths);
			getActivity().startActivity(shareIntent);
			break;
		case 10:
			ArrayList<ItemFile> deleteList = new ArrayList<ItemFile>();
			deleteList.add(iFile);
			UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), deleteList, onSwipeToRefresh);
			break;
		case 28:
			ArrayList<ItemFile> playnowQueue = new ArrayList<ItemFile>();
			playnowQueue.add(iFile);
			UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), playnowQueue);
			PlayEventLauncher(iFile);
			break;
		case 29:
			ArrayList<ItemFile> playnextQueue = new ArrayList<ItemFile>();
			playnextQueue.add(iFile);
			UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), playnextQueue);
			break;
		case 30:
			ArrayList<ItemFile> addToQueue = new ArrayList<ItemFile>();
			addToQueue.add(iFile);
			UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), addToQueue);
			break;
		case 31:
			// The row is stashed in mCheckPaths, and case 35 of the signal handler later reads it
			// for the target playlist. 3006 is the request code; because the activity starts
			// SaveToPlaylist, the result goes to the activity.
			mCheckPaths = (Global.isOnline ? iFile.getId() : "") + iFile.getPath();
			Intent addToPlaylistIntent = new Intent();
			addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
			addToPlaylistIntent.putExtra("size", 1);
			getActivity().startActivityForResult(addToPlaylistIntent, 3006);
			break;
		case 36:
			showRankingDialog(getActivity(), iFile);
			break;
		}

		setCheckMode(false);
		setSingleChoiceMode(false);
		mFileAdapter.resetCheckMode();
		mSwipeRefreshLayout.setEnabled(true);
	}

	@Override
	public void passDataToFragment(int iSignal) {
		super.passDataToFragment(iSignal);
		// In check mode, signal 7 flips select-all and returns early, leaving the stored action
		// unchanged. Any signal other than 35 or 38 leaves check mode and restores the toolbar and
		// header.
		if (mCheckMode) {
			if (iSignal == 7){
				setCheckAll(!mCheckAll);
				mFileAdapter.setCheckAll();
				return;
			}
			else
			if (iSignal != 35
				&& iSignal != 38){
				((MainActivity) getActivity()).setToolbarColor(R.color.black);
				((MainActivity) getActivity()).setToolbarTitle(getActivity().getString(me.maxwin.R.string.app_name));
				((MainActivity) getActivity()).setToolbarSubTitle("");
				mHeader.setVisibility(View.VISIBLE);
				setCheckMode(false);
				setSingleChoiceMode(false);
				mFileAdapter.resetCheckMode();
				mSwipeRefreshLayout.setEnabled(true);
			}
		}
		// The signal is stored as the pending action that footerAction and the single-row handler
		// read, and the footer bar is set to match.
		mMenuActionType = iSignal;
		setFooterActionBarType(iSignal);
		switch (iSignal) {
		case 18:
			onSwipeToRefresh.onRefresh();
			break;
		case 2011:
			findViews(mFragmentView);
			break;
		case 33:
			// A null list makes getItemCount return 0; the next online refresh then asks for a
			// single page.
			mFileAdapter.setList(null);
			mFileAdapter.notifyDataSetChanged();
			break;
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
			if (mFileAdapter != null)
				mFileAdapter.notifyDataSetChanged();
			mSwipeRefreshLayout.setEnabled(false);
			break;
		case 35:
			// total defaults to 1 for a single stashed row. Online, an empty mCheckPaths means no
			// row or header action stashed anything, so the checked rows are gathered here: rows
			// with ids 7 and 9 and paths /x and /y give "7/x///9/y" and a total of 2.
			int total = 1;
			if (Global.isOnline){
				if (mCheckPaths.equalsIgnoreCase("")){
					ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
					ArrayList<ItemFile> list = mFileAdapter.getList();
					for (int i=0;i<list.size();i++){
						if (list.get(i).isChecked())
							mCheckList.add(list.get(i));
					}
					for (int i=0;i<mCheckList.size();i++){
						if (i == 0)
							mCheckPaths = mCheckList.get(i).getId() + mCheckList.get(i).getPath();
						else
							mCheckPaths = mCheckPaths + "///" + mCheckList.get(i).getId() + mCheckList.get(i).getPath();
					}
					total = mCheckList.size();
				}
				Global.mTargetPlaylist.setPPaths(mCheckPaths);
				// mCheckPaths is cleared once handed off, so the next action does not reuse stale
				// paths.
				mCheckPaths = "";
				new TaskInsertToPlaylist(CGIController.getInstance(getActivity()),
					getActivity(), Global.mTargetPlaylist, total).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
			else {
				// Offline, the stashed paths are appended to the playlist's existing paths with
				// "_,_", and total counts the stashed entries: "a_,_b" splits into 2.
				String mPaths = Global.mTargetPlaylist.getPPaths();
				if (mPaths != null && mPaths.length() > 0)
					mPaths = mPaths + "_,_" + mCheckPaths;
				else
					mPaths = mCheckPaths;
				total = mCheckPaths.split("_,_").length;
				mCheckPaths = "";
				Global.mTargetPlaylist.setPPaths(mPaths);
				new TaskSavePlaylistOffline(CGIController.getInstance(getActivity()),
					getActivity(), Global.mTargetPlaylist, total).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
			if (mCheckMode) getActivity().onBackPressed();
			break;
		case 38:
			if (mFileAdapter != null)
				mFileAdapter.notifyDataSetChanged();
			break;
		}
	}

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
				switch (mMenuActionType) {
				case 1:
					UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mCheckList);
					getActivity().onBackPressed();
					break;
				case 6:
					String mPPaths = "";
					for (int i=0;i<mCheckList.size();i++){
						// Each shared entry is the row's id (online only) followed by its path,
						// and entries are joined by "///".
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
				case 18:
					onSwipeToRefresh.onRefresh();
					break;
				case 28:
					UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mCheckList);
					// The first checked row is the one passed to the play event.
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
				case 31:
					// Only offline joins the paths here; online, mCheckPaths stays empty, so case
					// 35 gathers the checked rows itself.
					if (!Global.isOnline){
						for (int i=0;i<mCheckList.size();i++){
							if (i == 0)
								mCheckPaths = mCheckList.get(i).getPath();
							else
								mCheckPaths = mCheckPaths + "_,_" + mCheckList.get(i).getPath();
						}
					}
					Intent addToPlaylistIntent = new Intent();
					addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
					addToPlaylistIntent.putExtra("size", mCheckList.size());
					getActivity().startActivityForResult(addToPlaylistIntent, 3006);
					break;
				// Any other action just leaves check mode.
				default:
					if (mCheckMode) getActivity().onBackPressed();
				}
			}
		}
	}

	@Override
	public void mMainCommunicator(int iSignal) {
		passDataToFragment(iSignal);
	}

	@Override
	public void mMainCommunicator(ItemFile mItemFile){
		passDataToFragment(mItemFile);
	}

	/**
	 * Holds the rows that every action and the footer read. setList also refreshes the header art,
	 * and a null list means zero rows.
	 */
	public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

		public ArrayList<ItemFile> list;

		public FileAdapter(ArrayList<ItemFile> iList) {
			setList(iList);

			// A null list still shows "0 songs" in the subtitle.
			if (iList == null)
				mSubTitle.setText(getActivity().getString(R.string.N_SONGS, 0));
		}

		public void setList(ArrayList<ItemFile> iList) {
			this.list = iList;
			// Online, the header cover is requested for each row that has artwork, in list order.
			// Offline, one cover is looked up under "_rank" and the rank, with the placeholder
			// when none exists.
			if (Global.isOnline) {
				if (iList != null)
					for (int i = 0; i < iList.size(); i++) {
						if (!iList.get(i).getArtwork().equalsIgnoreCase("")) {
							FragmentRankSong.this.getAlbumArt(mAlbumArt, iList.get(i));
						}
					}
			}
			else {
				String mPath = Tools.getInstance(getActivity()).getArtPath("_rank", String.valueOf(mRank));
				if (mPath == null)
					mAlbumArt.setImageResource(R.drawable.status_unknown_press);
				else{
					ItemFile item = new ItemFile();
					item.setPath(mPath);
					FragmentRankSong.this.getAlbumArt(mAlbumArt, item);
				}
			}
		}

		public ArrayList<ItemFile> getList() {
			return list;
		}

		/**
		 * Only rows that are checked are flipped, so every row ends up unchecked.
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

		/**
		 * Every row takes the inherited mCheckAll value, and the title's selection count is then
		 * updated.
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

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View itemView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.item_file_list_album, viewGroup, false);
			final ViewHolder vhFile = new ViewHolder(itemView, viewType);
			// Long-press opens the row menu with type 4, only outside check mode, and always
			// consumes the event.
			vhFile.mContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (!mCheckMode) {
						showLongPressMenuDialog(getActivity(), list.get(vhFile.getLayoutPosition()), 4);
					}
					return true;
				}
            });
			vhFile.mMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The overflow icon reuses the long-press path, so both open the same menu.
					vhFile.mContent.performLongClick();
				}
			});
			vhFile.mContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ItemFile item;
					ArrayList<ItemFile> queue;
					int mPos = vhFile.getLayoutPosition();
					item = list.get(mPos);
					if (mCheckMode){
						// In single-choice mode, every checked row is cleared first and then the
						// tapped row is toggled. A tapped row that was already checked is cleared
						// by the loop and set again, so it always ends checked.
						if (!mSingleChoiceMode)
							item.setChecked(!item.isChecked());
						else {
							for (int i=0;i<list.size();i++){
								if (list.get(i).isChecked()){
									list.get(i).setChecked(!list.get(i).isChecked());
									notifyItemChanged(i);
								}
							}
							item.setChecked(item.isChecked() ? false : true);
						}
						notifyItemChanged(mPos);
						handleTitleSelectCount(list);
					}
					else
					if (Global.isOnline) {
						// A running play fetch is cancelled before a new one starts, so only the
						// latest tap sets the queue. The new fetch asks for up to 500 rows from
						// the tapped position, with action 28.
						if (mTaskGetRankSongList != null
							&& mTaskGetRankSongList.getStatus().equals(AbstractAsyncTask.Status.RUNNING)) {
							mTaskGetRankSongList.cancel(true);
						}
						mTaskGetRankSongList = new TaskGetRankSongList(CGIController.getInstance(getActivity()), String.valueOf(mRank), mPos, 500, 28);
						mTaskGetRankSongList.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
					}
					else {
						// Offline, the queue runs from the tapped row to the end, capped at 500:
						// tapping row 10 of 800 queues rows 10 to 509.
						queue = new ArrayList<ItemFile>(list.subList(mPos,list.size()));
						if (queue.size() > 500)
							queue = new ArrayList<ItemFile>(queue.subList(0, 500));
						UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), queue);
						PlayEventLauncher(item);
					}
				}
			});

			return vhFile;
		}

		@Override
		public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
			if (list != null) {
				ItemFile item = list.get(position);

				// Empty title, album or artist fall back to the unknown strings; the subtitle is
				// "album/artist".
				viewHolder.mTitle.setText(item.getTitle().equalsIgnoreCase("")
					? getActivity().getString(R.string.UNKNOWN_TITLE) : item.getTitle());
				viewHolder.mSubtitle.setText(
					(item.getAlbum().equalsIgnoreCase("")
						? getActivity().getString(R.string.UNKNOWN_ALBUM) : item.getAlbum()) + "/"
						+ (item.getArtist().equalsIgnoreCase("")
						? getActivity().getString(R.string.UNKNOWN_ARTIST) : item.getArtist()));
				viewHolder.mDuration.setText(Tools.getInstance(getActivity())
					.convertDuration(item.getDuration(), !Global.isOnline));

				// Both branches set every toggled view, so a recycled row never keeps check-mode
				// state from its last binding.
				if (mCheckMode) {
					viewHolder.mDuration.setVisibility(View.GONE);
					viewHolder.mCheckBox.setVisibility(View.VISIBLE);
					viewHolder.mMenu.setVisibility(View.GONE);
					if (item.isChecked())
						viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_checked);
					else
						viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_unchecked);
				}
				else {
					viewHolder.mDuration.setVisibility(View.VISIBLE);
					viewHolder.mCheckBox.setVisibility(View.GONE);
					viewHolder.mMenu.setVisibility(View.VISIBLE);
				}
				// INVISIBLE hides the track number but keeps its space in the layout.
				viewHolder.mTrack.setVisibility(View.INVISIBLE);
				viewHolder.mArt.setVisibility(View.VISIBLE);

				// Offline covers are keyed by the row position.
				if (!Global.checkIsOnline()) {
					UtilGetAlbumArt.getInstance(getActivity()).
						getCover(viewHolder.mArt, String.valueOf(position), item, getPhotoLayoutWidth());
				}
				else {
					getAlbumArt(viewHolder.mArt, item);
				}
			}
		}

		/**
		 * Unlike the fragment's getAlbumArt, this one uses the existing image options and always
		 * takes the server path.
		 */
		private void getAlbumArt(ImageView iImageView, ItemFile iFile){
			try {
				if (iFile.getArtwork().equalsIgnoreCase(""))
					iImageView.setImageResource(R.drawable.status_unknown_press);
				else {
					String mArtwork = URLEncoder.encode(iFile.getArtwork(), "UTF-8");
					String uriAPI = new StringBuilder().append(WebServer.getIpUrl())
							.append("/apps/soundsgood/mediasender.cgi?act=get_artwork")
							.append("&sid=")
							.append(User.sid)
							.append("&file=")
							.append(mArtwork).toString();
					mImageLoader.displayImage(uriAPI, iImageView, mDisplayImageOptions, mAnimateFirstDisplayListener);
				}
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
        
		@Override
		public int getItemCount() {
			// A null list yields zero rows instead of failing.
			return list == null ? 0 : list.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			public ImageView mArt;
			public TextView mTrack;
			public EllipsizingTextView mTitle;
			public EllipsizingTextView mSubtitle;
			public TextView mDuration;
			public ImageView mCheckBox;
			public RelativeLayout mContent;
			public ImageView mMask;
			public ImageView mMenu;

			public ViewHolder(View v, int viewType) {
				super(v);
				mArt = (ImageView) v.findViewById(R.id.image_icon_art);
				mTrack = (TextView) v.findViewById(R.id.text_track);
				mTitle = (EllipsizingTextView) v.findViewById(R.id.text_title);
				mSubtitle = (EllipsizingTextView) v.findViewById(R.id.text_subtitle);
				mCheckBox = (ImageView) v.findViewById(R.id.image_icon_check_box);
				mContent = (RelativeLayout) v.findViewById(R.id.layout_content);
				mMenu = (ImageView) v.findViewById(R.id.image_icon_overflow);
				mMask = (ImageView) v.findViewById(R.id.image_mask);
				mDuration = (TextView) v.findViewById(R.id.text_duration);
			}
		}
	}

	/**
	 * Header actions work on the whole list and do nothing when there is no adapter or no rows.
	 */
	private View.OnClickListener onActionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ArrayList<ItemFile> list = mFileAdapter == null ? null : mFileAdapter.getList();
			if (list != null && list.size() != 0) {
				switch (v.getId()) {
					case R.id.shuffle_container:
						// Shuffle gives the list to the service directly, turns shuffle on and
						// starts playback, without going through the queue controls.
						mService.setList(list);
						mService.setShuffle(true);
						mService.playSong();
						PlayEventLauncher(list.get(0));
						break;
					case R.id.action_playnow:
						PlayEventLauncher(list.get(0));
						UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), list);
						break;
					case R.id.action1:
						UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), list);
						break;
					case R.id.action2:
						UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), list);
						break;
					case R.id.action3:
						// Every row's checked flag is set to the current mCheckAll. The paths of
						// all rows are joined here for case 35: offline by "_,_", online as id+path by "///".
						mFileAdapter.setCheckAll();
						if (!Global.isOnline){
							for (int i=0;i<list.size();i++){
								if (i == 0) mCheckPaths = list.get(i).getPath();
								else
								mCheckPaths = mCheckPaths + "_,_" + list.get(i).getPath();
							}
						}
						else {
							for (int i=0;i<list.size();i++){
								if (i == 0) mCheckPaths = list.get(i).getId() + list.get(i).getPath();
								else
								mCheckPaths = mCheckPaths + "///" + list.get(i).getId() + list.get(i).getPath();
							}
						}
						Intent addToPlaylistIntent = new Intent();
						addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
						// The size extra is the full row count, since every row was stashed above.
						addToPlaylistIntent.putExtra("size", list.size());
						getActivity().startActivityForResult(addToPlaylistIntent, 3006);
						break;
				}
			}
		}
	};
}
