package unnamed

import com.velveza.aimusics.player.MusicService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/*
 * MusicService's two flows, made in its constructor and collected in its scope from onCreate
 * (PlaybackStateCollector: connectionFlow, ServiceStateCollector: sessionFlow). Their lambdas were
 * lost; what is left is what their owners show: the connection flow carries the output the player
 * plays on, the session flow tells the service (on the main thread) that its player session runs.
 */

/** A flow that runs action on each value of upstream before passing it on. */
class SafeFlowCollector(
    private val upstream: Flow<Any?>,
    private val action: suspend (Any?) -> Unit
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            action(value)
            collector.emit(value)
        }
    }
}

/** Emits the output the player plays on (0 the phone, 1 the NAS). */
class ConnectionFlowEmitter(private val service: MusicService, continuation: Continuation<*>?) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(ConnectionState.getInstance().outputMode)
    }
}

/** kind 2: the connection flow's action; the output needs nothing of the service. */
class ConnectionFlowAction(private val kind: Int, continuation: Continuation<*>?) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
    }
}

/** kind 2: emits the player session the service works with. */
class SessionFlowEmitter(private val kind: Int, continuation: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(PlayerSession.instance)
    }
}

/** The session flow's action: the service has started with its player session. */
class SessionFlowAction(private val service: MusicService, continuation: Continuation<*>?) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        service.isStarted = value != null
    }
}

/** Collects MusicService's connection flow in the service's scope. */
class PlaybackStateCollector(private val service: MusicService, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.connectionFlow.collect {}
    }
}
