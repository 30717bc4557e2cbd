package unnamed

import android.app.Application

suspend fun CoroutineScope2.scanMedia(viewModel: LocalPlaylistViewModel, isScan: Boolean) {
    val context: Application = viewModel.f()
    // Int.MAX_VALUE is handed to n93, so no smaller paging bound is set here.
    val pagingConfig = n93(Int.MAX_VALUE)
    val sourceFactory = ic0(1, context, isScan)
    val pagedFlow = tf1.l(PagingFlowBuilder(PagingLoader(sourceFactory, null), pagingConfig).e, ec.G(viewModel))
    val flowCollector = f82(viewModel, null)
    cm3.g(pagedFlow, flowCollector)
}
