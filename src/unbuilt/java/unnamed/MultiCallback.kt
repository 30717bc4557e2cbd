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
 * One callback object for several interfaces. type picks the branch and target holds the object
 * that branch casts to. A target of the wrong class throws ClassCastException.
 */
class MultiCallback(val type: Int, var target: Any?) :
    OnItemClickListener,
    RemoteCall<Any?, Any?>,
    uk,
    AccessibilityViewCommand,
    yz,
    ProfileInstaller.DiagnosticsCallback,
    x2,
    Callback<ResponseBody> {
    /**
     * The request is kept as target and is written out later in accept.
     */
    constructor(blockstoreClient: BlockstoreClient, retrieveBytesRequest: RetrieveBytesRequest) : this(
        15,
        retrieveBytesRequest
    )

    /**
     * Type 12 holds a SparseArray and type 13 holds nothing. Every other type picks its target by
     * whether the SDK is at least 28.
     */
    constructor(i: Int) : this(i, null) {
        target = when (i) {
            12 -> {
                SparseArray<Any>()
            }

            13 -> {
                null
            }

            else -> {
                if (Build.VERSION.SDK_INT >= 28) zj2(3) else in2()
            }
        }
    }

    /**
     * Type 9 holds a z45 that points back at this instance and carries the flag.
     */
    constructor(flag: Boolean) : this(9, null) {
        target = z45().apply {
            this.b = this@MultiCallback
            a = flag
            c = gx2()
        }
    }

    suspend fun runSuspend(coroutineScope: y93) {
        try {
            ViewUtils.runInScope(ch4(this, coroutineScope, null))
        } catch (e: yg4) {
            // only swallow the abort raised for this collector
            if (e.j !== this) {
                throw e
            }
        }
    }

    override fun accept(client: Any, taskSource: Any) {
        client as yg5
        taskSource as TaskCompletionSource<*>
        val callback = qh5(taskSource, 1)
        val service = client.r() as ah5
        val request = target as RetrieveBytesRequest
        val data = Parcel.obtain()
        // The interface token must come first so the receiving binder's interface check passes.
        data.writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService")
        data.writeStrongBinder(callback)
        // The 1 marks the parcelable as present ahead of its fields. The write order must match
        // the order the service reads.
        data.writeInt(1)
        request.writeToParcel(data, 0)
        service.M(data, 12)
    }

    override fun c(obj: Any?) {
        if (type == 7) {
            // The shared NAS songs are on the device now: the chosen app gets their files.
            with(target as ShareSheetDialog) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog?.dismiss()
                }
                shareViaTarget(obj as ArrayList<*>, resolveInfo)
            }
            return
        }
        // The raw list is wrapped in a ListResult and posted to the loader's resultData.
        obj as ArrayList<*>
        (target as ListLoader).resultData.h(ListResult(obj))
    }

    override fun perform(v: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val behavior = target as SwipeDismissBehavior<View>
        return if (behavior.canSwipeDismissView(v)) {
            // A layoutDirection of 1 is View.LAYOUT_DIRECTION_RTL.
            val isRtl = v.layoutDirection == 1
            val direction = behavior.n
            // move the view out in the swipe direction
            if (direction == 0 && isRtl || direction == 1 && !isRtl) {
                v.offsetLeftAndRight(-v.width)
            } else {
                v.offsetLeftAndRight(v.width)
            }
            // The view is made fully transparent once it has been moved out.
            v.alpha = 0.0f
            behavior.getListener()?.onDismiss(v)
            true
        } else {
            false
        }
    }

    /**
     * Type 3 targets PlaylistContentFragment; every other type targets MediaContentFragment.
     */
    override fun onItemClick(position: Int, clickView: View, entity: Any?) {
        when (type) {
            3 -> {
                target as PlaylistContentFragment
                val songAdapter = (target as PlaylistContentFragment).songAdapter
                when (clickView.id) {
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
                        // The toolbar title shows the selected count after each toggle.
                        songAdapter.toggleSelection(position)
                        (target as PlaylistContentFragment).selectedItemCount = songAdapter.getSelectedItems().size
                        (target as PlaylistContentFragment).toolbar.title =
                            (target as PlaylistContentFragment).selectedItemCount.toString()
                    }

                    else -> {
                        // Outside select mode, a tap plays from this position over a copy of the
                        // adapter's current items.
                        if (!(target as PlaylistContentFragment).isSelectMode) {
                            if (entity is AudioInfoEntity) {
                                PlayerManager.getInstance().let {
                                    it.currentIndex = position
                                    it.setPlayQueue(ArrayList(songAdapter.getItems()))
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
                target as MediaContentFragment
                val songAdapter = (target as MediaContentFragment).songAdapter
                when (clickView.id) {
                    R.id.image_more_icon -> {
                        (target as MediaContentFragment).activity?.let {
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
                        // Unlike the playlist branch, this one only toggles AudioInfoEntity rows.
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

    /**
     * Type 0 posts the error to the loader. Other types show it on the share sheet's host activity
     * after closing any visible loading dialog, and do nothing if there is no host.
     */
    override fun f(errorNumber: Int, errorText: String?) {
        when (type) {
            0 -> {
                ServiceFactory.postError(
                    errorNumber,
                    errorText, (target as ListLoader).resultData
                )
            }

            else -> {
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

    override fun onDiagnosticReceived(code: Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes 9 and unknown codes get an empty log tag. For codes 6 to 8, throwable must be a
     * Throwable or null.
     */
    override fun onResultReceived(resultCode: Int, throwable: Any?) {
        val diagnosticKey = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (resultCode) {
            6,
            7,
            8 -> {
                Log.e("ProfileInstaller", diagnosticKey, throwable as Throwable?)
            }

            else -> {
                Log.d("ProfileInstaller", diagnosticKey)
            }
        }
        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun o() {
        when (type) {
            6 -> {
                val activity = target as ServerManagerActivity
                // Type 6 launches the server manager block, then refreshes the views straight
                // away.
                activity.lifecycleScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT, ServerManagerLaunchBlock(activity, null))
                activity.refreshViews()
            }

            else -> {
                (target as ResultCallback).onResult()
            }
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val body = response.body()
        // The body is preferred over response.errorBody(). If both are null, nothing further runs.
        val result = if (body != null) {
            body as ResponseBody
        } else {
            response.errorBody()
                ?: return
        }
        // JSON and read failures are only printed, and execution continues after the try.
        try {
            val json = JSONObject(result.string())
            if (json.optBoolean("success", false)) {
                ActivityFunction
                return
            }
            // errno and msg are read only when success is false or absent.
            val errorNumber = json.optInt("errno", 9213)
            val errorText = json.optString("msg", "")
            ActivityFunction
            return
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        ActivityFunction
    }

    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
        target as RequestHost
        ActivityFunction
    }
}
