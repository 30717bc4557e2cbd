package unnamed;

import java.util.List;

import androidx.sqlite.SQLiteConnection;

import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse.BlockstoreData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes entities through one of a DAO's adapters on the connection it is invoked with. kind picks
 * the DAO and the adapter: 0 inserts a playlist, 1 deletes a song, 2 inserts a list of songs, 3 a
 * list of playlist songs and 4 one playlist song (AudioDao); 9 inserts a list of logins and 10
 * updates one (DataLoader); 11 updates a NAS login (NasLoginInfoDao); 12 updates a NAS info row
 * (StatementProvider); 13 inserts, 14 deletes and 15 updates a download task (DownloadTaskDao).
 * Inserts return Unit, deletes and updates the number of rows changed.
 */
public final class ListUpdateTask implements Function1 {
    public final int kind;
    public final Object dao;
    public final Object value;

    public ListUpdateTask(int kind, Object dao, Object value) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
    }

    /**
     * The answer of a Block Store retrieval (EventRunnable's success listener); dao is the key of
     * the entry. Kind 0 (MainActivity): value hears whether a login of this app was backed up.
     */
    public final void accept(Object response) {
        BlockstoreData data = ((RetrieveBytesResponse) response).getBlockstoreDataMap().get((String) this.dao);
        if (this.kind == 0) {
            ((Function1) this.value).invoke(Boolean.valueOf(data != null && data.getBytes().length > 0));
        }
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteConnection _connection = (SQLiteConnection) connection;
        switch (this.kind) {
            case 0:
                ((AudioDao) this.dao).playlistInsert.bindOne(_connection, this.value);
                return Unit.INSTANCE;
            case 1:
                return ((AudioDao) this.dao).audioDelete.handle(_connection, this.value);
            case 2:
                ((AudioDao) this.dao).audioInsert.bindAll(_connection, (List) this.value);
                return Unit.INSTANCE;
            case 3:
                ((AudioDao) this.dao).relationInsert.bindAll(_connection, (List) this.value);
                return Unit.INSTANCE;
            case 4:
                ((AudioDao) this.dao).relationInsert.bindOne(_connection, this.value);
                return Unit.INSTANCE;
            case 9:
                ((DataLoader) this.dao).firstCache.bindAll(_connection, (List) this.value);
                return Unit.INSTANCE;
            case 10:
                return ((DataLoader) this.dao).thirdCache.handle(_connection, this.value);
            case 11:
                return ((NasLoginInfoDao) this.dao).updateAdapter.handle(_connection, this.value);
            case 12:
                return ((StatementProvider) this.dao).updateAdapter.handle(_connection, this.value);
            case 13:
                ((DownloadTaskDao) this.dao).insertAdapter.bindOne(_connection, this.value);
                return Unit.INSTANCE;
            case 14:
                return ((DownloadTaskDao) this.dao).deleteAdapter.handle(_connection, this.value);
            default:
                return ((DownloadTaskDao) this.dao).updateAdapter.handle(_connection, this.value);
        }
    }
}
