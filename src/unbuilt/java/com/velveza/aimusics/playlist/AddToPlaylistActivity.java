package com.velveza.aimusics.playlist;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.util.ArrayList;
import java.util.WeakHashMap;

import unnamed.ActionHandler;
import unnamed.ActivityFunction;
import unnamed.AutoMediaOwner;
import unnamed.BaseRecyclerAdapter;
import unnamed.ChangeCounter;
import unnamed.ClickListenerLambda;
import unnamed.DatabaseBuilderFactory;
import unnamed.FlowCollectionTask;
import unnamed.InsetsPadding;
import unnamed.LoadingDialog;
import unnamed.LocalPlaylistViewModel;
import unnamed.MediaScanCoroutine;
import unnamed.NotificationState;
import unnamed.ObserverLambda;
import unnamed.PlaylistAdapter;
import unnamed.PlaylistSelection;
import unnamed.b85;
import unnamed.ec;
import unnamed.en0;
import unnamed.hu3;
import unnamed.k65;
import unnamed.l70;
import unnamed.n50;
import unnamed.p60;
import unnamed.q85;
import unnamed.qv2;
import unnamed.s75;
import unnamed.s85;
import unnamed.yr0;
import unnamed.zl0;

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

        this.isNasData = getIntent().getExtras().getBoolean("kIsNasData", AiMusicApplication.initialized);
        this.selectedSongs = new ArrayList();

        if (PlaylistSelection.songs != null)
            this.selectedSongs.addAll(PlaylistSelection.songs);

        this.toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        this.addSongsLayout = (LinearLayout) findViewById(R.id.layout_add_songs);
        this.contentList = (RecyclerView) findViewById(R.id.media_content_list);
        this.relayNotificationLayout = (LoginRelayNotificationLayout) findViewById(R.id.layout_relay_notification);

        this.toolbar.setTitle(getString(R.string.title_add_to_playlist));
        this.toolbar.setNavigationIcon(null);
        y(this.toolbar);

        if (x() != null) {
            x().k0(true);
        }

        this.toolbar.setNavigationOnClickListener(new ClickListenerLambda(this, 0));

        if (this.isNasData) {
            s85 store = h();
            q85 factory = d();
            k65 provider = l70.d(factory, "factory", store, factory, f());
            n50 modelClass = hu3.a(AutoMediaOwner.class);
            String className = modelClass.b();
            if (className == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.nasViewModel = (AutoMediaOwner) provider.c(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
            this.nasViewModel.initialize();
            AutoMediaOwner nasModel = this.nasViewModel;
            qv2 playlists = nasModel.playlists;
            if (playlists == null) {
                playlists = new qv2();
                nasModel.playlists = playlists;
            }
            playlists.d(this, new ObserverLambda(this, 0));
            this.nasViewModel.getLoadingState().d(this, new ObserverLambda(this, 1));
            this.nasViewModel.getErrorEvent().d(this, new ObserverLambda(this, 2));
        } else {
            s85 store = h();
            q85 factory = d();
            k65 provider = l70.d(factory, "factory", store, factory, f());
            n50 modelClass = hu3.a(LocalPlaylistViewModel.class);
            String className = modelClass.b();
            if (className == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.localViewModel = (LocalPlaylistViewModel) provider.c(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
            this.localViewModel.initialize();
            LocalPlaylistViewModel localModel = this.localViewModel;
            qv2 playlists = localModel.playlists;
            if (playlists == null) {
                playlists = new qv2();
                localModel.playlists = playlists;
            }
            playlists.d(this, new ObserverLambda(this, 3));
        }

        reloadData();

        View contentView = findViewById(android.R.id.content);
        InsetsPadding insetsPadding = new InsetsPadding(0, 0);
        WeakHashMap viewMap = b85.a;
        s75.l(contentView, insetsPadding);

        this.relayNotificationLayout.setExpandViewClickListener(new ClickListenerLambda(this, 1));

        final BaseRecyclerAdapter adapter = this.playlistAdapter;
        adapter.selectionEnabled = false;
        adapter.onItemClick = new ActivityFunction(4, this);
        DatabaseBuilderFactory.setupRecyclerView(this.contentList, 1);
        this.contentList.setAdapter(adapter);
        adapter.setOnItemActionListener(new ActionHandler(2, this));

        this.addSongsLayout.setOnClickListener(new ClickListenerLambda(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        PlaylistSelection.count = 0;
        PlaylistSelection.songs = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        reloadData();
    }

    public final void reloadData() {
        if (this.isNasData) {
            AutoMediaOwner nasModel = this.nasViewModel;
            p60 scope = ec.G(nasModel);
            en0 dispatcher = yr0.a;
            ec.L(scope, zl0.l, null, new FlowCollectionTask(true, nasModel, null), 2);
            return;
        }
        LocalPlaylistViewModel localModel = this.localViewModel;
        p60 scope = ec.G(localModel);
        en0 dispatcher = yr0.a;
        ec.L(scope, zl0.l, null, new MediaScanCoroutine(localModel, true, null), 2);
    }

    public final void showError(int i, String str) {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        if (i == 9311) {
            ChangeCounter.showErrorDialog(this, i, str);
        } else {
            ChangeCounter.showErrorDialog(this, i, ChangeCounter.getErrorMessage(this, i));
        }
    }

    @Override
    public final void onSessionStateChanged(boolean loginedWithRelay) {
        this.relayNotificationLayout.setVisibility(loginedWithRelay ? View.VISIBLE : View.GONE);
        this.relayNotificationLayout.setState(NotificationState.RELAY);
    }

    public static final int DEFAULT_INT = 0;

    public final PlaylistAdapter playlistAdapter = new PlaylistAdapter();
}
