/*
 * Runs the primary login for the saved entity with the given text and leaves its result in the
 * caller's reference.
 */
package unnamed

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loginInfoSaver(
    result: Ref.ObjectRef<Any?>,
    loginFlow: LoginFlow,
    entity: NasLoginInfoEntity,
    text: String,
) {
    result.element = loginFlow.loginPrimary(entity, text)
}
