/*
 * Routes an AudioTrack to the wrapped output device, or clears that preference when given null.
 */
package unnamed;

import android.media.AudioTrack;

public abstract class AudioTrackUtil {
    public static void setPreferredDevice(AudioTrack track, PreferredDevice device) {
        track.setPreferredDevice(device == null ? null : device.deviceInfo);
    }
}
