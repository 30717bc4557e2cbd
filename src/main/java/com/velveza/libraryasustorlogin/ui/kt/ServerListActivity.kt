package com.velveza.libraryasustorlogin.ui.kt

import android.app.Application
import android.content.Intent
import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aimusics.R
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
        // The saved servers are edited and deleted in the server manager.
        val manage = Button(this)
        manage.setText(R.string.SERVER_ADD_EDIT)
        manage.setOnClickListener { startActivity(Intent(this, ServerManagerActivity::class.java)) }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(manage)
        root.addView(serverList)
        setContentView(root)
        serverAdapter.editable = false
        serverAdapter.itemListener = object : OnServerClickListener {
            override fun onServerClick(view: View, item: Any?) = finishWithResult(item)
        }
        lifecycleScope.launch { serverListLoader(this@ServerListActivity) }
    }

    /** The saved servers, read again when the server manager closes. */
    override fun onResume() {
        super.onResume()
        serverAdapter.items = viewModelLazy.value.savedServers()
        serverAdapter.notifyDataSetChanged()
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
