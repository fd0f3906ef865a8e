/*
 * Room database for authorization data, built by its companion under the name "auth" and opened
 * through an SQLCipher support factory. The companion's builder lambda receives the context,
 * database name and factory and returns the built database. clearAll empties every table and
 * returns the same instance.
 */
package com.salesforce.android.smi.core.internal.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.AuthTokenDao
import app.database3.EncryptedOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

internal abstract class AuthorizationDatabase : RoomDatabase() {

    abstract fun getAuthorizationDao(): AuthTokenDao

    /**
     * Room rejects clearAllTables on the main thread, so the call runs on the IO dispatcher. The
     * database instance is returned so callers can chain calls on it.
     */
    suspend fun clearAll(): AuthorizationDatabase = withContext(Dispatchers.IO) {
        this@AuthorizationDatabase.apply { clearAllTables() }
    }

    /**
     * The builder applies destructive fallback, so a schema change without a matching migration
     * drops the stored data instead of failing to open.
     */
    companion object : EncryptedOpenHelper<AuthorizationDatabase>(
        "auth",
        { context: Context, dbName: String, supportFactory: SupportOpenHelperFactory ->
            Room.databaseBuilder(context.applicationContext, AuthorizationDatabase::class.java, dbName)
                .openHelperFactory(supportFactory)
                .fallbackToDestructiveMigration()
                .build()
        },
        1,
    )
}
