package unnamed

import com.velveza.aimusics.database.bean.AudioInfoEntity

/** Pages a song list that a library query reads whole; the list is one page. */
class SongListSource(private val query: () -> List<AudioInfoEntity>?) : ListLoaderBase<Int, List<AudioInfoEntity>>() {

    override suspend fun fetch(skip: Int, top: Int): List<AudioInfoEntity> = query() ?: emptyList()

    override fun getCount(data: List<AudioInfoEntity>): Int = data.size

    override fun transform(data: List<AudioInfoEntity>): List<Any?> = data
}
