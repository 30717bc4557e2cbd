/*
 * Performs a fling for a scroll state: it refuses flings that cannot move, and otherwise returns
 * the decay result converted back from ticks.
 */
package unnamed;

import androidx.compose.foundation.gestures.FlingCancellationException;

public final class FlingCancellingBehavior implements FlingHandler {
    public final ScrollLogic scrollState;
    public final DecayCalculator decayAnimation;

    public FlingCancellingBehavior(ScrollLogic scrollState, DecayCalculator decayAnimation) {
        this.scrollState = scrollState;
        this.decayAnimation = decayAnimation;
    }

    @Override
    public final float performFling(float initialVelocity) {
        // A velocity of exactly zero is never cancelled, even when scrolling is disabled, and goes
        // straight to the decay step.
        float abs = Math.abs(initialVelocity);
        ScrollLogic scrollState = this.scrollState;
        // A non-zero fling is cancelled when it cannot scroll further in its direction or scrolling is disabled.
        if (abs != 0.0f && (initialVelocity > 0.0f && !scrollState.bounds.canScrollForward()
                || initialVelocity < 0.0f && !scrollState.bounds.canScrollBackward()
                || !(Boolean) scrollState.scrollEnabled.getValue())) {
            throw new FlingCancellationException();
        }
        // The velocity is scaled and converted to ticks; the decay result is then passed through
        // fromTicks and unscale, in that order.
        long ticks = scrollState.toTicks(scrollState.scale(initialVelocity));
        return scrollState.unscale(scrollState.fromTicks(this.decayAnimation.calculate(ticks, 2)));
    }
}
