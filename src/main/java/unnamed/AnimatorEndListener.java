package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.functions.Function0;

/** Runs a function when an animation ends (the passcode screens' flip). */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Function0 onEnd;

    public AnimatorEndListener(int kind, Function0 onEnd) {
        this.kind = kind;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onEnd.invoke();
    }
}
