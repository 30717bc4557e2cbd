/*
 * Lists the configured media sources and offers a selection mode for removing them. onCreate sets
 * up the views and obtains two view models from the activity's store: a TimingStats that holds
 * sourcesData and a SourceViewModel that supplies selection and error data. It calls load() and
 * initialize() on them and observes the three LiveData streams through MediaSourceObserver indices
 * 0, 1 and 2. onResume shows a progress dialog, refreshes the sources and registers the back-press
 * callback once. setSelectionMode drops the last entry of mediaSources on entry and appends a new
 * MediaSourceModel on exit, so calls must alternate between true and false.
 */
package com.velveza.aimusics.home.mediasource;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.BaseActivity;
import com.velveza.aimusics.R;
import com.velveza.aimusics.home.bean.MediaSourceModel;

import java.util.ArrayList;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.BackPressCallback;
import unnamed.DialogHelper;
import unnamed.DispatchHolder2;
import unnamed.InsetsPadding;
import unnamed.LoadingDialog;
import unnamed.MediaListAdapter;
import unnamed.MediaSourceClickListener;
import unnamed.MediaSourceObserver;
import unnamed.SourceViewModel;
import unnamed.TimingStats;

public class MediaSourceActivity extends BaseActivity {
    public static final int DEFAULT_STATE;

    public TextView applyButton;
    public ConstraintLayout footerLayout;
    public MediaListAdapter adapter;
    public ArrayList mediaSources;
    public RecyclerView recyclerView;
    public SourceViewModel sharedViewModel;
    /**
     * Also read by onPrepareOptionsMenu, which hides the remove-all item while this is true.
     */
    public boolean selectionMode = false;
    public Toolbar toolbar;

    public TimingStats mediaSourceViewModel;
    public LoadingDialog progressDialog;
    private BackPressCallback backPressCallback;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Returns early unless the state really changes: it shows only from GONE (8) and hides only
     * from VISIBLE (0). Unlike the AddSourceActivity version, it does not touch any dialog.
     */
    public final void setFooterVisible(boolean visible) {
        if (visible) {
            if (this.footerLayout.getVisibility() != 8) return;
            this.footerLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.footer_appear));
            this.footerLayout.setVisibility(0);
        } else {
            if (this.footerLayout.getVisibility() != 0) return;
            this.footerLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.footer_disappear));
            this.footerLayout.setVisibility(8);
        }
    }

    /**
     * Entering clears every source's check, removes the last list entry, refreshes the menu and
     * switches the toolbar to a cancel icon, the title "0" and the select-mode colour. Leaving
     * appends a fresh MediaSourceModel, restores the toolbar and hides the footer. Both paths then
     * copy the mode to the adapter and redraw all rows. Entering needs a non-empty list, or
     * remove(-1) throws IndexOutOfBoundsException.
     */
    public final void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        if (enabled) {
            for (int i = 0; i < this.mediaSources.size(); ++i) {
                ((MediaSourceModel) this.mediaSources.get(i)).setChecked(false);
            }
            ArrayList list = this.mediaSources;
            // Example: [S1, S2, X] becomes [S1, S2] on entry, and leaving gives [S1, S2, new
            // MediaSourceModel()].
            list.remove(list.size() - 1);
            // selectionMode was already set above, so the menu rebuilt here hides the remove-all
            // item.
            invalidateOptionsMenu();
            this.toolbar.setNavigationIcon(R.drawable.ic_toolbar_white_cancel);
            this.toolbar.setTitle("0");
            this.toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarSelectModeColor, null));
            this.toolbar.setSubtitle(null);
        } else {
            MediaSourceModel mediaSourceModel = new MediaSourceModel();
            this.mediaSources.add(mediaSourceModel);
            setupToolbar();
            setFooterVisible(false);
        }
        MediaListAdapter adapter = this.adapter;
        adapter.selectionMode = enabled;
        adapter.notifyDataSetChanged();
    }

    /**
     * Restores the normal title and colour, removes the cancel icon that selection mode set, and
     * registers the toolbar as the action bar with up navigation. It runs from onCreate and again
     * when selection mode ends.
     */
    public final void setupToolbar() {
        this.toolbar.setTitle(getString(R.string.media_source_title));
        this.toolbar.setNavigationIcon(null);
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarColor, null));
        // The listener is set after setSupportActionBar, which installs its own navigation
        // listener on the toolbar; set earlier, it would be replaced.
        this.toolbar.setNavigationOnClickListener(new MediaSourceClickListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_media_source);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.recyclerView = (RecyclerView) findViewById(R.id.media_source_recyclerview);
        this.footerLayout = (ConstraintLayout) findViewById(R.id.final_action_layout);
        this.applyButton = (TextView) findViewById(R.id.action_apply);
        setupToolbar();

        View contentView = findViewById(android.R.id.content);
        Intrinsics.checkNotNullParameter(contentView, "view");
        InsetsPadding insetsPadding = new InsetsPadding(0, 0);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsPadding);
        this.applyButton.setOnClickListener(new MediaSourceClickListener(this, 0));

        // Same default-key lookup as in AddSourceActivity; the instance lives in this activity's
        // store and is kept across configuration changes.
        if (this.mediaSourceViewModel == null) {
            ViewModelStore viewModelStore = getViewModelStore();
            ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
            CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
            ViewModelProvider viewModelFactoryProvider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
            KClass kClass = Reflection.getOrCreateKotlinClass(TimingStats.class);
            String canonicalName = kClass.getQualifiedName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.mediaSourceViewModel = (TimingStats) viewModelFactoryProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), kClass);
        }
        // load() runs on every onCreate, even when a recreated activity gets back a kept view
        // model.
        this.mediaSourceViewModel.load();
        // The key comes from a different class name, so this lookup yields an instance separate
        // from the TimingStats one, though both live in the same store.
        if (this.sharedViewModel == null) {
            ViewModelStore sharedStore = getViewModelStore();
            ViewModelProvider.Factory sharedFactory = getDefaultViewModelProviderFactory();
            CreationExtras sharedExtras = getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullParameter(sharedFactory, "factory");
            ViewModelProvider sharedProvider = new ViewModelProvider(sharedStore, sharedFactory, sharedExtras);
            KClass sharedClass = Reflection.getOrCreateKotlinClass(SourceViewModel.class);
            String sharedClassName = sharedClass.getQualifiedName();
            if (sharedClassName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.sharedViewModel = (SourceViewModel) sharedProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(sharedClassName), sharedClass);
        }
        this.sharedViewModel.initialize();
        TimingStats mediaSourceViewModel = this.mediaSourceViewModel;
        // sourcesData is created on demand so observe() below never runs on null.
        if (mediaSourceViewModel.sourcesData == null) {
            mediaSourceViewModel.sourcesData = new MutableLiveData();
        }
        mediaSourceViewModel.sourcesData.observe(this, new MediaSourceObserver(this, 0));
        this.sharedViewModel.getSelectionData().observe(this, new MediaSourceObserver(this, 1));
        this.sharedViewModel.getErrorData().observe(this, new MediaSourceObserver(this, 2));
        // Orientation 1 is vertical, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        MediaListAdapter mediaListAdapter = new MediaListAdapter(this, 0);
        this.adapter = mediaListAdapter;
        mediaListAdapter.listener = new DispatchHolder2(22, this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Only inflates the menu; whether remove-all is visible is decided each time in
        // onPrepareOptionsMenu.
        getMenuInflater().inflate(R.menu.menu_remove, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true, even ones other than remove-all,
        // which get no action here.
        if (item.getItemId() == R.id.task_remove_all) {
            setSelectionMode(true);
        }
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Hidden during selection mode because choosing it again would call setSelectionMode(true)
        // and drop another list entry.
        menu.findItem(R.id.task_remove_all).setVisible(!this.selectionMode);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Replace any progress dialog still showing
        Dialog dialog = progressDialog;
        // Any dialog still showing is dismissed before the reference is replaced, so only the
        // newest dialog stays on screen.
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A new progress dialog opens on every resume, and the sources are then refreshed, in
        // addition to the load() done in onCreate.
        progressDialog = DialogHelper.showProgressDialog(this, getString(R.string.msg_in_progress));

        // Refresh media source view model
        mediaSourceViewModel.refresh();

        // Add back callback
        if (backPressCallback == null) {
            // The null check keeps onResume, which runs many times, from adding more than one
            // callback; it is tied to this lifecycle, so it handles back presses only while the
            // activity is started.
            backPressCallback = new BackPressCallback(8, this);
            getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        }
    }
}
