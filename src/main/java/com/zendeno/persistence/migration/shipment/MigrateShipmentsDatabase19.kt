/*
 * Moves return data into Trackings for schema version 19, which upgradesTo reports. It adds
 * direction and refundReminderSetDate, copies each matching Returns row's values across, then
 * drops Returns.
 */
package com.zendeno.persistence.migration.shipment

import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

internal object MigrateShipmentsDatabase19 : DatabaseUpgrade {

    private const val version = 19
    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN direction integer DEFAULT 0")
        db.execSQL("ALTER TABLE Trackings ADD COLUMN refundReminderSetDate integer NOT NULL DEFAULT 0")
        // Only Trackings rows whose searchString or trackingShipmentIdString equals some
        // Returns.returnShipmentId are changed. They get direction 1, and notificationStatus 8 if
        // a match has notificationReminder 1, else 0. Each scalar subquery takes the first
        // matching Returns row.
        db.execSQL(""" UPDATE Trackings
 SET direction = 1,
refundReminderSetDate = (SELECT Returns.returnReminderSetDate FROM Returns WHERE Returns.returnShipmentId = Trackings.searchString OR Returns.returnShipmentId = Trackings.trackingShipmentIdString),
notificationStatus= CASE WHEN EXISTS (SELECT * FROM Returns WHERE Returns.notificationReminder = 1  AND (Returns.returnShipmentId = Trackings.searchString OR Returns.returnShipmentId = Trackings.trackingShipmentIdString)) THEN 8 ELSE 0 END,
type = (SELECT Returns.returnType FROM Returns WHERE Returns.returnShipmentId = Trackings.searchString OR Returns.returnShipmentId = Trackings.trackingShipmentIdString),
name = (SELECT Returns.returnName FROM Returns WHERE Returns.returnShipmentId = Trackings.searchString OR Returns.returnShipmentId = Trackings.trackingShipmentIdString)
 WHERE EXISTS (SELECT * FROM Returns WHERE Returns.returnShipmentId = Trackings.searchString OR Returns.returnShipmentId = Trackings.trackingShipmentIdString);""")

        // Returns is dropped only after the UPDATE above, since that statement reads from it.
        db.execSQL("DROP TABLE IF EXISTS Returns;")
    }
}
