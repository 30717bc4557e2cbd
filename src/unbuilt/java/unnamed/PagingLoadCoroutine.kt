/*
 * Loads local media through Paging with the given page limit, caches the flow in the model's
 * scope, and sends each PagingData to a MediaCollector.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest

suspend fun PagingLoadCoroutine(model: SourceHolder, pageLimit: Int, forceReload: Boolean) {
    val application = model.getApplication<Application>()
    Pager(PagingConfig(pageSize = Int.MAX_VALUE)) {
        LocalMediaPagingSource(application, pageLimit, forceReload)
    }.flow.cachedIn(model.viewModelScope).collectLatest(MediaCollector(model))
}
