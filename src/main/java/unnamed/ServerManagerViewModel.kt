package unnamed

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.AndroidViewModel
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

/** The saved servers of the server manager: deleting them, and picking one to log in with (select mode). */
class ServerManagerViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    var isSelectMode = false

    /** Forgets the saved servers (and their passwords), then runs callback on the main thread. */
    suspend fun deleteServers(removed: ArrayList<*>, callback: () -> Unit) {
        val context: Context = getApplication()
        val dao = LoginDatabaseKt.getInstance(context).nasLoginInfoDao()
        CredentialStore.init(context)
        for (item in removed) {
            val entity = item as NasLoginInfoEntity
            dao.delete(entity)
            CredentialStore.remove(entity.hostId, entity.account)
        }
        withContext(Dispatchers.Main) { callback() }
    }
}

/** The server manager's list: the saved servers, the most recently used first, read again on reload. */
class ServerManagerState(private val context: Context) {
    private val servers = MutableStateFlow<List<NasLoginInfoEntity>?>(null)

    fun reload() {
        servers.value = LoginDatabaseKt.getInstance(context).nasLoginInfoDao().getAll()
    }

    suspend fun emitServerList(collector: FlowCollector<ArrayList<NasLoginInfoEntity>>) {
        servers.filterNotNull().collect { collector.emit(ArrayList(it)) }
    }
}

/** R8 lambda group of the server manager's follow-ups; 1: the servers are deleted, so the list is read again and the dialog closes. */
class ServerDeleteAction(
    private val activity: ServerManagerActivity,
    private val dialog: DialogInterface,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        activity.refreshList()
        dialog.dismiss()
    }
}

/** Removes a saved server (the DAO's delete statement, table_nas_login_info by hostId and account). */
fun NasLoginInfoDao.delete(entity: NasLoginInfoEntity): Int =
    performBlocking(db, false, true) { connection: SQLiteConnection -> deleteAdapter.handle(connection, entity) }
