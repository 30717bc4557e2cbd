package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.velveza.aimusics.nasstatus.ui.BaseNasStatusActivity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Logs in to the NAS again with the stored login, for a status screen ([target] is the screen) or
 * for the reboot screen's SystemEventViewModel, whose state gets the ListResult; after a failure
 * the view model listens to the NAS again, to try once more.
 */
class ReconnectBlock(private val target: Any, completion: Continuation<*>?) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        (suspend { run() }).startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    private suspend fun run() {
        when (target) {
            is SystemEventViewModel -> {
                val result = loginAgain(target.getApplication<Application>())
                (target.state as MutableLiveData<Any?>).value = result
                val loginInfo = AppConfig.loginInfo
                if (result.isFailure() && loginInfo != null) {
                    (target.repositoryHolder.value as EventConnection).connect(loginInfo, target)
                }
            }
            is BaseNasStatusActivity -> {
                val result = loginAgain(target)
                target.dialog?.dismiss()
                if (result.isSuccess()) {
                    target.onLoggedIn((result.data as LoginData).data as NasLoginInfoEntity?)
                } else {
                    target.showError(result.code, RetryAction(16, target))
                }
            }
        }
    }
}

/** One login to the NAS of the stored login: ListResult(LoginData(entity)) or the failure's code. */
suspend fun loginAgain(context: Context): ListResult {
    val loginInfo = AppConfig.loginInfo ?: return ListResult(5000, null)
    val application = context.applicationContext as Application
    val event = withContext(Dispatchers.IO) {
        LoginFlow().login(application, loginInfo.clone(), LoginConfig())
    }
    return when (event) {
        is LoginStatusEvent.LoginSuccess -> ListResult(LoginData(event.loginInfoEntity))
        is LoginStatusEvent.LoginFailed -> ListResult(event.errorCode, null)
        else -> ListResult(9001, null)
    }
}
