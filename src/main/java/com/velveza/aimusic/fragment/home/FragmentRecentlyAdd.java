/*
 * Shows the recently added media items in a RecyclerView with pull-to-refresh, a fast scroller and
 * single-item or multi-select actions. When Global.isOnline is set the list comes from a server
 * request (TaskGetRecentlyAddList); otherwise background tasks read it through Tools. The first
 * load builds the adapter in postList, and later reloads swap the list inside the existing
 * adapter. MainActivity sends action codes and single items through the RACommunicator callbacks
 * into the two passDataToFragment overloads: an action code is stored in mMenuActionType and may
 * turn on check mode, and footerAction or passDataToFragment(ItemFile) later applies it. Checked
 * state is kept on the ItemFile objects themselves, so the adapter, the footer and the
 * playlist-saving code all read the same flags.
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

public class FragmentRecentlyAdd extends FragmentRoot implements
		BaseActivity.RACommunicator {
	/**
	 * Static, so findViews overwrites it each time a view is created, and code reaching it through
	 * the class sees the most recent instance's list.
	 */
	public static RecyclerView mRecyclerView;
	private RecyclerView.LayoutManager mLayoutManager;
	private FileAdapter mFileAdapter;
	// UI
	private View mFragmentView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private LinearLayout mTopIndicator;

	// File browser utilities
	private AsyncImageFileLoader mAsyncImageFileLoader;
	/**
	 * Used with mDisplayImageOptions only by getAlbumArt, for artwork fetched from the server.
	 */
	private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;
	private DisplayImageOptions mDisplayImageOptions;
	private Bitmap cachedBitmap;

	/* --- Fragment life cycle ---- */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the view and looks up its children; listeners, adapter and data are set in
		// onActivityCreated, once getActivity() can be used.
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.layout_fragment, container,
				false);
		findViews(mFragmentView);
		return mFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: init builds the image options and registers with MainActivity, setViews
		// needs the views found in onCreateView, and setListView starts a load whose callbacks
		// drive the swipe layout configured just before.
		init();
		setViews();
		setListView();
	}

	@Override
	protected void init() {
		super.init();
		mAsyncImageFileLoader = new AsyncImageFileLoader(getActivity());

		// The target size is getPhotoLayoutWidth() in both dimensions, so artwork is requested as
		// a square.
		mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(),
				getPhotoLayoutWidth(), true, true,
				R.drawable.status_unknown_press,
				R.drawable.status_unknown_press, R.drawable.status_loading);
		mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();

		// register to receive mRACommunicator calls from the activity
		((MainActivity) getActivity()).mRACommunicator = FragmentRecentlyAdd.this;
	}

	/**
	 * Also called again for action 2011, which rebinds every view field, including the inherited
	 * footer, fast scroller and empty-state fields, to the current mFragmentView.
	 */
	private void findViews(View mParentView) {
		// UI
		mTopIndicator = (LinearLayout) mParentView.findViewById(R.id.indicator);
		mSwipeRefreshLayout = (SwipeRefreshLayout) mParentView
				.findViewById(R.id.main_list);
		// Assigns the static field.
		mRecyclerView = (RecyclerView) mParentView
				.findViewById(R.id.recycler_view);

		// the footer
		mFooterActionText = (TextView) mParentView
				.findViewById(R.id.footer_action_text);
		mFooterActionContent = (RelativeLayout) mParentView
				.findViewById(R.id.footer_action_executor);
		mFooterActionIcon = (ImageView) mParentView
				.findViewById(R.id.footer_action_image_icon);

		// Find scroller
		mFastScroller = (CustomRecyclerViewFastScroller) mParentView
				.findViewById(R.id.recycler_view_fast_scroller);

		// No songs
		mNoSongs = (TextView) mParentView.findViewById(R.id.text_no_songs);
		mNoSongsIcon = (ImageView) mParentView.findViewById(R.id.image_no_songs);
	}

	/**
	 * Requires findViews to have run, because every field it touches is set there.
	 */
	private void setViews() {
		setRecyclerViewManager();
		mTopIndicator.setBackgroundColor(getResources().getColor(
				android.R.color.holo_red_light));
		// configure pull-to-refresh
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_red_light, android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		// The same listener is called directly for action 18 and handed to UtilDelete.
		// Pull-to-refresh, manual refresh and refresh after delete therefore share one reload
		// path.
		mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);

		// configure footer bottom action executor
		mFooterActionContent.setOnClickListener(mOnClickListener);
	}

	private void setRecyclerViewManager() {
		mLayoutManager = new LinearLayoutManager(getActivity());
		// Adapter changes do not change the RecyclerView's own size, so it does not have to
		// re-measure itself when items change.
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(mLayoutManager);
	}

	/**
	 * The online request uses the recently act type with value type 4, no value, start 0, limit
	 * 300, the inherited mSort and mOrder, an empty keyword, and virtual items skipped. The same
	 * arguments are repeated in action 33 and onSwipeToRefresh.
	 */
	private void setListView() {
		if (Global.isOnline) {
			// Online
			new TaskGetRecentlyAddList(
					CGIController.getInstance(getActivity()),
					CGIs.ENUM_ACT_TYPE.recently.name(), 4, null, 0,
					300, mSort, mOrder, "", true)
					.execute();
		} else {
			// Offline
			new TaskGetRecentlyAdd()
					.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}

	}

	/**
	 * Builds a new adapter and hooks up the fast scroller and scroll listener.
	 * TaskGetRecentlyAddList and TaskRefresh instead reuse an existing adapter through setList,
	 * which leaves these hooks as they are.
	 */
	private void postList(ArrayList<ItemFile> mList) {
		mFileAdapter = new FileAdapter(mList);
		mRecyclerView.setAdapter(mFileAdapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// Set scroller
		mFastScroller.setRecyclerView(mRecyclerView);
		mRecyclerView.addOnScrollListener(onListScroll);
	}

	/**************************************************************************
	 * From Fragment and Activity communication
	 *************************************************************************/
	@Override
	public void passDataToFragment(ItemFile file) {
		// Handles one item chosen from the long-press menu, using the action stored in
		// mMenuActionType by an earlier passDataToFragment(int).
		super.passDataToFragment(file);
		MediaService mService = ((MainActivity) getActivity())
				.getMediaService();
		switch (mMenuActionType) {
		case 31:
			// Stored so that action 35, sent after SaveToPlaylist returns, uses this single entry
			// instead of collecting checked items. Online the entry is the item id followed by the
			// path; offline it is the path alone.
			mCheckPaths = (Global.isOnline ? file.getId() : "") + file.getPath();
			Intent addToPlaylistIntent = new Intent();
			addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
			// The size extra is 1 here, while footerAction passes the count of checked items.
			addToPlaylistIntent.putExtra("size", 1);
			getActivity().startActivityForResult(addToPlaylistIntent,
					3006);
			break;
		case 28:
			ArrayList<ItemFile> playnowQueue = new ArrayList<ItemFile>();
			playnowQueue.add(file);
			UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(
					getActivity(), playnowQueue);
			// Play now also fires PlayEventLauncher for the item, unlike play next and add to
			// queue.
			PlayEventLauncher(file);
			break;
		case 29:
			ArrayList<ItemFile> playnextQueue = new ArrayList<ItemFile>();
			playnextQueue.add(file);
			UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(
					getActivity(), playnextQueue);
			break;
		case 30:
			ArrayList<ItemFile> addToQueue = new ArrayList<ItemFile>();
			addToQueue.add(file);
			UtilPlayQueueControl.getInstance(getActivity(), mService)
					.addToQueue(getActivity(), addToQueue);
			break;
		case 1:
			ArrayList<ItemFile> mDownloadList = new ArrayList<ItemFile>();
			mDownloadList.add(file);
			UtilDownload.getInstance(getActivity()).initialDownload(
					getActivity(), mDownloadList);
			break;
		case 6:
			Intent shareIntent = new Intent(getActivity(),
					CreateSharelink.class);
			shareIntent.putExtra("mPPaths",
					(Global.isOnline ? file.getId() : "") + file.getPath());
			getActivity().startActivity(shareIntent);
			break;
		case 10:
			ArrayList<ItemFile> deleteList = new ArrayList<ItemFile>();
			deleteList.add(file);
			// Passing onSwipeToRefresh lets the delete utility reload the list afterwards through
			// the normal refresh path.
			UtilDelete.getInstance(getActivity()).deleteFile(getActivity(),
					deleteList, onSwipeToRefresh);
			break;
		case 36:
			showRankingDialog(getActivity(), file);
			break;
		default:
			break;
		}
		// After supplying an event, uncheck mode.
		setCheckMode(false);
		setSingleChoiceMode(false);
		mFileAdapter.resetCheckMode();
		mSwipeRefreshLayout.setEnabled(true);
	}

	@Override
	public void passDataToFragment(int mAction) {
		// In check mode, action 7 only flips select-all and returns, so mMenuActionType keeps its
		// earlier value. Actions 35 and 38 keep check mode on, because 35 reads the checked flags
		// and 38 only redraws. Any other action leaves check mode first.
		super.passDataToFragment(mAction);
		if (mCheckMode) {
			if (mAction == 7) {
				// Check all mode
				setCheckAll(!mCheckAll);
				// setCheckAll copies mCheckAll into every item, so mCheckAll must be toggled
				// before this call.
				mFileAdapter.setCheckAll();
				return;
			} else if (mAction != 35
					&& mAction != 38) {
				// Uncheck mode
				setCheckMode(false);
				setSingleChoiceMode(false);
				mFileAdapter.resetCheckMode();
				mSwipeRefreshLayout.setEnabled(true);
			}
		}
		// Stored for footerAction and passDataToFragment(ItemFile), which run later and act on it.
		mMenuActionType = mAction;
		setFooterActionBarType(mAction);
		switch (mAction) {
		case 1:
		case 6:
		case 10:
		case 28:
		case 29:
		case 30:
		case 31:
			// Enter check mode for multiple selection
			setCheckMode(true);
			setSingleChoiceMode(false);
			if (mFileAdapter != null)
				mFileAdapter.notifyDataSetChanged();
			mSwipeRefreshLayout.setEnabled(false);
			break;
		case 18:
			// Reloads through the same listener as the swipe gesture.
			onSwipeToRefresh.onRefresh();
			break;
		case 33:
			if (mFileAdapter != null) {
				// A null list makes getItemCount show the empty-state views until the reload
				// finishes.
				mFileAdapter.setList(null);
				mFileAdapter.notifyDataSetChanged();
			}
			if (Global.isOnline)
				new TaskGetRecentlyAddList(
						CGIController.getInstance(getActivity()),
						CGIs.ENUM_ACT_TYPE.recently.name(), 4, null, 0,
						300, mSort, mOrder, "", true)
						.execute();
			else
				onSwipeToRefresh.onRefresh();
			break;
		case 38:
			if (mFileAdapter != null) {
				mFileAdapter.notifyDataSetChanged();
			}
			break;
		case 35:
			// Start playlist saving process
			int mSize = 1;
			// mCheckPaths empty means no single item was chosen, so the ids and paths of the
			// checked items are joined with "///". For example, ids 7 and 8 with paths /a and /b
			// give "7/a///8/b" and mSize 2. A non-empty mCheckPaths is used as is, with mSize 1.
			if (Global.isOnline) {
				if (mCheckPaths.equalsIgnoreCase("")) {
					ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
					ArrayList<ItemFile> list = mFileAdapter.getList();
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).isChecked())
							mCheckList.add(list.get(i));
					}
					for (int j = 0; j < mCheckList.size(); j++) {
						if (j == 0) {
							mCheckPaths = mCheckList.get(j).getId()
									+ mCheckList.get(j).getPath();
						} else {
							mCheckPaths = mCheckPaths
									+ "///"
									+ mCheckList.get(j).getId()
									+ mCheckList.get(j).getPath();
						}
					}
					mSize = mCheckList.size();
				}
				Global.mTargetPlaylist.setPPaths(mCheckPaths);
				// Cleared right after use, because the emptiness test above decides the source of
				// the next save.
				mCheckPaths = "";
				new TaskInsertToPlaylist(CGIController.getInstance(getActivity()),
						getActivity(), Global.mTargetPlaylist, mSize)
						.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				// Offline, the new entries are appended to the playlist's existing paths with
				// "_,_". For example, existing "/x" plus mCheckPaths "/a_,_/b" gives
				// "/x_,_/a_,_/b", and mSize counts only the new entries, here 2.
				String mPaths = Global.mTargetPlaylist.getPPaths();
				if (mPaths != null && mPaths.length() > 0)
					mPaths = mPaths + "_,_" + mCheckPaths;
				else
					mPaths = mCheckPaths;
				mSize = mCheckPaths.split("_,_").length;
				mCheckPaths = "";
				Global.mTargetPlaylist.setPPaths(mPaths);
				new TaskSavePlaylistOffline(
						CGIController.getInstance(getActivity()), getActivity(),
						Global.mTargetPlaylist, mSize)
						.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
			// Check mode was kept on through this action so the checked flags could be read; it is
			// left now by pressing back.
			if (mCheckMode)
				getActivity().onBackPressed();
			break;
		case 2011:
			// Rebinds the view fields to mFragmentView and passes the current list, which may be
			// null, to checkListValid when an adapter exists.
			findViews(mFragmentView);
			if (mFileAdapter != null)
				checkListValid(mFileAdapter.getList());
			break;
		default:
			break;
		}
	}

	/**************************************************************************
	 * footer call back
	 *************************************************************************/
	@Override
	protected void footerAction() {
		// Applies mMenuActionType to every checked item. It does nothing when the list is null or
		// nothing is checked.
		super.footerAction();
		MediaService mService = ((MainActivity) getActivity())
				.getMediaService();
		ArrayList<ItemFile> list = mFileAdapter.getList();
		ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
		if (list != null) {
			// list size >= 0
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isChecked())
					mCheckList.add(list.get(i));
			}
			if (mCheckList.size() == 0)
				return;
			switch (mMenuActionType) {
			case 31:
				// Offline only, the checked paths are joined with "_,_" for action 35's offline
				// branch. Online, mCheckPaths is left untouched, so action 35 collects the checked
				// items itself when it is empty.
				if (!Global.isOnline) {
					for (int j = 0; j < mCheckList.size(); j++) {
						if (j == 0) {
							mCheckPaths = mCheckList.get(j).getPath();
						} else {
							mCheckPaths = mCheckPaths
									+ "_,_"
									+ mCheckList.get(j).getPath();
						}
					}
				}
				// Unlike the other cases, this one does not press back; check mode must stay on
				// until action 35 has read the checked flags.
				Intent addToPlaylistIntent = new Intent();
				addToPlaylistIntent
						.setClass(getActivity(), SaveToPlaylist.class);
				addToPlaylistIntent.putExtra("size",
						mCheckList.size());
				getActivity().startActivityForResult(addToPlaylistIntent,
						3006);
				break;
			case 28:
				UtilPlayQueueControl.getInstance(getActivity(), mService)
						.playNow(getActivity(), mCheckList);
				if (mCheckMode)
					getActivity().onBackPressed();
				// The play event is fired for the first checked item only, after check mode is
				// left.
				PlayEventLauncher(mCheckList.get(0));
				break;
			case 29:
				UtilPlayQueueControl.getInstance(getActivity(), mService)
						.playNext(getActivity(), mCheckList);
				if (mCheckMode)
					getActivity().onBackPressed();
				break;
			case 30:
				UtilPlayQueueControl.getInstance(getActivity(), mService)
						.addToQueue(getActivity(), mCheckList);
				if (mCheckMode)
					getActivity().onBackPressed();
				break;
			case 1:
				UtilDownload.getInstance(getActivity()).initialDownload(
						getActivity(), mCheckList);
				if (mCheckMode)
					getActivity().onBackPressed();
				break;
			case 6:
				String mPPaths = "";
				for (int j = 0; j < mCheckList.size(); j++) {
					if (j == 0) {
						// Each entry is the item id (online only) followed by the path, joined
						// by "///". For example, offline "/a" and "/b" give "/a////b".
						mPPaths = (Global.isOnline ? mCheckList.get(j).getId() : "")
								+ mCheckList.get(j).getPath();
					} else {
						mPPaths = mPPaths + "///"
								+ (Global.isOnline ? mCheckList.get(j).getId() : "")
								+ mCheckList.get(j).getPath();
					}
				}
				Intent shareIntent = new Intent(getActivity(),
						CreateSharelink.class);
				shareIntent.putExtra("mPPaths", mPPaths);
				getActivity().startActivity(shareIntent);
				if (mCheckMode)
					getActivity().onBackPressed();
				break;
			case 10:
				UtilDelete.getInstance(getActivity()).deleteFile(getActivity(),
						mCheckList, onSwipeToRefresh);
				if (mCheckMode)
					getActivity().onBackPressed();
				break;
			// Any other action just leaves check mode.
			default:
				if (mCheckMode)
					getActivity().onBackPressed();
				break;
			}
		} // list ! null
	}

	/**************************************************************************
	 * File adapter
	 *************************************************************************/
	public class FileAdapter extends
			RecyclerView.Adapter<FileAdapter.ViewHolder> {
		/**
		 * The list may be null after action 33 or a failed load; onBindViewHolder, getItemCount
		 * and resetCheckMode allow for this. The ItemFile objects in it also carry the check
		 * flags.
		 */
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
		 * Flips only the items that are checked, so every item ends up unchecked; then redraws all
		 * rows.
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
		 * Sets every item to the current mCheckAll, then updates the selection count shown in the
		 * title.
		 */
		public void setCheckAll() {
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setChecked(mCheckAll);
				}
				notifyDataSetChanged();
				// Also handle top overlap title select count
				handleTitleSelectCount(list);
			}
		}

		// ***********************Start of ViewHolder ********************** */
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ImageView mImage;
			public EllipsizingTextView mTitle;
			public EllipsizingTextView mSubtitle;
			public ImageView mCheckBox;
			public RelativeLayout mContent;
			public ImageView mMenu;

			public ViewHolder(View v, int viewType) {
				super(v);
				mImage = (ImageView) v.findViewById(R.id.image_icon);
				mTitle = (EllipsizingTextView) v.findViewById(R.id.text_title);
				mSubtitle = (EllipsizingTextView) v
						.findViewById(R.id.text_subtitle);
				mCheckBox = (ImageView) v
						.findViewById(R.id.image_icon_check_box);
				mContent = (RelativeLayout) v.findViewById(R.id.layout_content);
				mMenu = (ImageView) v.findViewById(R.id.image_icon_overflow);
			}
		}
		// ***********************End of ViewHolder ********************** */

		// Create new views (invoked by the layout manager)
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_file_list, parent, false);
			// Listeners are attached once per holder and read getLayoutPosition at click time, so
			// a recycled holder acts on the item it currently shows.
			final ViewHolder vhFile = new ViewHolder(v, viewType);
			vhFile.mContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// A long press on the row runs the overflow icon's click, so it opens the same
					// menu and likewise does nothing in check mode.
					vhFile.mMenu.performClick();
					return true;
				}
			});
			vhFile.mMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!mCheckMode) {
						// When checkMode on, disable menu open
						showLongPressMenuDialog(getActivity(),
								list.get(vhFile.getLayoutPosition()));
					}
				}
			});
			vhFile.mContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// get the position
					int mPos = vhFile.getLayoutPosition();
					// In multi-select mode a tap toggles the item. In single-choice mode every
					// checked item is cleared and redrawn first. Because of that order, tapping
					// the item that is already checked clears it in the loop and then checks it
					// again, so it stays checked; tapping another item moves the check to it.
					ItemFile item = list.get(mPos);
					if (mCheckMode) {
						if (!mSingleChoiceMode) {
							item.setChecked(!item.isChecked());
						} else {
							// Single choice mode
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).isChecked()) {
									list.get(i).setChecked(
											!list.get(i).isChecked());
									notifyItemChanged(i);
								}
							}
							item.setChecked(item.isChecked() ? false : true);
						}
						notifyItemChanged(mPos);
						// Also handle top overlap title select count
						handleTitleSelectCount(list);
					} else {
						// click list item to play
						MediaService mService = ((MainActivity) getActivity())
								.getMediaService();
						// The queue runs from the tapped item to the end of the list. For example,
						// tapping the third of five items queues items three to five. Wrapping
						// subList in a new ArrayList gives a separate list rather than a view of
						// the adapter's list.
						ArrayList<ItemFile> queue = new ArrayList<ItemFile>(
								list.subList(mPos, list.size()));
						// click to play right away
						UtilPlayQueueControl.getInstance(getActivity(),
								mService).playNow(getActivity(), queue);
						// The play event is fired only when Global.isLocalPlay is false.
						if(!Global.isLocalPlay){
							PlayEventLauncher(item);
						}
					}
				}
			});

			return vhFile;
		}

		// Replace the contents of a view (invoked by the layout manager)
		@Override
		public void onBindViewHolder(ViewHolder viewHolder, final int position) {
			// - get element from your dataset at this position
			// - replace the contents of the view with that element
			if (list == null)
				return;
			// Empty title, album or artist fall back to the UNKNOWN strings. For example, an empty
			// album with artist "X" shows the UNKNOWN_ALBUM text followed by "/X".
			final ItemFile item = list.get(position);

			// Set title
			viewHolder.mTitle
					.setText(item.getTitle().equalsIgnoreCase("") ? getActivity()
							.getString(R.string.UNKNOWN_TITLE) : item.getTitle());
			// Set subtitle - Album / Artist
			viewHolder.mSubtitle.setText((item.getAlbum().equalsIgnoreCase("") ? getActivity()
					.getString(R.string.UNKNOWN_ALBUM) : item.getAlbum())
					+ "/"
					+ (item.getArtist().equalsIgnoreCase("") ? getActivity()
							.getString(R.string.UNKNOWN_ARTIST) : item
							.getArtist()));

			/* check mode */
			if (mCheckMode) {
				// In check mode each row shows its checkbox image in place of the overflow menu,
				// and the image follows the item's own isChecked flag.
				viewHolder.mCheckBox.setVisibility(View.VISIBLE);
				viewHolder.mMenu.setVisibility(View.GONE);
				if (item.isChecked())
					viewHolder.mCheckBox
							.setImageResource(R.drawable.ic_file_checked);
				else
					viewHolder.mCheckBox
							.setImageResource(R.drawable.ic_file_unchecked);
			} else {
				viewHolder.mCheckBox.setVisibility(View.GONE);
				viewHolder.mMenu.setVisibility(View.VISIBLE);
			}

			/* Artwork */
			if (!Global.checkIsOnline()) {
				// Artwork source is chosen by Global.checkIsOnline(): offline it comes from
				// UtilGetAlbumArt with the position string as a key, online from the server
				// through getAlbumArt.
				UtilGetAlbumArt.getInstance(getActivity()).getCover(
						viewHolder.mImage, String.valueOf(position), item,
						getPhotoLayoutWidth());
			} else {
				getAlbumArt(viewHolder.mImage, item);
			}
		}

		// Return the size of your dataset (invoked by the layout manager)
		@Override
		public int getItemCount() {
			// Has a side effect: each time the RecyclerView asks for the count, the empty-state
			// text and icon are shown for a null or empty list and hidden otherwise.
			if (list != null && list.size() != 0) {
				mNoSongs.setVisibility(View.GONE);
				mNoSongsIcon.setVisibility(View.GONE);
				return list.size();
			} else {
				mNoSongs.setVisibility(View.VISIBLE);
				mNoSongsIcon.setVisibility(View.VISIBLE);
				return 0;
			}
		}

		/**
		 * An empty artwork value shows the placeholder. Otherwise the value is URL-encoded into
		 * the server's get_artwork request, together with User.sid, and loaded asynchronously by
		 * the image loader with the options built in init. The catch covers a checked exception
		 * that cannot occur for UTF-8, which every Java platform must support.
		 */
		private void getAlbumArt(ImageView image, ItemFile file) {
			try {
				String uriAPI = "";
				if (file.getArtwork().equalsIgnoreCase("")) {
					image.setImageResource(R.drawable.status_unknown_press);
				} else {
					String mArtwork = URLEncoder.encode(file.getArtwork(),
							"UTF-8");
					uriAPI = WebServer.getIpUrl()
							+ "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid="
							+ User.sid
							+ "&file=" + mArtwork;
					mImageLoader.displayImage(uriAPI, image,
							mDisplayImageOptions, mAnimateFirstDisplayListener);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}
	/**************************************************************************
	 * UI updating listener
	 *************************************************************************/
	/*
	 * refresh listener
	 */
	private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
		// Online it repeats setListView's request. Offline it uses TaskRefresh, which fills the
		// existing adapter instead of building a new one.
		public void onRefresh() {
			if (Global.isOnline) {
				// Online
				new TaskGetRecentlyAddList(CGIController.getInstance(getActivity()),
						CGIs.ENUM_ACT_TYPE.recently.name(), 4, null, 0,
						300, mSort, mOrder, "", true)
						.execute();
			} else {
				// Offline
				new TaskRefresh().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	};

	/*
	 * recycler view (list) scroll listener
	 */
	private RecyclerView.OnScrollListener onListScroll = new RecyclerView.OnScrollListener() {

		// Handler() binds to the Looper of the thread that creates this listener; it is used to
		// hide the fast scroller after a delay.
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
				// Stop scrolling
				if(recyclerView.getChildCount() == 0){
					mFastScroller.setVisibility(View.GONE);
				}
				ImageLoader.getInstance().resume();
				break;
			case RecyclerView.SCROLL_STATE_DRAGGING:
			case RecyclerView.SCROLL_STATE_SETTLING:
				// While the list moves, the scroller is hidden when the bottom-most visible row is
				// fully shown and shown otherwise, and image loading is paused.
				if(((LinearLayoutManager)mLayoutManager).findLastCompletelyVisibleItemPosition() == ((LinearLayoutManager)mLayoutManager).findLastVisibleItemPosition()){
					mFastScroller.setVisibility(View.GONE);
				}else{
					// Scrolling
					mFastScroller.setVisibility(View.VISIBLE);
				}
				ImageLoader.getInstance().pause();
				break;
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Progress stays 0 when the scroller has no calculator.
			float scrollProgress = 0f;
			ScrollProgressCalculator scrollProgressCalculator = mFastScroller
					.getScrollProgressCalculator();

			if (scrollProgressCalculator != null && recyclerView != null) {
				scrollProgress = scrollProgressCalculator
						.calculateScrollProgress(recyclerView);
			}
			// Each scroll event cancels the pending hide and schedules a new one, so the scroller
			// disappears 2000 ms after the last scroll.
			mHandler.removeCallbacks(run);
			mHandler.postDelayed(run, 2000);
			mFastScroller.moveHandleToPosition(scrollProgress);

			if (mCheckMode) {
				mSwipeRefreshLayout.setEnabled(false);
			} else {
				// Pull-to-refresh is enabled only when item 0 is the first fully visible row and
				// its top is at or above 0, or when no row is fully visible. For example, with
				// item 3 first fully visible, refresh is disabled.
				int mPosition = ((LinearLayoutManager) mLayoutManager)
						.findFirstCompletelyVisibleItemPosition();
				View mTopView = ((LinearLayoutManager) mLayoutManager)
						.findViewByPosition(mPosition);
				if (mTopView == null) {
					mSwipeRefreshLayout.setEnabled(true);
				} else {
					int mTop = mTopView.getTop();
					if (mPosition == 0 && mTop <= 0) {
						mSwipeRefreshLayout.setEnabled(true);
					} else {
						mSwipeRefreshLayout.setEnabled(false);
					}
				}
			}
		}
	};

	/**************************************************************************
	 * Communicate with activity
	 *************************************************************************/
	@Override
	public void mRACommunicator(int mAction) {
		// Action codes from MainActivity arrive here because init registered this fragment as its
		// mRACommunicator.
		passDataToFragment(mAction);
	}

	@Override
	public void mRACommunicator(ItemFile file) {
		passDataToFragment(file);
	}

	/**************************************************************************
	 * Task block
	 *************************************************************************/
	/* Get recently add list offline */
	private class TaskGetRecentlyAdd extends TaskInterface {
		/**
		 * Offline first load: doInBackground reads the recently added list off the main thread,
		 * and onPostExecute always builds a new adapter with it through postList.
		 */
		ArrayList<ItemFile> mList = new ArrayList<ItemFile>();

		@Override
		protected String doInBackground(Void... params) {
			mList = Tools.getInstance(getActivity()).getRecentlyAdd();
			try {
				Thread.sleep(300L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return super.doInBackground(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// setRefreshing is queued on the layout's message queue rather than called directly,
			// so it runs on the main thread after pending work on that view.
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
			// Stop refresh animation
			mSwipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			});
			postList(mList);
		}
	}

	/* Refresh UI */
	private class TaskRefresh extends AbstractAsyncTask<Void, Void, Void> {
		/**
		 * mList stays null when no adapter exists; onPostExecute makes the same check, so the list
		 * is replaced only on an existing adapter.
		 */
		ArrayList<ItemFile> mList;

		@Override
		protected Void doInBackground(Void... params) {
			// Set up list data source
			if (mFileAdapter != null)
				mList = Tools.getInstance(getActivity()).getRecentlyAdd();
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

	/* Get recently add list online */
	private class TaskGetRecentlyAddList extends CGIController.TaskGetMediaList {

		/**
		 * Runs the server's media-list request; mList, read in onPostExecute, is filled by the
		 * parent task.
		 */
		public TaskGetRecentlyAddList(CGIController mCGIController,
				String mActType, int mValueType, String mValue, int mStart,
				int mLimit, String mSort, String mOrder, String mKeyword,
				boolean mSkipVirtualItem) {
			// The qualified super call binds this task to the given CGIController instance, which
			// is required to extend CGIController's inner class TaskGetMediaList.
			mCGIController.super(mActType, mValueType, mValue, mStart, mLimit,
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
			// Stop refresh animation
			mSwipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			});

			// With an adapter already attached, only the list is swapped. Otherwise this is the
			// first load, and postList builds the adapter and hooks up the scroller.
			if (mFileAdapter != null && mRecyclerView.getAdapter() != null) {
				mFileAdapter.setList(mList);
				mFileAdapter.notifyDataSetChanged();
			} else {
				postList(mList);
			}

		}
	}

}
