package unnamed

import android.util.Log

/** Logs an exception that the caller recovers from. */
fun Throwable.logError() {
    Log.e("AiMusics", message, this)
}
