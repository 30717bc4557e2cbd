package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** This phone as the NAS sees it at a login. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The name the user gave the phone, or its model when it has none. */
    public static String getDeviceName(Context context) {
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        return name != null ? name : Build.MODEL;
    }
}
