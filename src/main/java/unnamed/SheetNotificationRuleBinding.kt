package unnamed

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of R.layout.sheet_notification_rule (RuleBottomSheetDialog). */
class SheetNotificationRuleBinding(val root: LinearLayout, val ruleRecyclerView: RecyclerView, val title: TextView)
