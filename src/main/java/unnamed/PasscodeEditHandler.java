/*
 * Function1 callbacks for the passcode screen, where index picks one of three behaviours bound to
 * a LockedEditActivity. Index 0 lights one indicator dot per entered character, up to four. Index
 * 1 runs when the entry goes back to a single character and cancels the error job saved in the
 * activity's lockSettings. Any other index receives a match result: on a match it moves the view
 * model's retryCount through its steps or launches follow-up coroutines, depending on statusKey;
 * on a mismatch it shakes the lock icon, shows an error text and starts an ErrorRecoveryCoroutine
 * whose job is stored in lockSettings so that index 1 can later cancel it.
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
import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class PasscodeEditHandler implements Function1 {
    public final int index;
    public final LockedEditActivity activity;

    public PasscodeEditHandler(LockedEditActivity lockedEditActivity, int n) {
        this.index = n;
        this.activity = lockedEditActivity;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        LockedEditActivity activity = this.activity;
        switch (this.index) {
            case 0: {
                String passcode = (String) object;
                int resultNone = LockedEditActivity.RESULT_NONE;
                // Each dot is enabled once the passcode reaches that length; for example, "12"
                // enables dot1 and dot2 and disables dot3 and dot4.
                View firstDot = (ImageView) activity.getBinding().indicator.dot1;
                // A null passcode stops here with a NullPointerException before any dot is
                // changed.
                Intrinsics.checkNotNull(passcode);
                firstDot.setEnabled(passcode.length() > 0);
                ((ImageView) activity.getBinding().indicator.dot2).setEnabled(passcode.length() >= 2);
                ((ImageView) activity.getBinding().indicator.dot3).setEnabled(passcode.length() >= 3);
                ((ImageView) activity.getBinding().indicator.dot4).setEnabled(passcode.length() >= 4);
                return unit;
            }
            case 1: {
                String passcode = (String) object;
                int resultNone = LockedEditActivity.RESULT_NONE;
                // Only a length of exactly one triggers this, so the reset happens when the first
                // character of a new attempt is typed.
                if (passcode.length() == 1) {
                    // This is the job launched by the mismatch branch; cancelling it before
                    // resetViews stops it from acting on the new attempt.
                    Job job = activity.lockSettings;
                    if (job != null) {
                        job.cancel(null);
                    }
                    activity.resetViews();
                }
                return unit;
            }
            default: {
                // Unboxing the Boolean throws NullPointerException if the callback receives null.
                Boolean matched = (Boolean) object;
                int resultNone = LockedEditActivity.RESULT_NONE;
                if (matched) {
                    String status = activity.getViewModel().statusKey;
                    // A null statusKey throws here; a status other than the three handled strings
                    // leaves the state unchanged.
                    switch (status.hashCode()) {
                        case 6102846: {
                            if (!status.equals("LOCK_ENTRANCE_STATUS_REVOKE")) break;
                            // REVOKE needs one matching entry, after which LockedEditImageSetup is
                            // launched on the main dispatcher in the activity's lifecycle scope,
                            // so it is cancelled when that lifecycle ends.
                            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LockedEditImageSetup(activity, null));
                            break;
                        }
                        case -358402501: {
                            if (!status.equals("LOCK_ENTRANCE_STATUS_ENABLE")) break;
                            // ENABLE takes two entries: at 0 a match sets retryCount to 2 and
                            // clears the input for a second entry; at 2 a match launches
                            // LockedEditCoroutine. Other values do nothing.
                            int step = activity.getViewModel().retryCount;
                            if (step != 0) {
                                if (step == 2) {
                                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                                    BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LockedEditCoroutine(activity, null));
                                }
                            } else {
                                activity.getViewModel().retryCount = 2;
                                activity.resetViews();
                            }
                            break;
                        }
                        // RESET takes three entries: a match at 0 moves retryCount to 1, at 1
                        // moves it to 2, each time clearing the input, and at 2 launches
                        // LockedEditCoroutine. For example, three matching entries from 0 go 0 → 1
                        // → 2 and then launch.
                        case -831090313: {
                            if (!status.equals("LOCK_ENTRANCE_STATUS_RESET")) break;
                            int step = activity.getViewModel().retryCount;
                            if (step != 0) {
                                if (step != 1) {
                                    if (step == 2) {
                                        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LockedEditCoroutine(activity, null));
                                    }
                                } else {
                                    activity.getViewModel().retryCount = 2;
                                    activity.resetViews();
                                }
                            } else {
                                activity.getViewModel().retryCount = 1;
                                activity.resetViews();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    // Mismatch path: the shake animation is given a CycleInterpolator of 5, so the
                    // shake repeats over five cycles within the animation's duration.
                    View icon = (ImageView) activity.getBinding().header.lockIcon;
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    animation.setInterpolator(new CycleInterpolator(5.0F));
                    icon.startAnimation(animation);
                    TextView message = (TextView) activity.getBinding().header.promptText;
                    String text;
                    // At retryCount 2 the message asks the user to enter again because the entries
                    // did not match; at every other value it says the passcode is incorrect.
                    if (activity.getViewModel().retryCount == 2) {
                        text = activity.getString(R.string.lib_passcode_lock_error_passcode_not_matched_please_enter_again);
                        Intrinsics.checkNotNull(text);
                    } else {
                        text = activity.getString(R.string.lib_passcode_lock_error_passcode_incorrect_message);
                        Intrinsics.checkNotNull(text);
                    }
                    // The icon and prompt are disabled after the text is set, putting them in
                    // their disabled look while the error shows.
                    message.setText(text);
                    ((ImageView) activity.getBinding().header.lockIcon).setEnabled(false);
                    ((TextView) activity.getBinding().header.promptText).setEnabled(false);
                    LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    // The job is kept in lockSettings so that typing a new first character (index
                    // 1) can cancel the recovery before it runs.
                    activity.lockSettings = BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ErrorRecoveryCoroutine(activity, null));
                }
                return unit;
            }
        }
    }
}
