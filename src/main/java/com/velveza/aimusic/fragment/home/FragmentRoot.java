/*
 * Base fragment that links itself to MainActivity and holds the shared state and helpers for list
 * screens. In onActivityCreated it registers itself as the activity's fragment communicator,
 * caches the media service, builds image-loading options and loads the sort key and order, adding
 * a leading underscore to keys when offline. Check mode shows a footer action bar in place of the
 * controller fragment's view, shows the selection count in the toolbar and restores the saved
 * titles on exit. Check-all and overflow changes go out as "action_filter" broadcasts. The inner
 * task classes wrap CGIController's playlist tasks with a loading dialog and a result toast.
 */
package com.velveza.aimusic.fragment.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.MainActivity;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.controller.FragmentController;
import com.velveza.aimusic.interfaces.ActivityFragmentInterface;
import com.velveza.aimusic.recyclerview.fastscroller.CustomRecyclerViewFastScroller;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.ui.login.AlertMessageController;
import com.velveza.ui.utilities.UITool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRoot extends FragmentRootParent implements ActivityFragmentInterface.FragmentCommunicator {
	
	protected boolean DEBUG_MODE = false ;
	protected Context mContext ;
	protected ActivityFragmentInterface.ActivityCommunicator mActivityCommunicator ;
	protected int mToolbarHeight ;	
	protected AlertMessageController mAlertMessageController ;
	/**
	 * Paging and query state (start offset, page size of 100, keyword) kept for the fragment's
	 * list requests.
	 */
	protected boolean isLoadMore = false ;
	protected int mStart = 0 ;
	protected int mLimit = 100 ;
	/**
	 * Starts as the title enum name but is replaced from the activity's stored sort type in
	 * initialSortType.
	 */
	protected String mSort = CGIs.ENUM_SORT.title.name() ;
	/**
	 * "0" is read by updateSortView as ascending (A-Z); any other value shows the descending
	 * label.
	 */
	protected String mOrder = "0";
	protected boolean mIsAsc = true ;
	protected String mKeyword = "" ;
	protected String mCheckPaths = "" ;
	/**
	 * These flags are static, so every FragmentRoot instance shares one check-mode state and it
	 * outlasts any single fragment.
	 */
	public static int mMenuActionType  ;
	public static boolean mCheckMode=false;
	public static boolean mSingleChoiceMode = false;
	public static boolean mCheckAll = false ;
	protected CustomRecyclerViewFastScroller mFastScroller ;
	private String mOldTitle , mOldSubTitle ;
	protected MediaService mRootService ;
	
	/**
	 * Shared click handler for the footer action bar; footerAction is empty here, so a click does
	 * nothing unless it is overridden.
	 */
	protected View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			footerAction();
		}
	};
	
	//picture
	public ImageLoader mImageLoader ;
	private DisplayImageOptions mDisplayImageOptions ;
	private UITool.AnimateFirstDisplayListener mAnimateFirstDisplayListener ;
	
	//footerview
	protected RelativeLayout mFooterActionContent ;
	protected ImageView mFooterActionIcon ;
	protected TextView mFooterActionText ;		
	
	//no_music
	protected RelativeLayout mLayoutNoItems ;
	protected TextView mNoSongs ;
	protected ImageView mNoSongsIcon ;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * Order matters: the communicator, the activity link and the media service must be set before
	 * init, and all of them need an attached MainActivity, because each cast fails on any other
	 * activity.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity() ;
		mActivityCommunicator = (ActivityFragmentInterface.ActivityCommunicator) getActivity() ;
		
		((MainActivity)getActivity()).mFragmentCommunicator = this ;
		
		// Cached once; getMediaService asks the activity again on every call instead.
		mRootService = ((MainActivity)getActivity()).getMediaService();
		
		init() ;
	}	
	
	protected void init(){
		mImageLoader =ImageLoader.getInstance() ;
		
	    // Both width and height are a fifth of the screen width, e.g. 216 px on a 1080 px wide
	    // screen, so thumbnails are decoded square.
	    mDisplayImageOptions = setBitmapOptions(getPhotoLayoutWidth(), getPhotoLayoutWidth(), true, true, R.drawable.status_unknown_press, R.drawable.status_unknown_press, R.drawable.status_loading);
	    mAnimateFirstDisplayListener = new UITool.AnimateFirstDisplayListener();
	    
	    // Built per attach because it is tied to the current activity.
	    mAlertMessageController  = new AlertMessageController(getActivity());
		
		initialSortType();
		
	
	}
	
	
	/**
	 * Reads the service from the activity on each call, so it reflects a service set after
	 * onActivityCreated, unlike mRootService.
	 */
	protected MediaService getMediaService(){
		return ((MainActivity)getActivity()).getMediaService();
	}
	
	/**
	 * Reads "mSort" and "mOrder" through String.valueOf, so a missing key becomes the text "null"
	 * rather than a null reference.
	 */
	private void initialSortType(){			
		Map<String , Object > map = ((MainActivity)getActivity()).getSortType() ;
		mSort = String.valueOf(map.get("mSort")) ;
		mOrder = String.valueOf(map.get("mOrder")) ;
		
		// offline sort keys carry a leading underscore
		if(!Global.isOnline){
		    if(mSort.equalsIgnoreCase("artist"))
		    	mSort = "_artist" ;
		    if(mSort.equalsIgnoreCase("album"))
		    	mSort = "_album" ;
		    if(mSort.equalsIgnoreCase("title"))
		    	mSort = "_title" ;
		    if(mSort.equalsIgnoreCase("path"))
		    	mSort = "_path" ;
		    if(mSort.equalsIgnoreCase("genre"))
		    	mSort = "_genre" ;		    
		    if(mSort.equalsIgnoreCase("track"))
		    	mSort = "_track" ;		    
		    if(mSort.equalsIgnoreCase("rank"))
		    	mSort = "_rank" ;
		    if(mSort.equalsIgnoreCase("click_counting"))
		    	mSort = "_click_counting" ;
		    if(mSort.equalsIgnoreCase("last_play"))
		    	mSort = "_last_play" ;	    
		} 
		
	}
	
	/**
	 * Each known sort key accepts both its online name and its underscore form. The four
	 * name-based keys pick the A-Z label and icon when the order is "0" and Z-A otherwise; rating,
	 * play count and last played ignore the order. A key that matches none leaves both views as
	 * they were.
	 */
	@SuppressWarnings("deprecation")
	protected void updateSortView(TextView vText , ImageView vImage , String mSort , String mOrder){    	
    	if(mSort.equalsIgnoreCase(CGIs.ENUM_SORT.artist.name()) || mSort.equalsIgnoreCase("_artist")){
    		if(mOrder.equalsIgnoreCase("0")){
    			vText.setText(getActivity().getString(R.string.SORT_NAME)+"(A-Z)");
    			vImage.setImageResource(R.drawable.ic_sort_name_asc) ;
    		}else{
    			vText.setText(getActivity().getString(R.string.SORT_NAME)+"(Z-A)");
    			vImage.setImageResource(R.drawable.ic_sort_name_desc) ;
    		}
    	}	
    	
    	if(mSort.equalsIgnoreCase(CGIs.ENUM_SORT.album.name()) || mSort.equalsIgnoreCase("_album")){
    		if(mOrder.equalsIgnoreCase("0")){
    			vText.setText(getActivity().getString(R.string.SORT_NAME)+"(A-Z)");
    			vImage.setImageResource(R.drawable.ic_sort_name_asc) ;
    		}else{
    			vText.setText(getActivity().getString(R.string.SORT_NAME)+"(Z-A)");
    			vImage.setImageResource(R.drawable.ic_sort_name_desc) ;
    		}
    	}    	
    	
    	if(mSort.equalsIgnoreCase(CGIs.ENUM_SORT.title.name()) || mSort.equalsIgnoreCase("_title")){
    		if(mOrder.equalsIgnoreCase("0")){
    			vText.setText(getActivity().getString(R.string.SORT_NAME)+"(A-Z)");
    			vImage.setImageResource(R.drawable.ic_sort_name_asc) ;
    		}else{
    			vText.setText(getActivity().getString(R.string.SORT_NAME)+"(Z-A)");
    			vImage.setImageResource(R.drawable.ic_sort_name_desc) ;
    		}
    	}    	    	
    	
    	if(mSort.equalsIgnoreCase(CGIs.ENUM_SORT.genre.name()) || mSort.equalsIgnoreCase("_genre")){
    		if(mOrder.equalsIgnoreCase("0")){
    			vText.setText(getActivity().getString(R.string.SORT_NAME)+"(A-Z)");
    			vImage.setImageResource(R.drawable.ic_sort_name_asc) ;
    		}else{
    			vText.setText(getActivity().getString(R.string.SORT_NAME)+"(Z-A)");
    			vImage.setImageResource(R.drawable.ic_sort_name_desc) ;
    		}
    	}
    	
    	// The order argument is not consulted here, so rank always shows the ascending icon.
    	if(mSort.equalsIgnoreCase(CGIs.ENUM_SORT.rank.name()) || mSort.equalsIgnoreCase("_rank")){
    		vText.setText(R.string.SORT_RATING);
    		vImage.setImageResource(R.drawable.ic_sort_rank_asc) ;
    	}
    	
    	if(mSort.equalsIgnoreCase(CGIs.ENUM_SORT.click_counting.name()) || mSort.equalsIgnoreCase("_click_counting")){
    		vText.setText(R.string.SORT_PLAYED);
    		vImage.setImageResource(R.drawable.ic_sort_most_asc) ;
    	}
    	
    	if(mSort.equalsIgnoreCase(CGIs.ENUM_SORT.last_play.name()) || mSort.equalsIgnoreCase("_last_play")){
    		vText.setText(R.string.SORT_TIME);
    		vImage.setImageResource(R.drawable.ic_sort_lastplay_asc) ;
    	}

	}
	
	/**
	 * Uses the fragment's current mSort and mOrder fields instead of explicit arguments.
	 */
	@SuppressWarnings("deprecation")
	protected void updateSortView(TextView vText , ImageView vImage){  //use global var
		updateSortView(vText, vImage, mSort, mOrder);
	}
	
	/**
	 * Picks the grid column count from orientation and screen diagonal: portrait gives 5, 4, 3 or
	 * 2, and landscape one more in each band. For example, an 8-inch screen lands in the over-6
	 * band and gets 3 columns in portrait and 4 in landscape; exactly 10 inches falls into the
	 * over-9 band.
	 */
	protected int getPhotoLines(){
		
		int mColumns = 3 ;
		double diagonalInches = UITool.getDeviceInch(getActivity());  
		
		// Taller than wide is treated as portrait; a square screen takes the landscape branch.
		if(UITool.getScreenHeight(getActivity()) > UITool.getScreenWidth(getActivity())){				
			if(diagonalInches>10){  //tab
				mColumns = 5 ;
			}else if(diagonalInches>9){  //tab
				mColumns = 4 ;
			}else if(diagonalInches>6){  //phone
				mColumns = 3 ;
			}else{
				mColumns = 2 ;
			}	
		}else{
			if(diagonalInches>10){  //tab
				mColumns = 6 ;
			}else if(diagonalInches>9){  //tab
				mColumns = 5 ;
			}else if(diagonalInches>6){  //phone
				mColumns = 4 ;
			}else{
				mColumns = 3 ;
			}	
		}	

		return mColumns ;
	}
	
	/**
	 * The argument is named mCkeckMode; the test just below reads the static mCheckMode, which
	 * still holds the previous mode at that point.
	 */
	protected void setCheckMode(boolean mCkeckMode){
		// The toolbar title and subtitle are saved only when entering from normal mode, so
		// handleTitleSelectCount(null) can restore them on exit; a null subtitle leaves the
		// previously saved subtitle in place.
		if(!mCheckMode){
			mOldTitle = ((MainActivity)getActivity()).getSupportActionBar().getTitle().toString() ;
			if(((MainActivity)getActivity()).getSupportActionBar().getSubtitle()!=null)
				mOldSubTitle = ((MainActivity)getActivity()).getSupportActionBar().getSubtitle().toString() ;
		} 
		
		mCheckMode = mCkeckMode ;
		
		// Assumes the activity hosts a FragmentController at R.id.controller_fragment; the
		// controller view and the footer bar are toggled to opposite visibilities.
		FragmentController mFragment = ((FragmentController)getActivity().getSupportFragmentManager().findFragmentById(R.id.controller_fragment)) ;
		mFragment.mFragmentView.setVisibility((mCheckMode) ? View.GONE : View.VISIBLE) ;
		mFooterActionContent.setVisibility((mCheckMode) ? View.VISIBLE : View.GONE) ;
		
		// Only the view being revealed gets the appear animation.
		if(mCheckMode)
			mFooterActionContent.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.footer_appear));
		else
			mFragment.mFragmentView.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.footer_appear));
		
		// Every mode change clears check-all and broadcasts it, so selections are reset on both
		// entry and exit.
		setCheckAll(false);
		
		// On exit the null argument tells handleTitleSelectCount to restore the saved titles; on
		// entry the count title is left to the caller.
		if(!mCheckMode)
			handleTitleSelectCount(null);
		
	}
	
	protected void setSingleChoiceMode(boolean mSingleChoiceMode2) {
		mSingleChoiceMode = mSingleChoiceMode2 ;
	}
	
	/**
	 * Updates the shared static flag, then broadcasts an "action_filter" intent with the check_all
	 * action so listeners learn of the change.
	 */
	protected void setCheckAll(boolean boo){	
		mCheckAll = boo ; 
		Intent mIntent = new Intent("action_filter"); 
		mIntent.putExtra("action", BroadcastType.ACTION.check_all.name());		
		getActivity().sendBroadcast(mIntent);
	}
	
	protected int getPhotoLayoutWidth(){
		return getPhotoLayoutWidth(5) ;
	}
	
	/**
	 * Integer division of the screen width, e.g. 1080 / 5 = 216; the count must not be zero.
	 */
	protected int getPhotoLayoutWidth(int count){
		return UITool.getScreenWidth(getActivity())/count ;
	}
	
	/**
	 * A repeat limit of -1 scrolls indefinitely, and the marquee only runs while the view is
	 * single-line and selected, hence the last two calls.
	 */
	protected void setTextMarquee(TextView text){
		text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		text.setMarqueeRepeatLimit(-1);
		text.setSingleLine();		
		text.setSelected(true);
	}
	
	
	/**
	 * Only the value 2012 is handled, and it reloads the sort key and order from the activity;
	 * other values are ignored. Unlike initialSortType, no underscore is added here.
	 */
	@Override
	public void passDataToFragment(int someValue) {		
		
		// sort type changed
		if(someValue==2012){				
			Map<String , Object > map = ((MainActivity)getActivity()).getSortType() ;
			mSort = String.valueOf(map.get("mSort")) ;
			mOrder = String.valueOf(map.get("mOrder")) ;
		}
		
		
	}

	@Override
	public void passDataToFragment(ItemFile item) {		
		
	}	
	
	/**
	 * Template task with empty steps whose background work returns null.
	 */
	protected class TaskInterface extends AbstractAsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			return null;
		}	
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}		
		
		@Override
		protected void onPostExecute(String result) {
		    super.onPostExecute(result);	
		    
		}		
	}
	
	/**
	 * Both forwarding methods depend on mActivityCommunicator, which is null until
	 * onActivityCreated has run.
	 */
	protected void sendMsgToActivity(int SomeValue) { 
		mActivityCommunicator.passDataToActivity(SomeValue);
	}
	
	protected void PlayEventLauncher(ItemFile ItemFile){
		mActivityCommunicator.PlayEventLauncher(ItemFile);
	}
	
	/**
	 * Extends CGIController's inner task, so each constructor must bind it to an existing
	 * controller through the qualified cgiController.super call.
	 */
	protected class TaskInsertToPlaylist extends CGIController.TaskInsertToPlaylist{
		
		private ProgressDialog mDialog ;
		private int size = 0 ;
		boolean containAlbum = false ;
		boolean containArtist = false ;
		boolean containPlaylist = false ;
		boolean containFolder= false ;

		
		/**
		 * Without a size the offline toast reports 0 songs.
		 */
		public TaskInsertToPlaylist(CGIController cgiController , Context context , ItemFile mPlaylist) {
			cgiController.super(context , mPlaylist);

		}
		
		public TaskInsertToPlaylist(CGIController cgiController , Context context , ItemFile mPlaylist ,int size) {
			cgiController.super(context , mPlaylist);
			this.size = size ;				
		}

		@Override
		protected String doInBackground(Void... params) {				
			return super.doInBackground(params);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The dialog is shown before the background work starts and is dismissed in
			// onPostExecute.
			mDialog = ProgressDialog.show(getActivity(), "" , getString(R.string.LOADING));
			
		}		
		
		@Override
		protected void onPostExecute(String result) {
		    super.onPostExecute(result);	
		    // Turned or left while the task ran: the screen and its dialog are gone.
		    if(getActivity() == null)
		    	return;
		    
		    if(mDialog!=null && mDialog.isShowing())
		    	mDialog.dismiss();
		    
		    // Online, the count comes from the "total" field of the server reply; a missing field
		    // gives 0 through optInt, and an unparsable reply leaves mTotal at 0. Offline, the
		    // caller-given size is reported, and nothing is shown online when success is false.
		    if(Global.isOnline){
			    if(success){
			    	int mTotal = 0 ;
			    	try {
						mTotal = new JSONObject(result).optInt("total") ;
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    	Toast.makeText(getActivity(), getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(mTotal) , mPlaylist.getPTitle()), Toast.LENGTH_SHORT).show();
			    }
		    }else{
				Toast.makeText(getActivity(), getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(size) , mPlaylist.getPTitle()), Toast.LENGTH_SHORT).show();
		    }		    		    	
			
		}		
	}
	
	/**
	 * Same flow as TaskInsertToPlaylist: loading dialog during the request, then a toast with the
	 * server total online or the caller-given size offline.
	 */
	protected class TaskCreatePlaylist extends CGIController.TaskCreatePlaylist{
		
		private ProgressDialog mDialog ;
		private int size = 0 ;
		boolean containAlbum = false ;
		boolean containArtist = false ;
		boolean containPlaylist = false ;
		boolean containFolder= false ;

		
		public TaskCreatePlaylist(CGIController cgiController , Context context , ItemFile mPlaylist) {
			cgiController.super(context , mPlaylist);

		}
		
		public TaskCreatePlaylist(CGIController cgiController , Context context , ItemFile mPlaylist ,int size) {
			cgiController.super(context , mPlaylist);
			this.size = size ;				
		}

		@Override
		protected String doInBackground(Void... params) {				
			return super.doInBackground(params);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			mDialog = ProgressDialog.show(getActivity(), "" , getString(R.string.LOADING));
			
		}		
		
		@Override
		protected void onPostExecute(String result) {
		    super.onPostExecute(result);	
		    // Turned or left while the task ran: the screen and its dialog are gone.
		    if(getActivity() == null)
		    	return;
		    
		    if(mDialog!=null && mDialog.isShowing())
		    	mDialog.dismiss();
		    
		    if(Global.isOnline){
			    if(success){
			    	int mTotal = 0 ;
			    	try {
						mTotal = new JSONObject(result).optInt("total") ;
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    	
			    	Toast.makeText(getActivity(), getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(mTotal) , mPlaylist.getPTitle()), Toast.LENGTH_SHORT).show();
			    }
		    }else{
				Toast.makeText(getActivity(), getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(size) , mPlaylist.getPTitle()), Toast.LENGTH_SHORT).show();
		    }
			
		}		
	}
	
	/**
	 * Shows a loading dialog during the delete and only dismisses it afterwards; no result message
	 * is shown.
	 */
	protected class TaskDeleteFromPlaylist extends CGIController.TaskDeleteFromPlaylist{
		
		private ProgressDialog mDialog ;
		boolean containAlbum = false ;
		boolean containArtist = false ;
		boolean containPlaylist = false ;
		boolean containFolder= false ;

		
		public TaskDeleteFromPlaylist(CGIController cgiController, Context context,
				ItemFile mPlaylist, String Songs) {
			cgiController.super(context, mPlaylist, Songs);

		}

		@Override
		protected String doInBackground(Void... params) {				
			return super.doInBackground(params);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();		
			
			mDialog = ProgressDialog.show(getActivity(), "" , getString(R.string.LOADING));
			
		}		
		
		@Override
		protected void onPostExecute(String result) {
		    // This variant does not check getActivity() before touching the dialog.
		    super.onPostExecute(result);	
		    
		    if(mDialog != null && mDialog.isShowing())
				mDialog.dismiss() ;

		}		
	}
	
	
	/**
	 * Saves to an offline playlist and reports how many songs fit under the 1000-song limit.
	 */
	protected class TaskSavePlaylistOffline extends CGIController.TaskSavePlaylistOffline{
		
		private ProgressDialog mDialog ;
		private int size = 0 ;
		boolean containAlbum = false ;
		boolean containArtist = false ;
		boolean containPlaylist = false ;
		boolean containFolder= false ;
		int mPlaylistSize = 0 ;

		
		public TaskSavePlaylistOffline(CGIController cgiController , Context context , ItemFile mPlaylist) {
			cgiController.super(context , mPlaylist);

		}
		
		/**
		 * Counts the playlist's current songs by splitting its paths on "_,_" (empty paths count
		 * as 0), writes that count into the playlist's amount, and keeps the number being added.
		 * The three-argument constructor leaves both counts at 0.
		 */
		public TaskSavePlaylistOffline(CGIController cgiController , Context context , ItemFile mPlaylist ,int size) {
			cgiController.super(context , mPlaylist);
			
			mPlaylistSize = TextUtils.isEmpty(mPlaylist.getPPaths()) ? 0 : mPlaylist.getPPaths().split("_,_").length ;
			mPlaylist.setPAmount(String.valueOf(mPlaylistSize));
			this.size = size ;				
		}

		@Override
		protected String doInBackground(Void... params) {				
			return super.doInBackground(params);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			mDialog = ProgressDialog.show(getActivity(), "" , getString(R.string.LOADING));
			
		}		
		
		@Override
		protected void onPostExecute(String result) {
		    super.onPostExecute(result);	
		    // Turned or left while the task ran: the screen and its dialog are gone.
		    if(getActivity() == null)
		    	return;
		    
		    if(mDialog!=null && mDialog.isShowing())
		    	mDialog.dismiss();
		    
			// an offline playlist holds at most 1000 songs
			if(1000-mPlaylistSize < size)
				size = 1000-mPlaylistSize ;	
			
		    	
	    	Toast.makeText(getActivity(), getActivity().getString(R.string.SOME_SONG_ADDED_TO_TARGET, String.valueOf(size) , mPlaylist.getPTitle()), Toast.LENGTH_SHORT).show();
			
		}		
	}
	
	protected void footerAction(){
		
		
	}
	
	/**
	 * Broadcasts a toggle_action_overflow "action_filter" intent whose overflow_toggle extra is
	 * false for a null or empty list and true otherwise.
	 */
	protected void checkListValid(ArrayList<ItemFile> mList){				    	
    	
    	Intent mIntentCheck = new Intent("action_filter"); 
    	mIntentCheck.putExtra("action", BroadcastType.ACTION.toggle_action_overflow.name());		
    	
    	if(mList==null||mList.size()==0){
    		mIntentCheck.putExtra("overflow_toggle", false);
    	}else{
    		mIntentCheck.putExtra("overflow_toggle", true);
    	}    		
    	
    	getActivity().sendBroadcast(mIntentCheck); 

    	
    }
	
	/**
	 * A null list is a sentinel (-1) meaning restore the saved title and subtitle. Otherwise
	 * checked items are counted, e.g. 3 checked of 10 gives the SELECT_N_ITEM text with 3 and a
	 * cleared subtitle; an empty list shows 0.
	 */
	protected void handleTitleSelectCount(ArrayList<ItemFile> mList){
		int mCount = 0 ;		
		
		if(mList==null){
			mCount = -1 ;			
		}else{	
			for(ItemFile mItem : mList){
				if(mItem.isChecked())
					mCount ++ ;
			}
		}		
		
		if(mCount==-1){
			((MainActivity)getActivity()).setToolbarTitle(mOldTitle);
			((MainActivity)getActivity()).setToolbarSubTitle(mOldSubTitle);
		}else{
			((MainActivity)getActivity()).setToolbarTitle(getActivity().getString(R.string.SELECT_N_ITEM ,  mCount));
			((MainActivity)getActivity()).setToolbarSubTitle(null);
		}
			
	}
	
    /**
     * Maps an action type code to the footer label; codes 1 and 20 share the download label, and
     * unlisted codes leave the current text unchanged. mFooterActionText must already be bound to
     * a view.
     */
    protected void setFooterActionBarType(int mType){
        	
        	switch(mType){
        	case 1 :
        	case 20 : 
        		 mFooterActionText.setText(R.string.ACTION_MENU_DOWNLOAD);        		    
        		 break;   
        	case 6:
        		 mFooterActionText.setText(R.string.ACTION_MENU_SHARE);
        		 break;  
        	case 10 :         		
        		 mFooterActionText.setText(R.string.ACTION_MENU_DELETE);
        		 break;  
        	case 14 :         		
        		 mFooterActionText.setText(R.string.ACTION_MENU_RENAME);
        		 break;  
        		
        	case 31 :
        		 mFooterActionText.setText(R.string.ACTION_MENU_ADD_TO_PLAYLIST);
        		 break;
        		 
        	case 32 :
       		 mFooterActionText.setText(R.string.ACTION_MENU_DELETE_FROM_PLAYLIST);
       		 break;
        		 
        	case 30 :
       		 	mFooterActionText.setText(R.string.ACTION_MENU_ADD_TO_QUEUE);
       		 	break;
       		 
        	case 29 :
       		 	mFooterActionText.setText(R.string.ACTION_MENU_PLAY_NEXT);
       		 	break;
       		 
        	case 28 :
       		 	mFooterActionText.setText(R.string.ACTION_MENU_PLAY_NOW);
       		 	break;
       		 
       		 
        	case 12 :
       		 	mFooterActionText.setText(R.string.ACTION_MENU_EDIT);
       		 	break;
       	

        	}      	
                	
        }
	
	
}
