/*
 * Shows a list of most-played songs in a RecyclerView, loaded from a server media-list request
 * when Global.isOnline is set and otherwise from Tools.getMostlyPlay on a background task. Each
 * loading task shows the swipe-refresh spinner, then either hands its list to postList, which
 * builds a new FileAdapter, or swaps the list into the existing adapter. The hosting MainActivity
 * forwards menu codes and chosen items through the MPCommunicator callbacks into the two
 * passDataToFragment overloads, which store mMenuActionType and switch check mode. footerAction
 * later applies that stored action to every checked row, whose check state lives on each ItemFile.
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

public class FragmentMostlyPlay extends FragmentRoot implements
		BaseActivity.MPCommunicator {

	/**
	 * Static, so the view from the most recent findViews call is the one held here; findViews
	 * reassigns it on every onCreateView and on value 2011.
	 */
	public static RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;

	/**
	 * Stays null until the first load reaches postList; some paths test for null, while
	 * passDataToFragment(ItemFile) and footerAction expect it to be set already.
	 */
	private FileAdapter mFileAdapter;

	private View mFragmentView;
	private DisplayImageOptions mDisplayImageOptions;
	private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;
	private Bitmap cachedBitmap;
	private AsyncImageFileLoader mAsyncImageFileLoader;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private LinearLayout mTopIndicator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment returns this view and the framework attaches
		// it to the container.
		mFragmentView = inflater
				.inflate(R.layout.layout_fragment, container, false);
		// set variable
		findViews(mFragmentView);
		return mFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// init runs first because it registers this fragment with the activity and builds the
		// display options that rows use when they bind; loading starts last so every view is found
		// and configured before a task can finish.
		super.onActivityCreated(savedInstanceState);
		// set variable
		init();
		// set views
		setViews();
		setListView();
	}

	@Override
	protected void init() {
		super.init();
		mAsyncImageFileLoader = new AsyncImageFileLoader(getActivity());
		// Options are built once here and reused by getAlbumArt for every online row's artwork.
		mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),
				getPhotoLayoutWidth(), true, true, R.drawable.status_unknown_press,
				R.drawable.status_unknown_press, R.drawable.status_loading);
		// The next line registers this fragment as the activity's MPCommunicator so later menu and
		// item events arrive here; the cast throws ClassCastException if the host is not a
		// MainActivity.
		mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
		((MainActivity) getActivity()).mMPCommunicator = this;
	}

	/**
	 * The footer, fast-scroller and empty-list views are fields of the parent class; value 2011
	 * calls this again on the same mFragmentView to look the views up anew.
	 */
	private void findViews(View mFragmentView) {
		mTopIndicator = (LinearLayout) mFragmentView.findViewById(R.id.indicator);
		mSwipeRefreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.main_list);
		mRecyclerView = (RecyclerView) mFragmentView.findViewById(R.id.recycler_view);
		
		mFooterActionText = (TextView) mFragmentView.findViewById(R.id.footer_action_text);
		mFooterActionContent = (RelativeLayout) mFragmentView.findViewById(R.id.footer_action_executor);
		mFooterActionIcon = (ImageView) mFragmentView.findViewById(R.id.footer_action_image_icon);
	
		mFastScroller = (CustomRecyclerViewFastScroller) mFragmentView.findViewById(R.id.recycler_view_fast_scroller);
		mNoSongs = (TextView) mFragmentView.findViewById(R.id.text_no_songs);
		mNoSongsIcon = (ImageView) mFragmentView.findViewById(R.id.image_no_songs);
	}

	private void setViews() {
		// The layout manager must be a LinearLayoutManager because the scroll listener casts
		// mLayoutManager to one.
		setRecyclerViewManager();
		// set list title indicator color
		mTopIndicator.setBackgroundColor(getResources().getColor(
				android.R.color.holo_red_light));
		// set list swipe to refresh color
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_red_light,
				android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		// The same listener is also handed to UtilDelete, so a delete can start a reload through
		// it.
		mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
		
		mFooterActionContent.setOnClickListener(mOnClickListener);
	}
	
	private void setRecyclerViewManager() {
		mLayoutManager = new LinearLayoutManager(getActivity());
		// Declares that adapter changes never change the RecyclerView's own size, so item updates
		// skip a full relayout of the parent.
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(mLayoutManager);
	}

	private void setListView () {
		// Online, the server task asks for popular_played rows from offset 0 with a limit of 300,
		// sorted by the parent's mSort and mOrder; offline, the local list is read on the
		// thread-pool executor.
		if (Global.isOnline) {
			new TaskGetMostlyPlayList(CGIController.getInstance(getActivity()),
					CGIs.ENUM_ACT_TYPE.popular_played.name(), 4, null, 0, 300, mSort, mOrder, "", true)
					.execute();
		} else {
			new TaskGetMostly().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Called by TaskGetMostly every time, and by TaskGetMostlyPlayList only when no adapter is
	 * attached yet; each call replaces the adapter instead of updating it.
	 */
	private void postList(ArrayList<ItemFile> list) {
		// replace adapter
		mFileAdapter = new FileAdapter(list);
		mRecyclerView.setAdapter(mFileAdapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// set fast scroller
		mFastScroller.setRecyclerView(mRecyclerView);
		// set recyclerview scroll listener
		mRecyclerView.addOnScrollListener(onListScroll);
	}

	@Override
	public void passDataToFragment(ItemFile item) {
		super.passDataToFragment(item);
		MediaService mService = ((MainActivity) getActivity())
				.getMediaService();
		switch (mMenuActionType) {
		case 1: // download
			ArrayList<ItemFile> mDownloadList = new ArrayList<>();
			mDownloadList.add(item);
			UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mDownloadList);
			break;
		case 6: // share link
			Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
			// Online paths are the item's id followed by its path, offline paths are the path
			// alone; case 31 builds the same form.
			shareIntent.putExtra("mPPaths", (Global.isOnline ? item.getId() : "")+ item.getPath());
			getActivity().startActivity(shareIntent);
			break;
		case 10: // delete
			ArrayList<ItemFile> deleteList = new ArrayList<>();
			deleteList.add(item);
			UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), deleteList, onSwipeToRefresh);
			break;
		case 28: // play now
			ArrayList<ItemFile> playnowQueue = new ArrayList<>();
			playnowQueue.add(item);
			UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), playnowQueue);
			PlayEventLauncher(item);
			break;
		case 29: // play next
			ArrayList<ItemFile> playnextQueue = new ArrayList<>();
			playnextQueue.add(item);
			UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), playnextQueue);
			break;
		case 30: // add to queue
			ArrayList<ItemFile> addToQueue = new ArrayList<>();
			addToQueue.add(item);
			UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), addToQueue);
			break;
		case 31: // save to playlist
			// Kept in mCheckPaths until value 35 inserts it into Global.mTargetPlaylist; a
			// non-empty mCheckPaths makes the online branch of 35 skip collecting checked rows.
			mCheckPaths = (Global.isOnline ? item.getId() : "") + item.getPath();
			Intent addToPlaylistIntent = new Intent();
			addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
			addToPlaylistIntent.putExtra("size", 1);
			// The size extra holds how many items are being saved, here exactly one.
			getActivity().startActivityForResult(addToPlaylistIntent, 3006);
			break;
		case 36: // rating
			showRankingDialog(getActivity(), item);
			break;
		}
		// Runs after every case, so even a single-item action clears any checks left from an
		// earlier selection.
		setCheckMode(false);
		setSingleChoiceMode(false);
		mFileAdapter.resetCheckMode();
		mSwipeRefreshLayout.setEnabled(true);
	}

	@Override
	public void passDataToFragment(int value) {
		super.passDataToFragment(value);

		if (mCheckMode) {
			if (value == 7) {
				// check all
				setCheckAll(!mCheckAll);
				// Order matters: setCheckAll on the previous line flips the parent's mCheckAll
				// flag, and the adapter's setCheckAll then copies that flag onto every row.
				mFileAdapter.setCheckAll();
				return;
			} else if ((value != 35) && (value != 38)) {
				// reset state
				setCheckMode(false);
				setSingleChoiceMode(false);
				mFileAdapter.resetCheckMode();
				mSwipeRefreshLayout.setEnabled(true);
			}
		}

		mMenuActionType = value;
		setFooterActionBarType(value);
		
		switch (value) {
		// Actions that need a selection enter multi-check mode; pull-to-refresh is turned off so a
		// reload cannot replace the list while rows are being picked, and footerAction later runs
		// the action on the checked rows.
		case 1:
		case 6:
		case 10:
		case 28:
		case 29:
		case 30:
		case 31:
			// enter multi check mode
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
			// Clearing the list first lets getItemCount show the empty-list views while the reload
			// runs; offline, TaskRefresh puts the new list into this same adapter.
			if (mFileAdapter != null) {
				mFileAdapter.setList(null);
				mFileAdapter.notifyDataSetChanged();
			}
			if (Global.isOnline) {
				new TaskGetMostlyPlayList(CGIController.getInstance(getActivity()),
						CGIs.ENUM_ACT_TYPE.popular_played.name(), 4, null, 0, 300, mSort, mOrder, "", true)
						.execute();
			} else {
				onSwipeToRefresh.onRefresh();
			}
			break;
		case 35:
			// insert checked items into the target playlist
			int size = 1;
			if (Global.isOnline) {
				if (mCheckPaths.equalsIgnoreCase("")) {
					ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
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
							mCheckPaths += "///"+ mCheckList.get(i).getId() + mCheckList.get(i).getPath();
						}
					}
					size = mCheckList.size();
				}
				Global.mTargetPlaylist.setPPaths(mCheckPaths);
				mCheckPaths = "";
				new TaskInsertToPlaylist(CGIController.getInstance(getActivity()),
						getActivity(), Global.mTargetPlaylist, size).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// Offline, the new paths are appended to the playlist's existing ones with "_,_";
				// for example existing "p1" and mCheckPaths "p2_,_p3" become "p1_,_p2_,_p3", and
				// size is 2, the count of added paths only.
				String mPaths = Global.mTargetPlaylist.getPPaths();
				if (mPaths != null && mPaths.length() > 0) {
					mPaths += "_,_" + mCheckPaths;
				} else {
					mPaths = mCheckPaths;
				}
				size = mCheckPaths.split("_,_").length;
				mCheckPaths = "";
				Global.mTargetPlaylist.setPPaths(mPaths);
				new TaskSavePlaylistOffline(CGIController.getInstance(getActivity()),
						getActivity(), Global.mTargetPlaylist, size)
						.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
			// Leaves selection through the activity's back handling, as footerAction does after
			// its actions.
			if (mCheckMode) {
				getActivity().onBackPressed();
			}
			break;
		case 38:
			// Only redraws the rows and keeps check mode, as the guard above lets 38 through.
			if (mFileAdapter != null) {
				mFileAdapter.notifyDataSetChanged();
			}
			break;
		case 2011:
			// Looks the views up again and passes the current list to checkListValid.
			findViews(mFragmentView);
			if (mFileAdapter != null) {
				checkListValid(mFileAdapter.getList());
			}
			break;
		}
	}

	@Override
	protected void footerAction() {
		super.footerAction();
		MediaService mService = ((MainActivity) getActivity()).getMediaService();
		// mFileAdapter must already exist here; only the list it returns is checked for null.
		ArrayList<ItemFile> list = mFileAdapter.getList();
		ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
		int i;
		if (list != null) {
			// find all checked items
			for (i = 0; i < list.size(); i++) {
				if (list.get(i).isChecked()) {
					mCheckList.add(list.get(i));
				}
			}
			// run the selected action on the checked items
			if (mCheckList.size() != 0) {
				switch (mMenuActionType) {
				case 1:
					UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mCheckList);
					// reset state
					if (mCheckMode) {
						getActivity().onBackPressed();
					}
					break;
				case 6:
					String mPPaths = "";
					for (i = 0; i < mCheckList.size(); i++) {
						if (i == 0) {
							mPPaths = (Global.isOnline ? mCheckList.get(i).getId() : "") + mCheckList.get(i).getPath();
						} else {
							mPPaths += "///" + (Global.isOnline ? mCheckList.get(i).getId() : "") + mCheckList.get(i).getPath();
						}
					}
					Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
					shareIntent.putExtra("mPPaths", mPPaths);
					getActivity().startActivity(shareIntent);
					// reset state
					if (mCheckMode) {
						getActivity().onBackPressed();
					}
					break;
				case 10:
					UtilDelete.getInstance(getActivity()).deleteFile(
							getActivity(), mCheckList, onSwipeToRefresh);
					// reset state
					if (mCheckMode) {
						getActivity().onBackPressed();
					}
					break;
				case 28:
					UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mCheckList);
					// reset state
					if (mCheckMode) {
						getActivity().onBackPressed();
					}
					// The play event is sent for the first checked row, after the whole selection
					// has gone to playNow.
					PlayEventLauncher(mCheckList.get(0));
					break;
				case 29:
					UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mCheckList);
					// reset state
					if (mCheckMode) {
						getActivity().onBackPressed();
					}
					break;
				case 30:
					UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mCheckList);
					// reset state
					if (mCheckMode) {
						getActivity().onBackPressed();
					}
					break;
				case 31:
					if (!Global.isOnline) {
						// Offline paths are joined with "_,_", the separator value 35 splits on to
						// count them.
						for (i = 0; i < mCheckList.size(); i++) {
							if (i == 0) {
								mCheckPaths = mCheckList.get(i).getPath();
							} else {
								mCheckPaths += "_,_"	+ mCheckList.get(i).getPath();
							}
						}
					}
					Intent addToPlaylistIntent = new Intent();
					addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
					addToPlaylistIntent.putExtra("size", mCheckList.size());
					getActivity().startActivityForResult(addToPlaylistIntent, 3006);
					break;
				default:
					if (mCheckMode) {
						getActivity().onBackPressed();
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Online, the list is fetched again from the server; offline, TaskRefresh refills the existing
	 * adapter instead of building a new one.
	 */
	private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (Global.isOnline) {
				new TaskGetMostlyPlayList(CGIController.getInstance(getActivity()),
						CGIs.ENUM_ACT_TYPE.popular_played.name(), 4, null, 0, 300, mSort, mOrder, "", true)
						.execute();
			} else {
				new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	};

	private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {
		// Created with the fragment, so it is bound to the looper of the thread that constructs
		// the fragment, and the hide runnable runs there.
		Handler mHandler = new Handler();
		
		// Posted 2000 ms after the latest scroll event, so the fast scroller disappears once
		// scrolling has stopped for that long.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				mFastScroller.setVisibility(View.GONE);
			}
		};
		
		// show or hide fast scroller by scroll state
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: //0 
            	// When idle, the scroller is hidden at once only for an empty list; otherwise the
            	// delayed runnable hides it. Image loading paused during scrolling is resumed
            	// here.
            	if (recyclerView.getChildCount() == 0) {
            		mFastScroller.setVisibility(View.GONE);
                }
        		ImageLoader.getInstance().resume();
            	break;
            case RecyclerView.SCROLL_STATE_DRAGGING: // 1
            case RecyclerView.SCROLL_STATE_SETTLING: // 2
                // The scroller is shown only when the last visible row is cut off, meaning the
                // list is longer than the screen; for example rows 0 to 9 fully shown and row 10
                // partly shown give 9 against 10, so it appears. Image loading pauses while the
                // list moves.
                if ((((LinearLayoutManager) mLayoutManager).findLastCompletelyVisibleItemPosition()) != 
                    (((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition())){
                	mFastScroller.setVisibility(View.VISIBLE);
                } else {
                	mFastScroller.setVisibility(View.GONE);
                }
        		ImageLoader.getInstance().pause();
            	break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Stays 0 when the fast scroller has no progress calculator, which moves the handle to
            // the top.
            float scrollProgress = 0;
            ScrollProgressCalculator scrollProgressCalculator = mFastScroller.getScrollProgressCalculator();
            if (scrollProgressCalculator != null && recyclerView != null) {
            	scrollProgress = (float)scrollProgressCalculator.calculateScrollProgress(recyclerView);
            }
            // reset fast scroller hide handler
            mHandler.removeCallbacks(run);
            // Each scroll event cancels the pending hide and posts it again, so the hide runs 2000
            // ms after the last movement.
            mHandler.postDelayed(run, 2000);
            // scroll to new position
            mFastScroller.moveHandleToPosition(scrollProgress);
            // swipe to refresh setting
            if (mCheckMode) {
            	mSwipeRefreshLayout.setEnabled(false);
            } else {
            	// Outside check mode, pull-to-refresh is allowed only when row 0 is fully visible
            	// with its top at or above 0. If no row is fully visible the position is -1, the
            	// view lookup returns null and refresh is enabled. Example: row 3 as first full
            	// row disables it.
            	int mPosition = ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
            	View mTopView = ((LinearLayoutManager) mLayoutManager).findViewByPosition(mPosition);
            	if (mTopView == null) {
            		mSwipeRefreshLayout.setEnabled(true);
                    return;
                } else {
                    int mTop = mTopView.getTop();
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
	 * Holds the caller's list reference and reads each row's checked flag from its ItemFile, so
	 * selections survive redraws but not a list swap.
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

		/**
		 * Unchecks every checked row, then redraws everything; a null list does nothing.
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
		 * Copies the parent's mCheckAll flag onto every row, redraws, then updates the title's
		 * selected count.
		 */
		public void setCheckAll () {
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setChecked(mCheckAll);
				}
				notifyDataSetChanged();
				handleTitleSelectCount(list);
			}
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			public ImageView mImage, mCheckBox, mMenu;
			public EllipsizingTextView mTitle, mSubtitle;
			public RelativeLayout mContent;

			public ViewHolder(View view, int type) {
				super(view);
				// image
				mImage = (ImageView) view.findViewById(R.id.image_icon);
				// text
				mTitle = (EllipsizingTextView) view.findViewById(R.id.text_title);
				mSubtitle = (EllipsizingTextView) view.findViewById(R.id.text_subtitle);
				// checkbox
				mCheckBox = (ImageView) view.findViewById(R.id.image_icon_check_box);
				// layout 
				mContent = (RelativeLayout) view.findViewById(R.id.layout_content);
				// menu
				mMenu = (ImageView) view.findViewById(R.id.image_icon_overflow);
			}
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View viewItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_list, viewGroup, false);
			final ViewHolder vhFile = new ViewHolder(viewItem, viewType);
			// A long press triggers the overflow menu's click, so it opens the same menu; in check
			// mode that click does nothing, but the long press is still consumed by returning
			// true.
			vhFile.mContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View mView) {
					vhFile.mMenu.performClick();
					return true;
				}
			});
			vhFile.mMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View mView) {
					if (mCheckMode == false) {
						// The row index is read at click time from getLayoutPosition because
						// holders are reused for different rows.
						showLongPressMenuDialog(getActivity(),list.get(vhFile.getLayoutPosition()));
					}
				}
			});
			vhFile.mContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View mView) {
					// In single-choice mode every checked row is cleared before the tapped row is
					// toggled, so tapping the one checked row clears it and then checks it again;
					// tapping row 5 while row 2 is checked moves the check to row 5.
					int mPos = vhFile.getLayoutPosition();
					ItemFile item = list.get(mPos);
					if (mCheckMode) {
						// single or multi check mode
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
						// set select count to title
						handleTitleSelectCount(list);
					} else {
						MediaService mService = ((MainActivity) getActivity()).getMediaService();
						// The queue runs from the tapped row to the end, copied into a new list;
						// with 10 rows, tapping row 3 queues rows 3 to 9, seven songs.
						ArrayList<ItemFile> queue = new ArrayList<>(list.subList(mPos, list.size()));
						UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), queue);
						// launch play event
						if (!Global.isLocalPlay) {
							PlayEventLauncher(item);
						}
					}
				}
			});
			return vhFile;
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int position) {
			if (list != null) {
				ItemFile item = list.get(position);
				// Empty title, album and artist strings are replaced by placeholder strings, so
				// these getters must not return null.
				viewHolder.mTitle.setText(item.getTitle().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_TITLE) : item.getTitle());
				viewHolder.mSubtitle.setText((item.getAlbum().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ALBUM) : item.getAlbum()) + 
						"/" + (item.getArtist().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ARTIST) : item.getArtist()));
				// set multi select check box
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
				
				// get album art
				if (!Global.checkIsOnline()) {
					UtilGetAlbumArt.getInstance(getActivity()).getCover(
							viewHolder.mImage, String.valueOf(position), item, getPhotoLayoutWidth());
				} else {
					getAlbumArt(viewHolder.mImage, item);
				}
			}
		}
		
		@Override
		public int getItemCount() {
			// Also shows or hides the empty-list text and icon, so their visibility follows the
			// list whenever RecyclerView asks for the count.
			int itemCount = 0;
			if((list == null) || (list.size() == 0)) {
				mNoSongs.setVisibility(View.VISIBLE);
				mNoSongsIcon.setVisibility(View.VISIBLE);
			} else {
				mNoSongs.setVisibility(View.GONE);
				mNoSongsIcon.setVisibility(View.GONE);
				itemCount = list.size();
			}
			return itemCount;
		}

		/**
		 * An empty artwork value gets the placeholder image; otherwise the value is URL-encoded as
		 * UTF-8 and requested with the session id from User.sid. Every Java platform supports
		 * UTF-8, so the catch is not reached in practice.
		 */
		private void getAlbumArt(ImageView imgV, ItemFile item) {
			try {
				if (item.getArtwork().equalsIgnoreCase("")) {
					imgV.setImageResource(R.drawable.status_unknown_press);
				} else {
					String mArtwork = URLEncoder.encode(item.getArtwork(), "UTF-8");
					String uriAPI = 
							WebServer.getIpUrl() + 
							"/apps/soundsgood/mediasender.cgi?act=get_artwork&sid=" + 
							User.sid + "&file=" + mArtwork;
					mImageLoader.displayImage(uriAPI, imgV, mDisplayImageOptions, mAnimateFirstDisplayListener);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	// for controller update
	@Override
	public void mMPCommunicator(int sort) {
		// Controller events reuse the same handling as menu codes and chosen items.
		passDataToFragment(sort);
	}

	@Override
	public void mMPCommunicator(ItemFile item) {
		passDataToFragment(item);
	}

	private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {
		/**
		 * Filled on the background thread and read in onPostExecute; mLoaded tells onPostExecute
		 * whether a new list exists to swap in.
		 */
		private ArrayList<ItemFile> mRefreshList;
		private boolean mLoaded = false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Posted to the view's queue rather than set directly, so the spinner change runs on
			// the view's thread after any pending layout.
			mSwipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mSwipeRefreshLayout.setRefreshing(true);
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (mFileAdapter != null) {
				// The list is loaded off the main thread, then swapped and redrawn in
				// onPostExecute. With no adapter yet, nothing is loaded.
				mRefreshList = Tools.getInstance(getActivity()).getMostlyPlay();
				mLoaded = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mFileAdapter != null) {
				if (mLoaded) {
					mFileAdapter.setList(mRefreshList);
				}
				// Redraws even when nothing was loaded, so a cleared list still shows the
				// empty-list views.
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

	// for get mostly play list on phone
	private class TaskGetMostly extends TaskInterface {
		/**
		 * Replaced in doInBackground by the local most-played list, which onPostExecute passes to
		 * postList.
		 */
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
		protected String doInBackground(Void... params) {
			mList = Tools.getInstance(getActivity()).getMostlyPlay();
			try {
				// Adds a fixed 300 ms delay after loading, so the spinner stays up at least that
				// long.
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The parent's result becomes the string passed to onPostExecute.
			return super.doInBackground(params);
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
			// Builds a fresh adapter on every offline load, unlike TaskRefresh, which reuses the
			// current one.
			postList(mList);
		}
	}
	
	// for get mostly play list
	private class TaskGetMostlyPlayList extends CGIController.TaskGetMediaList {
		/**
		 * TaskGetMediaList is an inner class of CGIController, so the constructor must call its
		 * parent through a CGIController instance with the qualified super call.
		 */
		public TaskGetMostlyPlayList(CGIController cgiController,
				String mActType, int mValueType, String mValue, int mStart,
				int mLimit, String mSort, String mOrder, String mKeyword,
				boolean mSkipVirtualItem) {
			cgiController.super(mActType, mValueType, mValue, mStart, mLimit,
					mSort, mOrder, mKeyword, mSkipVirtualItem);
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
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mSwipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			});
			// mList is the field filled by the parent task; a new adapter is built when none
			// exists or none is attached, otherwise the list is swapped into the current adapter
			// and redrawn.
			if ((mFileAdapter == null) || (mRecyclerView.getAdapter() == null)) {
				postList(mList);			
			} else {
				mFileAdapter.setList(mList);
				mFileAdapter.notifyDataSetChanged();
			}
		}
	}
}
