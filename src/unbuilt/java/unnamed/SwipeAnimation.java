/*
 * Animation that drives a SwipeRefreshLayout on each frame according to its mode. Mode 0 raises
 * the animation progress with time and mode 1 lowers it. Mode 2 moves the target and shrinks the
 * spinner ring. Any other mode hands the time to the layout's l method.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeAnimation extends Animation {
    public final SwipeRefreshLayout layout;
    public final int mode;

    public SwipeAnimation(SwipeRefreshLayout layout, int type) {
        this.mode = type;
        this.layout = layout;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation t) {
        switch (mode){
            case 0:
                layout.setAnimationProgress(interpolatedTime);
                break;
            case 1:
                layout.setAnimationProgress(1 - interpolatedTime);
                break;
            case 2:
                // Worked example: with E at 100 and targetTop at 40, time 0.5 gives distance 100 +
                // (int)(-60 * 0.5) = 70. If C's top is 90, the offset is -(90 - 70) = -20, so C
                // moves up by 20.
                final int targetTop = layout.G - Math.abs(layout.F);
                final int startTop;
                startTop = layout.E;
                int distance = startTop + (int) ((targetTop - startTop) * interpolatedTime);
                int offset = -(layout.C.getTop() - distance);
                layout.setTargetOffsetTopAndBottom(offset);
                SpinnerDrawable progress = layout.I;
                float scale = 1.0F - interpolatedTime;
                SpinnerRing ring = progress.ring;
                // The scale falls from 1 at the start to 0 at the end. The field is written only
                // when it differs, but the drawable is invalidated either way.
                if (scale != ring.scale) {
                    ring.scale = scale;
                }
                progress.invalidateSelf();
                break;
            default:
                layout.l(interpolatedTime);
                break;
        }
    }
}
