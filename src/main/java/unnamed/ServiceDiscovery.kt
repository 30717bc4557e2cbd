/*
 * Runs one DNS-SD discovery per configured service type between start and stop, and resolves each
 * found service before publishing it in services. Only one resolve is in flight at a time:
 * services found meanwhile wait in pendingResolves, and each finished or failed resolve starts the
 * next. Services are keyed by name, so a service found again replaces its entry, and a lost one is
 * dropped. One shared instance comes from holder, and context and serviceTypes must be set before
 * it starts.
 */
package unnamed

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll

/**
 * Finds the NASes on the LAN (DNS-SD, the service types the app names) while the app is in the
 * foreground; services holds the ones found, with their address and TXT record resolved.
 */
class ServiceDiscovery : DefaultLifecycleObserver {
    @JvmField
    var context: Context? = null

    @JvmField
    var serviceTypes: List<String> = emptyList()

    val services = MutableStateFlow<List<NsdServiceInfo>>(emptyList())

    private var nsd: NsdManager? = null
    private val listeners = ArrayList<NsdManager.DiscoveryListener>()
    private val pendingResolves = ArrayDeque<NsdServiceInfo>()
    private var resolving = false

    override fun onStart(owner: LifecycleOwner) = start()

    override fun onStop(owner: LifecycleOwner) = stop()

    fun start() {
        // With no context or NSD service, start does nothing.
        val manager = context?.getSystemService(Context.NSD_SERVICE) as NsdManager? ?: return
        nsd = manager
        for (type in serviceTypes) {
            val listener = discoveryListener(manager)
            try {
                manager.discoverServices(type, NsdManager.PROTOCOL_DNS_SD, listener)
                // Only listeners whose discovery began are kept, so stop never stops a listener
                // that NsdManager refused.
                listeners.add(listener)
            } catch (e: Exception) {
                e.logError()
            }
        }
    }

    fun stop() {
        for (listener in listeners) {
            try {
                nsd?.stopServiceDiscovery(listener)
            } catch (e: Exception) {
                e.logError()
            }
        }
        // Clearing lets a later start register fresh listeners; services keeps its last list until
        // something is resolved or lost.
        listeners.clear()
    }

    /** A NAS was found and its address and TXT record resolved. */
    fun onResolved(info: NsdServiceInfo) {
        // Removes any entry of the same name, then appends, so a service resolved again moves to
        // the end: [B, A] plus a new B gives [A, B].
        services.value = services.value.filter { it.serviceName != info.serviceName } + info
    }

    fun onLost(info: NsdServiceInfo) {
        // An unknown name yields an equal list, which MutableStateFlow does not emit again.
        services.value = services.value.filter { it.serviceName != info.serviceName }
    }

    private fun resolve(manager: NsdManager, info: NsdServiceInfo) {
        // The flag and the queue are checked and changed under one lock, because the found and
        // resolve callbacks may come on different threads.
        synchronized(pendingResolves) {
            if (resolving) {
                pendingResolves.addLast(info)
                return
            }
            resolving = true
        }
        manager.resolveService(info, object : NsdManager.ResolveListener {
            // A failed resolve is dropped and the queue moves on, so one bad service does not hold
            // up the rest.
            override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) = resolveNext(manager)

            override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                onResolved(serviceInfo)
                resolveNext(manager)
            }
        })
    }

    private fun resolveNext(manager: NsdManager) {
        val next = synchronized(pendingResolves) {
            // The slot is freed before the next service is taken, so resolve(next) can claim it;
            // an empty queue leaves it free for the next service found.
            resolving = false
            pendingResolves.removeFirstOrNull()
        } ?: return
        resolve(manager, next)
    }

    private fun discoveryListener(manager: NsdManager) = object : NsdManager.DiscoveryListener {
        override fun onServiceFound(info: NsdServiceInfo) {
            resolve(manager, info)
        }

        override fun onServiceLost(info: NsdServiceInfo) = onLost(info)

        override fun onDiscoveryStarted(serviceType: String) {}

        override fun onDiscoveryStopped(serviceType: String) {}

        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {}

        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {}
    }

    class Holder {
        /**
         * Kotlin's default lazy is synchronized, so every caller gets the same instance, created
         * on the first get.
         */
        private val instance by lazy { ServiceDiscovery() }

        fun get(): ServiceDiscovery = instance
    }

    companion object {
        @JvmField
        val holder = Holder()
    }
}

/** R8 lambda group of the server list's flows; 2: the NASes found on the LAN, as they change. */
class ServerFlowBlock(private val kind: Int, continuation: kotlin.coroutines.Continuation<*>?) :
    suspend (kotlinx.coroutines.flow.FlowCollector<List<NsdServiceInfo>>) -> Unit {
    override suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<List<NsdServiceInfo>>) {
        // emitAll on a StateFlow never completes: the collector gets the current list, then each
        // change, until its coroutine is cancelled.
        collector.emitAll(ServiceDiscovery.holder.get().services)
    }
}
