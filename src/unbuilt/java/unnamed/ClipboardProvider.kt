/*
 * Looks up the system ClipboardManager when constructed and exposes it.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context

class ClipboardProvider(context: Context) : ClipboardService {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
}
