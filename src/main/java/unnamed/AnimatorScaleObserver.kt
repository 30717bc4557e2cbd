/*
 * Turns change notifications for one settings URI into a flow of animator duration scale values,
 * reading and emitting the current value for each Unit received on the channel.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Float>.animatorScaleObserver(
    resolver: ContentResolver,
    uri: Uri,
    observer: android.database.ContentObserver,
    changes: Channel<Unit>,
    context: Context,
) {
    resolver.registerContentObserver(uri, false, observer)
    try {
        // Each change notification re-reads the current scale and emits it.
        for (ignored in changes) {
            val f = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
            emit(f)
        }
    } finally {
        // Runs both when the loop ends and on cancellation, so the observer does not stay
        // registered after collection stops.
        resolver.unregisterContentObserver(observer)
    }
}
