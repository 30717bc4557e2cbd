/*
 * Shows the NAS firmware update status screen. Whether the login is delayed, read from the view
 * model, decides the message and whether the login spinner shows; only when it is not delayed does
 * the screen start a collecting coroutine and observe the update and login state, otherwise it
 * stays static apart from the action button.
 */
package com.velveza.aimusics.nasstatus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import com.velveza.aimusics.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.ClickListener;
import unnamed.FirmwareCollector;
import unnamed.FirmwareViewModel;
import unnamed.LiveDataObserver;
import unnamed.StatusBinding;
import unnamed.UpdateObserver;
import unnamed.ViewModelInitializer;

public final class NasFirmwareUpdateActivity extends BaseNasStatusActivity {
    public static final int REQUEST_FIRMWARE = 0;
    public StatusBinding binding;
    /**
     * LazyKt.lazy builds the view model on the first getViewModel() call and returns the same
     * instance afterwards.
     */
    public final Lazy viewModel = LazyKt.lazy(new ViewModelInitializer(this, 0));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StatusBinding.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);

        TextView message = (TextView) binding.messageText;

        ImageView icon = (ImageView) binding.icon;
        icon.setImageResource(R.drawable.ic_nas_status_update);

        TextView title = (TextView) binding.titleText;
        title.setText(getString(R.string.nas_status_title_updating_adm));

        message.setVisibility(View.VISIBLE);
        message.setText(getViewModel().isLoginDelayed() ? getString(R.string.nas_status_msg_login_later) : getString(R.string.nas_status_msg_will_login_after_update_completion_please_wait));

        ProgressBar progressBar = (ProgressBar) binding.progressBar;
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);

        ProgressBar loginProgress = (ProgressBar) binding.loginProgress;
        loginProgress.setVisibility(getViewModel().isLoginDelayed() ? View.INVISIBLE : View.VISIBLE);

        TextView actionButton = (TextView) binding.actionButton;
        actionButton.setOnClickListener(new ClickListener(10, this));
        if (!getViewModel().isLoginDelayed()) {
            CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // Runs on the main dispatcher in the activity's lifecycle scope, so the collector is
            // cancelled when the activity is destroyed.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FirmwareCollector(this, null));
            // Observing with this activity as owner delivers updates only while it is at least
            // started and drops both observers on destroy.
            getViewModel().updateState.observe(this, new LiveDataObserver(new UpdateObserver(this, 0), 3));
            getViewModel().loginState.observe(this, new LiveDataObserver(new UpdateObserver(this, 1), 3));
        }
    }

    public final FirmwareViewModel getViewModel() {
        return (FirmwareViewModel) this.viewModel.getValue();
    }
}
