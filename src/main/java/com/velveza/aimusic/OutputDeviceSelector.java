/*
 * Lets the user choose where music plays: on the phone, or on the server's player, and in that
 * case on which sound card and network receivers. TaskGetOutputDevice fills three lists from two
 * player requests: play-mode rows, local outputs and network outputs. Each list goes to its own
 * FileAdapter, and row taps flip state flags inside those same lists. The footer OK button
 * compares the chosen mode with Global.isLocalPlay and saves the two toggles. It then either
 * finishes at once or runs TaskSetDevice, which may continue through queue delete, shuffle off,
 * queue add and play before finishing. State is shared through Global.mMediaService,
 * Global.isLocalPlay and the fields isNasPlaying and isDeviceUpdate.
 */
package com.velveza.aimusic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.velveza.aimusic.beans.ItemDeviceType;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.beans.ItemLocalDevice;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs.ENUM_ACT;
import com.velveza.aimusic.cgis.CGIs.ENUM_PLAYBACK;
import com.velveza.aimusic.utilities.UtilReconnection;
import com.velveza.aimusics.R;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.User;
import com.velveza.library.login.WebServer;
import com.velveza.ui.utilities.UITool;
import com.velveza.ui.widgets.EllipsizingTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutputDeviceSelector extends AppCompatActivity {

	
	/**
	 * Sound card picked by setupDevices from the local list; null when no card row is on or when
	 * the NONE row is the one selected.
	 */
	private ItemLocalDevice mLocalDevice;
	private ArrayList<ItemLocalDevice> mCastDevicesList;
	private ArrayList<ItemLocalDevice> mNasDevicesList;
	private ItemLocalDevice mCastDevice;
	private ListView mTypeListView;
	private ListView mDeviceLocalListView;
	private ListView mDeviceNetworkListView;
	public AudioManager mAudioManager; 
	
	private Toolbar mToolbar;
	private TextView mFooterActionText;
	private RelativeLayout mFooterActionContent;
	private ToggleButton mToggleShare;
	private ToggleButton mToggleStop;
	private RelativeLayout mLayoutShare;
	private RelativeLayout mShareQueueSetting;
	private TextView mTextStop;
	private LinearLayout mLayoutLocal;
	private LinearLayout mLayoutNetwork;
	private TextView mShareDescription;
	private RelativeLayout mLayoutStop;
	private TextView mTextSelect;
	
	private SharedPreferences mPref;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private LinearLayout mLayoutDeviceTitle;
	private LinearLayout mLayoutNetworkDevice;
	private FileAdapter mFileAdapterLocalDevices;
	private FileAdapter mFileAdapterNetworkDevices;
	private FileAdapter mFileAdapterType;
	/**
	 * Progress dialog shared by TaskSetDevice and the tasks it starts; whichever task ends the
	 * chain dismisses it before finishing.
	 */
	ProgressDialog mDialog;
	private TaskGetOutputDevice mTaskGetOutputDevice;
	/**
	 * Starts from the intent extra and decides which panels setViews shows. The footer recomputes
	 * it as "chosen mode differs from Global.isLocalPlay", and finishIntent returns it to the
	 * caller.
	 */
	private boolean switchStreamLocal = false;
	/**
	 * Mode currently picked in the type list, true for the server player. It starts from
	 * Global.isLocalPlay and flips when a different type row is tapped. It decides whether the
	 * lookup queries the server at all.
	 */
	private boolean isNasPlaying = false; 
	/**
	 * Set once any output row (type 1 or 2) is tapped. It makes TaskSetDevice send pause and
	 * device requests, and it picks the footer branch that applies changes while staying in server
	 * mode.
	 */
	private boolean isDeviceUpdate = false;
	/**
	 * Playback status as the media service reported it when the screen was built in setViews.
	 */
	private int mOriginalPlaybackStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.FullscreenTheme);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Screens at or below UITool.ROTATE_DEVICE_INCH are locked to portrait; larger ones may
        // rotate.
        if (UITool.getDeviceInch(this) <= UITool.ROTATE_DEVICE_INCH) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

		setContentView(R.layout.activity_output_device_selector_neo);
		// The order matters. init reads the intent extras and preferences that setViews relies on,
		// and findViews must fill the view fields before setViews and setToolBar touch them.
		init();
		findViews();
		setViews();
		setToolBar();
		// getExtras() must be non-null here. With "isSetting" true the screen shows only the
		// toggles: no lookup runs, no adapters are set, and the footer finishes before reading any
		// list.
		if(!getIntent().getExtras().getBoolean("isSetting")){
			setListView();
			// Reserves the current queue in the media service; later branches restore it with
			// getReservedList when no queue is shared.
			Global.mMediaService.reservePlayQueue();	
		}		
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Each return to the screen re-checks the server connection.
        UtilReconnection.getInstance(OutputDeviceSelector.this).checkConnectionValid(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        // Pairs with onResume: drops any reconnection dialog so it does not outlive the paused
        // screen.
        UtilReconnection.getInstance(OutputDeviceSelector.this).cancelDialog();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	private void init(){
		
		isNasPlaying = Global.isLocalPlay;
		mCastDevicesList = new ArrayList<ItemLocalDevice>();
		mNasDevicesList = new ArrayList<ItemLocalDevice>();
		// Read before setViews, which uses it to choose between the share/stop settings and the
		// device lists.
		switchStreamLocal = getIntent().getExtras().getBoolean("switchStreamLocal");
		// The "settings" file holds share_queue and switch_stop, written back by the footer
		// button.
		mPref = getSharedPreferences("settings", MODE_PRIVATE);
		mAudioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
	}
	
	private void findViews(){
		
		mTypeListView = (ListView) findViewById(R.id.itemListViewLocal);
		mDeviceLocalListView = (ListView) findViewById(R.id.itemListViewLocalDevice);
		mDeviceNetworkListView = (ListView) findViewById(R.id.itemListViewNetworkDevice);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mFooterActionText = (TextView) findViewById(R.id.footer_action_text);
		mFooterActionContent = (RelativeLayout) findViewById(R.id.footer_action_executor);
		mToggleShare = (ToggleButton) findViewById(R.id.toggle_share);
		mToggleStop = (ToggleButton) findViewById(R.id.toggle_stop);
		mLayoutShare = (RelativeLayout) findViewById(R.id.layout_share_content);
		mShareQueueSetting = (RelativeLayout) findViewById(R.id.layout_sub_share_content);
		mTextStop = (TextView) findViewById(R.id.text_stop);
		mLayoutLocal = (LinearLayout) findViewById(R.id.layout_local);
		mLayoutNetwork = (LinearLayout) findViewById(R.id.layout_network);
		mShareDescription = (TextView) findViewById(R.id.text_share_description);
		mLayoutStop = (RelativeLayout) findViewById(R.id.layout_stop);
		mTextSelect = (TextView) findViewById(R.id.text_select);
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.main_list);
		mLayoutDeviceTitle = (LinearLayout) findViewById(R.id.layout_device_title);
		mLayoutNetworkDevice = (LinearLayout) findViewById(R.id.layout_network_device);
	}
	
	private void setViews(){
		
		mFooterActionText.setText(R.string.OK);
		mFooterActionContent.setOnClickListener(mFooterClickListener);
		// When no mode switch is pending, the share and stop settings show and the device lists
		// stay hidden; when one is pending, it is the other way round.
		mLayoutShare.setVisibility(!switchStreamLocal ? View.VISIBLE : View.GONE);
		mShareQueueSetting.setVisibility(!switchStreamLocal ? View.VISIBLE : View.GONE); 
		mTypeListView.setVisibility(switchStreamLocal ? View.VISIBLE : View.GONE);
		mDeviceLocalListView.setVisibility(switchStreamLocal ? View.VISIBLE : View.GONE);
		mDeviceNetworkListView.setVisibility(switchStreamLocal ? View.VISIBLE : View.GONE);
		mLayoutDeviceTitle.setVisibility(switchStreamLocal ? View.VISIBLE : View.GONE);
		// Both toggles come back from the last saved choice, defaulting to off.
		mToggleShare.setChecked(mPref.getBoolean("share_queue", false));
		mToggleStop.setChecked(mPref.getBoolean("switch_stop", false));
		if(!switchStreamLocal)
			mLayoutStop.setVisibility(View.VISIBLE);
		mOriginalPlaybackStatus = Global.mMediaService.getPlaybackStatus();
		// Set color transition for SwipeRefreshLayout
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_red_light,
				android.R.color.holo_blue_light,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light);
		// A swipe starts a lookup that shows progress on the swipe spinner instead of a dialog.
		mSwipeRefreshLayout.setOnRefreshListener(onSwipeToRefresh);
	}
	
	private void setToolBar(){

		mToolbar.setTitle(getString(R.string.OUTPUT_DEVICE));
		mToolbar.setTitleTextColor(getResources().getColor(R.color.list_title));
		mToolbar.setSubtitle(null);
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		mToolbar.setOnMenuItemClickListener(onMenuItemClick);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toolbar arrow behaves like Back and leaves without setting a result.
				onBackPressed();			
			}						
		});
	}

	/**
	 * The refresh item starts a lookup that shows a progress dialog, because no swipe layout is
	 * passed.
	 */
	private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()) {
			
				case R.id.menu_refresh:
					mTaskGetOutputDevice = new TaskGetOutputDevice();
					// A freshly built task is still pending, so it starts. The field now refers to
					// the new task, so onDestroy cancels only this one.
					if (mTaskGetOutputDevice != null && !mTaskGetOutputDevice.getStatus().equals(AbstractAsyncTask.Status.RUNNING)) {
						mTaskGetOutputDevice.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
					}
					break;
				default:
					break;
			}
			return false;
		}		
	};	
	
	@Override
	protected void onDestroy() {
		
		// Cancels the latest lookup; doInBackground checks isCancelled after each request and
		// onPostExecute stops early when it is set.
		if(mTaskGetOutputDevice != null)
			mTaskGetOutputDevice.cancel(true);
		super.onDestroy();
	}

	/**
	 * Passing the swipe layout makes the task drive the swipe spinner. FileAdapter also calls this
	 * directly after the play mode changes.
	 */
	private SwipeRefreshLayout.OnRefreshListener onSwipeToRefresh = new SwipeRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			mTaskGetOutputDevice = new TaskGetOutputDevice(mSwipeRefreshLayout);
			if (mTaskGetOutputDevice != null && !mTaskGetOutputDevice.getStatus().equals(AbstractAsyncTask.Status.RUNNING)) {
				mTaskGetOutputDevice.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	};
	
    private void setListView() {

        mTaskGetOutputDevice = new TaskGetOutputDevice();
        if (mTaskGetOutputDevice != null && !mTaskGetOutputDevice.getStatus().equals(AbstractAsyncTask.Status.RUNNING)) {
            mTaskGetOutputDevice.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    
    /**
     * Builds the three row lists off the UI thread and keeps them in its own fields until
     * onPostExecute hands them to new adapters. success starts true, so the phone-only and offline
     * paths count as successful.
     */
    public class TaskGetOutputDevice extends AbstractAsyncTask<Void, Void, String> {
    	
    	/**
    	 * Shadows the activity's mDialog; it is used only when no swipe layout was given.
    	 */
    	ProgressDialog mDialog;
    	Context context;
    	boolean success = true;
    	SwipeRefreshLayout mSwipeRefreshLayout = null;
    	ArrayList<ItemLocalDevice> mTypeList = new ArrayList<ItemLocalDevice>();
    	ArrayList<ItemLocalDevice> mDeviceNetworkList = new ArrayList<ItemLocalDevice>();
    	ArrayList<ItemLocalDevice> mDeviceLocalList = new ArrayList<ItemLocalDevice>();
    	
    	public TaskGetOutputDevice() {
    		
    	}
    	
    	public TaskGetOutputDevice(SwipeRefreshLayout mSwipeRefreshLayout) {
    		
    		this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    	}

    	@Override
    	protected void onPreExecute() {

    		super.onPreExecute();
    		// With a swipe layout, the spinner shows progress; otherwise a modal loading dialog
    		// does.
    		if(mSwipeRefreshLayout != null){
    			mSwipeRefreshLayout.post(new Runnable() {
					
					@Override
					public void run() {
						mSwipeRefreshLayout.setRefreshing(true);
					}
				});
    		}else
    			mDialog = ProgressDialog.show(OutputDeviceSelector.this, "", getString(R.string.LOADING));
    	}

    	@Override
    	protected String doInBackground(Void... params) {

    		ItemLocalDevice mObj;
    		int i;
    		// Two type-0 rows are always built, phone first and then server player, and exactly
    		// one has state 1. For example, isNasPlaying true gives phone 0 and server 1.
    		ItemLocalDevice mMobileType = new ItemLocalDevice();
    		mMobileType.setCardName("NONE");
    		mMobileType.setCardId("");
    		mMobileType.setDevName(getString(R.string.DEVICE_MOBILE));
    		mMobileType.setDevId(0);
    		mMobileType.setVolume(0);
    		mMobileType.setState(isNasPlaying ? 0 : 1);
    		mMobileType.setType(0);
    		mTypeList.add(mMobileType);
    		
    		ItemLocalDevice mLocalType = new ItemLocalDevice();
    		mLocalType.setCardName("NONE");
    		mLocalType.setCardId("");
    		mLocalType.setDevName(getString(R.string.DEVICE_NAS));
    		mLocalType.setDevId(0);
    		mLocalType.setVolume(0);
    		mLocalType.setState(isNasPlaying ? 1 : 0);
    		mLocalType.setType(0);
    		mTypeList.add(mLocalType);
    		
    		// When offline, no request is sent and null comes back with success still true, so
    		// only the two type rows appear and both device lists stay empty.
    		if(Global.isOnline){
    			// In phone mode the local list gets a single type-3 row named after the handset
    			// model, already on. The network list stays empty, so its section is hidden later.
    			if(isNasPlaying == false){
    				ItemLocalDevice mMobileDevice = new ItemLocalDevice();
    				mMobileDevice.setCardName("NONE");
    				mMobileDevice.setCardId("");
    				mMobileDevice.setDevName(android.os.Build.MODEL);
    				mMobileDevice.setDevId(0);
    				mMobileDevice.setVolume(0);
    				mMobileDevice.setState(1);
    				mMobileDevice.setType(3);
    				mDeviceLocalList.add(mMobileDevice);
    				return null;
    			}else{
    				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
    				String castResult;
    				JSONObject json;
    				JSONArray mLocalArray;
    				JSONArray mNetArray;
    				Map<String, Object> map;
    				map = new HashMap<String, Object>();
    				map.put("act", ENUM_ACT.list_local_device.name());
    				map.put("sid", User.sid);
    				// First request: the server's sound cards, sent with the login session id.
    				castResult = CGIController.getInstance(OutputDeviceSelector.this).cgi_result(map , mUri);
    				
    				// Stops before parsing when the task was cancelled or when no response came
    				// back.
    				if (isCancelled() || castResult == null)
    					return null;
    			
    				try {
    					json = new JSONObject(castResult);
    					// On a reported failure, the raw response is returned so onPostExecute can
    					// pass it to ErrorHandler.
    					success = json.getBoolean("success");
    					if (success == false)
    						return castResult;
    					else{
    						// The value is discarded, but getInt still throws JSONException when
    						// the key is missing or not an int, which skips the card list.
    						json.getInt("driver_install");
    						boolean deviceSelected = false;
    						// Synthetic "no card" row of type 1, so the user can pick no sound
    						// card; it is inserted at index 0 below.
    						ItemLocalDevice mNoneDevice;
    						mNoneDevice = new ItemLocalDevice();
    						mNoneDevice.setCardName("NONE");
    						mNoneDevice.setCardId("");
    						mNoneDevice.setDevName("NONE");
    						mNoneDevice.setDevId(0);
    						mNoneDevice.setVolume(0);
    						mNoneDevice.setState(1);
    						mNoneDevice.setType(1);
    						mLocalArray = json.getJSONArray("local_device");
    						for (i = 0; i < mLocalArray.length(); i++) {

    							JSONObject item = mLocalArray.getJSONObject(i);
    							mObj = new ItemLocalDevice();
    							mObj.setCardName(item.getString("card_name"));
    							mObj.setCardId(item.getString("card_id"));
    							mObj.setDevName(item.getString("dev_name"));
    							mObj.setDevId(item.getInt("dev_id"));
    							mObj.setVolume(item.getInt("volume"));
    							mObj.setState(item.getInt("state"));
    							// oriState keeps the server's state so TaskSetDevice can tell
    							// which rows the user changed.
    							mObj.setOriState(item.getInt("state"));
    							mObj.setType(1);
    							if(!deviceSelected && mObj.getState() == 1)
    								deviceSelected = true;
    							mDeviceLocalList.add(mObj);
    						}
    						// NONE is on only when no card reported state 1. For example, cards
    						// with states 0 and 1 give NONE 0, while all 0 gives NONE 1.
    						mNoneDevice.setState(deviceSelected ? 0 : 1);
    						// Index 0 matters: TaskSetDevice's disable loop starts at 1 to skip
    						// this row.
    						mDeviceLocalList.add(0, mNoneDevice);
    					}
    					
    				} catch (JSONException e) {    				
    					// A parse error here is only printed; the local list may be partial, and
    					// the network request below still runs.
    					e.printStackTrace();
    				}

    				map = new HashMap<String, Object>();
    				map.put("act", ENUM_ACT.list_network_device.name());
    				map.put("sid", User.sid);
    				// Second request: network receivers, on the same endpoint.
    				castResult = CGIController.getInstance(OutputDeviceSelector.this).cgi_result(map , mUri);
    				
    				// Unlike the first request, a missing response here marks the lookup as
    				// failed.
    				if (isCancelled() || castResult == null) {
    					success = false;
    					return null;
    				}

    				try {
    					json = new JSONObject(castResult);

    					success = json.getBoolean("success");
    					if (success == false)
    						return castResult;
    					else{
    						// Network rows are type 2; host is their title, and dev and service
    						// are what TaskSetDevice sends when toggling them.
    						mNetArray = json.getJSONArray("network_device");
    						for (i = 0; i < mNetArray.length(); i++) {

    							JSONObject item = mNetArray.getJSONObject(i);
    							mObj = new ItemLocalDevice();
    							mObj.setDev(item.getString("dev"));
    							mObj.setHost(item.getString("host"));
    							mObj.setService(item.getString("service"));
    							mObj.setVolume(item.getInt("volume"));
    							mObj.setState(item.getInt("state"));
    							mObj.setOriState(item.getInt("state"));
    							mObj.setType(2);
    							mDeviceNetworkList.add(mObj);
    						}
    					}
    				} catch (JSONException e) {
    					success = false;
    					e.printStackTrace();
    					return null;
    				}
    			}
    		}
    		
    		return null;
    	}

    	@Override
    	protected void onPostExecute(String result) {

    		super.onPostExecute(result);
    		// Stops whichever progress indicator onPreExecute started.
    		if(mSwipeRefreshLayout != null){
    			
    			mSwipeRefreshLayout.setRefreshing(false);
    		}else{
    			if (mDialog != null && mDialog.isShowing())
    				mDialog.dismiss();
    		}
    		

    		// A cancelled lookup leaves the current lists and adapters untouched.
    		if (isCancelled())
    			return;
    		// On failure, the error is shown, the connection is re-checked and the screen is left
    		// as if Back were pressed.
    		if (success == false) {
    			CGIController.getInstance(OutputDeviceSelector.this).ErrorHandler(OutputDeviceSelector.this, result);
                UtilReconnection.getInstance(OutputDeviceSelector.this).checkConnectionValid(OutputDeviceSelector.this);
    			onBackPressed();
    		} else {
    			
    			// Each lookup installs new adapters over its own lists, so rows and tap states
    			// from an earlier lookup are dropped.
    			mFileAdapterType = new FileAdapter(mTypeList);
    			mTypeListView.setAdapter(mFileAdapterType);
    			mFileAdapterLocalDevices = new FileAdapter(mDeviceLocalList);
    			mDeviceLocalListView.setAdapter(mFileAdapterLocalDevices);
    			mFileAdapterNetworkDevices = new FileAdapter(mDeviceNetworkList);
    			mDeviceNetworkListView.setAdapter(mFileAdapterNetworkDevices);
    			// Sizes each list view to fit all its rows, so none of them scrolls on its own.
    			setListViewHeightBasedOnChildren(mTypeListView);
    			setListViewHeightBasedOnChildren(mDeviceLocalListView);
    			setListViewHeightBasedOnChildren(mDeviceNetworkListView);
    			
    			// The network section is hidden whenever the lookup found no receivers, which
    			// includes the phone-only and offline cases.
    			if(mDeviceNetworkList.size() == 0)
    				mLayoutNetworkDevice.setVisibility(View.GONE);
    			else
    				mLayoutNetworkDevice.setVisibility(View.VISIBLE);
    		}

    	}
}
	
    /**
     * Picks the same icon that FileAdapter.getView shows for a row. Type 3 gets the hand icon and
     * type 2 the network icon. Type 1 is matched on card name in the order hdmi, jack, spdif, then
     * NONE, with USB otherwise. Any other type gets ic_menu_localplay. For example, a type-1 "HDMI
     * 0" gives the HDMI icon, and a name containing both "hdmi" and "jack" also gives HDMI because
     * that check comes first.
     */
    private int getIconIdAccordingToCardName(ItemLocalDevice mDevice) {
    	
    	int i = mDevice.getType();

    	return i == 3 ? R.drawable.ic_device_hand
    			: i == 2 ? R.drawable.ic_device_airplay
    			: i == 1 ? mDevice.getCardName().toLowerCase().contains("hdmi") ? R.drawable.ic_device_hdmi
    					: mDevice.getCardName().toLowerCase().contains("jack") ? R.drawable.ic_device_audiojack
    							: mDevice.getCardName().toLowerCase().contains("spdif") ? R.drawable.ic_device_spdif
    									: mDevice.getCardName().equalsIgnoreCase("NONE") ? R.drawable.ic_device_none
    											: R.drawable.ic_device_usb
    											: R.drawable.ic_menu_localplay;

    }
	
    /**
     * Requires both adapters to be set, so a device lookup must have finished first. addAll
     * appends the network entries to a copy of the local adapter's list. The result holds
     * one entry per distinct icon among selected devices. For example, a selected HDMI card plus
     * two selected network devices gives two entries: HDMI and AirPlay.
     */
    public ArrayList<ItemDeviceType> getOutputDeviceTypeList() {

    	// Cleared first; the footer then stores the returned list back into
    	// Global.mOutputDeviceList.
    	Global.mOutputDeviceList.clear();
    	boolean isFound = false;
    	ArrayList<ItemDeviceType> mList = new ArrayList<ItemDeviceType>();

    	ArrayList<ItemLocalDevice> mDeviceList = new ArrayList<ItemLocalDevice>(mFileAdapterLocalDevices.getList());
    	ArrayList<ItemLocalDevice> mDeviceNetworkList = mFileAdapterNetworkDevices.getList();
    	mDeviceList.addAll(mDeviceNetworkList);

    	for (int i = 0; i < mDeviceList.size(); i++) {
    		
    		// Only rows that are on count, and type rows never appear here. A selected NONE row
    		// yields the ic_device_none entry, and phone mode yields only the hand icon.
    		if (mDeviceList.get(i).getState() == 1) {
    			// Reset for each selected device before the linear scan over entries already
    			// collected.
    			isFound = false;
    			int mIconId = getIconIdAccordingToCardName(mDeviceList.get(i));
    			for (int j = 0; j < mList.size(); j++) {
    				if(mIconId == mList.get(j).getIconId())
    					isFound = true;
    			}
    			if(!isFound){
    				ItemDeviceType mItem = new ItemDeviceType();
    				mItem.setIconId(mIconId);
    				mList.add(mItem);
    				
    			}
    		}
    	}
    	return mList;
    }
    
    /**
     * One adapter class serves all three lists. Click handlers change states inside the very list
     * it holds, and setupDevices and getOutputDeviceTypeList read that same list.
     */
    public class FileAdapter extends BaseAdapter {

    	public ArrayList<ItemLocalDevice> list;

    	public FileAdapter(ArrayList<ItemLocalDevice> list) {

    		this.list = list;
    	}

    	public void setList(ArrayList<ItemLocalDevice> list) {
    		this.list = list;
    	}
    	
		public ArrayList<ItemLocalDevice> getList() {
			return list;
		}

    	@Override
    	public int getCount() {

    		// A null list shows no rows.
    		return list == null ? 0 : list.size();
    	}

    	@Override
    	public Object getItem(int position) {

    		return list == null ? null : (ItemLocalDevice) list.get(position);
    	}

    	@Override
    	public long getItemId(int position) {

    		return position;
    	}
    	
    	@Override
    	public int getViewTypeCount() {
    	    // Row types run from 0 to 3, so four view types keep getItemViewType within range; a
    	    // new type value would need this count raised.
    	    return 4;
    	}
    	
    	@Override
        public int getItemViewType(int position) {
            // Requires a non-null list. Because the view type equals the row type, recycled views
            // come only from rows of the same type.
            return list.get(position).getType();
        }

    	@Override
    	public View getView(final int position, View convertView, final ViewGroup parent) {

    		View view = convertView;
    		if (view == null) {
    			// Inflated without a parent. A holder is made only for fresh views; recycled ones
    			// reuse the holder kept in their tag.
    			view = LayoutInflater.from(OutputDeviceSelector.this).inflate(R.layout.item_device_neo, null);
    			ItemHolder holder = new ItemHolder();
    			holder.mImage = (ImageView) view.findViewById(R.id.image_icon);
    			holder.mTitle = (EllipsizingTextView) view.findViewById(R.id.text_title);
    			holder.mSubtitle = (EllipsizingTextView) view.findViewById(R.id.text_subtitle);
    			holder.mCheckBox = (ImageView) view.findViewById(R.id.image_icon_check_box);
    			holder.mContent = (RelativeLayout) view.findViewById(R.id.layout_content);
    			view.setTag(holder);
    		}
    		ItemHolder holder = (ItemHolder) view.getTag();
    		final ItemLocalDevice item = (ItemLocalDevice) getItem(position);
    		
    		// Sound card rows show the card name and follow the same name checks as
    		// getIconIdAccordingToCardName.
    		if(item.getType() == 1){
    			holder.mTitle.setText(item.getCardName());
    			holder.mImage.setImageResource(R.drawable.ic_menu_localplay);
    			holder.mImage.setVisibility(View.VISIBLE);
    			if (item.getCardName().toLowerCase().contains("hdmi"))
    				holder.mImage.setImageResource(R.drawable.ic_device_hdmi);
    			else if(item.getCardName().toLowerCase().contains("jack"))
    				holder.mImage.setImageResource(R.drawable.ic_device_audiojack);
    			else if(item.getCardName().toLowerCase().contains("spdif"))
    				holder.mImage.setImageResource(R.drawable.ic_device_spdif);
    			else if (item.getCardName().equalsIgnoreCase("NONE"))
    				holder.mImage.setImageResource(R.drawable.ic_device_none);
    			else
    				holder.mImage.setImageResource(R.drawable.ic_device_usb);
     		}
    		else if(item.getType() == 2){
    			holder.mTitle.setText(item.getHost());
    			holder.mImage.setImageResource(R.drawable.ic_device_airplay);
    			holder.mImage.setVisibility(View.VISIBLE);
     		}
    		else if(item.getType() == 3){
    			holder.mTitle.setText(item.getDevName());
    			holder.mImage.setImageResource(R.drawable.ic_device_hand);  
    			holder.mImage.setVisibility(View.VISIBLE);
    		}
    		else{
    			// Type-0 rows (the two play modes) show their name with no icon.
    			holder.mTitle.setText(item.getDevName());
    			holder.mImage.setImageResource(R.drawable.ic_menu_localplay);
    			holder.mImage.setVisibility(View.GONE);
    		}
    		
    		// On rows get a check image and full colour; off rows get an empty check and a dimmed
    		// icon and title. Network rows use a different check image because several can be on
    		// at once, while type 0 and 1 rows are single choice.
    		if (item.getState() == 1){
    			holder.mCheckBox.setImageResource(item.getType() == 2 ? R.drawable.ic_file_checked : R.drawable.ic_file_checked_circle);
    			holder.mImage.setColorFilter(getResources().getColor(android.R.color.transparent));
    			holder.mTitle.setTextColor(getResources().getColor(R.color.device_title));
    		}
    		else {
    			holder.mCheckBox.setImageResource(item.getType() == 2 ? R.drawable.ic_file_unchecked : R.drawable.ic_file_unchecked_circle);
    			holder.mImage.setColorFilter(getResources().getColor(com.velveza.library.R.color.black_50));
    			holder.mTitle.setTextColor(getResources().getColor(R.color.device_title_unfocus));
    		}
    		

    		// A new listener is set on every bind, capturing this row's item.
    		holder.mContent.setOnClickListener(new View.OnClickListener() {

    			@Override
    			public void onClick(View v) {
    				// The handset row cannot be switched off.
    				if(item.getType() == 3)
    					return;
    				// Mode rows: all type-0 rows are cleared and then the tapped one is toggled
    				// from 0 to 1, so it always ends on. For example, if the server row is on and
    				// the phone row is tapped, isSameItem is false, the phone row ends on,
    				// isNasPlaying flips to false and a new lookup lists the phone outputs.
    				// Tapping the row that is already on changes nothing and starts no lookup.
    				if (item.getType() == 0) {
    					boolean isSameItem = item.getState() == 1 ? true : false;
    					for (int x = 0; x < list.size(); x++) {
    						if (list.get(x).getType() == item.getType())
    							list.get(x).setState(0);
    					}
    					item.setState(item.getState() == 0 ? 1 : 0);
    					if(isSameItem)
    						;
    					else{
    						// The running lookup is cancelled first so its results cannot
    						// overwrite the new one.
    						if (mTaskGetOutputDevice != null)
    							mTaskGetOutputDevice.cancel(true);
    						isNasPlaying = isNasPlaying ? false : true;
    						// Rebuilds all three lists, including the type rows, from the flipped
    						// isNasPlaying; this discards any output taps made so far.
    						onSwipeToRefresh.onRefresh();
    					}
    				} else {
    					
    					// Any output tap marks that the footer must apply device changes.
    					isDeviceUpdate = true;
    					// Sound cards, including NONE, are single choice: all are cleared, so the
    					// toggle below always turns the tapped card on. Network rows skip this and
    					// toggle on their own.
    					if (item.getType() == 1) {
    						for (int x = 0; x < list.size(); x++) {
    							if (list.get(x).getType() == 1)
    								list.get(x).setState(0);
    						}
    					
    					}
    					
    				item.setState(item.getState() == 0 ? 1 : 0);
    					
    				}
    				notifyDataSetChanged();
    			}
    		});
    		
    		return view;
    	}

        /**
         * Caches each row's child views in the view's tag so recycled rows skip findViewById.
         */
        public class ItemHolder {
            public ImageView mImage, mCheckBox, mMenu;
            public EllipsizingTextView mTitle, mSubtitle;
            public RelativeLayout mContent;
        }
    }	


	/**
	 * Height is rows × list_height_64 plus dividers between rows. For example, 3 rows of 128 px
	 * with a 2 px divider gives 3×128 + 2×2 = 388. With no rows the height is zero.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {

		// Assumes the list view holds a FileAdapter; any other adapter type would fail this cast.
		FileAdapter mAdapter = (FileAdapter) listView.getAdapter();
		if (mAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Each row counts as a fixed list_height_64; rows are not measured.
			int dimen = getResources().getDimensionPixelSize(R.dimen.list_height_64);
			totalHeight += dimen;
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(mAdapter.getCount() - 1, 0));
		listView.setLayoutParams(params);
	}
	
    
	/**
	 * Applies the user's choices on the server. mLocalDevice is the chosen card or null, and
	 * mDevices holds the local rows followed by the network rows. Both fields shadow activity
	 * fields of the same name.
	 */
	private class TaskSetDevice extends AbstractAsyncTask<Void, Void, String> {
		
		/**
		 * Starts false, unlike the lookup task.
		 */
		boolean success = false;
		ItemLocalDevice mLocalDevice;
		ArrayList<ItemLocalDevice> mDevices;
		/**
		 * Set once the server queue has been fetched into mLocalQueue.
		 */
		boolean localQueueUpdate = false;
		ArrayList<ItemFile> mLocalQueue;
		
		public TaskSetDevice(ItemLocalDevice mLocalDevice, ArrayList<ItemLocalDevice> mDevices) {

			this.mLocalDevice = mLocalDevice;
			this.mDevices = mDevices;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// A failed device change shows the error and keeps the screen open so the user can
			// retry.
			if(isDeviceUpdate && !success){
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				CGIController.getInstance(OutputDeviceSelector.this).ErrorHandler(OutputDeviceSelector.this, result);
				return;
			}
			// Neither a queue was fetched nor a device changed. In server mode the reserved queue
			// is restored; otherwise, when sharing while switching modes, the server is seeked to
			// the phone's position first.
			if(!localQueueUpdate && !isDeviceUpdate){
				if(Global.isLocalPlay){
					if (mDialog != null && mDialog.isShowing())
						mDialog.dismiss();
					Global.mMediaService.setList(Global.mMediaService.getReservedList());
					setResult(Activity.RESULT_OK, finishIntent());
					finish();
				}else{
					if (mDialog != null && mDialog.isShowing())
						mDialog.dismiss();
					if(mToggleShare.isChecked() && switchStreamLocal){
						int seek_time = -1;	//play from beginning
						try{
							// The player position is in milliseconds; dividing by 1000 sends
							// seconds. For example, 83500 ms becomes 83. Any exception leaves -1,
							// so no seek is sent.
							seek_time = Global.mMediaService.getMediaPlayer().getCurrentPosition() / 1000; 
							}catch(Exception e){
								seek_time = -1;	//play from beginning
								e.printStackTrace();
								
							}
						if(seek_time != -1 && mToggleShare.isChecked())
							CGIController.getInstance(OutputDeviceSelector.this).localSeekToPos((int)seek_time);						
					}
						setResult(Activity.RESULT_OK, finishIntent());
						finish();
				}
			}else{
				// Not sharing, or sharing without a mode switch: finish here, restoring the
				// reserved queue only in server mode.
				if(!mToggleShare.isChecked() || (mToggleShare.isChecked() && !switchStreamLocal)){
					if (mDialog != null && mDialog.isShowing())
						mDialog.dismiss();
					if(Global.isLocalPlay)
						Global.mMediaService.setList(Global.mMediaService.getReservedList());
					setResult(Activity.RESULT_OK, finishIntent());
					finish();
				}else{
					// Sharing while switching modes. In server mode the fetched server queue goes
					// to the media service. Otherwise the chain delete, shuffle off, add and play
					// pushes the reserved phone queue to the server, and the last task of that
					// chain finishes the screen.
					if(Global.isLocalPlay){
						if (mDialog != null && mDialog.isShowing())
							mDialog.dismiss();
						Global.mMediaService.setList(mLocalQueue);
						setResult(Activity.RESULT_OK, finishIntent());
						finish();
					}else
						new TaskLocalPlayQueueDelete(CGIController.getInstance(OutputDeviceSelector.this), null, 
								Global.mMediaService.getReservedList()).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			mDialog = ProgressDialog.show(OutputDeviceSelector.this, "", getString(R.string.LOADING));
		}
		
		@Override
		protected String doInBackground(Void... params) {
			
			String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
			String result, powerResult;
			JSONObject json = null, json1 = null;

			// The server queue is fetched only when the share toggle is on and the mode is
			// switching.
			if(mToggleShare.isChecked() && switchStreamLocal){
				mLocalQueue = new ArrayList<ItemFile>();
				Map<String, Object> map;
				map = new HashMap<String, Object>();
		        map.put("act", ENUM_ACT.get_playback_queue.name());
		        map.put("sid", User.sid);
				result = CGIController.getInstance(OutputDeviceSelector.this).cgi_result(map , mUri);
				
		        if (isCancelled() || result == null) {
					success = false;
		            return null;
				}
				
				try {
					json = new JSONObject(result);
					success = json.getBoolean("success");
					if (success) {
						JSONArray jArray = json.getJSONArray("data");
						for (int i = 0; i < jArray.length(); i++) {
							ItemFile item;
							JSONObject jsonItem = jArray.getJSONObject(i);
							item = new ItemFile(); 
							item.setId(jsonItem.getString("id"));
							item.setValueType(jsonItem.getString("valuetype"));
							item.setDuration(jsonItem.getString("duration"));
							item.setAmount(jsonItem.getString("amount"));
							item.setTrack(jsonItem.getString("track"));
							item.setRank(jsonItem.getString("rank"));
							item.setClickCounting(jsonItem.getString("click_counting"));
							item.setLastPlay(jsonItem.getString("last_play"));
							item.setTitle(jsonItem.getString("title"));
							item.setAlbumArtist(jsonItem.getString("album_artist"));
							item.setArtist(jsonItem.getString("artist"));
							item.setAlbum(jsonItem.getString("album"));
							item.setGenre(jsonItem.getString("genre"));
							item.setArtwork(jsonItem.getString("artwork"));
							item.setPath(jsonItem.getString("path"));
							item.setPIsExisted(jsonItem.getString("is_existed"));
							item.setPItemIndex(jsonItem.getString("item_index"));
							mLocalQueue.add(item);
						}
						// Marks the queue as fetched only when the server reported success and
						// every item parsed.
						localQueueUpdate = true; 
					}
				}catch(Exception ex){
					ex.printStackTrace();
					success = false;
		            return null;
				} 
			}

			// Device changes are sent in order: pause first, then the sound card, then each
			// changed network receiver. The first failure stops the rest.
			if(isDeviceUpdate){
				
	    		Map<String, Object> map;	
		        map = new HashMap<String, Object>();
		        map.put("act", ENUM_PLAYBACK.pause.name());
		        map.put("sid", User.sid);
				powerResult = CGIController.getInstance(OutputDeviceSelector.this).cgi_result(map , mUri);
				if (isCancelled() || powerResult == null) {
					
					success = false;
		            return null;
				}
				
				try {
					json1 = new JSONObject(powerResult);
					success = json1.getBoolean("success");
					if (success == false)
						return powerResult;
				} catch (JSONException e) {    				
					e.printStackTrace();
					success = false;
		            return null;
				}
				// A chosen card is enabled by its card and device ids.
				if (mLocalDevice != null) {		
					map = new HashMap<String, Object>();
			        map.put("act", ENUM_ACT.set_local_device.name());
			        map.put("sid", User.sid);
			        map.put("card_id", mLocalDevice.getCardId());
			        map.put("dev_id", mLocalDevice.getDevId());
			        map.put("option","enabled");
					powerResult = CGIController.getInstance(OutputDeviceSelector.this).cgi_result(map , mUri);
					if (isCancelled() || powerResult == null) {
						
						success = false;
			            return null;
					}
					
					try {    				
						json1 = new JSONObject(powerResult);    	
						success = json1.getBoolean("success");
						if (success == false)
							return powerResult;
					} catch (JSONException e) {    				
						e.printStackTrace();
						success = false; 
			            return null;
					} 
				} else {
					
					// With no card chosen, each non-network row from index 1 is disabled; index 0
					// holds the NONE row the lookup inserted.
					for (int i = 1; i < mDevices.size(); i++) {
						if (mDevices.get(i).getType() != 2){
							map = new HashMap<String, Object>();
					        map.put("act", ENUM_ACT.set_local_device.name());
					        map.put("sid", User.sid);
					        map.put("card_id", mDevices.get(i).getCardId());
					        map.put("dev_id", mDevices.get(i).getDevId());
					        map.put("option","disabled");
							powerResult = CGIController.getInstance(OutputDeviceSelector.this).cgi_result(map , mUri);
							if (isCancelled() || powerResult == null) {
								
								success = false;
				                return null;
							}
							
							try {

								json1 = new JSONObject(powerResult);
								success = json1.getBoolean("success");
								if (success == false)
							           return powerResult;
							} catch (JSONException e) {    				
								e.printStackTrace();
								success = false; 
				                return null;
							}
						}
					}
				}
				// Only network rows whose state differs from what the server reported are sent.
				// For example, a receiver with oriState 0 that was tapped on sends one "enabled"
				// request.
				for (int i = 0; i < mDevices.size(); i++) {
					
					if (mDevices.get(i).getType() == 1 || mDevices.get(i).getState() == mDevices.get(i).getOriState())
						;
					else {

						try {
							Map<String, Object> netMap;
							netMap = new HashMap<String, Object>();
							netMap.put("act", ENUM_ACT.set_network_device.name());
							netMap.put("sid", User.sid);
							netMap.put("option", mDevices.get(i).getState() == 1 ? "enabled" : "disabled");
							// The service string is URL-encoded as UTF-8 before it goes into the
							// request.
							netMap.put("srv_type", URLEncoder.encode(mDevices.get(i).getService(), "UTF-8"));
							netMap.put("device", mDevices.get(i).getDev());

							result = CGIController.getInstance(OutputDeviceSelector.this).cgi_result(netMap , mUri);
							if (isCancelled() || result == null) {
								success = false;
								return null;
							}
							json = new JSONObject(result);

							success = json.getBoolean("success");
							if(success == false)
								return result;        	            
						}
						catch(JSONException e){
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
			}
			// A null result with success true means every requested step went through.
			return null;
		}
	}
	

	/**
	 * Adds the list to the server queue through the superclass. Afterwards it seeks to the phone's
	 * current position in seconds when sharing, then starts playback.
	 */
	private class TaskLocalPlayQueueAdd extends CGIController.TaskLocalPlayQueueAdd {

		public TaskLocalPlayQueueAdd(CGIController cgiController, Context context, ArrayList<ItemFile> addList) {
			cgiController.super(context, addList);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			int seek_time = -1;	//play from beginning
			try{
			seek_time = Global.mMediaService.getMediaPlayer().getCurrentPosition() / 1000; 
			}catch(Exception e){
				seek_time = -1;	//play from beginning
				e.printStackTrace();
				
			}
			if(seek_time != -1 && mToggleShare.isChecked())
				CGIController.getInstance(OutputDeviceSelector.this).localSeekToPos((int)seek_time);
			

			// The play task is the last link of the chain and finishes the screen.
			new TaskLocalPlayPause(CGIController.getInstance(OutputDeviceSelector.this), ENUM_PLAYBACK.play.name()).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	/**
	 * Sends the given play action with the media service's current queue position. Once it
	 * returns, it closes the dialog and finishes with RESULT_OK.
	 */
	private class TaskLocalPlayPause extends CGIController.TaskLocalPlayPause {

		public TaskLocalPlayPause(CGIController cgiController, String mPlaybackType) {
			cgiController.super(mPlaybackType, Global.mMediaService.getCurrentPos());
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
			setResult(Activity.RESULT_OK, finishIntent());
			finish();
		}
	}
	
	/**
	 * Clears the server queue through the superclass, which receives a null list. It keeps the
	 * list to hand on to the shuffle task.
	 */
	private class TaskLocalPlayQueueDelete extends CGIController.TaskLocalPlayQueueDelete {

		ArrayList<ItemFile> mList;

		public TaskLocalPlayQueueDelete(CGIController cgiController, Context context, ArrayList<ItemFile> list) {
			cgiController.super(context, null);
			mList = list;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			
			// Uses the default executor, unlike the other tasks in this file.
			new TaskLocalSetShuffle(CGIController.getInstance(OutputDeviceSelector.this), "disabled", mList).execute();
		}
	}
	
	/**
	 * Turns shuffle on the server to the given setting. It then either adds the kept list or, when
	 * there is nothing to add, stops playback and finishes.
	 */
	protected class TaskLocalSetShuffle extends CGIController.TaskLocalSetShuffle {
		
		ArrayList<ItemFile> mList;
		
		public TaskLocalSetShuffle(CGIController cgiController, String enable, ArrayList<ItemFile> list) {
			cgiController.super(enable);
			mList = list;
		}

		@Override
		protected String doInBackground(Void... params) {

			String result = "";
			// With a null or empty list, the shuffle request still runs, then playback is stopped
			// and an empty result is returned, so onPostExecute finishes directly.
			if(mList == null || mList.size() == 0){
				super.doInBackground(params);
				String mUri = WebServer.getIpUrl() + "/apps/soundsgood/localplayer.cgi";
		        Map<String, Object> stopMap = new HashMap<String, Object>();
		        stopMap.put("act", ENUM_PLAYBACK.stop.name());
		        stopMap.put("sid", User.sid);
		        CGIController.getInstance(OutputDeviceSelector.this).cgi_result(stopMap , mUri);
				return result;
			}else
				return super.doInBackground(params);
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			if(mList != null && mList.size() > 0)
				new TaskLocalPlayQueueAdd(CGIController.getInstance(OutputDeviceSelector.this), null, mList).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
			else{
				if (mDialog != null && mDialog.isShowing())
					mDialog.dismiss();
				setResult(Activity.RESULT_OK, finishIntent());
				finish();
			}
		}
	}
	
	/**
	 * Requires a finished lookup, because both adapters are read. The chosen card and the combined
	 * list are handed to TaskSetDevice, whose chain ends the screen.
	 */
	private void setupDevices(){
		
		ArrayList<ItemLocalDevice> mDeviceList = mFileAdapterLocalDevices.getList();
		ArrayList<ItemLocalDevice> mDeviceNetworkList = mFileAdapterNetworkDevices.getList();
		mLocalDevice = null;
		if (mDeviceList != null && mDeviceList.size() > 0) {
            for (int i = 0; i < mDeviceList.size(); i++) {
            	// Takes the first sound card that is on; since card rows are single choice, there
            	// is at most one.
            	if (mDeviceList.get(i).getState() == 1 && mDeviceList.get(i).getType() == 1) {
            		mLocalDevice = mDeviceList.get(i);
            		break;
            	}
            }
        }
		// A selected NONE row counts as no card, so TaskSetDevice disables the cards instead of
		// enabling one.
		if(mLocalDevice != null && mLocalDevice.getCardName().equalsIgnoreCase("NONE"))
			mLocalDevice = null;
		// Appends to a copy of the list the local adapter shows, so the local list view keeps
		// only its own rows.
		mDeviceList = new ArrayList<ItemLocalDevice>(mDeviceList);
		mDeviceList.addAll(mDeviceNetworkList);
		new TaskSetDevice(mLocalDevice, mDeviceList).executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	
	}
	
	private View.OnClickListener mFooterClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Ignored while a swipe lookup is still filling the lists.
			if(mSwipeRefreshLayout.isRefreshing())
				return;
			
			// True when the picked mode differs from the current one. For example, picking the
			// server (true) while Global.isLocalPlay is false gives true, and the same mode on
			// both sides gives false.
			switchStreamLocal = isNasPlaying ^ Global.isLocalPlay;
			SharedPreferences.Editor editor = mPref.edit();
			editor.putBoolean("share_queue", mToggleShare.isChecked());
			editor.putBoolean("switch_stop", mToggleStop.isChecked());
			// commit writes synchronously, so the toggles are saved before any branch below
			// finishes the screen.
			editor.commit();
			// The settings-only screen just saves the toggles and closes without a result.
			if(getIntent().getExtras().getBoolean("isSetting")){
				finish();
			}else{
			
				Global.mOutputDeviceList = getOutputDeviceTypeList();

				if(switchStreamLocal){
					// Switching from the server to the phone. The stop toggle pauses the server.
					// Sharing pauses the phone if it is playing (status 1), then plays the
					// server's queue, item and time on the phone. Without sharing, the reserved
					// queue comes back.
					if(Global.isLocalPlay){
						if (mToggleStop.isChecked())
							CGIController.getInstance(OutputDeviceSelector.this).localPlayPause(ENUM_PLAYBACK.pause.name(), -1);
						if(mToggleShare.isChecked()){
							if(Global.mMediaService.getPlaybackStatus() == 1){
								Global.mMediaService.switchPlayPause();
							}
								Global.mMediaService.setCurrentPos(Global.mMediaService.getLocalItemIndex());
								Global.mMediaService.setList(Global.mMediaService.getLocalQueue());
								Global.mMediaService.mSeekPos = Global.mMediaService.getLocalCurrentTime();
								Global.mMediaService.mDeviceModeChange = true;
								Global.mMediaService.playSong();
						}else
							Global.mMediaService.setList(Global.mMediaService.getReservedList());
						setResult(Activity.RESULT_OK, finishIntent());
						finish();				
					}
					else{
						// Switching from the phone to the server: with the stop toggle on, the
						// media service gets switchPlayPause(2) before the device setup runs.
						if(mToggleStop.isChecked())
							Global.mMediaService.switchPlayPause(2);
						setupDevices();
					}
				}else if(Global.isLocalPlay && isDeviceUpdate){
					setupDevices();
				}else{
					// Nothing to apply, so the screen finishes at once.
					setResult(Activity.RESULT_OK, finishIntent());
					finish();
				}
				
			}
		}
	};
	
	/**
	 * Hands back the recomputed switchStreamLocal so the caller knows whether the play mode
	 * changed.
	 */
	private Intent finishIntent(){
		
		Intent intent = new Intent();
		intent.putExtra("switchStreamLocal", switchStreamLocal);
		
		return intent;
	}
	
}
