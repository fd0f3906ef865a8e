/*
 * An androidx Startup initializer that replaces the local ServicePoints.db and Mailboxes.db with
 * the copies bundled in assets whenever the asset version resource is higher than the version
 * stored in preferences. After both copies finish, it records the new version.
 */
package com.zendeno.initializer

import android.content.Context
import androidx.startup.Initializer
import okio.buffer
import okio.sink
import okio.source
import app.resources3.IntegerIds
import java.io.File

class AssetDatabaseInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val preferences = context.getSharedPreferences("device_preferences", Context.MODE_PRIVATE)
        // Defaults to -1, so a fresh install copies whenever the bundled version is 0 or more.
        val localVersion = preferences.getInt("location_db_version", -1)
        val assetsVersion = context.resources.getInteger(IntegerIds.map_location_version)

        if (localVersion < assetsVersion) {
            copyDatabase(context, "ServicePoints.db")
            copyDatabase(context, "Mailboxes.db")
            // The version is saved only after both copies return, so if a copy throws, the next
            // start tries again.
            preferences.edit().putInt("location_db_version", assetsVersion).apply()
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    private fun copyDatabase(context: Context, databaseName: String) {
        // Deletes the old file and its SQLite -wal and -shm side files, so stale journal data is
        // not applied to the fresh copy.
        context.getDatabasePath(databaseName).delete()
        File(context.getDatabasePath(databaseName).path + "-wal").delete()
        File(context.getDatabasePath(databaseName).path + "-shm").delete()

        val assetInputStream = context.assets.open(databaseName)
        val outFile = context.getDatabasePath(databaseName)

        // Streams the asset into the database path, overwriting it; use closes both buffered ends.
        assetInputStream.source().buffer().use { source ->
            outFile.sink().buffer().use { sink ->
                while (!source.exhausted()) {
                    sink.writeAll(source)
                }
            }
        }
        assetInputStream.close()
    }
}
