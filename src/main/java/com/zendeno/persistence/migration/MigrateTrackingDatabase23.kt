package com.zendeno.persistence.migration

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.common.preferences.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * Adds the tables that record local changes for the BFF sync: new, updated and deleted shipments
 * and updated items. Shipments stored before this version were never synced this way, so the
 * stored sync marks are cleared and the next sync fetches everything again, as after a login.
 */
class MigrateTrackingDatabase23 @Inject constructor(
    private val preferencesRepository: PreferencesRepository
) : DatabaseUpgrade {
    override val upgradesTo: Int
        get() = 23

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            |CREATE TABLE IF NOT EXISTS BffNewShipment(
            |    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
            |)""".trimMargin()
        )
        db.execSQL(
            """
            |CREATE TABLE IF NOT EXISTS BffUpdatedShipment(
            |    shipmentId TEXT NOT NULL,
            |    updatedField INTEGER NOT NULL,
            |    PRIMARY KEY (shipmentId, updatedField) ON CONFLICT IGNORE
            |)""".trimMargin()
        )
        db.execSQL(
            """
            |CREATE TABLE IF NOT EXISTS BffUpdatedItem(
            |    itemId TEXT NOT NULL,
            |    updatedField INTEGER NOT NULL,
            |    PRIMARY KEY (itemId, updatedField) ON CONFLICT IGNORE
            |)""".trimMargin()
        )
        db.execSQL(
            """
            |CREATE TABLE IF NOT EXISTS BffDeletedShipment(
            |    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
            |)""".trimMargin()
        )
        runBlocking {
            preferencesRepository.update { it.copy(bffModifiedSince = null, bffV2ModifiedSince = null) }
        }
    }
}
