package com.velveza.aimusics.nasstatus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aimusics.R;

import unnamed.ActionHandler;
import unnamed.ClassNameResolver;
import unnamed.ClickListener;
import unnamed.CreationExtras;
import unnamed.LiveDataHolder;
import unnamed.ObserverWrapper;
import unnamed.Reflection;
import unnamed.StatusBinding;
import unnamed.SystemEventViewModel;
import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelOwner;
import unnamed.ViewModelStore;

/**
 * Shown while the NAS restarts. It watches SystemEventViewModel state to react when the NAS comes
 * back.
 */
public final class NasRebootActivity extends BaseNasStatusActivity {
    public static final int REQUEST_REBOOT = 0;
    public StatusBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StatusBinding.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);

        TextView message = (TextView) binding.messageText;

        ImageView icon = (ImageView) binding.icon;
        icon.setImageResource(R.drawable.ic_nas_status_reboot);

        TextView title = (TextView) binding.titleText;
        title.setText(getString(R.string.nas_status_title_restarting));

        message.setVisibility(View.VISIBLE);
        message.setText(getString(R.string.nas_status_msg_logging_into_your_nas_please_wait));

        ProgressBar progressBar = (ProgressBar) binding.progressBar;
        // The restart uses the main progress bar. The login spinner is hidden but keeps its layout
        // space.
        progressBar.setVisibility(View.VISIBLE);

        ProgressBar loginProgress = (ProgressBar) binding.loginProgress;
        loginProgress.setVisibility(View.INVISIBLE);

        TextView actionButton = (TextView) binding.actionButton;
        actionButton.setOnClickListener(new ClickListener(11, this));

        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelFactoryProvider factory = getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        // This builds the provider the same way as the default lookup. The key
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the canonical name returns the
        // same instance that a plain get would.
        ViewModelOwner viewModelProvider = new ViewModelOwner(viewModelStore, factory, creationExtras);
        ClassNameResolver kotlinClass = Reflection.getKotlinClass(SystemEventViewModel.class);
        String canonicalName = kotlinClass.resolveName();
        // Local and anonymous classes have no canonical name, so no key can be built for them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        LiveDataHolder state = ((SystemEventViewModel) viewModelProvider.get(kotlinClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName))).state;
        // The observer is removed automatically when the activity is destroyed.
        state.observe(this, new ObserverWrapper(new ActionHandler(12, this), 1));
    }
}
