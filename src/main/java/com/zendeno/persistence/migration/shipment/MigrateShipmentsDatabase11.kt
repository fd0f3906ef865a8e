/*
 * Version 11 upgrade: adds a trackingShipmentIdString column to Trackings and fills it with the
 * shipmentId of the Shipments row whose _id equals the tracking's trackingShipmentId. Trackings
 * are walked in cursor order. A tracking whose trackingShipmentId was already seen is deleted
 * instead of filled, so at most one tracking per trackingShipmentId remains.
 */
package com.zendeno.persistence.migration.shipment

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade

internal object MigrateShipmentsDatabase11 : DatabaseUpgrade {
    private const val version = 11

    override val upgradesTo: Int = version

    override fun upgrade(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN trackingShipmentIdString text")

        // The same cursor supplies both the id used for deduplication and the trackingInternalId
        // that targets each delete and update.
        val trackingsCursor = db.query("SELECT * FROM Trackings")
        // Only the first tracking per shipment is kept, later duplicates are deleted
        val seenTrackings = hashSetOf<String?>()
        if (trackingsCursor != null) {
            while (trackingsCursor.moveToNext()) {
                val trackingShipmentIdString =
                    trackingsCursor.getString(trackingsCursor.getColumnIndexOrThrow("trackingShipmentId"))
                // Null trackingShipmentId values also go into the set, so a second tracking with a
                // null id is deleted like any other duplicate.
                if (seenTrackings.contains(trackingShipmentIdString)) {
                    db.delete(
                        "Trackings",
                        "trackingInternalId=?",
                        arrayOf("${trackingsCursor.getInt(trackingsCursor.getColumnIndexOrThrow("trackingInternalId"))}")
                    )
                    continue
                }
                seenTrackings.add(trackingShipmentIdString)
                val contentValues = ContentValues()

                val shipmentsCursor = db.query(
                    "SELECT * FROM Shipments WHERE _id = ?", arrayOf(trackingShipmentIdString)
                )
                if (shipmentsCursor != null) {
                    // If no shipment matches, the tracking gets an empty shipment id string, as the
                    // column is NOT NULL once Trackings is rebuilt.
                    val hasShipment = shipmentsCursor.moveToFirst()

                    contentValues.put(
                        "trackingShipmentIdString",
                        if (hasShipment) shipmentsCursor.getString(shipmentsCursor.getColumnIndexOrThrow("shipmentId")) else ""
                    )

                    // CONFLICT_IGNORE skips the row when the new value breaks a constraint, so the
                    // upgrade does not fail.
                    db.update(
                        "Trackings",
                        SQLiteDatabase.CONFLICT_IGNORE,
                        contentValues,
                        "trackingInternalId=?",
                        arrayOf("${trackingsCursor.getInt(trackingsCursor.getColumnIndexOrThrow("trackingInternalId"))}")
                    )
                    shipmentsCursor.close()
                }
            }
            trackingsCursor.close()
        }
    }
}
