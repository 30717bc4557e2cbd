/*
 * Shows playlist entities as rows with the name, a song-count line and a fixed playlist icon. The
 * checkbox appears only in selectMode, and the more icon only when showMoreIcon is set. The row,
 * checkbox and more icon are tagged with their holder and use the adapter itself as their click
 * listener, and the row also as its long-click listener, so one handler can tell which row was
 * touched.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velveza.aimusics.R
import com.velveza.aimusics.database.bean.PlaylistInfoEntity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PlaylistAdapter : BaseRecyclerAdapter<PlaylistInfoEntity, PlaylistViewHolder>(DIFF_CALLBACK) {
	companion object {
		private val DIFF_CALLBACK = DiffItemCallback(1)
	}

	override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
		val checkBox = holder.checkBox
		val imageMoreIcon = holder.imageMoreIcon
		// If getItem returns null, nothing is rebound, so a recycled holder keeps whatever it
		// showed before.
		getItem(position)?.let { musicInfo ->
			val context = holder.itemView.context
			val hasMoreMenu = showMoreIcon
			val hasCheckbox = selectMode
			// The count is passed as text, e.g. amount 12 becomes "12" in the msg_n_songs string.
			val msg = context.getString(R.string.msg_n_songs, musicInfo.amount.toString())
			holder.textContent.text = musicInfo.playlistName
			holder.textSubContent.text = msg
			// Loading through the application context ties the request to the application's
			// lifecycle rather than the screen's, and skips the disk cache for this bundled
			// drawable.
			Glide.with(context.applicationContext).load(R.drawable.ic_avator_playlist).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageContentIcon)
			if (hasCheckbox) {
				checkBox.visibility = View.VISIBLE
			} else {
				checkBox.visibility = View.GONE
			}
			// isSelected is an Int; any nonzero value counts as selected.
			checkBox.isChecked = musicInfo.isSelected != 0
			if (hasMoreMenu) {
				imageMoreIcon.visibility = View.VISIBLE
			} else {
				imageMoreIcon.visibility = View.GONE
			}
			checkBox.setTag(R.id.holder, holder)
			imageMoreIcon.setTag(R.id.holder, holder)
			holder.itemView.setTag(R.id.holder, holder)
			checkBox.setOnClickListener(this)
			imageMoreIcon.setOnClickListener(this)
			holder.itemView.setOnClickListener(this)
			holder.itemView.setOnLongClickListener(this)
		}
	}

	override fun onCreateViewHolder(group: ViewGroup, viewType: Int): PlaylistViewHolder {
		val view = LayoutInflater.from(group.context).inflate(R.layout.item_media_content, group, false)
		val playlistHolder = PlaylistViewHolder(view)
		// Each lookup is cast directly, so a layout without one of these ids fails here when the
		// holder is created.
		val linearLayout = view.findViewById<View>(R.id.layout_content) as LinearLayout
		playlistHolder.imageContentIcon = view.findViewById<View>(R.id.image_content_icon) as ImageView
		playlistHolder.textContent = view.findViewById<View>(R.id.text_content) as TextView
		playlistHolder.textSubContent = view.findViewById<View>(R.id.text_sub_content) as TextView
		playlistHolder.imageMoreIcon = view.findViewById<View>(R.id.image_more_icon) as ImageView
		playlistHolder.checkBox = view.findViewById<View>(R.id.checkbox_selected) as CheckBox
		return playlistHolder
	}
}
