/*
 * Insets wrapper that adds display-cutout handling on top of ConsumableInsetsImpl by delegating to
 * the wrapped platform WindowInsets.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutInsets extends ConsumableInsetsImpl {
    public DisplayCutoutInsets(Preferences preferenceControllerCompat, WindowInsets windowInsets) {
        super(preferenceControllerCompat, windowInsets);
    }

    public DisplayCutoutInsets(Preferences preferenceControllerCompat, DisplayCutoutInsets displayCutoutPreferenceControllerCompat) {
        super(preferenceControllerCompat, displayCutoutPreferenceControllerCompat);
    }

    @Override
    public Preferences consumeDisplayCutout() {
        // Returns a new Preferences built from the platform's consumed insets, with null as its
        // first argument; this object is not changed.
        return Preferences.fromInsets(null, this.platformInsets.consumeDisplayCutout());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayCutoutInsets)) {
            return false;
        }
        BaseInsetsImpl mergedInsets = (DisplayCutoutInsets) obj;
        // Equal only when platform insets, root-view visible insets and system UI visibility all
        // match.
        return Objects.equals(this.platformInsets, mergedInsets.platformInsets) && Objects.equals(this.rootViewVisibleInsets, mergedInsets.rootViewVisibleInsets) && BaseInsetsImpl.visibilityEquals(this.systemUiVisibility, mergedInsets.systemUiVisibility);
    }

    @Override
    public CutoutInfo getDisplayCutout() {
        DisplayCutout displayCutout = this.platformInsets.getDisplayCutout();
        // A missing platform cutout gives null, not an empty CutoutInfo.
        if (displayCutout == null) {
            return null;
        }
        return new CutoutInfo(displayCutout);
    }

    @Override
    public int hashCode() {
        // Hashing only the platform insets agrees with equals, since equal objects always share
        // them.
        return this.platformInsets.hashCode();
    }
}
