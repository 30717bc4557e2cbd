package unnamed

/**
 * Extension on CoroutineLoader that starts a refresh with a non-initial flag.
 */
suspend fun CoroutineLoader.launchRefreshCoroutine() {
    // No refresh type is available here, so the flag passed on is always false.
    val refreshType: RefreshType? = null
    val isInitialRefresh = refreshType === RefreshType.LAUNCH_INITIAL_REFRESH
    this.refresh(isInitialRefresh)
}
