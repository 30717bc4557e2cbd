/*
 * Coroutine body that calls action.execute once, passing itself as the continuation. The label
 * field tracks progress: 0 means not yet started and 1 means waiting on or resumed from that call.
 */
package unnamed

import kotlin.coroutines.Continuation

class SuspendCallCoroutine(
    @JvmField val action: SuspendingAction,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation), Function2 {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // create makes a fresh instance, so each invocation has its own label starting at 0.
        return (create(p1 as CoroutineScope?, p2 as Continuation<*>?) as SuspendCallCoroutine).invokeSuspend(Unit.INSTANCE)
    }

    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        return SuspendCallCoroutine(this.action, continuation)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            // The label is set before the call, so a later resume goes to the state-1 branch and
            // does not run execute again.
            label = 1
            val outcome = this.action.execute(this)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            // If execute suspends, that marker is passed up. Otherwise the body finishes right
            // away with Unit.
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit.INSTANCE
    }
}
