/*
 * Drives the play-queue screen: a full-screen layout with a non-draggable collapsing app bar, a
 * controller fragment in the bar and a view pager of queue pages under sliding tabs. Toolbar
 * clicks, long-press broadcasts and results from other screens are routed through
 * onMenuClickSwitcher and onActivityResult. These send numeric codes to the fragments and refresh
 * the menu. The shared flags Global.isOnline and Global.isLocalPlay pick every colour, title and
 * device-switch option, and FragmentRootPlayQueue.mCheckMode switches the layout into selection
 * mode. The menu item fields exist only after onPrepareOptionsMenu has run, so code that can run
 * earlier checks them for null.
 */
package com.velveza.aimusic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.AppBarLayout.Behavior.DragCallback;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.Toolbar.OnMenuItemClickListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velveza.aimusic.adapters.PlayQueueViewPagerAdapter;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.fragment.playqueue.FragmentPlayQueueController;
import com.velveza.aimusic.fragment.playqueue.FragmentRootPlayQueue;
import com.velveza.aimusic.interfaces.ActivityFragmentInterface;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.utilities.CustomViewPager;
import com.velveza.aimusic.utilities.UtilCheckPermission;
import com.velveza.aimusic.utilities.UtilReconnection;
import com.velveza.aimusic.utilities.UtilUriObserver;
import com.velveza.aimusics.R;
import com.velveza.library.login.Define;
import com.velveza.library.login.Server;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.ui.downloadhelper.DownloadHelper;
import com.velveza.ui.login.DefineLogin;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.SlidingTabLayout;
import com.velveza.ui.widgets.SlidingTabLayout.TabColorizer;

/**
 * Implements the fragment-to-activity callback as a no-op and listens to page changes, so it can
 * point mFragmentCommunicator at the fragment of the page being shown.
 */
@SuppressLint("InflateParams")
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PlayQueueActivity extends BaseActivity implements ActivityFragmentInterface.ActivityCommunicator, OnPageChangeListener {
    
    // attribute control 
    private Dialog mDeviceChangeDialog;
    /**
     * Looked up again on every onPrepareOptionsMenu call and null before the first one, which is
     * why the offset listener and the playpause broadcast test them before use.
     */
    private MenuItem mMenuDelete, mMenuDownload, mMenuPlayPause, mMenuShare, mMenuOverflow, mMenuSelectAll, mMenuSearch, mMenuEdit, mMenuSwitchDevice, mMenuAddToPlaylist, mMenuSelectDevice, mMenuSelectDeviceOverflow, mMenuSwitchDeviceOverflow;
    private TextView mControllerFrameTitle;
    
    // variable 
    private int mCurrentActionType = -1;
    /**
     * Icon last given to mMenuPlayPause by setPlayPauseIcon. It is reset to 0 whenever the menu is
     * prepared again, because the fresh MenuItem does not yet carry that icon and the next call
     * must set it.
     */
    private int mPlayPauseIconId;
    /**
     * A new instance of each receiver is created and registered in every onResume and unregistered
     * in onPause, so they only run while the screen is in front.
     */
    private BroadcastReceiver mLongPressMenuReceiver, mAiMusicReceiver, mAiMusicActionReceiver;
    /**
     * Written by the toggle_action_overflow broadcast and read in onPrepareOptionsMenu, where
     * false disables the overflow and play/pause items and dims their icons to half alpha.
     */
    private boolean mToggleOverflow = true;
    /**
     * Becomes true once OutputDeviceSelector returns a switch; from then on, leaving by back
     * finishes with RESULT_OK instead of the default back handling.
     */
    private boolean mSwitchStreamLocal;
	
	// layout control 
    public LinearLayout mTabContainer, layout_viewpager; 
    private AppBarLayout mAppBar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;
    public CustomViewPager mViewPager;
    public SlidingTabLayout mSlidingTabLayout;
    
    // variable control 
    private boolean mLongPressaction = false;
    /**
     * Only when true does the collapse listener show or hide the overflow switch-device item.
     */
    public boolean isScrolling = false;
    /**
     * Set by deviceRotation from the screen size; updateLayout expands or collapses the bar only
     * when this is false.
     */
    private boolean isLandscape;
    
    /**
     * Forwards every toolbar item id to onMenuClickSwitcher and returns true, so every click
     * counts as handled even when no case matches the id.
     */
    private OnMenuItemClickListener onMenuItemClick = new OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            onMenuClickSwitcher(item.getItemId());
            return true;
        }
    };    
     
    // Life cycle override 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the screen in a fixed order: the theme and full-screen flags come before
        // inflation, and the views are found before any setup step uses the fields.
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate but before setContentView, so the inflated layout uses this
        // theme.
        setTheme(R.style.FullscreenTheme);         
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    
        setContentView(R.layout.activity_playqueue);      
        // Must run first, because setViews, setToolBar, setViewPager and deviceRotation all use
        // the fields it fills.
        findViews();
        setViews();
        setToolBar();
        setControllerFragment(new FragmentPlayQueueController());
        // The assignment inside the argument also stores the adapter in the field.
        setViewPager(mPlayQueueViewPagerAdapter = new PlayQueueViewPagerAdapter(this, getSupportFragmentManager()));
        deviceRotation();
    }
    
    // function
    private void deviceRotation(){
        // Expands the bar and treats the screen as portrait only when height is strictly greater
        // than width; a square screen counts as landscape. For example, 1080 wide by 1920 high
        // makes the toolbar collapsible and sets isLandscape false.
        mAppBar.setExpanded(true);
        if(UITool.getScreenHeight(this) > UITool.getScreenWidth(this)){
            mToolbar.setCollapsible(true);
            isLandscape = false;
        } else {
            mToolbar.setCollapsible(false);
            isLandscape = true;
        }
    }
    
    /**
     * Registers the receivers on every resume, matching the unregistering in onPause. If
     * UtilUriObserver has flagged a change, it clears the flag before refreshing the menu and
     * sending code 18, so one change is handled only once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setReceiver();
		if(UtilUriObserver.mUriChange){
		    UtilUriObserver.setUriChange(false);
		    invalidateOptionsMenu();
		    sendMsgToFragment(18);
		}
    }
    
	private PlayQueueViewPagerAdapter mPlayQueueViewPagerAdapter;
    /**
     * The parameter shadows the field of the same name. The tab indicator colour is worked out
     * again on each call from the Global flags: online local play, online streaming and offline
     * each get their own colour.
     */
    private void setViewPager(PlayQueueViewPagerAdapter mPlayQueueViewPagerAdapter) {  
    	mViewPager.setAdapter(mPlayQueueViewPagerAdapter);
    	mSlidingTabLayout.setCustomTabColorizer(new TabColorizer() {			
			@Override
			public int getIndicatorColor(int position) {
				return (Global.isOnline ? (Global.isLocalPlay ? getResources().getColor(R.color.color_localplay) : getResources().getColor(R.color.color_streaming)) : getResources().getColor(R.color.color_offline));				
			}
		});
        mSlidingTabLayout.setViewPager(mViewPager);
    	mSlidingTabLayout.setOnPageChangeListener(this);
    	mViewPager.setCurrentItem(0);
		// Sets mFragmentCommunicator 300 ms after setup, choosing the same queue communicator that
		// onPageSelected picks for page 0.
		mHandler.postDelayed(new Runnable() {					
			@Override
			public void run() {
				mFragmentCommunicator = mQueueCommunicator;
			}
		}, 300);	
    }
    
    /**
     * Replaces whatever fragment is in the controller container. The commit is asynchronous, so
     * the fragment is not attached yet when this returns.
     */
    protected void setControllerFragment(Fragment mFragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.playqueue_controller_fragment, mFragment);                
        transaction.commit();
    }
    
    /**
     * Makes the toolbar the action bar with a transparent background and no title. The navigation
     * arrow calls onBackPressed, so in selection mode it leaves that mode instead of closing the
     * screen.
     */
    private void setToolBar() {   	
        mToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mToolbar.setTitle("");        
        setSupportActionBar(mToolbar);    
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { 
                onBackPressed();
            }
        });
        // Runs last, after the toolbar is the action bar, because the offset listener it adds
        // reads the toolbar height.
        setupAppBar(); 
    }  
    
    /**
     * Casts each view to the type the layout is expected to hold there; a mismatch throws
     * ClassCastException at startup.
     */
    private void findViews(){
        mAppBar = (AppBarLayout)findViewById(R.id.playqueue_appbar);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar_layout);
        mToolbar = (Toolbar)findViewById(R.id.playqueue_toolbar);
        mViewPager = (CustomViewPager)findViewById(R.id.playqueue_viewpager);
		mTabContainer = (LinearLayout)findViewById(R.id.playqueue_sliding_layout);
		mSlidingTabLayout = (SlidingTabLayout)findViewById(R.id.playqueue_sliding_tabs);
		layout_viewpager = (LinearLayout)findViewById(R.id.layout_viewpager);
		mControllerFrameTitle = (TextView)findViewById(R.id.playqueue_controller_frame_title);
    }
    
    /**
     * Titles and colours the controller frame from the Global flags: local play when online and
     * local, streaming when online only, offline otherwise. onActivityResult calls it again after
     * a device switch.
     */
    private void setViews(){    	
    	if(Global.isOnline){
    		if(Global.isLocalPlay){
				mControllerFrameTitle.setText(R.string.TYPE_LOCALPLAY);
				mControllerFrameTitle.setTextColor(getResources().getColor(R.color.color_localplay));
        	}else{
        		mControllerFrameTitle.setText(R.string.TYPE_STREAMING);
        		mControllerFrameTitle.setTextColor(getResources().getColor(R.color.color_streaming));
        	}
    	}else{
    		mControllerFrameTitle.setText(R.string.TYPE_OFFLINE);
    		mControllerFrameTitle.setTextColor(getResources().getColor(R.color.color_offline));
    	}            
        mCollapsingToolbarLayout.setTitle(""); 
    	mToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));  		
    }
    
    /**
     * Sizes the bar to half the screen height in portrait and the full height in landscape. For
     * example, a 1920-pixel-high portrait screen gives a 960-pixel bar.
     */
    private void setupAppBar(){ 
        if(UITool.getScreenHeight(this) > UITool.getScreenWidth(this)){             
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(UITool.getScreenHeight(this)/2));
            mAppBar.setLayoutParams(params);
        }else {                  
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(LayoutParams.MATCH_PARENT,UITool.getScreenHeight(this));
            mAppBar.setLayoutParams(params);          
        } 
        mCollapsingToolbarLayout.setTitle("");
        mToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));       
                
        ((CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams()).setBehavior(new AppBarLayout.Behavior(){
        });
        
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        
        // the app bar cannot be dragged by the user
        behavior.setDragCallback(new DragCallback(){
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });               
        
		// Runs on every offset change. It recolours the collapsing title from the Global flags
		// first, then switches the toolbar between its collapsed and expanding states.
		mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {       
			    if(Global.isOnline){
			    	if(Global.isLocalPlay){
			            mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.color_localplay));
			            mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_localplay));
			    	}else{
			    		mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.color_streaming));
			    		mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_streaming));
			    	}
			    }else{
			    	mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.color_offline));
			    	mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.color_offline));
			    }
				// Fully collapsed means the bar has moved up by half the screen height minus the
				// toolbar height. For example, with a 1920-pixel screen and a 168-pixel toolbar,
				// collapse is reached at an offset of -792.
				if(-verticalOffset == UITool.getScreenHeight(PlayQueueActivity.this) / 2 - mToolbar.getHeight()) {
			        if(!isLandscape){
			        }			        
					((RelativeLayout)findViewById(R.id.mask_controller)).setAlpha(0);					
					if(Global.isOnline && Global.isLocalPlay){
						// Local play takes its title from the service's local item and streaming
						// from the current song; a blank space is used when there is none.
						mCollapsingToolbarLayout.setTitle((getMediaService().getLocalCurrentPlayItem() == null ? " " : getMediaService().getLocalCurrentPlayItem().getTitle()));
					}else{
						mCollapsingToolbarLayout.setTitle(getMediaService().getCurrentPlayingSong() == null ? " " : getMediaService().getCurrentPlayingSong().getTitle());
					}					
					mToolbar.setBackgroundColor(getResources().getColor(com.velveza.library.R.color.black_90));					
					if(mMenuPlayPause != null){
						mMenuPlayPause.setVisible(true);;
					}
					if(mMenuSwitchDevice != null){
						mMenuSwitchDevice.setVisible(false);
					}
					// Local play reads a status string, compared ignoring case with "playing";
					// streaming reads a numeric status, where 1 shows the pause icon and any other
					// value the play icon.
					if(Global.isLocalPlay){
						if(getMediaService().getLocalStatus().equalsIgnoreCase("playing")){							
							setPlayPauseIcon(R.drawable.ic_controller_pause_normal);
						}else{
							setPlayPauseIcon(R.drawable.ic_controller_play_normal);
						}
					}else if(getMediaService().getPlaybackStatus() == 1){
						setPlayPauseIcon(R.drawable.ic_controller_pause_normal); 
					}else
						setPlayPauseIcon(R.drawable.ic_controller_play_normal); 					
				    if(isScrolling && mMenuSwitchDeviceOverflow != null){
				        // Shown only when online and the user holds the speaker privilege; its
				        // title names the mode that is not in use.
				        mMenuSwitchDeviceOverflow.setVisible(Global.isOnline && UtilCheckPermission.checkPrivilege(Global.mUserPermission, UtilCheckPermission.PERMISSION_SPEAKER));
				        if(Global.isLocalPlay){
				            mMenuSwitchDeviceOverflow.setTitle(R.string.TYPE_STREAMING);
				        }else
                            mMenuSwitchDeviceOverflow.setTitle(R.string.TYPE_LOCALPLAY);
				    }
				}else{				    
					// The mask alpha grows with the share of the collapse already done. The height
					// is halved in integer maths before the float division. For example, an offset
					// of -396 against a span of 792 gives 0.5.
					float mAlpha = Float.valueOf(Math.abs(Float.valueOf(-verticalOffset) / Float.valueOf((UITool.getScreenHeight(PlayQueueActivity.this) / 2) - mToolbar.getHeight())));
					((RelativeLayout)findViewById(R.id.mask_controller)).setAlpha(mAlpha);					
					mCollapsingToolbarLayout.setTitle(" ");
					mToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));					
					if(mMenuPlayPause != null){
						mMenuPlayPause.setVisible(false);;
					}	
					if(mMenuSwitchDevice != null){
                        // While the bar is not collapsed, the toolbar switch-device icon is shown
                        // only when online and the speaker privilege is held.
                        mMenuSwitchDevice.setVisible((!Global.isOnline || !UtilCheckPermission.checkPrivilege(Global.mUserPermission, UtilCheckPermission.PERMISSION_SPEAKER)) ? false : true);
                    }
					if(isScrolling && mMenuSwitchDeviceOverflow != null){
					    mMenuSwitchDeviceOverflow.setVisible(false);
					}
				}
			}
		});		
    }
    
    /**
     * The folded bar's play/pause icon, set only when it changes: setIcon lays the toolbar out again, and each layout
     * calls onOffsetChanged, which would lay it out once more on every frame.
     */
    private void setPlayPauseIcon(int iconId){
        // Compares against the cached id so that repeated offset callbacks with the same state
        // leave the icon alone.
        if(iconId != mPlayPauseIconId){
            mPlayPauseIconId = iconId;
            mMenuPlayPause.setIcon(iconId);
        }
    }

    /**
     * Only in portrait: the bar collapses while selection mode is on and expands when it is off.
     */
    private void updateLayout(){
		if(!isLandscape){
	        mAppBar.setExpanded(!FragmentRootPlayQueue.mCheckMode);
		}
    }
    /**
     * A long-press broadcast sets mLongPressaction before it calls onMenuClickSwitcher, so the
     * refresh that call triggers is skipped once and the flag is cleared. Otherwise paging, the
     * tab strip, the overflow item and select-all are matched to the FragmentRootPlayQueue flags.
     * Needs the menu items to have been prepared.
     */
    private void updateMenuItem(int... mActionId){
    	if(mLongPressaction){
    		mLongPressaction = false;
    	}else{
    		updateLayout();
    		mViewPager.setPagingEnabled(!FragmentRootPlayQueue.mCheckMode);
    		mTabContainer.setVisibility(FragmentRootPlayQueue.mCheckMode ? View.GONE : View.VISIBLE);
	    	mTabContainer.setAnimation(FragmentRootPlayQueue.mCheckMode ? AnimationUtils.loadAnimation(this, R.anim.tab_disappear_translate) : AnimationUtils.loadAnimation(this, R.anim.tab_appear_translate));
	    	mMenuOverflow.setVisible(!FragmentRootPlayQueue.mCheckMode);  
	    	// Edit always hides and disables select-all. Otherwise select-all is usable only in
	    	// multi-choice selection mode: check mode on with single-choice off shows it, and any
	    	// other combination hides it.
	    	if(mActionId.length > 0 && mActionId[0] == R.id.action_edit){
	    		mMenuSelectAll.setEnabled(false);
	    		mMenuSelectAll.setVisible(false);
	    	}else{
	    		mMenuSelectAll.setEnabled(FragmentRootPlayQueue.mCheckMode && !FragmentRootPlayQueue.mSingleChoiceMode ? true : false);
	    		mMenuSelectAll.setVisible(!FragmentRootPlayQueue.mCheckMode || FragmentRootPlayQueue.mSingleChoiceMode ? false : true); 
	    	}
    	}    		
    }
    /**
     * Turns a menu id into a numeric code for the fragments through sendMsgToFragment. Actions
     * that end selection mode also call updateMenuItem; select-all and rating leave the layout as
     * it is. Ids with no case are ignored.
     */
    private void onMenuClickSwitcher(int id){
        switch(id){
        case R.id.action_select_all:
            sendMsgToFragment(7);
            break;
        case R.id.action_add_to_playlist:
        	sendMsgToFragment(31);
        	updateMenuItem();
        	break;
        case R.id.action_rating:
        	sendMsgToFragment(36);
        	break;
        case R.id.action_download:
        	sendMsgToFragment(1);
        	updateMenuItem();
        	break;
        case R.id.action_delete:
        	sendMsgToFragment(10);
        	updateMenuItem();
        	break;
        case R.id.action_share:
        	sendMsgToFragment(6);       	
        	updateMenuItem();
        	break;
        case R.id.action_edit:
        	sendMsgToFragment(12);
        	updateMenuItem(R.id.action_edit);
        	break;
        case R.id.action_switch_device:
        // Both device actions open OutputDeviceSelector with the same extra and request code 3007;
        // onActivityResult performs the actual switch.
        case R.id.action_switch_device_overflow:
        	Intent intentSwitch = new Intent(this, OutputDeviceSelector.class);
            intentSwitch.putExtra("switchStreamLocal", true);
            startActivityForResult(intentSwitch, 3007); 
        	break;
        case R.id.action_select_device:
        case R.id.action_select_device_overflow:
            Intent intentSelect = new Intent(this, OutputDeviceSelector.class);
            intentSelect.putExtra("switchStreamLocal", true);
            startActivityForResult(intentSelect, 3007); 
            break;
        case R.id.action_playpause:
        	// Local play goes through CGIController with a pause or play command, and the icon is
        	// set straight away. Streaming starts a song when the status is 0; otherwise it
        	// toggles the service and sets the icon from the status read after the toggle.
        	if(Global.isLocalPlay){
        		if(getMediaService().getLocalStatus().equalsIgnoreCase("playing")){
        			mMenuPlayPause.setIcon(R.drawable.ic_controller_play_normal);
        			CGIController.getInstance(this).localPlayPause(CGIs.ENUM_PLAYBACK.pause.name(), -1);        	
        		}else{
        			sendMsgToFragment(27);
        			CGIController.getInstance(this).localPlayPause(CGIs.ENUM_PLAYBACK.play.name(), -1);        	
	                mMenuPlayPause.setIcon(R.drawable.ic_controller_pause_normal);
        		}        		
        	}else{        		
        		if(getMediaService().getPlaybackStatus() == 0){
        			getMediaService().playSong();
        		}else{
        			sendMsgToFragment(27);
        			getMediaService().switchPlayPause();
        			if(getMediaService().getPlaybackStatus() == 1)
        				mMenuPlayPause.setIcon(R.drawable.ic_controller_pause_normal);
        			else 
        				mMenuPlayPause.setIcon(R.drawable.ic_controller_play_normal);
                } 
        	}                
        	break;
        }
    }
    
    // Override        
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_playqueue, menu);
        return true;
    }
    
    /**
     * Posts the menu refresh 300 ms later on a Handler bound to the calling thread's looper.
     */
    private void setMenuOptionVisibility(){
        new Handler().postDelayed(new Runnable() {            
            @Override
            public void run() {              
                invalidateOptionsMenu();
            }
        }, 300);
    }

    /**
     * Looks up every item again, since the menu may be rebuilt after each invalidateOptionsMenu.
     * The select-device items are always hidden, and the toolbar switch-device item follows only
     * the speaker privilege while online.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {       
        mMenuDownload = (MenuItem)menu.findItem(R.id.action_download);
        mMenuPlayPause = (MenuItem)menu.findItem(R.id.action_playpause);
        mPlayPauseIconId = 0;
        mMenuDelete = (MenuItem)menu.findItem(R.id.action_delete);
        mMenuShare = (MenuItem)menu.findItem(R.id.action_share);
        mMenuOverflow = menu.findItem(R.id.action_overflow);
        mMenuSelectAll = menu.findItem(R.id.action_select_all);
        mMenuSearch = menu.findItem(R.id.action_search);
        mMenuEdit = menu.findItem(R.id.action_edit);
        mMenuAddToPlaylist = menu.findItem(R.id.action_add_to_playlist);
        mMenuSwitchDevice = menu.findItem(R.id.action_switch_device);
        mMenuSwitchDeviceOverflow = menu.findItem(R.id.action_switch_device_overflow);
        mMenuSelectDevice = menu.findItem(R.id.action_select_device);
        mMenuSelectDeviceOverflow = menu.findItem(R.id.action_select_device_overflow);
        mMenuSelectDevice.setVisible(false);
        mMenuSelectDeviceOverflow.setVisible(false);
        
        if(Global.isOnline){
            mMenuDownload.setVisible(true);
            mMenuShare.setVisible(UtilCheckPermission.checkPrivilege(Global.mUserPermission, UtilCheckPermission.PERMISSION_SHARE_MEDIA_LINK));
            
            if(Global.isLocalPlay){
                mMenuSwitchDevice.setIcon(R.drawable.ic_menu_localplay);
                mMenuSwitchDeviceOverflow.setIcon(R.drawable.ic_menu_localplay);
                // The overflow switch item is titled with the mode it switches to: streaming while
                // local play is on, local play otherwise. Both branches use the same icon.
                mMenuSwitchDeviceOverflow.setTitle(R.string.TYPE_STREAMING);
            } else {
                mMenuSwitchDevice.setIcon(R.drawable.ic_menu_localplay);
                mMenuSwitchDeviceOverflow.setIcon(R.drawable.ic_menu_localplay);
                mMenuSwitchDeviceOverflow.setTitle(R.string.TYPE_LOCALPLAY);
            }
            mMenuSwitchDevice.setVisible(UtilCheckPermission.checkPrivilege(Global.mUserPermission, UtilCheckPermission.PERMISSION_SPEAKER));
            mMenuSwitchDeviceOverflow.setVisible(false);
        } else {
            mMenuDownload.setVisible(false);
            mMenuShare.setVisible(false);
            mMenuSwitchDevice.setVisible(false);
            mMenuSwitchDeviceOverflow.setVisible(false);
        }
        
        // Full alpha is 255; the disabled state uses 127, roughly half.
        if(mToggleOverflow){
            mMenuOverflow.setEnabled(true);
            mMenuOverflow.getIcon().setAlpha(255);
            mMenuPlayPause.setEnabled(true);;
            mMenuPlayPause.getIcon().setAlpha(255);
        }else{
            mMenuOverflow.setEnabled(false);
            mMenuOverflow.getIcon().setAlpha(127);
            mMenuPlayPause.setEnabled(false);;
            mMenuPlayPause.getIcon().setAlpha(127);
        }
        return true;       
    }
    
    @Override
    public void onBackPressed() {
        // In selection mode, back sends code 1001 and refreshes the layout instead of leaving, so
        // the first press only ends the selection.
        if(FragmentRootPlayQueue.mCheckMode){
            sendMsgToFragment(1001);
            updateMenuItem();
        } else{
            if(mSwitchStreamLocal){
                setResult(RESULT_OK, null);
                finish();
            }else{
                super.onBackPressed();
            }
        }
    }
    
    /**
     * Builds a dialog only when none is showing, so repeated calls while one is open show nothing
     * new.
     */
    private void showDeviceChangeMsg(boolean toNasPlay){
        String message;
        
        if(toNasPlay){
            message = getString(R.string.DEVICE_NAS);
        } else {
            message = getString(R.string.DEVICE_MOBILE);
        }
        
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setTitle(null); 
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(R.string.ok, null);
        if(mDeviceChangeDialog == null || !mDeviceChangeDialog.isShowing()){
            mDeviceChangeDialog = mBuilder.create();            
            mDeviceChangeDialog.show();
        }
    }
    
    /**
     * Results that come back without data are ignored entirely. Each request code is checked in
     * its own if, so one result can match several blocks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        
        if (data != null) {
            // Flips Global.isLocalPlay. Leaving local play stops the service's local progress and
            // queue runs and replays the current song to the controller; entering local play
            // starts them. The screen is then recoloured, the menu rebuilt and both fragments sent
            // code 18.
            if (requestCode == 3007 && data.getBooleanExtra("switchStreamLocal", false)) {
                mSwitchStreamLocal = true;
                if(Global.isLocalPlay){
                    Global.setIsLocalPlay(false);
                    Global.mMediaService.removeLocalRunPlayProgress();
                    Global.mMediaService.removeLocalRunGetQueue();
                    Global.mMediaService.mControllerCommunicator.PrePlayEvent(Global.mMediaService.getCurrentPlayingSong());
                }else{
                    Global.setIsLocalPlay(true);
                    Global.mMediaService.postLocalRunPlayProgress();
                    Global.mMediaService.postLocalRunGetQueue();
                } 
                setViews();                
                updatePlayBackColor();
                invalidateOptionsMenu();
                mQueueCommunicator.passDataToFragment(18);
                mQueueControllerCommunicator.passDataToFragment(18);
            }
            
            // The follow-up code depends on mCurrentActionType; any value without a case does
            // nothing.
            if (requestCode == BaseActivity.WRITE_REQUEST_CODE) {
                switch (mCurrentActionType) {
                case 3:
                    sendMsgToFragment(16);
                    break;
                case 4:
                    sendMsgToFragment(17);
                    break;
                }
            }

            // Stores the chosen local path before notifying, so the fragment reads the new target.
            if (requestCode == 2006)  {
                String path = data.getStringExtra("path");
                mGlobal.setLocalTargetPath(path);
                switch (mCurrentActionType) {
                case 1:
                    sendMsgToFragment(20);
                    break;
                case 3:
                    sendMsgToFragment(16);
                    break;
                case 4:
                    sendMsgToFragment(17);
                    break;
                }
            }

            // Same as the local case, but stores an online target path and maps action type 2 to
            // code 19.
            if (requestCode == 2007) {
                String path = data.getStringExtra("path");
                mGlobal.setOnlineTargetPath(path);
                switch (mCurrentActionType) {
                case 2: 
                    sendMsgToFragment(19);
                    break;
                case 3:
                    sendMsgToFragment(16);
                    break;
                case 4:
                    sendMsgToFragment(17);
                    break;
                }
            }

            if (requestCode == 2008 || requestCode == 12) {
                sendMsgToFragment(18);
            }
            
			if(requestCode == 2010){
				Server server = (Server)data.getSerializableExtra("server");
				// Runs the login task with the server that the picker returned.
				mLoginTool.runLoginTask(PlayQueueActivity.this, Define.loginAct.GENERAL, new ProgressDialog(PlayQueueActivity.this), server, false, PlayQueueActivity.class, "Soundsgood", "0");
			}
			
			if(requestCode == 3006) {
				Global.mTargetPlaylist = ((ItemFile)data.getSerializableExtra("mPlaylist"));
				if(Global.isOnline){
					// Online playlists report their size as a string that is parsed to an int; an
					// empty playlist goes straight to code 35 without a dialog.
					if(Integer.parseInt(Global.mTargetPlaylist.getPAmount()) > 0){
						showPlaylistAmountChecker(Integer.parseInt(Global.mTargetPlaylist.getPAmount()));
					}else{																					
            			sendMsgToFragment(35);
            			return;
					}
				}else{
					if(!Global.mTargetPlaylist.getPPaths().equalsIgnoreCase("")){
						// Offline playlists count entries by splitting on "_,_", for example
						// "a_,_b" gives 2. A string made only of separators splits to an empty
						// array, so it falls through to code 35.
						if(Global.mTargetPlaylist.getPPaths().split("_,_").length > 0){
    						showPlaylistAmountChecker(Global.mTargetPlaylist.getPPaths().split("_,_").length);
    						return;
						}
					}
					sendMsgToFragment(35);
				}
	        }
        }
    }
    
    /**
     * A playlist holds at most 1000 items, and the room left is floored at 0. For example, 950
     * existing items allow 50, and Yes sends code 35. With 1200 items the room is 0, only OK is
     * offered and nothing is sent.
     */
    private void showPlaylistAmountChecker(int mListAmount){
    	int mAvailableAmount = 1000 - mListAmount;
		if(mAvailableAmount < 0){
			mAvailableAmount = 0;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.CONFIRMATION);
		builder.setMessage(mAvailableAmount == 0 ? getString(R.string.QUEUE_LIMIT_REACHED_MSG, 0) : getString(R.string.AT_MOST_AMOUNT_TO_PLAYLIST, mAvailableAmount));
		if(mAvailableAmount > 0){
			builder.setPositiveButton(R.string.YES,new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendMsgToFragment(35);										
				}
			});
			builder.setNegativeButton(R.string.CANCEL, null);
		}else{
			builder.setPositiveButton(R.string.OK, null);
		}
		builder.create().show();
    }   
    
    private void setReceiver() {
        // Registers three receivers as not exported, so only broadcasts from inside the app reach
        // them.
        IntentFilter AiMusicFilter = new IntentFilter("aifoto_login");
        mAiMusicReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                String action = arg1.getStringExtra("action");
                // Only a login reply with the expected request code marks the app online. It
                // points DownloadHelper at the new session and server, refreshes both fragments,
                // then resets the tab colours and the menu for the online state.
                if (action.equalsIgnoreCase(BroadcastType.ACTION.aimusic_login.name())) {
                    int requestCode = arg1.getIntExtra("requestCode", 0);
                    if (requestCode == DefineLogin.AIMUSIC_LOGIN_REQUEST_CODE) {
                        Global.setIsOnline(true);
                        DownloadHelper.setSessionId(User.sid);
                        DownloadHelper.setUrl(WebServer.getIpUrl());
                        mQueueCommunicator.passDataToFragment(18);
                        mQueueControllerCommunicator.passDataToFragment(18);
                        updateMenuItem();
                        
                        mSlidingTabLayout.setCustomTabColorizer(new TabColorizer() {                            
                            @Override
                            public int getIndicatorColor(int position) {
                                return (Global.isOnline ? (Global.isLocalPlay ? getResources().getColor(R.color.color_localplay) : getResources().getColor(R.color.color_streaming)) : getResources().getColor(R.color.color_offline));                             
                            }
                        });
                        
                        invalidateOptionsMenu();
                    }
                }
            }
        };
        ContextCompat.registerReceiver(this, mAiMusicReceiver, AiMusicFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // start set long press menu filter
        IntentFilter LongPressMenuFilter = new IntentFilter("filter_long_press_menu");
        mLongPressMenuReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
            	// Action 4 only refreshes the fragments and the layout. Any other action is
            	// treated as a menu id and run through onMenuClickSwitcher, then the long-pressed
            	// item is passed to the queue fragment after the code.
            	int action = arg1.getIntExtra("action", -1);
            	if(action == 4){
            		mQueueCommunicator.passDataToFragment(18);
            		mQueueControllerCommunicator.passDataToFragment(18);
            		updateMenuItem();                    
            	}else{
            		mLongPressaction = true;
            		ItemFile item = (ItemFile)arg1.getSerializableExtra("item");
            		// With no item, nothing runs and the flag stays set until the next
            		// updateMenuItem call clears it.
            		if(item != null){                        	
                    	onMenuClickSwitcher(action);
                    	mQueueCommunicator.passDataToFragment(item);
                    }
            	}     
            }
        };
        ContextCompat.registerReceiver(this, mLongPressMenuReceiver, LongPressMenuFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // end set long press menu filter 
		
		// action filter
		IntentFilter AiMusicActionFilter = new IntentFilter("action_filter");
		mAiMusicActionReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				String action = arg1.getStringExtra("action");
				// Expands the bar when the list scrolls up and collapses it otherwise, defaulting
				// to collapse when the extra is absent.
				if(action.equalsIgnoreCase(BroadcastType.ACTION.toolbar_col_ext.name())){
				    boolean isScrollUp = arg1.getBooleanExtra("isScrollUp", false);
					mAppBar.setExpanded(isScrollUp);
				}
				
				if(action.equalsIgnoreCase(BroadcastType.ACTION.reconnection.name())){
				}
				
				if(action.equalsIgnoreCase(BroadcastType.ACTION.toggle_action_overflow.name())){
				    mToggleOverflow = arg1.getBooleanExtra("overflow_toggle", true);
				    invalidateOptionsMenu();
				}								
				// Updates the icon only once the menu exists; status 1 shows pause.
				if(action.equalsIgnoreCase(BroadcastType.ACTION.playpause.name()) && mMenuPlayPause != null){
					if(getMediaService().getPlaybackStatus() == 1)
						mMenuPlayPause.setIcon(R.drawable.ic_controller_pause_normal);
					else
						mMenuPlayPause.setIcon(R.drawable.ic_controller_play_normal);
				}								
                if (action.equalsIgnoreCase(BroadcastType.ACTION.download_limit_notification.name())) {
                	updateMenuItem();
                }
                
                if(action.equalsIgnoreCase(BroadcastType.ACTION.check_all.name())){
					// Shows the check-all-on icon while not everything is checked and the off icon
					// once all are, so the icon offers the next action.
					mMenuSelectAll.setIcon(FragmentRootPlayQueue.mCheckAll ? R.drawable.ic_menu_check_all_off : R.drawable.ic_menu_check_all_on); 
                }                
            }
        };
        ContextCompat.registerReceiver(this, mAiMusicActionReceiver, AiMusicActionFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the reconnection dialog, then unregisters each receiver in its own try block, so
        // a failure on one still lets the others be removed.
        UtilReconnection.getInstance(this).cancelDialog();
        try {
            unregisterReceiver(mLongPressMenuReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            unregisterReceiver(mAiMusicReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
			unregisterReceiver(mAiMusicActionReceiver);
		} catch (Exception e) {
			e.printStackTrace();            
		}
    }
    
    @Override
    public void passDataToActivity(int value) {         
    }

    // page change listener    
    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int pageIndex) {
        switch (pageIndex) {
        case 0:
            mFragmentCommunicator = mQueueCommunicator;
            break;
        case 1:
            mAppBar.setExpanded(true);
            mFragmentCommunicator = mQueueControllerCommunicator;
            break;
        }
    }
    
    /**
     * Returns the shared service held in Global; every playback call in this screen goes through
     * it.
     */
    public MediaService getMediaService(){
        return Global.mMediaService;
    }  
    
    /**
     * Sends code 37 to the controller communicator directly, whichever page is shown.
     */
    public void deleteCurrentSongEvent() {
		mQueueControllerCommunicator.passDataToFragment(37);
		
	}

	/**
	 * Sends code 38 through sendMsgToFragment; onActivityResult calls it after a device switch.
	 */
	public void updatePlayBackColor() {
	    sendMsgToFragment(38);
	}
}
