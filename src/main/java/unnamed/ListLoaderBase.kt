package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * Base of the app's list loaders: a PagingSource keyed by the offset of the first item. A page is
 * what fetch returns for (offset, size), turned into items by transform; getCount gives the total
 * the source knows, and a next page is asked for only while the items loaded stay below it.
 */
abstract class ListLoaderBase<Key : Any, Data : Any> : PagingSource<Int, Any>() {

    abstract suspend fun fetch(skip: Int, top: Int): Data

    abstract fun getCount(data: Data): Int

    abstract fun transform(data: Data): List<Any?>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val start = params.key ?: 0
        return try {
            val data = fetch(start, params.loadSize)
            val items = transform(data).filterNotNull()
            val end = start + items.size
            LoadResult.Page(
                items,
                if (start == 0) null else maxOf(0, start - params.loadSize),
                if (items.isEmpty() || end >= getCount(data)) null else end
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null
}
