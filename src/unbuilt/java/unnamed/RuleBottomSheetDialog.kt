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

import com.google.android.material.bottomsheet.BottomSheetBehavior

class RuleBottomSheetDialog(
    val ruleId: Int,
    val listener: RuleSelectionListener
) : iv() {
    lateinit var mBinding: SheetNotificationRuleBinding
    var behavior: BottomSheetBehavior<View>? = null

    override fun S() {
        super.S()

        // Each time S runs, the sheet is put back to the collapsed state.
        behavior?.L(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun i0(savedInstanceState: Bundle?): Dialog {
        val dialog = super.i0(savedInstanceState) as hv
        // The inflater is cached in V, so it is created only once.
        val inflater = V ?: L(null).also { V = it }
        val view = inflater.inflate(LayoutIds.sheet_notification_rule, null, false)
        // id of the view being looked up, reported if it is missing
        var viewId = ViewIds.rule_recyclerView
        val ruleRecyclerView = ec.u(view, viewId) as RecyclerView?
        if (ruleRecyclerView != null) {
            viewId = ViewIds.title
            val title = ec.u(view, viewId) as TextView?
            if (title != null) {
                val layout = view as LinearLayout
                mBinding = SheetNotificationRuleBinding(layout, ruleRecyclerView, title)
                dialog.setContentView(layout)
                // The behavior attaches to the sheet container, which is the parent of the content
                // layout.
                val bottomSheet = mBinding.root.parent as View
                behavior = BottomSheetBehavior.D(bottomSheet)

                q()?.let { context ->
                    behavior?.let { sheetBehavior ->
                        val windowManager =
                            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        // From API 30 on, the height comes from window metrics, because
                        // defaultDisplay is deprecated there.
                        val displayHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            windowManager.currentWindowMetrics.bounds.height()
                        } else {
                            val displayMetrics = DisplayMetrics()
                            windowManager.defaultDisplay.getMetrics(displayMetrics)
                            displayMetrics.heightPixels
                        }
                        val parentLayoutHeightPercent = 0.7
                        // The sheet is capped at 70% of the display height; for example, 2400 px
                        // gives 1680 px.
                        val desiredMaxHeight = (displayHeight * parentLayoutHeightPercent).toInt()
                        sheetBehavior.K(desiredMaxHeight)
                    }
                }

                behavior?.w(SheetStateCallback(2, this))

                mBinding.ruleRecyclerView.let {
                    it.layoutManager = LinearLayoutManager(1)
                    it.adapter = NotificationRuleAdapter(ruleId, RuleClickCallback(13, this))
                    // Adapter changes never resize the RecyclerView itself.
                    it.setHasFixedSize(true)
                }

                return dialog
            }
        }
        // This is reached only when a required view is missing; viewId holds the last ID that was
        // looked up.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }
}
