/*
 * Shows the NAS status screen while the NAS enters sleep mode. onCreate inflates the shared status
 * layout, sets the suspend illustration and title, hides and clears the message, and swaps the
 * circular progress bar for the flat one. Nothing is read from state and no coroutine is started.
 * The login button's clicks are handed to an ActivityClickListener built with this activity.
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

/**
 * NAS進入睡眠Activity
 */
public final class NasSuspendActivity extends BaseNasStatusActivity {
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
        nasStatusIllustration.setImageResource(R.drawable.ic_nas_status_suspend);
        nasStatusTitle.setText(getString(R.string.nas_status_title_entering_sleep_mode));
        // INVISIBLE keeps the message's space in the layout, unlike GONE, so the title and
        // progress views stay where they are while the text is empty.
        nasStatusMessage.setVisibility(View.INVISIBLE);
        nasStatusMessage.setText("");
        nasStatusFlatProgress.setVisibility(View.VISIBLE);
        // The circular bar is hidden, not removed, and the flat bar set just above is the only
        // progress shown on this screen.
        nasStatusCircularProgress.setVisibility(View.INVISIBLE);
        nasStatusButtonLogin.setOnClickListener(new ActivityClickListener(14, this));
    }

}
