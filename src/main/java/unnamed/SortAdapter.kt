/*
 * Each row is a platform single-choice CheckedTextView showing the item's title, start icon and
 * checked flag, and one adapter instance is the click listener of every row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aimusics.widgets.sort.data.SortType

/** The sort orders of the sort sheet, the saved one checked; a click goes to listener. */
class SortAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    var items: List<SortType> = emptyList()
    var listener: OnItemClickListener? = null

    /**
     * Items is a plain property, so replacing it or changing a checked flag shows only once this
     * is called.
     */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val text = holder.itemView as CheckedTextView
        text.setText(item.titleID)
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconID, 0, 0, 0)
        text.isChecked = item.isChecked
        // The position is stored on the view so onClick can find the item without a holder.
        text.tag = position
        text.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val position = view.tag as Int
        listener?.onItemClick(position, view, items[position])
    }
}
