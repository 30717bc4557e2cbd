/*
 * Shows the NAS status screen for a volume being deleted. onCreate inflates the shared status
 * layout, fills in its illustration, title and message, and hides the flat progress bar. The
 * lazily built connection state decides the rest. When it reports not connected, the circular
 * spinner is shown and a coroutine is launched in the activity's lifecycle scope. When it reports
 * connected, the spinner stays invisible and nothing is launched. Clicks on the login button go to
 * an ActivityClickListener built with this activity.
 */
package com.velveza.aimusics.nasstatus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.velveza.aimusics.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.ActivityClickListener;
import unnamed.NasConnectionState;
import unnamed.NasStateProvider;
import unnamed.NasStatusBinding;
import unnamed.VolumeRemovalWatcher;

/**
 * Removing volume「Deleting volume」
 */
public final class NasRemoveVolumeActivity extends BaseNasStatusActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * 綁定View元件的實體
     */
    public NasStatusBinding binding;

    /**
     * Built on the first getValue() from a NasStateProvider given this activity. Kotlin's lazy
     * caches that result, so both reads in onCreate go to the same NasConnectionState object.
     */
    public final Lazy stateLazy = LazyKt.lazy(new NasStateProvider(this, DEFAULT_VALUE));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NasStatusBinding.inflate(getLayoutInflater());
        setContentView((ConstraintLayout) binding.root);
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        // --------------------------------------------------------------------------------------------
        final ImageView nasStatusIllustration = (ImageView) binding.illustration;
        final TextView nasStatusTitle = (TextView) binding.title;
        final TextView nasStatusMessage = (TextView) binding.message;
        final ProgressBar nasStatusFlatProgress = (ProgressBar) binding.flatProgress;
        final ProgressBar nasStatusCircularProgress = (ProgressBar) binding.circularProgress;
        final TextView nasStatusButtonLogin = (TextView) binding.buttonLogin;
        // --------------------------------------------------------------------------------------------
        nasStatusIllustration.setImageResource(R.drawable.ic_nas_status_volume_rebuilding);
        nasStatusTitle.setText(getString(R.string.nas_status_title_deleting_volume_1));
        nasStatusMessage.setVisibility(View.VISIBLE);
        nasStatusMessage.setText(getString(R.string.nas_status_msg_login_later));
        nasStatusFlatProgress.setVisibility(View.INVISIBLE);
        // The spinner is visible only when the state reports not connected, which is the same
        // condition that starts the coroutine below.
        nasStatusCircularProgress.setVisibility((((NasConnectionState) stateLazy.getValue()).isConnected() ? View.INVISIBLE : View.VISIBLE));
        nasStatusButtonLogin.setOnClickListener(new ActivityClickListener(12, this));
        if (!((NasConnectionState) stateLazy.getValue()).isConnected()) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // lifecycleScope is cancelled when the activity is destroyed, so this coroutine cannot
            // outlive the screen. It runs on the main dispatcher.
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new VolumeRemovalWatcher(this, null));
        }
    }

}
