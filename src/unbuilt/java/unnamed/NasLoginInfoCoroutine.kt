/*
 * Saves a NAS login record and then its NAS info in the Room login database. The database is
 * opened on first use and cached in LoginDatabaseKt.instance for later calls. Each insert runs
 * synchronously through performBlocking, and the second insert depends on the row ids returned by
 * the first.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import androidx.room.util.performBlocking

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

suspend fun nasLoginInfoCoroutine(context: Context, loginEntity: NasLoginInfoEntity, nasEntity: NasInfoEntity) {
    var loginDatabase = LoginDatabaseKt.instance
    if (loginDatabase == null) {
        // Built with main-thread queries allowed and both migrations, and the stored instance lets
        // later calls skip this setup.
        val builder = Room.databaseBuilder(context.applicationContext, LoginDatabaseKt::class.java, "velvezaNasLoginInfo.db")
        builder.allowMainThreadQueries()
        builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
        loginDatabase = builder.build() as LoginDatabaseKt
        LoginDatabaseKt.instance = loginDatabase
    }
    val loginInfoDao = loginDatabase.nasLoginInfoDao()
    // The flags mark the work as writable and run it in a transaction, and the result holds one
    // row id per inserted entity.
    val insertedIds = performBlocking(loginInfoDao.db, false, true, NasLoginInfoInsertTask(loginInfoDao, listOf(loginEntity), 1)) as LongArray
    // The NAS info is stored only when the login info row was inserted.
    if (insertedIds.isNotEmpty() && insertedIds.first() > 0L) {
        // Re-reads the cached database, so this builder runs only if the instance is null at this
        // point.
        var nasDatabase = LoginDatabaseKt.instance
        if (nasDatabase == null) {
            val builder = Room.databaseBuilder(context.applicationContext, LoginDatabaseKt::class.java, "velvezaNasLoginInfo.db")
            builder.allowMainThreadQueries()
            builder.addMigrations(LoginDatabaseKt.firstMigration, LoginDatabaseKt.secondMigration)
            nasDatabase = builder.build() as LoginDatabaseKt
            LoginDatabaseKt.instance = nasDatabase
        }
        val nasInfoDao = nasDatabase.nasInfoDao()
        performBlocking(nasInfoDao.db, false, true, NasInfoInsertTask(nasInfoDao, listOf(nasEntity), 0))
    }
}
