/*
 * Adapts a call for a suspending API method, taking the continuation from the last argument. It
 * awaits the adapted call, using the unit variant when isUnit is set. Any exception other than a
 * fatal JVM error is passed to the continuation instead of being thrown.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class SuspendCallAdapter2(requestSpec: RequestSpec, callFactory: CallFactory, responseConverter: ResponseConverter,
    private val callAdapter: CallAdapter, private val isUnit: Boolean) : SuspendCallAdapterBase(
    requestSpec, callFactory, responseConverter) {

    override fun adapt(call: CallArgs, os: Array<out Any>): Any? {
        val response: ApiCall = callAdapter.adapt(call) as ApiCall
        // A suspend function receives its continuation as the trailing parameter, so the last
        // element is used.
        val continuation = os[os.size - 1] as Continuation<Any>
        return try {
            if (isUnit) {
                BitUtils.awaitUnit(response, continuation)
            } else {
                BitUtils.await(response, continuation)
            }
        } catch (e: Throwable) {
            if (e is VirtualMachineError || e is ThreadDeath || e is LinkageError) {
                throw e
            } else {
                BitUtils.resumeWithException(e, continuation)
                // Tells the caller that the result will arrive through the continuation, which now
                // carries the exception.
                COROUTINE_SUSPENDED
            }
        }
    }
}
