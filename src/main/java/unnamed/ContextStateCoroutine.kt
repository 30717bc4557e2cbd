/*
 * Runs loader on the IO dispatcher, then writes its result into the Compose state.
 */
package unnamed

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateContextState(state: androidx.compose.runtime.MutableState<Any?>, loader: suspend (Context) -> Any?, context: Context) {
    state.value = withContext(Dispatchers.IO) { loader(context) }
}
