package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * Deletes a downloaded song's row (table_downloadInfo, by downloadId) on the connection it is
 * invoked with and returns the number of rows deleted. kind 0 is the only kind.
 */
public final class DownloadInfoRemover implements Function1 {
    public final AudioDao dao;
    public final Object entity;
    public final int kind;

    public DownloadInfoRemover(AudioDao dao, Object entity, int kind) {
        this.dao = dao;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        return this.dao.downloadInfoDelete.handle((SQLiteConnection) connection, this.entity);
    }
}
