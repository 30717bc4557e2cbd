package unnamed;

import androidx.room.RoomDatabase;

import kotlin.jvm.functions.Function0;

/**
 * Builds a DAO of a database for the lazy DAO fields of the *_Impl databases: kind 0 NasLoginInfoDao,
 * 1 StatementProvider (NAS info), 2 AudioDao, 3 DataLoader (older logins), any other DownloadTaskDao.
 */
public final class DaoFactory implements Function0 {
    public final int kind;
    public final RoomDatabase database;

    public DaoFactory(int kind, RoomDatabase database) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new NasLoginInfoDao(this.database);
            case 1:
                return new StatementProvider(this.database);
            case 2:
                return new AudioDao(this.database);
            case 3:
                return new DataLoader((com.velveza.libraryasustorlogin.login.database.LoginDatabase) this.database);
            default:
                return new DownloadTaskDao(this.database);
        }
    }
}
