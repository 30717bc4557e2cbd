package com.velveza.libraryasustorlogin.login.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.DataLoader;

/**
 * The older login database (table_loginInfo), kept in step with LoginDatabaseKt when a login is
 * saved and read once to carry its logins over.
 */
public abstract class LoginDatabase extends RoomDatabase {

    public static LoginDatabase instance;

    public static synchronized LoginDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<LoginDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), LoginDatabase.class, "velvezaLoginInfo.db");
            builder.allowMainThreadQueries();
            instance = builder.build();
        }
        return instance;
    }

    public abstract DataLoader loginInfoDao();
}
