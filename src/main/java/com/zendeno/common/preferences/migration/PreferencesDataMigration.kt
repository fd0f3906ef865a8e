/*
 * Base for versioned DataStore migrations: a step runs only while the stored version is below
 * migrateTo, and migrate stamps migrateTo onto whatever runMigration returns.
 */
package com.zendeno.common.preferences.migration

import androidx.datastore.core.DataMigration
import com.zendeno.common.preferences.Preferences

abstract class PreferencesDataMigration(val migrateTo: Int) : DataMigration<Preferences> {

    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        // A stored version of 3 with migrateTo 4 migrates; 4 or higher is skipped.
        return currentData.version < migrateTo
    }

    override suspend fun migrate(currentData: Preferences): Preferences =
        runMigration(currentData).copy(
            version = migrateTo,
        )

    abstract fun runMigration(currentData: Preferences): Preferences
}
