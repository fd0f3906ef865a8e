/*
 * Moves shipment data from the old Shipments, TrackingData and UserData tables into new tables,
 * after creating those tables and widening FlexData. The order of steps matters: TrackingData and
 * UserData are each read fully into a map and then dropped, and only then is Shipments walked row
 * by row. Each Shipments row whose search string has an entry in both maps yields one
 * ShipmentItem, one ShipmentItemData and one ShipmentData row. Rows without both entries yield
 * nothing and are gone once Shipments is dropped at the end. Shipment, AdditionalService,
 * ItemEvent, CustomsData and LiveTrackingAnalyticsData are created empty here.
 */
package app.database.migrations

import app.directions2.Sequenced
import r6.g_2
import java.util.HashMap

/**
 * This class will migrate existing rows from the following tables:
 *  - Shipments
 *  - TrackingData
 *  - UserData
 *
 * And store them in the corresponding new shipment tables as ShipmentData, ShipmentItem and ShipmentItemData.
 *
 * The rows of TrackingData and UserData are first read into HashMaps keyed by search string, so that each
 * shipment can look up its data directly.
 */
class ShipmentDbMigration : Sequenced {
    override val sequence: Int = 8

    /**
     * Reads of the old tables must come before their DROP statements, and both maps must be
     * complete before the Shipments loop starts.
     */
    override fun save(db: g_2) {
        // Create new tables
        db.G("""
            CREATE TABLE LiveTrackingAnalyticsData(
                shipmentId TEXT PRIMARY KEY NOT NULL,
                mapViewCount INTEGER NOT NULL DEFAULT 1,
                hasShowedMap INTEGER NOT NULL DEFAULT 0,
                hasLoggedCompleted INTEGER NOT NULL DEFAULT 0
            );
        """)
        // With ON CONFLICT REPLACE, writing an itemId that already exists replaces the earlier row
        // instead of failing.
        db.G("""
            CREATE TABLE CustomsData(
                itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                customsState INTEGER NOT NULL
            );
        """)
        // Existing FlexData rows get NULL in each added column, except proofOfDeliveryRequired,
        // which takes its default of 1.
        db.G("ALTER TABLE FlexData ADD COLUMN accessCode TEXT")
        db.G("ALTER TABLE FlexData ADD COLUMN selectedLocality TEXT")
        db.G("ALTER TABLE FlexData ADD COLUMN contactMobile TEXT")
        db.G("ALTER TABLE FlexData ADD COLUMN contactEmail TEXT")
        db.G("ALTER TABLE FlexData ADD COLUMN driverInstruction TEXT")
        db.G("ALTER TABLE FlexData ADD COLUMN proofOfDeliveryRequired TEXT DEFAULT 1")
        // Nothing below inserts into Shipment, so it starts out empty.
        db.G(""" 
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
        """)
        // Filled from the old tables in the loop below; destinationServicePointName is always
        // written as null there, and direction is always supplied, so its default is not used by
        // this migration.
        db.G("""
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
        """)
        // Migrated rows reuse the shipmentId as itemId, giving exactly one item per old shipment,
        // with status PENDING and every other column NULL.
        db.G("""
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
        """)
        // Keyed by the same itemId as ShipmentItem, so each migrated item has one matching row
        // here.
        db.G("""
            CREATE TABLE ShipmentItemData(
                itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                lastViewed INTEGER NOT NULL,
                manuallyMarkedAsDelivered INTEGER NOT NULL,
                hasSubmittedFeedback INTEGER NOT NULL
            );
        """)
        // The composite key with ON CONFLICT IGNORE keeps the first row for a given (shipmentId,
        // code) pair and drops later duplicates.
        db.G("""
            CREATE TABLE AdditionalService(
                shipmentId TEXT NOT NULL,
                code TEXT NOT NULL,
                name TEXT,
                PRIMARY KEY (shipmentId, code) ON CONFLICT IGNORE
            );
        """)
        db.G("""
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
        """)
        // ShipmentItem's primary key is itemId, so this index is what serves lookups of all items
        // belonging to one shipment.
        db.G("CREATE INDEX ShipmentItem_ofShipmentId ON ShipmentItem(shipmentId)")

        // Create mappings from search strings to old tables
        val trackingDataItems: HashMap<String, TrackingData> = db.u1("SELECT * FROM TrackingData").use {
            // Sized from the row count up front so the map does not need to grow while rows are
            // added.
            val trackingDataItems: HashMap<String, TrackingData> = HashMap(it.count)

            // getColumnIndexOrThrow makes the migration throw if any of these columns is missing
            // from TrackingData.
            val searchStringIdx = it.getColumnIndexOrThrow("searchString")
            val dateAddedIdx = it.getColumnIndexOrThrow("dateAdded")
            val dateArchivedIdx = it.getColumnIndexOrThrow("dateArchived")
            val archiveStatusIdx = it.getColumnIndexOrThrow("archiveStatus")
            val lastViewedIdx = it.getColumnIndexOrThrow("lastViewed")
            val directionIdx = it.getColumnIndexOrThrow("direction")

            while (it.moveToNext()) {
                val searchString: String = it.getString(searchStringIdx)
                // Only dateArchived keeps SQL NULL as null; the other fields are read straight as
                // longs.
                trackingDataItems[searchString] = TrackingData(
                    dateAdded = it.getLong(dateAddedIdx),
                    dateArchived = if (it.isNull(dateArchivedIdx)) null else it.getLong(dateArchivedIdx),
                    lastViewed = it.getLong(lastViewedIdx),
                    archiveStatus = it.getLong(archiveStatusIdx),
                    direction = it.getLong(directionIdx)
                )
            }
            trackingDataItems
        }
        // From here on the TrackingData values exist only in trackingDataItems.
        db.G("DROP TABLE TrackingData")

        val userDataItems: HashMap<String, UserData> = db.u1("SELECT * FROM UserData").use {
            val userDataItems: HashMap<String, UserData> = HashMap(it.count)

            val searchStringIdx = it.getColumnIndexOrThrow("searchString")
            // name, sender, recipient and refundReminderSetDate are looked up with getColumnIndex
            // rather than the throwing variant used for searchString and hasSubmittedFeedback.
            val nameIdx = it.getColumnIndex("name")
            val senderIdx = it.getColumnIndex("sender")
            val recipientIdx = it.getColumnIndex("recipient")
            val hasSubmittedFeedbackIdx = it.getColumnIndexOrThrow("hasSubmittedFeedback")
            val refundReminderSetDateIdx = it.getColumnIndex("refundReminderSetDate")

            while (it.moveToNext()) {
                val searchString: String = it.getString(searchStringIdx)
                // Both NULL and empty text in name, sender and recipient become null; for example
                // a sender of "" gives senderName null.
                userDataItems[searchString] = UserData(
                    name = if (it.isNull(nameIdx)) null else it.getString(nameIdx)?.ifEmpty { null },
                    senderName = if (it.isNull(senderIdx)) null else it.getString(senderIdx)?.ifEmpty { null },
                    recipientName = if (it.isNull(recipientIdx)) null else it.getString(recipientIdx)?.ifEmpty { null },
                    hasSubmittedFeedback = it.getLong(hasSubmittedFeedbackIdx),
                    refundReminderSetDate = if (it.isNull(refundReminderSetDateIdx)) null else it.getLong(refundReminderSetDateIdx)
                )
            }
            userDataItems
        }
        // From here on the UserData values exist only in userDataItems.
        db.G("DROP TABLE UserData")

        // Calculate new shipment rows
        db.u1("SELECT * FROM Shipments").use {
            // searchString may be NULL here; a null key finds no entry in either map, so such a
            // row is skipped below.
            val searchStringIdx = it.getColumnIndex("searchString")
            val shipmentIdIdx = it.getColumnIndexOrThrow("shipmentId")
            val requestResponseIdx = it.getColumnIndexOrThrow("requestResponse")

            while (it.moveToNext()) {
                val searchString = if (it.isNull(searchStringIdx)) null else it.getString(searchStringIdx)
                val requestResponse = it.getString(requestResponseIdx)

                // A shipment missing from either map gets no new rows at all, and its data does
                // not survive the DROP of Shipments below.
                val trackingData = trackingDataItems[searchString] ?: continue
                val userData = userDataItems[searchString] ?: continue

                // The same shipmentId is bound as both itemId and shipmentId in the ShipmentItem
                // insert.
                val shipmentId: String = it.getString(shipmentIdIdx)
                db.b0("""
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
                    """, arrayOf<Any?>(shipmentId, shipmentId))

                // Only itemId is a bound argument; lastViewed and hasSubmittedFeedback are Long
                // values written into the SQL text as numbers.
                db.b0("""
                    INSERT INTO ShipmentItemData(
                        itemId,
                        lastViewed,
                        manuallyMarkedAsDelivered,
                        hasSubmittedFeedback
                    )
                    VALUES (?, ${trackingData.lastViewed}, 0, ${userData.hasSubmittedFeedback})
                """, arrayOf<Any?>(shipmentId))

                // legacy values support
                val isArchived = if (trackingData.archiveStatus == 1L || trackingData.archiveStatus == 3L) 1L else 0L
                // archiveStatus 1 gives isArchived 1 and hasBeenAutoArchived 0, 3 gives 1 and 1,
                // and any other value gives 0 and 0.
                val hasBeenAutoArchived = if (trackingData.archiveStatus == 3L) 1L else 0L
                // An archived row with no stored dateArchived falls back to dateAdded, so status 3
                // with dateArchived null and dateAdded 1000 gives 1000; unarchived rows always get
                // null, even if the old row had a date.
                val dateArchived = if (isArchived == 1L) trackingData.dateArchived ?: trackingData.dateAdded else null



                // searchString is non-null at this point because both map lookups found it; the
                // last argument fills destinationServicePointName with null.
                db.b0("""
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
                      arrayOf<Any?>(
                          shipmentId,
                          searchString,
                          userData.name,
                          userData.senderName,
                          userData.recipientName,
                          trackingData.dateAdded,
                          dateArchived,
                          isArchived,
                          hasBeenAutoArchived,
                          userData.refundReminderSetDate,
                          trackingData.direction,
                          null
                      )
                )
            }
        }
        // Runs after the use block has closed the Shipments cursor; skipped rows are lost with
        // this drop.
        db.G("DROP TABLE Shipments")

        // ItemToShipmentMapping is dropped without any of its rows being read.
        db.G("DROP TABLE ItemToShipmentMapping")
    }
}
