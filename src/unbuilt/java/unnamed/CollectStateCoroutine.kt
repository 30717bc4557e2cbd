package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Collects through StateCollectLambda while AppLifecycleOwner.instance is at least STARTED. The
 * block is restarted each time that state is reached again.
 */
class CollectStateCoroutine(
    @JvmField val collector: StateCollector,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation), Function2 {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continuation<*>?) as CollectStateCoroutine).invokeSuspend(Unit)
    }

    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        return CollectStateCoroutine(this.collector, continuation)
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
            val owner = ProcessLifecycleOwner.get()
            val block = StateCollectLambda(this.collector, null)
            // The label is set before repeatOnLifecycle, so the resume at label 1 only rethrows a
            // failure and returns.
            label = 1
            val outcome = LifecycleUtils.repeatOnLifecycle(owner, Lifecycle.State.STARTED, block, this)
            val suspended = COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
