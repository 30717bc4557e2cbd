/*
 * Hosts the music browser's single screen. It holds a four-page home pager, a fragment container
 * for album, artist, genre, folder, playlist, song and search lists, a navigation drawer listing
 * saved servers plus a local entry, and a controller fragment. Menu clicks, back presses, long
 * presses and navigation broadcasts become numeric messages for the active fragment. These go
 * either through mFragmentCommunicator, which onPageSelected points at one home page, or to all
 * four page communicators at once. Shared state lives in Global (online flag, current server,
 * media service, permissions) and in the static currentFragment, which onPrepareOptionsMenu
 * rereads to decide menu visibility. Receivers are registered in onResume and removed in onPause,
 * and login, logout and reconnection each reset that shared state and refresh the pages.
 */
package com.velveza.aimusic;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.velveza.aimusic.adapters.ViewPagerAdapter;
import com.velveza.aimusic.beans.BroadcastType;
import com.velveza.aimusic.beans.ItemDeviceType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.controller.FragmentController;
import com.velveza.aimusic.fragment.album.FragmentAlbum;
import com.velveza.aimusic.fragment.album.FragmentAlbumSong;
import com.velveza.aimusic.fragment.artist.FragmentArtist;
import com.velveza.aimusic.fragment.artist.FragmentArtistSong;
import com.velveza.aimusic.fragment.genre.FragmentGenre;
import com.velveza.aimusic.fragment.home.FragmentMostlyPlay;
import com.velveza.aimusic.fragment.home.FragmentRandom;
import com.velveza.aimusic.fragment.home.FragmentRank;
import com.velveza.aimusic.fragment.home.FragmentRankSong;
import com.velveza.aimusic.fragment.home.FragmentRecentlyAdd;
import com.velveza.aimusic.fragment.home.FragmentRecentlyPlay;
import com.velveza.aimusic.fragment.home.FragmentRoot;
import com.velveza.aimusic.fragment.others.FragmentFolder;
import com.velveza.aimusic.fragment.others.FragmentPlaylist;
import com.velveza.aimusic.fragment.others.FragmentPlaylistSongList;
import com.velveza.aimusic.fragment.others.FragmentSongList;
import com.velveza.aimusic.interfaces.ActivityFragmentInterface;
import com.velveza.aimusic.search.FragmentSearch;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.settings.Settings;
import com.velveza.aimusic.utilities.CustomViewPager;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusic.utilities.UtilCheckPermission;
import com.velveza.aimusic.utilities.UtilDelete;
import com.velveza.aimusic.utilities.UtilNotification;
import com.velveza.aimusic.utilities.UtilReconnection;
import com.velveza.aimusic.utilities.UtilUriObserver;
import com.velveza.aimusics.R;
import com.velveza.library.PermissionHelper;
import com.velveza.library.SDAuthenticationHelper;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.Define;
import com.velveza.library.login.LoginTool;
import com.velveza.library.login.Server;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.ui.TypeApp;
import com.velveza.ui.downloadhelper.DownloadHelper;
import com.velveza.ui.login.AccountChooser;
import com.velveza.ui.login.DefineLogin;
import com.velveza.ui.login.ParamHolder;
import com.velveza.ui.login.ServerList;
import com.velveza.ui.tasks.TaskUIContainer;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.wordpress.passcodelock.AppLockManager;
import org.wordpress.passcodelock.PasscodeUnlockActivity;

/**
 * Activity that owns both the home pager and the fragment container; commonDrawerClickAction
 * decides which of the two is visible, and currentFragment tracks what the container shows.
 */
@TargetApi(21)
@SuppressLint("InflateParams")
public class MainActivity extends BaseActivity implements ActivityFragmentInterface.ActivityCommunicator,
		ViewPager.OnPageChangeListener {

	/**
	 * Private preferences named after this activity; getSortType and setSortType keep the mSort
	 * and mOrder keys here.
	 */
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;
	private RecyclerView mRecyclerView;
	private Toolbar mToolbar;
	/**
	 * Menu items are looked up again in every onPrepareOptionsMenu, so they stay null until the
	 * menu has been prepared once; updateMenuItem and the check_all receiver rely on them being
	 * set.
	 */
	private MenuItem mMenuDownload, mMenuDelete, mMenuShare, mMenuOverflow, mMenuSelectAll, mMenuSearch, mMenuPlayNow,
			mMenuPlayNext, mMenuAddToQueue, mMenuAddToPlaylist, mMenuRename, mMenuEdit, mMenuDelFromPlaylist,
			mMenuAddPlaylist, mMenuPlayAll, mMenuAddAll, mMenuDevice;

	private RelativeLayout layout_main, layout_launcher, layout_header;
	/**
	 * Static, so it is shared by every instance and outlives this one; setFragment assigns it
	 * directly and onPrepareOptionsMenu replaces it with whatever the main_fragment container
	 * actually holds, which is null when the container is empty.
	 */
	public static Fragment currentFragment;
	private ImageView header_image;
	private TextView header_profile_account, header_text;
	private ImageView header_sign_out;
	private DrawerLayout mDrawerLayout;
	public CustomViewPager mViewPager;
	public SlidingTabLayout mSlidingTabLayout;
	public LinearLayout mTabContainer;

	private RecyclerView.LayoutManager mDrawerLayoutManager;
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Set by goQueue before opening the queue screen and cleared again in onResume.
	 */
	public boolean mIsInQueue = false;
	private FrameLayout mFrameLayout;
	private Intent mMediaServiceIntent;
	/**
	 * Set by the long-press receiver so that the updateMenuItem call made inside
	 * onMenuClickSwitcher does nothing once; updateMenuItem clears it on that call.
	 */
	private boolean mLongPressaction = false;
	private String mKeyword = "";
	private int mCurrentActionType = -1;
	/**
	 * Created anew in setReceiver on each resume and unregistered in onPause.
	 */
	private BroadcastReceiver mAiMusicReceiver, mLongPressMenuReceiver, mAiMusicNavigateReceiver,
			mAiMusicActionReceiver;

	private ArrayList<String> mBrowseFolderList, mBrowseFolderIdList;

	/**
	 * Kept so showDeviceChangeMsg can tell whether its dialog is still on screen.
	 */
	private Dialog mDeviceChangeDialog;
	private SharedPreferences mCastPref;

	/**
	 * Enables the overflow item when true; when false the item is disabled and dimmed. Navigation
	 * methods reset it to true and the toggle_action_overflow broadcast sets it.
	 */
	private boolean mToggleOverflow = true;
	/**
	 * When true, the sign-out button logs out and then logs into mSwitchServer instead of going
	 * local; TaskLogout clears both afterwards.
	 */
	private boolean mSwitchServerAccount = false;
	private Server mSwitchServer = null;
	private ImageView mHeaderProfileIcon;

	// Points the fragment communicator at the first pager page
	private Runnable mRPRun = new Runnable() {
		@Override
		public void run() {
			mFragmentCommunicator = mRPCommunicator;
		}
	};

    /**
     * Order matters: views are found before buildDeviceTypeList and setToolBar touch them, and the
     * controller fragment is attached before the permission check. Storage read and write
     * permission must both be granted, otherwise the activity finishes. When granted, the media
     * service is bound and the offline pager adapter built in both branches; a search intent goes
     * straight to handleIntent without attaching the pager, while a normal start attaches it,
     * reloads the media store in the background and, if from_launcher is true, tries automatic
     * sign-in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aimusic_old_activity_main);
        mPref = this.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        findViews();
        buildDeviceTypeList(Global.isOnline);
        setToolBar();
        setControllerFragment(FragmentController.getInstance(this));
        resetTimer();
        checkPermission(new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, new PermissionHelper.OnCheckPermissionDonListener() {
            @Override
            public void done(boolean isAllGranted) {
                if (isAllGranted) {
                    if (getIntent() != null && Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
                        startMediaService();
                        mOfflineViewPagerAdapter = new ViewPagerAdapter(MainActivity.this, (getSupportFragmentManager()));
                        handleIntent(getIntent());
                    } else {
                        startMediaService();
                        mOfflineViewPagerAdapter = new ViewPagerAdapter(MainActivity.this, (getSupportFragmentManager()));
                        setViewPager(mOfflineViewPagerAdapter);
                        new TaskReloadMediaStore().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
                        // Only a launch intent whose from_launcher extra is true triggers
                        // checkAutoSigin; a missing extra reads as false.
                        if (getIntent().getExtras() != null){
                            if (getIntent().getExtras().getBoolean("from_launcher")){
                                checkAutoSigin();
                            }
                        }
                    }
                } else {
                    finish();
                }
            }
        });
    }

	/**
	 * Two sources of automatic login. If mGlobal.isFromAiMaster is set, the flag is cleared first
	 * so the login runs once, and mGlobal.mAiMasterSourceServer is logged into. Otherwise the
	 * hostId saved in AUTO_SIGNIN_PREF picks a saved server: the first whose MAC matches it
	 * ignoring case, whose notify switch is "1", and for which the app lock has no password or the
	 * passcode screen was passed. The loop returns after that first login. An empty hostId skips
	 * the search entirely.
	 */
	private void checkAutoSigin() {
		if (mGlobal.isFromAiMaster) {
			Class<MainActivity> targetClass = MainActivity.class;
			mGlobal.isFromAiMaster = false;
			new LoginTool(this);
			mLoginTool.parallelLogin(this, mGlobal.mAiMasterSourceServer, targetClass, "SoundsGood", "0");
		} else {
			String hostId = this.getSharedPreferences("AUTO_SIGNIN_PREF", 0).getString("hostId", "");
			LoginTool loginTool = new LoginTool(this);
			ArrayList<Server> server_list = new ArrayList<Server>();
			server_list = loginTool.readTable();

			if (!hostId.equalsIgnoreCase("")) {
				for (int i = 0; i < server_list.size(); i++) {
					if (server_list.get(i).getMacAddr().equalsIgnoreCase(hostId)
							&& server_list.get(i).getNotifySwitch().equalsIgnoreCase("1")
							&& (!AppLockManager.getInstance().getCurrentAppLock().isPasswordLocked()
							|| PasscodeUnlockActivity.verified)) {
						Class<MainActivity> targetClass = MainActivity.class;
						Server mServer = server_list.get(i);
						// Stored passwords are kept encoded; DECODE_PW turns this one back on the
						// Server object itself before it is handed to parallelLogin.
						mServer.setPassword(mLoginTool.DECODE_PW(mServer.getPassword()));
						mLoginTool.parallelLogin(this, mServer, targetClass, "SoundsGood", "0");
						return;
					}
				}
			}
		}
	}

    /**
     * Only search intents are acted on; since setIntent is not called, getIntent() keeps returning
     * the intent the activity was started with.
     */
    @Override
	protected void onNewIntent(Intent intent) {
		handleIntent(intent);
	}

	/**
	 * Turns a search intent into a search page: the query is recorded under the SearchableProvider
	 * suggestions authority, the pager is hidden in favour of the fragment container, and a
	 * FragmentSearch receives the query as its keyword argument with the back stack cleared, so it
	 * becomes the only entry.
	 */
	private void handleIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			toggleDrawerUse(true);
			mKeyword = intent.getStringExtra(SearchManager.QUERY);
			SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
					"com.velveza.aimusic.provider.SearchableProvider", 1);
			suggestions.saveRecentQuery(mKeyword, null);
			commonDrawerClickAction(false);
			Fragment mTargetFragment = new FragmentSearch();
			Bundle bundle = new Bundle();
			bundle.putString("keyword", mKeyword);
			mTargetFragment.setArguments(bundle);
			setFragment(mTargetFragment, true);
		}
	}

	 /**
	  * Hides the soft keyboard from whichever view has focus; with no focused view there is no
	  * window token, so nothing happens. Called at the top of onPrepareOptionsMenu.
	  */
	 private void hideKeyboard(){
		 View view = getCurrentFocus();
		 if(view != null){
			 InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			 mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		 }
	 }
     
     @Override
     protected void onDestroy() {
    	 super.onDestroy();
     }

	/**
	 * Writes Settings.TIMER as false into the shared settings preferences with a synchronous
	 * commit, so the flag already reads as off when onCreate continues.
	 */
	private void resetTimer() {
		SharedPreferences pref = this.getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(Settings.TIMER, false);
		editor.commit();
	}

	/**
	 * When mGlobal.goManager is set, the flag is cleared and the server list is opened for a login
	 * result instead of the usual resume work, so no receivers are registered on that pass.
	 * Otherwise receivers are registered, the queue flag cleared, the service controller
	 * refreshed, a pending media URI change handled, and while signed in a background task
	 * confirms the current account is still among the saved servers.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mGlobal.goManager) {
			mGlobal.goManager = false;
			Intent intent = new Intent();
			intent.setClass(this, ServerList.class);
			intent.putExtra("from_launcher", false);
            intent.putExtra("type_app", TypeApp.APP_AIMUSIC);
            intent.putExtra("class", "com.velveza.aimusic.MainActivity");
			// The result comes back under the login request code and is handled in
			// onActivityResult like a login picked from the drawer.
			this.startActivityForResult(intent, DefineLogin.AIMUSIC_LOGIN_REQUEST_CODE);
		} else {
			setReceiver();
			mIsInQueue = false;
			if (getMediaService() != null)
				getMediaService().updateController();
			// The pending-change flag from UtilUriObserver is cleared before acting, so the menu
			// refresh, message 18 and media store reload happen once per change.
			if (UtilUriObserver.mUriChange) {
				UtilUriObserver.setUriChange(false);
				invalidateOptionsMenu();
				sendMsgToFragment(18);
				new TaskReloadMediaStore().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
			if(Global.isOnline && Global.mCurrentServer != null) {
				new TaskCheckServerExist().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/**
	 * A visible pager gets a new adapter so its pages are rebuilt for the new configuration.
	 * Otherwise, one second later, a container page of one of the listed list types is replaced by
	 * a fresh instance of the same class with history cleared; container pages of other types,
	 * such as album or artist song lists, are left as they are. The toolbar and drawer are then
	 * set up again and the menu invalidated.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        if(mViewPager.getVisibility() == View.VISIBLE) {
            setViewPager(new ViewPagerAdapter(this, (getSupportFragmentManager())));
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentFragment instanceof FragmentAlbum) {
                        MainActivity.this.setFragment(new FragmentAlbum(), true);
                    }
                    if (currentFragment instanceof FragmentArtist) {
                        MainActivity.this.setFragment(new FragmentArtist(), true);
                    }
                    if (currentFragment instanceof FragmentFolder) {
                        MainActivity.this.setFragment(new FragmentFolder(), true);
                    }
                    if (currentFragment instanceof FragmentGenre) {
                        MainActivity.this.setFragment(new FragmentGenre(), true);
                    }
                    if (currentFragment instanceof FragmentPlaylist) {
                        MainActivity.this.setFragment(new FragmentPlaylist(), true);
                    }
                    if (currentFragment instanceof FragmentSearch) {
                        MainActivity.this.setFragment(new FragmentSearch(), true);
                    }
                    if (currentFragment instanceof FragmentSongList) {
                        MainActivity.this.setFragment(new FragmentSongList(), true);
                    }
                }
            }, 1000);
        }
		setToolBar();
		invalidateOptionsMenu();
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Clears Global.mMediaService before binding, so getMediaService() returns null until it is
	 * set again; BIND_AUTO_CREATE creates the service for the binding if it is not already
	 * running.
	 */
	private void startMediaService() {
		Global.mMediaService = null;
		mMediaServiceIntent = new Intent(this, MediaService.class);
		bindService(mMediaServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	
	/**
	 * Attaches an adapter to the pager and its tabs. An offscreen limit of 4 keeps up to four
	 * pages on each side of the current one in memory, covering indexes 0 to 3 used by
	 * onPageSelected. Every tab uses the same indicator colour. The pager is reset to page 0 and
	 * mRPRun runs 300 ms later so mFragmentCommunicator matches that page.
	 */
	private void setViewPager(ViewPagerAdapter mViewPagerAdapter) {
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOffscreenPageLimit(4);
		mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
			@Override
			public int getIndicatorColor(int position) {
				return getResources().getColor(R.color.signin_yellow_press); // modify tab difference color here
			}
		});
		mSlidingTabLayout.setViewPager(mViewPager);
		mSlidingTabLayout.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(0);
		mHandler.postDelayed(mRPRun, 300);
	}
	

	/**
	 * With clearHistory the whole back stack is popped first, so after the replace it holds one
	 * entry; without it the page is pushed on top. Example: from a drawer page (one entry),
	 * opening album songs with false gives two entries, and onBackPressed then pops back and
	 * re-enables the drawer. commitAllowingStateLoss lets this run from receivers and delayed
	 * runnables after state was saved. The menu is refreshed 300 ms later so onPrepareOptionsMenu
	 * sees the new container content.
	 */
	protected void setFragment(Fragment mFragment, boolean clearHistory) {
		if (clearHistory) {
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		// Assigned before the transaction executes, so code running in the same pass already sees
		// the new page.
		currentFragment = mFragment;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.main_fragment, currentFragment);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
		setMenuOptionVisibility();
	}
	
	/**
	 * Puts the given fragment into the controller_fragment container with a plain commit and no
	 * back stack entry, so back presses never remove it.
	 */
	protected void setControllerFragment(Fragment mFragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.controller_fragment, mFragment);
		transaction.commit();
	}
	
	/**
	 * Title is the app name; subtitle is the local label offline or the current server's name
	 * online, which needs Global.mCurrentServer set whenever Global.isOnline is true. The
	 * navigation listener set here is replaced by the ActionBarDrawerToggle built in setupDrawer,
	 * which opens the drawer or, with its indicator off, calls the listener supplied by
	 * toggleDrawerUse.
	 */
	private void setToolBar() {
		Toolbar toolbar = mToolbar;
		toolbar.setTitle(me.maxwin.R.string.app_name);
		toolbar.setTitleTextColor(getResources().getColor(R.color.list_title));
		toolbar.setSubtitle(!Global.isOnline ? getString(R.string.LOCAL_ALBUMS) : Global.mCurrentServer.getServerName());
		toolbar.setSubtitleTextColor(getResources().getColor(R.color.white_40));
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		// Set an OnMenuItemClickListener to handle menu item clicks
		toolbar.setOnMenuItemClickListener(onMenuItemClick);

		// The navigation button goes back
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setupDrawer(toolbar);
	}

	/**
	 * Sets up the navigation drawer
	 * 
	 * @param toolbar
	 */
	private void setupDrawer(Toolbar toolbar) {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
		// Both accessibility strings reuse one resource. On close the header texts are cleared; on
		// open the server list is rebuilt from the saved table, and the header shows account and
		// server name when online with a current server, or the device model and local label when
		// offline.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.hello_world, R.string.hello_world) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				header_text.setText("");
				header_profile_account.setText("");
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				setNavigationRecyclerViewManager();
				if (Global.isOnline) {
					header_sign_out.setVisibility(View.VISIBLE);
					if (Global.mCurrentServer != null) {
						header_profile_account.setText(User.getAccountDisplay());
						header_text.setText(Global.mCurrentServer.getServerName());
					}
				} else {
					header_sign_out.setVisibility(View.GONE);
					header_profile_account.setText(Build.MODEL);
					header_text.setText(getString(R.string.LOCAL_ALBUMS));
				}
			}
		};
		// Starts unlocked; toggleDrawerUse later locks it closed on deeper pages.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Draws the indicator to match the drawer's current open or closed state.
		mDrawerToggle.syncState();

		setNavigationRecyclerViewManager();

		drawerSetUp(mDrawerLayout, toolbar);
	}
	
	/**
	 * Toolbar navigation listener the drawer toggle held before any toggleDrawerUse call; restored
	 * when the drawer is enabled again.
	 */
	private View.OnClickListener mOriginalListener;
	/**
	 * Captures the toggle's current toolbar navigation listener, so it must run after
	 * mDrawerToggle is created, as setupDrawer does.
	 */
	public void drawerSetUp(DrawerLayout drawerLayout, Toolbar toolbar) {
		mOriginalListener = mDrawerToggle.getToolbarNavigationClickListener();
	}

	/**
	 * true shows the hamburger indicator, unlocks the drawer and restores the saved navigation
	 * listener; false hides the indicator, locks the drawer closed so it cannot be swiped open,
	 * and makes the navigation button call onBackPressed so it pops the page.
	 */
	public void toggleDrawerUse(boolean useDrawer) {
		mDrawerToggle.setDrawerIndicatorEnabled(useDrawer);
		mDrawerLayout.setDrawerLockMode(useDrawer
				? DrawerLayout.LOCK_MODE_UNLOCKED
				: DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		if (useDrawer) {
			mDrawerToggle.setToolbarNavigationClickListener(mOriginalListener);
		} else {
			mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	/**
	 * Columns by screen width in pixels: up to 1199 gives 2, 1200 to 1800 gives 3, above 1800
	 * gives 4; for example 1080 gives 2 and 1440 gives 3.
	 */
	private int getPhotoLines() {
		int lines;
		int nScreenWidth = UITool.getScreenWidth(this);
		if (nScreenWidth <= 800) {
			lines = 2;
		} else if (nScreenWidth < 1200) {
			lines = 2;
		} else if (nScreenWidth <= 1800) {
			lines = 3;
		} else {
			lines = 4;
		}
		return lines;
	}

	/**
	 * Splits the screen width evenly among those columns, e.g. 1440 / 3 = 480 pixels; integer
	 * division drops any remainder.
	 */
	private int getPhotoLayoutWidth() {
		int nScreenWidth = UITool.getScreenWidth(this);
		return nScreenWidth / getPhotoLines();
	}

	/**
	 * Must run before anything reads these fields, which is why onCreate calls it right after
	 * setContentView. Header icon and sign-out visibility follow the online state at creation.
	 */
	private void findViews() {
		mHeaderProfileIcon = (ImageView) findViewById(R.id.header_profile_icon);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		header_text = (TextView) findViewById(R.id.header_text);
		header_image = (ImageView) findViewById(R.id.header_image);
		header_sign_out = (ImageView) findViewById(R.id.header_sign_out);
		layout_header = (RelativeLayout) findViewById(R.id.image_layout);
		header_profile_account = (TextView) findViewById(R.id.header_profile_account);
		if (Global.isOnline) {
			mHeaderProfileIcon.setImageResource(R.drawable.ic_comment_current_user);
			header_sign_out.setVisibility(View.VISIBLE);
		} else {
			mHeaderProfileIcon.setImageResource(R.drawable.ic_comment_other_user);
			header_sign_out.setVisibility(View.GONE);
		}
		
		// Sign-out always runs TaskLogout; with a pending account switch the task logs into
		// mSwitchServer afterwards instead of falling back to local mode. Other code triggers this
		// through performClick, such as the drawer's local entry and a failed server check.
		header_sign_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSwitchServerAccount) {
					new TaskLogout(mSwitchServer).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					new TaskLogout().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		});
		mFrameLayout = (FrameLayout) findViewById(R.id.frame_main_fragment);
		mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
		mTabContainer = (LinearLayout) findViewById(R.id.sliding_layout);
		mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
	}

	/**
	 * Builds the drawer list from the saved servers and appends null as the last item, which the
	 * adapter shows as the local library entry.
	 */
	private void setNavigationRecyclerViewManager() {
		mDrawerLayoutManager = new LinearLayoutManager(this);
		ArrayList<Server> list = new ArrayList<Server>();
		list = mLoginTool.readTable();
		list.add(null);
		setRecyclerView(mRecyclerView, mDrawerLayoutManager, list);
	}

	/**
	 * Installs a fresh DrawerAdapter over the list, then sizes the view with
	 * setListViewHeightBasedOnChildren, which reads the adapter back, so the adapter must be set
	 * first.
	 */
	private void setRecyclerView(RecyclerView mRecyclerView, RecyclerView.LayoutManager mLayoutManager, ArrayList<Server> list) {
		mRecyclerView.setFitsSystemWindows(true);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(mLayoutManager);
		DrawerAdapter mAdapter = new DrawerAdapter(list);
		mRecyclerView.setAdapter(mAdapter);
		setListViewHeightBasedOnChildren(mRecyclerView);
	}
	
	/**
	 * Height is one row height per adapter item plus three grid cells, raised to at least the
	 * longer screen side. Example with two saved servers: the list has three entries, the adapter
	 * five items, giving 5 rows plus 3 cells; if that is shorter than a 1920 pixel screen height,
	 * 1920 is used. A missing adapter leaves the height untouched.
	 */
	private void setListViewHeightBasedOnChildren(RecyclerView mRecyclerView) {
		DrawerAdapter mAdapter = (DrawerAdapter) mRecyclerView.getAdapter();
		if (mAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getItemCount(); i++) {
			int dimen = getResources().getDimensionPixelSize(R.dimen.list_height_one_row);
			totalHeight += dimen;
		}
		totalHeight += getResources().getDimensionPixelSize(R.dimen.grad_cell_size) * 3;
		ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
		int height = UITool.getScreenHeight(this);
		int width = UITool.getScreenWidth(this);
		if (totalHeight < (height > width ? height : width)) {
			totalHeight = height > width ? height : width;
		}
		params.height = totalHeight;
		mRecyclerView.setLayoutParams(params);
	}

	/**
	 * After a long-press action only the flag is cleared and nothing else changes. Otherwise the
	 * UI follows FragmentRoot's check mode: while checking, the drawer is disabled, paging stops,
	 * the tab bar slides away, overflow and search hide, and select-all shows only in multi-choice
	 * mode; leaving check mode reverses this. With more than one back stack entry the drawer stays
	 * disabled either way. The device item needs online, no check mode and the speaker privilege.
	 */
	private void updateMenuItem() {
		if (mLongPressaction) {
			mLongPressaction = false;
		} else {
			boolean isInFragment = getSupportFragmentManager().getBackStackEntryCount() > 1;
			toggleDrawerUse(isInFragment ? false : !FragmentRoot.mCheckMode);
			mViewPager.setPagingEnabled(!FragmentRoot.mCheckMode);
			mTabContainer.setVisibility(FragmentRoot.mCheckMode ? View.GONE : View.VISIBLE);
			mTabContainer.setAnimation(FragmentRoot.mCheckMode
					? AnimationUtils.loadAnimation(this, R.anim.tab_disappear_translate)
					: AnimationUtils.loadAnimation(this, R.anim.tab_appear_translate));

			mMenuOverflow.setVisible(!FragmentRoot.mCheckMode);
			mMenuSelectAll.setEnabled(FragmentRoot.mCheckMode ? !FragmentRoot.mSingleChoiceMode : false);
			mMenuSelectAll.setVisible(FragmentRoot.mCheckMode ? !FragmentRoot.mSingleChoiceMode : false);
			mMenuSearch.setVisible(!FragmentRoot.mCheckMode);
			mMenuDevice.setVisible(Global.isOnline && !FragmentRoot.mCheckMode && UtilCheckPermission.checkPrivilege(
					Global.mUserPermission, UtilCheckPermission.PERMISSION_SPEAKER) ? true : false);
		}
	}

	/*
	 * Routes toolbar menu clicks to onMenuClickSwitcher
	 */
	private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			onMenuClickSwitcher(item.getItemId());
			// Returning true marks every click as handled, including ids the switcher ignores.
			return true;
		}
	};

	/**
	 * Maps a menu id to a numeric message for the active fragment through sendMsgToFragment. Play
	 * now, play next, add to queue, add to playlist, download, delete, share, rename and remove
	 * from playlist also call updateMenuItem to resync the menu and tabs; select-all, rating,
	 * edit, play all and add all do not. The long-press receiver calls this with its action extra,
	 * so only values equal to these menu ids have an effect.
	 */
	private void onMenuClickSwitcher(int menuId) {

		switch (menuId) {
			case R.id.action_playnow:
				sendMsgToFragment(28);
				updateMenuItem();
				break;
			case R.id.action_device:
				// goQueue uses the same request code 3007, so onActivityResult handles both
				// results the same way.
				Intent intentSwitch = new Intent(this, OutputDeviceSelector.class);
				intentSwitch.putExtra("switchStreamLocal", true);
				startActivityForResult(intentSwitch, 3007);
				break;
			case R.id.action_add:
				// At 100 or more playlists a toast is shown instead of opening the create screen;
				// a created playlist returns under 3005, which refreshes with message 18.
				if (FragmentPlaylist.SIZE_PLAYLIST >= 100) {
					Toast.makeText(MainActivity.this, R.string.MAXIUM_PLAYLIST, Toast.LENGTH_SHORT).show();
				} else {
					startActivityForResult(new Intent(this, CreatePlaylist.class), 3005);
				}
				break;
			case R.id.action_select_all:
				sendMsgToFragment(7);
				break;
			case R.id.action_playnext:
				sendMsgToFragment(29);
				updateMenuItem();
				break;
			case R.id.action_add_to_queue:
				sendMsgToFragment(30);
				updateMenuItem();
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
				break;
			case R.id.action_rename:
				sendMsgToFragment(14);
				updateMenuItem();
				break;
			case R.id.action_del_from_playlist:
				sendMsgToFragment(32);
				updateMenuItem();
				break;
			case R.id.action_play_all:
				sendMsgToFragment(40);
				break;
			case R.id.action_add_all:
				sendMsgToFragment(39);
				break;
			default:
				break;
		}
	}

	// menu button
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only inflates; which items show is decided in onPrepareOptionsMenu on each invalidation.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Defers invalidateOptionsMenu by 300 ms on a new Handler, giving a just-committed fragment
	 * transaction time to run before onPrepareOptionsMenu looks up the container.
	 */
	private void setMenuOptionVisibility() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				invalidateOptionsMenu();
			}
		}, 300);
	}

	
	/**
	 * Runs after every invalidateOptionsMenu. It rereads currentFragment from the container,
	 * caches the menu items into fields, wires the search view, then applies visibility in layers:
	 * defaults first, then rules per fragment type, then the overflow enable state. Later rules
	 * override earlier ones, so the device item ends up visible only on the five home list types
	 * or with an empty container, and then only when online with the speaker privilege.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		hideKeyboard();
		currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		mMenuDownload = menu.findItem(R.id.action_download);
		mMenuDelete = menu.findItem(R.id.action_delete);
		mMenuShare = menu.findItem(R.id.action_share);
		mMenuOverflow = menu.findItem(R.id.action_overflow);
		mMenuSelectAll = menu.findItem(R.id.action_select_all);
		mMenuSearch = menu.findItem(R.id.action_search);
		mMenuPlayNow = menu.findItem(R.id.action_playnow);
		mMenuPlayNext = menu.findItem(R.id.action_playnext);
		mMenuAddToQueue = menu.findItem(R.id.action_add_to_queue);
		mMenuAddToPlaylist = menu.findItem(R.id.action_add_to_playlist);
		mMenuRename = menu.findItem(R.id.action_rename);
		mMenuEdit = menu.findItem(R.id.action_edit);
		mMenuDelFromPlaylist = menu.findItem(R.id.action_del_from_playlist);
		mMenuAddPlaylist = menu.findItem(R.id.action_add);
		mMenuPlayAll = menu.findItem(R.id.action_play_all);
		mMenuAddAll = menu.findItem(R.id.action_add_all);
		mMenuDevice = menu.findItem(R.id.action_device);

		// Associate searchable configuration with the SearchView
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView) mMenuSearch.getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(true);

		// Download appears only online; delete online needs the admin group value "1", and offline
		// it is always shown.
		mMenuDownload.setVisible(Global.isOnline);
		if (Global.isOnline)
			mMenuDelete.setVisible(LoginTool.config_isAdminGroup.equalsIgnoreCase("1") ? true : false);
		else
			mMenuDelete.setVisible(true);
		mMenuRename.setVisible(false);
		mMenuEdit.setVisible(false);
		mMenuDelFromPlaylist.setVisible(false);
		mMenuAddPlaylist.setVisible(false);
		mMenuPlayAll.setVisible(false);
		mMenuAddAll.setVisible(false);
		mMenuShare.setVisible(false);
		if(Global.isOnline) {
            mMenuDevice.setVisible(UtilCheckPermission.checkPrivilege(Global.mUserPermission, UtilCheckPermission.PERMISSION_SPEAKER));
            mMenuShare.setVisible(false);
        }

		if (currentFragment != null) {
            if (currentFragment instanceof FragmentRecentlyPlay || currentFragment instanceof FragmentRecentlyAdd ||
                    currentFragment instanceof FragmentMostlyPlay || currentFragment instanceof FragmentRandom ||
                    currentFragment instanceof FragmentRank) {
            	mMenuDevice.setVisible(Global.isOnline && UtilCheckPermission.checkPrivilege(Global.mUserPermission, UtilCheckPermission.PERMISSION_SPEAKER));
            } else {
            	mMenuDevice.setVisible(false);
            }
            if (currentFragment instanceof FragmentAlbum
					|| currentFragment instanceof FragmentArtist) {
				mMenuPlayAll.setVisible(true);
				mMenuAddAll.setVisible(true);
			} else {
				mMenuPlayAll.setVisible(false);
				mMenuAddAll.setVisible(false);
			}

			// Playlist list: the add button takes the overflow's place, and delete follows the
			// same admin rule as the default.
			if (currentFragment instanceof FragmentPlaylist) {
				mMenuShare.setVisible(false);
				mMenuAddPlaylist.setVisible(true);
				mMenuOverflow.setVisible(false);
				if (Global.isOnline)
					mMenuDelete.setVisible(LoginTool.config_isAdminGroup.equalsIgnoreCase("1") ? true : false);
				else
					mMenuDelete.setVisible(true);
			}
			// Playlist song list: edit and delete follow the admin rule online and are always
			// shown offline.
			if (currentFragment instanceof FragmentPlaylistSongList) {
				if (Global.isOnline) {
					mMenuEdit.setVisible(LoginTool.config_isAdminGroup.equalsIgnoreCase("1") ? true : false);
					mMenuDelete.setVisible(LoginTool.config_isAdminGroup.equalsIgnoreCase("1") ? true : false);
				} else {
					mMenuEdit.setVisible(true);
					mMenuDelete.setVisible(true);
				}
			}

			if (currentFragment instanceof FragmentGenre || currentFragment instanceof FragmentSearch) {
				mMenuOverflow.setVisible(false);
			}
		} else {
			mMenuDevice.setVisible(Global.isOnline && UtilCheckPermission.checkPrivilege(Global.mUserPermission, UtilCheckPermission.PERMISSION_SPEAKER));
			mMenuOverflow.setVisible(true);
		}

		// A disabled overflow is drawn at alpha 127, about half of the full 255.
		if (mToggleOverflow) {
			mMenuOverflow.setEnabled(true);
			mMenuOverflow.getIcon().setAlpha(255);
		} else {
			mMenuOverflow.setEnabled(false);
			mMenuOverflow.getIcon().setAlpha(127);
		}

		return true;
	}

	/**
	 * Restores the title kept by ParamHolder after a pop. If it equals the app name, the subtitle
	 * returns to the server name or local label; any other title drops the subtitle. A null title
	 * leaves the toolbar unchanged.
	 */
	private void resetTitle() {
		String title = ParamHolder.getTitle();
		if (title != null) {
			if (title.equalsIgnoreCase(getString(me.maxwin.R.string.app_name))) {
				getSupportActionBar().setSubtitle(Global.mCurrentServer == null
						? getString(R.string.LOCAL_ALBUMS)
						: Global.mCurrentServer.getServerName());
			} else {
				getSupportActionBar().setSubtitle(null);
			}
			getSupportActionBar().setTitle(title);
		}
	}

	/**
	 * Cases in priority order: check mode sends 1001 and resyncs the menu without popping; a
	 * folder page gets 2013 and handles the back itself; otherwise the toolbar colour is reset and
	 * the back stack count decides. With 0 or 1 entries an open drawer closes, else the leave
	 * dialog shows. With exactly 2, popping lands on a drawer-level page, so the drawer is
	 * re-enabled; with more it stays disabled. Both pop paths re-enable the overflow, refresh the
	 * menu later and restore the title.
	 */
	@Override
	public void onBackPressed() {
		if (FragmentRoot.mCheckMode) {
			sendMsgToFragment(1001);
			updateMenuItem();
		} else if (currentFragment instanceof FragmentFolder) {
			sendMsgToFragment(2013);
		} else {
			mToolbar.setBackgroundColor(this.getResources().getColor(R.color.primary_color));
			if (getSupportFragmentManager().getBackStackEntryCount() == 1 || getSupportFragmentManager().getBackStackEntryCount() == 0) {
				if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
					mDrawerLayout.closeDrawers();
				} else {
					showLeaveAppConfirmDialog(this, getString(R.string.LEAVE_APP));
				}
			} else if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
				getSupportFragmentManager().popBackStack();
				mToggleOverflow = true;
				setMenuOptionVisibility();
				toggleDrawerUse(true);
				resetTitle();
			} else {
				getSupportFragmentManager().popBackStack();
				mToggleOverflow = true;
				setMenuOptionVisibility();
				resetTitle();
			}
		}
	}

	// Leave dialog
	public void showLeaveAppConfirmDialog(Context mContext, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.CONFIRMATION));
		builder.setMessage(msg);
		builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Global.mMediaService.onTaskRemoved(mMediaServiceIntent);
				System.exit(0);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Shows the NAS or mobile notice with an OK button; a new dialog is built only when none is
	 * showing, so repeated calls do not stack dialogs.
	 */
	private void showDeviceChangeMsg(boolean toNasPlay) {
		String s = toNasPlay ? getString(R.string.DEVICE_NAS) : getString(R.string.DEVICE_MOBILE);
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle(null);
		mBuilder.setMessage(s);
		mBuilder.setPositiveButton(R.string.ok, null);
		if (mDeviceChangeDialog == null || !mDeviceChangeDialog.isShowing()) {
			mDeviceChangeDialog = mBuilder.create();
			mDeviceChangeDialog.show();
		}
	}

	/**
	 * With mSwitchStreamLocal true the playback mode flips. Leaving local play stops the service's
	 * local progress and queue polling and announces its current song to the controller; entering
	 * it starts that polling and announces the local current item. In every case the resulting
	 * Global.isLocalPlay is saved in the castDevice preferences, so the login receiver can restore
	 * it per server account, and all four home pages get message 33.
	 */
	private void switchCastDevice(boolean mSwitchStreamLocal) {
		if (mSwitchStreamLocal) {
			if (Global.isLocalPlay) {
				Global.setIsLocalPlay(false);
				getMediaService().removeLocalRunPlayProgress();
				getMediaService().removeLocalRunGetQueue();
				getMediaService().mControllerCommunicator.PrePlayEvent(getMediaService().getCurrentPlayingSong());
			} else {
				Global.setIsLocalPlay(true);
				getMediaService().postLocalRunPlayProgress();
				getMediaService().postLocalRunGetQueue();
				getMediaService().mControllerCommunicator.PrePlayEvent(getMediaService().getLocalCurrentPlayItem());
			}
			updatePlayBackColor();
			invalidateOptionsMenu();
		}

		mCastPref = getSharedPreferences("castDevice", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mCastPref.edit();
		// Key joins User.hostId, User.account and castDevice, e.g. host H and account A give
		// HAcastDevice.
		mEditor.putBoolean(User.hostId + User.account + "castDevice", Global.isLocalPlay);
		mEditor.commit();

		mRPCommunicator.passDataToFragment(33);
		mRACommunicator.passDataToFragment(33);
		mMPCommunicator.passDataToFragment(33);
		mRANDOMCommunicator.passDataToFragment(33);
	}

	/**
	 * Handles results by request code. A storage-access result for a saved action passes the
	 * chosen tree URI to UtilDelete or shows the auth failure toast. Device selection (3007)
	 * without data only refreshes the four home pages; with data it switches by the
	 * switchStreamLocal extra. Login results switch to online mode using the server in
	 * ParamHolder. Playlist picks (3006) check capacity, several codes refresh with message 18,
	 * and an account chosen in AccountChooser (2010) is logged into.
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultcode, Intent data) {
		super.onActivityResult(requestCode, resultcode, data);

        if(requestCode == SDAuthenticationHelper.ACTION_DO_SAVED_ACTION) {
            if(data != null) {
                Uri treeUri = data.getData();
                if(treeUri != null) {
                    UtilDelete.getInstance(this).deleteSavedActionFile(this, treeUri);
                }
            } else {
                Toast.makeText(this, getString(com.velveza.library.R.string.auth_failed), Toast.LENGTH_LONG).show();
            }
        }

		// Every code except 3007 needs data; a result without data is otherwise ignored here.
		if (data == null) {
			if(requestCode == 3007) {
				mRPCommunicator.passDataToFragment(33);
				mRACommunicator.passDataToFragment(33);
				mMPCommunicator.passDataToFragment(33);
				mRANDOMCommunicator.passDataToFragment(33);
			}
		} else {
			if (requestCode == 3007) {
				switchCastDevice(data.getBooleanExtra("switchStreamLocal", false));
			}

			if (requestCode == DefineLogin.AIMUSIC_LOGIN_REQUEST_CODE
					|| requestCode == DefineLogin.AIFOTO_LOGIN_REQUEST_CODE) {
				// The permission fetch runs in the background; its completion refreshes the menu
				// and starts TaskGetSGSettings.
				new TaskGetUserPermission(CGIController.getInstance(this), this).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
				mHeaderProfileIcon.setImageResource(R.drawable.ic_comment_current_user);
				Server selServer = ParamHolder.mAiFotoSelServer;
				Global.setIsOnline(true);
				Global.setCurrentServer(selServer);

                // The download helper gets the new session id and server URL, so downloads address
                // the server just logged into.
                DownloadHelper.setSessionId(User.sid);
                DownloadHelper.setUrl(WebServer.getIpUrl());
				
				buildDeviceTypeList(Global.isOnline);
				mToolbar.setSubtitle(selServer.getServerName());
				if (currentFragment instanceof FragmentSearch) {
					Global.mKeyword = "";
					goHome(null);
				}
				
				// Refresh path: when the current communicator is a BaseActivity.MainCommunicator,
				// message 33 goes once through sendMsgToFragment; otherwise each of the four page
				// communicators gets it, provided none of them is null.
				if (mFragmentCommunicator instanceof BaseActivity.MainCommunicator) {
					sendMsgToFragment(33);
				} else if (mRPCommunicator != null && mRACommunicator != null && mMPCommunicator != null && mRANDOMCommunicator != null) {
					mRPCommunicator.passDataToFragment(33);
					mRACommunicator.passDataToFragment(33);
					mMPCommunicator.passDataToFragment(33);
					mRANDOMCommunicator.passDataToFragment(33);
				}
				if (getMediaService() != null) {
					getMediaService().setList(null);
				}
				UtilNotification.getInstance(this).cancelNotification();
				invalidateOptionsMenu();
			}

			// The chosen playlist is stored in Global.mTargetPlaylist, and size says how many
			// items are to be added, default 1. The condition reads: online, the playlist amount
			// parsed as an integer is above 0; offline, the path string is non-empty and splits on
			// _,_ into at least one part. Only a non-empty playlist goes through
			// showPlaylistAmountChecker; an empty one gets message 35 at once. Example: offline
			// paths a_,_b_,_c count as 3.
			if (requestCode == 3006) {
				Global.mTargetPlaylist = (ItemFile) data.getSerializableExtra("mPlaylist");
				int mAppendSize = data.getIntExtra("size", 1);
				if (Global.isOnline ? Integer.parseInt(Global.mTargetPlaylist
						.getPAmount()) > 0 : !Global.mTargetPlaylist.getPPaths()
						.equalsIgnoreCase("")
						? Global.mTargetPlaylist.getPPaths().split("_,_").length > 0
						: false) {
					showPlaylistAmountChecker(Global.isOnline
							? Integer.parseInt(Global.mTargetPlaylist.getPAmount())
							: Global.mTargetPlaylist.getPPaths().split("_,_").length,
							mAppendSize);
				} else {
					sendMsgToFragment(35);
				}
			}

			// Codes 2008, 12 and 3005 all refresh the current fragment with message 18; 3005 comes
			// from the create-playlist screen.
			if (requestCode == 2008 
                    || requestCode == 12
                    || requestCode == 3005) {
                sendMsgToFragment(18);
			}
			
			// The server picked in AccountChooser arrives as the server extra and is logged into
			// with parallelLogin.
			if(requestCode == 2010) {
				Server server = (Server) data.getSerializableExtra("server");
				Class<MainActivity> targetClass = MainActivity.class;
				mLoginTool.parallelLogin(this, server, targetClass, "SoundsGood", "0");
			}
		}
	}

	/**
	 * Playlists hold at most 1000 items; count is the room left, floored at 0. If it covers
	 * mAppendSize, message 35 is sent at once. Otherwise a dialog explains the limit: with some
	 * room, Yes still sends 35; with none, only OK is offered. Example: 950 items and 80 to add
	 * give count 50, so the dialog offers at most 50; 1000 or more items give count 0 and the
	 * limit-reached message.
	 */
	@SuppressLint("StringFormatInvalid")
	private void showPlaylistAmountChecker(int mListAmount, final int mAppendSize) {
		int count = 1000 - mListAmount < 0 ? 0 : 1000 - mListAmount;
		if (count >= mAppendSize) {
			sendMsgToFragment(35);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.CONFIRMATION);
			builder.setMessage(count == 0
					? getString(R.string.QUEUE_LIMIT_REACHED_MSG, "0")
					: getString(R.string.AT_MOST_AMOUNT_TO_PLAYLIST, String.valueOf(count)));
			if (count > 0) {
				builder.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendMsgToFragment(35);
					}
				});
				builder.setNegativeButton(R.string.CANCEL, null);
			} else {
				builder.setPositiveButton(R.string.OK, null);
			}
			builder.create().show();
		}
	}

	/**
	 * Registers four receivers as not exported, so they receive only this app's broadcasts.
	 * onPause unregisters them and onResume registers fresh instances, so they are live only while
	 * the activity is in the foreground.
	 */
	private void setReceiver() {

		IntentFilter LongPressMenuFilter = new IntentFilter("filter_long_press_menu");
		// Long-press receiver: action 4 refreshes with message 18. Any other value is treated as a
		// menu id: mLongPressaction is set first so the updateMenuItem inside onMenuClickSwitcher
		// does nothing, then the pressed item is sent to the fragment as an object.
		mLongPressMenuReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				int action = intent.getIntExtra("action", -1);
				if (action == 4) {
					sendMsgToFragment(18);
				} else {
					mLongPressaction = true;
					ItemFile item = (ItemFile) intent.getSerializableExtra("item");
					onMenuClickSwitcher(action);
					sendMsgToFragment(item);
				}
			}
		};
		ContextCompat.registerReceiver(this, mLongPressMenuReceiver, LongPressMenuFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// Login receiver for the aimusic_login action with the login request code. It mirrors the
		// login branch of onActivityResult but takes the server from the intent extra, clears
		// mSwitchServer, and restores the cast device choice saved for this host and account.
		IntentFilter AiMusicFilter = new IntentFilter("aifoto_login");
		mAiMusicReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getStringExtra("action");
				if (action.equalsIgnoreCase(BroadcastType.ACTION.aimusic_login.name())) {
					int requestCode = intent.getIntExtra("requestCode", 0);

					if (requestCode == DefineLogin.AIMUSIC_LOGIN_REQUEST_CODE) {
						mSwitchServer = null;
						new TaskGetUserPermission(CGIController.getInstance(MainActivity.this), MainActivity.this).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
						mHeaderProfileIcon.setImageResource(R.drawable.ic_comment_current_user);
						Server selServer = (Server) intent.getSerializableExtra("server");
						Global.setIsOnline(true);
						Global.setCurrentServer(selServer);

                        DownloadHelper.setSessionId(User.sid);
                        DownloadHelper.setUrl(WebServer.getIpUrl());

						mCastPref = getSharedPreferences("castDevice", Context.MODE_PRIVATE);
						// A saved true means local play was on for this account;
						// switchCastDevice(true) flips the current mode and saves the result
						// again.
						if (mCastPref.getBoolean(User.hostId + User.account + "castDevice", false)) {
							switchCastDevice(true);
						}
						buildDeviceTypeList(Global.isOnline);
						mToolbar.setSubtitle(selServer.getServerName());
						if (currentFragment instanceof FragmentSearch) {
							Global.mKeyword = "";
							goHome(null);
						}
						if (mFragmentCommunicator instanceof BaseActivity.MainCommunicator) {
							sendMsgToFragment(33);
						} else {
							mRPCommunicator.passDataToFragment(33);
							mRACommunicator.passDataToFragment(33);
							mMPCommunicator.passDataToFragment(33);
							mRANDOMCommunicator.passDataToFragment(33);
						}
						if (getMediaService() != null) {
							getMediaService().setList(null);
						}
						UtilNotification.getInstance(MainActivity.this).cancelNotification();
						invalidateOptionsMenu();
					}
				}
			}
		};
		ContextCompat.registerReceiver(this, mAiMusicReceiver, AiMusicFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// Navigation receiver for sign_out, go_back and the go_ actions. Each go_ action builds a
		// target only for certain current pages, reading a serialized ItemFile from the extras,
		// and returns without navigating when that extra is null. The target is pushed without
		// clearing history and the drawer is disabled, so back returns to the list.
		IntentFilter AiMusicNavigateFilter = new IntentFilter("aimusic_navigate");
		mAiMusicNavigateReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getStringExtra("action");

				if (action.equalsIgnoreCase(BroadcastType.ACTION.sign_out.name())) {
					postLogout();
				}
				if (action.equalsIgnoreCase(BroadcastType.ACTION.go_back.name())) {
					onBackPressed();
				}
				if (action.equalsIgnoreCase(BroadcastType.ACTION.go_allsong.name())) {
					Fragment mTargetFragment = null;
					if (currentFragment instanceof FragmentAlbum) {
						ItemFile mGenre = null;
						// Album list to all songs of the genre passed in mGenre.
						if ((mGenre = (ItemFile) intent.getExtras().getSerializable(
								"mGenre")) == null) {
							return;
						}
						mTargetFragment = new FragmentSongList();
						Bundle bundle = new Bundle();
						bundle.putSerializable("mGenre", mGenre);
						mTargetFragment.setArguments(bundle);
					}
					setFragment(mTargetFragment, false);
					toggleDrawerUse(false);
				}
				// Rank songs: the rank from mRank goes to a FragmentRankSong, the overflow is
				// re-enabled, and commonDrawerClickAction(false) hides the pager so the container
				// shows.
				if (action.equalsIgnoreCase(BroadcastType.ACTION.go_ranksong.name())) {
					mToggleOverflow = true;
					invalidateOptionsMenu();
					mToolbar.setBackgroundColor(getResources().getColor(R.color.black_custom_10));
					int mRank = intent.getExtras().getInt("mRank");
					Fragment mTargetFragment = new FragmentRankSong();
					Bundle bundle = new Bundle();
					bundle.putInt("mRank", mRank);
					mTargetFragment.setArguments(bundle);
					setFragment(mTargetFragment, false);
					toggleDrawerUse(false);
					commonDrawerClickAction(false);
				}
				// From a genre or search page, opens albums filtered by the mGenre item.
				if (action.equalsIgnoreCase(BroadcastType.ACTION.go_album.name())) {
					Fragment mTargetFragment = null;
					if (currentFragment instanceof FragmentGenre || currentFragment instanceof FragmentSearch) {
						ItemFile mGenre = null;
						if ((mGenre = (ItemFile) intent.getExtras().getSerializable(
								"mGenre")) == null) {
							return;
						}
						mTargetFragment = new FragmentAlbum();
						Bundle bundle = new Bundle();
						bundle.putSerializable("mGenre", mGenre);
						mTargetFragment.setArguments(bundle);
					}
					setFragment(mTargetFragment, false);
					toggleDrawerUse(false);
				}
				// Playlist page opens playlist songs from mPlaylist, artist page opens artist
				// songs from mArtist, album page opens album songs from mAlbum. From search, the
				// presence of the mArtist key picks artist songs, otherwise album songs. Playlist
				// and album targets also tint the toolbar.
				if (action.equalsIgnoreCase(BroadcastType.ACTION.go_song.name())) {
					Fragment mTargetFragment = null;
					if (currentFragment instanceof FragmentPlaylist) {
						mToolbar.setBackgroundColor(getResources().getColor(R.color.black_custom_10));
						ItemFile mPlaylist = null;
						if ((mPlaylist = (ItemFile) intent.getExtras().getSerializable(
								"mPlaylist")) == null) {
							return;
						}
						mTargetFragment = new FragmentPlaylistSongList();
						Bundle bundle = new Bundle();
						bundle.putSerializable("mPlaylist", mPlaylist);
						mTargetFragment.setArguments(bundle);
					}
					if (currentFragment instanceof FragmentArtist) {
						ItemFile mArtist = null;
						if ((mArtist = (ItemFile) intent.getExtras().getSerializable(
								"mArtist")) == null) {
							return;
						}
						mTargetFragment = new FragmentArtistSong();
						Bundle bundle = new Bundle();
						bundle.putSerializable("mArtist", mArtist);
						mTargetFragment.setArguments(bundle);
					}
					if (currentFragment instanceof FragmentAlbum) {
						mToolbar.setBackgroundColor(getResources().getColor(R.color.black_custom_10));
						ItemFile mAlbum = null;
						if ((mAlbum = (ItemFile) intent.getExtras().getSerializable(
								"mAlbum")) == null) {
							return;
						}
						mTargetFragment = new FragmentAlbumSong();
						Bundle bundle = new Bundle();
						bundle.putSerializable("mAlbum", mAlbum);
						mTargetFragment.setArguments(bundle);
					}
					if (currentFragment instanceof FragmentSearch) {

						if (intent.getExtras().containsKey("mArtist")) {
							ItemFile mArtist = null;
							if ((mArtist = (ItemFile) intent.getExtras().getSerializable(
									"mArtist")) == null) {
								return;
							}
							mTargetFragment = new FragmentArtistSong();
							Bundle bundle = new Bundle();
							bundle.putSerializable("mArtist", mArtist);
							mTargetFragment.setArguments(bundle);
						} else {
							mToolbar.setBackgroundColor(getResources().getColor(R.color.black_custom_10));
							ItemFile mAlbum = null;
							if ((mAlbum = (ItemFile) intent.getExtras().getSerializable(
									"mAlbum")) == null) {
								return;
							}
							mTargetFragment = new FragmentAlbumSong();
							Bundle bundle = new Bundle();
							bundle.putSerializable("mAlbum", mAlbum);
							mTargetFragment.setArguments(bundle);
						}
					}
					setFragment(mTargetFragment, false);
					toggleDrawerUse(false);
				}
			}
		};
		ContextCompat.registerReceiver(this, mAiMusicNavigateReceiver, AiMusicNavigateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

		// Action receiver: permission updates refresh the menu, reload_media_store refreshes the
		// home pages with message 33, reconnection drops to local mode like part of postLogout but
		// keeps Global.mUserPermission, toggle_action_overflow sets mToggleOverflow, sort sends
		// 2012, a download limit notice resyncs the menu, and check_all swaps the select-all icon.
		IntentFilter AiMusicActionFilter = new IntentFilter("action_filter");
		mAiMusicActionReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getStringExtra("action");
				if (action.equalsIgnoreCase(BroadcastType.ACTION.get_permission.name())) {
					invalidateOptionsMenu();
				}
				if (action.equalsIgnoreCase(BroadcastType.ACTION.reload_media_store.name())) {
					if (mFragmentCommunicator instanceof BaseActivity.MainCommunicator) {
						sendMsgToFragment(33);
					} else {
						mRPCommunicator.passDataToFragment(33);
						mRACommunicator.passDataToFragment(33);
						mMPCommunicator.passDataToFragment(33);
						mRANDOMCommunicator.passDataToFragment(33);
					}
				}
				if (action.equalsIgnoreCase(BroadcastType.ACTION.reconnection.name())) {
					mHeaderProfileIcon.setImageResource(R.drawable.ic_comment_other_user);
					Global.setIsOnline(false);
					Global.setCurrentServer(null);
					mToolbar.setSubtitle(getString(R.string.LOCAL_ALBUMS));
					buildDeviceTypeList(Global.isOnline);
					if (getMediaService() != null) {
						getMediaService().setList(null);
					}
					if (mFragmentCommunicator instanceof BaseActivity.MainCommunicator) {
						sendMsgToFragment(33);
					} else {
						mRPCommunicator.passDataToFragment(33);
						mRACommunicator.passDataToFragment(33);
						mMPCommunicator.passDataToFragment(33);
						mRANDOMCommunicator.passDataToFragment(33);
					}
					if (currentFragment instanceof FragmentFolder) {
						goHome(null);
					}
					invalidateOptionsMenu();
				}
				if (action.equalsIgnoreCase(BroadcastType.ACTION.toggle_action_overflow.name())) {
					mToggleOverflow = intent.getBooleanExtra("overflow_toggle", true);
					invalidateOptionsMenu();
				}
				if (action.equalsIgnoreCase(BroadcastType.ACTION.update_select_item.name())) {
					intent.getIntExtra("count", 0);
				}
				if (action.equalsIgnoreCase(BroadcastType.ACTION.sort.name())) {
					sendMsgToFragment(2012);
				}
				if (action.equalsIgnoreCase(BroadcastType.ACTION.download_limit_notification.name())) {
					updateMenuItem();
				}
				if (action.equalsIgnoreCase(BroadcastType.ACTION.check_all.name())) {
					// The icon shows the opposite state: the off icon while FragmentRoot.mCheckAll
					// is true, the on icon otherwise; mMenuSelectAll must already be prepared.
					mMenuSelectAll.setIcon(FragmentRoot.mCheckAll
							? R.drawable.ic_menu_check_all_off
							: R.drawable.ic_menu_check_all_on);
				}
			}
		};
		ContextCompat.registerReceiver(this, mAiMusicActionReceiver, AiMusicActionFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	/**
	 * Cancels the reconnection dialog, then unregisters all four receivers; an exception from
	 * unregistering, such as for a receiver not registered on this pass, is printed and not
	 * rethrown.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		UtilReconnection.getInstance(this).cancelDialog();
		try {
			unregisterReceiver(mLongPressMenuReceiver);
			unregisterReceiver(mAiMusicReceiver);
			unregisterReceiver(mAiMusicNavigateReceiver);
			unregisterReceiver(mAiMusicActionReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Index 0 to 3 picks the matching home page communicator; any other index keeps the previous
	 * one. The chosen page then receives message 2011.
	 */
	@Override
	public void onPageSelected(int pageIndex) {
		switch (pageIndex) {
			case 0:
				mFragmentCommunicator = mRPCommunicator;
				break;
			case 1:
				mFragmentCommunicator = mRACommunicator;
				break;
			case 2:
				mFragmentCommunicator = mMPCommunicator;
				break;
			case 3:
				mFragmentCommunicator = mRANDOMCommunicator;
				break;
			default:
				break;
		}
		mFragmentCommunicator.passDataToFragment(2011);
	}

	/**
	 * If the pager already shows, only the drawer closes. Otherwise the pager is shown again, the
	 * back stack emptied and the stored offline adapter reattached, which resets to page 0 and
	 * repoints mFragmentCommunicator shortly after. The view argument is not read, so callers pass
	 * null.
	 */
	public void goHome(View v) {
		mToggleOverflow = true;
		Global.mKeyword = "";
		if (mViewPager.getVisibility() == View.VISIBLE) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(true);
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			setViewPager(mOfflineViewPagerAdapter);
			setMenuOptionVisibility();
		}
	}

	/**
	 * The no-argument navigations for songs, albums, genres and artists push the page above the
	 * current history and disable the drawer, so back returns to the previous page; the View
	 * overloads instead clear the keyword and the history, leaving the drawer enabled as on a
	 * top-level page. Each only closes the drawer when that page type is already showing.
	 */
	public void goAllSong() {
		mToggleOverflow = true;
		if (currentFragment instanceof FragmentSongList) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(false);
			setFragment(new FragmentSongList(), false);
			toggleDrawerUse(false);
		}
	}

	public void goAllSong(View v) {
		mToggleOverflow = true;
		Global.mKeyword = "";
		if (currentFragment instanceof FragmentSongList) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(false);
			setFragment(new FragmentSongList(), true);
		}
	}

	public void goPlaylist(View v) {
		mToggleOverflow = true;
		Global.mKeyword = "";
		if (currentFragment instanceof FragmentPlaylist) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(false);
			setFragment(new FragmentPlaylist(), true);
		}
	}

	public void goAlbum() {
		mToggleOverflow = true;
		if (currentFragment instanceof FragmentAlbum) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(false);
			setFragment(new FragmentAlbum(), false);
			toggleDrawerUse(false);
		}
	}

	public void goAlbum(View v) {
		mToggleOverflow = true;
		Global.mKeyword = "";
		if (currentFragment instanceof FragmentAlbum) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(false);
			setFragment(new FragmentAlbum(), true);
		}
	}

	public void goGenre() {
		mToggleOverflow = true;
		if (currentFragment instanceof FragmentGenre) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(false);
			setFragment(new FragmentGenre(), false);
			toggleDrawerUse(false);
		}
	}

	public void goGenre(View v) {
		mToggleOverflow = true;
		Global.mKeyword = "";
		if (currentFragment instanceof FragmentGenre) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(false);
			setFragment(new FragmentGenre(), true);
		}
	}

	public void goArtist() {
		mToggleOverflow = true;
		if (currentFragment instanceof FragmentArtist) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(false);
			setFragment(new FragmentArtist(), false);
			toggleDrawerUse(false);
		}
	}

	public void goArtist(View v) {
		mToggleOverflow = true;
		Global.mKeyword = "";
		if (currentFragment instanceof FragmentArtist) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(false);
			setFragment(new FragmentArtist(), true);
		}
	}

	public void goFolder(View v) {
		mToggleOverflow = true;
		Global.mKeyword = "";
		if (currentFragment instanceof FragmentFolder) {
			mDrawerLayout.closeDrawers();
		} else {
			commonDrawerClickAction(false);
			setFragment(new FragmentFolder(), true);
		}
	}

	/**
	 * Task and settings screens are separate activities; only the drawer closes and the keyword is
	 * cleared, while the pager and container keep their state.
	 */
	public void goTask(View v) {
		Global.mKeyword = "";
		commonDrawerClickAction();
		Intent intent = new Intent(this, TaskUIContainer.class);
		this.startActivity(intent);
	}

	public void goSetting(View v) {
		Global.mKeyword = "";
		commonDrawerClickAction();
		Intent intent = new Intent(this, Settings.class);
		this.startActivity(intent);
	}

	private void commonDrawerClickAction() {
		mDrawerLayout.closeDrawers();
	}

	/**
	 * Closes the drawer, then shows either the pager with its tabs or the fragment container,
	 * never both.
	 */
	private void commonDrawerClickAction(boolean isViewPagerVisible) {
		commonDrawerClickAction();
		mViewPager.setVisibility(isViewPagerVisible ? View.VISIBLE : View.GONE);
		mSlidingTabLayout.setVisibility(isViewPagerVisible ? View.VISIBLE : View.GONE);
		mFrameLayout.setVisibility(isViewPagerVisible ? View.GONE : View.VISIBLE);
	}

	/**
	 * Returns the global service reference, which is null after startMediaService clears it until
	 * it is set again.
	 */
	public MediaService getMediaService() {
		return Global.mMediaService;
	}

	/**
	 * Opens the play queue with request 3007, so its result is handled like the device selector's:
	 * refresh without data, mode switch by the switchStreamLocal extra.
	 */
	public void goQueue(View v) {
		mIsInQueue = true;
		Intent intent = new Intent(this, PlayQueueActivity.class);
		this.startActivityForResult(intent, 3007);
	}

	
	/**
	 * Returns to local mode: permission -1, offline icon and subtitle, a local device list, an
	 * emptied service list and a refresh of the home pages with message 33. Search and folder
	 * pages give way to the home pager, then the notification is cancelled and the menu rebuilt so
	 * online-only items hide.
	 */
	private void postLogout() {
		Global.mUserPermission = -1;
		mHeaderProfileIcon.setImageResource(R.drawable.ic_comment_other_user);
		Global.setIsOnline(false);
		Global.setCurrentServer(null);
		mToolbar.setSubtitle(getString(R.string.LOCAL_ALBUMS));

		buildDeviceTypeList(Global.isOnline);
		
		if (getMediaService() != null) {
			getMediaService().setList(null);
		}
		if (mFragmentCommunicator instanceof BaseActivity.MainCommunicator) {
			sendMsgToFragment(33);
		} else {
			mRPCommunicator.passDataToFragment(33);
			mRACommunicator.passDataToFragment(33);
			mMPCommunicator.passDataToFragment(33);
			mRANDOMCommunicator.passDataToFragment(33);
		}
		if (currentFragment instanceof FragmentSearch || currentFragment instanceof FragmentFolder) {
			Global.mKeyword = "";
			goHome(null);
		}
		
		UtilNotification.getInstance(this).cancelNotification();
		invalidateOptionsMenu();
	}

	/**
	 * Returns mSort and mOrder from the activity preferences, defaulting to order "0" and the
	 * title sort name. Offline, each listed key gains a leading underscore, e.g. artist becomes
	 * _artist and last_play becomes _last_play; unlisted keys, and every key online, pass through
	 * unchanged. Matching ignores case, so ARTIST also becomes _artist.
	 */
	public Map<String, Object> getSortType() {
		Map<String, Object> map = new HashMap<String, Object>();
		String mOrder = "", mSort = "";

		mOrder = mPref.getString("mOrder", "0");
		mSort = mPref.getString("mSort", CGIs.ENUM_SORT.title.name());

		if (!Global.isOnline) {
			if (mSort.equalsIgnoreCase("artist"))
				mSort = "_artist";
			if (mSort.equalsIgnoreCase("album"))
				mSort = "_album";
			if (mSort.equalsIgnoreCase("title"))
				mSort = "_title";
			if (mSort.equalsIgnoreCase("path"))
				mSort = "_path";
			if (mSort.equalsIgnoreCase("genre"))
				mSort = "_genre";
			if (mSort.equalsIgnoreCase("track"))
				mSort = "_track";
			if (mSort.equalsIgnoreCase("rank"))
				mSort = "_rank";
			if (mSort.equalsIgnoreCase("click_counting"))
				mSort = "_click_counting";
			if (mSort.equalsIgnoreCase("last_play"))
				mSort = "_last_play";
		}

		map.put("mSort", mSort);
		map.put("mOrder", mOrder);
		return map;
	}

	/**
	 * Stores both values with a synchronous commit, so a following getSortType already reads them.
	 */
	public void setSortType(String mSort, String mOrder) {
		mEditor = mPref.edit();
		mEditor.putString("mSort", mSort);
		mEditor.putString("mOrder", mOrder);
		mEditor.commit();
	}

	@Override
	public void passDataToActivity(int value) {
	}
	
	/**
	 * colorId is a colour resource id, resolved here, not a colour value.
	 */
	public void setToolbarColor(int colorId) {
		mToolbar.setBackgroundColor(getResources().getColor(colorId));
	}
	
	public void setToolbarTitle(String mTitle) {
		getSupportActionBar().setTitle(mTitle);
	}
	
	/**
	 * Any non-null argument only selects the default subtitle: its text is not shown, and the
	 * local label or current server name is used instead; null clears the subtitle.
	 */
	public void setToolbarSubTitle(String mSubTitle) {
		if(mSubTitle == null) {
			getSupportActionBar().setSubtitle(null);
		} else {
			getSupportActionBar().setSubtitle(!Global.isOnline ? getString(R.string.LOCAL_ALBUMS) : Global.mCurrentServer.getServerName());
		}
	}

	public void updatePlayBackColor() {
	}
	
	/**
	 * Rebuilds the shared output device list with a single entry whose icon depends on the online
	 * state.
	 */
	private void buildDeviceTypeList(boolean isOnline) {
		Global.mOutputDeviceList.clear();
		ItemDeviceType mType = new ItemDeviceType();
		if(isOnline) {
			mType.setIconId(R.drawable.ic_device_hand);
		} else {
			mType.setIconId(R.drawable.ic_device_local);
		}
		Global.mOutputDeviceList.add(mType);
	}


	/**
	 * Background logout from the current server. Before running it closes the drawer, shows a
	 * progress dialog and turns local play off, stopping the service's local polling, which needs
	 * a bound service. Afterwards the switch state is cleared and either the given server is
	 * logged into or postLogout returns to local mode.
	 */
	private class TaskLogout extends AbstractAsyncTask<Void, Void, Void> {
		ProgressDialog mDialog;
		Server server = null;

		public TaskLogout() {
		}

		public TaskLogout(Server server) {
			this.server = server;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDrawerLayout.closeDrawers();
			mDialog = ProgressDialog.show(MainActivity.this, "", getString(R.string.LOADING));
			Global.setIsLocalPlay(false);
			getMediaService().removeLocalRunPlayProgress();
			getMediaService().removeLocalRunGetQueue();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mSwitchServerAccount = false;
			mSwitchServer = null;
			if (this.server != null) {
				Class<MainActivity> targetClass = MainActivity.class;
				mLoginTool.parallelLogin(MainActivity.this, this.server, targetClass, "SoundsGood", "0");
			} else {
				postLogout();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Posts act=logout with the current sid to the login CGI at the server's IP URL; the
			// result is not inspected, so local state is reset whatever the server answers.
			String uriAPI = WebServer.getIpUrl() + "/portal/apis/login.cgi";
			Map<String, Object> valueMap = new HashMap<String, Object>();
			valueMap.put("act", Define.actType.logout.name());
			valueMap.put("sid", User.sid);
			CGIController.getInstance(MainActivity.this).cgi_result(valueMap, uriAPI);
			return null;
		}

	}

	/**
	 * Drawer list layout: position 0 is the navigation grid, position 1 the server section header,
	 * and positions from 2 show list entries at index position - 2, so getItemCount is list size +
	 * 2. The trailing null entry is the local library. Example: two saved servers plus null give 5
	 * items; position 4 maps to index 2, the null, which shows the local entry and signs out when
	 * clicked.
	 */
	public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

		public int TYPE_SECTION_HEADER = 0, TYPE_SERVER = 1, TYPE_GRID_MENU = 2;
		public ArrayList<Server> list;

		public DrawerAdapter(ArrayList<Server> list) {
			this.list = list;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View view = null;
			ViewHolder holder = null;

			// The header action opens the server list for adding or editing servers and expects a
			// login result back.
			if (viewType == TYPE_SECTION_HEADER) {
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_header, viewGroup, false);
				holder = new ViewHolder(view, viewType);
				holder.mSetionAction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDrawerLayout.closeDrawers();
						Intent intent = new Intent();
						intent.setClass(MainActivity.this, ServerList.class);
						intent.putExtra("from_launcher", false);
                        intent.putExtra("type_app", TypeApp.APP_AIMUSIC);
                        intent.putExtra("class", "com.velveza.aimusic.MainActivity");
						MainActivity.this.startActivityForResult(intent, DefineLogin.AIMUSIC_LOGIN_REQUEST_CODE);
					}

				});
			} else if (viewType == TYPE_SERVER) {
				view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ui_server_item, viewGroup, false);
				final ViewHolder vhServer = new ViewHolder(view, viewType);
				vhServer.mContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDrawerLayout.closeDrawers();
						// Layout position minus the grid and header rows gives the list index; the
						// null entry goes local by clicking sign-out.
						int mPos = vhServer.getLayoutPosition();
						int mServerPos = 0;

						mServerPos = (mPos - 2);
						if (DrawerAdapter.this.list.get(mServerPos) == null) {
							header_sign_out.performClick();
						} else {
							Class<MainActivity> targetClass = MainActivity.class;
							ParamHolder.setTargetClass(targetClass);
							// A host with more than one saved account goes through AccountChooser,
							// whose result returns under 2010; otherwise the current session is
							// logged out if a sid exists and the saved account is logged into with
							// its decoded password.
							if (mLoginTool.readAccounts(DrawerAdapter.this.list.get(mServerPos).getMacAddr()).size() > 1) {
								// do account chosing
								Intent account_chooser_intent = new Intent(MainActivity.this, AccountChooser.class);
								account_chooser_intent.putExtra(AccountChooser.SERVER_DESCRIPTION,
										DrawerAdapter.this.list.get(mServerPos).getDescri());
								account_chooser_intent.putExtra(AccountChooser.SERVER_HOST_ID,
										DrawerAdapter.this.list.get(mServerPos).getMacAddr());
								account_chooser_intent.putExtra(AccountChooser.SERVER_EDIT_MODE, false);
								account_chooser_intent.putExtra(AccountChooser.SERVER_NAME,
										DrawerAdapter.this.list.get(mServerPos).getServerName());
								startActivityForResult(account_chooser_intent, 2010);
							} else {
								if (User.sid != null) {
									mLoginTool.doLogout(MainActivity.this, User.sid);
								}
								Server mServer = DrawerAdapter.this.list.get(mServerPos);
								mServer.setPassword(mLoginTool.DECODE_PW(mServer.getPassword()));
								mLoginTool.parallelLogin(MainActivity.this, mServer, targetClass, "SoundsGood", "0");
							}
						}
					}
				});
				holder = vhServer;
			} else if (viewType == TYPE_GRID_MENU) {
				// The grid layout is chosen by the online state when the holder is created; since
				// the adapter is rebuilt each time the drawer opens, a state change shows on the
				// next open.
				if (Global.isOnline) {
					view = LayoutInflater.from(viewGroup.getContext()).inflate(
							R.layout.layout_navigation_grid, viewGroup, false);
				} else {
					view = LayoutInflater.from(viewGroup.getContext()).inflate(
							R.layout.layout_navigation_grid_offline, viewGroup, false);
				}
				holder = new ViewHolder(view, viewType);
			}
			return holder;
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolderRaw, final int position) {
			ViewHolder viewHolder;
			if (getItemViewType(position) == TYPE_SECTION_HEADER) {
				viewHolder = viewHolderRaw;
				viewHolder.mSection.setText(R.string.SERVER_LIST);
				viewHolder.mSetionAction.setText(R.string.SERVER_ADD_EDIT);
			} else if (getItemViewType(position) == TYPE_SERVER && list.size() > 0) {
				viewHolder = viewHolderRaw;
				Server info = list.get(position - 2);
				viewHolder.mImageWolIcon.setVisibility(View.GONE);
				viewHolder.mImageAddAccountIcon.setVisibility(View.GONE);
				viewHolder.mImageDelete.setVisibility(View.GONE);
				if (info == null) {
					viewHolder.mContent.setAlpha(Global.isOnline ? 0.4f : 1f);
					viewHolder.mTextName.setText(getString(R.string.LOCAL_ALBUMS));
					viewHolder.mTextDescription.setText(Build.MODEL);
					viewHolder.mImageServerIcon.setImageResource(R.drawable.ic_drawer_local);
				} else {
					viewHolder.mTextName.setText(info.getServerName());
					viewHolder.mTextDescription.setText(info.getDescri());
					viewHolder.mImageServerIcon.setImageResource(R.drawable.favorite_img_disable);
					if (Global.mCurrentServer == null) {
						viewHolder.mContent.setAlpha(0.4f);
					} else if (Global.mCurrentServer.getMacAddr().equalsIgnoreCase(info.getMacAddr())) {
						viewHolder.mContent.setAlpha(1f);
					} else {
						viewHolder.mContent.setAlpha(0.4f);
					}
				}
			}
		}

		@Override
		public int getItemCount() {
			return 2 + list.size();
		}

		@Override
		public int getItemViewType(int position) {
			if (position < 1) {
				return TYPE_GRID_MENU;
			}
			if (position == 1) {
				return TYPE_SECTION_HEADER;
			}
			return TYPE_SERVER;
		}

		/**
		 * Looks up only the views of its row type; fields of other types, and every field for a
		 * grid row, stay null.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder {

			public TextView mSection, mSetionAction, mTextName, mTextDescription;
			public ImageView mImageServerIcon, mImageWolIcon, mImageDelete, mImageAddAccountIcon;
			public RelativeLayout mContent;
			public LinearLayout mSectionHeaderContent;

			public ViewHolder(View view, int viewType) {
				super(view);
				if (viewType == TYPE_SECTION_HEADER) {
					mSection = (TextView) view.findViewById(R.id.section_title);
					mSetionAction = (TextView) view.findViewById(R.id.section_action);
					mSectionHeaderContent = (LinearLayout) view.findViewById(R.id.image_layout);

				} else if (viewType == TYPE_SERVER) {
					mContent = (RelativeLayout) view.findViewById(R.id.content);
					mTextName = (TextView) view.findViewById(R.id.item_name);
					mTextDescription = (TextView) view.findViewById(R.id.item_description);
					mImageDelete = (ImageView) view.findViewById(R.id.img_del);
					mImageServerIcon = (ImageView) view.findViewById(R.id.server_icon);
					mImageWolIcon = (ImageView) view.findViewById(R.id.wol_icon);
					mImageAddAccountIcon = (ImageView) view.findViewById(R.id.add_account);
				}
			}
		}
	}

	
	/**
	 * Reloads the device media store off the main thread; when offline it then broadcasts
	 * reload_media_store on action_filter, which the action receiver, if registered, turns into a
	 * refresh of the home pages.
	 */
	private class TaskReloadMediaStore extends AbstractAsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			Tools.getInstance(MainActivity.this).reloadMediaStore(MainActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (!Global.isOnline) {
				Intent intent = new Intent("action_filter");
				intent.putExtra("action", BroadcastType.ACTION.reload_media_store.name());
				sendBroadcast(intent);
			}
		}
	}

	/**
	 * Extends a task class nested in CGIController, so the superclass constructor is invoked on
	 * that controller instance with cgiController.super(context). On completion it stores the
	 * permission of User.account in Global.mUserPermission, refreshes the menu so privilege-based
	 * items update, and starts TaskGetSGSettings.
	 */
	public class TaskGetUserPermission extends CGIController.TaskGetPermissionList {

		CGIController cgiController;
		Context context;
		public TaskGetUserPermission(CGIController cgiController, Context context) {
			cgiController.super(context);
			this.cgiController = cgiController;
			this.context = context;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Global.mUserPermission = getUserPermission(User.account);
			invalidateOptionsMenu();
			new TaskGetSGSettings(CGIController.getInstance(context), context).execute();
		}
	}
	
	/**
	 * Uses the same qualified super call as TaskGetUserPermission and adds no behaviour to the
	 * parent task.
	 */
	public class TaskGetSGSettings extends CGIController.TaskGetSGSettings {

		public TaskGetSGSettings(CGIController cgiController, Context context) {
			cgiController.super(context);
		}
	}

	/**
	 * Run from onResume while online: shows a progress dialog, searches the saved servers for one
	 * whose account and MAC match the signed-in User ignoring case, and if none does, clicks
	 * sign-out to log out and return to local mode.
	 */
	private class TaskCheckServerExist extends AbstractAsyncTask<Void, Void, Void> {

		private ProgressDialog mDialog;
		private boolean isExist = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDialog = ProgressDialog.show(MainActivity.this, "", getString(R.string.LOADING));
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if(!isExist) {
				header_sign_out.performClick();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			ArrayList<Server> mServerList = mLoginTool.readTable();
			for(Server mServer : mServerList) {
				if(mServer.getAccount().equalsIgnoreCase(User.account) && mServer.getMac().equalsIgnoreCase(User.hostId)) {
					isExist = true;
				}
			}
			return null;
		}
	}

}
