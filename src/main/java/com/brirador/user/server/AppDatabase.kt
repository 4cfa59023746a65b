/*
 * Room database with one Server table, reached through a single lazily built instance shared by
 * the whole process.
 */
package com.brirador.user.server

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Server::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun serverDao(): ServerDao

    companion object {

        private var instance: AppDatabase? = null

        /**
         * Synchronized so two first callers cannot both build an instance; applicationContext
         * keeps the singleton from holding on to an activity.
         */
        @Synchronized
        fun getDatabase(context: Context): AppDatabase {
            if (instance == null) {
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java, "app_database"
                )
                    .build()
            }
            return instance!!
        }
    }
}
