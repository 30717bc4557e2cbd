package com.velveza.library.asustorfileaccess.kt.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import unnamed.DownloadTaskDao

/**
 * The file-access library's transfer tasks: uploads, downloads, backups and shares, one table each.
 * The app keeps its download tasks here.
 */
abstract class FileAccessDatabase : RoomDatabase() {

    abstract fun downloadTaskDao(): DownloadTaskDao

    companion object {
        @Volatile
        private var instance: FileAccessDatabase? = null

        private val executor: Executor = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun getInstance(context: Context): FileAccessDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, FileAccessDatabase::class.java, "velvezaFileAccess.db")
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
        }

        /** Runs database work off the calling thread, one task at a time. */
        @JvmStatic
        fun getExecutor(context: Context): Executor = executor
    }
}
