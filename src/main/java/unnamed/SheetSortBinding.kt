package unnamed

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** The views of sheet_sort: its root and the list of sort orders. */
class SheetSortBinding(kind: Int, val root: LinearLayout, val recyclerView: RecyclerView)
