/*
 * Keeps a shared blank Canvas and unwraps a DrawCanvas to its native Android Canvas.
 */
package unnamed

import android.graphics.Canvas

val placeholderCanvas: Canvas = Canvas()

fun DrawCanvas.asAndroidCanvas(): Canvas =
    (this as AndroidDrawCanvas).nativeCanvas
