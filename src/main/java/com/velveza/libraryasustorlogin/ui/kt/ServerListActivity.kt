package com.velveza.libraryasustorlogin.ui.kt

import android.app.Application
import android.content.Intent
import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.launch
import unnamed.AutoScanParser
import unnamed.Continuations
import unnamed.OnServerClickListener
import unnamed.ServerListAdapter
import unnamed.serverListLoader

/** The saved servers the login screen's server list offers besides the NASes found on the LAN. */
class ServerListViewModel(application: Application) : AndroidViewModel(application) {
    fun savedServers(): ArrayList<NasLoginInfoEntity> =
        ArrayList(LoginDatabaseKt.getInstance(getApplication()).nasLoginInfoDao().getAll())
}

/**
 * The login screen's server list: the NASes found on the LAN and the saved servers. The one
 * tapped goes back to the login screen in Continuations.selectedEntity.
 */
class ServerListActivity : AppCompatActivity() {
    @JvmField
    val viewModelLazy: Lazy<ServerListViewModel> = lazy { ViewModelProvider(this)[ServerListViewModel::class.java] }

    @JvmField
    val viewModel = viewModelLazy

    private val serverAdapter = ServerListAdapter()
    lateinit var serverList: RecyclerView

    fun getServerAdapter(): ServerListAdapter = serverAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        serverList = RecyclerView(this)
        serverList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        serverList.adapter = serverAdapter
        setContentView(serverList)
        serverAdapter.editable = false
        serverAdapter.items = viewModelLazy.value.savedServers()
        serverAdapter.itemListener = object : OnServerClickListener {
            override fun onServerClick(view: View, item: Any?) = finishWithResult(item)
        }
        lifecycleScope.launch { serverListLoader(this@ServerListActivity) }
    }

    /** A NAS found on the LAN becomes a login to fill in (its host, ports, HTTPS and host id). */
    fun finishWithResult(item: Any?) {
        Continuations.selectedEntity = when (item) {
            is NsdServiceInfo -> AutoScanParser.parse(item)?.let { info ->
                val entity = NasLoginInfoEntity()
                entity.host = info.host
                entity.cloudId = info.host
                entity.serverName = info.serviceName
                entity.portHttp = info.httpPort
                entity.portHttps = info.httpsPort
                entity.isUseHttps = info.isHttpsEnabled
                entity.serial = info.serialNumber
                entity.hostId = info.hostId
                entity.unInitialized = info.serviceType.contains("_VELVEZA_INIT._tcp", false)
                val port = if (info.isHttpsEnabled) info.httpsPort else info.httpPort
                entity.port = port.ifEmpty { info.port }
                entity
            }
            is NasLoginInfoEntity -> item
            else -> null
        }
        setResult(if (Continuations.selectedEntity != null) RESULT_OK else RESULT_CANCELED, Intent())
        finish()
    }
}
