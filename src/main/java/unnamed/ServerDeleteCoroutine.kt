/*
 * Deletes the chosen servers through the activity's view model, passing a ServerDeleteAction built
 * with the activity and the dialog.
 */
package unnamed

import android.content.DialogInterface

import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity

import java.util.ArrayList

suspend fun serverDeleteCoroutine(activity: ServerManagerActivity, removed: ArrayList<*>, dialog: DialogInterface) {
    val viewModel = activity.viewModel.value
    viewModel.deleteServers(
            removed,
            ServerDeleteAction(activity, dialog, 1))
}
