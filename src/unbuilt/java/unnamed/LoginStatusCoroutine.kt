package unnamed

import android.content.Context
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Probes all login candidates in parallel, picks the winning one and logs in through it.
 * When nothing succeeds, the last error decides the failure code and address.
 */
internal class LoginStatusCoroutine(val model: LoginCoordinator, val candidates: ArrayList<LoginCandidate>, val request: WinnerRef, continuation: Continuation<*>?) : SuspendBlock(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Holds the coordinator only across the P2P suspensions (states 5 and 6), where a null connect
     * result needs its login info. It is cleared before every other suspension.
     */
    var savedModel: LoginCoordinator? = null
    var label: Int = 0
    var scope: Any? = null

    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        val coroutine = LoginStatusCoroutine(model, candidates, request, continuation)
        coroutine.scope = value
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<*>) as LoginStatusCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val model = this.model
        val context = model.context as Context
        val scope = this.scope as CoroutineScope
        val candidates = this.candidates
        val suspended = COROUTINE_SUSPENDED
        var event: LoginStatusEvent? = null
        var selectWinner = false
        var selectAgain = false
        when (label) {
            0 -> {
                ResultUtils.throwIfFailure(result)
                // The registry is rebound and emptied and old jobs are dropped, so only this
                // call's probes take part in the selection.
                ConnectionRegistry.shared.bind(context)
                ConnectionRegistry.clearAll()
                (model.jobs as ArrayList<Any?>).clear()
                val size = candidates.size
                // One async probe per candidate, added to jobs in candidate order.
                for (i in 0 until size) {
                    val candidate = candidates[i]
                    val task = scope.async(block = CandidateProbe(candidate, null))
                    (model.jobs as ArrayList<Any?>).add(task)
                }
                selectWinner = true
                selectAgain = true
            }
            1 -> {
                ResultUtils.throwIfFailure(result)
                selectWinner = true
                // The select result says whether another round is needed.
                selectAgain = result as Boolean
            }
            // States 2 to 4 resume after ConnectAttemptBlock. Its event, possibly null, becomes
            // the result.
            2, 3, 4 -> {
                ResultUtils.throwIfFailure(result)
                event = result as LoginStatusEvent?
            }
            5, 6 -> {
                val saved = savedModel
                ResultUtils.throwIfFailure(result)
                // A null tryConnect result becomes failure 9207 with the saved coordinator's login
                // info.
                event = result as LoginStatusEvent? ?: LoginStatusEvent.LoginFailed(9207, saved!!.loginInfo as NasLoginInfoEntity)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        if (selectWinner) {
            // Select over the pending probes until one of them reports that no further round is needed
            while (selectAgain) {
                val stateUpdater = Selector.STATE
                val selector = Selector(callerContext!!)
                // Clauses are rebuilt every round from all jobs currently in model.jobs.
                val tasks = ArrayList<Deferred<*>>()
                val jobs = model.jobs as ArrayList<*>
                val jobCount = jobs.size
                for (i in 0 until jobCount) {
                    tasks.add(jobs[i] as Deferred<*>)
                }
                val taskCount = tasks.size
                for (i in 0 until taskCount) {
                    val task = tasks[i]
                    val clause = task.onAwait
                    val block = AwaitCandidateBlock(request, candidates, model, task, null)
                    val registrar = clause.registrar as ClauseRegistrar
                    val processResult = ResultProcessor.INSTANCE
                    val cancelHandler = CancelHandlerFactory.INSTANCE
                    selector.register(ClauseEntry(selector, registrar, block), false)
                }
                this.scope = scope
                savedModel = null
                label = 1
                // If a clause entry is already the selector's state, the selection completes at
                // once instead of waiting.
                val selected = if (Selector.STATE.get(selector) is ClauseEntry) {
                    selector.completeWithClause(this)
                } else {
                    selector.awaitSelection(this)
                }
                if (selected === suspended) {
                    return suspended
                }
                selectAgain = selected as Boolean
            }

            // A null winner leaves event null, which falls through to the failure report below.
            val winner = request.winner as LoginCandidate?
            if (winner != null) {
                when (winner) {
                    is RtcCandidate -> {
                        val entity = winner.entity
                        // A loopback address means the connection goes through the local RTC tunnel
                        if (TextMatcher.matches(winner.address, "127.0.0.1", false)) {
                            model.rtcSession = winner.rtcConnection()
                            entity.setRtcPeerId(winner.rtcInfo().getRtcPeerId())
                            entity.setUseRtcRelay(winner.rtcInfo().getUseRtcRelay())
                        }
                        val mode = winner.mode
                        // The winner's address is written into its entity before the login request
                        // is built from it.
                        entity.setIpUrl(winner.address)
                        val loginRequest = LoginRequestBuilder(context, entity).forAddress(winner.address)
                        this.scope = scope
                        savedModel = null
                        // Each connect branch has its own label, though states 2 to 4 all resume
                        // the same way.
                        label = 2
                        val attempt = ScopeRunner.runScoped(ConnectAttemptBlock(model, mode, loginRequest, null), this)
                        if (attempt === suspended) {
                            return suspended
                        }
                        event = attempt as LoginStatusEvent?
                    }
                    is RelayCandidate -> {
                        val mode = winner.mode
                        val entity = winner.entity
                        entity.setIpUrl(winner.address)
                        val loginRequest = LoginRequestBuilder(context, entity).forAddress(winner.address)
                        this.scope = scope
                        savedModel = null
                        label = 3
                        val attempt = ScopeRunner.runScoped(ConnectAttemptBlock(model, mode, loginRequest, null), this)
                        if (attempt === suspended) {
                            return suspended
                        }
                        event = attempt as LoginStatusEvent?
                    }
                    is DirectCandidate -> {
                        val mode = winner.mode
                        val address = winner.address
                        val entity = winner.entity
                        entity.setIpUrl(address)
                        val loginRequest = LoginRequestBuilder(context, entity).forAddress(address)
                        this.scope = scope
                        savedModel = null
                        label = 4
                        val attempt = ScopeRunner.runScoped(ConnectAttemptBlock(model, mode, loginRequest, null), this)
                        if (attempt === suspended) {
                            return suspended
                        }
                        event = attempt as LoginStatusEvent?
                    }
                    is P2pRtcCandidate -> {
                        val entity = winner.entity
                        val p2pObject = winner.p2pObject
                        if (p2pObject != null) {
                            val copy = entity.clone_2()
                            // Login info is replaced by a copy of the P2P entity. The RTC
                            // candidate gets a separate copy, mode 3 and no delay.
                            model.loginInfo = copy
                            val infos = p2pObject.getInfos()
                            val rtc: RtcCandidate?
                            if (infos != null && infos.isVelvezaRtc()) {
                                val rtcEntity = entity.clone_2()
                                rtc = RtcCandidate(context, rtcEntity)
                                rtc.p2pObject = p2pObject
                                rtc.mode = 3
                                rtc.delayMs = 0L
                            } else {
                                rtc = null
                            }
                            this.scope = scope
                            savedModel = model
                            label = 5
                            // Without RTC info, tryConnect receives a null candidate.
                            val connected = model.tryConnect(2, rtc, this)
                            if (connected === suspended) {
                                return suspended
                            }
                            event = connected as LoginStatusEvent? ?: LoginStatusEvent.LoginFailed(9207, model.loginInfo as NasLoginInfoEntity)
                        } else {
                            // Without a P2P object there is nothing to connect through, so the
                            // result is failure 9207.
                            event = LoginStatusEvent.LoginFailed(9207, model.loginInfo as NasLoginInfoEntity)
                        }
                    }
                    is P2pCandidate -> {
                        val entity = winner.entity
                        val p2pObject = winner.p2pObject
                        if (p2pObject != null) {
                            val copy = entity.clone_2()
                            model.loginInfo = copy
                            val infos = p2pObject.getInfos()
                            val candidate: LoginCandidate?
                            if (infos != null && infos.isVelvezaRelay()) {
                                val relayEntity = entity.clone_2()
                                val relay = RelayCandidate(context, relayEntity)
                                relay.p2pObject = p2pObject
                                relay.mode = 4
                                relay.delayMs = 0L
                                candidate = relay
                            } else {
                                val rtcInfos = p2pObject.getInfos()
                                if (rtcInfos != null && rtcInfos.isVelvezaRtc()) {
                                    val rtcEntity = entity.clone_2()
                                    val rtc = RtcCandidate(context, rtcEntity)
                                    rtc.p2pObject = p2pObject
                                    rtc.mode = 3
                                    rtc.delayMs = 0L
                                    candidate = rtc
                                } else {
                                    candidate = null
                                }
                            }
                            this.scope = scope
                            // Saved so state 6 can build the fallback failure from this
                            // coordinator's login info.
                            savedModel = model
                            label = 6
                            val connected = model.tryConnect(2, candidate, this)
                            if (connected === suspended) {
                                return suspended
                            }
                            event = connected as LoginStatusEvent? ?: LoginStatusEvent.LoginFailed(9207, model.loginInfo as NasLoginInfoEntity)
                        } else {
                            event = LoginStatusEvent.LoginFailed(9207, model.loginInfo as NasLoginInfoEntity)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        if (event != null) {
            return event
        }

        // No result: report the address of the candidate the last error belongs to
        try {
            // The whole lookup is wrapped, so an exception here is only printed and the failure
            // event below is still returned.
            val error = model.lastError as BaseError?
            if (error != null) {
                val key = error.candidateKey
                if (key != null) {
                    val size = candidates.size
                    var match: LoginCandidate? = null
                    for (i in 0 until size) {
                        val candidate = candidates[i]
                        // Candidates are matched by their hashCode as a decimal string; the first
                        // match wins.
                        if (candidate.hashCode().toString() == key) {
                            match = candidate
                            break
                        }
                    }
                    if (match != null) {
                        when (match) {
                            is DirectCandidate -> (model.loginInfo as NasLoginInfoEntity).setIpUrl(match.address)
                            is RtcCandidate -> (model.loginInfo as NasLoginInfoEntity).setIpUrl(match.address)
                            is RelayCandidate -> (model.loginInfo as NasLoginInfoEntity).setIpUrl(match.address)
                            else -> {
                                // P2P matches have no direct address, so the login info gets an
                                // address built from its cloud ID.
                                if (match !is P2pCandidate && match !is P2pRtcCandidate) {
                                    throw NoWhenBranchMatchedException()
                                }
                                (model.loginInfo as NasLoginInfoEntity)
                                    .setIpUrl("https://api.example/v2/ez_connect/" + (model.loginInfo as NasLoginInfoEntity).getCloudId())
                            }
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        val error = model.lastError as BaseError?
        val code = if (error != null) error.code else 9000
        return LoginStatusEvent.LoginFailed(code, model.loginInfo as NasLoginInfoEntity)
    }
}
