/*
 * Binds AlbumViewHolder rows for a paged list of AudioInfoEntity items, and picks each row's
 * title, second line and default cover from the two mode fields. onCreateViewHolder inflates one
 * layout and keeps its views on the holder. onBindViewHolder fills those views and sets this
 * adapter as the click and long-click listener, with the holder tagged on each clickable view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aimusics.R

/**
 * Rows of a group list (groupId 1 albums, 2 artists, 3 genres) or, when listType is set (4 an
 * album's, 17 an artist's, 18 a genre's songs), of a group's songs: the name, blank names shown as
 * unknown, and a second line with the album's artist or the song's artist.
 */
class MediaGroupAdapter : MediaAdapterBase() {
    @JvmField
    var groupId = 0

    /**
     * A nonzero value puts every row in song mode: the song's title and artist and cover kind 4,
     * whatever groupId holds.
     */
    @JvmField
    var listType = 0

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_content, parent, false)
        val holder = AlbumViewHolder(view)
        holder.iconView = view.findViewById(R.id.image_content_icon)
        holder.titleView = view.findViewById(R.id.text_content)
        holder.subtitleView = view.findViewById(R.id.text_sub_content)
        holder.moreIcon = view.findViewById(R.id.image_more_icon)
        holder.checkBox = view.findViewById(R.id.checkbox_selected)
        holder.backgroundView = view.findViewById(R.id.image_icon_background)
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as AlbumViewHolder
        // Paging can return a null placeholder, and the row then keeps whatever it last showed.
        val entity = getItem(position) ?: return
        val context = row.itemView.context
        fun name(value: String?, unknown: Int) = if (value.isNullOrBlank()) context.getString(unknown) else value
        val title: String
        val subtitle: String
        // With listType 17, a song with a null artist shows its title and a hidden second line;
        // with groupId 1, an album whose artist is blank gets the various-artists text as its
        // second line.
        if (listType != 0) {
            title = entity.title ?: ""
            subtitle = entity.artist ?: ""
        } else when (groupId) {
            2 -> { title = name(entity.artist, R.string.media_list_unknown_artist); subtitle = "" }
            3 -> { title = name(entity.genre, R.string.media_list_unknown_genre); subtitle = "" }
            else -> {
                title = name(entity.album, R.string.media_list_unknown_album)
                subtitle = if (entity.artist.isNullOrBlank()) context.getString(R.string.msg_various_artist) else entity.artist
            }
        }
        row.titleView.text = title
        row.subtitleView.text = subtitle
        row.subtitleView.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
        // Any song list passes 4 here, so the songs of an artist or a genre get the same default
        // cover as an album's songs.
        row.iconView.setImageDrawable(ContextCompat.getDrawable(context, CacheKeyBuilder.getDefaultCover(if (listType != 0) 4 else groupId)))
        row.iconView.visibility = if (showArtwork) View.VISIBLE else View.GONE
        row.backgroundView.visibility = View.GONE
        row.checkBox.visibility = if (selectMode) View.VISIBLE else View.GONE
        row.checkBox.isChecked = entity.isSelected != 0
        row.moreIcon.visibility = if (showMoreIcon) View.VISIBLE else View.GONE
        // Each clickable view carries its holder under R.id.holder, so the shared listener can
        // find the row from the view it receives.
        row.checkBox.setTag(R.id.holder, row)
        row.moreIcon.setTag(R.id.holder, row)
        row.itemView.setTag(R.id.holder, row)
        row.checkBox.setOnClickListener(this)
        row.moreIcon.setOnClickListener(this)
        row.itemView.setOnClickListener(this)
        row.itemView.setOnLongClickListener(this)
    }
}
