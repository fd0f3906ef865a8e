/*
 * Adds two manual-delivery columns to Trackings, copies the stored lastSyncTime from SyncStatus
 * into preferences, then drops SyncStatus, for schema version 22. It is an injected class because
 * it needs those preferences.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject

internal class MigrateShipmentsDatabase22 @Inject constructor(
    private val preferences: CommonPreferences,
) : DatabaseUpgrade {

    private val version = 22
    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN manuallyMarkedAsDelivered integer DEFAULT 0")
        db.execSQL("ALTER TABLE Trackings ADD COLUMN lastManuallyMarkedAsDelivered integer DEFAULT 0")

        // Only the first row is read: an empty table leaves preferences unchanged, and a missing
        // column is skipped through the -1 check.
        db.query("SELECT lastSyncTime FROM SyncStatus LIMIT 1")?.let { cursor ->
            if (cursor.moveToNext()) {
                val lastSyncTimeIndex = cursor.getColumnIndex("lastSyncTime")
                if (lastSyncTimeIndex != -1) {
                    val lastSyncTime = cursor.getLong(lastSyncTimeIndex)
                    preferences.lastSyncTime = lastSyncTime
                }
            }
            cursor.close()
        }

        db.execSQL("DROP TABLE IF EXISTS SyncStatus;")
    }
}
