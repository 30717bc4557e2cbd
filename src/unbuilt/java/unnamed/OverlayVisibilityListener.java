/*
 * Keeps an overlay view in the parent's overlay while a visibility transition animates, and
 * removes it when the animation or transition ends. Pausing detaches the overlay; resuming
 * reattaches it, or cancels the visibility transition if the view already has a parent. A reverse
 * start reattaches it and sets shouldHideOnEnd again; hideOverlay clears the tag, removes the
 * overlay and clears that flag, so e() does not remove it twice.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.Visibility;

public final class OverlayVisibilityListener extends AnimatorListenerAdapter implements tz4
{
  public final Visibility visibility;
  public final ViewGroup parent;
  public final View      overlayView;
  public final View      targetView;
  public       boolean   shouldHideOnEnd = true;
  
  public OverlayVisibilityListener(Visibility visibility, ViewGroup parent, View overlayView, View targetView)
  {
    super();
    this.visibility = visibility;
    this.parent     = parent;
    this.overlayView = overlayView;
    this.targetView = targetView;
  }
  
  @Override
  public final void a() {}
  
  @Override
  public final void b(Transition transition) {}
  
  @Override
  public final void d(Transition transition) {
    transition.B(this);
  }
  
  @Override
  public final void e(Transition transition)
  {
    if (shouldHideOnEnd)
    {
      hideOverlay();
    }
  }
  
  @Override
  public final void f() {}
  
  @Override
  public final void onAnimationEnd(Animator animator)
  {
    hideOverlay();
  }
  
  @Override
  public final void onAnimationEnd(Animator animator, boolean isReverse)
  {
    // A reversed run ends with the overlay left in place; only a forward end removes it.
    if (!isReverse)
    {
      hideOverlay();
    }
  }
  
  @Override
  public final void onAnimationPause(Animator animation)
  {
    parent.getOverlay().remove(overlayView);
  }
  
  @Override
  public final void onAnimationResume(Animator animation)
  {
    View overlay = overlayView;
    
    // A view can sit in only one parent, so it is added back only when it is currently detached.
    if (overlay.getParent() == null)
    {
      parent.getOverlay().add(overlay);
    }
    else
    {
      visibility.cancel();
    }
  }
  
  @Override
  public final void onAnimationStart(Animator animator, boolean isReverse)
  {
    if (isReverse)
    {
      targetView.setTag(ro3.save_overlay_view, overlayView);
      parent.getOverlay().add(overlayView);
      shouldHideOnEnd = true;
    }
  }
  
  public final void hideOverlay()
  {
    targetView.setTag(ro3.save_overlay_view, null);
    parent.getOverlay().remove(overlayView);
    shouldHideOnEnd = false;
  }
  
}
