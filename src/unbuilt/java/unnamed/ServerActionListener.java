package unnamed;

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

/** The server list's action on a saved NAS (SwitchServerDialog: wake it on the LAN). */
public interface ServerActionListener {
    void showWakeOnLanDialog(NasLoginInfoEntity nasLoginInfoEntity);
}
