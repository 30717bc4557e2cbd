/*
 * Runs one Room statement keyed by id on the connection it is invoked with. kind 0 deletes a
 * playlist song link and returns the changed-row count; any other kind reads one share link row
 * into a SharelinkEntity, or returns null. The statement is closed in finally in both branches,
 * also when step or a read throws.
 */
package unnamed;

import com.velveza.aimusics.database.bean.SharelinkEntity;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * A statement by numeric key on the connection it is invoked with: kind 0 deletes the playlist song
 * whose UId is id and returns the number of rows deleted; kind 1 returns the share link of the song
 * id, or null.
 */
public final class IdQuery implements Function1 {
    public final int id;
    public final int kind;

    public IdQuery(int id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteConnection _connection = (SQLiteConnection) connection;
        // Only kind 0 deletes; every other kind falls through to the share link query.
        if (this.kind == 0) {
            SQLiteStatement _stmt = _connection.prepare("DELETE FROM table_playlist_audio_relationship WHERE UId = ?");
            try {
                _stmt.bindLong(1, this.id);
                _stmt.step();
                // Returns how many rows the DELETE changed, 0 when no UId matched.
                return SQLiteConnectionUtil.getTotalChangedRows(_connection);
            } finally {
                _stmt.close();
            }
        }
        SQLiteStatement _stmt = _connection.prepare("SELECT * FROM table_sharelink WHERE id = ?");
        try {
            _stmt.bindLong(1, this.id);
            // step returns false when no row has this id, so the result is null rather than an
            // empty entity.
            if (!_stmt.step()) {
                return null;
            }
            SharelinkEntity _item = new SharelinkEntity();
            // Columns are found by name; getColumnIndexOrThrow throws if the table lacks one. id
            // and itemType are narrowed from long to int.
            _item.setId((int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id")));
            _item.setShareID(text(_stmt, "shareID"));
            _item.setItem(text(_stmt, "item"));
            _item.setItemType((int) _stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "itemType")));
            _item.setItemUser(text(_stmt, "itemUser"));
            _item.setDescription(text(_stmt, "description"));
            _item.setDeadline(_stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deadline")));
            _item.setUrl(text(_stmt, "url"));
            _item.setOwner(text(_stmt, "owner"));
            // enable is stored as an integer, and any nonzero value reads as true.
            _item.setEnable(_stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "enable")) != 0);
            return _item;
        } finally {
            _stmt.close();
        }
    }

    /**
     * Reads a text column, keeping SQL NULL as a Java null.
     */
    private static String text(SQLiteStatement stmt, String column) {
        int index = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, column);
        return stmt.isNull(index) ? null : stmt.getText(index);
    }
}
