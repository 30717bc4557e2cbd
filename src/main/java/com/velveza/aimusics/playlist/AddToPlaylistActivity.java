/*
 * Lets the user choose a playlist for songs already picked elsewhere, reading the selection from
 * the static PlaylistSelection. An intent extra selects one of two view models, NAS or local.
 * onCreate connects that model's LiveData to observers, sets up the adapter and list, and starts a
 * load. reloadData runs again on every resume, so a fresh start loads twice. The shared selection
 * is cleared on destroy unless the activity is only being recreated.
 */
package com.velveza.aimusics.playlist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.ActionHandler;
import unnamed.ActivityFunction;
import unnamed.AutoMediaOwner;
import unnamed.BaseRecyclerAdapter;
import unnamed.ChangeCounter;
import unnamed.ClickListenerLambda;
import unnamed.FlowCollectionTask;
import unnamed.InsetsPadding;
import unnamed.LoadingDialog;
import unnamed.LocalPlaylistViewModel;
import unnamed.MediaScanCoroutine;
import unnamed.NotificationState;
import unnamed.ObserverLambda;
import unnamed.PlaylistAdapter;
import unnamed.PlaylistSelection;

public class AddToPlaylistActivity extends BaseActivity {
    public LocalPlaylistViewModel localViewModel;
    public AutoMediaOwner nasViewModel;

    public boolean isNasData;
    public LoginRelayNotificationLayout relayNotificationLayout;

    public Toolbar toolbar;
    public LinearLayout addSongsLayout;
    public RecyclerView contentList;

    public ArrayList selectedSongs;
    public String pendingName;

    public LoadingDialog loadingDialog;
    public LoadingDialog errorDialog;

    public TextView statusText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_to_playlist);

        // A missing "kIsNasData" extra falls back to AiMusicApplication.initialized; getExtras
        // itself must not be null.
        this.isNasData = getIntent().getExtras().getBoolean("kIsNasData", AiMusicApplication.initialized);
        // The selection is copied into this activity's own list, so clearing the static field in
        // onDestroy does not empty it.
        this.selectedSongs = new ArrayList();

        if (PlaylistSelection.songs != null)
            this.selectedSongs.addAll(PlaylistSelection.songs);

        this.toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        this.addSongsLayout = (LinearLayout) findViewById(R.id.layout_add_songs);
        this.contentList = (RecyclerView) findViewById(R.id.media_content_list);
        this.relayNotificationLayout = (LoginRelayNotificationLayout) findViewById(R.id.layout_relay_notification);

        this.toolbar.setTitle(getString(R.string.title_add_to_playlist));
        this.toolbar.setNavigationIcon(null);
        // The navigation listener is set after setSupportActionBar, so it replaces the one the
        // action bar installs on the toolbar.
        setSupportActionBar(this.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.toolbar.setNavigationOnClickListener(new ClickListenerLambda(this, 0));

        if (this.isNasData) {
            ViewModelStore store = getViewModelStore();
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            // The key "DefaultKey:" plus the qualified class name is the one
            // ViewModelProvider.get(Class) uses. The store therefore returns the same instance
            // after a rotation.
            ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
            KClass modelClass = Reflection.getOrCreateKotlinClass(AutoMediaOwner.class);
            String className = modelClass.getQualifiedName();
            // Local and anonymous classes have no qualified name, so no key can be built for them.
            if (className == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.nasViewModel = (AutoMediaOwner) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
            this.nasViewModel.initialize();
            AutoMediaOwner nasModel = this.nasViewModel;
            MutableLiveData playlists = nasModel.playlists;
            // playlists may still be null after initialize; it is created here so the observer
            // always has a LiveData to attach to.
            if (playlists == null) {
                playlists = new MutableLiveData();
                nasModel.playlists = playlists;
            }
            // The NAS branch observes three sources: playlists, loading state and error events.
            // The local branch observes only playlists.
            playlists.observe(this, new ObserverLambda(this, 0));
            this.nasViewModel.getLoadingState().observe(this, new ObserverLambda(this, 1));
            this.nasViewModel.getErrorEvent().observe(this, new ObserverLambda(this, 2));
        } else {
            ViewModelStore store = getViewModelStore();
            ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
            ViewModelProvider provider = new ViewModelProvider(store, factory, getDefaultViewModelCreationExtras());
            KClass modelClass = Reflection.getOrCreateKotlinClass(LocalPlaylistViewModel.class);
            String className = modelClass.getQualifiedName();
            if (className == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.localViewModel = (LocalPlaylistViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), modelClass);
            this.localViewModel.clearState();
            LocalPlaylistViewModel localModel = this.localViewModel;
            MutableLiveData playlists = localModel.playlists;
            if (playlists == null) {
                playlists = new MutableLiveData();
                localModel.playlists = playlists;
            }
            playlists.observe(this, new ObserverLambda(this, 3));
        }

        // Loads the list at once; onResume then calls reloadData again.
        reloadData();

        View contentView = findViewById(android.R.id.content);
        InsetsPadding insetsPadding = new InsetsPadding(0, 0);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsPadding);

        this.relayNotificationLayout.setExpandViewClickListener(new ClickListenerLambda(this, 1));

        // The adapter is the field created with the activity, so it already exists here. It is put
        // in non-select mode and shown in a vertical, non-reversed list.
        final BaseRecyclerAdapter adapter = this.playlistAdapter;
        adapter.selectMode = false;
        adapter.itemClickListener = new ActivityFunction(4, this);
        this.contentList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.contentList.setAdapter(adapter);
        adapter.addLoadStateListener(new ActionHandler(2, this));

        this.addSongsLayout.setOnClickListener(new ClickListenerLambda(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A rotation's new screen reads the same selection.
        if (!isChangingConfigurations()) {
            PlaylistSelection.count = 0;
            PlaylistSelection.songs = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        reloadData();
    }

    public final void reloadData() {
        if (this.isNasData) {
            AutoMediaOwner nasModel = this.nasViewModel;
            CoroutineScope scope = ViewModelKt.getViewModelScope(nasModel);
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // Runs on the view model's scope with the IO dispatcher, so the work is cancelled when
            // the view model is cleared rather than when the activity is recreated.
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new FlowCollectionTask(true, nasModel, null));
            return;
        }
        LocalPlaylistViewModel localModel = this.localViewModel;
        CoroutineScope scope = ViewModelKt.getViewModelScope(localModel);
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new MediaScanCoroutine(localModel, true, null));
    }

    public final void showError(int i, String str) {
        // The loading dialog is dismissed before the error is shown, so the two are never visible
        // at the same time.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // Code 9311 shows the caller's message text. Every other code shows the message
        // ChangeCounter looks up for that code, and str is ignored.
        if (i == 9311) {
            ChangeCounter.showError(this, i, str);
        } else {
            ChangeCounter.showError(this, i, ChangeCounter.getErrorMessage(this, i));
        }
    }

    @Override
    public final void onSessionStateChanged(boolean loginedWithRelay) {
        // The relay banner shows only for a relay login; its state is set to RELAY either way.
        this.relayNotificationLayout.setVisibility(loginedWithRelay ? View.VISIBLE : View.GONE);
        this.relayNotificationLayout.setState(NotificationState.RELAY);
    }

    public static final int DEFAULT_INT = 0;

    public final PlaylistAdapter playlistAdapter = new PlaylistAdapter();
}
