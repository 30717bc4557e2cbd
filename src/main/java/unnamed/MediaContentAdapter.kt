/*
 * Shows one kind of media row per adapter instance, chosen once by the constructor's viewType, and
 * every kind uses the same item_media_content layout. onCreateViewHolder inflates that layout and
 * keeps its child views on a holder class matching viewType. onBindViewHolder reads the item from
 * getItem, loads the artwork and background through Glide, and fills the title, subtitle, checkbox
 * and more icon from the item, selectMode and showMoreIcon. Each bound view stores its holder
 * under the R.id.holder tag and uses the adapter as its listener. onClick and onLongClick read
 * that holder back, take its current position and pass the item to itemClickListener or
 * itemLongClickListener.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aimusics.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.io.File

/**
 * viewType is fixed for the adapter's lifetime. 0, 1 and 2 select AlbumViewHolder,
 * FolderViewHolder and PlaylistContentViewHolder, and any other value selects MediaSongViewHolder.
 * Creation, binding and both click handlers switch on this same value, which is what keeps the
 * unchecked holder casts in those methods matching the class that was created.
 */
class MediaContentAdapter(val viewType: Int) : MediaAdapterBase() {

    /**
     * The type argument from RecyclerView is ignored and the constructor's viewType decides, so
     * every row this adapter creates has the same holder class. Each branch inflates with
     * attachToRoot false, leaving RecyclerView to attach the row. It looks up the six child views
     * once here, so binding never has to call findViewById.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_content, parent, false)
                val holder = AlbumViewHolder(view)
                val layout: LinearLayout? = view.findViewById(R.id.layout_content)
                holder.iconView = view.findViewById(R.id.image_content_icon)
                holder.titleView = view.findViewById(R.id.text_content)
                holder.subtitleView = view.findViewById(R.id.text_sub_content)
                holder.moreIcon = view.findViewById(R.id.image_more_icon)
                holder.checkBox = view.findViewById(R.id.checkbox_selected)
                holder.backgroundView = view.findViewById(R.id.image_icon_background)
                return holder
            }

            // This branch is the same as the one above except that the holder is a
            // FolderViewHolder.
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_content, parent, false)
                val holder = FolderViewHolder(view)
                val layout: LinearLayout? = view.findViewById(R.id.layout_content)
                holder.iconView = view.findViewById(R.id.image_content_icon)
                holder.titleView = view.findViewById(R.id.text_content)
                holder.subtitleView = view.findViewById(R.id.text_sub_content)
                holder.moreIcon = view.findViewById(R.id.image_more_icon)
                holder.checkBox = view.findViewById(R.id.checkbox_selected)
                holder.backgroundView = view.findViewById(R.id.image_icon_background)
                return holder
            }

            // The playlist branch differs only in the holder class it creates.
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_content, parent, false)
                val holder = PlaylistContentViewHolder(view)
                val layout: LinearLayout? = view.findViewById(R.id.layout_content)
                holder.iconView = view.findViewById(R.id.image_content_icon)
                holder.titleView = view.findViewById(R.id.text_content)
                holder.subtitleView = view.findViewById(R.id.text_sub_content)
                holder.moreIcon = view.findViewById(R.id.image_more_icon)
                holder.checkBox = view.findViewById(R.id.checkbox_selected)
                holder.backgroundView = view.findViewById(R.id.image_icon_background)
                return holder
            }

            else -> {
                // Any viewType other than 0, 1 or 2, including a negative one, ends up with a song
                // holder.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media_content, parent, false)
                val holder = MediaSongViewHolder(view)
                val layout: LinearLayout? = view.findViewById(R.id.layout_content)
                holder.iconView = view.findViewById(R.id.image_content_icon)
                holder.titleView = view.findViewById(R.id.text_content)
                holder.subtitleView = view.findViewById(R.id.text_sub_content)
                holder.moreIcon = view.findViewById(R.id.image_more_icon)
                holder.checkBox = view.findViewById(R.id.checkbox_selected)
                holder.backgroundView = view.findViewById(R.id.image_icon_background)
                return holder
            }
        }
    }

    /**
     * Each branch first casts the holder to the class onCreateViewHolder made for the same
     * viewType. When getItem returns null, the bind returns before touching any view, so a
     * recycled row keeps whatever its previous item showed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val session = LoginSession.Companion
        // subtitle is never reassigned, so every artist fallback below shows an empty subtitle
        // line.
        var subtitle = ""
        // Every Glide load below uses DiskCacheStrategy.NONE, so artwork is neither read from nor
        // written to Glide's disk cache. It is fetched or decoded again each time it is not in
        // memory.
        val cacheStrategy = DiskCacheStrategy.NONE

        when (viewType) {
            0 -> {
                val albumHolder = holder as AlbumViewHolder
                val moreIcon = albumHolder.moreIcon
                val checkbox = albumHolder.checkBox
                val view = albumHolder.itemView
                val entity = getItem(position) ?: return

                val context: Context = view.context
                val image = albumHolder.iconView
                val background = albumHolder.backgroundView

                // When showArtwork is false, both image views are set to GONE and no Glide request
                // starts. When it is true, both are made VISIBLE after their loads are queued.
                if (showArtwork) {
                    // Clearing first cancels any request still running for this recycled view.
                    // Without it, artwork requested for the row's previous item could arrive after
                    // the new item's image was set.
                    Glide.with(context).clear(image)
                    Glide.with(context).clear(background)

                    // The constant passed to getDefaultCover changes per branch: 1 here, 5 for
                    // folders and 4 for playlists and songs. The drawable id it returns is shown
                    // directly when there is no artwork and is used as the placeholder while
                    // artwork loads. getAlbumCover supplies the background model from the item's
                    // album value.
                    val artworkIcon = CacheKeyBuilder.getDefaultCover(1)
                    val defaultArtworkIcon = CacheKeyBuilder.getInstance().getAlbumCover(entity.album)
                    // Empty artwork skips URL building and file lookup. The icon is set
                    // synchronously from the drawable, and only the background still goes through
                    // Glide.
                    if (entity.artwork == "") {
                        image.setImageDrawable(ContextCompat.getDrawable(context, artworkIcon))
                        Glide.with(context)
                            .load(defaultArtworkIcon)
                            .transform(CenterCrop(), RoundedCorners(2))
                            .diskCacheStrategy(cacheStrategy)
                            .into(background)
                    } else {
                        // isLocalFile 0 makes the artwork value part of a URL built from the
                        // session's server address and token. Any other value resolves it to a
                        // file on the device through getLocalArtworkPath.
                        if (entity.isLocalFile == 0) {
                            session.prepare()
                            val serverUrl = LoginSession.serverUrl()
                            session.prepare()
                            val url = AudioUtils.buildArtworkUrl(
                                serverUrl,
                                LoginSession.token(),
                                entity.artwork
                            )
                            // The placeholder shows while the URL loads, and the error drawable
                            // takes its place if the request fails, so a failed download still
                            // ends on the default cover.
                            Glide.with(context)
                                .load(url)
                                .placeholder(artworkIcon)
                                .error(artworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(image)
                            // The background is loaded in both the remote and local cases, after
                            // the foreground request has been queued.
                            Glide.with(context)
                                .load(defaultArtworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(background)
                        } else {
                            val file = AudioUtils.getLocalArtworkPath(context, entity.artwork)
                            Glide.with(context)
                                .load(Uri.fromFile(File(file)))
                                .placeholder(artworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(image)
                            Glide.with(context)
                                .load(defaultArtworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(background)
                        }
                    }
                    background.visibility = View.VISIBLE
                    image.visibility = View.VISIBLE
                } else {
                    background.visibility = View.GONE
                    image.visibility = View.GONE
                }

                // Only control characters and spaces count as blank here
                val title = entity.album?.let {
                    // For example, an album of two spaces and a tab trims to nothing and is shown
                    // as "". A null album also becomes "" through the elvis below, while any other
                    // album is shown untrimmed.
                    if (it.trim { ch -> ch <= ' ' } == "") "" else it
                } ?: ""

                // An exactly empty displayArtist is replaced with the msg_various_artist string
                // before the blank check runs. Because of this, an empty artist ends up showing
                // that text rather than an empty subtitle.
                var artist = entity.displayArtist
                if (artist == "") {
                    artist = holder.itemView.context.getString(R.string.msg_various_artist)
                }

                // For example, null, "   " and the exact value "aa_rl_tb_iu_sm_t" each become
                // subtitle, which is empty. Any other artist text is shown unchanged.
                artist = if (artist == null || artist.trim { ch -> ch <= ' ' } == "" || artist == "aa_rl_tb_iu_sm_t") {
                    subtitle
                } else {
                    artist
                }

                // The subtitle view stays visible even when its text ends up empty, so album rows
                // keep a two-line layout.
                albumHolder.subtitleView.visibility = View.VISIBLE

                albumHolder.titleView.text = title
                albumHolder.subtitleView.text = artist

                // The checkbox appears only in selectMode. Its checked state mirrors isSelected,
                // where any nonzero value counts as selected.
                checkbox.visibility = if (selectMode) View.VISIBLE else View.GONE
                checkbox.isChecked = entity.isSelected != 0
                // showMoreIcon controls the more icon's visibility for every row, independently of
                // selectMode.
                moreIcon.visibility = if (showMoreIcon) View.VISIBLE else View.GONE

                // All rows share the adapter as their only listener, so the holder is tagged on
                // each clickable view. The click handlers read it back to find which row was
                // touched.
                checkbox.setTag(R.id.holder, albumHolder)
                moreIcon.setTag(R.id.holder, albumHolder)
                view.setTag(R.id.holder, albumHolder)

                // Setting a listener replaces the previous one, so binding the same view again
                // does not stack handlers. The checkbox and more icon get click listeners only,
                // while the row gets both click and long-click listeners.
                checkbox.setOnClickListener(this)
                moreIcon.setOnClickListener(this)
                view.setOnLongClickListener(this)
                view.setOnClickListener(this)
            }

            1 -> {
                val folderHolder = holder as FolderViewHolder
                val checkbox = folderHolder.checkBox
                val moreIcon = folderHolder.moreIcon
                val view = folderHolder.itemView
                val entity = getItem(position) ?: return

                val context: Context = view.context
                val image = folderHolder.iconView
                val background = folderHolder.backgroundView

                if (showArtwork) {
                    Glide.with(context).clear(image)
                    Glide.with(context).clear(background)

                    // The folder checks run in order. An id of -1 wins over everything else, then
                    // empty artwork, then remote versus local artwork.
                    val mediaId = entity.id
                    val artwork = entity.artwork
                    val artworkIcon = CacheKeyBuilder.getDefaultCover(5)
                    val defaultArtworkIcon = CacheKeyBuilder.getInstance().getAlbumCover(entity.album)

                    // An id of -1 gets the fixed folder drawable and an emptied background, with
                    // no Glide request for either view.
                    if (mediaId == -1) {
                        image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_avator_folder_content))
                        background.setImageDrawable(null)
                    } else if (artwork.equals("", ignoreCase = true)) {
                        image.setImageDrawable(ContextCompat.getDrawable(context, artworkIcon))
                        Glide.with(context)
                            .load(defaultArtworkIcon)
                            .transform(CenterCrop(), RoundedCorners(2))
                            .diskCacheStrategy(cacheStrategy)
                            .into(background)
                    } else {
                        // This uses the same remote/local split as the album branch. Only the
                        // foreground image depends on it.
                        if (entity.isLocalFile == 0) {
                            session.prepare()
                            val serverUrl = LoginSession.serverUrl()
                            session.prepare()
                            val url = AudioUtils.buildArtworkUrl(
                                serverUrl,
                                LoginSession.token(),
                                artwork
                            )
                            Glide.with(context)
                                .load(url)
                                .placeholder(artworkIcon)
                                .error(artworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(image)
                        } else {
                            val file = AudioUtils.getLocalArtworkPath(context, entity.artwork)
                            Glide.with(context)
                                .load(Uri.fromFile(File(file)))
                                .placeholder(artworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(image)
                        }
                        // Because this sits after the remote/local choice, the background loads
                        // for both kinds of artwork, but not for the id -1 or empty-artwork cases
                        // handled above.
                        Glide.with(context)
                            .load(defaultArtworkIcon)
                            .transform(CenterCrop(), RoundedCorners(2))
                            .diskCacheStrategy(cacheStrategy)
                            .into(background)
                    }
                    background.visibility = View.VISIBLE
                    image.visibility = View.VISIBLE
                } else {
                    background.visibility = View.GONE
                    image.visibility = View.GONE
                }

                // Folder rows show only the title, used exactly as stored with no blank trimming.
                // The subtitle is hidden and blanked.
                val title = entity.title
                folderHolder.subtitleView.visibility = View.GONE

                folderHolder.titleView.text = title
                folderHolder.subtitleView.text = ""

                checkbox.visibility = if (selectMode) View.VISIBLE else View.GONE
                checkbox.isChecked = entity.isSelected != 0
                moreIcon.visibility = if (showMoreIcon) View.VISIBLE else View.GONE

                checkbox.setTag(R.id.holder, folderHolder)
                moreIcon.setTag(R.id.holder, folderHolder)
                view.setTag(R.id.holder, folderHolder)

                checkbox.setOnClickListener(this)
                moreIcon.setOnClickListener(this)
                view.setOnLongClickListener(this)
                view.setOnClickListener(this)
            }

            2 -> {
                val playlistHolder = holder as PlaylistContentViewHolder
                val checkbox = playlistHolder.checkBox
                val moreIcon = playlistHolder.moreIcon
                val view = playlistHolder.itemView
                val entity = getItem(position) ?: return

                val context: Context = view.context
                val image = playlistHolder.iconView
                val background = playlistHolder.backgroundView

                if (showArtwork) {
                    Glide.with(context).clear(image)
                    Glide.with(context).clear(background)

                    // Playlist rows follow the album branch's artwork flow: empty artwork gets the
                    // drawable plus a background load, and remote or local artwork gets a Glide
                    // load plus a background load.
                    val artwork = entity.artwork
                    val artworkIcon = CacheKeyBuilder.getDefaultCover(4)
                    val defaultArtworkIcon = CacheKeyBuilder.getInstance().getAlbumCover(entity.album)

                    if (artwork.equals("", ignoreCase = true)) {
                        image.setImageDrawable(ContextCompat.getDrawable(context, artworkIcon))
                        Glide.with(context)
                            .load(defaultArtworkIcon)
                            .transform(CenterCrop(), RoundedCorners(2))
                            .diskCacheStrategy(cacheStrategy)
                            .into(background)
                    } else {
                        if (entity.isLocalFile == 0) {
                            session.prepare()
                            val serverUrl = LoginSession.serverUrl()
                            session.prepare()
                            val url = AudioUtils.buildArtworkUrl(
                                serverUrl,
                                LoginSession.token(),
                                artwork
                            )
                            // The remote foreground load here is the same as for albums: a
                            // placeholder while loading and the same default cover on error.
                            Glide.with(context)
                                .load(url)
                                .placeholder(artworkIcon)
                                .error(artworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(image)
                            Glide.with(context)
                                .load(defaultArtworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(background)
                        } else {
                            val file = AudioUtils.getLocalArtworkPath(context, entity.artwork)
                            Glide.with(context)
                                .load(Uri.fromFile(File(file)))
                                .placeholder(artworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(image)
                            Glide.with(context)
                                .load(defaultArtworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(background)
                        }
                    }
                    background.visibility = View.VISIBLE
                    image.visibility = View.VISIBLE
                } else {
                    background.visibility = View.GONE
                    image.visibility = View.GONE
                }

                // For example, a title of a space and a newline counts as blank and is shown as
                // "". Any other title is shown untrimmed, keeping its surrounding spaces.
                val title = if (entity.title.trim { it <= ' ' }.equals("", ignoreCase = true)) "" else entity.title
                val artist = entity.artist
                // Only a null or blank artist falls back to the empty subtitle. There is no
                // various-artist text and no marker-string check, unlike albums.
                val newArtist = if (artist == null || artist.trim { it <= ' ' }.equals("", ignoreCase = true)) subtitle else artist

                // The subtitle is made visible every bind, even when newArtist is empty.
                playlistHolder.subtitleView.visibility = View.VISIBLE
                playlistHolder.titleView.text = title
                playlistHolder.subtitleView.text = newArtist

                checkbox.visibility = if (selectMode) View.VISIBLE else View.GONE
                checkbox.isChecked = entity.isSelected != 0
                moreIcon.visibility = if (showMoreIcon) View.VISIBLE else View.GONE

                checkbox.setTag(R.id.holder, playlistHolder)
                moreIcon.setTag(R.id.holder, playlistHolder)
                view.setTag(R.id.holder, playlistHolder)

                checkbox.setOnClickListener(this)
                moreIcon.setOnClickListener(this)
                view.setOnLongClickListener(this)
                view.setOnClickListener(this)
            }

            else -> {
                val songHolder = holder as MediaSongViewHolder
                val checkbox = songHolder.checkBox
                val moreIcon = songHolder.moreIcon
                val view = songHolder.itemView
                val entity = getItem(position) ?: return

                val context: Context = view.context
                val image = songHolder.iconView
                val background = songHolder.backgroundView

                if (showArtwork) {
                    Glide.with(context).clear(image)
                    Glide.with(context).clear(background)

                    // Song rows choose only the foreground image inside this if/else. The single
                    // background load after it covers every artwork case.
                    val artwork = entity.artwork
                    val artworkIcon = CacheKeyBuilder.getDefaultCover(4)
                    val defaultArtworkIcon = CacheKeyBuilder.getInstance().getAlbumCover(entity.album)

                    // Empty artwork sets just the icon drawable here, and the background is still
                    // requested below.
                    if (artwork.equals("", ignoreCase = true)) {
                        image.setImageDrawable(ContextCompat.getDrawable(context, artworkIcon))
                    } else {
                        if (entity.isLocalFile == 0) {
                            session.prepare()
                            val serverUrl = LoginSession.serverUrl()
                            session.prepare()
                            val url = AudioUtils.buildArtworkUrl(
                                serverUrl,
                                LoginSession.token(),
                                artwork
                            )
                            // The remote load follows the same placeholder and error setup as the
                            // other branches.
                            Glide.with(context)
                                .load(url)
                                .placeholder(artworkIcon)
                                .error(artworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(image)
                        } else {
                            val file = AudioUtils.getLocalArtworkPath(context, entity.artwork)
                            Glide.with(context)
                                .load(Uri.fromFile(File(file)))
                                .placeholder(artworkIcon)
                                .transform(CenterCrop(), RoundedCorners(2))
                                .diskCacheStrategy(cacheStrategy)
                                .into(image)
                        }
                    }
                    // This runs for empty, remote and local artwork alike, so song rows request a
                    // background whenever showArtwork is on.
                    Glide.with(context)
                        .load(defaultArtworkIcon)
                        .transform(CenterCrop(), RoundedCorners(2))
                        .diskCacheStrategy(cacheStrategy)
                        .into(background)
                    background.visibility = View.VISIBLE
                    image.visibility = View.VISIBLE
                } else {
                    background.visibility = View.GONE
                    image.visibility = View.GONE
                }

                // Blank handling is the same as in the playlist branch: a title made only of
                // characters up to ' ' is shown as "".
                val title = if (entity.title.trim { it <= ' ' }.equals("", ignoreCase = true)) "" else entity.title
                val artist = entity.artist
                val newArtist = if (artist == null || artist.trim { it <= ' ' }.equals("", ignoreCase = true)) subtitle else artist

                songHolder.subtitleView.visibility = View.VISIBLE
                songHolder.titleView.text = title
                songHolder.subtitleView.text = newArtist

                // Selection and the more icon follow the same rules as the other branches.
                checkbox.visibility = if (selectMode) View.VISIBLE else View.GONE
                checkbox.isChecked = entity.isSelected != 0
                moreIcon.visibility = if (showMoreIcon) View.VISIBLE else View.GONE

                checkbox.setTag(R.id.holder, songHolder)
                moreIcon.setTag(R.id.holder, songHolder)
                view.setTag(R.id.holder, songHolder)

                checkbox.setOnClickListener(this)
                moreIcon.setOnClickListener(this)
                view.setOnLongClickListener(this)
                view.setOnClickListener(this)
            }
        }
    }

    /**
     * Rows, checkboxes and more icons all land here, and the clicked view is identified only
     * through its R.id.holder tag. A tap on the checkbox and a tap on the row therefore report the
     * same position and item, but each passes its own view to the listener.
     */
    override fun onClick(view: View?) {
        // A row tapped while the list changes has no position yet; the tap is dropped.
        if ((view?.getTag(R.id.holder) as? RecyclerView.ViewHolder)?.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        // The cast in each branch must match the holder class onCreateViewHolder made for the same
        // viewType.
        when (viewType) {
            0 -> {
                val holder = view?.getTag(R.id.holder) as AlbumViewHolder

                // Without an itemClickListener, the click does nothing. The position passed is the
                // holder's current bindingAdapterPosition rather than the position at bind time,
                // so rows moved since binding report where they are now.
                if (itemClickListener != null) {
                    val entity = getItem(holder.getBindingAdapterPosition())
                    itemClickListener?.onItemClick(holder.getBindingAdapterPosition(), view, entity)
                }
            }

            1 -> {
                val holder = view?.getTag(R.id.holder) as FolderViewHolder

                if (itemClickListener != null) {
                    val entity = getItem(holder.getBindingAdapterPosition())
                    itemClickListener?.onItemClick(holder.getBindingAdapterPosition(), view, entity)
                }
            }

            2 -> {
                val holder = view?.getTag(R.id.holder) as PlaylistContentViewHolder

                if (itemClickListener != null) {
                    val entity = getItem(holder.getBindingAdapterPosition())
                    itemClickListener?.onItemClick(holder.getBindingAdapterPosition(), view, entity)
                }
            }

            else -> {
                val holder = view?.getTag(R.id.holder) as MediaSongViewHolder

                if (itemClickListener != null) {
                    val entity = getItem(holder.getBindingAdapterPosition())
                    itemClickListener?.onItemClick(holder.getBindingAdapterPosition(), view, entity)
                }
            }
        }
    }

    /**
     * Every path returns true, including the NO_POSITION exit. The long press is therefore always
     * consumed, and Android does not also deliver a click for it.
     */
    override fun onLongClick(view: View?): Boolean {
        // This is the same position check as in onClick, but a dropped long press is still
        // reported as handled.
        if ((view?.getTag(R.id.holder) as? RecyclerView.ViewHolder)?.bindingAdapterPosition == RecyclerView.NO_POSITION) return true
        when (viewType) {
            0 -> {
                val holder = view?.getTag(R.id.holder) as AlbumViewHolder

                // With no itemLongClickListener set, nothing is called, yet the long press is
                // still consumed by the return below.
                if (itemLongClickListener != null) {
                    val entity = getItem(holder.getBindingAdapterPosition())
                    itemLongClickListener?.onItemLongClick(holder.getBindingAdapterPosition(), view, entity)
                }
                return true
            }

            1 -> {
                val holder = view?.getTag(R.id.holder) as FolderViewHolder

                if (itemLongClickListener != null) {
                    val entity = getItem(holder.getBindingAdapterPosition())
                    itemLongClickListener?.onItemLongClick(holder.getBindingAdapterPosition(), view, entity)
                }
                return true
            }

            2 -> {
                val holder = view?.getTag(R.id.holder) as PlaylistContentViewHolder

                if (itemLongClickListener != null) {
                    val entity = getItem(holder.getBindingAdapterPosition())
                    itemLongClickListener?.onItemLongClick(holder.getBindingAdapterPosition(), view, entity)
                }
                return true
            }

            else -> {
                // Song rows take the same path, passing the holder's current position, the pressed
                // view and the item to onItemLongClick.
                val holder = view?.getTag(R.id.holder) as MediaSongViewHolder

                if (itemLongClickListener != null) {
                    val entity = getItem(holder.getBindingAdapterPosition())
                    itemLongClickListener?.onItemLongClick(holder.getBindingAdapterPosition(), view, entity)
                }
                return true
            }
        }
    }
}
