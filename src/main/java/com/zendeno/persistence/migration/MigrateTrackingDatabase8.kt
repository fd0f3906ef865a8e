/*
 * Upgrades the tracking database to version 8 by creating new shipment tables, adding columns to
 * FlexData and moving each old shipment row into ShipmentItem, ShipmentItemData and ShipmentData.
 * The one upgrade method runs in a fixed order. It creates the tables first, then reads
 * TrackingData and UserData into in-memory maps keyed by searchString and drops both tables. It
 * then walks Shipments, joins each row to both maps by searchString and inserts the new rows.
 * Shipments and ItemToShipmentMapping are dropped last, after the loop has finished.
 */
package com.zendeno.persistence.migration

import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zendeno.common.data.DatabaseUpgrade
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stateless upgrade step with no constructor dependencies. All of its work happens in upgrade,
 * which expects the pre-8 tables TrackingData, UserData, Shipments, ItemToShipmentMapping and
 * FlexData to exist, because the plain ALTER, SELECT and DROP statements fail on a missing table.
 */
@Singleton
class MigrateTrackingDatabase8 @Inject constructor(
) : DatabaseUpgrade {

    /**
     * Version number this step reports through the DatabaseUpgrade contract.
     */
    override val upgradesTo: Int = 8

    /**
     * Runs every statement against the database it is given, in order. The new tables must exist
     * before the copy loop inserts into them, and each old table must be read before it is
     * dropped.
     */
    override fun upgrade(db: SupportSQLiteDatabase) {
        // Created empty. A row inserted without counts starts with mapViewCount 1 and both flags
        // 0.
        db.execSQL(
            """
            CREATE TABLE LiveTrackingAnalyticsData(
                shipmentId TEXT PRIMARY KEY NOT NULL,
                mapViewCount INTEGER NOT NULL DEFAULT 1,
                hasShowedMap INTEGER NOT NULL DEFAULT 0,
                hasLoggedCompleted INTEGER NOT NULL DEFAULT 0
            );
        """,
        )
        // The ON CONFLICT REPLACE key means a second insert for the same itemId overwrites the
        // first instead of failing.
        db.execSQL(
            """
            CREATE TABLE CustomsData(
                itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                customsState INTEGER NOT NULL
            );
        """,
        )
        // The added columns are nullable with no default, so every existing FlexData row reads
        // NULL for them.
        db.execSQL("ALTER TABLE FlexData ADD COLUMN accessCode TEXT")
        db.execSQL("ALTER TABLE FlexData ADD COLUMN selectedLocality TEXT")
        db.execSQL("ALTER TABLE FlexData ADD COLUMN contactMobile TEXT")
        db.execSQL("ALTER TABLE FlexData ADD COLUMN contactEmail TEXT")
        db.execSQL("ALTER TABLE FlexData ADD COLUMN driverInstruction TEXT")
        // Unlike the columns above, this one has a default, so every existing FlexData row gets 1
        // here.
        db.execSQL("ALTER TABLE FlexData ADD COLUMN proofOfDeliveryRequired TEXT DEFAULT 1")

        // This upgrade inserts no rows into Shipment; it only creates the table.
        db.execSQL(""" 
            CREATE TABLE Shipment(
                shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                searchString TEXT NOT NULL,
                status TEXT NOT NULL,
                statusBody TEXT,
                deliveryDate INTEGER,
                serviceCode TEXT,
                serviceName TEXT,
                estimatedTimeOfArrival INTEGER,
                consignorName TEXT,
                consignorCity TEXT,
                consignorPostalCode TEXT,
                consignorCountryCode TEXT,
                consigneeName TEXT,
                consigneeCity TEXT,
                consigneePostalCode TEXT,
                consigneeCountryCode TEXT
            );
        """,
        )
        // Filled once per migrated shipment by the copy loop below. Direction defaults to 0 for
        // rows inserted later without it.
        db.execSQL(
            """
            CREATE TABLE ShipmentData(
                shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                searchString TEXT NOT NULL,
                customName TEXT,
                customSenderName TEXT,
                customRecipientName TEXT,
                dateAdded INTEGER NOT NULL,
                dateArchived INTEGER,
                isArchived INTEGER NOT NULL,
                hasBeenAutoArchived INTEGER NOT NULL,
                refundReminderSetDate INTEGER,
                direction INTEGER NOT NULL DEFAULT 0,
                destinationServicePointName TEXT
            );
        """,
        )
        // The copy loop inserts one row per migrated shipment, with itemId equal to shipmentId.
        db.execSQL(
            """
            CREATE TABLE ShipmentItem(
                itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                shipmentId TEXT NOT NULL,
                status TEXT NOT NULL,
                returnDate INTEGER,
                estimatedTimeOfArrival INTEGER,
                statusHeader TEXT,
                statusBody TEXT,
                acceptorName TEXT,
                weightValue REAL,
                weightUnit TEXT,
                lengthValue REAL,
                lengthUnit TEXT,
                heightValue REAL,
                heightUnit TEXT,
                widthValue REAL,
                widthUnit TEXT
            );
        """,
        )
        // Per-item user state. The copy loop fills it from TrackingData.lastViewed and
        // UserData.hasSubmittedFeedback.
        db.execSQL(
            """
            CREATE TABLE ShipmentItemData(
                itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                lastViewed INTEGER NOT NULL,
                manuallyMarkedAsDelivered INTEGER NOT NULL,
                hasSubmittedFeedback INTEGER NOT NULL
            );
        """,
        )
        // The composite key with ON CONFLICT IGNORE silently drops a repeated (shipmentId, code)
        // pair and keeps the first row.
        db.execSQL(
            """
            CREATE TABLE AdditionalService(
                shipmentId TEXT NOT NULL,
                code TEXT NOT NULL,
                name TEXT,
                PRIMARY KEY (shipmentId, code) ON CONFLICT IGNORE
            );
        """,
        )
        // _id is assigned by SQLite, so callers insert events without a key. Created empty here.
        db.execSQL(
            """
            CREATE TABLE ItemEvent(
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                itemId TEXT NOT NULL,
                shipmentId TEXT NOT NULL,
                eventTime INTEGER NOT NULL,
                eventCode TEXT NOT NULL,
                status TEXT,
                eventDescription TEXT,
                locationName TEXT,
                locationId TEXT,
                locationCity TEXT,
                locationCountryCode TEXT
            );
        """,
        )
        // itemId is the key of ShipmentItem, so this index serves lookups of all items of one
        // shipment.
        db.execSQL("CREATE INDEX ShipmentItem_ofShipmentId ON ShipmentItem(shipmentId)")

        // Local holder for the TrackingData columns the copy loop needs, kept only for the length
        // of this call.
        data class TrackingData(
            val dateAdded: Long,
            val dateArchived: Long?,
            val lastViewed: Long,
            val archiveStatus: Long,
            val direction: Long,
        )

        // Local holder for the UserData columns the copy loop needs. The name fields are nullable
        // so that empty strings can be stored as absent.
        data class UserData(
            val name: String?,
            val senderName: String?,
            val recipientName: String?,
            val hasSubmittedFeedback: Long,
            val refundReminderSetDate: Long?,
        )

        // Loads the whole table into memory before it is dropped. If two rows share a
        // searchString, the later row overwrites the earlier one in the map.
        val trackingDataMap = db.query("SELECT * FROM TrackingData").use { cursor ->
            val items = HashMap<String, TrackingData>(cursor.count)
            val searchStringIndex = cursor.getColumnIndexOrThrow("searchString")
            val dateAddedIndex = cursor.getColumnIndexOrThrow("dateAdded")
            val dateArchivedIndex = cursor.getColumnIndexOrThrow("dateArchived")
            val archiveStatusIndex = cursor.getColumnIndexOrThrow("archiveStatus")
            val lastViewedIndex = cursor.getColumnIndexOrThrow("lastViewed")
            val directionIndex = cursor.getColumnIndexOrThrow("direction")
            while (cursor.moveToNext()) {
                val searchString: String = cursor.getString(searchStringIndex)
                val direction = cursor.getLong(directionIndex)
                items[searchString] = TrackingData(
                    dateAdded = cursor.getLong(dateAddedIndex),
                    dateArchived = cursor.getLongOrNull(dateArchivedIndex),
                    lastViewed = cursor.getLong(lastViewedIndex),
                    archiveStatus = cursor.getLong(archiveStatusIndex),
                    direction = direction,
                )
            }
            items
        }
        // Safe to drop only now, because trackingDataMap already holds every row the copy loop
        // needs.
        db.execSQL("DROP TABLE TrackingData")

        // Same pattern as trackingDataMap: one UserData per searchString, and the last row wins on
        // duplicates.
        val userDataMap = db.query("SELECT * FROM UserData").use { cursor ->
            val items = HashMap<String, UserData>(cursor.count)
            val searchStringIndex = cursor.getColumnIndexOrThrow("searchString")
            val nameIndex = cursor.getColumnIndex("name")
            val senderIndex = cursor.getColumnIndex("sender")
            val recipientIndex = cursor.getColumnIndex("recipient")
            val hasSubmittedFeedbackIndex = cursor.getColumnIndexOrThrow("hasSubmittedFeedback")
            val refundReminderSetDateIndex = cursor.getColumnIndex("refundReminderSetDate")
            while (cursor.moveToNext()) {
                val searchString: String = cursor.getString(searchStringIndex)
                // Empty strings become null, so a blank custom name is stored the same way as a
                // missing one. For example, "" maps to null and "Gift" stays "Gift".
                items[searchString] = UserData(
                    name = cursor.getStringOrNull(nameIndex)?.ifEmpty { null },
                    senderName = cursor.getStringOrNull(senderIndex)?.ifEmpty { null },
                    recipientName = cursor.getStringOrNull(recipientIndex)?.ifEmpty { null },
                    hasSubmittedFeedback = cursor.getLong(hasSubmittedFeedbackIndex),
                    refundReminderSetDate = cursor.getLongOrNull(refundReminderSetDateIndex),
                )
            }
            items
        }
        db.execSQL("DROP TABLE UserData")

        // Iterates the old shipments while inserting into other tables on the same database. The
        // cursor is closed by use before Shipments is dropped.
        db.query("SELECT * FROM Shipments").use { cursor ->
            val searchStringIndex = cursor.getColumnIndex("searchString")
            val shipmentIdIndex = cursor.getColumnIndexOrThrow("shipmentId")
            val requestResponseIndex = cursor.getColumnIndexOrThrow("requestResponse")
            while (cursor.moveToNext()) {
                val searchString = cursor.getStringOrNull(searchStringIndex)
                // The stored response is read but not carried over
                cursor.getString(requestResponseIndex)
                // A shipment with no TrackingData row or no UserData row under its searchString is
                // skipped, so nothing of it survives the drops at the end.
                val trackingData = trackingDataMap[searchString] ?: continue
                val userData = userDataMap[searchString] ?: continue
                val shipmentId: String = cursor.getString(shipmentIdIndex)

                // Every migrated shipment becomes a single item keyed by its own shipmentId, with
                // status 'PENDING' and no details. Both placeholders take that same id.
                db.execSQL(
                    """
                        INSERT INTO ShipmentItem(
                            itemId,
                            shipmentId,
                            status,
                            returnDate,
                            estimatedTimeOfArrival,
                            statusHeader,
                            statusBody,
                            acceptorName,
                            weightValue,
                            weightUnit,
                            lengthValue,
                            lengthUnit,
                            heightValue,
                            heightUnit,
                            widthValue,
                            widthUnit
                        )
                        VALUES (?, ?, 'PENDING', NULL, NULL, NULL, NULL, NULL,
                        NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL)
                    """,
                    arrayOf(shipmentId, shipmentId),
                )

                // lastViewed and hasSubmittedFeedback are Longs, so they are written into the SQL
                // text as numeric literals. Only itemId is bound as an argument.
                db.execSQL(
                    """
                    INSERT INTO ShipmentItemData(
                        itemId,
                        lastViewed,
                        manuallyMarkedAsDelivered,
                        hasSubmittedFeedback
                    )
                    VALUES (?, ${trackingData.lastViewed}, 0, ${userData.hasSubmittedFeedback})
                """,
                    arrayOf(shipmentId),
                )
                // Status 1 and status 3 both mean archived. For example, 1 gives archived but not
                // auto-archived, 3 gives both, and 0 or 2 gives neither.
                val isArchived = trackingData.archiveStatus == 1L || trackingData.archiveStatus == 3L
                val hasBeenAutoArchived = trackingData.archiveStatus == 3L
                // When archived without a stored dateArchived, dateAdded is used instead. For
                // example, status 1 with dateArchived null and dateAdded 500 stores 500. An
                // unarchived shipment always stores NULL.
                db.execSQL(
                    """
                    INSERT INTO ShipmentData(
                        shipmentId,
                        searchString,
                        customName,
                        customSenderName,
                        customRecipientName,
                        dateAdded,
                        dateArchived,
                        isArchived,
                        hasBeenAutoArchived,
                        refundReminderSetDate,
                        direction,
                        destinationServicePointName
                    )
                    VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                """,
                    arrayOf(
                        shipmentId,
                        searchString,
                        userData.name,
                        userData.senderName,
                        userData.recipientName,
                        trackingData.dateAdded,
                        if (isArchived) trackingData.dateArchived ?: trackingData.dateAdded else null,
                        if (isArchived) 1L else 0L,
                        if (hasBeenAutoArchived) 1L else 0L,
                        userData.refundReminderSetDate,
                        trackingData.direction,
                        null,
                    ),
                )
            }
        }
        // Dropped only after the loop, because the cursor above reads from it until then.
        db.execSQL("DROP TABLE Shipments")
        // Dropped without being read. Its links are replaced by the one-item-per-shipment rows
        // inserted in the loop.
        db.execSQL("DROP TABLE ItemToShipmentMapping")
    }
}
