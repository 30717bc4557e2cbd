package unnamed

import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Answers Android Auto's children request for "AUTO_LOCKED", the notice shown while the passcode
 * lock is on: the notice leads nowhere, so it has no children.
 */
class AutoLockedLoader(
    private val browserResult: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        browserResult.sendResult(ArrayList())
    }
}
