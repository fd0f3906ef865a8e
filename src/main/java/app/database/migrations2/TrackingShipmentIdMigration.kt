/*
 * Schema step 11 adds a trackingShipmentIdString column to Trackings. It fills the column with the
 * shipmentId of the Shipments row whose _id equals the tracking's trackingShipmentId. Trackings
 * are walked in cursor order, and a visited set keeps the first tracking for each
 * trackingShipmentId and deletes later ones. Afterwards each shipment is tracked by at most one
 * row.
 */
package app.database.migrations2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.directions2.Sequenced

object TrackingShipmentIdMigration : Sequenced {
    override val sequence = 11
    override fun compareTo(b: Sequenced) = super.compareTo(b)

    override fun save(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE Trackings ADD COLUMN trackingShipmentIdString text")

        db.query("SELECT * FROM Trackings")?.let { trackingsCursor ->
            val visited = HashSet<String>()

            while (trackingsCursor.moveToNext()) {
                // The id is read as text, so both the visited set and the Shipments lookup compare
                // it as a string.
                val shipmentsId = trackingsCursor.getString(trackingsCursor.getColumnIndexOrThrow("trackingShipmentId"))

                // A repeated id means an earlier row already kept this shipment. For example, if
                // rows 4 and 9 both point at shipment 2, row 4 is kept and row 9 is deleted.
                if (visited.contains(shipmentsId)) {
                    db.delete(
                        "Trackings",
                        "trackingInternalId=?", arrayOf(
                            trackingsCursor.getInt(
                                trackingsCursor.getColumnIndexOrThrow(
                                    "trackingInternalId"
                                )
                            ).toString()
                        )
                    )
                    // The deleted row gets no lookup or update.
                    continue
                }

                visited += shipmentsId

                val values = ContentValues()
                // The id is bound as an argument rather than spliced into the SQL text.
                val cursor = db.query("SELECT * FROM Shipments WHERE _id = ?", arrayOf(shipmentsId))

                if (cursor != null) {
                    // A tracking whose shipment row is missing gets an empty shipment id string,
                    // as the column is NOT NULL once Trackings is rebuilt.
                    val hasRow = cursor.moveToFirst()

                    // Column indexes are available even on an empty result, so this lookup also
                    // works when hasRow is false.
                    val columnIndex = cursor.getColumnIndexOrThrow("shipmentId")

                    val shipId = if (hasRow) cursor.getString(columnIndex) else ""

                    values.put("trackingShipmentIdString", shipId)

                    // Keyed by trackingInternalId, so only the current tracking row receives the
                    // value.
                    db.update(
                        "Trackings",
                        SQLiteDatabase.CONFLICT_IGNORE,
                        values,
                        "trackingInternalId=?",
                        arrayOf(
                            trackingsCursor.getInt(
                                trackingsCursor.getColumnIndexOrThrow(
                                    "trackingInternalId"
                                )
                            ).toString()
                        )
                    )
                    // A new Shipments cursor is opened for each kept tracking and closed here.
                    cursor.close()
                }
            }
            trackingsCursor.close()
        }
    }

}
