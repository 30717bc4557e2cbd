/*
 * Shows the app's settings screen and writes them back to the "settings" SharedPreferences.
 * onCreate builds the screen in a fixed order: init loads prefs and helpers, findViews binds
 * views, setViews attaches listeners and starts the media-size scan, initialViewValue fills
 * controls from getSettings, and setToolbar adds the toolbar. Changes stay in the controls and
 * fields until onBackPressed applies them. It sets the shake sensor listener, restarts the static
 * sleep timer task and saves everything in the background before finishing. TaskStartTimer can
 * outlive the activity. It pauses playback after the chosen minutes and clears the stored timer
 * flag.
 */
package com.velveza.aimusic.settings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.velveza.aimusic.Global;
import com.velveza.aimusic.Launcher;
import com.velveza.aimusic.OutputDeviceSelector;
import com.velveza.aimusic.beans.ItemFile;
import com.velveza.aimusic.cgis.CGIController;
import com.velveza.aimusic.cgis.CGIs;
import com.velveza.aimusic.database.DBHelper;
import com.velveza.aimusic.services.MediaService;
import com.velveza.aimusic.utilities.CustomSpinner;
import com.velveza.aimusic.utilities.LocalTool;
import com.velveza.aimusic.utilities.Tools;
import com.velveza.aimusics.R;
import com.velveza.library.PermissionHelper;
import com.velveza.library.login.AbstractAsyncTask;
import com.velveza.library.login.AlertDialogManager;
import com.velveza.ui.feedback.SupportActivity;
import com.velveza.ui.info.InfoList;
import com.velveza.ui.utilities.UITool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wordpress.passcodelock.PasscodePreferencesActivity;

@SuppressLint("InflateParams")
public class Settings extends PermissionHelper {
	/**
	 * Preference keys shared by getSettings, storeSettings and TaskStartTimer. Because getSettings
	 * is public static, other code can read the same keys with the same defaults.
	 */
	public static String DOWNLOAD_SIZE_TOGGLE = "download_size_toggle";
	public static String DOWNLOAD_SIZE_CURRENT = "download_size_current";
	public static String DOWNLOAD_SIZE_LIMIT = "download_size_limit";
	public static String TIMER = "timer";
	public static String TIMER_STOP_AFTER = "timer_stop_after";
	public static String SHAKE = "shake";
	public static String TRANSCODE = "transcode";

	private static int LIMIT_NO = 0, LIMIT_100 = 1, LIMIT_200 = 2,
			LIMIT_1000 = 3, LIMIT_2000 = 4;
	private static int FORMAT_WAV = 0, FORMAT_MP3 = 1;

	private CustomSpinner mSpinnerDownloadSizeLimit, mSpinnerTranscodeFormat;
	private TextView mTextCurrentSize, mTextStopAfter, mTextInfo,
			mDeviceMediaSize;
	private ToggleButton mToggleButtonDownloadHint, mToggleButtonTimer,
			mToggleButtonShakeIt;
	private RelativeLayout mDownloadSizeLimit, mDownloadSizeCurrent,
			mTimerStopAfter, mLayoutOutputDevice, mLayoutPasscode,
			mLayoutInstruction, mLayoutInfo, mLayoutTranscode;
	private LinearLayout mPowerOptimizationItem;
	private TimePickerDialog mTimePickerDialog;
	private AlertDialogManager mAlertDialogManager;
	private List<ScanResult> results;

	/**
	 * Static, and reassigned by init on every creation; TaskStartTimer writes through it even
	 * after this screen has finished.
	 */
	private static SharedPreferences pref;
	private Global mGlobal;
	private DBHelper mDBHelper;
	private Map<String, Object> mMap;

	private String mHour, mMin;

	private Toolbar mToolbar;
	private Toast mTranscodeToast;
	private ImageButton mBoToggleButton;

	private int size = 0;
	private String ITEM_KEY = "key";
	/**
	 * mCurrentSize is in bytes and is shown divided down to megabytes. mLimit receives the stored
	 * spinner position, not a byte count.
	 */
	private long mCurrentSize = 0l, mLimit;
	/**
	 * Minutes until the sleep timer pauses playback. The default is 150 from getSettings, and
	 * goTimer sets it to hour * 60 + minute.
	 */
	private long mStopAfter = 0l;
	/**
	 * Static so a later Settings instance can cancel the timer that an earlier instance started;
	 * onBackPressed replaces it.
	 */
	private static TaskStartTimer sTimerTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a normal launch the settings screen is not built; Launcher is started with flags
		// that clear the current task so it becomes the new root.
		if (Global.isLaunchNormally) {
			// Devices at or below UITool.ROTATE_DEVICE_INCH are locked to portrait; larger screens
			// keep rotating.
			if ((UITool.getDeviceInch(this)) <= UITool.ROTATE_DEVICE_INCH) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			setContentView(R.layout.layout_setting);

			// Order matters: init must set pref and mMap before initialViewValue reads them, and
			// findViews must bind views before setViews and initialViewValue use them.
			init();
			findViews();
			setViews();
			initialViewValue();
			setToolbar();

		} else {
			final Intent i = new Intent(this, Launcher.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stays null when onCreate took the Launcher branch, because findViews never ran. The
		// battery-optimization row exists only on API 23 (M) and up, and it is refreshed on every
		// resume so a change made in system settings shows on return.
		if (mPowerOptimizationItem != null) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				mPowerOptimizationItem.setVisibility(View.VISIBLE);
				mBoToggleButton.setBackground(checkIsIgnoringBO() ? getDrawable(R.drawable.toggle_on)
						: getDrawable(R.drawable.toggle_off));
			} else {
				mPowerOptimizationItem.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void init() {
		pref = getSharedPreferences("settings", 0);
		mMap = new HashMap<String, Object>();
		mAlertDialogManager = new AlertDialogManager();
		mGlobal = (Global) getApplicationContext();
		mDBHelper = new DBHelper(this);
	}

	private void findViews() {
		mToolbar = (Toolbar) findViewById(R.id.setting_toolbar);
		mToggleButtonDownloadHint = (ToggleButton) findViewById(R.id.toggle_download_notification);
		mDownloadSizeLimit = (RelativeLayout) findViewById(R.id.layout_size_limit);
		mDownloadSizeCurrent = (RelativeLayout) findViewById(R.id.layout_size_current);
		mSpinnerDownloadSizeLimit = (CustomSpinner) findViewById(R.id.spinner_size_limit);
		mTextCurrentSize = (TextView) findViewById(R.id.txt_size_current_value);
		mToggleButtonTimer = (ToggleButton) findViewById(R.id.toggle_timer);
		mTimerStopAfter = (RelativeLayout) findViewById(R.id.layout_stop_after);
		mTextStopAfter = (TextView) findViewById(R.id.txt_stop_after_value);
		mToggleButtonShakeIt = (ToggleButton) findViewById(R.id.toggle_shake);
		mSpinnerTranscodeFormat = (CustomSpinner) findViewById(R.id.spinner_transcode);
		mLayoutOutputDevice = (RelativeLayout) findViewById(R.id.layout_output_device);
		mLayoutPasscode = (RelativeLayout) findViewById(R.id.layout_passcode);
		mLayoutInstruction = (RelativeLayout) findViewById(R.id.layout_instruction);
		mLayoutInfo = (RelativeLayout) findViewById(R.id.layout_info);
		mTextInfo = (TextView) findViewById(R.id.txt_info_value);
		mLayoutTranscode = (RelativeLayout) findViewById(R.id.layout_transcode);
		mDeviceMediaSize = (TextView) findViewById(R.id.text_device_media_size);
		mPowerOptimizationItem = (LinearLayout) findViewById(R.id.layout_power_optimization);
		mBoToggleButton = (ImageButton) findViewById(R.id.icon_power_optimization);
	}

	private void setViews() {
		mToggleButtonDownloadHint.setOnCheckedChangeListener(onCheckedChangeListener);
		mToggleButtonTimer.setOnCheckedChangeListener(onCheckedChangeListener);
		mToggleButtonShakeIt.setOnCheckedChangeListener(onCheckedChangeListener);
		setVersionText(mTextInfo, null);
		mLayoutOutputDevice.setVisibility(Global.isOnline ? View.VISIBLE
				: View.GONE);
		
		new TaskGetDeviceMediaFileSize().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Only shows or hides the dependent rows; nothing is saved here. The setChecked calls in
	 * initialViewValue trigger this only if the state changes, so that method also sets visibility
	 * directly.
	 */
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.toggle_download_notification:
				mDownloadSizeLimit.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				mDownloadSizeCurrent.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				break;
			case R.id.toggle_timer:
				mTimerStopAfter.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				break;
			default:
				break;
			}
		}

	};

	private void initialViewValue() {
		// Replaces the empty map from init. setspinners must come after this because
		// setTranscodeSpinner reads TRANSCODE from mMap.
		mMap = getSettings(pref);
		setspinners();
		// The unboxing casts cannot meet null, because getSettings puts every key with a default
		// value.
		mToggleButtonShakeIt.setChecked((Boolean) mMap.get(SHAKE));
		mToggleButtonDownloadHint
				.setChecked((Boolean) mMap.get(DOWNLOAD_SIZE_TOGGLE));
		mToggleButtonTimer.setChecked((Boolean) mMap.get(TIMER));
		mDownloadSizeLimit.setVisibility(mToggleButtonDownloadHint.isChecked() ? View.VISIBLE
				: View.GONE);
		mDownloadSizeCurrent.setVisibility(mToggleButtonDownloadHint.isChecked() ? View.VISIBLE
				: View.GONE);
		mTimerStopAfter.setVisibility(!mToggleButtonTimer.isChecked()? View.GONE
						: View.VISIBLE);
		mStopAfter = (Long) mMap.get(TIMER_STOP_AFTER);
		mCurrentSize = (Long) mMap.get(DOWNLOAD_SIZE_CURRENT);
		mLimit = (int) mMap.get(DOWNLOAD_SIZE_LIMIT);
		// Example: 150 minutes gives "2 HOURS" and "30 MINUTES". Below 60 the hour part is empty,
		// so the text starts with a space.
		mHour = mStopAfter / 60 == 0 ? "" : String.valueOf(mStopAfter / 60)
				+ " " + getString(R.string.HOURS);
		mMin = String.valueOf(mStopAfter % 60) + " "
				+ getString(R.string.MINUTES);
		mTextStopAfter.setText(mHour + " " + mMin);

		// Integer division truncates, so 1,572,864 bytes displays as "1".
		mTextCurrentSize.setText(String.valueOf(mCurrentSize / 1024 / 1024));
		// Overrides the setSelection(0) in setDownloadLimitSpinner with the stored position 0–4.
		mSpinnerDownloadSizeLimit
				.setSelection((int) mMap.get(DOWNLOAD_SIZE_LIMIT));
	}

	private void setToolbar() {
		mToolbar.setTitle(R.string.SETTING);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Wired as a layout click handler. checkBatteryOptimizations comes from PermissionHelper, and
	 * its callback redraws the toggle icon from the new exemption state.
	 */
	public void goCheckBatteryOptimization(View view) {
		checkBatteryOptimizations(new OnCheckBatteryOptimizationsDoneListener() {
			
			@Override
			public void onCheckDone() {
				mBoToggleButton.setBackground(checkIsIgnoringBO() ? getDrawable(R.drawable.toggle_on)
						: getDrawable(R.drawable.toggle_off));
			}
		});
	}

	/**
	 * The dialog opens in 24-hour mode at mStopAfter split into hours and minutes. Picking 1:45
	 * stores 105, and picking 0:00 stores 0. The value lives only in the field until onBackPressed
	 * saves it.
	 */
	public void goTimer(View view) {

		mTimePickerDialog = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {

						mStopAfter = hourOfDay * 60 + minute;

						mHour = String.valueOf(hourOfDay);
						mMin = String.valueOf(minute);

						mTextStopAfter.setText(String.valueOf(hourOfDay) + " "
								+ getString(R.string.HOURS) + " "
								+ String.valueOf(minute) + " "
								+ getString(R.string.MINUTES));
					}
				}, (int) (mStopAfter / 60), (int) (mStopAfter % 60), true);

		mTimePickerDialog.show();
	}

	/**
	 * Request code 3007 is matched in onActivityResult. The extras tell the selector it was opened
	 * from settings and that no switch has happened yet.
	 */
	public void goDeviece(View view) {
		final Intent intentSelect = new Intent(this, OutputDeviceSelector.class);
		intentSelect.putExtra("switchStreamLocal", false);
		intentSelect.putExtra("isSetting", true);
		startActivityForResult(intentSelect, 3007);
	}

	public void goPasscode(View view) {
		Intent intent = new Intent();
		intent.setClass(this, PasscodePreferencesActivity.class);
		startActivity(intent);
	}

	public void goInstruction(View view) {
		showInstructionDialog();
	}

	public void goInformation(View view) {
		final Intent intent = new Intent(this, InfoList.class);
		startActivity(intent);

	}

	public void goFeedback(View view) {
		Intent intent = new Intent();
		intent.setClass(this, SupportActivity.class);
		startActivity(intent);
	}

	/**
	 * Writes the current state of each control. DOWNLOAD_SIZE_CURRENT is copied unchanged from
	 * mMap because this screen only displays it. It runs on the StoreSettingTask thread, and the
	 * synchronous commit means the values are on disk before finish.
	 */
	private void storeSettings() {
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(TIMER, mToggleButtonTimer.isChecked());
		editor.putLong(TIMER_STOP_AFTER, mStopAfter);
		editor.putBoolean(SHAKE, mToggleButtonShakeIt.isChecked());
		editor.putBoolean(DOWNLOAD_SIZE_TOGGLE,
				mToggleButtonDownloadHint.isChecked());
		editor.putLong(DOWNLOAD_SIZE_CURRENT,
				(long) mMap.get(DOWNLOAD_SIZE_CURRENT));
		editor.putInt(DOWNLOAD_SIZE_LIMIT,
				mSpinnerDownloadSizeLimit.getSelectedItemPosition());
		editor.putInt(TRANSCODE, mSpinnerTranscodeFormat.getSelectedItemPosition());
		editor.commit();
	}

	/**
	 * Defaults are timer off, 150 minutes, shake off, transcode 3 (the fourth entry, Auto),
	 * download hint off, current size 0 and limit position 0 (no limit). Values are boxed as
	 * Object, so callers must cast to the matching type.
	 */
	public static Map<String, Object> getSettings(SharedPreferences pref) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(TIMER, pref.getBoolean(TIMER, false));
		map.put(TIMER_STOP_AFTER, pref.getLong(TIMER_STOP_AFTER, 150));
		map.put(SHAKE, pref.getBoolean(SHAKE, false));
		map.put(TRANSCODE, pref.getInt(TRANSCODE, 3));
		map.put(DOWNLOAD_SIZE_TOGGLE, pref.getBoolean(DOWNLOAD_SIZE_TOGGLE, false));
		map.put(DOWNLOAD_SIZE_CURRENT, pref.getLong(DOWNLOAD_SIZE_CURRENT, 0l));
		map.put(DOWNLOAD_SIZE_LIMIT, pref.getInt(DOWNLOAD_SIZE_LIMIT, 0));
		return map;
	}

	/**
	 * Back, and the toolbar up button that calls this, applies the settings instead of just
	 * closing. If shake is on, the application object is registered as listener for the first
	 * sensor in mGlobal.sensor at game rate; otherwise it is unregistered. The cast needs the
	 * application class to implement SensorEventListener.
	 */
	@Override
	public void onBackPressed() {
		if (mToggleButtonShakeIt.isChecked())
			mGlobal.getSensorManager()
					.registerListener((SensorEventListener) getApplicationContext(),
							mGlobal.sensor.get(0),
							SensorManager.SENSOR_DELAY_GAME);
		else
			mGlobal.getSensorManager().unregisterListener((SensorEventListener) getApplicationContext());

		// Any earlier timer is cancelled first, so at most one runs through sTimerTask. Turning
		// the toggle off just cancels it, and a new timer counts the full mStopAfter from this
		// moment.
		if (sTimerTask != null)
			sTimerTask.cancel(true);
		sTimerTask = null;
		if (mToggleButtonTimer.isChecked()) {
			sTimerTask = new TaskStartTimer();
			sTimerTask.executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
		}
		// The screen closes in StoreSettingTask.onPostExecute, after the preferences are
		// committed.
		new StoreSettingTask().executeOnExecutor(AbstractAsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class StoreSettingTask extends AbstractAsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			storeSettings();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			finish();
			overridePendingTransition(R.anim.activity_shift_right,
					R.anim.activity_shift_right_hide);
		}

	}

	private void setspinners() {
		setDownloadLimitSpinner();
		setTranscodeSpinner();
	}

	private void setDownloadLimitSpinner() {
		// The list position 0–4 is what gets stored as DOWNLOAD_SIZE_LIMIT. The listener below
		// does nothing, because the selection is read only at save time.
		String[] mArray = new String[] { getString(R.string.NO_LIMIT),
				"200", "500", "1000", "2000" };

		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, R.layout.spinner_textview);
		adapter.setDropDownViewResource(R.layout.spinner_textview_dropdown);

		for (int i = 0; i < mArray.length; i++) {
			adapter.add(mArray[i]);
		}

		mSpinnerDownloadSizeLimit.setAdapter(adapter);
		mSpinnerDownloadSizeLimit.setSelection(0);

		mSpinnerDownloadSizeLimit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
		});
	}

	private void setTranscodeSpinner() {
		// Array order defines the stored TRANSCODE values: 0 MP3, 1 WAV, 2 original file, 3 auto.
		// These match the message switch below and the default of 3.
		String[] mArray = new String[] { "MP3", "WAV",
				getString(R.string.ORIGINAL_FILE),
				getString(R.string.AUTO) };

		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
				this, R.layout.spinner_textview);
		adapter.setDropDownViewResource(R.layout.spinner_textview_dropdown);

		for (int i = 0; i < mArray.length; i++) {
			adapter.add(mArray[i]);
		}

		mSpinnerTranscodeFormat.setAdapter(adapter);
		mSpinnerTranscodeFormat.setSelection((int) mMap.get(TRANSCODE));
		
		// Attach the listener later so the initial selection shows no toast
		mSpinnerTranscodeFormat.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mSpinnerTranscodeFormat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						String mMsg = null;
						switch (position) {
						case 0:
							mMsg = getString(R.string.TRANSCODE_MP3);
							break;
						case 1:
							mMsg = getString(R.string.TRANSCODE_WAV);
							break;
						case 2:
							mMsg = getString(R.string.TRANSCODE_ORIGINAL);
							break;
						case 3:
							mMsg = getString(R.string.TRANSCODE_AUTO);
							break;
						}
						if (mMsg != null) {
							// Cancels the previous toast so quick changes don't queue several long
							// toasts.
							if (mTranscodeToast != null) {
								mTranscodeToast.cancel();	
							}
							mTranscodeToast = Toast.makeText(Settings.this, mMsg, Toast.LENGTH_LONG);
							mTranscodeToast.show();
						}
					}
					
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
			}
		}, 500);
		
	}

	private void showInstructionDialog() {
		// The position `which` (0–2) passed to LocalTool.startInstruction follows the order of
		// these numbered entries.
		String[] instructionArray = {
				"1. " + getString(R.string.SERVER_LOGIN) + " / "
						+ getString(R.string.SERVER_LOGOUT),
				"2. " + getString(R.string.INSTRUCTIONS_PLAY_PANEL),
				"3. " + getString(R.string.INSTRUCTIONS_STREAM_LOCAL) };

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.INSTRUCTION));
		DialogInterface.OnClickListener ListClick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				LocalTool.startInstruction(Settings.this, which);
			}
		};

		alertDialog.setItems(instructionArray, ListClick);
		alertDialog.show();
	}

	private void showInfoDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(me.maxwin.R.string.app_name);
		View convertView = LayoutInflater.from(this).inflate(R.layout.aboutus,
				null);
		dialog.setView(convertView);
		TextView textVersion = (TextView) convertView
				.findViewById(R.id.textVersion);
		TextView copy_right = (TextView) convertView
				.findViewById(R.id.copy_right);
		setVersionText(textVersion, copy_right);
		dialog.setNegativeButton(R.string.OK, null);
		dialog.show();
	}

	/**
	 * Reads this package's versionName and versionCode. mRight is null when called from setViews,
	 * which shows only the version line; if the lookup fails, appVersion stays null and appCode
	 * stays 0.
	 */
	private void setVersionText(TextView mVersion, TextView mRight) {
		int appCode = 0;
		String appVersion = null;
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			appVersion = info.versionName;
			appCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String appCodeVersion = String.valueOf(appCode);
		String copyRight = "\u00a9 " + appCode / 100000 + " VELVEZA Inc.";
		mVersion.setText(appVersion + "  (" + appCodeVersion.substring(4) + ")");
		if (mRight != null) {
			mRight.setText(copyRight);
		}
	}

	/**
	 * Sleeps for mStopAfter minutes; if not cancelled first, it pauses playback. When online and
	 * in local play it sends a pause command through CGIController. Otherwise it toggles the media
	 * player only if it is playing. It then turns TIMER off so the toggle shows off next time. It
	 * relies only on the static pref and Global, so it works after Settings has finished.
	 */
	private class TaskStartTimer extends AbstractAsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// mStopAfter is long, so the product cannot overflow; 150 minutes sleeps 9,000,000
				// ms. The next exit from the settings cancels it (cancel(true) interrupts the
				// wait); onCancelled then runs instead of onPostExecute, so nothing is paused.
				Thread.sleep(mStopAfter * 60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Cleared so the next onBackPressed doesn't try to cancel a task that has already
			// finished.
			sTimerTask = null;
			MediaService mService = Global.mMediaService;
			if (mService != null) {
				if (Global.isOnline && Global.isLocalPlay) {
					CGIController.getInstance(Settings.this).localPlayPause(
							CGIs.ENUM_PLAYBACK.pause.name(), -1);
				} else if (mService.getMediaPlayer() != null
						&& mService.getMediaPlayer().isPlaying()) {
					mService.switchPlayPause();
				}
			}

			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(Settings.TIMER, false);
			editor.commit();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// data is null when the selector closes without a result, and then nothing changes.
		if (data != null) {
			switch (requestCode) {
			case 3007:
				// Flips between local play and streaming. Leaving local play removes the local
				// progress and queue runnables and re-announces the current song to the
				// controller; entering it posts them again. The toast then reports the new state.
				if (data.getBooleanExtra("switchStreamLocal", false)) {
					if (Global.isLocalPlay) {
						Global.setIsLocalPlay(false);
						Global.mMediaService.removeLocalRunPlayProgress();
						Global.mMediaService.removeLocalRunGetQueue();
						Global.mMediaService.mControllerCommunicator
								.PrePlayEvent(Global.mMediaService
										.getCurrentPlayingSong());
					} else {
						Global.setIsLocalPlay(true);
						Global.mMediaService.postLocalRunPlayProgress();
						Global.mMediaService.postLocalRunGetQueue();
					}
					showDeviceChangeMsg(Global.isLocalPlay);
				}

				break;
			default:
				break;
			}
		}
	}

	private void showDeviceChangeMsg(boolean toNasPlay) {
		Toast.makeText(this, toNasPlay ? getString(R.string.DEVICE_NAS)
				: getString(R.string.DEVICE_MOBILE), Toast.LENGTH_LONG).show();
	}
	
	
	/**
	 * Adds up the on-disk length of each file returned by getAllFile, off the UI thread.
	 * File.length gives 0 for a missing file, so such entries add nothing. onPostExecute shows the
	 * total size and song count, or "--" when the list is null.
	 */
	private class TaskGetDeviceMediaFileSize extends AbstractAsyncTask<Void, Void, String> {
		long mSize = 0;
		ArrayList<ItemFile> mList = new ArrayList<ItemFile>();
		
		public TaskGetDeviceMediaFileSize() {
			
		}
		
		@Override
		protected String doInBackground(Void... params) {
			mList = Tools.getInstance(Settings.this).getAllFile("_title", "0");
			if (mList != null) {
				for (ItemFile mItem : mList) {
					File mFile = new File(mItem.getPath());
					mSize += mFile.length();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDeviceMediaSize.setText((mList == null ? "--" : (LocalTool.getFileSize(mSize) + " / " + getString(R.string.N_SONGS , mList.size()))));
		}
	}
}
