/*
 * Shows the NAS restart screen with a spinning progress bar and a logging-in message, then reacts
 * to the state of a SystemEventViewModel held in this activity's view model store.
 */
package com.velveza.aimusics.nasstatus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.velveza.aimusics.R;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.ActionHandler;
import unnamed.ClickListener;
import unnamed.ObserverWrapper;
import unnamed.StatusBinding;
import unnamed.SystemEventViewModel;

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
        progressBar.setVisibility(View.VISIBLE);

        ProgressBar loginProgress = (ProgressBar) binding.loginProgress;
        loginProgress.setVisibility(View.INVISIBLE);

        TextView actionButton = (TextView) binding.actionButton;
        actionButton.setOnClickListener(new ClickListener(11, this));

        // Builds the provider by hand from the activity's own store, default factory and creation
        // extras, so the view model lives as long as this activity's store.
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras creationExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, factory, creationExtras);
        KClass kotlinClass = Reflection.getOrCreateKotlinClass(SystemEventViewModel.class);
        String canonicalName = kotlinClass.getQualifiedName();
        // getQualifiedName returns null for local and anonymous classes, which cannot serve as a
        // view model key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches the default key ViewModelProvider builds from a class, so code asking
        // this store for SystemEventViewModel the default way gets this same instance.
        MutableLiveData state = ((SystemEventViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), kotlinClass)).state;
        // Observed with this activity as owner, so state changes reach the handler only while it
        // is at least started.
        state.observe(this, new ObserverWrapper(new ActionHandler(12, this), 1));
    }
}
