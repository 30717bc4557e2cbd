package unnamed

import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The bottom sheets' state listener (kind 1 LatencyBottomSheetDialog, 2 RuleBottomSheetDialog):
 * once the sheet is hidden, as after a choice, its dialog fragment is dismissed.
 */
class SheetStateCallback(val kind: Int, val target: DialogFragment) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            target.dismissAllowingStateLoss()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
