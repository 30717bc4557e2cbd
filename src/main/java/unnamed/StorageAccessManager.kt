package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.velveza.aimusics.MainActivity

/**
 * API 30 and up: MediaStore asks the user before the app changes songs it did not save itself.
 * MainActivity registers the launcher of those requests before it starts; the answer goes to its
 * handleActivityResult (granted: the lists are read again on resume; refused: the loading stops).
 */
object StorageAccessManager {
    @JvmField
    var launcher: ActivityResultLauncher<IntentSenderRequest>? = null

    fun register(activity: MainActivity) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            activity.handleActivityResult(result)
        }
    }
}
