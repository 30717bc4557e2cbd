package unnamed

import com.velveza.aimusics.database.bean.PlaylistInfoEntity
import androidx.recyclerview.widget.DiffUtil

/**
 * Diff of the playlist rows (kind 1, PlaylistAdapter): a row is the same playlist when owner and
 * name match, and is drawn again when its song count or selection changes.
 */
class DiffItemCallback(val kind: Int) : DiffUtil.ItemCallback<PlaylistInfoEntity>() {
    override fun areItemsTheSame(oldItem: PlaylistInfoEntity, newItem: PlaylistInfoEntity): Boolean =
        oldItem.owner == newItem.owner && oldItem.playlistName == newItem.playlistName

    override fun areContentsTheSame(oldItem: PlaylistInfoEntity, newItem: PlaylistInfoEntity): Boolean =
        oldItem.amount == newItem.amount && oldItem.isSelected == newItem.isSelected
}
