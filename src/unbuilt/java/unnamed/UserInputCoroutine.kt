/*
 * Coroutine body that runs block through mutator.mutate at UserInput priority, passing itself as
 * the continuation. The label moves from 0 to 1 at that call, so a resume only checks for failure
 * and then returns Unit.
 */
package unnamed

import kotlin.coroutines.Continuation

class UserInputCoroutine(
    @JvmField val mutator: PriorityMutator,
    @JvmField val block: Function2,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation), Function2 {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invoke creates a new instance, so label always begins at 0.
        return (create(p1 as CoroutineScope?, p2 as Continuation<*>?) as UserInputCoroutine).invokeSuspend(Unit.INSTANCE)
    }

    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        return UserInputCoroutine(this.mutator, block, continuation)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                // Any label other than 0 or 1 means the coroutine was resumed without ever being
                // started.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            label = 1
            // The mutator receives this object as its continuation and resumes it when the
            // mutation ends. A failure carried in that resume is rethrown by throwOnFailure.
            val outcome = this.mutator.mutate(MutatePriority.UserInput, block, this)
            val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit.INSTANCE
    }
}
