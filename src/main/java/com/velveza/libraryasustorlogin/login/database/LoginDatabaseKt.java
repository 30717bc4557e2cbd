package com.velveza.libraryasustorlogin.login.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.NasLoginInfoDao;
import unnamed.StatementProvider;

/**
 * The saved NAS logins (table_nas_login_info) and what each NAS reported at login (table_nas_info),
 * schema version 3. Callers build it with the two migrations and keep it in instance.
 */
public abstract class LoginDatabaseKt extends RoomDatabase {

    public static LoginDatabaseKt instance;

    /**
     * Versions 1 to 2 and 2 to 3. What the older versions held is not in the program: the steps
     * change nothing, and the schema check after them decides whether the tables fit.
     */
    public static final Migration firstMigration = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
        }
    };
    public static final Migration secondMigration = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
        }
    };
    public static final Migration migration1 = firstMigration;
    public static final Migration migration2 = secondMigration;

    public static synchronized LoginDatabaseKt getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<LoginDatabaseKt> builder = Room.databaseBuilder(context.getApplicationContext(), LoginDatabaseKt.class, "velvezaNasLoginInfo.db");
            builder.allowMainThreadQueries();
            builder.addMigrations(firstMigration, secondMigration);
            instance = builder.build();
        }
        return instance;
    }

    public abstract NasLoginInfoDao nasLoginInfoDao();

    public abstract StatementProvider nasInfoDao();

    public NasLoginInfoDao loginInfoDao() {
        return nasLoginInfoDao();
    }

    public NasLoginInfoDao dao() {
        return nasLoginInfoDao();
    }
}
