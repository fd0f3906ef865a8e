/*
 * Schema step 12 replaces the PushSubscriptions table with a PushNotifications table and seeds it
 * from existing trackings. save drops the old table and creates the new one. It then has
 * insertPushNotifications walk every Trackings row, left-joined to Shipments, and decode the
 * stored requestResponse JSON into a V8TIShipment. Together with the row's columns, the decoded
 * shipment forms a TrackingEntry. The entry's flags and archive state choose the notification
 * moments, which are written as a JSON string list into a row marked dirty.
 */
package app.database.migrations2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.migrations.V8TIShipment
import app.directions2.Sequenced
import serializers.JsonConfig
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class PushNotificationMigration : Sequenced {
    override val sequence = 12
    override fun compareTo(b: Sequenced) = super.compareTo(b)

    /**
     * Reads every tracking row and inserts one PushNotifications row for each row that has a
     * response, so it needs the table to exist already.
     */
    private fun insertPushNotifications(db: SupportSQLiteDatabase) {
        db.query(
            "SELECT * FROM Trackings tracking " +
                "LEFT JOIN Shipments shipment ON shipment._id = tracking.trackingShipmentId"
        )?.let { trackingsCursor ->
            while (trackingsCursor.moveToNext()) {
                val requestResponseColumnIndex =
                    trackingsCursor.getColumnIndex("requestResponse")
                // Rows whose requestResponse is null are skipped, so only trackings with stored
                // response JSON get a notification row.
                val requestResponse =
                    if (trackingsCursor.isNull(requestResponseColumnIndex)) null else
                        trackingsCursor.getString(requestResponseColumnIndex)

                if (requestResponse != null) {
                    val trackingId = trackingsCursor.getInt(trackingsCursor.getColumnIndexOrThrow("_id"))

                    // Nothing here catches a decoding error, so malformed JSON propagates out of
                    // save instead of skipping just that row.
                    val shipment =
                        JsonConfig.instance.json.decodeFromString(
                            V8TIShipment.serializer(),
                            requestResponse
                        )

                    val type =
                        trackingsCursor.getLong(trackingsCursor.getColumnIndexOrThrow("type"))
                    val searchStringColumnIndex =
                        trackingsCursor.getColumnIndex("searchString")
                    val searchString =
                        if (trackingsCursor.isNull(searchStringColumnIndex)) null else trackingsCursor.getString(
                            searchStringColumnIndex
                        )

                    val nameColumnIndex = trackingsCursor.getColumnIndex("name")
                    val name =
                        if (trackingsCursor.isNull(nameColumnIndex)) null else trackingsCursor.getString(
                            nameColumnIndex
                        )

                    // isArchived is true only for type 1 or 3; for example, type 0 or 2 counts as
                    // active.
                    val trackingEntry = TrackingEntry(
                        shipment = shipment,
                        searchString = searchString,
                        name = name,
                        isArchived = type == 1L || type == 3L,
                        dateAdded = trackingsCursor.getLong(trackingsCursor.getColumnIndexOrThrow("dateAdded")),
                        notificationStatus = trackingsCursor.getInt(trackingsCursor.getColumnIndexOrThrow("notificationStatus")),
                    )

                    val values = ContentValues()
                    values.put("pushNotificationShipmentId", shipment.shipmentId)
                    values.put("pushNotificationChannel", "defaults")
                    values.put("pushNotificationType", "mobileapp")
                    // The cursor's integer _id is stored as text, matching the column type.
                    values.put("pushNotificationTrackingId", trackingId.toString())
                    values.put("pushNotificationNickname", trackingEntry.name)

                    // listOfNotNull drops the null branches, so experience_feedback is always
                    // present and defaults appears only for entries that are not archived. An
                    // archived entry with none of the three flags stores just experience_feedback.
                    val moments =
                        listOfNotNull(
                            if (trackingEntry.hasFlag1) "available_for_delivery" else null,
                            if (trackingEntry.hasFlag4) "update" else null,
                            "experience_feedback",
                            if (trackingEntry.isArchived) null else "defaults",
                            if (trackingEntry.hasFlag16) "delivered" else null,
                        )

                    // Stored as a JSON array string, for example
                    // ["experience_feedback","defaults"].
                    values.put(
                        "pushNotificationMoments",
                        JsonConfig.instance.json.encodeToString(
                            ListSerializer(String.serializer()),
                            moments
                        )
                    )

                    // New rows start dirty, the same value as the column default.
                    values.put("pushNotificationIsDirty", 1)

                    // With CONFLICT_IGNORE, a row that breaks a constraint, such as a null value
                    // for the NOT NULL shipment id, is skipped instead of failing the migration.
                    db.insert(
                        "PushNotifications",
                        SQLiteDatabase.CONFLICT_IGNORE,
                        values
                    )

                }
            }
            trackingsCursor.close()
        }
    }


    override fun save(db: SupportSQLiteDatabase) {
        // The old subscriptions table is dropped outright and its rows are not copied; the new
        // table is filled from Trackings instead.
        db.execSQL("DROP TABLE IF EXISTS PushSubscriptions;\n")
        //language=SQL
        db.execSQL(
            "CREATE TABLE if not exists PushNotifications(\n" +
                "  pushNotificationTrackingId text,\n" +
                "  pushNotificationChannel text NOT NULL,\n" +
                "  pushNotificationType text NOT NULL,\n" +
                "  pushNotificationShipmentId text NOT NULL,\n" +
                "  pushNotificationMoments text,\n" +
                "  pushNotificationSubscriptionId text,\n" +
                "  pushNotificationNickname text,\n" +
                "  pushNotificationIsDirty integer DEFAULT 1\n" +
                ");"
        )

        // Must come after the CREATE statement, because the inserts target the new table.
        insertPushNotifications(db)
    }
}
