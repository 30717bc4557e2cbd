/*
 * Holds an attribute id array for a styled media route button together with each attribute's index
 * within it. The index constants must match the array order; for example,
 * MediaRouteButton_mediaRouteButtonTint reads slot 4.
 */
package unnamed;

public abstract class MediaRouteButtonStyleable {

    public static final int[] MediaRouteButton;
    public static final int MediaRouteButton_android_minHeight = 1;
    public static final int MediaRouteButton_android_minWidth = 0;
    public static final int MediaRouteButton_externalRouteEnabledDrawable = 2;
    public static final int MediaRouteButton_externalRouteEnabledDrawableStatic = 3;
    public static final int MediaRouteButton_mediaRouteButtonTint = 4;

    static {
        MediaRouteButton = new int[]{16843071, 16843072, 2130969105, 2130969106, 2130969454};
    }
}
