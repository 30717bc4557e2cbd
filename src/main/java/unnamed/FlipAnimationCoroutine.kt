/*
 * Flips the lock screen's image view over 500 ms with the flip animator resource once the passcode
 * is accepted. It first posts an ImagePostRunnable to the view, then attaches an
 * AnimatorEndListener that wraps a FlipAnimationListener built for the activity.
 */
package unnamed

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.widget.ImageView

import com.velveza.libraryasustorpasscodelock.R
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

fun flipAnimationCoroutine(activity: LockedVerifyActivity) {
    val listener = FlipAnimationListener(activity, 2)
    val imageversaFlip: ImageView = activity.binding().content.flipView as ImageView
    imageversaFlip.post(ImagePostRunnable(imageversaFlip, 2))
    // Loaded fresh on each call, so every flip gets its own animator bound to the view below.
    val flipAnimator = AnimatorInflater.loadAnimator(activity, R.anim.flip) as ObjectAnimator
    flipAnimator.setTarget(imageversaFlip)
    flipAnimator.duration = 500L
    flipAnimator.start()
    flipAnimator.addListener(AnimatorEndListener(1, listener))
}

/** The unlock flip launched by PasscodeLockHandler once the passcode is right. */
class FlipAnimationCoroutine(val activity: LockedVerifyActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = flipAnimationCoroutine(activity)
}
