package com.velveza.libraryasustorlogin.ui.kt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aimusics.R
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.Continuations
import unnamed.OnServerClickListener
import unnamed.ServerListAdapter
import unnamed.ServerManagerCallbacks
import unnamed.ServerManagerState
import unnamed.ServerManagerViewModel
import unnamed.collectActivityState
import unnamed.serverDeleteCoroutine

/**
 * The login library's server manager: the saved servers. A tap edits one (EditServerActivity), or
 * in select mode logs in to it; a long press deletes it after a confirmation.
 */
class ServerManagerActivity : AppCompatActivity() {
    @JvmField
    val viewModel: Lazy<ServerManagerViewModel> = lazy { ViewModelProvider(this)[ServerManagerViewModel::class.java] }

    @JvmField
    val stateDelegate: Lazy<ServerManagerState> = lazy { ServerManagerState(applicationContext) }

    @JvmField
    var editServerLauncher: ActivityResultLauncher<Intent>? = null

    val serverAdapter = ServerListAdapter()
    lateinit var serverList: RecyclerView

    fun getServerViewModel(): ServerManagerViewModel = viewModel.value

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instanceTag++
        getServerViewModel().isSelectMode = intent.getBooleanExtra(EXTRA_SELECT_MODE, false)
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        serverList = RecyclerView(this)
        serverList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        serverList.adapter = serverAdapter
        root.addView(serverList, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        setContentView(root)
        editServerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ServerManagerCallbacks(this) as ActivityResultCallback<ActivityResult>)
        serverAdapter.itemListener = object : OnServerClickListener {
            override fun onServerClick(view: View, item: Any?) = onServerTapped(item as NasLoginInfoEntity?)
        }
        serverAdapter.longClickListener = object : OnServerClickListener {
            override fun onServerClick(view: View, item: Any?) = confirmDelete(item as NasLoginInfoEntity)
        }
        lifecycleScope.launch { collectActivityState() }
        refreshList()
    }

    /** Outside select mode the server is edited; in select mode it is logged in to, unless it is the session's. */
    fun onServerTapped(entity: NasLoginInfoEntity?) {
        entity ?: return
        if (!getServerViewModel().isSelectMode) {
            Continuations.editingServer = entity
            editServerLauncher?.launch(Intent(this, EditServerActivity::class.java))
        } else {
            val current = AppConfig.loginInfo
            if (AppConfig.isLoggedIn() && current != null && current.hostId == entity.hostId && current.account == entity.account) {
                return
            }
            connectTo(this, entity)
        }
    }

    fun confirmDelete(entity: NasLoginInfoEntity) {
        AlertDialog.Builder(this)
            .setTitle(R.string.title_confirmation)
            .setMessage(R.string.warning_confirm_delete_server)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                lifecycleScope.launch(Dispatchers.IO) { serverDeleteCoroutine(this@ServerManagerActivity, arrayListOf(entity), dialog) }
            }
            .show()
    }

    /** Reads the saved servers again; the list shows them when they arrive. */
    fun refreshList() {
        stateDelegate.value.reload()
    }

    fun refreshViews() {
        serverAdapter.notifyDataSetChanged()
    }

    fun parsingServerListData(list: ArrayList<NasLoginInfoEntity>) {
        serverAdapter.items = list
        serverAdapter.notifyDataSetChanged()
    }

    companion object {
        const val EXTRA_SELECT_MODE = "select_mode"

        @JvmField
        var instanceTag = 0

        @JvmField
        val W = 0

        /** Hands the server to the login screen, which logs in to it, and closes the manager. */
        @JvmStatic
        fun connectTo(activity: Activity, entity: NasLoginInfoEntity) {
            Continuations.pendingLoginInfo = entity.clone()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }
}
