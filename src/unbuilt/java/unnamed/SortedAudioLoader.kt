package unnamed

suspend fun SortedAudioLoader(
    repository: AudioRepository,
    path: String,
    sortType: String
) {
    // Read once per call; every source the factory below creates sees this same value.
    val flagEnabled = PrefsConstants.flagEnabled
    val application = repository.application
    val pagingConfig = n93(Int.MAX_VALUE)
    // The factory builds a new SortedAudioSource for each load rather than reusing one.
    val pagingSource = PagingLoader(
        loadSource = { SortedAudioSource(application, path, sortType, flagEnabled) },
        keyExtractor = null
    )
    val flowBuilder = PagingFlowBuilder(
        pagingSource = pagingSource,
        config = pagingConfig
    )
    val baseFlow = AudioUtils.scopeOf(repository)
    val combinedFlow = FlowScopeHelper.cacheIn(flowBuilder.flow, baseFlow)
    val sortedCollector = SortedAudioCollector(repository)
    FlowUtils.collectWith(combinedFlow, sortedCollector)
}
