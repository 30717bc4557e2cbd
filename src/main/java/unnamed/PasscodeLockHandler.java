/*
 * Single Function1 callback that does one of three jobs for a passcode verification screen, chosen
 * by the mode given at construction. Mode 0 takes the passcode typed so far and enables up to four
 * indicator dots, one per character. Mode 1 cancels any pending error job and clears the error
 * display when the first character of a new attempt is typed. Any other mode takes the Boolean
 * verification result: true launches a flip animation coroutine; false shakes the icon, shows an
 * incorrect-passcode message and stores a new error job on the activity, which mode 1 later
 * cancels.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.velveza.aimusics.R;
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class PasscodeLockHandler implements Function1
{
  /**
   * Selects the branch in invoke: 0 and 1 expect a String argument, and every other value expects
   * a Boolean.
   */
  public final int mode;
  public final LockedVerifyActivity activity;
  
  public PasscodeLockHandler(LockedVerifyActivity activity, int mode)
  {
    this.mode     = mode;
    this.activity = activity;
  }
  
  @Override
  public final Object invoke(Object p0)
  {
    switch (this.mode)
    {
      case 0:
      {
        String password = (String) p0;
        
        View first = (ImageView) activity.getBinding().indicatorBinding.firstView;
        
        // Dots fill by length; for example "12" has length 2, so the first and second dots are
        // enabled and the third and fourth are disabled.
        first.setEnabled(password.length() > 0);
        
        ((ImageView) activity.getBinding().indicatorBinding.secondView).setEnabled(password.length() >= 2);
        
        ((ImageView) activity.getBinding().indicatorBinding.thirdView).setEnabled(password.length() >= 3);
        
        ((ImageView) activity.getBinding().indicatorBinding.fourthView).setEnabled(password.length() >= 4);
        
        return Unit.INSTANCE;
      }
      
      case 1:
      {
        String password = (String) p0;
        
        // Only the first character of a new attempt triggers the reset, so the error stays shown
        // until the user starts typing again.
        if (password.length() == 1)
        {
          Job job = activity.errorJob;
          if (job != null)
          {
            job.cancel(null);
          }
          
          activity.clearError();
        }
        
        return Unit.INSTANCE;
      }
      
      default:
      {
        Boolean flag = (Boolean) p0;
        
        if (flag)
        {
          LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
          BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FlipAnimationCoroutine(activity, null));
        }
        else
        {
          View icon = (ImageView) activity.getBinding().messageBinding.secondView;
          
          Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
          // CycleInterpolator(5) repeats the shake animation's curve five times within its
          // duration.
          animation.setInterpolator(new CycleInterpolator(5.0f));
          icon.startAnimation(animation);
          
          TextView message = (TextView) activity.getBinding().messageBinding.thirdView;
          String text = activity.getString(R.string.lib_passcode_lock_error_passcode_incorrect_message);
          message.setText(text);
          
          ((ImageView) activity.getBinding().messageBinding.secondView).setEnabled(false);
          
          ((TextView) activity.getBinding().messageBinding.thirdView).setEnabled(false);
          LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
          
          // The job is kept on the activity so mode 1 can cancel it as soon as the next attempt
          // begins.
          activity.errorJob = BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new TrueCoroutine(activity, null));
        }
        
        return Unit.INSTANCE;
      }
    }
  }
}
