/*
 * Handles two mini player buttons, starting screens through the fragment's activity or sending
 * play commands to the shared PlayerManager.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velveza.aimusics.cast.CastDeviceManagerActivity;

/**
 * The mini player's buttons. kind 0: the output device icon opens the device screen; kind 1:
 * play/pause.
 */
public final class ControllerClickListener implements View.OnClickListener {
    public final MainControllerFragment fragment;
    public final int kind;

    public ControllerClickListener(MainControllerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Only 0 opens the device screen; every other kind, not just 1, toggles play and pause.
        if (kind == 0) {
            fragment.activity.startActivity(new Intent(fragment.activity, CastDeviceManagerActivity.class));
        } else {
            PlayerManager.getInstance().togglePlayPause();
        }
    }
}
