/*
 * Declares the Room database over the word, recent-search and quiz-attempt tables at schema
 * version 1. It hands out either one shared file-backed instance or a fresh in-memory one.
 */
package com.example.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        WordEntity::class,
        RecentSearchEntity::class,
        QuizAttemptEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class OromoLexDatabase : RoomDatabase() {
    abstract fun dictionaryDao(): DictionaryDao

    companion object {
        @Volatile
        private var INSTANCE: OromoLexDatabase? = null

        fun getInstance(context: Context): OromoLexDatabase {
            // The volatile read skips the lock once INSTANCE is set. The second check inside
            // synchronized stops two threads that both saw null from each building a database.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    OromoLexDatabase::class.java,
                    "oromolex_offline_dictionary.db"
                )
                .fallbackToDestructiveMigration(false)
                .build()
                INSTANCE = instance
                instance
            }
        }

        // In-memory database that allows main-thread queries
        fun createInMemory(context: Context): OromoLexDatabase {
            // Every call builds a separate, empty database that is not stored in INSTANCE.
            return Room.inMemoryDatabaseBuilder(
                context.applicationContext,
                OromoLexDatabase::class.java
            )
            .allowMainThreadQueries()
            .build()
        }
    }
}
