/*
 * For each page the view model emits, attaches the loader and a state listener, then refreshes or
 * loads more.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runSuspendingLoad(viewModel: ViewModelHolder, loader: CoroutineLoader) {
    var isFirstLoad = false
    viewModel.pageFlow.collect { currentPage ->
        currentPage.setLoaderCreator(loader)
        currentPage.onStateChanged { state ->
            when (state) {
                States.REFRESH -> isFirstLoad = true
                States.RELEASE -> Unit
            }
            currentPage.dispatchState(state)
        }
        // A REFRESH seen by the listener makes the next page refresh once; otherwise pages load
        // more.
        if (isFirstLoad) {
            isFirstLoad = false
            currentPage.refresh()
        } else {
            currentPage.loadMore()
        }
    }
}
