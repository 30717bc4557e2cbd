/*
 * Acts as a callback for several screens and data sources, with its behavior selected by the
 * integer kind. The untyped target is cast to whatever that branch needs. Kind 26 wraps list
 * results and errors in ListResult for a PlaybackQueueManager listener. Kind 10 toggles default
 * menu entries, and other kinds drive media source selection in onItemClick. Kinds 23 and 27 turn
 * JSON responses into a source list or a playing flag for a RequestContext callback. onItemAction
 * ignores kind and always treats target as a MediaListFragment.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import android.os.RemoteException
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintLayout
import com.velveza.aimusics.R
import com.velveza.aimusics.cast.bean.NasProgressStatusModel
import com.velveza.aimusics.database.bean.AudioInfoEntity
import com.velveza.aimusics.home.bean.MediaSourceModel
import com.velveza.aimusics.home.mediasource.AddSourceActivity
import com.velveza.aimusics.home.mediasource.MediaSourceActivity
import com.velveza.aimusics.settings.DefaultAutoMenuSettingActivity
import com.velveza.aimusics.settings.data.DefaultAutoMenuData
import com.velveza.aimusics.settings.data.MenuData
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.google.android.gms.common.internal.zax
import com.google.android.gms.dynamic.RemoteCreator.RemoteCreatorException
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * The kind passed in must match how the instance is used. Unmatched kinds make onResult, onError,
 * onJson and onErrorResponse throw IllegalArgumentException, and a target of the wrong type fails
 * at its cast.
 */
class DispatchHolder2 : OnItemClickListener, ListCallback, JsonHandler, ItemListener {

    companion object {
        /**
         * Volatile so that a thread reading instance outside the lock sees a fully constructed
         * object.
         */
        @JvmField
        @Volatile
        var instance: DispatchHolder2? = null

        @JvmStatic
        fun getInstance(): DispatchHolder2 {
            // Double-checked locking: the outer check skips the lock once instance exists. The
            // inner check stops two racing threads from each creating one.
            if (instance == null) {
                synchronized(DispatchHolder2::class.java) {
                    if (instance == null) {
                        // The shared instance has kind 0 and a null target, because the Boolean
                        // constructor never sets target.
                        instance = DispatchHolder2(0, false)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Selects which branch each callback method takes. It is fixed at construction.
     */
    val kind: Int
    /**
     * Its runtime type depends on the branch: PlaybackQueueManager, MediaListFragment,
     * DefaultAutoMenuSettingActivity, MediaSourceActivity or RequestContext.
     */
    var target: Any? = null

    constructor(
        kind: Int,
        target: Any?
    ) {
        this.kind = kind
        this.target = target
    }

    /**
     * The flag argument is ignored, and target stays null.
     */
    constructor(
        kind: Int,
        flag: Boolean
    ) {
        this.kind = kind
    }

    /**
     * A null songListener silently drops the result.
     */
    override fun onResult(obj: Any?) {
        when (this.kind) {
            26 -> {
                val listener = (this.target as PlaybackQueueManager).songListener
                if (listener != null) {
                    listener.onResult(ListResult(obj))
                }
            }
            else -> throw IllegalArgumentException("kind " + this.kind)
        }
    }

    /**
     * The error code and message are forwarded in a ListResult instead of raising anything.
     */
    override fun onError(n: Int, str: String?) {
        when (this.kind) {
            26 -> {
                val listener = (this.target as PlaybackQueueManager).songListener
                if (listener != null) {
                    listener.onResult(ListResult(n, str))
                }
            }
            else -> throw IllegalArgumentException("kind " + this.kind)
        }
    }

    /**
     * n selects the action on the single entry. For n of 0, 4, 9 and 10, it sets pendingAction to
     * 5, 1, 3 and 6 respectively, clears pendingItems, then runs the action on a one-item list.
     * For example, n = 9 gives pendingAction 3. An n of 5 adds the entry to a playlist, 8 shows
     * its details, and any other n does nothing.
     */
    override fun onItemAction(n: Int, entry: Any?) {
        val fragment: MediaListFragment = this.target as MediaListFragment
        val audioInfoEntity: AudioInfoEntity = entry as AudioInfoEntity
        when (n) {
            0 -> {
                val list = arrayListOf(audioInfoEntity)
                fragment.pendingAction = 5
                fragment.pendingItems = ArrayList()
                if (list.size > 0) {
                    fragment.runPendingAction(list)
                }
            }
            4 -> {
                val list = arrayListOf(audioInfoEntity)
                fragment.pendingAction = 1
                fragment.pendingItems = ArrayList()
                if (list.size > 0) {
                    fragment.runPendingAction(list)
                }
            }
            5 -> {
                val arrayList: ArrayList<AudioInfoEntity?> = ArrayList<AudioInfoEntity?>()
                arrayList.add(audioInfoEntity)
                fragment.addToPlaylist(arrayList)
            }
            8 -> {
                val arrayList: ArrayList<AudioInfoEntity?> = ArrayList<AudioInfoEntity?>()
                arrayList.add(audioInfoEntity)
                fragment.showDetails(arrayList)
            }
            9 -> {
                val list = arrayListOf(audioInfoEntity)
                fragment.pendingAction = 3
                fragment.pendingItems = ArrayList()
                if (list.size > 0) {
                    fragment.runPendingAction(list)
                }
            }
            10 -> {
                val list = arrayListOf(audioInfoEntity)
                fragment.pendingAction = 6
                fragment.pendingItems = ArrayList()
                if (list.size > 0) {
                    fragment.runPendingAction(list)
                }
            }
        }
    }

    /**
     * Kind 10 edits menu settings. Every other kind treats target as a MediaSourceActivity.
     */
    override fun onItemClick(n: Int, view: View, entry: Any?) {
        when (this.kind) {
            10 -> {
                val k: DefaultAutoMenuSettingActivity = this.target as DefaultAutoMenuSettingActivity
                if (entry is DefaultAutoMenuData) {
                    val entry2: DefaultAutoMenuData = entry
                    // n is used as the index into the menu list, so an out-of-range position
                    // throws.
                    val entry3: MenuData = entry2.getList()[n] as MenuData
                    // Flips the entry in place, redraws only that row and stores the edited data
                    // back on the activity.
                    entry3.enabled = !entry3.enabled
                    k.getMenuAdapter().notifyItemChanged(n)
                    k.menuData = entry2
                    (k.getBinding().bottomLayout.container as ConstraintLayout).visibility =
                        if (!k.hasChanges()) View.GONE else View.VISIBLE
                    val saveButton = k.getBinding().bottomLayout.saveButton as TextView
                    k.getMenuHelper()
                    // The save button is enabled only when MenuValidator accepts the whole edited
                    // menu data.
                    saveButton.setEnabled(MenuValidator.isValid(entry2))
                }
            }
            else -> {
                // A null entry stands for a row with no model. Outside selection mode, clicking it
                // opens AddSourceActivity.
                val mediaSourceActivity: MediaSourceActivity = this.target as MediaSourceActivity
                val model: MediaSourceModel? = entry as MediaSourceModel?
                if (view.id == R.id.checkBox_check_source) {
                    if (mediaSourceActivity.selectionMode) {
                        // In selection mode, a checkbox click asserts the model is non-null and
                        // toggles it.
                        model!!.setChecked(!model.isChecked())
                        mediaSourceActivity.adapter.notifyItemChanged(n)
                        // Recounts every checked source after each toggle. The toolbar shows the
                        // count, and the footer is visible only when at least one is checked. For
                        // example, 2 of 3 checked gives title "2" with the footer shown.
                        var n3 = 0
                        for (obj in mediaSourceActivity.mediaSources) {
                            if ((obj as MediaSourceModel).isChecked()) {
                                n3++
                            }
                        }
                        mediaSourceActivity.toolbar.title = n3.toString()
                        mediaSourceActivity.setFooterVisible(n3 > 0)
                    }
                } else if (model != null) {
                    if (mediaSourceActivity.selectionMode) {
                        model.setChecked(!model.isChecked())
                        mediaSourceActivity.adapter.notifyItemChanged(n)
                        var n4 = 0
                        for (obj in mediaSourceActivity.mediaSources) {
                            if ((obj as MediaSourceModel).isChecked()) {
                                n4++
                            }
                        }
                        mediaSourceActivity.toolbar.title = n4.toString()
                        mediaSourceActivity.setFooterVisible(n4 > 0)
                    }
                } else if (!mediaSourceActivity.selectionMode) {
                    mediaSourceActivity.startActivity(Intent(mediaSourceActivity, AddSourceActivity::class.java))
                }
            }
        }
    }

    override fun onJson(jSONObject: JSONObject) {
        when (this.kind) {
            23 -> {
                // A missing "libs" key yields an empty array, so the callback receives an empty
                // list.
                val jSONArray2: JSONArray = jSONObject.optJSONArray("libs") ?: JSONArray()
                val arrayList2: ArrayList<MediaSourceModel?> = ArrayList<MediaSourceModel?>()
                var i2 = 0
                while (i2 < jSONArray2.length()) {
                    // Fields are read with optString and optInt, so absent keys become an empty
                    // string or 0.
                    val optJSONObject: JSONObject = jSONArray2.optJSONObject(i2)
                    val mediaSourceModel = MediaSourceModel()
                    mediaSourceModel.setPath(optJSONObject.optString("path"))
                    mediaSourceModel.setItem(optJSONObject.optInt("item"))
                    mediaSourceModel.setStatus(optJSONObject.optString("status"))
                    mediaSourceModel.setTotal(optJSONObject.optInt("total"))
                    mediaSourceModel.setType(optJSONObject.optString("type"))
                    arrayList2.add(mediaSourceModel)
                    i2++
                }
                ((this.target as RequestContext).callback as ListCallback).onResult(arrayList2)
            }
            27 -> {
                // The response is parsed with Gson into NasProgressStatusModel. Only a status
                // equal to "playing", ignoring case, reports true, so "PLAYING" gives true and
                // "paused" gives false.
                val bl = (Gson()
                    .fromJson(jSONObject.toString(), TypeToken.get(NasProgressStatusModel::class.java)) as NasProgressStatusModel)
                    .status.equals("playing", ignoreCase = true)
                ((this.target as RequestContext).callback as PlaybackStateListener).onPlayingChanged(bl)
            }
            else -> throw IllegalArgumentException("kind " + this.kind)
        }
    }

    override fun onErrorResponse(volleyError: JSONObject) {
        when (this.kind) {
            23 -> {
                // A missing error_code is read as 0 before being mapped together with the
                // "get_lib_list" request name.
                val i4: Int = ChangeCounter.mapErrorCode(volleyError.optInt("error_code"), "get_lib_list")
                val k = this.target as RequestContext
                // The message text is looked up through the application context of the owner,
                // which must be a TimingStats.
                val o2: String? = ChangeCounter.errorMessage((k.owner as TimingStats).getApplication<Application>().applicationContext, i4)
                (k.callback as ListCallback).onError(i4, o2)
            }
            27 -> {
                // Any error for kind 27 is reported as not playing, unless no callback is set.
                val listener = (this.target as RequestContext).callback as PlaybackStateListener?
                if (listener != null) {
                    listener.onPlayingChanged(false)
                }
            }
            else -> throw IllegalArgumentException("kind " + this.kind)
        }
    }
}
