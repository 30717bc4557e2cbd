/*
 * Answers a media browser's load-children request. If LockEntranceManager has no application, the
 * result is null. If the passcode lock is on, the result is a single placeholder item asking the
 * user to unlock. Otherwise it is whatever AutoMediaHelper.loadChildren returns for parentId.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.media.MediaBrowserServiceCompat
import com.velveza.aimusics.R
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

class LoadChildrenCoroutine(
    @JvmField val service: Context,
    @JvmField val browserResult: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>,
    @JvmField val parentId: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val browserResult = this.browserResult
        // Sending null tells the browser that no children are available.
        if (LockEntranceManager.application == null) {
            browserResult.sendResult(null)
        } else {
            val library = AutoMediaHelper
            val locked = LockEntranceManager.getInstance().isLockEntranceEnabled()
            val serviceContext: Context = this.service
            if (locked) {
                // While the passcode lock is active only a single placeholder item is offered.
                val items = arrayOfNulls<MediaBrowserCompat.MediaItem>(1)
                val string = serviceContext.getString(R.string.error_please_unlock_passcode)
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)")
                val bundle = Bundle()
                bundle.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 3)
                // Flag 1 is MediaItem.FLAG_BROWSABLE, so the placeholder can be opened as a folder
                // but not played.
                items[0] = MediaBrowserCompat.MediaItem(
                    MediaDescriptionCompat.Builder()
                        .setMediaId("AUTO_LOCKED")
                        .setTitle(string)
                        .setSubtitle(null)
                        .setDescription(null)
                        .setIconBitmap(null)
                        .setIconUri(null)
                        .setExtras(bundle)
                        .setMediaUri(null)
                        .build(),
                    1
                )
                // listOfNotNull removes the array's null slots, which leaves just the one
                // placeholder here.
                browserResult.sendResult(listOfNotNull(*items))
            } else {
                val outcome = library.loadChildren(serviceContext, parentId)
                // The cast permits null, and null is passed straight to sendResult.
                browserResult.sendResult(outcome as List<MediaBrowserCompat.MediaItem>?)
            }
        }
    }
}
