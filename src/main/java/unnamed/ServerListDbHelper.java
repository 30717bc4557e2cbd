package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of saved servers that earlier versions of the app kept (SERVER_LIST_TABLE). The
 * start moves its rows into the login database and empties it (DispatchRunnable 8); a new install
 * gets the table empty.
 */
public final class ServerListDbHelper extends SQLiteOpenHelper {
    public ServerListDbHelper(Context context) {
        super(context, "server_list.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS SERVER_LIST_TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, _name TEXT,"
                + " _account TEXT, _password TEXT, _port TEXT, _forceSSL TEXT, _ddns TEXT, _macAddr TEXT, _port_http TEXT,"
                + " _port_https TEXT, _wanIp TEXT, _serverName TEXT, _ipArray TEXT, _macArray TEXT, _serial TEXT,"
                + " _wow_username TEXT, _wow_pwd TEXT, _wow_devices TEXT, _enable_wow TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
