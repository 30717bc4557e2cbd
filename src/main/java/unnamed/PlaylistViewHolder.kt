package unnamed

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The views of one item_media_content row of PlaylistAdapter, set in its onCreateViewHolder. */
class PlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var imageContentIcon: ImageView
    lateinit var textContent: TextView
    lateinit var textSubContent: TextView
    lateinit var imageMoreIcon: ImageView
    lateinit var checkBox: CheckBox
}
