/*
 * Runs a NAS login for a saved entry and delivers the outcome to the login screen.
 * checkLoginStatus logs in through the flow held in statusLiveData and may retry once. It then
 * switches to Dispatchers.Main, where LoginStatusEventBlock writes the event into resultLiveData.
 */
package unnamed

import android.app.Application

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkLoginStatus(viewModel: NasLoginViewModel,
                         entity: NasLoginInfoEntity
) {
    val config = viewModel.ipLiveData
    val flow = viewModel.statusLiveData.value
    val context: Application = viewModel.getApplication()
    var event = flow.login(context, entity, config.value)
    // on error 5001, retry once without the passport when a password is present
    if (event is LoginStatusEvent.LoginFailed &&
        event.errorCode == 5001 &&
        !entity.passport.isNullOrEmpty() &&
        !entity.password.isNullOrEmpty()
    ) {
        // This clears passport on the caller's entity itself, so the change outlives this call.
        entity.passport = null
        // The retry uses a new LoginFlow rather than the one held in statusLiveData.
        event = LoginFlow().login(viewModel.getApplication(), entity, config.value)
    }
    withContext(Dispatchers.Main, LoginStatusEventBlock(viewModel, event))
}

/** The login screen's login: NasLoginViewModel launches it (the coroutine body is checkLoginStatus). */
class LoginStatusCheckCoroutine(
    private val viewModel: NasLoginViewModel,
    private val entity: NasLoginInfoEntity,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = checkLoginStatus(viewModel, entity)
}

/** Hands the login's outcome to the login screen. */
class LoginStatusEventBlock(
    private val viewModel: NasLoginViewModel,
    private val event: LoginStatusEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs on the main dispatcher, so the LiveData value can be set directly.
        viewModel.resultLiveData.value = event
    }
}
