package unnamed

import android.content.Context
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/**
 * Tells the screens that list saved servers that a login was saved or changed (R8 merged this
 * login-library class into ListenerAdapter; LoginFlow reads it under that name).
 */
class LoginInfoMerger private constructor() {
    private val listeners = ArrayList<(NasLoginInfoEntity?) -> Unit>()

    /** listener hears of every saved or changed login from now on. */
    fun register(context: Context, listener: (NasLoginInfoEntity?) -> Unit) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun unregister(listener: (NasLoginInfoEntity?) -> Unit) {
        listeners.remove(listener)
    }

    /** A saved login changed (its address, name or NAS info): the listeners hear of it. */
    fun syncLoginInfo(appContext: Context, entity: NasLoginInfoEntity, context: Context) {
        notifySaved(entity)
    }

    fun notifySaved(entity: NasLoginInfoEntity?) {
        for (listener in ArrayList(listeners)) {
            listener(entity)
        }
    }

    companion object {
        @Volatile
        private var instance: LoginInfoMerger? = null

        @JvmStatic
        fun getInstance(): LoginInfoMerger = instance ?: synchronized(this) {
            instance ?: LoginInfoMerger().also { instance = it }
        }

        /** A new login was saved. */
        @JvmStatic
        fun onLoginSaved(merger: LoginInfoMerger, context: Context, entity: NasLoginInfoEntity) {
            merger.notifySaved(entity)
        }
    }
}
