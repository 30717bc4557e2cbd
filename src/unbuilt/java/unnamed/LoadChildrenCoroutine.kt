package unnamed

import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import androidx.media.MediaBrowserServiceCompat
import com.velveza.aimusics.R
import com.velveza.aimusics.player.MusicService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

/**
 * Answers a media-browser children request for parentId. Each path that completes sends exactly
 * one result.
 */
class LoadChildrenCoroutine(
    @JvmField val service: MusicService,
    @JvmField val browserResult: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>,
    @JvmField val parentId: String,
    continuation: Continuation<*>?
) : SuspendLambda(2, continuation), Function2 {
    @JvmField var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continuation<*>?) as LoadChildrenCoroutine).invokeSuspend(Unit)
    }

    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<*> {
        val browserResult = this.browserResult
        val parentId = this.parentId
        return LoadChildrenCoroutine(this.service, browserResult, parentId, continuation)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var outcome = result
        val state = label
        val browserResult = this.browserResult
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(outcome)
            // Resumed with the list from loadChildren, which is passed on unchanged.
            browserResult.sendResult(outcome as List<MediaBrowserCompat.MediaItem>?)
        } else {
            ResultKt.throwOnFailure(outcome)
            // While AppState is unavailable the request is answered with null instead of a list.
            if (!AppState.getInstance().isAvailable()) {
                browserResult.sendResult(null)
            } else {
                val library = MediaLibrary.INSTANCE
                val locked = MediaLibrary.passcodeLocked
                val serviceContext: Context = this.service
                if (locked) {
                    // While the passcode lock is active only a single placeholder item is offered.
                    val items = arrayOfNulls<MediaBrowserCompat.MediaItem>(1)
                    val string = serviceContext.getString(R.string.error_please_unlock_passcode)
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)")
                    val bundle = Bundle()
                    bundle.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 3)
                    // Flag 1 marks the placeholder as browsable rather than playable.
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
                    browserResult.sendResult(listOfNotNull(*items))
                } else {
                    // The label is set before loadChildren, so a suspended load resumes at label 1
                    // and sends its list from there.
                    label = 1
                    outcome = library.loadChildren(serviceContext, parentId, this)
                    val suspended = COROUTINE_SUSPENDED
                    if (outcome === suspended) {
                        return suspended
                    }
                    browserResult.sendResult(outcome as List<MediaBrowserCompat.MediaItem>?)
                }
            }
        }
        return Unit
    }
}
