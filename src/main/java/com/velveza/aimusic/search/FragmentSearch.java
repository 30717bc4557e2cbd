/*
 * Shows the results of a keyword search as a list with pinned section headers. Each row's value
 * type decides how it is drawn and what a tap does. The keyword comes from the fragment arguments
 * in init. TaskGetSearchList fetches results when the view is created, on swipe refresh, and on
 * hub action 33, and its onPostExecute hands the list to postList, which installs a new
 * FileAdapter. Action codes arrive through mMainCommunicator. passDataToFragment(int) stores the
 * code in mMenuActionType, and passDataToFragment(ItemFile) later applies that stored code to one
 * item. Artists and albums are first expanded into songs by TaskGetAlbumSongList when online or
 * TaskGetLocalTypedSongList when offline. Paths picked for a playlist wait in mCheckPaths until
 * hub action 35 writes them to Global.mTargetPlaylist.
 */
package com.velveza.aimusic.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.SaveToPlaylist;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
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

import org.json.JSONArray;
import org.json.JSONException;

public class FragmentSearch extends FragmentRoot implements BaseActivity.MainCommunicator {
	/**
	 * This class only ever sets this to true, just before it navigates from a result into an
	 * artist, album, genre or all-songs screen.
	 */
	public static boolean goNested = false;

	Context context;
	private View mFragmentView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private PinnedSectionListView mListView;
	private FileAdapter mFileAdapter;
	private MediaService mService;
	private DisplayImageOptions mDisplayImageOptions;
	private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener;

	public FragmentSearch() {
		context = getActivity();
	}

	public FragmentSearch(Context c) {
		context = c;
	}


	/**
	 * Static and shared by every instance: each findViews call points it at the newest inflated
	 * title, and onDestroyView clears it only while it still belongs to this fragment's view.
	 */
	public static TextView mTitle;
	private ImageView mSortTypeIcon;
	private LinearLayout mLayoutNoItems;

	/**
	 * Receives action codes once init has made this fragment the activity's mMainCommunicator, and
	 * forwards them to the int overload of passDataToFragment.
	 */
	@Override
	public void mMainCommunicator(int type) {
		passDataToFragment(type);
	}

	/**
	 * Receives the item chosen for the currently stored action and forwards it to the ItemFile
	 * overload of passDataToFragment.
	 */
	@Override
	public void mMainCommunicator(ItemFile item) {
		passDataToFragment(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters. init sets mKeyword, which setViews reads for the title. findViews
		// must fill mListView and mLayoutNoItems before setListView starts the task whose result
		// reaches postList.
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.layout_artistsong, container, false);
		init();
		findViews(mFragmentView);
		setViews();
		setListView();
		return mFragmentView;
	}

	@Override
	public void onDestroyView() {
		// The check compares against this view's own title, because another search fragment may
		// have replaced the static reference since; clearing that one would leave the other
		// fragment without a title.
		if (mFragmentView != null && mTitle == mFragmentView.findViewById(R.id.text_title)) {
			mTitle = null;
		}
		super.onDestroyView();
	}

	@Override
	protected void init() {
		super.init();
		// The cast requires the fragment to be hosted by MainActivity; any other host throws
		// ClassCastException here and in every later cast in this class.
		mService = ((MainActivity) getActivity()).getMediaService();
		mDisplayImageOptions = UITool.setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(), true, true, R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading);
		mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
		((MainActivity) getActivity()).mMainCommunicator = this;
		// The arguments must carry a "keyword" string. It is copied to Global.mKeyword, which any
		// tap on a result row later clears to an empty string.
		mKeyword = getArguments().getString("keyword");
		Global.mKeyword = mKeyword;
	}

	private void findViews(View view) {
		mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.main_list);
		// These footer fields are inherited from FragmentRoot; setFooterActionBarType in
		// passDataToFragment(int) changes what the footer shows.
		mFooterActionText = (TextView) view.findViewById(R.id.footer_action_text);
		mFooterActionContent = (RelativeLayout) view.findViewById(R.id.footer_action_executor);
		mFooterActionIcon = (ImageView) view.findViewById(R.id.footer_action_image_icon);
		mListView = (PinnedSectionListView) view.findViewById(R.id.itemListView);
		mTitle = (TextView) view.findViewById(R.id.text_title);
		mSortTypeIcon = (ImageView) view.findViewById(R.id.icon_sort);
		mLayoutNoItems = (LinearLayout) view.findViewById(R.id.layout_no_item);
	}

	private void setViews() {
		// Builds the title from the localized search label and the keyword; for the keyword "rock"
		// it reads "<SEARCH> (rock) " with a trailing space.
		mTitle.setText(getActivity().getString(R.string.SEARCH) + " (" + mKeyword + ") ");
		mListView.setShadowVisible(false);
		mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_light, android.R.color.holo_green_light, android.R.color.holo_orange_light);
		mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);

		mFooterActionContent.setOnClickListener(mOnClickListener);
		// Nothing in this class sorts the results, so the sort icon is hidden. INVISIBLE keeps its
		// space in the layout, whereas GONE would not.
		mSortTypeIcon.setVisibility(View.INVISIBLE);
	}

	private void setListView() {
		// First load of all categories with no SwipeRefreshLayout passed, so no refresh indicator
		// is involved. The parsed result arrives in TaskGetSearchList.onPostExecute, which calls
		// postList.
		new TaskGetSearchList(CGIController.getInstance(getActivity()), getActivity(), CGIs.ENUM_SEARCH_ACT_TYPE.search_all.name(), mKeyword, false, null).execute();
	}

	private void postList(ArrayList<ItemFile> list) {

		// Every load builds a new FileAdapter instead of updating the old one, so mFileAdapter
		// always wraps the latest result list.
		mFileAdapter = new FileAdapter(list);
		mListView.setAdapter(mFileAdapter);

		// Installed after the adapter; the listener lets pull-to-refresh work only while the list
		// sits at its top.
		mListView.setOnScrollListener(onListScrollListener);
	}

	/**
	 * Picks a cover source by connection state. Offline, UtilGetAlbumArt loads it, and artist rows
	 * (type 1) get two extra arguments. Online, the image loader fetches it from the server with
	 * options rebuilt for the row type.
	 */
	private void getAlbumArt(final ImageView view, final ItemFile file) {
		if (!Global.checkIsOnline()) {
			if (file.getValueType().equalsIgnoreCase(String.valueOf(1))) {
				UtilGetAlbumArt.getInstance(getActivity()).getCover(view, String.valueOf(0), file, getPhotoLayoutWidth(), null, 100);
			} else {
				UtilGetAlbumArt.getInstance(getActivity()).getCover(view, String.valueOf(0), file, getPhotoLayoutWidth());
			}
		} else {
			try {
				if (file.getValueType().equalsIgnoreCase(String.valueOf(1))) {
					// Rebuilding the options on every call overwrites the field set in init. Only
					// artist rows get the extra trailing argument of 100.
					mDisplayImageOptions = UITool.setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(), true, true, R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading, 100);
				} else {
					mDisplayImageOptions = UITool.setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(), true, true, R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading);
				}
				// An empty artwork path means no server image. Artist rows then load a fixed
				// drawable URI, and all other rows show the unknown-status icon directly.
				if (file.getArtwork().equalsIgnoreCase("")) {
					if (file.getValueType().equalsIgnoreCase(String.valueOf(1))) {
						String uriArtist = "drawable://2130837975";
						mImageLoader.displayImage(uriArtist, view, mDisplayImageOptions);
					} else {
						view.setImageResource(R.drawable.status_unknown_press);
					}
				} else {
					// URL-encoding the path keeps characters such as spaces, '&' and '/' from
					// breaking the query string. UTF-8 is a charset every Java runtime must
					// support, so the catch below is not expected to run.
					String mArtwork = URLEncoder.encode(file.getArtwork(), "UTF-8");
					// The request joins the server base URL, the session id and the encoded path;
					// for example the artwork "a b.jpg" becomes file=a+b.jpg, because URLEncoder
					// turns spaces into '+'.
					String uriAPI = WebServer.getIpUrl() + "/apps/soundsgood/mediasender.cgi?act=get_artwork&sid=" + User.sid + "&file=" + mArtwork;
					mImageLoader.displayImage(uriAPI, view, mDisplayImageOptions, mAnimateFirstDisplayListener);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Applies the action stored in mMenuActionType to the given item. For actions 1, 6, 10, 28, 29
	 * and 30, artist (type 1) and album (type 3) items are expanded into their songs by a task,
	 * and that task performs the action in its onPostExecute. Song items (type 4) are handled
	 * directly. Action 31 saves to a playlist, and 36 opens the ranking dialog.
	 */
	@Override
	public void passDataToFragment(ItemFile mCheckItem) {
		super.passDataToFragment(mCheckItem);
		ArrayList<ItemFile> mCheckList = new ArrayList<ItemFile>();
		mCheckList.add(mCheckItem);

		switch (mMenuActionType) {
		case 1:
		case 6:
		case 10:
		case 28:
		case 29:
		case 30:
			// The value type must be a plain integer here; any type other than 1, 3 or 4 leads to
			// no action.
			switch (Integer.parseInt(mCheckItem.getValueType())) {
			case 1:
				if (Global.isOnline) {
					// The server path names every song of the artist; for the artist "Foo" it is
					// "[1]All Songs|||Foo".
					new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), "[1]All Songs|||" + mCheckItem.getArtist(), mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				} else {
					new TaskGetLocalTypedSongList(mCheckList, mMenuActionType, Integer.parseInt(mCheckItem.getValueType())).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				}
				break;
			case 3:
				if (Global.isOnline) {
					// An album path carries both names, so the album "Blue" by "Foo" gives
					// "[3]Blue|||Foo".
					new TaskGetAlbumSongList(CGIController.getInstance(getActivity()), "[3]" + mCheckItem.getAlbum() + "|||" + mCheckItem.getArtist(), mMenuActionType).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				} else {
					new TaskGetLocalTypedSongList(mCheckList, mMenuActionType, Integer.parseInt(mCheckItem.getValueType())).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				}
				break;
			case 4:
				// This local variable shadows the field and re-reads the service from the activity
				// at the moment of the action.
				MediaService mService = ((MainActivity) getActivity()).getMediaService();
				switch (mMenuActionType) {
				case 1:
					ArrayList<ItemFile> mDownloadList = new ArrayList<ItemFile>();
					mDownloadList.add(mCheckItem);
					UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mDownloadList);
					break;
				case 6:
					Intent shareIntent = new Intent(getActivity(), CreateSharelink.class);
					// The share path is the id and path joined with no separator between them.
					shareIntent.putExtra("mPPaths", mCheckItem.getId() + mCheckItem.getPath());
					getActivity().startActivity(shareIntent);
					break;
				case 10:
					UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mCheckList, onSwipeToRefresh);
					break;
				case 28:
					UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mCheckList);
					// The item is queued to play now, and PlayEventLauncher then receives that
					// same single item.
					PlayEventLauncher(mCheckList.get(0));
					break;
				case 29:
					UtilPlayQueueControl.getInstance(getActivity(), mService).playNext(getActivity(), mCheckList);
					break;
				case 30:
					UtilPlayQueueControl.getInstance(getActivity(), mService).addToQueue(getActivity(), mCheckList);
					break;

				}
				break;
			}
			break;
		// For online items, mCheckPaths gets a server path in the same "[type]...|||artist" form,
		// or id plus path for songs, and SaveToPlaylist opens with size 1. Offline artists and
		// albums are expanded first, and TaskGetLocalTypedSongList fills mCheckPaths with the real
		// count.
		case 31:
			if (Global.isOnline) {
				if (mCheckItem.getValueType().equalsIgnoreCase(String.valueOf(3))) {
					mCheckPaths = "[3]" + mCheckItem.getAlbum() + "|||" + mCheckItem.getArtist();
					Intent addToPlaylistIntent = new Intent();
					addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
					addToPlaylistIntent.putExtra("size", 1);
					// Request code 3006 is used for every playlist save in this class. mCheckPaths
					// keeps its value until hub action 35 consumes and clears it.
					getActivity().startActivityForResult(addToPlaylistIntent, 3006);
				} else if (mCheckItem.getValueType().equalsIgnoreCase(String.valueOf(1))) {
					mCheckPaths = "[1]All Songs|||" + mCheckItem.getArtist();
					Intent addToPlaylistIntent = new Intent();
					addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
					addToPlaylistIntent.putExtra("size", 1);
					getActivity().startActivityForResult(addToPlaylistIntent, 3006);
				} else {
					mCheckPaths = mCheckItem.getId() + mCheckItem.getPath();
					Intent addToPlaylistIntent = new Intent();
					addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
					addToPlaylistIntent.putExtra("size", 1);
					getActivity().startActivityForResult(addToPlaylistIntent, 3006);
				}
			} else {
				if (mCheckItem.getValueType().equalsIgnoreCase(String.valueOf(3))) {
					new TaskGetLocalTypedSongList(mCheckList, mMenuActionType, 3).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				} else if (mCheckItem.getValueType().equalsIgnoreCase(String.valueOf(1))) {
					new TaskGetLocalTypedSongList(mCheckList, mMenuActionType, 1).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				} else {
					// Offline songs use the bare local path, without the id prefix that the online
					// branch adds.
					mCheckPaths = mCheckItem.getPath();
					Intent addToPlaylistIntent = new Intent();
					addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
					addToPlaylistIntent.putExtra("size", 1);
					getActivity().startActivityForResult(addToPlaylistIntent, 3006);
				}

			}
			break;

		case 36:
			showRankingDialog(getActivity(), mCheckItem);
			break;

		}
	}

	/**
	 * Always passes false to FragmentRoot, whatever the caller asks for. The setCheckMode(true)
	 * call in passDataToFragment(int) therefore never turns check mode on through this override.
	 */
	@Override
	protected void setCheckMode(boolean checkMode) {
		super.setCheckMode(false);
	}

	/**
	 * Handles a hub or menu code in two stages. While check mode is on, code 7 toggles select-all
	 * and returns at once, codes 35 and 38 leave the mode alone, and any other code leaves check
	 * mode first. The code is then stored and dispatched.
	 */
	@Override
	public void passDataToFragment(int hubType) {
		super.passDataToFragment(hubType);

		if (mCheckMode) {
			if (hubType == 7) {
				// The shared mCheckAll flag must be flipped before the adapter copies it onto
				// every item.
				setCheckAll(!mCheckAll);
				mFileAdapter.setCheckAll();
				return;
			} else if (hubType == 35 || (hubType == 38)) {
				// keep the current check mode
			} else {
				setCheckMode(false);
				setSingleChoiceMode(false);
				mFileAdapter.resetCheckMode();
				mSwipeRefreshLayout.setEnabled(true);
			}
		}

		// Storing the code here is what lets the next passDataToFragment(ItemFile) call know which
		// action to apply.
		mMenuActionType = hubType;
		setFooterActionBarType(hubType);

		switch (hubType) {
		case 1:
		case 6:
		case 10:
		case 28:
		case 29:
		case 30:
		case 31:
			setCheckMode(true);
			setSingleChoiceMode(false);
			if (mFileAdapter != null) {
				mFileAdapter.notifyDataSetChanged();
			}
			// Swipe refresh stays off while an action target is being picked; the scroll listener
			// also keeps it off for as long as mCheckMode is set.
			mSwipeRefreshLayout.setEnabled(false);
			break;
		case 18:
			// Code 18 reuses the swipe listener, so the reload runs exactly as a pull-to-refresh
			// does, with the SwipeRefreshLayout handed to the task.
			onSwipeToRefresh.onRefresh();
			break;
		case 33:
			new TaskGetSearchList(CGIController.getInstance(getActivity()), getActivity(), CGIs.ENUM_SEARCH_ACT_TYPE.search_all.name(), mKeyword, false, mSwipeRefreshLayout).execute();
			break;
		case 38:
			if (mFileAdapter != null) {
				mFileAdapter.notifyDataSetChanged();
			}
			break;
		// Code 2011 runs findViews again, which among other things points the static mTitle back
		// at this fragment's title view.
		case 2011:
			findViews(mFragmentView);
			break;
		case 35:
			// Online, mCheckPaths replaces the target playlist's paths and is inserted with a
			// count of 1. Offline, the new paths are appended to the existing ones with the "_,_"
			// separator. For example, existing "a" plus mCheckPaths "b_,_c" gives "a_,_b_,_c" with
			// a size of 2.
			if (Global.isOnline) {
				Global.mTargetPlaylist.setPPaths(mCheckPaths);
				mCheckPaths = "";
				new FragmentRoot.TaskInsertToPlaylist(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, 1).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			} else {
				String mPaths = Global.mTargetPlaylist.getPPaths();
				if (mPaths != null && mPaths.length() > 0) {
					mPaths += "_,_" + mCheckPaths;
				} else {
					mPaths = mCheckPaths;
				}
				int mSize = mCheckPaths.split("_,_").length;
				// mCheckPaths is cleared in both branches, so a repeated code 35 does not add the
				// same paths a second time.
				mCheckPaths = "";
				Global.mTargetPlaylist.setPPaths(mPaths);
				new FragmentRoot.TaskSavePlaylistOffline(CGIController.getInstance(getActivity()), getActivity(), Global.mTargetPlaylist, mSize).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
			}
			// When check mode was on, the screen is left through the activity's back handling
			// after the save has been started.
			if (mCheckMode) {
				getActivity().onBackPressed();
			}
			break;
		}
	}


	private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// Same request as the first load, but this call hands mSwipeRefreshLayout to
			// TaskSearch along with it.
			new TaskGetSearchList(CGIController.getInstance(getActivity()), getActivity(), CGIs.ENUM_SEARCH_ACT_TYPE.search_all.name(), mKeyword, false, mSwipeRefreshLayout).execute();
		}
	};

	private AbsListView.OnScrollListener onListScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mCheckMode) {
				mSwipeRefreshLayout.setEnabled(false);
			} else if (totalItemCount == 0) {
				mSwipeRefreshLayout.setEnabled(true);
			} else {
				View t = mListView.getChildAt(firstVisibleItem);
				if (t == null) {
					mSwipeRefreshLayout.setEnabled(false);
					return;
				}
				int mTop = t.getTop();
				if (mTop >= 0) {
					if (firstVisibleItem == 0) {
						mSwipeRefreshLayout.setEnabled(true);
					} else {
						mSwipeRefreshLayout.setEnabled(false);
					}
				} else {
					mSwipeRefreshLayout.setEnabled(false);
				}
			}
		}
	};

	/**
	 * Shows the search results through one row layout. Rows whose value type is exactly "11" are
	 * headers, and PinnedSectionListView pins them because isItemViewTypePinned accepts only
	 * TYPE_HEADER. Check flags are stored on the ItemFile objects themselves, not in the adapter.
	 */
	public class FileAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
		public ArrayList<ItemFile> list;
		private final static int TYPE_HEADER = 0;
		private final static int TYPE_ELSE = 1;

		public FileAdapter(ArrayList<ItemFile> l) {
			list = l;
		}

		public void setList(ArrayList<ItemFile> l) {
			list = l;
		}

		public ArrayList<ItemFile> getList() {
			return list;
		}

		/**
		 * Unchecks every checked item, which has the same effect as calling setChecked(false) on
		 * each of them, and then redraws the list.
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
		 * Copies the fragment's mCheckAll onto every item, so callers must set mCheckAll first, as
		 * passDataToFragment(int) does before calling this.
		 */
		public void setCheckAll() {
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setChecked(mCheckAll);
				}
				notifyDataSetChanged();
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
			// The id is just the row position, so ids do not stay stable when a new result list
			// replaces the old one.
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return list.get(position).getValueType().equalsIgnoreCase(String.valueOf(11)) ? TYPE_HEADER : TYPE_ELSE;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			return viewType == TYPE_HEADER;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ItemFile item = (ItemFile) getItem(position);
			ItemHolder holder;

			// Standard holder pattern: the row is inflated and its views looked up once, then kept
			// in the tag so recycled rows skip the findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_file_list_artist, null);
				holder = new ItemHolder();
				holder.mImage = (ImageView) convertView.findViewById(R.id.image_icon);
				holder.mTrack = (TextView) convertView.findViewById(R.id.text_track);
				holder.mTitle = (EllipsizingTextView) convertView.findViewById(R.id.text_title);
				holder.mSubtitle = (EllipsizingTextView) convertView.findViewById(R.id.text_subtitle);
				holder.mCheckBox = (ImageView) convertView.findViewById(R.id.image_icon_check_box);
				holder.mContent = (RelativeLayout) convertView.findViewById(R.id.layout_content);
				holder.mMenu = (ImageView) convertView.findViewById(R.id.image_icon_overflow);
				holder.mMask = (ImageView) convertView.findViewById(R.id.image_mask);
				holder.mDuration = (TextView) convertView.findViewById(R.id.text_duration);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}
			// Recycled rows keep the state of earlier bindings, so each bind resets duration
			// visibility and the background. Header rows paint the background gray, which has to
			// be undone for the rows that follow.
			holder.mDuration.setVisibility(View.GONE);

			holder.mContent.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
			// value types may carry a suffix such as "12_4"; the part before "_" is the item type
			int mType = Integer.parseInt(item.getValueType().contains("_") ? item.getValueType().substring(0, item.getValueType().indexOf("_")) : item.getValueType());
			// Values 1, 3, 4 and 7 are artist, album, song and genre rows; 11 is a header and 12
			// is a "show all" link. Any other type leaves the recycled row as it was.
			switch (mType) {
			case 1:
				holder.mTitle.setText(item.getArtist());

				if (Global.isOnline) {
					holder.mSubtitle.setText(getActivity().getString(R.string.N_ALBUMS, item.getAmount()));
				} else {
					// Offline, the amount holds "songs_,_albums"; for example "25_,_3" displays 3
					// albums / 25 songs. Both parts must be present, or index 1 is out of range.
					String[] mCountArray = item.getAmount().split("_,_");
					holder.mSubtitle.setText(getActivity().getString(R.string.N_ALBUMS, mCountArray[1]) + " / " + getActivity().getString(R.string.N_SONGS, mCountArray[0]));
				}
				holder.mSubtitle.setVisibility(View.VISIBLE);
				holder.mImage.setVisibility(View.VISIBLE);
				holder.mMenu.setVisibility(View.VISIBLE);
				holder.mTrack.setVisibility(View.INVISIBLE);
				getAlbumArt(holder.mImage, item);
				break;
			case 3:
				holder.mTitle.setText(item.getAlbum());
				holder.mSubtitle.setText(item.getArtist());
				holder.mSubtitle.setVisibility(View.VISIBLE);
				holder.mImage.setVisibility(View.VISIBLE);
				holder.mMenu.setVisibility(View.VISIBLE);
				getAlbumArt(holder.mImage, item);
				break;
			case 4:
				holder.mTitle.setText(item.getTitle());
				// Empty album or artist names fall back to localized placeholders; album "" by
				// "Foo" shows "<UNKNOWN_ALBUM> / Foo".
				holder.mSubtitle.setText((item.getAlbum().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ALBUM) : item.getAlbum()) + " / " + (item.getArtist().equalsIgnoreCase("") ? getActivity().getString(R.string.UNKNOWN_ARTIST) : item.getArtist()));
				holder.mSubtitle.setVisibility(View.VISIBLE);
				holder.mImage.setVisibility(View.VISIBLE);
				holder.mMenu.setVisibility(View.VISIBLE);
				holder.mTrack.setVisibility(View.INVISIBLE);
				getAlbumArt(holder.mImage, item);
				break;
			case 7:
				holder.mTitle.setText(item.getGenre());
				holder.mSubtitle.setText("");

				holder.mSubtitle.setVisibility(View.GONE);
				holder.mImage.setVisibility(View.VISIBLE);
				holder.mMenu.setVisibility(View.GONE);
				holder.mTrack.setVisibility(View.INVISIBLE);
				getAlbumArt(holder.mImage, item);
				break;
			case 11:
				holder.mTitle.setText(item.getTitle());
				holder.mSubtitle.setText("");

				holder.mSubtitle.setVisibility(View.GONE);
				holder.mImage.setVisibility(View.GONE);
				holder.mMenu.setVisibility(View.GONE);
				holder.mTrack.setVisibility(View.GONE);

				holder.mContent.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
				break;
			case 12:
				// The label is the localized "show all" text followed by " >". Which screen it
				// opens is decided by the value type's suffix in the click handler.
				holder.mTitle.setText(getActivity().getString(R.string.SHOW_ALL) + " >");
				holder.mSubtitle.setText("");

				holder.mSubtitle.setVisibility(View.GONE);
				holder.mImage.setVisibility(View.GONE);
				holder.mMenu.setVisibility(View.GONE);
				holder.mTrack.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// Listeners are attached again on every bind, so they capture this bind's item and
			// position rather than those of the row the view was recycled from.
			holder.mContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Global.mKeyword = "";
					int mType = Integer.parseInt(item.getValueType().contains("_") ? item.getValueType().substring(0, item.getValueType().indexOf("_")) : item.getValueType());
					Intent broadCast = new Intent("aimusic_navigate");
					switch (mType) {
					case 1:
						goNested = true;
						broadCast.putExtra("action", BroadcastType.ACTION.go_song.name());
						broadCast.putExtra("mArtist", item);
						getActivity().sendBroadcast(broadCast);
						break;
					case 3:
						goNested = true;
						broadCast.putExtra("action", BroadcastType.ACTION.go_song.name());
						broadCast.putExtra("mAlbum", item);
						getActivity().sendBroadcast(broadCast);
						break;
					case 4:
						if (Global.isOnline) {
							// Online, a tap on a song asks the server for up to 500 songs of type
							// "all", starting at the row position minus one; tapping row 5
							// requests start 4 with limit 500. Action 28 makes onPostExecute play
							// those songs instead of reloading the list.
							new TaskGetSearchList(CGIController.getInstance(getActivity()), getActivity(), CGIs.ENUM_SEARCH_ACT_TYPE.all.name(), mKeyword, String.valueOf(position - 1), String.valueOf(500), false, null, 28).execute();
						} else {
							// Offline, the queue runs from the tapped row to the end and is capped
							// at 500 rows; position 3 in a 600-row list gives 597 rows, which are
							// cut down to 500.
							ArrayList<ItemFile> mPnowList = new ArrayList<ItemFile>(list.subList(position, list.size()));
							if (mPnowList.size() > 500) {
								mPnowList = new ArrayList<ItemFile>(mPnowList.subList(0, 500));
							}
							UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mPnowList);
							PlayEventLauncher(item);
						}
						break;
					case 7:
						goNested = true;
						broadCast.putExtra("action", BroadcastType.ACTION.go_album.name());
						broadCast.putExtra("mGenre", item);
						getActivity().sendBroadcast(broadCast);
						break;
					case 12:
						// The suffix picks the destination: _4 opens all songs, _3 albums, _1
						// artists and _7 genres. Only the songs route sets goNested.
						if (item.getValueType().endsWith("_4")) {
							goNested = true;
							((MainActivity) getActivity()).goAllSong();
						} else if (item.getValueType().endsWith("_3")) {
							((MainActivity) getActivity()).goAlbum();
						} else if (item.getValueType().endsWith("_1")) {
							((MainActivity) getActivity()).goArtist();
						} else if (item.getValueType().endsWith("_7")) {
							((MainActivity) getActivity()).goGenre();
						}
						break;
					}
				}
			});

			holder.mContent.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Headers (11), show-all links (12) and genres (7) get no long-press menu,
					// matched by the start of the value type. Every other type is parsed as an
					// integer for the menu, and the long click is always consumed by returning
					// true.
					if (!list.get(position).getValueType().startsWith(String.valueOf(11)) && !list.get(position).getValueType().startsWith(String.valueOf(12)) && !list.get(position).getValueType().startsWith(String.valueOf(7))) {
						showLongPressMenuDialog(getActivity(), list.get(position), Integer.parseInt(list.get(position).getValueType()));
					}
					return true;
				}
			});

			final ItemHolder contentHolder = holder;
			holder.mMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The overflow button opens the same menu by triggering the row's long click.
					// contentHolder is a final copy so the anonymous listener can refer to it.
					contentHolder.mContent.performLongClick();
				}
			});

			return convertView;
		}

		public class ItemHolder {
			public ImageView mImage;
			public TextView mTrack;
			public TextView mDuration;
			public EllipsizingTextView mTitle;
			public EllipsizingTextView mSubtitle;
			public RelativeLayout mContent;
			public ImageView mMenu;
			public ImageView mCheckBox;
			public ImageView mMask;
		}
	}
	/**
	 * Expands the given items into local song files on a background thread, showing a progress
	 * dialog meanwhile. Type 3 looks up album files by album name, and any other type looks up
	 * artist files by artist name. onPostExecute then runs the stored action on the UI thread with
	 * the combined list.
	 */
	private class TaskGetLocalTypedSongList extends AbstractAsyncTask<Void, Void, String> {
		private ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
		private ArrayList<ItemFile> mCheckList;
		private int mAction;
		private int mType;
		private ProgressDialog mDialog;

		public TaskGetLocalTypedSongList(ArrayList<ItemFile> cList, int action, int type) {
			mCheckList = cList;
			mAction = action;
			mType = type;
		}

		@Override
		protected String doInBackground(Void... params) {
			for (int i = 0; i < mCheckList.size(); i++) {
				if (mType == 3) {
					// Results are appended for each item, so files shared by two expanded items
					// appear twice.
					mList.addAll(Tools.getInstance(getActivity()).getAlbumFiles(mCheckList.get(i).getAlbum()));
				} else {
					mList.addAll(Tools.getInstance(getActivity()).getArtistFiles(mCheckList.get(i).getArtist()));
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.LOADING));
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			MediaService mService = ((MainActivity) getActivity()).getMediaService();
			switch (mAction) {
			case 10:
				UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mList, onSwipeToRefresh);
				break;
			case 31:
				// Joins the file paths with "_,_"; paths p1 and p2 give "p1_,_p2". Hub action 35
				// later counts and saves this string.
				for (int i = 0; i < mList.size(); i++) {
					if (i == 0) {
						mCheckPaths = mList.get(i).getPath();
					} else {
						mCheckPaths += "_,_" + mList.get(i).getPath();
					}
				}
				Intent addToPlaylistIntent = new Intent();
				addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
				addToPlaylistIntent.putExtra("size", mList.size());
				getActivity().startActivityForResult(addToPlaylistIntent, 3006);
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
			}
			// When check mode is on, the screen is left through the activity's back handling once
			// the action has been started.
			if (mCheckMode) {
				getActivity().onBackPressed();
			}
		}
	}

	/**
	 * Lets the server turn a "[type]...|||artist" path into its songs through
	 * CGIController.TaskGetConvertedSongList. The inherited mList holds those songs when
	 * onPostExecute dispatches the stored action, in the same way as the local task.
	 */
	private class TaskGetAlbumSongList extends CGIController.TaskGetConvertedSongList {
		private int mAction;
		private ProgressDialog mDialog;

		public TaskGetAlbumSongList(CGIController task, String paths, int action) {
			// The superclass is an inner class of CGIController, so its constructor needs an
			// enclosing instance; task.super(paths) supplies the given controller as that
			// instance.
			task.super(paths);
			mAction = action;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = ProgressDialog.show(getActivity(), "", getActivity().getString(R.string.LOADING));
		}

		@Override
		protected String doInBackground(Void... params) {
			return super.doInBackground(params);
		}

		@Override
		protected void onPostExecute(String result) {
			// super.onPostExecute runs first, before the dialog is dismissed and mList is read.
			super.onPostExecute(result);
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			MediaService mService = ((MainActivity) getActivity()).getMediaService();
			switch (mAction) {
			case 1:
				UtilDownload.getInstance(getActivity()).initialDownload(getActivity(), mList);
				break;
			case 31:
				Intent addToPlaylistIntent = new Intent();
				addToPlaylistIntent.setClass(getActivity(), SaveToPlaylist.class);
				addToPlaylistIntent.putExtra("size", mList.size());
				getActivity().startActivityForResult(addToPlaylistIntent, 3006);
				break;
			case 10:
				UtilDelete.getInstance(getActivity()).deleteFile(getActivity(), mList, onSwipeToRefresh);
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
			}
			if (mCheckMode) {
				getActivity().onBackPressed();
			}
		}
	}

	/**
	 * Runs a search through CGIController.TaskSearch. With the default mAction of -1 the result
	 * replaces the shown list. With action 28 the song page in mJsonSong is queued to play now
	 * instead.
	 */
	private class TaskGetSearchList extends CGIController.TaskSearch {
		private int mAction = -1;

		/**
		 * Paged variant: start and limit select the slice of results to fetch.
		 */
		public TaskGetSearchList(CGIController task, Context context, String actType, String keyword, String start, String limit, boolean isOldFormat, SwipeRefreshLayout swipeLayout) {
			task.super(context, actType, keyword, start, limit, isOldFormat, swipeLayout);
		}

		/**
		 * Paged variant that also sets the follow-up action; only action 28 is handled differently
		 * in onPostExecute.
		 */
		public TaskGetSearchList(CGIController task, Context context, String actType, String keyword, String start, String limit, boolean isOldFormat, SwipeRefreshLayout swipeLayout, int action) {
			task.super(context, actType, keyword, start, limit, isOldFormat, swipeLayout);
			mAction = action;
		}

		/**
		 * Unpaged variant, used for the full search_all loads that fill the list.
		 */
		public TaskGetSearchList(CGIController task, Context context, String actType, String keyword, boolean isOldFormat, SwipeRefreshLayout swipeLayout) {
			task.super(context, actType, keyword, isOldFormat, swipeLayout);
		}

		@Override
		protected void onPostExecute(String result) {
			// The superclass runs first, so the fields read below are the ones it has already
			// filled in.
			super.onPostExecute(result);
			if (mAction == 28) {
				if (mJsonSong != null) {
					try {
						// mList is rebuilt from the JSON: one insertItem(true, 4, total) call,
						// then one insertItem call per song object in "data". A JSON error stops
						// the loop and keeps whatever was added before it.
						mList = new ArrayList<ItemFile>();
						JSONArray jSongArray = mJsonSong.getJSONArray("data");
						int total = mJsonSong.getInt("total");

						if (total > 0) {
							insertItem(true, 4, total);

							for (int i = 0; i < jSongArray.length(); i++) {
								insertItem(jSongArray.getJSONObject(i));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (mList != null && mList.size() > 0) {
					ArrayList<ItemFile> tmp = new ArrayList<ItemFile>();
					// Online, only items whose value type is exactly "4" are queued, so any entry
					// of another type in mList is left out of the queue.
					if (Global.isOnline) {
						for (int i = 0; i < mList.size(); i++) {
							if (mList.get(i).getValueType().equalsIgnoreCase(String.valueOf(4)))
								tmp.add(mList.get(i));
						}
						UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), tmp);
					} else {
						UtilPlayQueueControl.getInstance(getActivity(), mService).playNow(getActivity(), mList);
					}
					if (!Global.isLocalPlay) {
						// PlayEventLauncher is skipped during local play. It receives the first
						// queued song, or mList's first item when tmp is empty, as it always is in
						// the offline branch.
						PlayEventLauncher(tmp.isEmpty() ? mList.get(0) : tmp.get(0));
					}
				}
			} else {
				// The empty-state layout is shown exactly when the result list is empty; mList
				// must be non-null at this point.
				mLayoutNoItems.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);

				postList(mList);
			}
		}
	}
}
