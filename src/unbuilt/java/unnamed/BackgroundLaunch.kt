/*
 * Hands a PagingData value to the menu view model by running a RepositoryBlock on the main
 * dispatcher.
 */
package unnamed

import androidx.paging.PagingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackgroundLaunch(
    private val repository: MenuViewModel
) {
    suspend operator fun invoke(value: PagingData<*>) {
        withContext(
            Dispatchers.Main,
            RepositoryBlock(repository, value)
        )
    }
}
