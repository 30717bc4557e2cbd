package unnamed;

import android.view.View;

public abstract class ViewBoundsUtils
{
    // Sets all four view bounds in one call through View#setLeftTopRightBottom.
    public static void setBounds(View view, int left, int top, int right, int bottom)
    {
        // right and bottom are absolute coordinates, not width and height.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
