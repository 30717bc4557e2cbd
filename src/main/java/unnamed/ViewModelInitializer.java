/*
 * Lazily supplies the firmware update screen's FirmwareViewModel through a ViewModelProvider
 * scoped to that activity, so later invocations for the same activity get the same view model
 * instance back.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;

import com.velveza.aimusics.nasstatus.ui.NasFirmwareUpdateActivity;

import kotlin.jvm.functions.Function0;

/** Gives the firmware screen its view model (kind 0). */
public final class ViewModelInitializer implements Function0<Object> {
    public final NasFirmwareUpdateActivity activity;
    public final int kind;

    public ViewModelInitializer(NasFirmwareUpdateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new ViewModelProvider(activity).get(FirmwareViewModel.class);
    }
}
