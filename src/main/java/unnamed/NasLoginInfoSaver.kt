/*
 * Hands a saved login entity to applyLoginInfo on the main dispatcher, whatever thread the caller
 * suspends from.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoginFragment.saveLoginInfo(loginInfo: NasLoginInfoEntity) {
    withContext(Dispatchers.Main) {
        applyLoginInfo(loginInfo)
    }
}
