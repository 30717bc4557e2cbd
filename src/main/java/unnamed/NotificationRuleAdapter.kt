/*
 * Lists three notification rules as single-choice rows, where a row's position is both the rule
 * number and the index into labels. The row whose position equals ruleId is drawn checked. A tap
 * passes the row's adapter position at that moment to onRuleClick.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aimusics.R

/**
 * The passcode lock's notification rules on RuleBottomSheetDialog, one checkable row each (0 none,
 * 1 hide, 2 replace); ruleId is checked, and a tap hands the row's rule to onRuleClick.
 */
class NotificationRuleAdapter(val ruleId: Int, val onRuleClick: (Int) -> Any?) :
    RecyclerView.Adapter<NotificationRuleAdapter.RuleViewHolder>() {
    private val labels = intArrayOf(
        R.string.lib_passcode_lock_sheet_notification_rule_message_none,
        R.string.lib_passcode_lock_sheet_notification_rule_message_hide,
        R.string.lib_passcode_lock_sheet_notification_rule_message_replace,
    )

    class RuleViewHolder(val label: CheckedTextView) : RecyclerView.ViewHolder(label)

    override fun getItemCount(): Int = labels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RuleViewHolder =
        RuleViewHolder(LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: RuleViewHolder, position: Int) {
        holder.label.setText(labels[position])
        // Only one position can equal ruleId, so at most one row is checked; a ruleId outside 0 to
        // 2 checks none.
        holder.label.isChecked = position == ruleId
        // The position is read when the tap happens, not captured at bind time, so it follows the
        // row if it moves; it can be -1 (NO_POSITION) while the row is being removed.
        holder.label.setOnClickListener { onRuleClick(holder.bindingAdapterPosition) }
    }
}
