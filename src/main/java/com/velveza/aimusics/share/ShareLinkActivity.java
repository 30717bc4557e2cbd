/*
 * Screen for sharing one audio item, which is passed in the intent under media_id. onCreate finds
 * the views and obtains ShareLinkViewModel from this activity's ViewModelProvider. It then
 * observes the view model's link and state LiveData and wires listeners on the relay notification,
 * share image, share switch and toolbar. Only after all of that does it call loadDownloadTasks.
 * That method shows a progress dialog and posts a TaskRunnable, built with the view model, the
 * item and a fresh HandlerThread, onto that thread. onSessionStateChanged shows or hides the relay
 * notification by login state.
 */
package com.velveza.aimusics.share;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.database.bean.SharelinkEntity;
import com.velveza.aimusics.widgets.relay.LoginRelayNotificationLayout;

import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.reflect.KClass;
import unnamed.DialogHelper;
import unnamed.InsetsPadding;
import unnamed.ListenerNode;
import androidx.lifecycle.MutableLiveData;
import unnamed.LoadingDialog;
import unnamed.LooperHandler;
import unnamed.NotificationState;
import kotlin.jvm.internal.Reflection;
import unnamed.ServerListObserver;
import unnamed.ShareLinkViewModel;
import unnamed.ShareCheckListener;
import unnamed.ShareLinkClickListener;
import unnamed.TaskRunnable;
import androidx.core.view.ViewCompat;

public class ShareLinkActivity extends BaseActivity {
    public static final int ZERO = 0;
    public SharelinkEntity sharelinkEntity;
    public String currentUrl = "";
    public ShareLinkViewModel viewModel;
    public TextView linkText;
    public SwitchCompat shareSwitch;
    public ImageView shareImage;
    public ConstraintLayout sharelinkLayout;
    public LoginRelayNotificationLayout relayNotificationLayout;
    public LoadingDialog progressDialog;

    @Override
    public final void onSessionStateChanged(boolean login) {
        // The notification is visible only while logged in, and its state is set to SHARE in both
        // cases.
        relayNotificationLayout.setVisibility(login ? View.VISIBLE : View.GONE);
        relayNotificationLayout.setState(NotificationState.SHARE);
    }

    public final void loadDownloadTasks(AudioInfoEntity audioItem) {
        // A dialog still showing from an earlier call is dismissed before the field is replaced,
        // so repeated calls do not stack dialogs.
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = DialogHelper.showProgressDialog(this, getString(R.string.msg_in_progress));

        ShareLinkViewModel serverListViewModel = viewModel;
        HandlerThread thread = new HandlerThread("getDownloadTaskList");
        // Each call starts its own thread; getLooper blocks until that thread's looper exists, so
        // the handler is never built over a null looper.
        thread.start();
        Looper looper = thread.getLooper();
        ReentrantLock lock = new ReentrantLock();
        // The head carries no task and only anchors the list; both nodes share this one lock.
        ListenerNode head = new ListenerNode(lock, null);
        Handler handler = new LooperHandler(looper, 1, false);
        TaskRunnable task = new TaskRunnable(serverListViewModel, audioItem, thread, 23);
        ListenerNode node = new ListenerNode(lock, task);
        // link the new node directly after the head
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
        // The handler was built over the new thread's looper, so the node's reference runs on that
        // thread, not the UI thread.
        handler.post(node.reference);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_link);
        linkText = (TextView) this.findViewById(R.id.text_link);
        shareSwitch = (SwitchCompat) this.findViewById(R.id.switch_share);
        shareImage = (ImageView) this.findViewById(R.id.image_share);
        sharelinkLayout = (ConstraintLayout) this.findViewById(R.id.layout_sharelink);
        relayNotificationLayout = (LoginRelayNotificationLayout) findViewById(R.id.layout_relay_notification);

        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        ViewModelProvider resolver = new ViewModelProvider(store, factory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(ShareLinkViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        // getQualifiedName is null for local or anonymous classes, which cannot form a key. The
        // key built below matches ViewModelProvider's default-key format, so other lookups by this
        // class get the same instance.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        ShareLinkViewModel model = (ShareLinkViewModel) resolver.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
        viewModel = model;
        // The LiveData is created here if the view model has not made it yet, so the observer can
        // attach.
        if (model.linkLiveData == null) {
            model.linkLiveData = new MutableLiveData();
        }
        model.linkLiveData.observe(this, new ServerListObserver(this, 0));
        viewModel.getStateLiveData().observe(this, new ServerListObserver(this, 1));

        View view = this.findViewById(android.R.id.content);

        InsetsPadding statusInsets = new InsetsPadding(0, 0);
        ViewCompat.setOnApplyWindowInsetsListener(view, statusInsets);
        relayNotificationLayout.setExpandViewClickListener(new ShareLinkClickListener(this, 0));

        shareImage.setOnClickListener(new ShareLinkClickListener(this, 1));

        shareSwitch.setOnCheckedChangeListener(new ShareCheckListener(this, 2));

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.share_link_toolbar);
        toolbar.setTitle(getString(R.string.title_create_share_link));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ShareLinkClickListener(this, 2));

        // Runs last, once the observers and views are ready. getSerializableExtra returns null
        // when the intent lacks media_id, so null can reach loadDownloadTasks.
        loadDownloadTasks((AudioInfoEntity) getIntent().getSerializableExtra("media_id"));
    }
}
