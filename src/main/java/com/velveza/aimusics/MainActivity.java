/*
 * Main screen holding one content fragment in main_fragment, swapped by showFragment, a player
 * controller fragment in player_fragment and a bottom bar whose songs tab is enabled only while
 * ConnectionState reports a local device. onCreate binds MusicService, registers a result launcher
 * and fetches the AudioLibraryViewModel; onDestroy unbinds the service. Between onResume and
 * onPause the screen is a NasNetworkHelper listener, and each onStart asks Blockstore for a saved
 * entry. Logout clears playback, output and session state and returns to a fresh LoginFragment on
 * the NAS tab, while BaseActivity's session handling is skipped when no fragment or the login
 * screen is current.
 */
package com.velveza.aimusics;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.cast.bean.CastDeviceModel;
import com.velveza.aimusics.introduction.IntroductionActivity;
import com.velveza.aimusics.player.MusicService;
import com.velveza.aimusics.playqueue.PlayQueueActivity;
import com.velveza.aimusics.utilities.Define;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.gms.auth.blockstore.Blockstore;
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.StorageAccessManager;
import unnamed.DownloadedFragment;
import unnamed.ScopeConfig;
import unnamed.LoginFragment;
import unnamed.DispatchRunnable;
import unnamed.InsetsPadding;
import unnamed.SongListFragment;
import unnamed.AudioLibraryViewModel;
import unnamed.Continuations;
import unnamed.AudioUriCheck;
import unnamed.NasFragment;
import unnamed.ServiceConnector;
import unnamed.BlockstoreResultHandler;
import unnamed.BackPressCallback;
import unnamed.ResultCallback;
import unnamed.NasActionDispatcher;
import unnamed.LoginManager;
import unnamed.AudioPathCheck;
import unnamed.FragmentAttachListener;
import unnamed.BaseActivityHelper;
import unnamed.ListUpdateTask;
import unnamed.ConnectionState;
import unnamed.ListenerNode;
import unnamed.SessionCleaner;
import unnamed.PlayerManager;
import unnamed.MainControllerFragment;
import unnamed.FlowScopeHelper;
import unnamed.LooperHandler;
import unnamed.EventRunnable;
import unnamed.NetworkListener;
import unnamed.PlayQueueManager;
import unnamed.NasNetworkHelper;
import unnamed.BackgroundTask;
import unnamed.ListenerAdapter;

public class MainActivity extends BaseActivity implements NetworkListener {

    public static final int INITIAL_FLAG = 0;
    /**
     * Passed as the controller to the background loaders started in showUpdateMessageIfNeeded.
     */
    public final ScopeConfig permissionRequester;
    public BottomNavigationView bottomNavigation;
    public LinearLayout playerFragmentContainer;
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public MusicService musicService;
    /**
     * The same instance goes to bindService in onCreate and unbindService in onDestroy, which must
     * match.
     */
    public final ServiceConnector serviceConnection;
    public LoginFragment loginFragment;
    public NasFragment libraryFragment;
    public DownloadedFragment nasFragment;
    public MainControllerFragment playerFragment;
    public ActivityResultLauncher activityResultLauncher;
    public AudioLibraryViewModel viewModel;
    public AudioManager audioManager;
    /**
     * Set as navigator on every LoginFragment this screen creates.
     */
    public final BaseActivityHelper fragmentListener;
    public boolean isNavigating = false;

    public MainActivity() {
        this.permissionRequester = new ScopeConfig(5);
        this.serviceConnection = new ServiceConnector(this, 2);
        this.fragmentListener = new BaseActivityHelper(this);
    }

    /**
     * Only API 30 and above react: result code -1 is Activity.RESULT_OK and sets
     * AiMusicApplication.ready, which onResume consumes to rebind the song list, while any other
     * code hides the loading state of a current SongListFragment.
     */
    public final void handleActivityResult(ActivityResult result) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (result.getResultCode() == -1) {
                AiMusicApplication.ready = true;
            } else if (this.currentFragment instanceof SongListFragment songListFragment) {
                songListFragment.hideLoading();
            }
        }
    }

    public final void applyPlayerInsets() {
        FrameLayout view = (FrameLayout) findViewById(R.id.player_frame);
        // NAS, downloaded and login screens show the bottom bar and pad the player frame with
        // InsetsPadding variant 29; every other fragment gets variant 2 and the bar's visibility
        // is left as it was.
        if (currentFragment instanceof NasFragment || currentFragment instanceof DownloadedFragment || currentFragment instanceof LoginFragment) {
            bottomNavigation.setVisibility(View.VISIBLE);
            InsetsPadding insetsListener = new InsetsPadding(29, 0);
            ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener);
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        InsetsPadding listener = new InsetsPadding(2, 0);
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    public final void showFragment(Fragment fragment) {
        // For the same instance nothing is committed and insets are not reapplied.
        if (fragment == this.currentFragment) {
            return;
        }
        // Dereferencing the manager makes a null fragmentManager, as before onCreate, fail here
        // before any transaction begins.
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.main_fragment, fragment, fragment.getClass().getName());
        // commitAllowingStateLoss lets the swap run after onSaveInstanceState without
        // IllegalStateException; the change may then be missing when state is restored.
        transaction.commitAllowingStateLoss();
        this.currentFragment = fragment;
        // Insets depend on the new currentFragment, so they are applied only after it is updated.
        applyPlayerInsets();
    }

    public final void updateNavigationMenu() {
        if (ConnectionState.getInstance().isLocalDevice()) {
            bottomNavigation.getMenu().findItem(R.id.main_nav_songs).setEnabled(true);
        } else {
            // Only when the NAS tab is not already selected; otherwise the stack is left alone and
            // just the songs tab is disabled.
            if (bottomNavigation.getSelectedItemId() != R.id.main_nav_nas) {
                // Pop back until the downloaded list is shown, then switch to the NAS tab
                while (true) {
                    // Each popBack must move currentFragment toward a DownloadedFragment, and
                    // every fragment met before it must be a SongListFragment for the cast to
                    // succeed.
                    if (currentFragment instanceof DownloadedFragment) {
                        bottomNavigation.setSelectedItemId(R.id.main_nav_nas);
                        break;
                    }
                    ((SongListFragment) currentFragment).popBack();
                }
            }
            bottomNavigation.getMenu().findItem(R.id.main_nav_songs).setEnabled(false);
        }
    }

    public final void showUpdateMessageIfNeeded() {
        // The flag defaults to true and is written false before the loader starts, so the work
        // runs once per stored preferences even if it later fails; the file is named after the
        // package and mode 0 is MODE_PRIVATE.
        if (getSharedPreferences(getPackageName(), 0).getBoolean("isShowUpdateMessage", true)) {
            getSharedPreferences(getPackageName(), 0).edit().putBoolean("isShowUpdateMessage", false).apply();
            ResultCallback callback = new ResultCallback(this, 0);
            ScopeConfig controller = permissionRequester;
            controller.getClass();
            // API 30 and above load through AudioUriCheck on a thread named getDataAboveR, older
            // versions through AudioPathCheck on getDataBelowR; both branches otherwise build the
            // same thread, handler and list node.
            if (Build.VERSION.SDK_INT >= 30) {
                Context context = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                AudioUriCheck purpose = new AudioUriCheck(this, callback, controller);
                HandlerThread behavior = new HandlerThread("getDataAboveR");
                // The thread is started before getLooper, which waits until the thread's looper
                // exists; the thread itself is handed to BackgroundTask.
                behavior.start();
                Looper looper = behavior.getLooper();
                ReentrantLock source = new ReentrantLock();
                ListenerNode head = new ListenerNode(source, null);
                Handler scheduler = new LooperHandler(looper, 1, false);
                BackgroundTask observer = new BackgroundTask(controller, context, purpose, behavior, 8);
                ListenerNode node = new ListenerNode(source, observer);
                // Splices node in right after head under the shared lock; head is new, so
                // head.next is null and node becomes the only entry, linked both ways to head.
                source.lock();
                try {
                    ListenerNode next = head.next;
                    if (next != null) {
                        next.prev = node;
                    }
                    node.next = next;
                    head.next = node;
                    node.prev = head;
                } finally {
                    source.unlock();
                }
                // Posts node.reference to the background looper instead of running it on the main
                // thread.
                scheduler.post(node.reference);
            } else {
                Context context = getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                AudioPathCheck purpose = new AudioPathCheck(this, callback, controller, 21);
                HandlerThread behavior = new HandlerThread("getDataBelowR");
                behavior.start();
                Looper looper = behavior.getLooper();
                ReentrantLock source = new ReentrantLock();
                ListenerNode head = new ListenerNode(source, null);
                Handler scheduler = new LooperHandler(looper, 1, false);
                BackgroundTask observer = new BackgroundTask(controller, context, purpose, behavior, 7);
                ListenerNode node = new ListenerNode(source, observer);
                source.lock();
                try {
                    ListenerNode next = head.next;
                    if (next != null) {
                        next.prev = node;
                    }
                    node.next = next;
                    head.next = node;
                    node.prev = head;
                } finally {
                    source.unlock();
                }
                scheduler.post(node.reference);
            }
        }
    }

    /**
     * Each call starts a new plain thread running DispatchRunnable with the application context;
     * its outcome goes to ResultCallback tag 5.
     */
    public final void initializeDatabaseAsync() {
        FlowScopeHelper.prepare();
        Context context = getApplicationContext();
        ResultCallback callback = new ResultCallback(this, 5);
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        Thread thread = new Thread(new DispatchRunnable(8, appContext, callback));
        thread.start();
    }

    public final void handleLogout(NasLoginInfoEntity nasLoginInfo) {
        PlayQueueManager playQueueManager = PlayQueueManager.getInstance();
        playQueueManager.clear();
        // A remote output is switched back to this phone as a selected CastDeviceModel named after
        // Build.MODEL with device id -1, and the menu is refreshed from that state.
        if (!ConnectionState.getInstance().isLocalDevice()) {
            ConnectionState connectionState = ConnectionState.getInstance();
            connectionState.outputMode = 0;
            CastDeviceModel device = new CastDeviceModel();
            String name = Build.MODEL;
            device.setDevName(name);
            device.setSelected(true);
            device.setCardName(name);
            device.setDevID(-1);
            connectionState.setSelectedDevice(device);
            updateNavigationMenu();
        }
        // Playback is stopped only once the service connection has set musicService.
        MusicService musicService = this.musicService;
        if (musicService != null) {
            musicService.stopPlayback();
        }
        SessionCleaner.clear(this);
        // Session data is cleared and LoginManager reset before the given login info is parked in
        // Continuations.pendingLoginInfo.
        LoginManager.lock.current().reset();
        Continuations.pendingLoginInfo = nasLoginInfo;
        NasActionDispatcher dispatcher = NasActionDispatcher.INSTANCE;
        NasActionDispatcher.dismissPending();
        // This fresh LoginFragment carries user_logout=true in its arguments, unlike the one built
        // in onCreate, which takes the launch intent's extras.
        Bundle loginBundle = new Bundle();
        loginBundle.putBoolean("user_logout", true);
        this.loginFragment = new LoginFragment();
        this.loginFragment.setArguments(loginBundle);
        this.loginFragment.navigator = this.fragmentListener;
        showFragment(this.loginFragment);
        // The NAS tab is selected only after the login fragment is already current.
        bottomNavigation.setSelectedItemId(R.id.main_nav_nas);
    }

    /**
     * Checks the storage permissions the application lists; the outcome code goes to
     * ResultCallback tag 8.
     */
    @Override
    public final void requestRequiredPermissions() {
        String[] perms = AiMusicApplication.getStoragePermissions();
        checkPermissions(perms, new ResultCallback(this, 8));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // installSplashScreen runs before super.onCreate, as the SplashScreen library requires.
        SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent serviceIntent = new Intent(getApplicationContext(), MusicService.class);
        // BIND_AUTO_CREATE creates MusicService if needed and keeps it alive while bound.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= 30) {
            // StorageAccessManager registration happens only on API 30 and above.
            StorageAccessManager.INSTANCE.register(this);
        }
        bottomNavigation = findViewById(R.id.main_bottom_navigation);
        playerFragmentContainer = findViewById(R.id.player_fragment);
        View root = findViewById(android.R.id.content);
        Intrinsics.checkNotNullParameter(root, "view");
        InsetsPadding listener = new InsetsPadding(1, 0);
        ViewCompat.setOnApplyWindowInsetsListener(root, listener);
        bottomNavigation.setOnItemSelectedListener(new ResultCallback(this, 3));
        fragmentManager = getSupportFragmentManager();
        loginFragment = new LoginFragment();
        loginFragment.navigator = fragmentListener;
        // Launch-intent extras become the login fragment's arguments.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            loginFragment.setArguments(extras);
        }
        libraryFragment = new NasFragment();
        nasFragment = new DownloadedFragment();
        playerFragment = new MainControllerFragment();
        FragmentManager hostManager = fragmentManager;
        FragmentAttachListener attachListener = new FragmentAttachListener(this);
        // The attach listener is added before the player fragment's transaction is committed, so
        // that fragment's attach is also seen.
        hostManager.addFragmentOnAttachListener(attachListener);
        fragmentManager.getClass();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.player_fragment, playerFragment, null);
        transaction.commit();
        ActivityResultContracts.StartIntentSenderForResult contract = new ActivityResultContracts.StartIntentSenderForResult();
        // Registered in onCreate, before STARTED; results go to ListenerAdapter tag 19.
        activityResultLauncher = registerForActivityResult(contract, new ListenerAdapter(19, this));
        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullParameter(factory, "factory");
        ViewModelProvider provider = new ViewModelProvider(store, factory, creationExtras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(AudioLibraryViewModel.class);
        String className = modelClass.getQualifiedName();
        // Local and anonymous classes have no qualified name, so no key can be formed.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key equals the default one ViewModelProvider.get(Class) uses, e.g.
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:unnamed.AudioLibraryViewModel", so the
        // instance lives in this activity's ViewModelStore and survives configuration changes.
        viewModel = (AudioLibraryViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("isFromNotification")) {
            // A launch from the notification with isFromNotification=true opens the play queue on
            // top; onNewIntent repeats this for intents delivered to an existing instance.
            if (intent.getBooleanExtra("isFromNotification", false)) {
                startActivity(new Intent(this, PlayQueueActivity.class));
            }
        }
        // The introduction shows on the first start only.
        if (getSharedPreferences(getPackageName(), 0).getBoolean(Define.PREF_IS_NEED_INTRO, true)) {
            // The flag is cleared before the introduction starts, so it is not shown again even if
            // left early.
            getSharedPreferences(getPackageName(), 0).edit().putBoolean(Define.PREF_IS_NEED_INTRO, false).apply();
            startActivity(new Intent(this, IntroductionActivity.class));
        }
        // Tied to this activity as lifecycle owner, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(7, this));
    }

    /**
     * Listener removal repeats the one in onPause; togglePlayPause runs only while isPlaying is
     * true, so audio is paused rather than started, and the service is unbound before super.
     */
    @Override
    public final void onDestroy() {
        ((ArrayList) NasNetworkHelper.getInstance().listeners).remove(this);
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().togglePlayPause();
        }
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Every start reads the Blockstore entry keyed by the package name plus _block_store;
        // success goes through ListUpdateTask with the same key, failure straight to the handler.
        BlockstoreResultHandler callback = new BlockstoreResultHandler(this, 0);
        BlockstoreClient client = Blockstore.getClient(this);
        String username = getPackageName() + "_block_store";
        new ArrayList<>();
        List keys = CollectionsKt.listOf(username);
        Task task = client.retrieveBytes(new RetrieveBytesRequest.Builder().setKeys(keys).build());
        ListUpdateTask onRetrieved = new ListUpdateTask(0, username, callback);
        task.addOnSuccessListener(new EventRunnable(3, onRetrieved));
        task.addOnFailureListener(new EventRunnable(4, callback));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The menu is refreshed on each resume from current connection state; the listener added
        // next is removed in onPause, and since ArrayList keeps duplicates the two must stay
        // paired.
        updateNavigationMenu();
        ((ArrayList) NasNetworkHelper.getInstance().listeners).add(this);
        // ready is cleared before rebinding, so one successful result causes at most one
        // bindViewModel(false) call.
        if (AiMusicApplication.ready) {
            AiMusicApplication.ready = false;
            if (currentFragment != null &&
                    currentFragment instanceof SongListFragment songListFragment) {
                songListFragment.bindViewModel(false);
            }
        }
    }

    @Override
    public final void onPause() {
        ((ArrayList) NasNetworkHelper.getInstance().listeners).remove(this);
        super.onPause();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys set STREAM_MUSIC directly, clamped to 0..max: at 0 VOLUME_DOWN stays 0, at
        // 15 of 15 VOLUME_UP stays 15; FLAG_SHOW_UI shows the system volume panel and returning
        // true consumes the key.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (currentVolume >= 1) {
                    currentVolume--;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (currentVolume < maxVolume) {
                    currentVolume++;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("isFromNotification")) {
            if (intent.getBooleanExtra("isFromNotification", false)) {
                startActivity(new Intent(this, PlayQueueActivity.class));
            }
        }
    }

    @Override
    public final void onStatusChanged(int visibility) {
        // BaseActivity's renew and timeout handling runs only while a fragment is current and it
        // is not the login screen; otherwise the status is dropped.
        if (currentFragment != null) {
            if (!(currentFragment instanceof LoginFragment)) {
                super.onStatusChanged(visibility);
            }
        }
    }

    @Override
    public final void onStop() {
        // Queue items are saved through PlayerManager only for local playback; a remote output
        // saves nothing here.
        if (ConnectionState.getInstance().isLocalDevice()) {
            PlayerManager.getInstance().saveSettings(PlayQueueManager.getInstance().items);
        }
        super.onStop();
    }
}
