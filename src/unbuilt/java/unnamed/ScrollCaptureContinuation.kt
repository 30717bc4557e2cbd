/*
 * Adds a scroll-capture handler for API 31 and up that turns the requested Rect into Bounds, waits
 * on captureRect, and passes the captured area back to the consumer.
 */
package unnamed

import android.graphics.Rect
import android.os.Build
import android.view.ScrollCaptureSession
import androidx.annotation.RequiresApi
import java.util.function.Consumer

@RequiresApi(Build.VERSION_CODES.S)
suspend fun ScrollCaptureHelper.onScrollCaptureImageRequest(
    session: ScrollCaptureSession,
    bounds: Rect,
    util: Consumer<Rect>
) {
    val capturedArea = captureRect(session, Bounds(bounds.left, bounds.top, bounds.right, bounds.bottom))
    util.accept(capturedArea.toRect())
}
