package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velveza.connection.kt.VelvezaConnectionException

/**
 * Base of the app's list loaders: a PagingSource keyed by the offset of the first item. A page is
 * what fetch returns for (offset, size), turned into items by transform; getCount gives the total
 * the source knows, and a next page is asked for only while the items loaded stay below it.
 * countMedia and countMediaPaged give the keys of the pages before and after a page.
 */
abstract class ListLoaderBase<Key : Any, Data : Any> : PagingSource<Int, Any>() {

    abstract suspend fun fetch(skip: Int, top: Int): Data

    abstract fun getCount(data: Data): Int

    abstract fun transform(data: Data): List<Any?>

    /** The key of the page before the one at [sourceId] (null at the first item). */
    open fun countMedia(pageSize: Int, sourceId: Int): Int? =
        if (sourceId == 0) null else maxOf(0, sourceId - pageSize)

    /** The key of the page after the one at [sourceId] whose items end at [offset]. */
    open fun countMediaPaged(pageSize: Int, sourceId: Int, offset: Int): Int? = offset

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val start = params.key ?: 0
        return try {
            val data = fetch(start, params.loadSize)
            val items = transform(data).filterNotNull()
            val end = start + items.size
            LoadResult.Page(
                items,
                countMedia(params.loadSize, start),
                if (items.isEmpty() || end >= getCount(data)) null else countMediaPaged(params.loadSize, start, end)
            )
        } catch (e: Exception) {
            // The screens read the code of a failed load: a NAS that gives no answer is the app's 9000.
            LoadResult.Error(e as? VelvezaConnectionException ?: VelvezaConnectionException(9000, e.message))
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null
}
