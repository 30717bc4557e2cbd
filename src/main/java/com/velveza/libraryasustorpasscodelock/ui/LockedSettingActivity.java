package com.velveza.libraryasustorpasscodelock.ui;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.velveza.aimusics.R;

import unnamed.DialogClickListener2;
import unnamed.FingerprintSupport;
import unnamed.LockEntranceManager;
import unnamed.LockEntranceTask;
import unnamed.LockSettingResultCallback;
import unnamed.LockedSettingBinding;
import unnamed.WindowInsetsHandler;

/**
 * The passcode settings, opened from the app's settings: turn the passcode lock on or off, change
 * the passcode (each on LockedEditActivity) and unlock with biometrics.
 */
public class LockedSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public static int state = 0;
    public static final int REQUEST_CODE = 1001;

    public LockedSettingBinding binding;
    /** The system's biometric enrolment; kind 0 shows the lock's state again on return. */
    public final ActivityResultLauncher enrollLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LockSettingResultCallback(this, 0));
    /** The passcode screen; kind 1 tells what it changed. */
    public final ActivityResultLauncher editLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LockSettingResultCallback(this, 1));

    public final LockedSettingBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LockedSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.toolbar.setTitle(getString(R.string.lib_passcode_lock_title_passcode_lock));
        binding.toolbar.setNavigationIcon(R.drawable.ic_menu_back);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, new WindowInsetsHandler(10));
        binding.passcodeSwitch.setOnClickListener(this);
        binding.changePasscode.setOnClickListener(this);
        binding.biometricSwitch.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LockEntranceManager manager = LockEntranceManager.getInstance();
        manager.run(new LockEntranceTask(manager, this, 1));
    }

    /** Shows whether the lock is on; changing the passcode and biometrics need it on. */
    public final void showLockState(boolean enabled, boolean biometric) {
        binding.passcodeSwitch.setChecked(enabled);
        binding.changePasscode.setVisibility(enabled ? View.VISIBLE : View.GONE);
        boolean hasBiometrics = FingerprintSupport.hasFingerprintFeature(getPackageManager());
        binding.biometricSwitch.setVisibility(enabled && hasBiometrics ? View.VISIBLE : View.GONE);
        binding.biometricSwitch.setChecked(biometric);
    }

    @Override
    public void onClick(View view) {
        LockEntranceManager manager = LockEntranceManager.getInstance();
        if (view == binding.passcodeSwitch) {
            // The switch shows the saved state again until the passcode screen reports back.
            binding.passcodeSwitch.setChecked(manager.isLockEntranceEnabled());
            edit(manager.isLockEntranceEnabled() ? "LOCK_ENTRANCE_STATUS_REVOKE" : "LOCK_ENTRANCE_STATUS_ENABLE");
        } else if (view == binding.changePasscode) {
            edit("LOCK_ENTRANCE_STATUS_RESET");
        } else if (view == binding.biometricSwitch) {
            boolean on = binding.biometricSwitch.isChecked();
            if (on && Build.VERSION.SDK_INT >= 29
                    && getSystemService(BiometricManager.class).canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
                // Nothing enrolled yet: offer the system's enrolment first.
                binding.biometricSwitch.setChecked(false);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.lib_passcode_lock_dialog_title_no_biometric)
                        .setMessage(R.string.lib_passcode_lock_dialog_description_no_biometric)
                        .setNegativeButton(R.string.lib_passcode_lock_dialog_button_cancel, null)
                        .setPositiveButton(R.string.lib_passcode_lock_dialog_button_ok, new DialogClickListener2(5, this))
                        .show();
                return;
            }
            manager.setBiometricEnabled(on);
        }
    }

    public final void edit(String status) {
        Intent intent = new Intent(this, LockedEditActivity.class);
        intent.putExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE", status);
        editLauncher.launch(intent);
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
