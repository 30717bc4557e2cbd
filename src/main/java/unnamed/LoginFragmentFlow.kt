package unnamed

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * No login came back from Block Store: the login screen signs in again with the login the app
 * used last ("stay_sign_in"), unless the screen shows because the user logged out.
 */
class LoginFragmentFlow(private val fragment: LoginFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fragment.arguments?.getBoolean("user_logout", false) == true) {
            return
        }
        val context = fragment.context ?: return
        LoginPreferences.init(context)
        val keys = LoginPreferences.staySignIn() ?: return
        val entity = LoginDatabaseKt.getInstance(context).nasLoginInfoDao().find(keys[0], keys[1]) ?: return
        withContext(Dispatchers.Main) { fragment.applyLoginInfo(entity) }
    }
}

/** What a Block Store backup of a login holds: enough to log in to the NAS again on a new device. */
class BlockStoreBackup(
    val hostId: String,
    val account: String,
    val password: String?,
    val host: String?,
    val port: String?,
    val isUseHttps: Boolean,
    val cloudId: String?,
    val serverName: String?,
) {
    companion object {
        @JvmStatic
        fun fromEntity(entity: com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity) = BlockStoreBackup(
            entity.hostId, entity.account, entity.password, entity.host, entity.port, entity.isUseHttps, entity.cloudId, entity.serverName,
        )
    }
}

/** A login that failed may be retried once through EZ-Connect, which knows a NAS's new address. */
object RedirectResolver {
    @JvmStatic
    fun resolve(info: com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity) =
        info.takeIf { !it.cloudId.isNullOrEmpty() }
}

object ActivityUtils {
    /** The page's menu shows the state after the failed login. */
    @JvmStatic
    fun refresh(activity: android.app.Activity?) {
        activity?.invalidateOptionsMenu()
    }
}

/** R8 lambda group of the login screen's actions; 2: log in again with the two-step code typed. */
class LoginFragmentAction(private val fragment: LoginFragment, private val kind: Int) : (String) -> Unit {
    override fun invoke(code: String) {
        fragment.mViewModel.ipLiveData.value.verificationCode = code
        fragment.onLoginSuccess(fragment.mViewModel.loginInfo)
    }
}

/** The OK button of the two-step dialog: the code typed goes to the action in holder. */
class VerifyCodeClickListener(
    private val holder: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    private val context: android.content.Context,
    private val dialogView: android.view.View,
    private val editText: android.widget.EditText,
    private val kind: Int,
) : android.content.DialogInterface.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        (holder.element as ((String) -> Unit)?)?.invoke(editText.text.toString())
        dialog?.dismiss()
    }
}

/** R8 lambda group of Block Store steps; 2: with end-to-end encryption available, the backup is stored. */
class QueryAction(
    private val kind: Int,
    private val client: com.google.android.gms.auth.blockstore.BlockstoreClient,
    private val data: com.google.android.gms.auth.blockstore.StoreBytesData,
) : (Boolean?) -> Unit {
    override fun invoke(available: Boolean?) {
        if (available == true) {
            client.storeBytes(data)
        }
    }
}

class SuccessAction(private val kind: Int, private val next: (Boolean?) -> Unit) :
    com.google.android.gms.tasks.OnSuccessListener<Boolean> {
    override fun onSuccess(result: Boolean?) = next(result)
}
