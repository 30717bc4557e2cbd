/*
 * Lets the user choose the playback output: the phone (outputMode 0) or the NAS (outputMode 1),
 * plus devices from the list loaded for that mode. onCreate gets CastDeviceViewModel, binds
 * MusicService, wires the views and observes three LiveData streams. onResume and the two mode
 * rows call refreshDeviceList behind a loading dialog. Taps on items change selection flags in
 * place and show or hide the footer. The footer's OK either applies the chosen device at once
 * (phone mode) or first requests play progress from the server (NAS mode). The apply paths push
 * the device list and the chosen device into the ConnectionState singleton, then finish with
 * RESULT_OK.
 */
package com.velveza.aimusics.cast;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.cast.bean.CastDeviceModel;
import com.velveza.aimusics.player.MusicService;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.PlaybackQueueManager;
import unnamed.InsetsPadding;
import unnamed.CastDeviceAdapter;
import unnamed.CastDeviceClickListener;
import unnamed.CastDeviceObserver;
import unnamed.ServiceFactory;
import unnamed.MusicServiceConnection;
import unnamed.ActivityBackHandler;
import unnamed.ApiCallback;
import unnamed.CastDeviceViewModel;
import unnamed.ConnectionState;
import unnamed.OnItemClickListener;
import unnamed.LoadingDialog;
import unnamed.EventRunnable;
import unnamed.ItemInfoApi;
import unnamed.NotificationState;
import unnamed.AppUtils;
import unnamed.AppConfig;
import unnamed.ServerListStore;

public class CastDeviceManagerActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    public CastDeviceAdapter adapter;
    public LoadingDialog progressDialog;
    public MusicService musicService;
    /**
     * The apply paths assign this only when they find a selected non-network device. If none is
     * selected, the value from an earlier apply, or null, is kept.
     */
    public CastDeviceModel selectedDevice;
    public CastDeviceViewModel viewModel;
    public ConnectionState castManager;
    /**
     * updateFooterVisibility compares this against the ConnectionState singleton to decide whether
     * the footer shows.
     */
    public ConnectionState castSession;

    public RelativeLayout footerActionExecutor;

    public TextView footerActionText;

    public ConstraintLayout mobileDeviceLayout;

    public RadioButton mobileRadio;

    public ConstraintLayout nasDeviceLayout;

    public RadioButton nasRadio;

    public LoginRelayNotificationLayout relayNotificationLayout;

    public RecyclerView recyclerView;

    public Toolbar toolbar;

    /**
     * onItemClick flips the selection flags on these models in place, and both apply paths scan
     * them afterwards.
     */
    public ArrayList<CastDeviceModel> deviceList = new ArrayList<>();
    public int pendingIndex = 0;

    public static final int DEFAULT_MODE = 0;
    /**
     * The connection is bound in onCreate and unbound in onDestroy, so each bind has a matching
     * unbind.
     */
    public final MusicServiceConnection serviceConnection = new MusicServiceConnection(this, DEFAULT_MODE);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cast_device_manager);
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
        KClass modelClass = Reflection.getOrCreateKotlinClass(CastDeviceViewModel.class);
        String className = modelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Rebuilds ViewModelProvider's default key, the DefaultKey prefix plus the qualified class
        // name, so the same instance comes back across configuration changes. Local and anonymous
        // classes have no qualified name and are rejected above.
        this.viewModel = (CastDeviceViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
        this.castManager = ConnectionState.getInstance();
        Intent intent = new Intent(getApplicationContext(), MusicService.class);
        // BIND_AUTO_CREATE starts the service if it isn't running. Binding completes
        // asynchronously, which is why musicService is null-checked before use.
        bindService(intent, this.serviceConnection, BIND_AUTO_CREATE);

        // 綁定佈局元件
        mobileDeviceLayout = findViewById(R.id.layout_mobile_device);
        nasDeviceLayout = findViewById(R.id.layout_nas_device);
        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        footerActionText = findViewById(R.id.footer_action_text);
        footerActionExecutor = findViewById(R.id.footer_action_executor);
        nasRadio = findViewById(R.id.radio_nas);
        mobileRadio = findViewById(R.id.radio_mobile);
        relayNotificationLayout = findViewById(R.id.layout_relay_notification);

        // 設定內容 Padding
        View contentView = findViewById(android.R.id.content);
        Intrinsics.checkNotNullParameter(contentView, "view");
        InsetsPadding insetsPadding = new InsetsPadding(0, 0);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsPadding);

        relayNotificationLayout.setExpandViewClickListener(new CastDeviceClickListener(this, 0));

        // 設定 Toolbar
        toolbar.setNavigationIcon(null);
        toolbar.setTitle(R.string.settings_local_play_output_device);
        setSupportActionBar(toolbar);
        // The up indicator is enabled after setSupportActionBar. Its clicks go to the
        // CastDeviceClickListener set on the toolbar just below.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new CastDeviceClickListener(this, 1));

        // 設定底部按鈕
        footerActionText.setText(R.string.ok);
        footerActionExecutor.setOnClickListener(this);
        
        // 設定單選按鈕
        if (ConnectionState.getInstance().outputMode == 0) {
            mobileRadio.setChecked(true);
            nasRadio.setChecked(false);
        } else {
            mobileRadio.setChecked(false);
            nasRadio.setChecked(true);
        }
        AppConfig.serverStore.load();
        // The server store is loaded first so hasNasServer sees current data. The NAS row is
        // VISIBLE (0) only when a NAS server exists, and GONE (8) otherwise.
        nasDeviceLayout.setVisibility(AppConfig.hasNasServer() ? 0 : 8);

        // 設定點擊事件
        nasDeviceLayout.setOnClickListener(this);
        mobileDeviceLayout.setOnClickListener(this);

        // 設定 RecyclerView 與 Adapter
        this.adapter = new CastDeviceAdapter(this);
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(adapter);
        this.adapter.itemClickListener = this;

        // 觀察 ViewModel 資料
        CastDeviceViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // deviceModelState is created lazily here so the observer has something to attach to.
            // The three observers are told apart by their index, 0 to 2.
            if (viewModel.deviceModelState == null) {
                viewModel.deviceModelState = new MutableLiveData();
            }
            viewModel.deviceModelState.observe(this, new CastDeviceObserver(this, 0));
            this.viewModel.getDeviceListData().observe(this, new CastDeviceObserver(this, 1));
            this.viewModel.getStatusData().observe(this, new CastDeviceObserver(this, 2));
        }
        getOnBackPressedDispatcher().addCallback(this, new ActivityBackHandler(1, this));
    }

    @Override
    public final void onSessionStateChanged(boolean expandedViewAvailable) {
        relayNotificationLayout.setVisibility(expandedViewAvailable ? View.VISIBLE : View.GONE);
        relayNotificationLayout.setState(NotificationState.DEFAULT);
    }

    public final void updateFooterVisibility() {
        // The footer's OK button is visible only when the connection state matches castSession.
        boolean isNasSelected = ConnectionState.getInstance().matches(castSession);
        footerActionExecutor.setVisibility(isNasSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onItemClick(int position, View view, Object item) {
        if (item instanceof CastDeviceModel) {
            CastDeviceModel castDeviceModel = (CastDeviceModel) item;
            if (castDeviceModel.isNetworkDevice()) {
                castDeviceModel.setSelected(!castDeviceModel.isSelected());
            } else {
                for (int i = 0; i < this.deviceList.size(); i++) {
                    CastDeviceModel deviceModel = this.deviceList.get(i);
                    if (!deviceModel.isNetworkDevice()) {
                        deviceModel.setSelected(false);
                        this.adapter.notifyItemChanged(i);
                    }
                }
                castDeviceModel.setSelected(true);
            }
            this.adapter.notifyItemChanged(position);
        }
        updateFooterVisibility();
    }

    @Override
    public void onClick(View view) {
        // In phone mode OK applies the output immediately. In NAS mode it shows a loading dialog
        // and requests "play_progress" info for the current session, with EventRunnable type 9
        // passed as the callback.
        if (view == this.footerActionExecutor) {
            if (this.mobileRadio.isChecked()) {
                ConnectionState connectionState = ConnectionState.getInstance();
                ArrayList<CastDeviceModel> deviceList = this.deviceList;
                connectionState.castDevices = deviceList; // 設定清單

                // 遍歷清單，找到非 NAS 且已選中的項目
                for (CastDeviceModel deviceModel : deviceList) {
                    if (!deviceModel.isNetworkDevice() && deviceModel.isSelected()) {
                        selectedDevice = deviceModel;
                    }
                }

                // 通知 Manager 切換輸出設備
                ConnectionState.getInstance().setSelectedDevice(selectedDevice);
                ConnectionState.getInstance().getClass();
                // This differs from applySelectedOutputDevice only in the flag passed: false here,
                // true there.
                ConnectionState.applyOutput(CastDeviceManagerActivity.this, false);

                if (musicService != null) {
                    musicService.refreshRootChildren();
                }
                setResult(-1);
                finish();
            } else {
                // 如果選擇 NAS，顯示等待中並更新進度
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = AppUtils.showLoadingDialog(this, getString(R.string.msg_in_progress));
                EventRunnable callback = new EventRunnable(9, this);
                PlaybackQueueManager playbackQueueManager = PlaybackQueueManager.getInstance();
                playbackQueueManager.getClass();
                ServerListStore serverStore = AppConfig.serverStore;
                ItemInfoApi itemInfoApi = (ItemInfoApi) ServiceFactory.createService(serverStore, ItemInfoApi.class, null);
                serverStore.load();
                // The API is created from the server store, and the store is reloaded before the
                // request is enqueued.
                itemInfoApi.getInfo("play_progress", AppConfig.getSessionId()).enqueue(new ApiCallback(playbackQueueManager, playbackQueueManager.playProgressCallback, callback, 4));
            }
        } else if (view == this.mobileDeviceLayout) {
            this.mobileRadio.setChecked(true);
            this.nasRadio.setChecked(false);
            // The mode is written to the singleton before refreshing, so the next onResume reloads
            // the list for this same mode.
            ConnectionState.getInstance().outputMode = 0;
            Dialog dialog2 = this.progressDialog;
            if (dialog2 != null && dialog2.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = AppUtils.showLoadingDialog(this, getString(R.string.msg_in_progress));
            this.viewModel.refreshDeviceList(0);
            updateFooterVisibility();
        } else if (view == this.nasDeviceLayout) {
            this.mobileRadio.setChecked(false);
            this.nasRadio.setChecked(true);
            ConnectionState.getInstance().outputMode = 1;
            Dialog dialog3 = this.progressDialog;
            if (dialog3 != null && dialog3.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = AppUtils.showLoadingDialog(this, getString(R.string.msg_in_progress));
            this.viewModel.refreshDeviceList(1);
            updateFooterVisibility();
        }
    }

    @Override
    public final void onDestroy() {
        // Matches the bindService call in onCreate.
        unbindService(this.serviceConnection);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        // The first load also happens here, because onCreate never calls refreshDeviceList. Every
        // resume reopens the loading dialog and reloads the list for the current mode.
        super.onResume();
        int mode = ConnectionState.getInstance().outputMode;
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = AppUtils.showLoadingDialog(this, getString(R.string.msg_in_progress));
        this.viewModel.refreshDeviceList(mode);
    }

    public final void dismissProgressDialog() {
        // Does nothing when no dialog exists or the dialog is already hidden.
        Dialog dialogVar = this.progressDialog;
        if (dialogVar != null && dialogVar.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public final void applySelectedOutputDevice() {
        // Repeats the phone-mode OK steps, but passes true to applyOutput.
        ConnectionState.getInstance().castDevices = this.deviceList; // 設定清單

        // 遍歷清單，找到非 NAS 且已選中的項目
        for (CastDeviceModel deviceModel : this.deviceList) {
            if (!deviceModel.isNetworkDevice() && deviceModel.isSelected()) {
                this.selectedDevice = deviceModel;
            }
        }

        // 通知 Manager 切換輸出設備
        ConnectionState.getInstance().setSelectedDevice(this.selectedDevice);
        ConnectionState.getInstance().getClass();
        ConnectionState.applyOutput(CastDeviceManagerActivity.this, true);

        if (this.musicService != null) {
            this.musicService.refreshRootChildren();
        }
        setResult(-1);
        finish();
    }
}
