/*
 * Runs LoadSongsCoroutine for a paging result on the main dispatcher, suspending the caller until
 * it completes.
 */
package unnamed

import androidx.paging.PagingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoMediaLoadCoroutine(
    private val owner: AutoMediaOwner,
) {
    suspend operator fun invoke(result: PagingData<*>) {
        // Load on the main dispatcher
        withContext(Dispatchers.Main) {
            LoadSongsCoroutine(owner, result)()
        }
    }
}
