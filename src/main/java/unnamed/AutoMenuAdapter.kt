/*
 * Binds menu entries to rows that each have a checkbox and a drag handle. The label comes from the
 * entry's id, and the checked state comes from the matching entry in autoMenuData. A checkbox
 * click reports the row position to clickListener, and pressing the handle starts a drag through
 * dragHelper. Each view is tagged with its holder so that one shared listener can find the row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.velveza.aimusics.R
import com.velveza.aimusics.settings.data.DefaultAutoMenuData
import com.velveza.aimusics.settings.data.MenuData

import java.util.ArrayList

class AutoMenuAdapter :
    RecyclerView.Adapter<CheckableViewHolder>(),
    View.OnClickListener, View.OnTouchListener {
    /**
     * Must be assigned before the adapter is asked for a count or a binding, or the lateinit
     * access throws.
     */
    lateinit var menuList: ArrayList<MenuData>
    var clickListener: OnItemClickListener? = null
    var dragHelper: ItemTouchHelper? = null
    var autoMenuData: DefaultAutoMenuData? = null

    override fun getItemCount(): Int {
        return menuList.size
    }
    override fun onBindViewHolder(holder: CheckableViewHolder, position: Int) {
        val dragIcon = holder.imageView
        val menuData = menuList[position]
        val checkBox = holder.checkBox
        val adapter = holder.adapter
        val context = holder.itemView.context
        val id = menuData.id
        // Ids outside this set get an empty label rather than failing.
        checkBox.text = when (id) {
            "VELVEZA_AUTO_RECENTLY_PLAYED" -> context.getString(R.string.title_category_recently_played)
            "VELVEZA_AUTO_FAVORITE" -> context.getString(R.string.title_category_favorite)
            "VELVEZA_AUTO_ALBUM" -> context.getString(R.string.title_category_album)
            "VELVEZA_AUTO_GENRE" -> context.getString(R.string.title_category_genre)
            "VELVEZA_AUTO_ALL_SONG" -> context.getString(R.string.title_category_all_songs)
            "VELVEZA_AUTO_PLAYLIST" -> context.getString(R.string.title_category_playlist)
            "VELVEZA_AUTO_ARTIST" -> context.getString(R.string.title_category_artist)
            "VELVEZA_AUTO_RECENTLY_ADDED" -> context.getString(R.string.title_category_recently_added)
            "VELVEZA_AUTO_MOST_PLAYED" -> context.getString(R.string.title_category_most_played)
            else -> ""
        }
        // Ticked only when autoMenuData holds an entry with the same id whose enabled is true; a
        // null autoMenuData, null list or absent id leaves the box unticked.
        checkBox.isChecked = adapter.autoMenuData?.list?.find { it.id == menuData.id }?.enabled
            ?: false
        // The holder is stored on the view because onClick and onTouch are shared by all rows and
        // need it to find the position.
        checkBox.setTag(R.id.holder, holder)
        checkBox.setOnClickListener(this)
        dragIcon.setTag(R.id.holder, holder)
        dragIcon.setOnTouchListener(this)
    }
    override fun onCreateViewHolder(group: ViewGroup, i: Int): CheckableViewHolder {
        val itemView = LayoutInflater.from(group.context)
            .inflate(R.layout.item_setting_auto_menu, group, false)
        // missingId names the lookup that failed: if the checkbox is found but the handle is not,
        // the exception reports img_drag_handle.
        var missingId = R.id.checkbox
        val item_checkbox = itemView.findViewById<View>(R.id.checkbox)
        if (item_checkbox != null) {
            missingId = R.id.img_drag_handle
            val item_img_drag_handle = itemView.findViewById<View>(R.id.img_drag_handle)
            if (item_img_drag_handle != null) {
                val _binding = ItemAutoMenuBinding(
                    itemView as ConstraintLayout,
                    item_checkbox as CheckBox,
                    item_img_drag_handle as ImageView
                )
                return CheckableViewHolder(this, _binding)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: "
                + itemView.resources.getResourceName(missingId)
        )
    }
    override fun onClick(view: View?) {
        view?.let {
            val holder = it.getTag(R.id.holder) as CheckableViewHolder
            // bindingAdapterPosition can be RecyclerView.NO_POSITION if the row was removed before
            // the click, and it is forwarded unchanged.
            val position = holder.bindingAdapterPosition
            clickListener?.onItemClick(position, it, autoMenuData)
        }
    }

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        val holder = view.getTag(R.id.holder) as CheckableViewHolder
        return if (event != null) {
            // Only ACTION_DOWN is consumed, so a drag begins as soon as the handle is pressed;
            // every other action returns false.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (dragHelper != null) {
                        // Notify drag task in DragHelperCallback.
                        dragHelper?.startDrag(holder)
                    }
                    view.performClick()
                    true
                }
                else -> {
                    false
                }
            }
        } else false
    }
}
