package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class JobGuardedBlock (
    private val source: MultiCallback,
    private val action: suspend () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope){
        val gate = source.target as JobGate

        // coroutineScope always installs a Job, so a missing one is an internal error.
        val job = scope.coroutineContext[Job] ?: throw IllegalStateException("Internal error. coroutineScope should've created a job.")
        // The action runs only if the gate admits this job; the gate is always left afterwards
        if(!gate.tryEnter(job)){
            return
        }
        try {
            action()

        } catch (throwable: Throwable){
            // Leave before rethrowing, so a failed or cancelled action still releases this job's
            // hold.
            gate.leave(job)
            throw throwable
        }
        gate.leave(job)
    }
}
