/*
 * Serves several callers through one class: the type code given at construction chooses the
 * behaviour of each callback, and target is cast to the class that code expects. For onResult,
 * type 7 finishes a share in a ShareSheetDialog and any other type posts the list to a ListLoader.
 * For onItemClick, type 3 drives a PlaylistContentFragment and any other type a
 * MediaContentFragment, branching on the clicked view's id. For onError, type 0 posts to the
 * loader and other types report through the share dialog. For invoke, type 6 restarts a
 * ServerManagerActivity and other types call a ResultCallback. A target that does not match its
 * type code fails with ClassCastException.
 */
package unnamed

import android.os.Build
import android.os.Parcel
import android.util.Log
import android.util.SparseArray
import android.view.View

import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.lifecycle.lifecycleScope
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller

import com.velveza.aimusics.R
import com.velveza.aimusics.database.bean.AudioInfoEntity
import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.behavior.SwipeDismissBehavior

import java.io.IOException
import java.util.ArrayList

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * target is a mutable property, so the compiler cannot smart-cast it; each use below casts it
 * again.
 */
class MultiCallback(val type: Int, var target: Any?) :
    OnItemClickListener,
    ListCallback,
    LoginSyncCallback {
    override fun onResult(obj: Any?) {
        if (type == 7) {
            // The shared NAS songs are on the device now: the chosen app gets their files.
            with(target as ShareSheetDialog) {
                // The progress dialog is dismissed only when it exists and is showing, before the
                // files are handed over with the dialog's resolveInfo.
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                shareViaTarget(obj as ArrayList<*>, resolveInfo)
            }
            return
        }
        // Any type other than 7 needs an ArrayList here; a null obj fails the cast. postValue lets
        // this run off the main thread, and the ListResult reaches observers on the main thread.
        obj as ArrayList<*>
        (target as ListLoader).resultData.postValue(ListResult(obj))
    }

    override fun onItemClick(position: Int, clickView: View, entity: Any?) {
        when (type) {
            3 -> {
                target as PlaylistContentFragment
                val songAdapter = (target as PlaylistContentFragment).songAdapter
                when (clickView.id) {
                    // The more-actions dialog opens only while the fragment has a context. With no
                    // playlist it gets code 15 and the label "Favorite"; otherwise it gets code 16
                    // and the playlist's name.
                    R.id.image_more_icon -> {
                        (target as PlaylistContentFragment).context?.let {
                            val playlist = (target as PlaylistContentFragment).playlist
                            MoreActionDialog(
                                it,
                                if (playlist == null) 15 else 16,
                                entity,
                                if (playlist == null) "Favorite" else playlist.playlistName
                            ).apply {
                                actionListener = (target as PlaylistContentFragment).secondaryListener
                            }.show()
                        }
                    }

                    R.id.checkbox_selected -> {
                        // After each toggle the title shows the new selection size; for example,
                        // toggling a third row on gives "3".
                        songAdapter.toggleSelection(position)
                        (target as PlaylistContentFragment).selectedItemCount = songAdapter.getSelectedItems().size
                        (target as PlaylistContentFragment).toolbar.title =
                            (target as PlaylistContentFragment).selectedItemCount.toString()
                    }

                    else -> {
                        // When visible is false, tapping an audio row sets the play position and
                        // queues a new ArrayList copy of the adapter's items. When visible is
                        // true, the tap toggles selection like the checkbox, here for any entity.
                        if (!(target as PlaylistContentFragment).visible) {
                            if (entity is AudioInfoEntity) {
                                PlayQueueManager.getInstance().let {
                                    it.currentIndex = position
                                    it.setQueue(ArrayList(songAdapter.getItems()))
                                }
                            }
                        } else {
                            songAdapter.toggleSelection(position)
                            (target as PlaylistContentFragment).selectedItemCount = songAdapter.getSelectedItems().size
                            (target as PlaylistContentFragment).toolbar.title =
                                (target as PlaylistContentFragment).selectedItemCount.toString()
                        }
                    }
                }
            }

            else -> {
                // Every type other than 3 lands here.
                target as MediaContentFragment
                val songAdapter = (target as MediaContentFragment).songAdapter
                when (clickView.id) {
                    R.id.image_more_icon -> {
                        (target as MediaContentFragment).activity?.let {
                            // Opened only while the fragment is attached to an activity; the
                            // fragment's mediaChangeListener receives its actions.
                            MoreActionDialog(
                                4,
                                it,
                                entity
                            ).apply {
                                actionListener = (target as MediaContentFragment).mediaChangeListener
                            }.show()
                        }
                    }

                    R.id.checkbox_selected -> {
                        // In the media list only AudioInfoEntity rows can be selected, both from
                        // the checkbox and from a row tap while visible is true.
                        if (entity is AudioInfoEntity) {
                            songAdapter.toggleSelection(position)
                            (target as MediaContentFragment).selectedCount = songAdapter.getSelectedItems().size
                            (target as MediaContentFragment).toolbar.title =
                                (target as MediaContentFragment).selectedCount.toString()
                        }
                    }

                    else -> {
                        if (!(target as MediaContentFragment).visible) {
                            if (entity is AudioInfoEntity) {
                                PlayQueueManager.getInstance().let {
                                    it.currentIndex = position
                                    it.setQueue(ArrayList(songAdapter.getItems()))
                                }
                            }
                        } else {
                            if (entity is AudioInfoEntity) {
                                songAdapter.toggleSelection(position)
                                (target as MediaContentFragment).selectedCount = songAdapter.getSelectedItems().size
                                (target as MediaContentFragment).toolbar.title =
                                    (target as MediaContentFragment).selectedCount.toString()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onError(errorNumber: Int, errorText: String?) {
        when (type) {
            // The error goes into the loader's result LiveData, so whoever observes the list also
            // receives the failure.
            0 -> {
                ServiceFactory.postError(
                    errorNumber,
                    errorText, (target as ListLoader).resultData
                )
            }

            else -> {
                // The error is shown only while the share dialog still has an activity; its
                // progress dialog is dismissed first.
                if ((target as ShareSheetDialog).activity != null) {
                    with((target as ShareSheetDialog)) {
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog?.dismiss()
                        }
                        ChangeCounter.showError(
                            activity,
                            errorNumber,
                            errorText
                        )
                    }
                }
            }
        }
    }

    override fun invoke() {
        when (type) {
            6 -> {
                val activity = target as ServerManagerActivity
                // The block runs on the IO dispatcher inside the activity's lifecycle scope and is
                // cancelled when that lifecycle ends. refreshViews runs at once on the calling
                // thread, without waiting for the block.
                activity.lifecycleScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT, ServerManagerLaunchBlock(activity, null))
                activity.refreshViews()
            }

            else -> {
                (target as ResultCallback).onResult()
            }
        }
    }
}
