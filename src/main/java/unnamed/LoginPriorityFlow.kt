/*
 * Races several login candidates and turns the one left as winner into a login event. Each
 * candidate in lastCandidate gets its own async job in the given scope, and the jobs are kept in
 * context.jobs. A select loop hands each finished job to CandidateResultBlock, which shares
 * stateHolder, lastCandidate and context, until that block answers false. Direct winners copy
 * their address into the entity they carry. Lookup winners may be turned into a new candidate and
 * passed to context.tryCandidate.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginPriorityEvent
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.selects.select

/**
 * Loops in-progress candidate jobs until settled, then maps the winner.
 */
suspend fun loginPriorityFlow(
    context: LoginPriorityContext,
    lastCandidate: ArrayList<LoginCandidate>,
    stateHolder: WinnerRef,
    scope: CoroutineScope
): LoginPriorityEvent {
    val ctx = context.appContext

    // Clearing first keeps jobs from an earlier call out of the select below; each candidate then
    // gets exactly one job, in list order.
    context.jobs.clear()
    for (candidate in lastCandidate) {
        val loginBlock = CandidateLoginBlock(candidate, null)
        val job = scope.async(block = loginBlock)
        context.jobs.add(job)
    }

    while (true) {
        // The list is rebuilt on each pass, so the select always watches whatever context.jobs
        // holds at that moment.
        val toList = context.jobs.map { it as Deferred<*> }
        // Waits for the first job to settle; false ends the loop
        val more = select<Any?> {
            for (job2 in toList) {
                job2.onAwait(CandidateResultBlock(stateHolder, lastCandidate, context, job2, null))
            }
        }
        // The selected clause must produce a Boolean; any other value makes this cast throw.
        if (!(more as Boolean)) break
    }

    // With no winner the result is a failure carrying context.lastError's code, or 9000 when
    // lastError is null, together with the context's entity.
    val settled = stateHolder.winner ?: return LoginPriorityEvent.UpdateFailed(
        context.lastError?.code ?: 9000,
        context.nasLoginInfoEntity as NasLoginInfoEntity
    )

    return when (settled) {
        is RtcCandidate -> {
            val entity = settled.entity
            context.rtcConnection = settled.connection()
            entity.rtcPeerId = settled.rtcInfo().getRtcPeerId()
            entity.ipUrl = settled.ipUrl
            entity.useRtcRelay = settled.rtcInfo().getUseRtcRelay()
            LoginPriorityEvent.UpdateSuccess(entity, settled.priority)
        }
        is RelayCandidate -> {
            val entity = settled.entity
            entity.ipUrl = settled.ipUrl
            LoginPriorityEvent.UpdateSuccess(entity, settled.priority)
        }
        is HostCandidate -> {
            val entity = settled.entity
            entity.ipUrl = settled.ipUrl
            LoginPriorityEvent.UpdateSuccess(entity, settled.priority)
        }
        is RtcLookupCandidate -> {
            // A lookup winner without a p2p object fails at once with 9207.
            val p2p = settled.p2pObject ?: return LoginPriorityEvent.UpdateFailed(
                9207, context.nasLoginInfoEntity as NasLoginInfoEntity
            )
            // A follow-up is built only when getInfos() reports the RTC kind checked here: a fresh
            // RtcCandidate on a cloned entity, so the winner's entity stays untouched, with
            // priority 3 and start time 0. Otherwise transform stays null, and a null result from
            // tryCandidate ends as failure 9207.
            val transform = if (p2p.getInfos()?.isVelvezaRtc() == true) {
                val entity2 = settled.entity.clone()
                (RtcCandidate(ctx, entity2)).also { rtc ->
                    rtc.p2pObject = p2p
                    rtc.priority = 3
                    rtc.startTime = 0L
                }
            } else null

            (context.tryCandidate(2, transform) as LoginPriorityEvent?)
                ?: LoginPriorityEvent.UpdateFailed(9207, context.nasLoginInfoEntity as NasLoginInfoEntity)
        }
        is RelayLookupCandidate -> {
            val p2p = settled.p2pObject ?: return LoginPriorityEvent.UpdateFailed(
                9207, context.nasLoginInfoEntity as NasLoginInfoEntity
            )
            // Mirrors the RTC lookup branch for relay, with a cloned entity in a new
            // RelayCandidate at priority 4.
            val transform = if (p2p.getInfos()?.isVelvezaRelay() == true) {
                val entity3 = settled.entity.clone()
                (RelayCandidate(ctx, entity3)).also { relay ->
                    relay.p2pObject = p2p
                    relay.priority = 4
                    relay.startTime = 0L
                }
            } else null

            (context.tryCandidate(2, transform) as LoginPriorityEvent?)
                ?: LoginPriorityEvent.UpdateFailed(9207, context.nasLoginInfoEntity as NasLoginInfoEntity)
        }
    }
}
