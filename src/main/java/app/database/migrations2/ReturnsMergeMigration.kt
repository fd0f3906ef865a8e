/*
 * Schema step 19 merges the Returns table into Trackings and then drops it. First it adds
 * direction and refundReminderSetDate. Then every tracking whose searchString or
 * trackingShipmentIdString equals a return's returnShipmentId gets direction 1 and takes that
 * return's reminder date, type and name.
 */
package app.database.migrations2

import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object ReturnsMergeMigration : Sequenced {
    override val sequence = 19

    override fun compareTo(b: Sequenced) = super.compareTo(b)

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN direction integer DEFAULT 0")
        // The NOT NULL column needs DEFAULT 0, because SQLite cannot add a NOT NULL column to
        // existing rows without a default.
        db.execSQL("ALTER TABLE Trackings ADD COLUMN refundReminderSetDate integer NOT NULL DEFAULT 0")

        //language=SQL
        db.execSQL(
            """ UPDATE Trackings
 SET direction = 1,
refundReminderSetDate = (SELECT Returns.returnReminderSetDate FROM Returns WHERE Returns.returnShipmentId = Trackings.searchString OR Returns.returnShipmentId = Trackings.trackingShipmentIdString),
notificationStatus= CASE WHEN EXISTS (SELECT * FROM Returns WHERE Returns.notificationReminder = 1  AND (Returns.returnShipmentId = Trackings.searchString OR Returns.returnShipmentId = Trackings.trackingShipmentIdString)) THEN 8 ELSE 0 END,
type = (SELECT Returns.returnType FROM Returns WHERE Returns.returnShipmentId = Trackings.searchString OR Returns.returnShipmentId = Trackings.trackingShipmentIdString),
name = (SELECT Returns.returnName FROM Returns WHERE Returns.returnShipmentId = Trackings.searchString OR Returns.returnShipmentId = Trackings.trackingShipmentIdString)
 WHERE EXISTS (SELECT * FROM Returns WHERE Returns.returnShipmentId = Trackings.searchString OR Returns.returnShipmentId = Trackings.trackingShipmentIdString);"""
        )

        // Dropped only after the update, because the update reads from this table.
        db.execSQL("DROP TABLE IF EXISTS Returns;")
    }
}
