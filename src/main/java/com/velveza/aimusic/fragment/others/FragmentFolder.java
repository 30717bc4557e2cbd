/*
 * Presents a folder tree fetched through CGIController as a list with a horizontal breadcrumb bar,
 * and runs play, queue, download, delete, share and playlist actions on its items.
 * TaskGetFolderList results either replace the shown list, append a further page, or push a new
 * level onto mNavList, the stack of visited folders that the breadcrumb adapter also works on.
 * Each level keeps its item list and the scroll spot saved by the scroll listener, so tapping a
 * crumb or pressing back restores both. Commands from MainActivity arrive through
 * mMainCommunicator and are dispatched by the two passDataToFragment overloads. Actions on folders
 * or on checked rows first resolve songs in an async task and act in its onPostExecute.
 */
package com.velveza.aimusic.fragment.others;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velveza.aimusic.BaseActivity;
import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.SaveToPlaylist;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.ItemNavigationFolder;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.fragment.home.FragmentRoot;
import com.velveza.aimusic.recyclerview.fastscroller.CustomRecyclerViewFastScroller;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.share.CreateSharelink;
import com.velveza.aimusic.utilities.UtilDelete;
import com.velveza.aimusic.utilities.UtilDownload;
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
 * Implements MainActivity's communicator callbacks; init registers this instance so activity
 * commands reach the passDataToFragment overloads.
 */
public class FragmentFolder extends FragmentRoot
		implements BaseActivity.MainCommunicator{

	private View mFragmentView;

	/**
	 * Holds only the song-play listing started by tapping a song row, so a still running one can
	 * be cancelled before the next; plain listing tasks are not kept here.
	 */
	private TaskGetFolderList mTaskGetFolderList;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	public RecyclerView mRecyclerView;
	public RecyclerView mNavigationView;
	private RecyclerView.LayoutManager mLayoutManager;
	private RecyclerView.LayoutManager mNavigationManager;

	private FileAdapter mFileAdapter;
	private NavigationAdapter mNavigationAdapter = null;

	private ImageView mSortTypeIcon;
	private TextView mSortType;

	private RelativeLayout mHeader;

	// Navigation levels, from root folder to current folder
	private ArrayList<ItemNavigationFolder> mNavList;

	/**
	 * First visible adapter position and its top pixel offset, updated by onListScroll outside
	 * check mode; copied into the current navigation level before descending so returning to it
	 * can scroll back to the same spot.
	 */
	private int mScrollOffset = 0;
	private int mScrollIndex = 0;

	private DisplayImageOptions mDisplayImageOptions;
	private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;

	MediaService mService;

	/**
	 * Set just before a listing for a new folder is requested; postListNavigation reads and clears
	 * it to choose between pushing a level and refreshing the top one.
	 */
	private boolean goNestedFolder = false;
    private ItemFile mItem = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		mFragmentView = inflater.inflate(R.layout.layout_folderlist,
				container, false);

		findViews(mFragmentView);

		return mFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first: listing results are bound with mDisplayImageOptions and played
		// through mService, both set there, and setViews installs the layout managers before
		// setListView's result sets an adapter.
		init();
		setViews();
		setListView();
	}

	/**
	 * Initialize
	 */
	@Override
	protected void init() {

		super.init();

		// Cleared so the first postListNavigation builds a fresh breadcrumb adapter rather than
		// updating one left from an earlier view.
		mNavigationAdapter = null;

		mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),
				getPhotoLayoutWidth(), true, true,
				R.drawable.status_unknown_press,
				R.drawable.status_unknown_press, R.drawable.status_loading);

		mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
		
		// For UI binding
        ((MainActivity)getActivity()).mMainCommunicator = this;
        
        // Initialize service
        mService = ((MainActivity)getActivity()).getMediaService();
	}

	/**
	 * Looks up the views this fragment uses, including the footer and fast-scroller fields held by
	 * the parent class; passDataToFragment runs it again for value 2011.
	 */
	private void findViews(View view) {

		mSwipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.main_list);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		mNavigationView = (RecyclerView) view.findViewById(R.id.navigation_recycler_view);
		mFooterActionText = (TextView) view.findViewById(R.id.footer_action_text);
		mFooterActionContent = (RelativeLayout) view.findViewById(R.id.footer_action_executor);
		mFooterActionIcon = (ImageView) view.findViewById(R.id.footer_action_image_icon);
		mFastScroller = (CustomRecyclerViewFastScroller) view.findViewById(R.id.recycler_view_fast_scroller);
		mHeader = (RelativeLayout) view.findViewById(R.id.header);
		mSortType = (TextView) view.findViewById(R.id.text_sort_type);
		mSortTypeIcon = (ImageView) view.findViewById(R.id.icon_sort);

	}

	private void setViews() {

		setRecyclerViewManager();
		setNavigationViewManager();

		// Add ListView pull down events
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light,
				android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
		mFooterActionContent.setOnClickListener(mOnClickListener);
		

		// Sorting is always by album here; only mOrder varies, and the header and every listing
		// request use that same pair.
		updateSortView(mSortType, mSortTypeIcon, CGIs.ENUM_SORT.album.name(),
				mOrder);

		mSortType.setOnClickListener(mSortingClickListener);
		mSortTypeIcon.setOnClickListener(mSortingClickListener);
	}

	private void setNavigationViewManager() {
		// One horizontal row, so crumbs sit side by side and scroll sideways when the path is
		// deep.
		mNavigationManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
		mNavigationView.setHasFixedSize(true);
		mNavigationView.setLayoutManager(mNavigationManager);
	}
	
	private void setRecyclerViewManager() {
		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(mLayoutManager);
	}

	/**
	 * Requests the first page of the top folder (null path) and starts a new navigation stack.
	 * goNestedFolder and mNavList are set after execute() but must be in place when the result
	 * reaches postListNavigation, which then pushes the root level titled with the FOLDER string.
	 */
	private void setListView() {

		new TaskGetFolderList(CGIController.getInstance(getActivity()),
				CGIs.ENUM_ACT_TYPE.folder.name(), 2, null, mStart, mLimit,
				CGIs.ENUM_SORT.album.name(), mOrder, "", true).execute();

		goNestedFolder = true;

		mNavList = new ArrayList<ItemNavigationFolder>();

	}

	/**
	 * Keeps mNavList in step with the list on screen. For a new folder it pushes a level holding
	 * the fetched list, scrolled to the top and titled with the requested path, or the FOLDER
	 * string for the root; after a refresh or re-sort it swaps the top level's list for the
	 * adapter's. The breadcrumb adapter is created once and afterwards pointed at mNavList again,
	 * so it works on the same list object as this method.
	 */
	private void postListNavigation(ArrayList<ItemFile> list, String mValue) {

		if (goNestedFolder) {

			goNestedFolder = false;

			ItemNavigationFolder mNavItem = new ItemNavigationFolder();

			mNavItem.setTitle((mValue == null) ? getActivity().getString(R.string.FOLDER) : mValue);
			mNavItem.setList(list);
			mNavItem.setScrollIndex(0);
			mNavItem.setScrollOffset(0);

			mNavList.add(mNavItem);

		} else {

			int mNavSize = mNavList.size();

			mNavList.get((mNavSize - 1)).setList(mFileAdapter.getList());

		}

		if (mNavigationAdapter == null) {
			mNavigationAdapter = new NavigationAdapter(mNavList);
	        mNavigationView.setAdapter(mNavigationAdapter);
	        mNavigationView.setItemAnimator(new DefaultItemAnimator());
		} else {
			mNavigationAdapter.setList(mNavList);
			mNavigationAdapter.notifyDataSetChanged();
		}

        //Scroll automatically when new items added
        mNavigationView.smoothScrollToPosition(mNavList.size() - 1);
        
	}

	/**
	 * Creates the file adapter when the first listing arrives or the view has no adapter, and
	 * wires the fast scroller and the scroll listener to the list at that moment.
	 */
	private void postList(ArrayList<ItemFile> list) {

		mFileAdapter = new FileAdapter(list);
        mRecyclerView.setAdapter(mFileAdapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mFastScroller.setRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(onListScroll);

	}

	// ///////////////////////////
	// Adapter for file list    //
	// ///////////////////////////

	public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

		/**
		 * Rows shown; replaced as a whole by setList when navigating or refreshing, and appended
		 * to in place when a further page loads.
		 */
		public ArrayList<ItemFile> list;
		/**
		 * Selects the row layout: equal to mViewList inflates item_file_list, anything else
		 * item_file_post, and only that second case looks up mMask in the holder.
		 */
		public int mIsList = 0;
		public int mViewList = 0;
		public int mViewGrid = 1;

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
		 * Reset Item Checked Status
		 */
		public void resetCheckMode() {
			
			if (list != null) {
				
				for (int i = 0; i < list.size(); i++) {
					// Only checked items are flipped, so every item ends unchecked.
					if (list.get(i).isChecked())
						list.get(i).setChecked(!list.get(i).isChecked());
				}
				FileAdapter.this.notifyDataSetChanged();
				
			}
		}
		
		/**
		 * Toggle Check All Items
		 * 
		 */
		public void setCheckAll() {
			if (list != null) {

				for (int i = 0; i < list.size(); i++) {
					// Value 7 in passDataToFragment calls the fragment's setCheckAll with the
					// negated flag right before this, so every row takes the new state at once.
					list.get(i).setChecked(mCheckAll);
				}

				FileAdapter.this.notifyDataSetChanged();

				handleTitleSelectCount(list);

			}
		}

		// ViewHolder Class
		public class ViewHolder extends RecyclerView.ViewHolder {

			public EllipsizingTextView mTitle;
			public EllipsizingTextView mSubtitle;
			public ImageView mCheckBox;
			public ImageView mImage;
			public ImageView mMenu;
			public RelativeLayout mContent;
			public ImageView mMask;

			public ViewHolder(View view, int viewType) {
				super(view);

				mImage = (ImageView) view.findViewById(R.id.image_icon);
				mTitle = (EllipsizingTextView) view
						.findViewById(R.id.text_title);
				mSubtitle = (EllipsizingTextView) view
						.findViewById(R.id.text_subtitle);
				mCheckBox = (ImageView) view
						.findViewById(R.id.image_icon_check_box);
				mContent = (RelativeLayout) view
						.findViewById(R.id.layout_content);
				mMenu = (ImageView) view
						.findViewById(R.id.image_icon_overflow);
				
				if (mIsList == mViewGrid){
					mMask = (ImageView) view.findViewById(R.id.image_mask);
				}

			}

		}

		@Override
		public FileAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
				int viewType) {

			// Listeners are attached once per holder and resolve the item through
			// getLayoutPosition at click time, so a recycled holder acts on the row it currently
			// shows.
			final ViewHolder vhFile;
			
			View view;
			
			if (mIsList == mViewList){
				view = LayoutInflater.from(viewGroup.getContext())
						.inflate(R.layout.item_file_list, viewGroup, false);
			} else {
				view = LayoutInflater.from(viewGroup.getContext())
						.inflate(R.layout.item_file_post, viewGroup, false);
			}

			vhFile = new ViewHolder(view, viewType);

			vhFile.mContent.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {

					int mPos = vhFile.getLayoutPosition();
					ItemFile item = list.get(mPos);
					
					showLongPressMenuDialog(getActivity(), item,
							Integer.parseInt(item.getValueType()));
					
					// Returning true consumes the long press, so the plain click listener does not
					// also fire.
					return true;
				}
			});
			
			vhFile.mMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The overflow icon reuses the long-press path, so both open the same menu for
					// the row.
					vhFile.mContent.performLongClick();
				}
			});
			
			vhFile.mContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					int mPos = vhFile.getLayoutPosition();
					ItemFile item = list.get(mPos);							

					if (mCheckMode) {
						
						// Multiple Choice Mode
						if (!mSingleChoiceMode){
							item.setChecked(!item.isChecked());
						} 
						
						// Single Choice Mode
						else {
														
							// Clears every other check, notifying each changed row, before
							// toggling the tapped one. Example: item 2 checked, tapping item 5
							// leaves only item 5 checked; tapping item 2 itself unchecks it in the
							// loop and the toggle checks it again, so a single choice cannot be
							// emptied by tapping.
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).isChecked()) {
									list.get(i).setChecked(
											!list.get(i).isChecked());
									notifyItemChanged(i);
								}
							}
							item.setChecked(!item.isChecked());
							
						}
						
						notifyItemChanged(mPos);
						
						handleTitleSelectCount(list);
					} 
				
					// Not in Check Mode 
					else {
						
						// Value type 4 marks a song row (song icon, visible subtitle). The request
						// uses the tapped position as start offset with a limit of 500 and action
						// 28; the root uses a null path, deeper levels the top level's title,
						// which holds the folder path.
						if (item.getValueType().equalsIgnoreCase(String.valueOf(4))) {
							
							// A song-play listing still running from an earlier tap is cancelled
							// so both results do not reach the play queue.
							if (mTaskGetFolderList != null &&
									mTaskGetFolderList.getStatus().equals(AbstractAsyncTask.Status.RUNNING))
								mTaskGetFolderList.cancel(true);

							// Play the songs of the current folder, starting from the clicked one
							if (mNavList.size() == 1)
								mTaskGetFolderList = new TaskGetFolderList(CGIController
										.getInstance(getActivity()),
										CGIs.ENUM_ACT_TYPE.folder.name(),
										2,
										null,
										mPos, 500, CGIs.ENUM_SORT.album.name(),
										mOrder, "", true, 
										28);
							else
								mTaskGetFolderList = new TaskGetFolderList(CGIController
										.getInstance(getActivity()),
										CGIs.ENUM_ACT_TYPE.folder.name(),
										2,
										mNavList.get(mNavList.size() - 1).getTitle(), mPos, 500,
										CGIs.ENUM_SORT.album.name(), mOrder,
										"", true,
										28);
							
							mTaskGetFolderList
							.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
							
						}
						
						else {

							// Saves where the current level was scrolled before leaving it, so a
							// crumb tap or back press can restore that spot; then the coming
							// result is marked as a new level and the tapped folder is requested
							// by its path from mStart.
							mNavList.get(mNavList.size() - 1).setScrollIndex(
									mScrollIndex);
							mNavList.get(mNavList.size() - 1).setScrollOffset(
									mScrollOffset);
							
							goNestedFolder = true;

							new TaskGetFolderList(
									CGIController.getInstance(getActivity()),
									CGIs.ENUM_ACT_TYPE.folder.name(),
									2,
									item.getPath(),
									mStart, mLimit,
									CGIs.ENUM_SORT.album.name(), mOrder, "",
									true).execute();
						}
					}
				}
			});
			
			return vhFile;

		}

		// Replace contents
		@Override
		public void onBindViewHolder(final FileAdapter.ViewHolder viewHolder,final int position) {

			if (list != null) {
				
				// Grid rows get a square image whose side comes from the photo-line count.
				if (getItemViewType(position) == mViewGrid) {

					LinearLayout.LayoutParams params_image = new LinearLayout.LayoutParams(
							getPhotoLayoutWidth(getPhotoLines()),
							getPhotoLayoutWidth(getPhotoLines()));
					viewHolder.mImage.setLayoutParams(params_image);
				}
				
				final ItemFile item = list.get(position);

				viewHolder.mTitle.setText(item.getTitle());
				// An empty artist shows the UNKNOWN_ARTIST string; the subtitle is made visible
				// only for song rows.
				viewHolder.mSubtitle.setText(item.getArtist().equalsIgnoreCase("") ?
						getActivity().getString(R.string.UNKNOWN_ARTIST)
						: item.getArtist());
				if (item.getValueType().equalsIgnoreCase(String.valueOf(4))){
					viewHolder.mSubtitle.setVisibility(View.VISIBLE);
				} else {
					viewHolder.mSubtitle.setVisibility(View.GONE);
				}

				// Check mode swaps the overflow icon for a checkbox drawn from the item's state;
				// outside it the grid mask is hidden.
				if (mCheckMode){
					
					viewHolder.mCheckBox.setVisibility(View.VISIBLE);
					viewHolder.mMenu.setVisibility(View.GONE);
					
					if (item.isChecked())
						viewHolder.mCheckBox
								.setImageResource(R.drawable.ic_file_checked);
					else
						viewHolder.mCheckBox
								.setImageResource(R.drawable.ic_file_unchecked);
					
				} else {

					if (getItemViewType(position) == mViewGrid) {
						viewHolder.mMask.setVisibility(View.GONE);
					}
					
					viewHolder.mCheckBox.setVisibility(View.GONE);
					viewHolder.mMenu.setVisibility(View.VISIBLE);	
				}

				
				// The type icon is set first so a recycled row does not keep the previous row's
				// artwork while getAlbumArt loads, or when the item has none.
				if (item.getValueType().equalsIgnoreCase(String.valueOf(4)))
					viewHolder.mImage.setImageResource(R.drawable.ic_song);
				else
					viewHolder.mImage.setImageResource(R.drawable.ic_folder);

				getAlbumArt(viewHolder.mImage, item);

			}
		}

		@Override
		public int getItemCount() {
			return list == null ? 0 : list.size();
		}

		// Load Album Art
		private void getAlbumArt(final ImageView view, final ItemFile item) {

			// With artwork, the path is URL-encoded as UTF-8 and sent as the file parameter of a
			// get_artwork request together with the session id, and the image loader fills the
			// view using the options from init; with an empty artwork string the type icon is set.
			// Java always supports UTF-8, so the catch is not expected to run.
			try {

				if (item.getArtwork().equalsIgnoreCase("")) {
					
					if (item.getValueType().equalsIgnoreCase(String.valueOf(4)))
						view.setImageResource(R.drawable.ic_song);
					else
						view.setImageResource(R.drawable.ic_folder);

				} else {
										
					String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
					String uriAPI = WebServer.getIpUrl()
							+ "/apps/soundsgood/mediasender.cgi?act=get_artwork&" + "sid="
							+ User.sid + "&file=" + mArtwork;
	
					mImageLoader.displayImage(uriAPI, view,
							mDisplayImageOptions, mAnimateFirstDisplayListener);
	
				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}

	// Adapter for NavigationView
	public class NavigationAdapter extends
			RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

		/**
		 * The same list object as the fragment's mNavList once postListNavigation has run, so
		 * removals made here also shorten the fragment's stack.
		 */
		public ArrayList<ItemNavigationFolder> list;

		public NavigationAdapter(ArrayList<ItemNavigationFolder> list) {
			this.list = list;
		}

		
		public void setList(ArrayList<ItemNavigationFolder> list) {
			this.list = list;
		}
		
		public ArrayList<ItemNavigationFolder> getList() {
			return this.list;
		}

		// ViewHolder class
		public class ViewHolder extends RecyclerView.ViewHolder {

			public ImageView mImage;
			public EllipsizingTextView mTitle;
			public RelativeLayout mContent;

			public ViewHolder(View view, int viewType) {
				super(view);

				mImage = (ImageView) view.findViewById(R.id.image_icon);
				mTitle = (EllipsizingTextView) view
						.findViewById(R.id.text_title);
				mContent = (RelativeLayout) view
						.findViewById(R.id.layout_content);

			}

		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

			final ViewHolder vhFile;

			View view = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.item_navigation_folder, viewGroup, false);

			vhFile = new ViewHolder(view, viewType);

			vhFile.mContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Ignored in check mode. Pops every level above the tapped crumb, then shows
					// that level's saved list and scroll spot. Example: levels root, A, B; tapping
					// A at position 1 removes B and leaves root and A.
					if (!mCheckMode){

						int mPos = vhFile.getLayoutPosition();

						for (int i = list.size() - 1; i > mPos; i--)
							list.remove(i);
						
						NavigationAdapter.this.notifyDataSetChanged();
						
						mFileAdapter.setList(list.get(mPos).getList());
						mFileAdapter.notifyDataSetChanged();

						((LinearLayoutManager)mLayoutManager).scrollToPositionWithOffset(
								list.get(mPos)
										.getScrollIndex(), list.get(mPos)
										.getScrollOffset());

					}
					
				}
			});

			return vhFile;

		}

		// Replace contents
		@Override
		public void onBindViewHolder(final ViewHolder viewHolder,final int position) {

			if (list != null) {

				ItemNavigationFolder item = list.get(position);

				String mTitle = item.getTitle();

				// A null title (the root) shows the FOLDER string; a path shows only its last
				// segment, so /Music/Jazz becomes Jazz, and a title with no slash stays whole
				// because lastIndexOf gives -1 and substring starts at 0.
				if (item.getTitle() == null)
					mTitle = getActivity().getString(R.string.FOLDER);
				else 
					mTitle = mTitle.substring(mTitle.lastIndexOf("/")+1);
				
				viewHolder.mTitle.setText(mTitle);

				// The last crumb is the current folder: its image is hidden and its title takes
				// the list_title colour, while earlier crumbs use list_subtitle.
				if (position == list.size() - 1)
					viewHolder.mImage.setVisibility(View.INVISIBLE);
				else
					viewHolder.mImage.setVisibility(View.VISIBLE);

				if (position == list.size() - 1)
					viewHolder.mTitle.setTextColor(getActivity().getResources().getColor(R.color.list_title));
				else
					viewHolder.mTitle.setTextColor(getActivity().getResources().getColor(R.color.list_subtitle));

			}
		}

		@Override
		public int getItemCount() {
			return list == null ? 0 : list.size();
		}
	}

	// Task for Get Directory List
	private class TaskGetFolderList extends CGIController.TaskGetMediaList {
		
		/**
		 * -1, kept by the first constructor, means display the listing; any other value is a menu
		 * action applied to the fetched list instead.
		 */
		int mAction = -1;

		public TaskGetFolderList(CGIController controller, String mActType, int mValueType, 
				String mValue, int mStart, int mLimit, 
				String mSort, String mOrder, String mKeyword, 
				boolean skipvitem) {	
			controller.super(mActType, mValueType, mValue, mStart,
					mLimit, mSort, mOrder, mKeyword, skipvitem);
		}

		public TaskGetFolderList(CGIController controller, String mActType,
				int mValueType, String mValue, int mStart, int mLimit,
				String mSort, String mOrder, String mKeyword, 
				boolean skipvitem, int mAction) {	
			controller.super(mActType, mValueType, mValue, mStart,
					mLimit, mSort, mOrder, mKeyword, skipvitem);
			
			this.mAction = mAction;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Shows the pull-to-refresh spinner while the listing loads; onPostExecute posts the
			// matching hide.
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

			// A cancelled task only stops the spinner; its result is dropped.
			if (!isCancelled()){
				
				// Normal Display
				if (mAction == -1){

					// A page requested by the scroll listener is appended in place and the
					// navigation stack is left alone; isLoadMore is cleared here so the listener
					// can ask for the next page.
					if (isLoadMore) {
						isLoadMore = false;

						mFileAdapter.getList().addAll(mList);
						mFileAdapter.setList(mFileAdapter.getList());
						mFileAdapter.notifyDataSetChanged();

					} else {

						// First listing, or the view lost its adapter: postList builds one.
						// Otherwise the list is swapped in and scrolled to the top before the
						// navigation stack is updated.
						if (mFileAdapter == null || mRecyclerView.getAdapter() == null) {
							postList(mList);
						} else {
							mFileAdapter.setList(mList);
							mFileAdapter.notifyDataSetChanged();
							mRecyclerView.scrollToPosition(0);							
						}

						// Update navigation bar
						postListNavigation(mList, mValue);
					}
					
				} 
				
				// Function Trigger
				else {
					
					switch (mAction) {
					
						// Share Files
						case 6:
							String mPPaths = "";
							for (int i = 0; i < mList.size(); i++) {
								if (i == 0)
									mPPaths = i+ mList.get(i).getPath();
								else
									mPPaths += "///" + i + mList.get(i).getPath();
							}
							
							Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
							shareIntent.putExtra("mPPaths", mPPaths);
							getActivity().startActivity(shareIntent);
							
							getActivity().onBackPressed();
							
							break;
						
						// Play Now	
						case 28:
							
							// Only song entries (value type 4) of the fetched page are queued and
							// folders are skipped; the play event for the first song is sent only
							// outside local play mode.
							ArrayList<ItemFile> mSongList = new ArrayList<>();
							
							for (int i = 0; i < mList.size(); i++) {
								if (mList.get(i).getValueType().equalsIgnoreCase(String.valueOf(4))) {
									mSongList.add(mList.get(i));
								}
							}
							
							if (mSongList != null && mSongList.size() > 0) {
								UtilPlayQueueControl
								.getInstance(getActivity(), mService).playNow(getActivity(),
										mSongList);
								
								// If is not local play mode, call service to prepare play
								if (!Global.isLocalPlay)
									PlayEventLauncher(mSongList.get(0));
							}
							
							break;
							
						// Play Next
						case 29:
							
							UtilPlayQueueControl
							.getInstance(getActivity(), mService).playNext(getActivity(),
									mList);
							
							break;
							
						// Add to Queue	
						case 30:
							
							UtilPlayQueueControl
							.getInstance(getActivity(), mService).addToQueue(getActivity(),
									mList);
							
							break;

						// Add to Playlist
						case 31:
							
							Intent addToPlaylistIntent = new Intent();
							addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
							addToPlaylistIntent.putExtra("size", mList.size());
							// Opens the playlist picker with the item count, using request code
							// 3006.
							getActivity().startActivityForResult(addToPlaylistIntent, 3006);
							
							break;
					}
					
				}
			}
		}
	}

	// Task for Get Songs in a Folder
	private class TaskGetFolderSongList extends CGIController.TaskGetFolderSongList {

		/**
		 * Resolves the songs under one folder path for a long-press action on a folder, showing a
		 * blocking progress dialog while it runs.
		 */
		private ProgressDialog mDialog;
		/**
		 * Stays 0 with the path-only constructor, which matches no case below, so such a task only
		 * dismisses its dialog and may leave check mode.
		 */
		private int mAction;
		/**
		 * The originally selected items; download is given this list, while the resolved mList
		 * only supplies the count shown in the toast.
		 */
		private ArrayList<ItemFile> mDownloadList;

		public TaskGetFolderSongList(CGIController controller, String mPath) {
			controller.super(mPath);
		}

		public TaskGetFolderSongList(CGIController controller, String mPath, int mAction) {
			controller.super(mPath);

			this.mAction = mAction;
		}

		public TaskGetFolderSongList(CGIController controller, String mPath, int mAction,
				ArrayList<ItemFile> mDownloadList) {
			controller.super(mPath);

			this.mAction = mAction;
			this.mDownloadList = mDownloadList;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mDialog = ProgressDialog.show(getActivity(), "",
					getActivity().getString(R.string.LOADING));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();

			if (mAction != -1) {

				MediaService mService = ((MainActivity) getActivity()).getMediaService();

				switch (mAction) {

					// Download
					case 1:

						Toast.makeText(getActivity(),
								getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET,
										String.valueOf(mList.size()),
										getActivity().getString(R.string.DOWNLOAD) + " "
												+ getActivity().getString(R.string.TASKS)),
								Toast.LENGTH_SHORT).show();

						UtilDownload.getInstance(getActivity()).initialDownload(getActivity(),
								mDownloadList);

						break;

					// Delete
					case 10:

						// The delete helper is handed onSwipeToRefresh along with the resolved
						// songs.
						UtilDelete.getInstance(getActivity()).deleteFile(getActivity(),
								mList, onSwipeToRefresh);

						break;

					// Play Now
					case 28:

						UtilPlayQueueControl
						.getInstance(getActivity(), mService).playNow(getActivity(),
								mList);

						// Playback is prepared for the first resolved song only when the folder
						// yielded any.
						if (mList.size() > 0)
							PlayEventLauncher(mList.get(0));

						break;

					// Play Next
					case 29:

						UtilPlayQueueControl
						.getInstance(getActivity(), mService).playNext(getActivity(),
								mList);

						break;

					// Add to Queue
					case 30:

						UtilPlayQueueControl
						.getInstance(getActivity(), mService).addToQueue(getActivity(),
								mList);

						break;
				}

				// Leaves check mode through the activity's back handling once the action has been
				// dispatched.
				if (mCheckMode)
					getActivity().onBackPressed();
			}
		}
	}

	// Task for Get Songs of the Checked Items
	private class TaskGetConvertedSongList extends CGIController.TaskGetConvertedSongList {

		/**
		 * Turns the joined string of checked rows from footerAction into songs and applies mAction
		 * to them on return; unlike the listing task it has no -1 mode, so every result goes
		 * through the switch.
		 */
		private ProgressDialog mDialog;
		private int mAction;
		private ArrayList<ItemFile> mDownloadList;

		public TaskGetConvertedSongList(CGIController controller, String mValue, int mAction) {
			controller.super(mValue);

			this.mAction = mAction;
		}

		public TaskGetConvertedSongList(CGIController controller, String mValue, int mAction,
				ArrayList<ItemFile> mDownloadList) {
			controller.super(mValue);

			this.mAction = mAction;
			this.mDownloadList = mDownloadList;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mDialog = ProgressDialog.show(getActivity(), "",
					getActivity().getString(R.string.LOADING));
		}

		@Override
		protected String doInBackground(Void... params) {
			return super.doInBackground(params);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();

			MediaService mService = ((MainActivity) getActivity()).getMediaService();

			switch (mAction) {

				// Download
				case 1:

					Toast.makeText(getActivity(),
							getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET,
									String.valueOf(mList.size()),
									getActivity().getString(R.string.DOWNLOAD) + " "
											+ getActivity().getString(R.string.TASKS)),
							Toast.LENGTH_SHORT).show();

					UtilDownload.getInstance(getActivity()).initialDownload(getActivity(),
							mDownloadList);

					break;

				// Delete
				case 10:

					UtilDelete.getInstance(getActivity()).deleteFile(getActivity(),
							mList, onSwipeToRefresh);

					break;

				// Share Files
				case 6:

					// Joins each song as its id followed by its path, with /// between entries;
					// two songs give id1path1///id2path2.
					String mPPaths = "";
					for (int i = 0; i < mList.size(); i++) {
						if (i == 0)
							mPPaths = mList.get(i).getId() + mList.get(i).getPath();
						else
							mPPaths += "///" + mList.get(i).getId() + mList.get(i).getPath();
					}

					Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
					shareIntent.putExtra("mPPaths", mPPaths);
					getActivity().startActivity(shareIntent);

					break;

				// Play Now
				case 28:

					UtilPlayQueueControl
					.getInstance(getActivity(), mService).playNow(getActivity(),
							mList);

					if (mList.size() > 0)
						PlayEventLauncher(mList.get(0));

					break;

				// Play Next
				case 29:

					UtilPlayQueueControl
					.getInstance(getActivity(), mService).playNext(getActivity(),
							mList);

					break;

				// Add to Queue
				case 30:

					UtilPlayQueueControl
					.getInstance(getActivity(), mService).addToQueue(getActivity(),
							mList);

					break;

				// Add to Playlist
				case 31:

					Intent addToPlaylistIntent = new Intent();
					addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
					addToPlaylistIntent.putExtra("size", mList.size());
					getActivity().startActivityForResult(addToPlaylistIntent, 3006);

					break;
			}

			if (mCheckMode)
				getActivity().onBackPressed();
		}
	}

	/**
	 * Applies the action chosen in the long-press menu, held in mMenuActionType, to one item. A
	 * folder (value type 2) is handed to TaskGetFolderSongList and the method returns at once,
	 * skipping the reset at the end; other items are acted on directly as a one-item list.
	 */
	@Override
	public void passDataToFragment(ItemFile item) {
		
		// Pass Data to Subfragment 1
		super.passDataToFragment(item);

		switch (mMenuActionType) {

		// Download	Selected Item
		case 1:

			ArrayList<ItemFile> mDownloadList = new ArrayList<ItemFile>();
			
			mDownloadList.add(item);

			if (item.getValueType().equalsIgnoreCase(String.valueOf(2))) {

				new TaskGetFolderSongList(
						CGIController.getInstance(getActivity()), item.getPath(),
						mMenuActionType, mDownloadList)
				.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);

				return;

			} else {
			
				UtilDownload.getInstance(getActivity()).initialDownload(getActivity(),
						mDownloadList);

			}
			
			break;

		// Share File to Everyone
		case 6:

			// Folders are sent as [2] followed by the path, other items as id followed by path,
			// the same prefix scheme the playlist insert uses.
			String mPPaths = null;

			if (item.getValueType().equalsIgnoreCase(String.valueOf(2)))
				mPPaths = "[2]" + item.getPath();
			else
				mPPaths = item.getId() + item.getPath();

			Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
			shareIntent.putExtra("mPPaths", mPPaths);
			getActivity().startActivity(shareIntent);
			
			break;

		// Delete Selected Item	
		case 10:

			if (item.getValueType().equalsIgnoreCase(String.valueOf(2))) {

				new TaskGetFolderSongList(
						CGIController.getInstance(getActivity()), item.getPath(),
						mMenuActionType)
				.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);

				return;
				
			} else {

				ArrayList<ItemFile> deleteQueue = new ArrayList<ItemFile>();
				
				deleteQueue.add(item);
				
				UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), 
						deleteQueue, onSwipeToRefresh);

			}

			break;
			
		// Insert To Playlist	
		case 31:
			
			// Stored rather than sent: case 35 of the int overload reads mCheckPaths once a
			// playlist is picked and inserts it with size 1.
			mCheckPaths = item.getId() + item.getPath();
			
			if (item.getValueType().equalsIgnoreCase(String.valueOf(2)))
				mCheckPaths = "[2]" + item.getPath();
			
			Intent addToPlaylistIntent = new Intent();
			addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
			addToPlaylistIntent.putExtra("size", 1);
			getActivity().startActivityForResult(addToPlaylistIntent, 3006);

			break;

		// Play Now
		case 28:

			if (item.getValueType().equalsIgnoreCase(String.valueOf(2))) {

				new TaskGetFolderSongList(
						CGIController.getInstance(getActivity()), item.getPath(),
						mMenuActionType)
				.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);

				return;
				
			} else {

				ArrayList<ItemFile> playnowQueue = new ArrayList<ItemFile>();
				
				playnowQueue.add(item);
				
				UtilPlayQueueControl
				.getInstance(getActivity(), mService).playNow(getActivity(),
						playnowQueue);
				
				// Call service to prepare play
				PlayEventLauncher(item);
				
			}

			break;

		// Play Next
		case 29:

			if (item.getValueType().equalsIgnoreCase(String.valueOf(2))) {

				new TaskGetFolderSongList(
						CGIController.getInstance(getActivity()), item.getPath(),
						mMenuActionType)
				.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);

				return;
				
			} else {

				ArrayList<ItemFile> playnextQueue = new ArrayList<ItemFile>();
				
				playnextQueue.add(item);
				
				UtilPlayQueueControl
				.getInstance(getActivity(), mService).playNext(getActivity(),
						playnextQueue);
			}

			break;

		// Add to Queue
		case 30:

			if (item.getValueType().equalsIgnoreCase(String.valueOf(2))) {

				new TaskGetFolderSongList(
						CGIController.getInstance(getActivity()), item.getPath(),
						mMenuActionType)
				.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);

				return;
				
			} else {

				ArrayList<ItemFile> addToQueue = new ArrayList<ItemFile>();
				
				addToQueue.add(item);
				
				UtilPlayQueueControl
				.getInstance(getActivity(), mService).addToQueue(getActivity(),
						addToQueue);

			}

			break;

		// Ranking Setting
		case 36:

			showRankingDialog(getActivity(), item);

			break;
		}

		// Reached after every non-folder action: leaves check and single-choice mode, unchecks all
		// rows, and re-enables pull-to-refresh and the header that check mode hid.
		setCheckMode(false);
		setSingleChoiceMode(false);
		
		mFileAdapter.resetCheckMode();
		
		mSwipeRefreshLayout.setEnabled(true);
		mHeader.setVisibility(View.VISIBLE);
	}

	/**
	 * Dispatches activity commands by value: 2012 redraws the sort header and refreshes, 2013
	 * handles back, and any other value becomes the pending action, entering or leaving check mode
	 * as needed.
	 */
	@Override
	public void passDataToFragment(int value) {
		
		// Pass Data to Subfragment 2
		super.passDataToFragment(value);

		if (value == 2012) {

			updateSortView(mSortType, mSortTypeIcon,
					CGIs.ENUM_SORT.album.name(), mOrder);

			onSwipeToRefresh.onRefresh();

		} else if (value == 2013) {

			// Back pressed: go up one folder level, or ask to leave at the root
			ArrayList<ItemNavigationFolder> mNavList = mNavigationAdapter
					.getList();

			// Index of the parent level; with only the root left it is -1 and the leave-app dialog
			// is shown instead.
			int mPos = mNavList.size() - 2;

			if (mPos >= 0) {

				// Pops levels down to the parent, then restores that level's list and saved scroll
				// spot, exactly as a crumb tap does.
				for (int i = mNavList.size() - 1; i > mPos; i--)
					mNavList.remove(i);

				mNavigationAdapter.notifyDataSetChanged();

				mFileAdapter.setList(mNavList.get(mPos).getList());
				mFileAdapter.notifyDataSetChanged();
				
				((LinearLayoutManager)mLayoutManager).scrollToPositionWithOffset(
						mNavList.get(mPos).getScrollIndex(),
						mNavList.get(mPos).getScrollOffset());

			} else {

                ((MainActivity)getActivity()).mAlertMessageController
                		.showLeaveAppConfirmDialog(getActivity().getString(R.string.LEAVE_APP));
			}

		} else {
			
			// Special Procedure to UnCheckMode
			if (mCheckMode) {
			
				// Value 7 toggles select-all and returns without touching mMenuActionType, so the
				// pending action stays. Any other value except 35 and 38 leaves check mode and
				// resets the toolbar title; 35 reads the checked rows and 38 only redraws, so both
				// keep the selection.
				if (value == 7) {

					setCheckAll(!mCheckAll);
					mFileAdapter.setCheckAll();
					
					return;
					
				} else if (!(value == 35 || 
						value == 38)) {
					
					((MainActivity)getActivity()).setToolbarTitle(getActivity().getString(me.maxwin.R.string.app_name));
					((MainActivity)getActivity()).setToolbarSubTitle("");
					
					mHeader.setVisibility(View.VISIBLE);
					
					setCheckMode(false);
					setSingleChoiceMode(false);
					
					mFileAdapter.resetCheckMode();
					mSwipeRefreshLayout.setEnabled(true);
				}
			}
			
			// Subfragment 2
			mMenuActionType = value;
			// Kept as the pending action so footerAction and the long-press path know what to run.
			setFooterActionBarType(value);

			switch (value) {

			// Show Files View
			case 33:

				// Reloads from the root and drops the navigation stack, only while online.
				if (Global.isOnline) {
					setListView();
				}

				break;

			// Actions that work on checked items: enter check mode
			case 1:
			case 6:
			case 10:
			case 31:
			case 28:
			case 29:
			case 30:
				
				((MainActivity)getActivity()).setToolbarColor(R.color.primary_color);
				
				// Selection actions hide the header, switch rows to checkboxes and disable
				// pull-to-refresh until the action runs or check mode is left.
				mHeader.setVisibility(View.GONE);
				
				setCheckMode(true);
				setSingleChoiceMode(false);
				
				mFileAdapter.notifyDataSetChanged();

				mSwipeRefreshLayout.setEnabled(false);
				
				break;

			// Init View				
			case 2011:

				findViews(mFragmentView);

				break;

			// Refresh list items
			case 38:

				if (mFileAdapter != null)
					mFileAdapter.notifyDataSetChanged();
				
				break;
				
			// Add to Target Playlist	
			case 35:
				
				int size = 1;
				
				// An empty mCheckPaths means the request came from the footer: checked rows are
				// joined, folders as [2] plus path and songs by id, with /// between, so a folder
				// /A then a song with id 12 gives [2]/A///12, and size becomes the checked count.
				// Otherwise the single item stored by the long-press path is used with size 1.
				if (mCheckPaths.equalsIgnoreCase("")) {
					
					ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();

					ArrayList<ItemFile> list = mFileAdapter.getList();
					
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).isChecked())
							mCheckList.add(list.get(i));
					}
					
					for (int i = 0; i < mCheckList.size(); i++) {
						
						ItemFile item = mCheckList.get(i);

						if (item.getValueType().equalsIgnoreCase(
								String.valueOf(2))) {
							
							if (i == 0)
								mCheckPaths = "[2]" + item.getPath();
							else
								mCheckPaths += "///[2]" + item.getPath();
							
						} else {
							
							if (i == 0)
								mCheckPaths = item.getId();
							else
								mCheckPaths += "///" + item.getId();
	
						}
					}

					size = mCheckList.size();
					
				}

				Global.mTargetPlaylist.setPPaths(mCheckPaths);
				// Cleared after use so the next insert falls back to the checked rows.
				mCheckPaths = "";
				
				new TaskInsertToPlaylist(
						CGIController.getInstance(getActivity()), getActivity(),
						Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
				
				if (mCheckMode)
					getActivity().onBackPressed();
				
				break;
			}
		}

	}

	/**
	 * Runs the pending action on the checked rows when the footer is tapped; nothing happens with
	 * no rows checked or while offline. Adding to a playlist only opens the picker with the count;
	 * other actions join the rows as case 35 does and resolve them through
	 * TaskGetConvertedSongList, passing the rows themselves for download.
	 */
	@Override
	protected void footerAction() {
		
		super.footerAction();
		
		ArrayList<ItemFile> list = mFileAdapter.getList();
		ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();

		if (list != null) {

			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isChecked())
					mCheckList.add(list.get(i));
			}

			// Prevent mCheckList = 0
			if (mCheckList.size() == 0)
				return;

			if (Global.isOnline) {
				
				// Add to Playlist
				if (mMenuActionType == 31){

					Intent addToPlaylistIntent = new Intent();
					addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
					addToPlaylistIntent.putExtra("size", mCheckList.size());
					getActivity().startActivityForResult(addToPlaylistIntent, 3006);	
					
				} else {
				
					String mCheckItems = "";
	
					for (int i = 0; i < mCheckList.size(); i++) {
	
						ItemFile item = mCheckList.get(i);
	
						if (item.getValueType().equalsIgnoreCase(
								String.valueOf(2))) {
	
							if (mCheckItems.equalsIgnoreCase(""))
								mCheckItems = "[2]" + item.getPath();
							else
								mCheckItems += "///[2]" + item.getPath();
	
						} else {
	
							// The separator depends on whether the string is still empty, so the
							// first item gets no leading ///.
							if (mCheckItems.equalsIgnoreCase(""))
								mCheckItems = item.getId();
							else
								mCheckItems += "///" + item.getId();
	
						}
					}
					
					// Get final List
					new TaskGetConvertedSongList(
							CGIController.getInstance(getActivity()), mCheckItems,
							mMenuActionType, mCheckList).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);	
				}
			}
		}
	}
	
	/**
	 * Entry points MainActivity calls once init has registered this fragment; both just forward to
	 * the matching passDataToFragment.
	 */
	@Override
	public void mMainCommunicator(int value) {
		// Handle Action from MainActivity
		passDataToFragment(value);
	}

	@Override
	public void mMainCommunicator(ItemFile item) {
		// Handle Action from MainActivity
		passDataToFragment(item);
	}
	
    /**
     * Reloads the current folder with a limit rounded up past the loaded count to the next
     * multiple of 100, so pages already scrolled in are fetched again: 250 loaded gives 300, 200
     * gives 300, an empty list gives 100. The root uses a null path and start 0, deeper levels the
     * top level's path. goNestedFolder is not set here, so the result replaces the top level's
     * list instead of pushing one.
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
        	
    		int limit = ((100) * ((mFileAdapter.getList().size() / 100) + 1));
    		
            if (mNavList.size() == 1)
    			new TaskGetFolderList(CGIController.getInstance(getActivity()),
    					CGIs.ENUM_ACT_TYPE.folder.name(),
    					2,
    					null,
    					0, limit,
    					CGIs.ENUM_SORT.album.name(), mOrder, "", true).execute();
    		
    		else
    			new TaskGetFolderList(CGIController.getInstance(getActivity()),
    					CGIs.ENUM_ACT_TYPE.folder.name(),
    					2,
    					mNavList.get(mNavList.size() - 1).getTitle(), mStart, limit,
    					CGIs.ENUM_SORT.album.name(), mOrder, "", true).execute();
    		
			// Hide fast scroller while refreshing
			mFastScroller.setVisibility(View.GONE);
    		
        }
	};
	
    /**
     * Shows the fast scroller during a drag or fling and hides it 2 seconds after the last scroll,
     * pauses image loading while moving, records the scroll spot, and pages in more rows.
     */
    private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {
    	
		// Shared across callbacks so each scroll can cancel the pending hide and post a new one.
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
    		// Idle: resumes the image loader paused while moving; an empty list also hides the
    		// scroller.
    		case 0: //RecyclerView.SCROLL_STATE_IDLE
    			
				if (recyclerView.getChildCount() == 0)
					mFastScroller.setVisibility(View.GONE);
				 
    			ImageLoader.getInstance().resume();
				break;

				case 1: //RecyclerView.SCROLL_STATE_DRAGGING
    			case 2:
					
					// When the last visible row is also fully visible, the scroller is hidden;
					// otherwise it is shown while moving.
					if (((LinearLayoutManager)mLayoutManager).findLastCompletelyVisibleItemPosition() == ((LinearLayoutManager)mLayoutManager).findLastVisibleItemPosition()){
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
			float scrollProgress = 0f;
			ScrollProgressCalculator scrollProgressCalculator = mFastScroller.getScrollProgressCalculator();

			if (scrollProgressCalculator != null && recyclerView != null)
				scrollProgress = scrollProgressCalculator.calculateScrollProgress(recyclerView);

			// Hide the fast scroller 2 seconds after the last scroll
			mHandler.removeCallbacks(run);

			mHandler.postDelayed(run, 2000);
			mFastScroller.moveHandleToPosition(scrollProgress);

			// In check mode pull-to-refresh stays off and the scroll spot is not recorded.
			if (mCheckMode){
				mSwipeRefreshLayout.setEnabled(false);
			} else {

				// Records the first visible row and its top offset, the values stored into a level
				// before descending.
				mScrollIndex = ((LinearLayoutManager)mLayoutManager).findFirstVisibleItemPosition();
				View mFirstView = ((LinearLayoutManager)mLayoutManager).findViewByPosition(mScrollIndex);
				mScrollOffset = mFirstView == null ? 0 : mFirstView.getTop();
				View mTopView = ((LinearLayoutManager)mLayoutManager).findViewByPosition(((LinearLayoutManager)mLayoutManager).findFirstCompletelyVisibleItemPosition());

				int mTop = 0;

				// Pull-to-refresh is enabled only when the first fully visible row sits at or
				// above the list top, or none is found, so pulling mid-list scrolls instead of
				// refreshing.
				if(mTopView == null) {
					mSwipeRefreshLayout.setEnabled(true);
				} else {
					mTop = mTopView.getTop();
					if(mTop <= 0) {
						mSwipeRefreshLayout.setEnabled(true);
					} else {
						mSwipeRefreshLayout.setEnabled(false);
					}

					int size = mFileAdapter.getList().size();

					// Load the next page when the last item of a full page is reached
					if (Global.isOnline) {
						// Example: with 200 rows and row 199 fully visible, the next page is
						// requested from offset 200; with 150 rows the modulo fails and nothing
						// more is asked for, since the last page came back partial. isLoadMore
						// blocks a second request until the first result is appended.
						if (!isLoadMore && (size - 1) == ((LinearLayoutManager)mLayoutManager).findLastCompletelyVisibleItemPosition() && (size % 100) == 0) {

							isLoadMore = true;

							new TaskGetFolderList(CGIController.getInstance(getActivity()),
									CGIs.ENUM_ACT_TYPE.folder.name(),
									2,
									(mNavList.size() == 1) ? null : mNavList.get(mNavList.size() - 1).getTitle(), size,
									mLimit, CGIs.ENUM_SORT.album.name(), mOrder, "",
									true).execute();

						}
					}
				}
			}

		}
	};

	private View.OnClickListener mSortingClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			showSortMenuDialog(getActivity(), 3);
		}
	};
}
