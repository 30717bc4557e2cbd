/*
 * Shows the NAS status screen while the NAS shuts down. onCreate inflates the shared status
 * layout, sets the shutdown illustration and title, hides and empties the message, and shows the
 * flat progress bar in place of the circular one. No state is read and no background work is
 * started. The only interaction is the login button, whose clicks go to an ActivityClickListener
 * built with this activity.
 */
package com.velveza.aimusics.nasstatus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aimusics.R;

import unnamed.ActivityClickListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.NasStatusBinding;

public final class NasShutDownActivity extends BaseNasStatusActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * 綁定View元件的實體
     */
    public NasStatusBinding binding;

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
        nasStatusIllustration.setImageResource(R.drawable.ic_nas_status_shut_down);
        nasStatusTitle.setText(getString(R.string.nas_status_title_shutting_down));
        // INVISIBLE rather than GONE, so the emptied message still takes its space in the layout
        // and views placed around it do not move.
        nasStatusMessage.setVisibility(View.INVISIBLE);
        nasStatusMessage.setText("");
        nasStatusFlatProgress.setVisibility(View.VISIBLE);
        // Only the flat bar signals progress here. The circular one is hidden but still keeps its
        // space.
        nasStatusCircularProgress.setVisibility(View.INVISIBLE);
        nasStatusButtonLogin.setOnClickListener(new ActivityClickListener(13, this));
    }

}
