/*
 * Shows the music library grouped by rating rank, one row per rank with its song count, and runs
 * menu actions on the songs of the chosen ranks. In online mode the rank summary and each rank's
 * songs come from the media CGI on the web server; offline they come from Tools. Menu commands
 * arrive from MainActivity through the RANKCommunicator callbacks and land in
 * passDataToFragment(int), which stores mMenuActionType and switches the list into check mode.
 * footerAction (checked rows) or passDataToFragment(ItemFile) (one row) then starts a task that
 * gathers the songs of those ranks and plays, queues, downloads, deletes them, or opens
 * SaveToPlaylist. Action 31 leaves the joined song paths in mCheckPaths, and action 35 later
 * writes them into Global.mTargetPlaylist.
 */
package com.velveza.aimusic.fragment.home;

import android.app.ProgressDialog;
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
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.recyclerview.fastscroller.CustomRecyclerViewFastScroller;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilDelete;
import com.velveza.aimusic.utilities.UtilDownload;
import com.velveza.aimusic.utilities.UtilPlayQueueControl;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.ui.widgets.EllipsizingTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.danoz.recyclerviewfastscroller.calculation.progress.ScrollProgressCalculator;

public class FragmentRank extends FragmentRoot implements BaseActivity.RANKCommunicator{

	
	
	
	/**
	 * Static, so it holds the RecyclerView of whichever instance last ran findViews.
	 */
	public static RecyclerView mRecyclerView;
	private FileAdapter mFileAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	
	private View mFragmentView;
	
	private LinearLayout mTopIndicator;
	
	
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mFragmentView = inflater.inflate(R.layout.layout_fragment, container, false);
		findViews(mFragmentView);
		
		return mFragmentView;
	}
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */

	public void onActivityCreated(Bundle savedInstanceState) {
		// Order matters: init registers the communicator, setViews installs the
		// LinearLayoutManager that the scroll listener casts, and only then does setListView start
		// a load that ends in postList.
		super.onActivityCreated(savedInstanceState);
		
		init();
		setViews();
		setListView();
		
	}
	
	/**
	 * Registers this fragment as the host's rank communicator so menu actions reach
	 * mRANKCommunicator; the cast requires the host activity to be a MainActivity.
	 */
	@Override
	protected void init() {
		super.init();
		
		((MainActivity) getActivity()).mRANKCommunicator = this;
	}
	
	/**
	 * Binds all view fields from the inflated layout; action 2011 calls it again on the saved
	 * mFragmentView to re-bind them.
	 */
	private void findViews(View mView) {
		
		mTopIndicator = (LinearLayout) mView.findViewById(R.id.indicator);
		mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.main_list);
		mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);

		
		// These footer, fast-scroller and empty-state fields are not declared in this class; they
		// are filled here so the inherited footer handling can use them.
		mFooterActionText = (TextView) mView.findViewById(R.id.footer_action_text);
		mFooterActionContent = (RelativeLayout) mView.findViewById(R.id.footer_action_executor);
		mFooterActionIcon = (ImageView) mView.findViewById(R.id.footer_action_image_icon);
		mFastScroller = (CustomRecyclerViewFastScroller) mView.findViewById(R.id.recycler_view_fast_scroller);
		
		
		mNoSongs = (TextView) mView.findViewById(R.id.text_no_songs);
		mNoSongsIcon = (ImageView) mView.findViewById(R.id.image_no_songs);
		
	}
	
	private void setViews(){
		setRecyclerViewManager();
		
		mTopIndicator.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));

		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
		
		mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
		
		
		mFooterActionContent.setOnClickListener(mOnClickListener);
		
		// The empty-state text and icon stay hidden, and the rank list never shows them again.
		mNoSongs.setVisibility(View.GONE);
		mNoSongsIcon.setVisibility(View.GONE);
		
		
	}
	private void setRecyclerViewManager(){
		mLayoutManager = new LinearLayoutManager(getActivity());
		// The RecyclerView's own size does not depend on the adapter's contents, which lets it
		// skip relayout when rows change.
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(mLayoutManager);
		
	}
	private void setListView(){
		// Online reads the rank summary from the server; offline reads the ranked list from Tools.
		if(Global.isOnline)
			new TaskGetRankList().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		else
			new TaskGetRank().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	}
	/*
	 * Display the list data
	 */
	private void postList(ArrayList<ItemFile> mList){
		
		// Every load builds a fresh adapter around the new list, so item checked flags start from
		// the new items' state.
		mFileAdapter = new FileAdapter(mList);
		mRecyclerView.setAdapter(mFileAdapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// The fast scroller is attached only after the adapter is set, so it measures the real row
		// count.
		mFastScroller.setRecyclerView(mRecyclerView);
		
		
		mRecyclerView.addOnScrollListener(onListScroll);
		
	}
	
	/*
	 * Swipe to Refresh list
	 */
	private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
		
		// Online refetches the summary and rebuilds the adapter through postList; offline
		// TaskRefresh swaps the list inside the existing adapter instead.
		@Override
		public void onRefresh() {
			//get the file list again
			if(Global.isOnline)
				new TaskGetRankList().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			else
				new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}
	};
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v7.widget.RecyclerView.OnScrollListener#onScrolled(android.support.v7.widget.RecyclerView, int, int)
	 */
	private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {
		
		// Created when the fragment's fields are initialised, so it posts to the main thread; run
		// hides the fast scroller, and onScrolled reposts it with a 2000 ms delay so the scroller
		// disappears two seconds after the last scroll.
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
			
			switch(newState){
				case RecyclerView.SCROLL_STATE_IDLE:
					// With no child rows there is nothing to scroll, so the fast scroller is
					// hidden when scrolling stops.
					if(recyclerView.getChildCount() == 0)
						mFastScroller.setVisibility(View.GONE);
					
					// Image loading resumes at rest and is paused while dragging or settling.
					ImageLoader.getInstance().resume();
					
				break;
				case RecyclerView.SCROLL_STATE_DRAGGING:
				case RecyclerView.SCROLL_STATE_SETTLING:
					
					// If the last partly visible row is also fully visible (last visible 5, last
					// completely visible 5) the scroller is hidden; if not (5 against 4) it is
					// shown.
					if(((LinearLayoutManager)mLayoutManager).findLastCompletelyVisibleItemPosition() == ((LinearLayoutManager)mLayoutManager).findLastVisibleItemPosition())
						mFastScroller.setVisibility(View.GONE);
					else 
						mFastScroller.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().pause();
				break;
			}
		}
		
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			
			
			// Stays 0, which puts the handle at the top, when the scroller has no progress
			// calculator yet.
			float mScrollProgress = 0;
			
			ScrollProgressCalculator mScrollProgressCalculator = mFastScroller.getScrollProgressCalculator();
			if(mScrollProgressCalculator != null && recyclerView != null)
				mScrollProgress = mScrollProgressCalculator.calculateScrollProgress(recyclerView);
			
			mHandler.removeCallbacks(run);
			mHandler.postDelayed(run, 2000);
			
			mFastScroller.moveHandleToPosition(mScrollProgress);
			
			// While rows are being checked, pull-to-refresh is disabled so a swipe can't reload
			// the list under the selection.
			if(mCheckMode)
				mSwipeRefreshLayout.setEnabled(false);
			else {
						// Pull-to-refresh only when the first item is fully at the top
						int mTop = ((LinearLayoutManager)mLayoutManager).findFirstCompletelyVisibleItemPosition();
						View mView = ((LinearLayoutManager)mLayoutManager).findViewByPosition(mTop);
						// findFirstCompletelyVisibleItemPosition gives RecyclerView.NO_POSITION
						// when no row is fully visible, and findViewByPosition then returns null.
						if(mView == null)
							mSwipeRefreshLayout.setEnabled(true);
						else {
							int mToppp = mView.getTop();
							// Enabled only when row 0 is the first fully visible row and its top
							// edge is at or above the list's top.
							if(mTop == 0 && mToppp <= 0)
							mSwipeRefreshLayout.setEnabled(true);
						else
							mSwipeRefreshLayout.setEnabled(false);
						}
			}
			
		}
	};
	
	/******************
	 * Getting Data
	 ******************/
	private class TaskGetRank extends TaskInterface {
		
		/**
		 * Offline first load; replaced in doInBackground with the result of getRankedList and
		 * handed to postList on the UI thread.
		 */
		ArrayList<ItemFile> mList = new ArrayList<ItemFile>();

		@Override
		protected String doInBackground(Void... unused) {
			mList = Tools.getInstance(getActivity()).getRankedList();
			
			try {
				// A fixed 300 ms pause before returning; an interruption is only logged and the
				// load still completes.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			return super.doInBackground(unused);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Posted to the layout's message queue so the spinner starts even if the layout has
			// not been laid out yet.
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
			
			
			// Runs on the UI thread whatever the result, so an empty list simply shows no rows.
			postList(mList);
		}
	}
	/**
	 * Online load of the rank summary; the server's per-rank counts become placeholder ItemFile
	 * rows.
	 */
	private class TaskGetRankList extends AbstractAsyncTask<Void, Void, String>{
		
		
		/**
		 * The request's act value is the enum constant's name.
		 */
		String mAct = CGIs.ENUM_ACT.rank_list_summary.name();
		boolean success = false;
		
		ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
		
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
			
			
			// Posts whatever was parsed, so a failed request shows an empty list.
			postList(mList);
		}

		@Override
		protected String doInBackground(Void... unused) {
				
			String result = null;

			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/media.cgi";
		

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("act", mAct);
			map.put("sid", User.sid);
			// Parameters: the act, the logged-in session id and ascending list order.
			map.put("list", "asc");
			

			// A null result means the request failed and leaves success false and mList empty.
			result = CGIController.getInstance(getActivity()).cgi_result(map, mUri);

			try {
				if(result == null){
					success = false;
				} else {
					JSONObject json = new JSONObject(result);
					success = json.getBoolean("success");
					

					
					if(success){
						JSONArray jArray = json.getJSONArray("data");
						
						
						// Reads the data array from the end, so the last entry becomes row 0. With
						// 6 entries row 0 gets rank "5" and row 5 gets rank "0", matching the
						// icons in onBindViewHolder and the Math.abs(mPos-5) used when a row is
						// opened.
						for(int i=jArray.length()-1;i>=0;i--){
							JSONObject jsonItem = jArray.getJSONObject(i);
							
							ItemFile item = new ItemFile();
							// The title is the RATING format string filled with the rank number i.
							item.setTitle(getActivity().getString(R.string.RATING, i));
							item.setAlbumArtist("");
							item.setArtist("");
							item.setGenre("");
							item.setAlbum("");
							item.setDuration("");
							item.setArtwork("");
							item.setPath("");
							item.setTrack("");
							// Only amount comes from the server; the other fields are fixed blanks
							// or zeros because a row stands for a rank, not a file. An amount of
							// "0" later dims and disables the row.
							item.setAmount(jsonItem.getString("amount"));
							item.setValueType(String.valueOf(10));
							item.setId("0");
							item.setIsExist("1");
							item.setLastUserd("0");
							item.setClickCounting("0");
							item.setLastPlay("0");
							// rank and avgRank both hold the array index; rank is what the
							// song-list tasks send back as the rank to fetch.
							item.setRank(String.valueOf(i));
							item.setLyrics("0");
							item.setAddDate("0");
							item.setFavorite("0");
							item.setAvgRank(String.valueOf(i));
							mList.add(item);
						}
						
					}
					
				}
				
			} catch (JSONException e) {
				// On a parse error the message replaces the result; rows parsed before the error
				// stay in mList and are still shown.
				e.printStackTrace();
				success = false;
				result = e.getMessage();
			}
				
			return result;
		}
	}
	/*
	 * When there a new instruction have been triggered on footer action bar
	 * Do the jobs here!
	 */
	protected void footerAction(){
		// Collects the checked rank rows of the current adapter list; nothing is started when the
		// list is null or no row is checked.
		super.footerAction();
		
		ArrayList<ItemFile> mList = mFileAdapter.getList();
		ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
		if(mList != null){
			for(int i=0;i<mList.size();i++){
				if(mList.get(i).isChecked()){
					mCheckList.add(mList.get(i));
				}
			}
			// Online runs the task with execute() while offline uses the thread pool executor.
			if(mCheckList.size() != 0)
				if(Global.isOnline)
					new TaskOnlineGetRankSongList(CGIController.getInstance(getActivity()), mCheckList, mMenuActionType).execute();
				else
					new TaskGetRankSongList(mCheckList, mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	/**
	 * Runs the current mMenuActionType on one row chosen from the long-press menu. The check mode
	 * reset at the end runs right after the task starts, so by the time the task finishes
	 * mCheckMode is false and it does not call onBackPressed.
	 */
	public void passDataToFragment(ItemFile item) {
		
		ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
		mCheckList.add(item);
		
		// Values outside these cases start no task, but check mode is still reset below.
		switch(mMenuActionType){
		case 1:
		case 6:
		case 10:
		case 28:
		case 29:
		case 30:
			if(Global.isOnline)
				new TaskOnlineGetRankSongList(CGIController.getInstance(getActivity()), mCheckList, mMenuActionType).execute();
			else
				new TaskGetRankSongList(mCheckList, mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		break;
		case 31:
			if(Global.isOnline){
				// In online mode the selected rank's songs are fetched first, and the path string
				// is built from them in the id+path form.
				new TaskOnlineGetRankSongList(CGIController.getInstance(getActivity()), mCheckList, mMenuActionType).execute();
			}
			else
				new TaskGetRankSongList(mCheckList, mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		break;
		}
		
		
		
		setCheckMode(false);
		setSingleChoiceMode(false);
		mFileAdapter.resetCheckMode();
		mSwipeRefreshLayout.setEnabled(true);
	}
	/**
	 * Offline song gathering: reads the files of every checked rank from Tools and applies mAction
	 * to the combined list.
	 */
	private class TaskGetRankSongList extends AbstractAsyncTask<Void, Void, String> {
		
		private ProgressDialog mDialog;
		
		private ArrayList<ItemFile> mCheckList;
		private ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
		
		private int mAction;
		
		public TaskGetRankSongList(ArrayList<ItemFile> mCheckList, int mAction){
			this.mCheckList = mCheckList;
			this.mAction = mAction;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A modal loading dialog covers the screen until onPostExecute dismisses it.
			mDialog = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.LOADING));
		}
		
		@Override
		protected String doInBackground(Void... unused) {
			
			for(int i=0;i<mCheckList.size();i++){
				// The rank string is parsed as an int and the files come back in the fragment's
				// current mSort and mOrder; results are appended in the order of the checked rows.
				mList.addAll(Tools.getInstance(getActivity()).getRankedFiles(Integer.parseInt(mCheckList.get(i).getRank()), mSort, mOrder));
			}

			
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if(mDialog != null)
				if(mDialog.isShowing())
					mDialog.dismiss();
			
			// The media service is read from MainActivity and shared by all play queue actions.
			MediaService mService = ((MainActivity)getActivity()).getMediaService();

			switch (mAction) {
			case 10:
				// The refresh listener is handed to the delete helper along with the songs.
				UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mList, onSwipeToRefresh);
				break;
			case 28:
				// Play-now is skipped on an empty list because mList.get(0) would throw.
				if(mList.isEmpty())
					break;
				UtilPlayQueueControl.getInstance(getActivity(),
						mService).playNow(getActivity(), mList);
				
				PlayEventLauncher(mList.get(0));
				
				break;
			case 29:
				UtilPlayQueueControl.getInstance(getActivity(),
						mService).playNext(getActivity(), mList);

				break;
			case 30:
				UtilPlayQueueControl.getInstance(getActivity(),
						mService).addToQueue(getActivity(), mList);

				break;
			case 31:
				// Joins the song paths with "_,_": paths "/a" and "/b" give "/a_,_/b". With an
				// empty list the loop doesn't run and mCheckPaths keeps its previous value; action
				// 35 reads it later.
				for(int i=0;i<mList.size();i++){
					if(i == 0)
						mCheckPaths = mList.get(i).getPath();
					else
						mCheckPaths = mCheckPaths + "_,_" + mList.get(i).getPath();
				}
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), SaveToPlaylist.class);
				intent.putExtra("size", mList.size());
				// Opens SaveToPlaylist with the song count and request code 3006, leaving the
				// paths in mCheckPaths.
				getActivity().startActivityForResult(intent, 3006);
				
				break;
			}
			
			// After a multi-select action the activity's onBackPressed is called.
			if(mCheckMode)
				getActivity().onBackPressed();
			
		}

	}
	
	/**
	 * Online song gathering: one rank_audio_list request per checked rank, with the songs appended
	 * to mList.
	 */
	private class TaskOnlineGetRankSongList extends CGIController.TaskGetMediaRankList {
		ArrayList<ItemFile> mCheckList;
		
		ProgressDialog mDialog;

		int mAction;

		public TaskOnlineGetRankSongList(CGIController cgiController, ArrayList<ItemFile> mCheckList, int mAction) {
			// The superclass is an inner class of CGIController, so its constructor needs an
			// enclosing CGIController instance, passed with the qualified super call.
			cgiController.super("0");
			this.mCheckList = mCheckList;
			this.mAction = mAction;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = ProgressDialog.show(getActivity(), "",
					getActivity().getString(R.string.LOADING));
		}
		
		@Override
		protected String doInBackground(Void... unused) {
			for(int m=0;m<mCheckList.size();m++){
								
				String mUri = WebServer.getIpUrl()
						+ "/apps/soundsgood/media.cgi";
	
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("sid", User.sid);
				map.put("act", CGIs.ENUM_ACT.rank_audio_list.name());
				// start and limit of -1 ask for the rank's songs without paging, sorted by title
				// in ascending order.
				map.put("rank", mCheckList.get(m).getRank());
				map.put("start",
						String.valueOf(-1));
				map.put("limit",
						String.valueOf(-1));
				map.put("list",
						"asc");
				map.put("sort",
						"title");
	
				String result = CGIController.getInstance(getActivity())
						.cgi_result(map, mUri);
	
				// Cancelling or a null response stops the whole loop, keeping the songs of ranks
				// already fetched.
				if (isCancelled()) {
					success = false;
					break;
				} else if (result == null){
					success = false;
					break;
				}
					else {
					try {
						JSONObject json = new JSONObject(result);
						success = json.getBoolean("success");
	
						if (success) {
							JSONArray jArray = json.getJSONArray("data");
	
							for (int i = 0; i < jArray.length(); i++) {
	
								JSONObject jsonItem = jArray.getJSONObject(i);
	
								ItemFile item = new ItemFile();
								item.setId(jsonItem.getString("id"));
								item.setValueType(jsonItem.getString("valuetype"));
								item.setDuration(jsonItem.getString("duration"));
								item.setAmount(jsonItem.getString("amount"));
								item.setTrack(jsonItem.getString("track"));
								item.setRank(jsonItem.getString("rank"));
								item.setClickCounting(jsonItem
										.getString("click_counting"));
								item.setLastPlay(jsonItem.getString("last_play"));
								item.setTitle(jsonItem.getString("title"));
								item.setAlbumArtist(jsonItem
										.getString("album_artist"));
								item.setArtist(jsonItem.getString("artist"));
								item.setAlbum(jsonItem.getString("album"));
								item.setGenre(jsonItem.getString("genre"));
								item.setArtwork(jsonItem.getString("artwork"));
								item.setPath(jsonItem.getString("path"));
								item.setAvgRank(jsonItem.getString("avg_rank"));
								item.setFavorite(jsonItem.getString("favorite"));
	
								mList.add(item);
							}
	
						}
					} catch (JSONException e) {
						// A parse error only skips the current rank; the loop goes on with the
						// next checked rank.
						e.printStackTrace();
					}
				}
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (mDialog != null)
				if (mDialog.isShowing())
					mDialog.dismiss();
			
			MediaService mService = ((MainActivity)getActivity()).getMediaService();

			switch (mAction) {
			case 1:
				// Action 1 downloads the gathered songs.
				UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mList);
				break;
			case 10:
				UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mList, onSwipeToRefresh);
				break;
			case 28:
				if(mList.isEmpty())
					break;
				UtilPlayQueueControl.getInstance(getActivity(),
						mService).playNow(getActivity(), mList);
				
				PlayEventLauncher(mList.get(0));
				
				break;
			case 29:
				UtilPlayQueueControl.getInstance(getActivity(),
						mService).playNext(getActivity(), mList);

				break;
			case 30:
				UtilPlayQueueControl.getInstance(getActivity(),
						mService).addToQueue(getActivity(), mList);

				break;
			case 31:
				for(int i=0;i<mList.size();i++){
					if(i == 0)
						mCheckPaths = mList.get(i).getId()+mList.get(i).getPath();
					else
						mCheckPaths = mCheckPaths + "///" + mList.get(i).getId()+mList.get(i).getPath();
				}
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), SaveToPlaylist.class);
				intent.putExtra("size", mList.size());
				getActivity().startActivityForResult(intent, 3006);
				
				break;
			}
			
			if(mCheckMode)
				getActivity().onBackPressed();
			
		}
	}
	
	
	/**
	 * Offline refresh: reloads the ranked list and swaps it into the existing adapter without
	 * creating a new one.
	 */
	private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {
		
		private ArrayList<ItemFile> mList;
		
		@Override
		protected Void doInBackground(Void... unused) {
			
			// Only the new list is loaded here. It is swapped in and redrawn in onPostExecute.
			if(mFileAdapter != null)
					mList = Tools.getInstance(getActivity()).getRankedList();
			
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
			
			// If no adapter exists nothing is updated; a null list keeps the old rows but they are
			// still redrawn.
			if(mFileAdapter != null) {
				if(mList != null)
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
	
	
	/**
	 * Handles every menu command from the activity. In check mode, action 7 toggles select-all and
	 * returns without storing the action, and any action except 35 and 38 first leaves check mode
	 * and clears the checks.
	 */
	public void passDataToFragment(int menuActionType) {
		super.passDataToFragment(menuActionType);

		if(mCheckMode){
			if(menuActionType == 7){
				// Flips mCheckAll before the adapter reads it, so a second press unchecks the rows
				// again.
				setCheckAll(mCheckAll ? false : true);
				mFileAdapter.setCheckAll();
				return;
			} else if (menuActionType != 35 && menuActionType != 38){
				setCheckMode(false);
					setSingleChoiceMode(false);
					mFileAdapter.resetCheckMode();
					mSwipeRefreshLayout.setEnabled(true);
				}
		}
		
		
		mMenuActionType = menuActionType;
		setFooterActionBarType(menuActionType);
		
		switch(menuActionType){
		case 1:
		case 6:
		case 10:
		case 28:
		case 29:
		case 30:
		case 31:
			// Selection actions enter multi-select mode, redraw rows to show check boxes, and
			// block pull-to-refresh until the selection ends.
			setCheckMode(true);
			setSingleChoiceMode(false);
			if (mFileAdapter != null)
				mFileAdapter.notifyDataSetChanged();
			mSwipeRefreshLayout.setEnabled(false);
		break;
		case 18:
			onSwipeToRefresh.onRefresh();
		break;
		case 33:
			if(mFileAdapter != null){
				// Clears the rows before reloading; getItemCount treats the null list as empty.
				mFileAdapter.setList(null);
				mFileAdapter.notifyDataSetChanged();
				onSwipeToRefresh.onRefresh();
			}
			break;
		case 35:
			if (Global.isOnline){
				// Online replaces the playlist's paths with the joined id+path string and clears
				// mCheckPaths before the insert task runs.
				Global.mTargetPlaylist.setPPaths(mCheckPaths);
				mCheckPaths = "";
				
				new TaskInsertToPlaylist(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, 1).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// Offline appends to the playlist's existing paths with the same "_,_" separator:
				// existing "x" and new "a_,_b" give "x_,_a_,_b".
				String temp = Global.mTargetPlaylist.getPPaths();
				if(temp != null && temp.length() > 0)
					temp = temp + "_,_" + mCheckPaths;
				else
					temp = mCheckPaths;
				
				// Counts the new entries before mCheckPaths is cleared: "a_,_b" splits into 2.
				int size = mCheckPaths.split("_,_").length;
				mCheckPaths = "";
				Global.mTargetPlaylist.setPPaths(temp);
				
				new TaskSavePlaylistOffline(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
			
			if(mCheckMode)
				getActivity().onBackPressed();
		break;
		case 2011:
			// Re-binds the views, then, if the list has been loaded, broadcasts the overflow
			// toggle.
			findViews(mFragmentView);
			if(mFileAdapter != null) {
				Intent intent = new Intent("action_filter");
				intent.putExtra("action", BroadcastType.ACTION.toggle_action_overflow.name());
				intent.putExtra("overflow_toggle", true);
				getActivity().sendBroadcast(intent);
			}
			break;
		}
	}
	/**
	 * Activity callback for a menu command; it is handled like any other command.
	 */
	@Override
	public void mRANKCommunicator(int action) {
		passDataToFragment(action);
	}
	/**
	 * Activity callback for one row picked from the long-press menu.
	 */
	@Override
	public void mRANKCommunicator(ItemFile item) {
		passDataToFragment(item);
	}
	/**
	 * Holds a reference to the caller's list, not a copy; checked flags live on the ItemFile
	 * objects, so a checked row stays checked after being redrawn.
	 */
	public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {
		
		
		public ArrayList<ItemFile> list;
		
		public FileAdapter(ArrayList<ItemFile> list){
			this.list = list;
		}
		
		/**
		 * Does not refresh the view; callers must call notifyDataSetChanged themselves.
		 */
		public void setList(ArrayList<ItemFile> list){
			this.list = list;
		}
		public ArrayList<ItemFile> getList(){
			return list;
		}
		
		/*
		 * Reset All the elements
		 */
		public void resetCheckMode(){
			// Clears every checked flag and redraws; a null list is ignored.
			if(list != null){
				for(int i=0;i<list.size();i++){
					if(list.get(i).isChecked())
						list.get(i).setChecked(!list.get(i).isChecked());
				}
				
				notifyDataSetChanged();
			}
		}
		
		public void setCheckAll(){
			if(list != null){
				for(int i=0;i<list.size();i++){
					// Ranks with an amount of "0" keep their checked state, so select-all never
					// selects an empty rank.
					if(!list.get(i).getAmount().equalsIgnoreCase("0"))
						list.get(i).setChecked(mCheckAll);
				}
				
				notifyDataSetChanged();
				// The selection count in the title is recalculated from the whole list.
				handleTitleSelectCount(list);
			}
		}
		
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
				
			View itemView = LayoutInflater.from(viewGroup.getContext())
							               .inflate(R.layout.item_file_list_rank, viewGroup, false);
			
			// The listeners read vhFile.getLayoutPosition at click time because a holder is reused
			// for different rows.
			final ViewHolder vhFile = new ViewHolder(itemView, viewType);
			
			
			vhFile.mContent.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					
					// Returns false while refreshing so the long press is not consumed; in check
					// mode it is consumed without opening the menu.
					if(mSwipeRefreshLayout.isRefreshing())
						return false;
					else {
						if (!mCheckMode)
						showLongPressMenuDialog(getActivity(), list.get(vhFile.getLayoutPosition()),10);
					}
					
					return true;
				}
			});
			
			vhFile.mMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The overflow icon opens the same menu as a long press on the row.
					if(mSwipeRefreshLayout.isRefreshing())
						return;
					else
						vhFile.mContent.performLongClick();


				}
			});
			
			
			
			vhFile.mContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(mSwipeRefreshLayout.isRefreshing())
						return;
					
					int mPos = vhFile.getLayoutPosition();
					ItemFile item = list.get(mPos);
					
					if (mCheckMode) {
						// Multi-select toggles only this row. Single choice first unchecks every
						// checked row, so tapping a row that was already checked unchecks it in
						// the loop and toggles it back to checked.
						if(!mSingleChoiceMode)
							item.setChecked(!item.isChecked());
						else {
							for(int i=0;i<list.size();i++){
								if(list.get(i).isChecked()){
									list.get(i).setChecked(!list.get(i).isChecked());
									notifyItemChanged(i);
								}
							}
							item.setChecked(item.isChecked() ? false : true);
						}
						
						notifyItemChanged(mPos);	
						handleTitleSelectCount(list);	
					}
				  else {
					// show the song list
					Intent intent = new Intent("aimusic_navigate");
					intent.putExtra("action", BroadcastType.ACTION.go_ranksong.name());
					// Converts the row position back to its rank: row 0 sends 5, row 5 sends 0.
					intent.putExtra("mRank", Math.abs(mPos-5));
					getActivity().sendBroadcast(intent);
				    }
				  
				}
			});
			
				return vhFile;
		}
		
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
        	if(list != null){
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
        		
        		ItemFile item = list.get(position);
        		
        		
        		
        		viewHolder.mTitle.setText(item.getTitle());
        		// The subtitle shows the rank's song count through the N_SONGS format string.
        		viewHolder.mSubtitle.setText(getActivity().getString(R.string.N_SONGS, item.getAmount()));
        		if(mCheckMode){
        			viewHolder.mCheckBox.setVisibility(View.VISIBLE);
        			viewHolder.mMenu.setVisibility(View.GONE);
        			// A checked row with an amount of "0" still shows the unchecked box.
        			if(item.isChecked() && !item.getAmount().equalsIgnoreCase("0"))
						viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_checked);
        			else
        				viewHolder.mCheckBox.setImageResource(R.drawable.ic_file_unchecked);
        		} else {
        			viewHolder.mMenu.setVisibility(View.VISIBLE);
        			viewHolder.mCheckBox.setVisibility(View.GONE);
        		}
        		
        		
        		// Row positions map to rating icons from 5 down to 0; positions above 5 get no
        		// icon here and keep the image of whatever row the view last showed.
        		switch(position){
        		case 0:
        			viewHolder.mImage.setImageResource(R.drawable.ic_rating_5);
        			break;
        		case 1:
        			viewHolder.mImage.setImageResource(R.drawable.ic_rating_4);
        			break;
        		case 2:
        			viewHolder.mImage.setImageResource(R.drawable.ic_rating_3);
        			break;
        		case 3:
        			viewHolder.mImage.setImageResource(R.drawable.ic_rating_2);
        			break;
        		case 4:
        			viewHolder.mImage.setImageResource(R.drawable.ic_rating_1);
        			break;
        		case 5:
        			viewHolder.mImage.setImageResource(R.drawable.ic_rating_0);
        			break;
        		}
        		// A rank with no songs is dimmed to half opacity and disabled, so a disabled row
        		// receives no clicks; the else branch restores recycled views.
        		if(item.getAmount().equalsIgnoreCase("0")){
        			viewHolder.mMenu.setEnabled(false);
        			viewHolder.mContent.setEnabled(false);
        			viewHolder.mMenu.setAlpha(0.5f);
        			viewHolder.mContent.setAlpha(0.5f);
        		} else {
        			viewHolder.mMenu.setEnabled(true);
        			viewHolder.mContent.setEnabled(true);
        			viewHolder.mMenu.setAlpha(1.0f);
        			viewHolder.mContent.setAlpha(1.0f);
        		}
        	}
        }

        @Override
        public int getItemCount() {
            // A null list, as set by action 33, counts as no rows.
            return list == null ? 0 : list.size();
        }

		public class ViewHolder extends RecyclerView.ViewHolder{
			
			
			public ImageView mCheckBox;
			public ImageView mMenu;
			public ImageView mImage;
			
			public EllipsizingTextView mSubtitle;
			public EllipsizingTextView mTitle;
			
			public RelativeLayout mContent;
			

	        /**
	         * Looks up the row's icon, title, subtitle, check box, content area and overflow icon.
	         */
	        public ViewHolder(View itemView, int viewType) {
	            super(itemView);
	            
	            mImage = (ImageView) itemView.findViewById(R.id.image_icon);
	            mTitle = (EllipsizingTextView) itemView.findViewById(R.id.text_title);
	            mSubtitle = (EllipsizingTextView) itemView.findViewById(R.id.text_subtitle);
	        	mCheckBox = (ImageView) itemView.findViewById(R.id.image_icon_check_box);
				mContent = (RelativeLayout) itemView.findViewById(R.id.layout_content);
				mMenu = (ImageView) itemView.findViewById(R.id.image_icon_overflow);
			
	        }
	    }
		
	}
	
}
