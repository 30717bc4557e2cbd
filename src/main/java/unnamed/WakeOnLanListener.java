package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/** The server lists' wake-on-LAN action on a saved NAS (CallbackAdapter kind 4 and others). */
public interface WakeOnLanListener {
    void onWakeOnLan(NasLoginInfoEntity entity);
}
