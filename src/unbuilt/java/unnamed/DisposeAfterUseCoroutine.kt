package unnamed

suspend fun DisposeAfterUseCoroutine(useCase: UseCase<Any, Any>, input: Any, disposable: Disposable?) {
    useCase.execute(input)
    // Skipped if execute throws; a null disposable means nothing to release.
    disposable?.dispose()
}
