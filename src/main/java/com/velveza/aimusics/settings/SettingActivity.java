package com.velveza.aimusics.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.home.mediasource.MediaSourceActivity;
import com.velveza.aimusics.introduction.IntroductionActivity;
import com.velveza.aimusics.settings.data.DefaultAutoMenuData;
import com.velveza.aimusics.settings.data.MenuData;
import com.velveza.aimusics.settings.help.PrivacyActivity;
import com.velveza.aimusics.settings.help.SupportActivity;
import com.velveza.aimusics.settings.help.TermOfUseActivity;
import com.velveza.aimusics.task.TaskMonitorActivity;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.SwitchingCallback;
import unnamed.DispatchRunnable;
import unnamed.TimingStats;
import unnamed.InsetsPadding;
import unnamed.ListenerNode;
import unnamed.LoadingDialog;
import unnamed.NotificationState;
import unnamed.NasNetworkHelper;
import unnamed.AppConfig;
import unnamed.PlaylistSelection;
import unnamed.TimePickerListener;
import unnamed.SettingClickListener;
import unnamed.SettingObserver;
import unnamed.LooperHandler;
import unnamed.CheckedChangeListener;
import unnamed.DialogUtils;
import unnamed.SessionListener;

/**
 * Acts as the click listener for every settings row and as a SessionListener fed by the shared
 * listener list in activityStack.
 */
public class SettingActivity extends BaseActivity implements SessionListener, View.OnClickListener {
    public static final int DEFAULT_VALUE;
    /**
     * Shared singleton whose listeners list this activity joins in onResume and leaves in
     * onDestroy; the code casts that list to ArrayList, so it must be one at runtime.
     */
    public final NasNetworkHelper activityStack = NasNetworkHelper.getInstance();
    /**
     * One listener instance serves the timer, run-in-background and auto-login switches, and is
     * attached only after their initial states are set.
     */
    public final CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this);
    public final SwitchingCallback callback = new SwitchingCallback(11, this);
    public Toolbar toolbar;
    public LinearLayout timerLayout;
    public SwitchCompat timerSwitch, runInBackgroundSwitch, autoLoginSwitch;
    public TextView timerText, helpText, downloadingText, completeText, failText, mediaSourceText, copyrightText, versionText;
    public LinearLayout downloadingLayout, completeLayout, failLayout, defaultAutoMenuLayout;
    public ConstraintLayout mediaSourceLayout;
    public SharedPreferences prefs;
    public TextView passcodeText, contactSupportText, appLockText, instructionsText, termsText, privacyText, defaultMenuSizeText, openSourceLicenseText;
    public View instructionsSeparator, appLockSeparator;
    public LoginRelayNotificationLayout relayNotificationLayout;
    /**
     * Obtained from ViewModelProvider in onCreate; its statusData and taskData fields may be null
     * until onCreate fills them in.
     */
    public TimingStats viewModel;
    /**
     * Progress dialog from the last logged-in resume, kept so a later resume can dismiss it before
     * showing another.
     */
    public LoadingDialog progressDialog;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Settings live in a private preferences file named after the package. Keys read here are
        // "isUseTimer", "stopAfter", "VELVEZA_AUTO_AUTO_LOGIN" and "PREF_AUTO_MENU_LIST".
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        toolbar = findViewById(R.id.main_toolbar);

        timerLayout = findViewById(R.id.layout_timer);
        timerSwitch = findViewById(R.id.switch_timer);
        runInBackgroundSwitch = findViewById(R.id.switch_run_in_bg);
        timerText = findViewById(R.id.text_timer);
        helpText = findViewById(R.id.text_help);
        downloadingLayout = findViewById(R.id.layout_downloading);
        completeLayout = findViewById(R.id.layout_complete);
        failLayout = findViewById(R.id.layout_fail);
        downloadingText = findViewById(R.id.text_downloading);
        completeText = findViewById(R.id.text_complete);
        failText = findViewById(R.id.text_fail);
        mediaSourceLayout = findViewById(R.id.layout_media_source);
        mediaSourceText = findViewById(R.id.text_media_source);
        passcodeText = findViewById(R.id.text_passcode);
        appLockText = findViewById(R.id.textView_app_lock);
        instructionsText = findViewById(R.id.textView_instructions);
        contactSupportText = findViewById(R.id.textView_contactSupport);
        privacyText = findViewById(R.id.textView_privacyStatement);
        termsText = findViewById(R.id.textView_termsOfUse);
        copyrightText = findViewById(R.id.textView_allRightReserved);
        versionText = findViewById(R.id.textView_currentVersion);
        appLockSeparator = findViewById(R.id.textView_app_lock_seperator);
        instructionsSeparator = findViewById(R.id.textView_instructions_seperator);
        openSourceLicenseText = findViewById(R.id.text_open_source_license);
        autoLoginSwitch = findViewById(R.id.switch_auto_auto_login);
        defaultAutoMenuLayout = findViewById(R.id.layout_default_auto_menu);
        defaultMenuSizeText = findViewById(R.id.text_default_menu_size);

        relayNotificationLayout = findViewById(R.id.layout_relay_notification);

        View contentView = findViewById(android.R.id.content);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, new InsetsPadding(0, 0));

        relayNotificationLayout.setExpandViewClickListener(new SettingClickListener(this, 1));

        boolean isUseTimer = prefs.getBoolean("isUseTimer", false);
        // The listener is removed before setChecked so that restoring the saved value does not
        // fire it as if the user had toggled the switch; it is reattached further down.
        timerSwitch.setOnCheckedChangeListener(null);
        timerSwitch.setChecked(isUseTimer);
        timerLayout.setVisibility(isUseTimer ? View.VISIBLE : View.GONE);
        // Set from isBatteryOptimizationIgnored() each time the screen is created rather than from
        // preferences, and before its listener is attached.
        runInBackgroundSwitch.setChecked(isBatteryOptimizationIgnored());
        int time, hr, mtn;
        // stopAfter holds a whole number of minutes as a string, default 150; parseInt throws on
        // anything that is not a decimal integer. Example: 150 gives hr 2 and mtn 30, shown as 2,
        // the hour unit, 30 and the minute unit, while 45 gives hr 0 and shows only 45 with the
        // minute unit.
        time = Integer.parseInt(prefs.getString("stopAfter", "150"));
        hr = time / 60;
        mtn = time - (hr * 60);
        String timerDesc;
        if (hr == 0) {
            String min_str = getString(R.string.settings_timer_unit_minute);
            timerDesc = mtn + " " + min_str;
        } else {
            String hr_str = getString(R.string.settings_timer_unit_hour);
            String min_str = getString(R.string.settings_timer_unit_minute);
            timerDesc = hr + " " + hr_str + " " + mtn + " " + min_str;
        }

        timerText.setText(timerDesc);
        timerSwitch.setOnCheckedChangeListener(checkedChangeListener);
        runInBackgroundSwitch.setOnCheckedChangeListener(checkedChangeListener);
        timerLayout.setOnClickListener(this);
        helpText.setOnClickListener(this);
        downloadingLayout.setOnClickListener(this);
        completeLayout.setOnClickListener(this);
        failLayout.setOnClickListener(this);
        mediaSourceLayout.setOnClickListener(this);
        passcodeText.setOnClickListener(this);
        appLockText.setOnClickListener(this);
        instructionsText.setOnClickListener(this);
        termsText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        contactSupportText.setOnClickListener(this);
        openSourceLicenseText.setOnClickListener(this);

        // Stays empty, leaving the label blank, if the package lookup throws.
        String copyrightTxt = "";
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // API 28 and later read the long version code, and older releases fall back to the int
            // versionCode. Integer division by 100000 keeps only the leading digits, so a version
            // code of 1234567 prints 12.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                copyrightTxt = "© " + packageInfo.getLongVersionCode() / 100000 + " Example Corp. All Rights Reserved.";
            } else {
                copyrightTxt = "© " + packageInfo.versionCode / 100000 + " Example Corp. All Rights Reserved.";
            }
        } catch (Exception ignored) {
        }

        copyrightText.setText(copyrightTxt);
        versionText.setText(PlaylistSelection.getVersionName(this));

        // Restored before the listener is attached, the same pattern used for the timer switch.
        autoLoginSwitch.setChecked(prefs.getBoolean("VELVEZA_AUTO_AUTO_LOGIN", false));
        autoLoginSwitch.setOnCheckedChangeListener(checkedChangeListener);
        defaultAutoMenuLayout.setOnClickListener(this);

        // Whenever these views exist, the app lock row and its separator are hidden and the
        // instructions and support rows are forced visible, whatever the layout declares.
        if (appLockText != null) {
            appLockSeparator.setVisibility(View.GONE);
            appLockText.setVisibility(View.GONE);
        }

        if (instructionsText != null) {
            instructionsSeparator.setVisibility(View.VISIBLE);
            instructionsText.setVisibility(View.VISIBLE);
        }

        if (contactSupportText != null) {
            contactSupportText.setVisibility(View.VISIBLE);
        }

        toolbar.setTitle(getString(R.string.settings_title_more));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_white_cancel);
        // Navigation clicks go to a SettingClickListener built with 0, while the relay layout's
        // expand clicks above use one built with 1.
        toolbar.setNavigationOnClickListener(new SettingClickListener(this, 0));

        viewModel = new ViewModelProvider(this).get(TimingStats.class);

        // Each LiveData is created on first use so that observe has a non-null target; both
        // observers are bound to this activity's lifecycle.
        if (viewModel.statusData == null) {
            viewModel.statusData = new MutableLiveData();
        }
        viewModel.statusData.observe(this, new SettingObserver(this, 0));
        if (viewModel.taskData == null) {
            viewModel.taskData = new MutableLiveData();
        }
        viewModel.taskData.observe(this, new SettingObserver(this, 1));
    }

    @Override
    public final void onDestroy() {
        ((ArrayList) activityStack.listeners).remove(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!((ArrayList) activityStack.listeners).contains(this)) {
            ((ArrayList) activityStack.listeners).add(this);
        }
        // The activity registers with the shared listener list once, on resume, so onStatusRefresh
        // and onSessionStateChanged reach it. The task status is then reloaded.
        loadTaskStatus();

        AppConfig.instance.refresh();
        if (AppConfig.isLoggedIn()) {
            // Any dialog still showing from an earlier resume is dismissed first, so repeated
            // resumes do not stack progress dialogs from this screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = DialogUtils.showProgress(this, getString(R.string.msg_in_progress));

            viewModel.loadTasks();
        }

        Gson gson = new Gson();
        // When the key is absent, the default is the JSON of a fresh DefaultAutoMenuData, so
        // parsing still yields a list; a stored empty string skips the count and leaves the label
        // unchanged.
        String menuListString = prefs.getString("PREF_AUTO_MENU_LIST",
                gson.toJson(new DefaultAutoMenuData()));
        if (menuListString != null && !menuListString.isEmpty()) {
            DefaultAutoMenuData menuData = (DefaultAutoMenuData) gson.fromJson(menuListString,
                    TypeToken.get(DefaultAutoMenuData.class));

            // Counts only enabled entries; for example, a list of five entries with three enabled
            // shows 3.
            int selectedCount = 0;
            for (MenuData data : menuData.getList()) {
                if (data.getEnabled()) {
                    selectedCount += 1;
                }
            }

            defaultMenuSizeText.setText(String.valueOf(selectedCount));
        }
    }

    // Posts the task status query to a dedicated background thread.
    public final void loadTaskStatus() {
        // Each call starts a new HandlerThread named getTaskStatus and passes that thread,
        // together with the view model, to the DispatchRunnable.
        TimingStats statsModel = this.viewModel;
        HandlerThread thread = new HandlerThread("getTaskStatus");
        thread.start();
        Looper looper = thread.getLooper();
        // One lock is shared by both nodes and held while the task node is linked directly after
        // head, setting prev and next in both directions.
        ReentrantLock lock = new ReentrantLock();
        ListenerNode head = new ListenerNode(lock, null);
        Handler handler = new LooperHandler(looper, 1, false);
        DispatchRunnable task = new DispatchRunnable(0, statsModel, thread);
        ListenerNode node = new ListenerNode(lock, task);
        lock.lock();
        try {
            ListenerNode next = head.next;
            if (next != null) {
                next.prev = node;
            }
            node.next = next;
            head.next = node;
            node.prev = head;
        } finally {
            lock.unlock();
        }
        // The handler runs on the new thread's looper, so the posted reference runnable executes
        // off the main thread.
        handler.post(node.reference);
    }

    @Override
    public void onClick(View view) {
        // One shared Intent serves the rows that only need a target class; rows that carry extras
        // build their own.
        Intent intent = new Intent();

        // The passcode check is a separate if outside the else-if chain; its id matches none of
        // the later branches, so one click still starts at most one activity.
        if (view.getId() == R.id.text_passcode) {
            intent.setClass(this, LockedSettingActivity.class);
            startActivity(intent);
        }
        if (view.getId() == R.id.textView_instructions) {
            Intent intentIntroduction = new Intent(this, IntroductionActivity.class);
            intentIntroduction.putExtra("isFromLauncher", false);
            startActivity(intentIntroduction);
        } else if (view.getId() == R.id.textView_contactSupport) {
            intent.setClass(this, SupportActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.textView_privacyStatement) {
            intent.setClass(this, PrivacyActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.textView_termsOfUse) {
            intent.setClass(this, TermOfUseActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.textView_app_lock) {
            // The app lock entry has no action here.
        } else if (view.getId() == R.id.layout_timer) {
            // Opens a 24-hour picker in keyboard input mode, seeded with the stored minutes split
            // into hours and minutes, so 150 becomes 2:30. The picker is handed to a
            // TimePickerListener registered only for the positive button, so dismissing the dialog
            // any other way does not call it.
            String defaultVal = "150";
            String stopAfter = prefs.getString("stopAfter", defaultVal);
            int time = Integer.parseInt(stopAfter);
            int hour = time / 60;
            int min = time - hour * 60;

            MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
            builder.setTimeFormat(TimeFormat.CLOCK_24H);
            builder.setHour(hour);
            builder.setMinute(min);
            builder.setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD);
            builder.setTitleText(R.string.settings_title_stop_mins);
            MaterialTimePicker myFragment = builder.build();
            TimePickerListener listener = new TimePickerListener(2, this, myFragment);
            myFragment.addOnPositiveButtonClickListener(listener);
            myFragment.show(getSupportFragmentManager(), "timePicker");
        } else if (view.getId() == R.id.layout_media_source) {
            startActivity(new Intent(this, MediaSourceActivity.class));
        } else if (view.getId() == R.id.layout_complete) {
            // The three counter rows open the same task monitor and differ only in the task_status
            // extra: success, wait or fail.
            Intent taskIntent = new Intent(this, TaskMonitorActivity.class);
            taskIntent.putExtra("task_status", "success");
            startActivity(taskIntent);
        } else if (view.getId() == R.id.layout_downloading) {
            Intent taskIntent = new Intent(this, TaskMonitorActivity.class);
            taskIntent.putExtra("task_status", "wait");
            startActivity(taskIntent);
        } else if (view.getId() == R.id.layout_fail) {
            Intent taskIntent = new Intent(this, TaskMonitorActivity.class);
            taskIntent.putExtra("task_status", "fail");
            startActivity(taskIntent);
        } else if (view.getId() == R.id.layout_default_auto_menu) {
            startActivity(new Intent(this, DefaultAutoMenuSettingActivity.class));
        } else if (view.getId() == R.id.text_open_source_license) {
            intent.setClass(this, AboutLibrariesActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onStatusRefresh() {
        // A refresh from the shared listener list reruns the same background status query that
        // onResume posts.
        loadTaskStatus();
    }

    @Override
    public final void onSessionStateChanged(boolean hasSession) {
        // Visibility follows hasSession, and the notification state is reset to DEFAULT in both
        // cases.
        if (hasSession) {
            relayNotificationLayout.setVisibility(View.VISIBLE);
        } else {
            relayNotificationLayout.setVisibility(View.GONE);
        }
        relayNotificationLayout.setNotificationState(NotificationState.DEFAULT);
    }
}
