package unnamed

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Hands each PagingData of the albums to the owner's list on the main thread (BackgroundAction). */
class CacheCollectBlock(val owner: LocalMediaViewModel, continuation: Continuation<*>?) : suspend (PagingData<Any>) -> Unit {

    override suspend fun invoke(pagingData: PagingData<Any>) {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, BackgroundAction(owner, pagingData, null) as suspend CoroutineScope.() -> Unit)
    }
}
