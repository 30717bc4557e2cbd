package com.velveza.libraryasustorpasscodelock.ui;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.velveza.aimusics.R;

import kotlinx.coroutines.Job;

import unnamed.LockEntranceManager;
import unnamed.LockedEditBinding;
import unnamed.LockedVerifyBinding;
import unnamed.ObserverAdapter;
import unnamed.PasscodeLockHandler;
import unnamed.PinLockViewModel;
import unnamed.WindowInsetsHandler;

/**
 * The passcode check that LockEntranceManager opens when the app returns to the foreground with
 * the lock on. It closes only once the saved passcode is typed; back leaves the app instead.
 */
public class LockedVerifyActivity extends AppCompatActivity implements View.OnClickListener {
    public LockedVerifyBinding binding;
    public PinLockViewModel viewModel;
    /** The pending reset of an error message, cancelled when typing starts again. */
    public Job errorJob;

    public final LockedVerifyBinding getBinding() {
        return binding;
    }

    public final LockedVerifyBinding binding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LockedVerifyBinding.inflate(getLayoutInflater());
        setContentView(binding.layout.root);
        viewModel = new ViewModelProvider(this).get(PinLockViewModel.class);
        viewModel.statusKey = "LOCK_ENTRANCE_STATUS_VERIFY";
        binding.layout.toolbar.setTitle(getString(R.string.lib_passcode_lock_title_passcode_lock));
        ViewCompat.setOnApplyWindowInsetsListener(binding.layout.root, new WindowInsetsHandler(10));
        LockedEditBinding.Keypad keypad = binding.layout.keypad;
        for (View key : new View[]{keypad.digitKey1, keypad.digitKey2, keypad.digitKey3, keypad.digitKey4, keypad.digitKey5,
                keypad.digitKey6, keypad.digitKey7, keypad.digitKey8, keypad.digitKey9, keypad.digitKey10, keypad.deleteKey}) {
            key.setOnClickListener(this);
        }
        clearError();
        viewModel.getPasscodeLiveData().setValue("");
        viewModel.getPasscodeLiveData().observe(this, new ObserverAdapter(new PasscodeLockHandler(this, 0), 1));
        viewModel.getPasscodeLiveData().observe(this, new ObserverAdapter(new PasscodeLockHandler(this, 1), 1));
        viewModel.getStatusFlow().observe(this, new ObserverAdapter(new PasscodeLockHandler(this, 2), 1));
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                moveTaskToBack(true);
            }
        });
        if (Build.VERSION.SDK_INT >= 28 && LockEntranceManager.getInstance().isBiometricEnabled()) {
            askBiometrics();
        }
    }

    /** With biometrics on (the passcode settings' switch), a fingerprint unlocks as well. */
    public final void askBiometrics() {
        new BiometricPrompt.Builder(this)
                .setTitle(getString(R.string.lib_passcode_lock_label_biometric_unlock))
                .setDescription(getString(R.string.lib_passcode_lock_label_biometric_description))
                .setNegativeButton(getString(R.string.lib_passcode_lock_label_biometric_cancel), getMainExecutor(), (dialog, which) -> {
                })
                .build()
                .authenticate(new CancellationSignal(), getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        onVerified();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == binding.layout.keypad.deleteKey) {
            viewModel.deleteDigit();
        } else {
            viewModel.appendDigit(view.getTag().toString());
        }
    }

    /** Restores the prompt after a wrong passcode. */
    public final void clearError() {
        ImageView icon = binding.layout.header.lockIcon;
        icon.clearAnimation();
        icon.setEnabled(true);
        TextView prompt = binding.layout.header.promptText;
        prompt.setText(getString(R.string.lib_passcode_lock_label_enter_your_passcode));
        prompt.setEnabled(true);
    }

    /** The passcode was right and the unlock flip has ended. */
    public final void onVerified() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
