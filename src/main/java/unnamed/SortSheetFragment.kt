/*
 * Shows a bottom sheet of sort choices for one list mode, saves the chosen one and reports it.
 * onCreateDialog inflates the layout, builds the binding, takes the sheet behavior from the
 * content's parent and fills the adapter with the choices for sortMode. onStart expands the sheet.
 * onItemClick stores the picked type in SortSettings under the key for sortMode, tells listener,
 * then hides the sheet. The fragment is its own adapter's click listener, but only once a saved
 * type matches one of the choices.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.velveza.aimusics.R
import com.velveza.aimusics.widgets.sort.data.SortType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * sortMode picks the choice set: 0 gives eight types (0 to 7), 1 gives two (0, 1), 2 gives four
 * (0, 1, 8, 9), and any other value, such as -1, gives none.
 */
class SortSheetFragment(
    private val sortMode: Int,
) : BottomSheetDialogFragment(), OnItemClickListener {
    private val adapter = lazy(LazyThreadSafetyMode.NONE) { SortAdapter() }

    var listener: SortChangeListener? = null
    /**
     * Null until onCreateDialog sets it, which is why onStart and onItemClick reach it through
     * safe calls.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    lateinit var mBinding: SheetSortBinding

    /** The fragment manager's, when it brings the sheet back after a rotation; onCreate closes it then. */
    constructor() : this(-1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Brought back without the list it sorts or its listener, the sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onItemClick(
        position: Int,
        view: View,
        item: Any,
    ) {
        // Items that are not a SortType are ignored.
        if (item is SortType) {
            // With no context the choice is not saved, yet listener is still told and the sheet
            // still hides.
            context?.let {
                SortSettings.instance.init(it)
                // commit = true writes synchronously, so the value is stored before the listener
                // runs.
                SortSettings.instance.prefs?.edit(commit = true) {
                    putInt(
                        SortSettings.sortKey(sortMode),
                        item.type,
                    )
                }
            }
            listener?.onSortChanged(item.type)
            // The sheet slides down instead of being dismissed at once.
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // A null parent inflates the layout detached, and setContentView attaches it.
        val view = layoutInflater.inflate(R.layout.sheet_sort, null, false)
        // The title is checked only for presence; either missing child throws with its resource
        // name.
        val recyclerView =
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view),
                )
        ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.title),
            )
        // The cast requires the layout root to be a LinearLayout.
        val root = view as LinearLayout
        mBinding = SheetSortBinding(2, root, recyclerView)
        dialog.setContentView(root)

        // This must follow setContentView, which places root inside the sheet container whose
        // behavior is read here.
        val parent = mBinding.root.parent as View
        bottomSheetBehavior = BottomSheetBehavior.from(parent)

        // Without a context the dialog is returned with an empty list.
        val context = context ?: return dialog
        val types =
            when (sortMode) {
                0 ->
                    arrayOf(
                        SortType(0, R.drawable.ic_menu_sort_name_asc, R.string.action_menu_sort_by_name_asc),
                        SortType(1, R.drawable.ic_menu_sort_name_desc, R.string.action_menu_sort_by_name_desc),
                        SortType(2, R.drawable.ic_menu_sort_date_asc, R.string.action_menu_sort_by_last_played_time_asc),
                        SortType(3, R.drawable.ic_menu_sort_date_desc, R.string.action_menu_sort_by_last_played_time_desc),
                        SortType(4, R.drawable.ic_menu_sort_most_played_asc, R.string.action_menu_sort_by_played_times_asc),
                        SortType(5, R.drawable.ic_menu_sort_most_played_desc, R.string.action_menu_sort_by_played_times_desc),
                        SortType(6, R.drawable.ic_menu_sort_rate_asc, R.string.action_menu_sort_by_rating_asc),
                        SortType(7, R.drawable.ic_menu_sort_rate_desc, R.string.action_menu_sort_by_rating_desc),
                    ).toList()

                1 ->
                    arrayOf(
                        SortType(0, R.drawable.ic_menu_sort_name_asc, R.string.action_menu_sort_by_name_asc),
                        SortType(1, R.drawable.ic_menu_sort_name_desc, R.string.action_menu_sort_by_name_desc),
                    ).toList()

                2 ->
                    arrayOf(
                        SortType(0, R.drawable.ic_menu_sort_name_asc, R.string.action_menu_sort_by_name_asc),
                        SortType(1, R.drawable.ic_menu_sort_name_desc, R.string.action_menu_sort_by_name_desc),
                        SortType(8, R.drawable.ic_menu_sort_track_asc, R.string.action_menu_sort_by_track_asc),
                        SortType(9, R.drawable.ic_menu_sort_track_desc, R.string.action_menu_sort_by_track_desc),
                    ).toList()

                else -> emptyList()
            }

        // init comes first so that getSortMode reads loaded settings.
        SortSettings.instance.init(context)
        val current = SortSettings.getSortMode(sortMode)

        with(mBinding.recyclerView) {
            setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
            adapter = this@SortSheetFragment.adapter.value
        }

        // The choices are only handed to the adapter when the saved sort type is among them
        types.find { it.type == current }?.let {
            it.isChecked = true
            this.adapter.value.items = types
            this.adapter.value.refresh()
            // Clicks on a row come back to onItemClick.
            this.adapter.value.listener = this
        }
        return dialog
    }
}
