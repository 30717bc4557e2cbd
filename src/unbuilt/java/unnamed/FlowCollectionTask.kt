package unnamed

class FlowCollectionTask (
    private val enabled: Boolean,
    private val viewModel: AutoMediaOwner
){
    suspend operator fun invoke() {
        // Cached in the view model's scope so later collectors share loaded pages instead of
        // reloading.
        val source = PagingFlowBuilder(
                PagingLoader({
                    MediaPagingSource(enabled)
                }, null),
                PagingConfig(Int.MAX_VALUE)
            ).flow
            .cachedIn(scopeOf(viewModel))

        val collector = AutoMediaLoadCoroutine(viewModel)
        source.collectEach(collector)
    }
}
