/*
 * Declares the Room database for audio data and hands out one shared instance per process, which
 * is built on the first request. It exposes its single DAO both through the abstract accessor and
 * through getAudioDao.
 */
package com.velveza.aimusics.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.AudioDao;

public abstract class AudioDatabase extends RoomDatabase {

    public static AudioDatabase instance;

    /**
     * The method is synchronized, so two threads cannot both see null and build two databases. It
     * builds from the application context, so the cached instance holds no shorter-lived Context.
     * allowMainThreadQueries turns off Room's check that rejects queries on the main thread.
     */
    public static synchronized AudioDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<AudioDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AudioDatabase.class, "AiMusicAudioInfo.db");
            builder.allowMainThreadQueries();
            instance = (AudioDatabase) builder.build();
        }
        return instance;

    }

    public abstract AudioDao audioDao();

    public AudioDao getAudioDao() {
        return audioDao();
    }
}
