/*
 * Shows notification rules in a bottom sheet, for the ruleId given at construction, and keeps a
 * RuleSelectionListener. onCreateDialog inflates the layout by hand and fails with an exception
 * naming any required view that is missing. It then caps the sheet at 70% of the display height,
 * registers a state callback and fills the list with a NotificationRuleAdapter. A sheet restored
 * from saved state closes itself in onCreate, and onStart collapses the sheet each time it runs.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.velveza.aimusics.R.id as ViewIds
import com.velveza.aimusics.R.layout as LayoutIds

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RuleBottomSheetDialog(
    val ruleId: Int,
    @JvmField val listener: RuleSelectionListener
) : BottomSheetDialogFragment() {
    lateinit var mBinding: SheetNotificationRuleBinding
    /**
     * Null until onCreateDialog sets it; the safe calls in onStart and onCreateDialog tolerate
     * that.
     */
    @JvmField var behavior: BottomSheetBehavior<View>? = null

    /** The fragment manager's, when it brings the sheet back after a rotation; onCreate closes it then. */
    constructor() : this(0, RuleSelectionListener { })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Brought back without its rule or listener, the sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()

        // Each time onStart runs, the sheet is put back to the collapsed state.
        behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The inflater is cached by the fragment, so it is created only once.
        val inflater = layoutInflater
        val view = inflater.inflate(LayoutIds.sheet_notification_rule, null, false)
        // id of the view being looked up, reported if it is missing
        var viewId = ViewIds.rule_recyclerView
        val ruleRecyclerView = ViewBindings.findChildViewById<View>(view, viewId) as RecyclerView?
        if (ruleRecyclerView != null) {
            // viewId is updated before each lookup, so the exception below names the view that was
            // actually missing.
            viewId = ViewIds.title
            val title = ViewBindings.findChildViewById<View>(view, viewId) as TextView?
            if (title != null) {
                // The layout's root must be a LinearLayout, or this cast fails.
                val layout = view as LinearLayout
                mBinding = SheetNotificationRuleBinding(layout, ruleRecyclerView, title)
                dialog.setContentView(layout)
                // The content's parent is the sheet container supplied by BottomSheetDialog;
                // BottomSheetBehavior.from throws if that view has no BottomSheetBehavior in its
                // layout params.
                val bottomSheet = mBinding.root.parent as View
                behavior = BottomSheetBehavior.from(bottomSheet)

                context?.let { context ->
                    behavior?.let { sheetBehavior ->
                        val windowManager =
                            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        // From API 30 the window metrics bounds are used; older versions read the
                        // default display's metrics. For a 2400 px height, the max sheet height
                        // becomes 1680 px.
                        val displayHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            windowManager.currentWindowMetrics.bounds.height()
                        } else {
                            val displayMetrics = DisplayMetrics()
                            windowManager.defaultDisplay.getMetrics(displayMetrics)
                            displayMetrics.heightPixels
                        }
                        val parentLayoutHeightPercent = 0.7
                        val desiredMaxHeight = (displayHeight * parentLayoutHeightPercent).toInt()
                        sheetBehavior.setMaxHeight(desiredMaxHeight)
                    }
                }

                behavior?.addBottomSheetCallback(SheetStateCallback(2, this))

                mBinding.ruleRecyclerView.let {
                    // Orientation 1 is RecyclerView.VERTICAL, not reversed; a fixed size lets
                    // adapter updates skip re-measuring the list itself.
                    it.layoutManager = LinearLayoutManager(it.context, 1, false)
                    it.adapter = NotificationRuleAdapter(ruleId, ActionHandler(13, this))
                    it.setHasFixedSize(true)
                }

                return dialog
            }
        }
        // Reached when either lookup returns null; getResourceName gives the full resource name of
        // that id.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }
}
