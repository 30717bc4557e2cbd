/*
 * Unwraps a pooled Room connection to its raw SQLite connection and passes that to the stored
 * block, returning the block's result.
 */
package unnamed

import androidx.room.coroutines.PooledConnection
import androidx.room.coroutines.RawConnectionAccessor
import androidx.sqlite.SQLiteConnection

internal class RoomConnectionTransaction(private val block: (SQLiteConnection) -> Any?) {

    suspend fun connection(pooled: PooledConnection): Any? {
        val raw = pooled as RawConnectionAccessor

        val x = raw.rawConnection

        return block(x)
    }
}
