package unnamed;

import androidx.lifecycle.Observer;

import com.velveza.aimusics.cast.CastDeviceManagerActivity;
import com.velveza.aimusics.cast.bean.CastDeviceModel;

import java.util.ArrayList;

/**
 * The device screen's observers: 0 a failed request (RequestError), 1 the devices listed, 2 a
 * device change the NAS took (its act).
 */
public final class CastDeviceObserver implements Observer {
    public final CastDeviceManagerActivity activity;
    public final int kind;

    public CastDeviceObserver(CastDeviceManagerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        CastDeviceManagerActivity activity = this.activity;
        switch (kind) {
            case 0: {
                RequestError error = (RequestError) value;
                activity.dismissProgressDialog();
                activity.pendingIndex = 0;
                DialogUtils.showDialog(activity, String.valueOf(error.code), error.message, new DialogClickAction(0));
                return;
            }
            case 1: {
                activity.dismissProgressDialog();
                activity.deviceList = (ArrayList<CastDeviceModel>) value;
                ConnectionState state = ConnectionState.getInstance();
                state.castDevices = activity.deviceList;
                // The saved state keeps the route and device the screen opened with, and the
                // devices as the NAS reported them, to tell what the user changed.
                if (activity.castSession == null) {
                    activity.castSession = new ConnectionState();
                    activity.castSession.outputMode = state.outputMode;
                    activity.castSession.currentDevice = state.currentDevice;
                }
                ArrayList<CastDeviceModel> saved = new ArrayList<>();
                for (CastDeviceModel device : activity.deviceList) {
                    saved.add(device.clone());
                }
                activity.castSession.castDevices = saved;
                activity.adapter.notifyDataSetChanged();
                activity.updateFooterVisibility();
                return;
            }
            default: {
                // Every change sent has been answered: the output is switched.
                activity.pendingIndex--;
                if (activity.pendingIndex <= 0) {
                    activity.dismissProgressDialog();
                    activity.applySelectedOutputDevice();
                }
            }
        }
    }
}
