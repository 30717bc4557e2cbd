/*
 * Loads all stored NAS login records from a Room database and passes them to the loader, building
 * and caching the database on first use.
 */
package unnamed

import androidx.room.Room

import com.velveza.libraryasustorlogin.login.database.LoginDatabaseKt
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

suspend fun LoadLoginInfoCoroutine(loader: CoroutineLoader, contextProvider: ActivityState) {
    val context = contextProvider.context
    var database = LoginDatabaseKt.instance
    // Built once and stored in LoginDatabaseKt.instance so later calls reuse it.
    if (database == null) {
        database = Room.databaseBuilder(
            context.applicationContext,
            LoginDatabaseKt::class.java,
            "velvezaNasLoginInfo.db"
        ).allowMainThreadQueries().addMigrations(LoginDatabaseKt.migration1, LoginDatabaseKt.migration2).build()
        LoginDatabaseKt.instance = database
    }
    loader.process(database.loginInfoDao().getAll() as ArrayList<NasLoginInfoEntity>)
}
