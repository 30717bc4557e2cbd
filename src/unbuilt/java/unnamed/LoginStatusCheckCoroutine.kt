package unnamed

import android.app.Application

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import com.velveza.libraryasustorlogin.login.kt.data.LoginStatusEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkLoginStatus(viewModel: NasLoginViewModel,
                         entity: NasLoginInfoEntity
) {
    val config = viewModel.configState
    val flow = viewModel.statusLiveData.value
    val context: Application = viewModel.getApplication()
    var event = flow.login(context, entity, config.value)
    // on error 5001, retry once without the passport when a password is present
    if (event is LoginStatusEvent.LoginFailed &&
        event.errorCode == 5001 &&
        !entity.passport.isNullOrEmpty() &&
        !entity.password.isNullOrEmpty()
    ) {
        // Clearing the passport changes the caller's entity too, so it stays null after the retry.
        entity.passport = null
        // The retry uses a new LoginFlow, not the one from statusLiveData.
        event = LoginFlow().login(viewModel.getApplication(), entity, config.value)
    }
    // The final event, original or retried, is handled on the main thread.
    withContext(Dispatchers.Main, LoginStatusEventBlock(viewModel, event))
}
