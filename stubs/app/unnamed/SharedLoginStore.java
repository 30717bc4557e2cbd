package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Stand-in for the login library's store that the maker's other apps share (saved servers and a
 * login setting, kept by those apps, not by this one). No such app is here, so the servers
 * handed over are kept by no one and the setting is not defined (null: "noDefine").
 */
public final class SharedLoginStore {
    public static final SharedLoginStore INSTANCE = new SharedLoginStore();

    private SharedLoginStore() {
    }

    /** Offers the saved servers (LoginInfoEntity) to the other apps. */
    public static void saveServers(Context context, List servers) {
    }

    /** The shared setting, "true" or "false"; null when no other app defines it. */
    public static String readSetting(Context context) {
        return null;
    }
}
