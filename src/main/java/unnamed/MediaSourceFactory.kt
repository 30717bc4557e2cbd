package unnamed

import android.app.Application
import androidx.paging.PagingSource

/**
 * Makes a new paging source for each load of a Pager. Kind 1: the albums of a group
 * (AudioListQuery: all albums for type 1, an artist's for 2, a genre's for 3, key the artist or
 * genre), sorted as ascending says.
 */
class MediaSourceFactory(
    val application: Application,
    val type: Int,
    val key: String?,
    val ascending: Boolean,
    val kind: Int,
) : () -> PagingSource<Int, Any> {

    override fun invoke(): PagingSource<Int, Any> = AudioListQuery(application, type, key ?: "", ascending, 0)
}
