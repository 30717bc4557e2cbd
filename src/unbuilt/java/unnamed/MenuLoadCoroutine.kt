/*
 * Pages menu data from MenuDataSource 300 items per page, caches the stream in viewModelScope and
 * posts each PagingData to _menuListLiveData.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MenuViewModel.loadMenus() {
    Pager(
        config = PagingConfig(300),
        pagingSourceFactory = { MenuDataSource() }
    ).flow.cachedIn(viewModelScope).collectLatest {
        _menuListLiveData.postValue(it)
    }
}
