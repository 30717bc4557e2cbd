/*
 * Lets the user browse folders and pick ones to add as a media source. onCreate wires the toolbar,
 * apply button, insets listener, list adapter and back-press callback, and obtains a
 * SourceViewModel whose folder, selection and error LiveData are observed by AddSourceObserver
 * instances told apart by index 0, 1 and 2. onResume shows a progress dialog and asks the view
 * model to load the "share" listing at its current path. Picked folders are kept in
 * selectedFolders with one entry per file path, compared without case.
 */
package com.velveza.aimusics.home.mediasource;

import android.app.Dialog;
import android.os.Bundle;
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
import com.velveza.aimusics.home.bean.FolderInfoModel;

import java.util.ArrayList;
import java.util.Stack;
import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.AddSourceClickListener;
import unnamed.AddSourceObserver;
import unnamed.BackPressCallback;
import unnamed.DialogHelper;
import unnamed.InsetsPadding;
import unnamed.LoadingDialog;
import unnamed.MediaListAdapter;
import unnamed.SourceItemListener;
import unnamed.SourceViewModel;

public class AddSourceActivity extends BaseActivity {
    public static final int DEFAULT_STATE;

    public TextView applyButton;
    public ConstraintLayout footerLayout;
    public MediaListAdapter adapter;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    public ArrayList folders;

    public LoadingDialog pendingDialog;
    public Stack pathStack;
    public LoadingDialog progressDialog;
    public ArrayList selectedFolders;
    public SourceViewModel viewModel;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Animates only on a real change: it hides only from VISIBLE (0) and shows only from GONE (8),
     * so a footer in INVISIBLE (4) is left as it is.
     */
    public final void setFooterVisible(boolean visible) {
        if (!visible) {
            if (this.footerLayout.getVisibility() == 0) {
                this.footerLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.footer_disappear));
                this.footerLayout.setVisibility(8);
            }
        } else if (this.footerLayout.getVisibility() == 8) {
            this.footerLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.footer_appear));
            this.footerLayout.setVisibility(0);
        }
        // This runs whether or not the visibility changed, so every call also closes pendingDialog
        // if it is on screen.
        Dialog loadingDialog = this.pendingDialog;
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            return;
        }
        this.pendingDialog.dismiss();
    }

    /**
     * Removes every entry whose file path equals the given folder's, ignoring case, then adds the
     * folder back only if it is checked. Unchecking drops the path, and checking the same path
     * twice leaves a single entry. Both file paths must be non-null for the comparison.
     */
    public final void updateSelection(FolderInfoModel folderInfoModel) {
        if (this.selectedFolders == null) {
            this.selectedFolders = new ArrayList();
        }
        ArrayList list = this.selectedFolders;
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object item = list.get(i);
            i++;
            FolderInfoModel selected = (FolderInfoModel) item;
            if (selected.getFilePath().equalsIgnoreCase(folderInfoModel.getFilePath())) {
                // FolderInfoModel does not override equals, so remove(Object) matches by identity
                // and drops the entry just read.
                this.selectedFolders.remove(selected);
                // Stay on the same index after removing from the list being iterated
                i--;
                // Example: with [A, B, C] and B matching, i is 2 after reading B; removal shifts C
                // to index 1, and i-- with size-- gives i = 1, size = 2, so C is still checked.
                size--;
            }
        }
        if (folderInfoModel.isChecked()) {
            this.selectedFolders.add(folderInfoModel);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_source);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.recyclerView = (RecyclerView) findViewById(R.id.media_source_recyclerview);
        this.footerLayout = (ConstraintLayout) findViewById(R.id.final_action_layout);
        this.applyButton = (TextView) findViewById(R.id.action_apply);
        this.toolbar.setTitle(getString(R.string.media_source_add_new_source));
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The second argument selects the listener's behaviour: 0 here for the navigation button,
        // 1 below for the apply button.
        this.toolbar.setNavigationOnClickListener(new AddSourceClickListener(this, 0));

        View contentView = findViewById(android.R.id.content);
        Intrinsics.checkNotNullParameter(contentView, "view");
        InsetsPadding insetsPadding = new InsetsPadding(0, 0);
        ViewCompat.setOnApplyWindowInsetsListener(contentView, insetsPadding);
        this.applyButton.setOnClickListener(new AddSourceClickListener(this, 1));

        // Builds a provider from the activity's own store, default factory and extras, and looks
        // up the key "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the qualified class
        // name, the same key ViewModelProvider.get(Class) uses. The instance is therefore kept
        // across configuration changes, and a class without a qualified name is rejected.
        if (this.viewModel == null) {
            ViewModelStore viewModelStore = getViewModelStore();
            ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
            CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullParameter(defaultViewModelProviderFactory, "factory");
            ViewModelProvider viewModelFactoryProvider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
            KClass kClass = Reflection.getOrCreateKotlinClass(SourceViewModel.class);
            String canonicalName = kClass.getQualifiedName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            this.viewModel = (SourceViewModel) viewModelFactoryProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), kClass);
        }
        SourceViewModel sourceViewModel = this.viewModel;
        // folderData is created on demand so observe() below is never called on null.
        if (sourceViewModel.folderData == null) {
            sourceViewModel.folderData = new MutableLiveData();
        }
        // Observers are bound to this activity's lifecycle, so they receive updates only while it
        // is at least started and are removed when it is destroyed.
        sourceViewModel.folderData.observe(this, new AddSourceObserver(this, 0));
        this.viewModel.getSelectionData().observe(this, new AddSourceObserver(this, 1));
        this.viewModel.getErrorData().observe(this, new AddSourceObserver(this, 2));
        // Orientation 1 is vertical, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        // Mode 1 here versus 0 in MediaSourceActivity; the same adapter class serves both screens.
        MediaListAdapter mediaListAdapter = new MediaListAdapter(this, 1);
        this.adapter = mediaListAdapter;
        mediaListAdapter.listener = new SourceItemListener(3, this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Tied to this lifecycle, the back callback is active only while the activity is started.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(0, this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Replace any progress dialog still showing
        Dialog dialog = progressDialog;
        // Any dialog still showing from an earlier resume is dismissed before its reference is
        // overwritten, so it is not left on screen.
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = DialogHelper.showProgressDialog(this, getString(R.string.msg_in_progress));

        // Load initial data
        SourceViewModel sourceViewModel = viewModel;
        if (sourceViewModel != null) {
            // Loading restarts on every resume, including a return from another screen, at
            // whatever currentPath the view model holds.
            sourceViewModel.load("share", sourceViewModel.currentPath);
        }
    }
}
