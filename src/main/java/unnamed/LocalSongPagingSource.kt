/*
 * Feeds every sorted library song to ListLoaderBase as one page.
 */
package unnamed

import android.app.Application
import com.velveza.aimusics.database.AudioDatabase
import com.velveza.aimusics.database.bean.AudioInfoEntity

/** All songs of the library sorted by sortType ('title', 'click_counting', 'rank', 'last_play'). */
class LocalSongPagingSource(
    private val application: Application,
    private val sortType: String,
    private val ascending: Boolean,
) : ListLoaderBase<Int, List<AudioInfoEntity>>() {

    /**
     * Ignores skip and top and returns the full list: with 120 songs, the key-0 load ends at 120,
     * equals getCount, so no next page is asked.
     */
    override suspend fun fetch(skip: Int, top: Int): List<AudioInfoEntity> =
        AudioDatabase.getInstance(application).audioDao().getSortedAudio(ascending, sortType)

    override fun getCount(data: List<AudioInfoEntity>): Int = data.size

    override fun transform(data: List<AudioInfoEntity>): List<Any?> = data
}
