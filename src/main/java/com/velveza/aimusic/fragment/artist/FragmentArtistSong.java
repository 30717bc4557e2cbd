/*
 * Shows one artist's tracks as a pinned-section list where album header rows (value type "3") are
 * followed by their song rows, and runs play, queue, download, share, delete, rank and
 * add-to-playlist actions on them. Rows come from a paged server request through
 * TaskGetAlbumSongList when online, or from the local listing in Tools when offline; both end in
 * postList or an append to the adapter's list. MainActivity forwards menu and toolbar events
 * through the MainCommunicator callbacks. passDataToFragment(int) records the pending action and
 * check mode, then passDataToFragment(ItemFile) acts on one row or footerAction acts on the
 * checked rows.
 */
package com.velveza.aimusic.fragment.artist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velveza.aimusic.BaseActivity;
import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.SaveToPlaylist;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.fragment.home.FragmentRoot;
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
import de.halfbit.pinnedsection.PinnedSectionListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Registers itself as the activity's communicator in init, so the host must be a MainActivity, and
 * its arguments must carry an ItemFile under "mArtist".
 */
public class FragmentArtistSong extends FragmentRoot implements BaseActivity.MainCommunicator{	
	private View mFragmentView;
	private PinnedSectionListView mListView;
	
	private FileAdapter mFileAdapter;
	
	private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;
	private DisplayImageOptions mDisplayImageOptions;
	
	private MediaService mService;
	
	private SwipeRefreshLayout mSwipeRefreshLayout;
	
	private ItemFile mItem;
	
	private TextView mTitle;
	private TextView mSortType;
	
	private ImageView mSortTypeIcon;
	
	/**
	 * Holds only the tap-to-play request, so a later tap can cancel one still running; paging and
	 * refresh tasks are not kept here.
	 */
	private TaskGetAlbumSongList mTaskGetAlbumSongList;
	/**
	 * Set once a load-more page comes back empty and never cleared in this class, so paging stops
	 * for the rest of this fragment's life.
	 */
	private boolean mListFinish = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.layout_artistsong, container, false);
		findViews(mFragmentView);
		return mFragmentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		
		// Order matters: init sets mKeyword and mService, which setViews reads for the title and
		// setListView reads for the first request.
		init();
		setViews();
		setListView();
	}
	
	@Override
	protected void init(){
		super.init();
		
		// The cast assumes the host activity is MainActivity; the same service reference is later
		// handed to every play-queue call.
		mService = ((MainActivity)getActivity()).getMediaService();
		mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),getPhotoLayoutWidth(),true,true,R.drawable.status_unknown_press,R.drawable.status_unknown_press,R.drawable.status_loading);
		mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
		((MainActivity)getActivity()).mMainCommunicator = this;
		
		// The artist name from the argument becomes mKeyword, the query key for both the server
		// request and the offline listing.
		mItem = (ItemFile) getArguments().getSerializable("mArtist");
		mKeyword = mItem.getArtist();
	}
	
	private void findViews(View fragmentView){
		mSwipeRefreshLayout = (SwipeRefreshLayout)fragmentView.findViewById(R.id.main_list);
		// These footer fields are not declared in this class; they are filled here so the
		// inherited footer bar logic can drive them.
		mFooterActionText = (TextView)fragmentView.findViewById(R.id.footer_action_text);
		mFooterActionContent = (RelativeLayout)fragmentView.findViewById(R.id.footer_action_executor);
		mFooterActionIcon = (ImageView)fragmentView.findViewById(R.id.footer_action_image_icon);
		mListView = (PinnedSectionListView)fragmentView.findViewById(R.id.itemListView);
		mTitle = (TextView)fragmentView.findViewById(R.id.text_title);
		mSortType = (TextView)fragmentView.findViewById(R.id.text_sort_type);
		mSortTypeIcon = (ImageView)fragmentView.findViewById(R.id.icon_sort);
	}
	
	private void setViews(){
		// Builds "<artist label> > name" and falls back to the unknown-artist string when the name
		// is empty; mKeyword must not be null here.
		mTitle.setText(new StringBuilder().append(getActivity().getString(R.string.ARTIST)).append(" > ").append(mKeyword.equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ARTIST) : mKeyword).toString());
		mListView.setShadowVisible(false);
		
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
	    mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
	    
		mFooterActionContent.setOnClickListener(mOnClickListener);
		
		updateSortView(mSortType, mSortTypeIcon);
		// The sort label and its icon open the same dialog; type 2012 in passDataToFragment(int)
		// later redraws this label and reloads.
		mSortType.setOnClickListener(mSortingClickListener);
		mSortTypeIcon.setOnClickListener(mSortingClickListener);
	}
	
	private void setListView(){
		// Online, the first page starts at mStart with mLimit rows, and mOrder must be a numeric
		// string because it is parsed. Offline, the whole artist listing is read at once, and
		// onScroll never pages it because paging also requires Global.isOnline.
		if(Global.isOnline){
			new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), mKeyword, mStart, mLimit, Integer.parseInt(mOrder)).execute();
		}else{
			postList(Tools.getInstance(getActivity()).getFormatedArtistFiles(mKeyword, mOrder.equalsIgnoreCase("0")));
		}
		
	}
	
	private void postList(ArrayList<ItemFile> array){
		// Builds a new adapter rather than updating the old one. The scroll listener is attached
		// only here, so paging can begin only after the first list has arrived.
		mFileAdapter = new FileAdapter(array);
		mListView.setAdapter(mFileAdapter);
		mListView.setOnScrollListener(onListScrollListener);
	}
	
	private void getAlbumArt(ImageView imageView, ItemFile mFile){
		// Offline covers come from UtilGetAlbumArt. Online covers are fetched by the image loader
		// from the server's artwork request, which carries the session id.
		if (!Global.checkIsOnline()) {
			UtilGetAlbumArt.getInstance(getActivity()).getCover(imageView, String.valueOf(0), mFile, getPhotoLayoutWidth());
		}else{
			try {
				mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),getPhotoLayoutWidth(),true,true,R.drawable.status_unknown_press,R.drawable.status_unknown_press,R.drawable.status_loading);
				
				// An empty artwork field means there is no cover, so the placeholder is set
				// directly and no request is issued.
				if(mFile.getArtwork().equalsIgnoreCase("")){
					//Unknown cover
					imageView.setImageResource(R.drawable.status_unknown_press);
				}else{
					// The artwork value is URL-encoded because it travels as a query parameter;
					// UTF-8 is always supported by Java, so the catch below is not reached in
					// practice.
					String mArtwork = URLEncoder.encode(mFile.getArtwork(), "UTF-8");
					String uriAPI = WebServer.getIpUrl()+"/apps/soundsgood/mediasender.cgi?act=get_artwork&sid="+User.sid+"&file="+mArtwork;
					mImageLoader.displayImage(uriAPI, imageView, mDisplayImageOptions, mAnimateFirstDisplayListener);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Wraps the combined media-list request, whose rows arrive in mList. With action 28 it starts
	 * playback from mPos instead of showing the rows. Otherwise it appends a page when isLoadMore
	 * is set, or replaces the whole list.
	 */
	private class TaskGetAlbumSongList extends CGIController.TaskGetCombinedMediaList{
		
		/**
		 * -1 means no follow-up action; 28 is the only value onPostExecute checks.
		 */
		private int mAction = -1;
		private int mPos = 0;
		
		/**
		 * Every caller in this class passes the artist keyword in the parameter named album.
		 */
		public TaskGetAlbumSongList(CGIController cgiController, String album, int start, int limit, int order) {
			// Qualified superclass call, required because the base task is an inner class of
			// CGIController and needs an enclosing instance.
			cgiController.super(album, start, limit, order);
			
		}
		
		public TaskGetAlbumSongList(CGIController cgiController, String album, int start, int limit, int order, int action, int pos) {
			cgiController.super(album, start, limit, order);
			
			mAction = action;
			mPos = pos;
			
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
			// Posted so that the spinner change runs from the layout's message queue on the UI
			// thread.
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
			// The spinner is stopped before the cancel check, so it also stops for a cancelled
			// request.
			mSwipeRefreshLayout.post(new Runnable() {
			    @Override
			    public void run() {
			    	mSwipeRefreshLayout.setRefreshing(false);
			    }
			});
			if ( !isCancelled()){				
				// Example: a tap on position 7 requested rows 0..507 with mPos 7. subList(7, size)
				// starts at the tapped row, the slice is capped at 500 rows, and only type "4"
				// rows are kept, so headers drop out. This relies on the server returning rows in
				// the same order the adapter shows them.
				if(mAction == 28 && mList != null && mList.size() > 0){
					ArrayList<ItemFile> copyAll = new ArrayList<ItemFile>(mList.subList(mPos, mList.size()));
					if(copyAll.size() > 500){
						copyAll = new ArrayList<ItemFile>(copyAll.subList(0, 500));
					}
					ArrayList<ItemFile> filteredData = new ArrayList<ItemFile>();
					for(int i = 0; i < copyAll.size(); i++){
						if(copyAll.get(i).getValueType().equalsIgnoreCase(String.valueOf(4)))
							filteredData.add(copyAll.get(i));
					}
					UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), filteredData);
					PlayEventLauncher(filteredData.get(0));
				}else{
					// An empty page marks the end of the list. The rows are appended to the
					// adapter's own list, so existing positions and check states stay as they are.
					if(isLoadMore){
						isLoadMore = false;
						if(mList.size() == 0)
							mListFinish = true;
						
						mFileAdapter.getList().addAll(mList);
						mFileAdapter.setList(mFileAdapter.getList());
						mFileAdapter.notifyDataSetChanged();
					}else
						postList(mList);
				}
			}
			
		}
	}
	
	/**
	 * Offline counterpart of the server refresh: it rescans the device's media store, then
	 * re-reads this artist's listing.
	 */
	private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void>{

		private ArrayList<ItemFile> mRefreshedList;

		@Override
		protected Void doInBackground(Void... arg0) {
			Tools.getInstance(getActivity()).reloadMediaStore(getActivity());
			// This runs off the UI thread and only loads the new list.
			// onPostExecute then rebuilds the adapter from it on the UI thread.
			mRefreshedList = Tools.getInstance(getActivity()).getFormatedArtistFiles(mKeyword, mOrder.equalsIgnoreCase("0"));
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Sets the spinner immediately and also again through the queue, as the server task
			// does.
			mSwipeRefreshLayout.setRefreshing(true);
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
			// Runs on the UI thread, so the adapter is replaced here with the list that
			// doInBackground loaded.
			postList(mRefreshedList);
			mSwipeRefreshLayout.post(new Runnable() {
			    @Override
			    public void run() {
			    	mSwipeRefreshLayout.setRefreshing(false);
			    }
			});
		}
		
	}
	
	//SwipeRefreshLayout
	private SwipeRefreshLayout.OnRefreshListener
    onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Re-requests at least as many rows as are shown, rounded up to the next hundred and
            // starting from mStart. For example, 230 rows gives (2+1)*100 = 300, exactly 300 gives
            // 400, and an empty list gives 100. Because isLoadMore is false, the result replaces
            // the list.
            if(Global.isOnline){
            	int mAmount = mFileAdapter.getList().size();
        		mAmount = (mAmount / 100 + 1)*100;
            	new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), mKeyword, mStart, mAmount, Integer.parseInt(mOrder)).execute();
            }else{
            	// Runs on the thread pool executor, so it does not wait behind tasks started with
            	// execute().
            	new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    };
	
    //Listview function
	private AbsListView.OnScrollListener onListScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {
	        switch (scrollState) {
	        // When Scroll Stop
	        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:			 
	        	
	            break;
	        // When fling
	        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:	 
     
	            break;	 
	        // When Scrolling
	        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
	        	
	            break;	            
	        // any other
	        default:
	            break;
	        }
	    }

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
			// Check mode blocks pull-to-refresh, since a refresh replaces the list the selection
			// lives on.
			if(mCheckMode){
				mSwipeRefreshLayout.setEnabled(false);
			}else{
				// Pull-to-refresh is allowed only while the first row is at the top, so a downward
				// drag in mid-list just scrolls.
				if(firstVisibleItem == 0)
			    	mSwipeRefreshLayout.setEnabled(true);
			    else
			    	mSwipeRefreshLayout.setEnabled(false);
				
				// Loads more only when the last row is visible, the first row is not (refresh is
				// disabled), the end has not been reached and no page is pending. A list that fits
				// on one screen therefore never pages.
				if(Global.isOnline &&
					firstVisibleItem + visibleItemCount >= totalItemCount &&
					!mSwipeRefreshLayout.isEnabled() &&
					!mListFinish &&
					!isLoadMore){
				
					//Count the album headers already loaded
					int mCount = 0;
					// The next page's start is the number of album headers loaded, not the number
					// of rows. For example, 3 headers with 40 songs gives a start of 3.
					if(mFileAdapter.getList().size() > 0){
						for(int i = 0; i < mFileAdapter.getList().size(); i++){
							if(mFileAdapter.getList().get(i).getValueType().equalsIgnoreCase(String.valueOf(3)))
								mCount++;
						}
					}
					// Set before execute so that further scroll events do not start duplicate page
					// requests; onPostExecute clears it.
					isLoadMore = true;
					new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), mKeyword, mCount, mLimit, Integer.parseInt(mOrder)).execute();		
				}
			}
		}
	};
	
	//*********************
	//**Adapter Structure***
	//*********************
	//	Header
	//	 Item
	//	 Item
	//	 Item
	//	Header
	//	 Item
	//	 Item
	//	 Item
	//	....
	public class FileAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
        
		/**
		 * Header rows (value type "3") map to TYPE_ALBUM and stay pinned while scrolling; every
		 * other row maps to TYPE_SONG.
		 */
		private static final int TYPE_ALBUM = 0;
	    private static final int TYPE_SONG = 1;
				
		//File List
		public ArrayList<ItemFile> list;
		
		/**
		 * Keeps the caller's list object, so the fragment's code that uses getList() reads and
		 * changes exactly what the adapter shows.
		 */
		public FileAdapter(ArrayList<ItemFile> list) {
			this.list =  list;
		}
		
		public void setList(ArrayList<ItemFile> list) {
			this.list =  list;
		}
		
		public ArrayList<ItemFile> getList() {
			return list;
		}
		
		/**
		 * Check state lives on the ItemFile objects, so clearing it here also clears it for
		 * recycled row views on redraw.
		 */
		public void resetCheckMode(){
			if(list != null){
				for(int i = 0; i < list.size(); i++){
					if(list.get(i).isChecked())
						list.get(i).setChecked(!list.get(i).isChecked());
				}
				this.notifyDataSetChanged();
			}
		}
		
		/**
		 * Applies mCheckAll to every row, headers included, then updates the selection count shown
		 * in the title.
		 */
		public void setCheckAll(){
			if(list != null){
				for(int i = 0; i < list.size(); i++){
					list.get(i).setChecked(mCheckAll);
				}
				this.notifyDataSetChanged();
				
				handleTitleSelectCount(list);
			}
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	    
		@Override
	    public int getViewTypeCount() {
	        // Must match the two values getItemViewType returns; the pinned list uses the type to
	        // decide which rows stick.
	        return 2;
	    }

	    @Override
	    public int getItemViewType(int position) {
	    	
	        return list.get(position).getValueType().equalsIgnoreCase(String.valueOf(3)) ? TYPE_ALBUM : TYPE_SONG;
	    }
	    
	    @Override
	    public boolean isItemViewTypePinned(int viewType) {
	        return viewType == TYPE_ALBUM;
	    }

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final ItemFile item = (ItemFile) getItem(position);
			ItemHolder holder;
			if (convertView == null) {
				// Both row types inflate the same layout, and recycled views keep their last
				// visibility. Each branch below therefore sets the visibility of every part it
				// uses.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_file_list_artist, null);
				holder = new ItemHolder();
				holder.mImage = (ImageView)convertView.findViewById(R.id.image_icon);
				holder.mTrack = (TextView)convertView.findViewById(R.id.text_track);
				holder.mTitle = (EllipsizingTextView)convertView.findViewById(R.id.text_title);
				holder.mSubtitle = (EllipsizingTextView)convertView.findViewById(R.id.text_subtitle);
				holder.mCheckBox = (ImageView)convertView.findViewById(R.id.image_icon_check_box);
				holder.mContent = (RelativeLayout)convertView.findViewById(R.id.layout_content);
				holder.mMenu = (ImageView)convertView.findViewById(R.id.image_icon_overflow);
				holder.mMask = (ImageView)convertView.findViewById(R.id.image_mask);
				holder.mDuration = (TextView)convertView.findViewById(R.id.text_duration);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			
			holder.mTitle.setText(item.getTitle());
			
			if (isItemViewTypePinned((int) getItemViewType(position))) {
				// Headers show the item amount, which is a string, and their cover art; track and
				// duration are hidden.
				holder.mSubtitle.setText(item.getAmount());
				holder.mSubtitle.setVisibility(View.VISIBLE);
				
				holder.mImage.setVisibility(View.VISIBLE);
				holder.mDuration.setVisibility(View.GONE);
				holder.mTrack.setVisibility(View.INVISIBLE);
				
				getAlbumArt(holder.mImage, item);
			}else{
				// The second argument tells the formatter whether the app is offline.
				holder.mDuration.setText(Tools.getInstance(getActivity()).convertDuration(item.getDuration(), !Global.isOnline));
				holder.mSubtitle.setVisibility(View.GONE);
				holder.mImage.setVisibility(View.GONE);
				holder.mDuration.setVisibility(View.VISIBLE);
				holder.mTrack.setVisibility(View.VISIBLE);
				holder.mTrack.setText(item.getTrack());
			}
			
			if(item.isChecked())
				holder.mCheckBox.setImageResource(R.drawable.ic_file_checked);
			else
				holder.mCheckBox.setImageResource(R.drawable.ic_file_unchecked);
			
			// The check image is reset on every bind even when hidden, because a recycled view may
			// still show another row's state.
			holder.mCheckBox.setVisibility(mCheckMode ? View.VISIBLE : View.GONE);
			
			final ItemHolder finalHolder = holder;
			// Tapping the box behaves exactly like tapping the row.
			holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finalHolder.mContent.performClick();
				}
			});
			
			holder.mContent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mCheckMode){
						// Example for album "A" with header H and songs s1 and s2. Tapping H
						// checks every row whose album matches "A" case-insensitively. Tapping s1
						// alone leaves H unchecked because s2 is unchecked; tapping s2 as well
						// then checks H. Unchecking either song clears H.
						item.setChecked(!item.isChecked());
						if(isItemViewTypePinned((int) getItemViewType(position))){
							for(int i = 0 ; i < list.size() ; i++){
								if(list.get(i).getAlbum().equalsIgnoreCase(item.getAlbum())){
									list.get(i).setChecked(item.isChecked());
								}
							}
						}else{
							boolean albumAllCheck = true;
							for(int i = 0 ; i < list.size() ; i++){
								if(!isItemViewTypePinned((int) getItemViewType(i)) &&
									list.get(i).getAlbum().equalsIgnoreCase(item.getAlbum()) && 
									!list.get(i).isChecked()){
									albumAllCheck = false;
								}
							}
							ItemFile mAlbumItem = null;
							// If several headers share the same album name, the last one in the
							// list receives the state.
							for(int i = 0 ; i < list.size() ; i++){
								if(isItemViewTypePinned((int) getItemViewType(i)) && list.get(i).getAlbum().equalsIgnoreCase(item.getAlbum())){
									mAlbumItem = list.get(i);
								}
							}
							if(mAlbumItem != null)
								mAlbumItem.setChecked(albumAllCheck);
						}
						FileAdapter.this.notifyDataSetChanged();
						handleTitleSelectCount(list);
					}else{
						// Outside check mode, taps on headers do nothing; only song rows start
						// playback.
						if(!isItemViewTypePinned((int) getItemViewType(position))){
							if(Global.isOnline){
								// Cancels a tap-to-play request that is still running, so only the
								// latest tap starts playback.
								if(mTaskGetAlbumSongList != null && mTaskGetAlbumSongList.getStatus().equals(AbstractAsyncTask.Status.RUNNING)) {
									mTaskGetAlbumSongList.cancel(true);
					    	    }
								
								// A limit of position + 500 from start 0 returns rows up to the
								// tapped position plus up to 500 more, which matches the 500-row
								// cap applied in onPostExecute.
								int mAmount = position + 500;
								// Fetches from the start through up to 500 rows past the tapped
								// position with action 28. onPostExecute then plays from the
								// tapped position.
								mTaskGetAlbumSongList = new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), mKeyword, 0, mAmount, Integer.parseInt(mOrder), 28, position);
								mTaskGetAlbumSongList.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
							}else{
				    			// Offline, the same 500-row, songs-only queue is cut from the
				    			// local list, and the tapped item itself is passed to
				    			// PlayEventLauncher.
				    			ArrayList<ItemFile> copyAll = new ArrayList<ItemFile>(list.subList(position, list.size()));
				    			if(copyAll.size() > 500){
				    				copyAll = new ArrayList<ItemFile>(copyAll.subList(0, 500));
				    			}
				    			ArrayList<ItemFile> filteredData = new ArrayList<ItemFile>();
				    			for(int i = 0; i < copyAll.size(); i++){
				    				if(copyAll.get(i).getValueType().equalsIgnoreCase(String.valueOf(4)))
				    					filteredData.add(copyAll.get(i));
				    			}
				    			UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), filteredData);
				    			PlayEventLauncher(item);
							}
							
						}
					}
				}
			});
			
			holder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// The menu receives 3 for a header row and 4 for a song row, the same codes
					// used as value types.
					showLongPressMenuDialog(getActivity(), list.get(position), isItemViewTypePinned((int) getItemViewType(position)) ? 3 : 4);
					
					return true;
				}
			});
			
			holder.mMenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The overflow icon opens the same menu as a long press.
					finalHolder.mContent.performLongClick();
				}
			});
			
	        return convertView;
		}
		
		/**
		 * Caches each row's child views so that findViewById runs only once per inflated row.
		 */
		public class ItemHolder {
			public ImageView mCheckBox;
			public RelativeLayout mContent;
			public EllipsizingTextView mTitle;
			public EllipsizingTextView mSubtitle;
			public ImageView mMenu;
			public ImageView mImage;
			public ImageView mMask;
			public TextView mDuration;
			public TextView mTrack;
		}
	}
	
	//*********************
	//***	 CallBack	***
	//*********************
	@Override
	public void passDataToFragment(ItemFile item) {
		super.passDataToFragment(item);
		MediaService mService = ((MainActivity)getActivity()).getMediaService();
		
		// mMenuActionType was set earlier by passDataToFragment(int). In each case a header row
		// expands to the rows of its album, and a song row stands alone.
		switch(mMenuActionType){
    	case 1:
    		ArrayList<ItemFile> mDownloadList = new ArrayList<ItemFile>();
    		// Unlike the other cases, download gathers every row of the album, including the
    		// header itself, because only the album name is compared.
    		if(item.getValueType().equalsIgnoreCase(String.valueOf(3))){
    			for(int i = 0; i < mFileAdapter.getList().size(); i++){
    				if(mFileAdapter.getList().get(i).getAlbum().equalsIgnoreCase(item.getAlbum()))
    					mDownloadList.add(mFileAdapter.getList().get(i));
    			}
    		}else{
    			mDownloadList.add(item);
    		}
    		UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mDownloadList);
    		
    		resetItemAction();
    		break;
    	case 6:
    		Intent intent2 = new Intent(getActivity(), CreateSharelink.class);
    		// Online, the path is prefixed with the item id; offline, the path is used alone.
    		intent2.putExtra("mPPaths", new StringBuilder().append(Global.isOnline ? item.getId() : "").append(item.getPath()).toString());
			getActivity().startActivity(intent2);
			
    		resetItemAction();
    		break;
    	case 10:
    		ArrayList<ItemFile> deleteList = new ArrayList<ItemFile>();
    		// Delete keeps only type "4" rows, and passes onSwipeToRefresh so that UtilDelete can
    		// call back into the refresh path.
    		if(item.getValueType().equalsIgnoreCase(String.valueOf(3))){
    			for(int i = 0; i < mFileAdapter.getList().size(); i++){
    				if(mFileAdapter.getList().get(i).getAlbum().equalsIgnoreCase(item.getAlbum()) && mFileAdapter.getList().get(i).getValueType().equalsIgnoreCase(String.valueOf(4)))
    					deleteList.add(mFileAdapter.getList().get(i));
    			}
    		}else{
    			deleteList.add(item);
    		}
			
			UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), deleteList, onSwipeToRefresh);
			
			resetItemAction();
			break;
    	case 28:
    		ArrayList<ItemFile> playnowQueue = new ArrayList<ItemFile>();
    		if(item.getValueType().equalsIgnoreCase(String.valueOf(3))){
    			for(int i = 0; i < mFileAdapter.getList().size(); i++){
    				if(mFileAdapter.getList().get(i).getAlbum().equalsIgnoreCase(item.getAlbum()) && mFileAdapter.getList().get(i).getValueType().equalsIgnoreCase(String.valueOf(4)))
    					playnowQueue.add(mFileAdapter.getList().get(i));
    			}
    		}else{
    			playnowQueue.add(item);
    		}
    		UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), playnowQueue);
    		// The first queued row is reported to PlayEventLauncher.
    		PlayEventLauncher(playnowQueue.get(0));
    		
    		resetItemAction();
			break;
    	case 29:
    		ArrayList<ItemFile> playnextQueue = new ArrayList<ItemFile>();
    		if(item.getValueType().equalsIgnoreCase(String.valueOf(3))){
    			for(int i = 0; i < mFileAdapter.getList().size(); i++){
    				if(mFileAdapter.getList().get(i).getAlbum().equalsIgnoreCase(item.getAlbum()) && mFileAdapter.getList().get(i).getValueType().equalsIgnoreCase(String.valueOf(4)))
    					playnextQueue.add(mFileAdapter.getList().get(i));
    			}
    		}else{
    			playnextQueue.add(item);
    		}
    		UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), playnextQueue);
    		
    		resetItemAction();
			break;
    	case 30:
    		ArrayList<ItemFile> addToQueue = new ArrayList<ItemFile>();
    		if(item.getValueType().equalsIgnoreCase(String.valueOf(3))){
    			for(int i = 0; i < mFileAdapter.getList().size(); i++){
    				if(mFileAdapter.getList().get(i).getAlbum().equalsIgnoreCase(item.getAlbum()) && mFileAdapter.getList().get(i).getValueType().equalsIgnoreCase(String.valueOf(4)))
    					addToQueue.add(mFileAdapter.getList().get(i));
    			}
    		}else{
    			addToQueue.add(item);
    		}
    		UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), addToQueue);
    		
    		resetItemAction();
			break;
    	case 31:
    		// Offline, the paths are joined with "_,_" and appended to any earlier mCheckPaths.
    		// Online, a header only marks its songs checked and leaves mCheckPaths alone, so type
    		// 35 later builds the path list from the checked rows. Online, a single song stores id
    		// + path directly.
    		if(!Global.isOnline){
    			if(item.getValueType().equalsIgnoreCase(String.valueOf(3))){
    				for(int i = 0; i < mFileAdapter.getList().size(); i++){
    					if(mFileAdapter.getList().get(i).getAlbum().equalsIgnoreCase(item.getAlbum()) && mFileAdapter.getList().get(i).getValueType().equalsIgnoreCase(String.valueOf(4))){
    						if(mCheckPaths != null && !mCheckPaths.equals(""))
    							mCheckPaths = mCheckPaths + "_,_" + mFileAdapter.getList().get(i).getPath();
    						else
    							mCheckPaths = mFileAdapter.getList().get(i).getPath();
    					}
    				}
    			}else{
    				mCheckPaths = item.getPath();
    			}
    		}else {
    			if(item.getValueType().equalsIgnoreCase(String.valueOf(3))){
    				for(int i = 0; i < mFileAdapter.getList().size(); i++){
    					if(mFileAdapter.getList().get(i).getAlbum().equalsIgnoreCase(item.getAlbum()) && mFileAdapter.getList().get(i).getValueType().equalsIgnoreCase(String.valueOf(4)))
    						mFileAdapter.getList().get(i).setChecked(true);
    				}
    			}else{
    				mCheckPaths = new StringBuilder().append(Global.isOnline ? item.getId() : "").append(item.getPath()).toString();
    			}
    		}
			
			Intent intent3 = new Intent();
			intent3.setClass(getActivity(), SaveToPlaylist.class);
			intent3.putExtra("size", 1);
			// Opens the playlist picker with request code 3006 and a size of 1, whatever number of
			// album songs was gathered.
			getActivity().startActivityForResult(intent3, 3006);
			
    		break;
    	case 36:
    		showRankingDialog(getActivity(), item);
    		break;
		}
	}
	
	/**
	 * Leaves check mode and re-enables pull-to-refresh. It runs after each single-row action
	 * except 31 and 36; 31 keeps mCheckPaths and the checked rows for type 35.
	 */
	private void resetItemAction(){
		setCheckMode(false);
		setSingleChoiceMode(false);
		mFileAdapter.resetCheckMode();
		mSwipeRefreshLayout.setEnabled(true);
	}
	@Override
	public void passDataToFragment(int type) {
		super.passDataToFragment(type);
		// 2012 redraws the sort label and reloads through the same path as pull-to-refresh.
		if(type == 2012){
			updateSortView(mSortType, mSortTypeIcon);
			onSwipeToRefresh.onRefresh();
		}else{
			// In check mode, 7 toggles select-all and returns early, so the pending action and
			// footer stay as they are. 35 and 38 keep the current selection, and any other type
			// leaves check mode first.
			if(mCheckMode){
				if(type == 7){
					setCheckAll(!mCheckAll);
					mFileAdapter.setCheckAll();
					return;
				}else if(type != 35 && type != 38){
					((MainActivity)getActivity()).setToolbarTitle(getActivity().getString(me.maxwin.R.string.app_name));
					((MainActivity)getActivity()).setToolbarSubTitle("");
					
					setCheckMode(false);
					setSingleChoiceMode(false);
					mFileAdapter.resetCheckMode();
					mSwipeRefreshLayout.setEnabled(true);
				}
			}
			
			// Every type that reaches this point becomes the pending action read by footerAction
			// and by passDataToFragment(ItemFile).
			mMenuActionType = type;
			
			setFooterActionBarType(type);
			
			switch(type){
			// These selection actions enter multi-select with check boxes shown; the footer then
			// runs the chosen action on the checked rows.
			case 1:
			case 6:
			case 10:
			case 28:
			case 29:
			case 30:
			case 31:
				((MainActivity)getActivity()).setToolbarColor(R.color.primary_color);
				setCheckMode(true);
				setSingleChoiceMode(false);
				if (mFileAdapter != null)
					mFileAdapter.notifyDataSetChanged();
				mSwipeRefreshLayout.setEnabled(false);
				break;
			case 18:
				onSwipeToRefresh.onRefresh();
				break;
			// Online example: checked rows id1/p1 and id2/p2 become "id1p1///id2p2" with size 2,
			// and are unchecked. A path left by a single-row 31 is used as it stands, with size 1.
			// Offline example: existing "x" and mCheckPaths "a_,_b" give "x_,_a_,_b" with size 2.
			// Both branches clear mCheckPaths.
			case 35:
			{
				int size = 1;
				if(Global.isOnline){
					if(mCheckPaths.equalsIgnoreCase("")){
						ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
						ArrayList<ItemFile> list = mFileAdapter.getList();
						for(int i = 0; i < list.size(); i++){
							if(list.get(i).isChecked()){
								mCheckList.add(list.get(i));
								list.get(i).setChecked(false);
							}
						}
						for(int i = 0; i < mCheckList.size(); i++){
							if(i == 0)
								mCheckPaths = mCheckList.get(i).getId() + mCheckList.get(i).getPath();
							else
								mCheckPaths = mCheckPaths + "///" + mCheckList.get(i).getId() + mCheckList.get(i).getPath();
						}
						size = mCheckList.size();
					}
					Global.mTargetPlaylist.setPPaths(mCheckPaths);
					mCheckPaths = "";
					new FragmentRoot.TaskInsertToPlaylist(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
				}else{
					String mPaths = Global.mTargetPlaylist.getPPaths();
					if(mPaths != null && mPaths.length() > 0)
						mPaths = mPaths + "_,_" + mCheckPaths;
					else
						mPaths = mCheckPaths;
					size = mCheckPaths.split("_,_").length;
					mCheckPaths = "";
					Global.mTargetPlaylist.setPPaths(mPaths);
					new FragmentRoot.TaskSavePlaylistOffline(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
				}
				// If the multi-select screen is still open, a back press leaves it after the
				// playlist request starts.
				if(mCheckMode)
					getActivity().onBackPressed();
				break;
			}
			case 38:
				if(mFileAdapter != null)
					mFileAdapter.notifyDataSetChanged();
				break;
			
			case 2011:
				// 2011 re-binds the view fields from the fragment's existing root view.
				findViews(mFragmentView);
				break;
				
			}
		}
	}
	
	@Override
	protected void footerAction(){
		super.footerAction();
		
		// Headers are skipped, so actions only ever receive song rows; with nothing checked, a
		// footer tap does nothing.
		ArrayList<ItemFile> list = mFileAdapter.getList();
		ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
		
		if(list != null){
			for(int i = 0; i < list.size(); i++){
				if(list.get(i).isChecked() && !list.get(i).getValueType().equalsIgnoreCase(String.valueOf(3))){
					mCheckList.add(list.get(i));
				}
			}
			
			if(mCheckList.size() == 0)
				return;
			
			switch(mMenuActionType){
        	case 1:
        		UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mCheckList);
        		
        		// Most actions then leave the selection with a back press; 31 and 18 do not.
        		getActivity().onBackPressed();
        		break;
        	case 6:
        		String mPPaths = "";
        		for(int i = 0; i < mCheckList.size(); i++){
        			// Share paths are joined with "///", and the id prefix is added only when
        			// online.
        			if(i == 0)
        				mPPaths = (Global.isOnline ? mCheckList.get(i).getId() : "") + mCheckList.get(i).getPath();
        			else
        				mPPaths = mPPaths + "///" + (Global.isOnline ? mCheckList.get(i).getId() : "") + mCheckList.get(i).getPath();
        		}
        		
        		Intent intent2 = new Intent(getActivity(), CreateSharelink.class);
				intent2.putExtra("mPPaths", mPPaths);
				getActivity().startActivity(intent2);
				
        		getActivity().onBackPressed();
        		break;
        	case 10:
    			UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mCheckList, onSwipeToRefresh);
    			
    			getActivity().onBackPressed();
    			break;
        	case 28:
				UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mCheckList);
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
        		// Online, the rows stay checked, so type 35 collects them once a playlist has been
        		// chosen.
        		if(!Global.isOnline){
        			for(int i = 0; i < mCheckList.size(); i++){
        				if(i == 0)
        					mCheckPaths = mCheckList.get(i).getPath();
        				else
        					mCheckPaths = mCheckPaths + "_,_" + mCheckList.get(i).getPath();
        			}
        		}
        		
        		Intent intent3 = new Intent();
        		intent3.setClass(getActivity(), SaveToPlaylist.class);
        		intent3.putExtra("size", mCheckList.size());
        		// size is the number of checked songs, unlike the single-row case, which always
        		// passes 1.
        		getActivity().startActivityForResult(intent3, 3006);
				break;
        	case 18:
				onSwipeToRefresh.onRefresh();
				break;
        	default:
				getActivity().onBackPressed();
				break;
			
			}
		}
	}
	
	@Override
	public void mMainCommunicator(int value) {
		passDataToFragment(value);
	}
	
	@Override
	public void mMainCommunicator(ItemFile item) {
		passDataToFragment(item);
	}
    
    private View.OnClickListener mSortingClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showSortMenuDialog(getActivity(), 1);
		}
	};
}
