/*
 * Holds shared interpolator instances and small helpers that blend values by a fraction.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationUtils2 {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final CustomInterpolator interpolatorIn = new CustomInterpolator(1);
    public static final CustomInterpolator interpolatorOut = new CustomInterpolator(0);
    public static final CustomInterpolator easeInterpolator = new CustomInterpolator(CustomInterpolator.DEFAULT_EASE);
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float start, float stop, float amount) {
        // Delegates to ServiceFactory.mix, passing stop, start, amount and start again.
        return ServiceFactory.mix(stop, start, amount, start);
    }

    public static float clampedLerp(float start, float end, float progressStart, float progressEnd,
            float progress) {
        // Progress outside the window returns an endpoint; inside, it is rescaled, so window 0.2
        // to 0.6 with progress 0.4 passes 0.5. When progressStart is not below progressEnd, one
        // check always returns, so the division never sees zero width.
        if (progress <= progressStart) {
            return start;
        }
        if (progress >= progressEnd) {
            return end;
        }
        return lerp(start, end, (progress - progressStart) / (progressEnd - progressStart));
    }

    public static int lerpInt(int start, float amount, int end) {
        // Rounds the scaled span before adding start, so start 10, end 20 and amount 0.25 give
        // round(2.5) = 3 and then 13.
        return Math.round(amount * (end - start)) + start;
    }
}
