package unnamed

suspend fun DisposeAfterUseCoroutine(useCase: UseCase<Any, Any>, input: Any, disposable: Disposable?) {
    try {
        useCase.execute(input)
    } finally {
        // Runs even if execute throws; a null disposable means nothing to release.
        disposable?.dispose()
    }
}
