/*
 * Shows a bottom sheet that lists latency entries for one source. onCreateDialog inflates the
 * sheet layout and builds the binding by hand, then sets it as the dialog content. It then takes
 * the sheet behavior from the content's parent, sets the peek height to 70% of the window height
 * and attaches a state callback. Last, it fills the RecyclerView with an adapter whose callback
 * dismisses the sheet. onStart runs after the dialog is built and collapses the sheet, so it opens
 * at that peek height.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.WindowMetrics
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.velveza.aimusics.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LatencyBottomSheetDialog(private val sourceId: Long,private val callback: LatencyCallback) : BottomSheetDialogFragment() {

    private lateinit var mBinding: LatencySheetBinding
    /**
     * Stays null until onCreateDialog assigns it, so every use goes through a safe call.
     */
    private var behavior : BottomSheetBehavior<*>? = null


    override fun onStart() {
        super.onStart()
         // The collapsed state shows the sheet at the peek height set in onCreateDialog.
         behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Bind the sheet views, failing on a missing child view
        val view = layoutInflater.inflate(R.layout.sheet_latency, null, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.latency_recyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.latency_recyclerView))
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
        // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
        mBinding = LatencySheetBinding(view as LinearLayout, recyclerView, title)
        dialog.setContentView(mBinding.root)



        // Must follow setContentView, because the root only gets a parent, the container the
        // behavior is attached to, once it is placed in the dialog.
        behavior = BottomSheetBehavior.from(mBinding.root.parent as View)
        context?.let { c ->
            behavior?.let { b->
                val displayHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 在API 30及以上版本运行的代码
                    val wm = c.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val windowMetrics: WindowMetrics = wm.getCurrentWindowMetrics()
                    windowMetrics.getBounds().height()
                } else {
                    // 早于API 30的版本运行的代码
                    val dm = DisplayMetrics()
                    val wm = c.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    wm.getDefaultDisplay().getMetrics(dm);
                    dm.heightPixels
                }

                // Truncates toward zero: a window height of 2400 px gives a peek height of 1680
                // px.
                val targetHeight = (displayHeight * 0.7).toInt()
                b.setPeekHeight(targetHeight)
            }
        }



        behavior?.addBottomSheetCallback(SheetStateCallback(1, this))


        mBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        val latencyAdapter = LatencyAdapter(sourceId, { dismiss() })
        mBinding.recyclerView.adapter = latencyAdapter
        // Tells RecyclerView that adapter content changes don't change its own size, so it can
        // skip re-measuring itself.
        mBinding.recyclerView.setHasFixedSize(true)
        return dialog
    }

}
