package unnamed;

import androidx.core.view.OneShotPreDrawListener;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

/**
 * Wraps an animation and ends the parent's view transition for the child once the
 * animation has finished and no further transformations are being requested.
 */
public final class DelayedAnimationSet extends AnimationSet implements Runnable {

    // The view being animated
    public final View child;
    // The parent whose view transition is ended for the child
    public final ViewGroup parent;
    // Set once the view transition has been ended
    public boolean finished = false;
    // Set once the wrapped animation has finished
    public boolean animationEnded = false;
    // Set whenever a transformation is requested; cleared when run() reposts itself
    public boolean pending = true;

    /**
     * The initial post means run() will eventually end the transition even if no transformation is
     * ever requested. The first run clears pending and reposts, and a second run with no request
     * in between ends it.
     */
    public DelayedAnimationSet(Animation animation, ViewGroup parent, View child) {
        super(false);
        this.parent = parent;
        this.child = child;
        addAnimation(animation);
        parent.post(this);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        pending = true;
        if (animationEnded) {
            // After the wrapped animation ends, drawing continues until run() has ended the
            // transition.
            return !finished;
        }
        if (!super.getTransformation(currentTime, outTransformation)) {
            animationEnded = true;
            OneShotPreDrawListener.add(parent, this);
        }
        return true;  // Always return true until the animation is actually over
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        pending = true;
        if (animationEnded) {
            return !finished;
        }
        if (!super.getTransformation(currentTime, outTransformation, scale)) {
            animationEnded = true;
            OneShotPreDrawListener.add(parent, this);
        }
        return true;  // Always return true until the animation is actually over
    }

    @Override
    public void run() {
        if (!animationEnded && pending) {
            pending = false;
            parent.post(this); // check again on the next frame while transformations are still requested
            return;
        }
        parent.endViewTransition(child);
        finished = true;
    }
}
