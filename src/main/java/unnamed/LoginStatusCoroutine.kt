/*
 * Login goes through three stages that share state on the coordinator and on request. First, one
 * async probe per candidate is started and stored in model.jobs. Next, a loop selects over those
 * jobs until a select round yields false or no jobs are left. Last, the type of request.winner
 * decides how the real login runs. model.loginInfo and model.lastError carry the result of a
 * failed login to the fallback at the end.
 */
package unnamed

import android.content.Context
import com.velveza.libraryasustordatachannel.model.RtcRepository as ConnectionRegistry
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select

/**
 * Probes all login candidates in parallel, picks the winning one and logs in through it.
 * When nothing succeeds, the last error decides the failure code and address.
 */
internal suspend fun CoroutineScope.loginStatusCoroutine(model: LoginCoordinator, candidates: ArrayList<LoginCandidate>, request: WinnerRef): LoginStatusEvent {
        val context = model.context as Context
        val scope = this
        var event: LoginStatusEvent? = null
                // The registry is bound to the context and cleared before any probe starts, so the
                // probes launched below begin after this reset.
                ConnectionRegistry.shared.bind(context)
                ConnectionRegistry.clearAll()
                (model.jobs as ArrayList<Any?>).clear()
                // model.jobs is cleared first, so the select loop only sees the tasks started by
                // this call: one async task per candidate, in candidate order.
                val size = candidates.size
                for (i in 0 until size) {
                    val candidate = candidates[i]
                    val task = scope.async(block = CandidateProbe(candidate, null))
                    (model.jobs as ArrayList<Any?>).add(task)
                }
                var selectAgain = true

            // Select over the pending probes until one of them reports that no further round is needed
            while (selectAgain) {
                // The task list is rebuilt from model.jobs at the start of every round, so changes
                // made to that list between rounds are picked up.
                val tasks = ArrayList<Deferred<*>>()
                val jobs = model.jobs as ArrayList<*>
                val jobCount = jobs.size
                for (i in 0 until jobCount) {
                    tasks.add(jobs[i] as Deferred<*>)
                }
                // With an empty candidate list no select runs at all, and request.winner keeps
                // whatever it held before the call.
                if (tasks.isEmpty()) {
                    break
                }
                // Each round resumes with the first pending task whose onAwait completes. That
                // task's AwaitCandidateBlock gets request, the candidates, the model and the task
                // itself, and its Boolean decides whether another round runs. For example, with
                // three probes, if the first one to finish yields true, the next round selects
                // over model.jobs again.
                selectAgain = select<Boolean> {
                val taskCount = tasks.size
                for (i in 0 until taskCount) {
                    val task = tasks[i]
                    val clause = task.onAwait
                    val block = AwaitCandidateBlock(request, candidates, model, task, null)
                    clause.invoke(block)
                }
                }
            }

            // A null winner skips every login branch and leaves event null, which leads to the
            // failure path below.
            val winner = request.winner as LoginCandidate?
            if (winner != null) {
                // If the winner matches none of these five types, no branch runs and event stays
                // null.
                when (winner) {
                    is RtcCandidate -> {
                        val entity = winner.entity
                        // A loopback address means the connection goes through the local RTC tunnel
                        if (winner.address.contains("127.0.0.1", false)) {
                            // The session, peer id and relay flag are copied only for loopback
                            // addresses. For any other address the entity keeps its earlier RTC
                            // values.
                            model.rtcSession = winner.rtcConnection()
                            entity.rtcPeerId = winner.rtcInfo().getRtcPeerId()
                            entity.useRtcRelay = winner.rtcInfo().getUseRtcRelay()
                        }
                        val mode = winner.mode
                        // The RTC, relay and direct branches share the same steps. Each stores the
                        // address in the entity's ipUrl, builds a login request for that address,
                        // and runs ConnectAttemptBlock inside coroutineScope. That scope returns
                        // only after the attempt and any children it starts have finished.
                        entity.ipUrl = winner.address
                        val loginRequest = LoginRequestBuilder(context, entity).forAddress(winner.address)
                        val attempt = coroutineScope { ConnectAttemptBlock(model, mode, loginRequest, null).invoke(this) }
                        // A null attempt result leaves event null, so the failure path below runs
                        // instead.
                        event = attempt as LoginStatusEvent?
                    }
                    is RelayCandidate -> {
                        val mode = winner.mode
                        val entity = winner.entity
                        entity.ipUrl = winner.address
                        val loginRequest = LoginRequestBuilder(context, entity).forAddress(winner.address)
                        val attempt = coroutineScope { ConnectAttemptBlock(model, mode, loginRequest, null).invoke(this) }
                        event = attempt as LoginStatusEvent?
                    }
                    is DirectCandidate -> {
                        val mode = winner.mode
                        val address = winner.address
                        val entity = winner.entity
                        entity.ipUrl = address
                        val loginRequest = LoginRequestBuilder(context, entity).forAddress(address)
                        val attempt = coroutineScope { ConnectAttemptBlock(model, mode, loginRequest, null).invoke(this) }
                        event = attempt as LoginStatusEvent?
                    }
                    is P2pRtcCandidate -> {
                        val entity = winner.entity
                        val p2pObject = winner.p2pObject
                        if (p2pObject != null) {
                            // The clone becomes model.loginInfo before tryConnect. The 9207
                            // failure built after a null result reads model.loginInfo as it stands
                            // after tryConnect returns.
                            val copy = entity.clone()
                            model.loginInfo = copy
                            val infos = p2pObject.getInfos()
                            val rtc: RtcCandidate?
                            if (infos != null && infos.isVelvezaRtc()) {
                                val rtcEntity = entity.clone()
                                rtc = RtcCandidate(context, rtcEntity)
                                rtc.p2pObject = p2pObject
                                rtc.mode = 3
                                rtc.delayMs = 0L
                            } else {
                                rtc = null
                            }
                            val connected = model.tryConnect(2, rtc)
                            // A null tryConnect result becomes failure 9207 with the coordinator's
                            // login info.
                            event = connected as LoginStatusEvent? ?: LoginStatusEvent.LoginFailed(9207, model.loginInfo as NasLoginInfoEntity)
                        } else {
                            // Without a p2pObject, model.loginInfo is not replaced, so the failure
                            // reports whatever login info the coordinator already held.
                            event = LoginStatusEvent.LoginFailed(9207, model.loginInfo as NasLoginInfoEntity)
                        }
                    }
                    is P2pCandidate -> {
                        val entity = winner.entity
                        val p2pObject = winner.p2pObject
                        if (p2pObject != null) {
                            val copy = entity.clone()
                            model.loginInfo = copy
                            val infos = p2pObject.getInfos()
                            val candidate: LoginCandidate?
                            if (infos != null && infos.isVelvezaRelay()) {
                                val relayEntity = entity.clone()
                                val relay = RelayCandidate(context, relayEntity)
                                relay.p2pObject = p2pObject
                                relay.mode = 4
                                relay.delayMs = 0L
                                candidate = relay
                            } else {
                                val rtcInfos = p2pObject.getInfos()
                                if (rtcInfos != null && rtcInfos.isVelvezaRtc()) {
                                    val rtcEntity = entity.clone()
                                    val rtc = RtcCandidate(context, rtcEntity)
                                    rtc.p2pObject = p2pObject
                                    rtc.mode = 3
                                    rtc.delayMs = 0L
                                    candidate = rtc
                                } else {
                                    candidate = null
                                }
                            }
                            val connected = model.tryConnect(2, candidate)
                            event = connected as LoginStatusEvent? ?: LoginStatusEvent.LoginFailed(9207, model.loginInfo as NasLoginInfoEntity)
                        } else {
                            event = LoginStatusEvent.LoginFailed(9207, model.loginInfo as NasLoginInfoEntity)
                        }
                    }
                }
            }
        // Any non-null event is returned as is, including a failure event produced by the attempt
        // itself.
        if (event != null) {
            return event
        }

        // No result: report the address of the candidate the last error belongs to
        try {
            val error = model.lastError as BaseError?
            if (error != null) {
                // The key is compared with the decimal string of each candidate's hashCode, and
                // the first match wins. For example, a candidate whose hashCode is 12345 matches
                // the key "12345".
                val key = error.candidateKey
                if (key != null) {
                    val size = candidates.size
                    var match: LoginCandidate? = null
                    for (i in 0 until size) {
                        val candidate = candidates[i]
                        if (candidate.hashCode().toString() == key) {
                            match = candidate
                            break
                        }
                    }
                    if (match != null) {
                        // Direct, RTC and relay matches write their own address. P2P matches write
                        // EzConnect.url followed by the cloudId. Any other type throws
                        // NoWhenBranchMatchedException, which the catch below swallows, so ipUrl
                        // keeps its earlier value.
                        when (match) {
                            is DirectCandidate -> (model.loginInfo as NasLoginInfoEntity).ipUrl = match.address
                            is RtcCandidate -> (model.loginInfo as NasLoginInfoEntity).ipUrl = match.address
                            is RelayCandidate -> (model.loginInfo as NasLoginInfoEntity).ipUrl = match.address
                            else -> {
                                if (match !is P2pCandidate && match !is P2pRtcCandidate) {
                                    throw NoWhenBranchMatchedException()
                                }
                                (model.loginInfo as NasLoginInfoEntity)
                                    .ipUrl = EzConnect.url + (model.loginInfo as NasLoginInfoEntity).cloudId
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Every exception here, including a failed cast of lastError or loginInfo, is printed
            // and dropped, so the failure event is still built.
            ex.printStackTrace()
        }
        val error = model.lastError as BaseError?
        val code = if (error != null) error.code else 9000
        return LoginStatusEvent.LoginFailed(code, model.loginInfo as NasLoginInfoEntity)
}
