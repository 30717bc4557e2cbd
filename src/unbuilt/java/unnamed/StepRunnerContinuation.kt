/*
 * Walks the step array in order, handing each Suspending or Deferred step and its index to the
 * matching executor method; Sync steps are skipped.
 */
package unnamed

class StepRunnerContinuation(
    private val steps: Array<StepKind>,
    private val runner: StepExecutor,
    private val state: StepState,
) : suspend (StepScope) -> Unit {
    override suspend fun invoke(scope: StepScope) {
        steps.forEachIndexed { index, step ->
            when (step) {
                StepKind.Sync -> {}
                StepKind.Suspending -> runner.runSuspending(state, index)
                StepKind.Deferred -> runner.runDeferred(state, index)
            }
        }
    }
}
