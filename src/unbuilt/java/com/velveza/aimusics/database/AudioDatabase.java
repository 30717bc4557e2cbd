package com.velveza.aimusics.database;

import android.content.Context;

import androidx.room.Room;

import unnamed.AudioDao;
import unnamed.DatabaseBuilder;
import unnamed.Settings;

public abstract class AudioDatabase extends Settings {

    public static AudioDatabase instance;

    public static AudioDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context lets the singleton avoid holding on to whatever context the
            // caller passed.
            DatabaseBuilder builder = Room.databaseBuilder(context.getApplicationContext(), AudioDatabase.class, "AiMusicAudioInfo.db");
            // Lets DAO calls run on the main thread.
            builder.mainThreadQueries = true;
            instance = (AudioDatabase) builder.build();
        }
        return instance;

    }

    public abstract AudioDao audioDao();
}
