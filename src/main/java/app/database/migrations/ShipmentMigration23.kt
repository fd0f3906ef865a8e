/*
 * Rebuilds the shipment tables of a SQLite database for the migration step whose version is 23,
 * and adds three new tables. Each rebuild reads every row of its table into a list of a local data
 * class, drops the table, creates it again with the new column set, and reinserts the rows with
 * bound arguments. While that happens, the whole table is held in memory. invoke runs the steps in
 * a fixed order on one SupportSQLiteDatabase, and the Shipment step reads the already rebuilt
 * ShipmentItem table to add placeholder shipments. Along the way, a PENDING item status becomes
 * NULL and ShipmentData loses its refundReminderSetDate column.
 */
package app.database.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.Migrate
import app.preferences.PreferencesRepository

/**
 * A Migrate step whose work is entirely in invoke. The private helpers take the database as a
 * parameter and share no other state, so they depend on each other only through the tables they
 * leave behind.
 */
class ShipmentMigration23(
    private val preferencesRepository: PreferencesRepository,
) : Migrate {
    /**
     * The version number this step reports through the Migrate interface.
     */
    override val version = 23

    /**
     * Runs the four rebuilds and then the table creation, in this order, against the same db. Each
     * helper expects its source table to exist with every column it names, because a missing table
     * makes the SELECT fail and a missing column makes getColumnIndexOrThrow throw before anything
     * is dropped.
     */
    override fun invoke(db: SupportSQLiteDatabase) {
        // Runs before rebuildShipmentTable, whose placeholder step looks up shipmentId values in
        // ShipmentItem, so that lookup sees the rebuilt table.
        rebuildShipmentItemTable(db)
        rebuildShipmentTable(db)
        // ShipmentData and ShipmentItemData are rebuilt independently of the other tables; none of
        // the shown steps reads them after their rebuild.
        rebuildShipmentDataTable(db)
        rebuildShipmentItemDataTable(db)
        // Comes last and only creates tables, so it does not touch any of the rows copied above.
        createBffTables(db)
    }

    /**
     * Copies ShipmentItem into a schema where status may be NULL, turning each PENDING status into
     * NULL on the way. Every other column is written back unchanged.
     */
    private fun rebuildShipmentItemTable(db: SupportSQLiteDatabase) {
        // Holds one old ShipmentItem row between the SELECT and the reinsert. Nullable properties
        // mirror the columns that can hold NULL, and 0/1-style flags stay as Long so they bind as
        // INTEGER again.
        data class V23ShipmentItem(
            val itemId: String,
            val shipmentId: String,
            val status: String,
            val returnDate: Long?,
            val estimatedTimeOfArrival: Long?,
            val statusHeader: String?,
            val statusBody: String?,
            val acceptorName: String?,
            val weightValue: Double?,
            val weightUnit: String?,
            val lengthValue: Double?,
            val lengthUnit: String?,
            val heightValue: Double?,
            val heightUnit: String?,
            val widthValue: Double?,
            val widthUnit: String?,
            val bookedDeliveryDateFrom: Long?,
            val bookedDeliveryDateTo: Long?,
            val liveTrackId: String?,
            val hasHadHomeDelivery: Long,
            val finnishShelfId: String?,
            val isStoppedInCustoms: Long,
            val identificationLevel: Long,
        )
        // All rows are read into a list inside use, so the cursor is closed and the data is safe
        // in memory before the DROP below removes the table it came from. The list is sized from
        // cursor.count to avoid regrowing.
        val existingData = db.query("SELECT * FROM ShipmentItem;").use { cursor ->
            buildList(capacity = cursor.count) {
                // Column positions are resolved once, before the loop, instead of once per row.
                // getColumnIndexOrThrow throws IllegalArgumentException if the old table lacks the
                // column, which stops the step before the table is dropped.
                val itemIdIndex = cursor.getColumnIndexOrThrow("itemId")
                val shipmentIdIndex = cursor.getColumnIndexOrThrow("shipmentId")
                val statusIndex = cursor.getColumnIndexOrThrow("status")
                val returnDateIndex = cursor.getColumnIndexOrThrow("returnDate")
                val estimatedTimeOfArrivalIndex = cursor.getColumnIndexOrThrow("estimatedTimeOfArrival")
                val statusHeaderIndex = cursor.getColumnIndexOrThrow("statusHeader")
                val statusBodyIndex = cursor.getColumnIndexOrThrow("statusBody")
                val acceptorNameIndex = cursor.getColumnIndexOrThrow("acceptorName")
                val weightValueIndex = cursor.getColumnIndexOrThrow("weightValue")
                val weightUnitIndex = cursor.getColumnIndexOrThrow("weightUnit")
                val lengthValueIndex = cursor.getColumnIndexOrThrow("lengthValue")
                val lengthUnitIndex = cursor.getColumnIndexOrThrow("lengthUnit")
                val heightValueIndex = cursor.getColumnIndexOrThrow("heightValue")
                val heightUnitIndex = cursor.getColumnIndexOrThrow("heightUnit")
                val widthValueIndex = cursor.getColumnIndexOrThrow("widthValue")
                val widthUnitIndex = cursor.getColumnIndexOrThrow("widthUnit")
                val bookedDeliveryDateFromIndex = cursor.getColumnIndexOrThrow("bookedDeliveryDateFrom")
                val bookedDeliveryDateToIndex = cursor.getColumnIndexOrThrow("bookedDeliveryDateTo")
                val liveTrackIdIndex = cursor.getColumnIndexOrThrow("liveTrackId")
                val hasHadHomeDeliveryIndex = cursor.getColumnIndexOrThrow("hasHadHomeDelivery")
                val finnishShelfIdIndex = cursor.getColumnIndexOrThrow("finnishShelfId")
                val isStoppedInCustomsIndex = cursor.getColumnIndexOrThrow("isStoppedInCustoms")
                val identificationLevelIndex = cursor.getColumnIndexOrThrow("identificationLevel")
                // moveToNext starts before the first row and returns false after the last, so an
                // empty table gives an empty list and the later insert loop does nothing.
                while (cursor.moveToNext()) {
                    // itemId, shipmentId and status are read without an isNull check because the
                    // data class types them as non-null, so this path assumes every old row holds
                    // a value in them.
                    val itemId = cursor.getString(itemIdIndex)
                    val shipmentId = cursor.getString(shipmentIdIndex)
                    val status = cursor.getString(statusIndex)
                    // getLong cannot return null, so isNull is checked first to keep a NULL date
                    // as null instead of turning it into a number such as 0.
                    val returnDate = if (cursor.isNull(returnDateIndex)) null else cursor.getLong(returnDateIndex)
                    val estimatedTimeOfArrival =
                        if (cursor.isNull(estimatedTimeOfArrivalIndex)) null else cursor.getLong(estimatedTimeOfArrivalIndex)
                    val statusHeader = if (cursor.isNull(statusHeaderIndex)) null else cursor.getString(statusHeaderIndex)
                    val statusBody =
                        if (cursor.isNull(statusBodyIndex)) null else cursor.getString(statusBodyIndex)
                    val acceptorName =
                        if (cursor.isNull(acceptorNameIndex)) null else cursor.getString(acceptorNameIndex)
                    // The same guard applies to REAL columns, so a missing weight stays null
                    // rather than becoming 0.0.
                    val weightValue = if (cursor.isNull(weightValueIndex)) null else cursor.getDouble(weightValueIndex)
                    val weightUnit = if (cursor.isNull(weightUnitIndex)) null else cursor.getString(weightUnitIndex)
                    val lengthValue = if (cursor.isNull(lengthValueIndex)) null else cursor.getDouble(lengthValueIndex)
                    val lengthUnit = if (cursor.isNull(lengthUnitIndex)) null else cursor.getString(lengthUnitIndex)
                    val heightValue = if (cursor.isNull(heightValueIndex)) null else cursor.getDouble(heightValueIndex)
                    val heightUnit = if (cursor.isNull(heightUnitIndex)) null else cursor.getString(heightUnitIndex)
                    val widthValue = if (cursor.isNull(widthValueIndex)) null else cursor.getDouble(widthValueIndex)
                    val widthUnit = if (cursor.isNull(widthUnitIndex)) null else cursor.getString(widthUnitIndex)
                    val bookedDeliveryDateFrom =
                        if (cursor.isNull(bookedDeliveryDateFromIndex)) null else cursor.getLong(bookedDeliveryDateFromIndex)
                    val bookedDeliveryDateTo =
                        if (cursor.isNull(bookedDeliveryDateToIndex)) null else cursor.getLong(bookedDeliveryDateToIndex)
                    val liveTrackId = if (cursor.isNull(liveTrackIdIndex)) null else cursor.getString(liveTrackIdIndex)
                    // hasHadHomeDelivery, isStoppedInCustoms and identificationLevel are read
                    // directly as Long, matching their NOT NULL columns in the new table.
                    val hasHadHomeDelivery = cursor.getLong(hasHadHomeDeliveryIndex)
                    val finnishShelfId =
                        if (cursor.isNull(finnishShelfIdIndex)) null else cursor.getString(finnishShelfIdIndex)
                    val isStoppedInCustoms = cursor.getLong(isStoppedInCustomsIndex)
                    val identificationLevel = cursor.getLong(identificationLevelIndex)
                    // Named arguments tie each local to its property, so reordering the data class
                    // fields cannot silently swap values.
                    add(
                        element = V23ShipmentItem(
                            itemId = itemId,
                            shipmentId = shipmentId,
                            status = status,
                            returnDate = returnDate,
                            estimatedTimeOfArrival = estimatedTimeOfArrival,
                            statusHeader = statusHeader,
                            statusBody = statusBody,
                            acceptorName = acceptorName,
                            weightValue = weightValue,
                            weightUnit = weightUnit,
                            lengthValue = lengthValue,
                            lengthUnit = lengthUnit,
                            heightValue = heightValue,
                            heightUnit = heightUnit,
                            widthValue = widthValue,
                            widthUnit = widthUnit,
                            bookedDeliveryDateFrom = bookedDeliveryDateFrom,
                            bookedDeliveryDateTo = bookedDeliveryDateTo,
                            liveTrackId = liveTrackId,
                            hasHadHomeDelivery = hasHadHomeDelivery,
                            finnishShelfId = finnishShelfId,
                            isStoppedInCustoms = isStoppedInCustoms,
                            identificationLevel = identificationLevel,
                        ),
                    )
                }
            }
        }
        // Plain DROP TABLE without IF EXISTS: the SELECT above already needed the table, so it is
        // known to exist at this point.
        db.execSQL(
            sql = """
                DROP TABLE ShipmentItem;
            """.trimIndent(),
        )
        // The new definition leaves status without NOT NULL, which the PENDING-to-NULL mapping
        // needs. With PRIMARY KEY ON CONFLICT REPLACE, inserting an itemId that is already present
        // deletes the earlier row, so if two old rows share itemId "A", only the one inserted last
        // remains.
        db.execSQL(
            sql = """
                CREATE TABLE ShipmentItem(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    shipmentId TEXT NOT NULL,
                    status TEXT,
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
                    widthUnit TEXT,
                    bookedDeliveryDateFrom INTEGER,
                    bookedDeliveryDateTo INTEGER,
                    liveTrackId TEXT,
                    hasHadHomeDelivery INTEGER NOT NULL,
                    finnishShelfId TEXT,
                    isStoppedInCustoms INTEGER NOT NULL,
                    identificationLevel INTEGER NOT NULL
                );
            """.trimIndent(),
        )
        // Reinserts one row per old item. The 23 placeholders, the 23 column names and the 23
        // bindArgs must stay in the same order. The PENDING check is an exact, case-sensitive
        // string match, so "PENDING" is stored as NULL, while "pending" or any other value is
        // stored as read.
        existingData.forEach { item ->
            db.execSQL(
                sql = """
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
                        widthUnit,
                        bookedDeliveryDateFrom,
                        bookedDeliveryDateTo,
                        liveTrackId,
                        hasHadHomeDelivery,
                        finnishShelfId,
                        isStoppedInCustoms,
                        identificationLevel
                    )
                    VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);
                """.trimIndent(),
                bindArgs = arrayOf(
                    item.itemId,
                    item.shipmentId,
                    // A PENDING status is stored as NULL
                    if (item.status == "PENDING") null else item.status,
                    item.returnDate,
                    item.estimatedTimeOfArrival,
                    item.statusHeader,
                    item.statusBody,
                    item.acceptorName,
                    item.weightValue,
                    item.weightUnit,
                    item.lengthValue,
                    item.lengthUnit,
                    item.heightValue,
                    item.heightUnit,
                    item.widthValue,
                    item.widthUnit,
                    item.bookedDeliveryDateFrom,
                    item.bookedDeliveryDateTo,
                    item.liveTrackId,
                    item.hasHadHomeDelivery,
                    item.finnishShelfId,
                    item.isStoppedInCustoms,
                    item.identificationLevel,
                ),
            )
        }
    }

    /**
     * Copies ShipmentItemData into a freshly created table with the same four columns, keyed on
     * itemId with REPLACE on conflict.
     */
    private fun rebuildShipmentItemDataTable(db: SupportSQLiteDatabase) {
        // Holds one old ShipmentItemData row in memory until the table has been recreated.
        data class V23ShipmentItemData(
            val itemId: String,
            val manuallyMarkedAsDelivered: Long,
            val hasSubmittedFeedback: Long,
            val markedAsDeliveredTimestamp: Long?,
        )
        // Rows are collected inside use before the DROP, for the same reason as in
        // rebuildShipmentItemTable: the cursor must be closed and the data copied out first.
        val existingData = db.query("SELECT * FROM ShipmentItemData;").use { cursor ->
            buildList(capacity = cursor.count) {
                // getColumnIndexOrThrow makes the step fail before the drop if any of the four
                // columns is missing from the old table.
                val itemIdIndex = cursor.getColumnIndexOrThrow("itemId")
                val manuallyMarkedAsDeliveredIndex = cursor.getColumnIndexOrThrow("manuallyMarkedAsDelivered")
                val hasSubmittedFeedbackIndex = cursor.getColumnIndexOrThrow("hasSubmittedFeedback")
                val markedAsDeliveredTimestampIndex = cursor.getColumnIndexOrThrow("markedAsDeliveredTimestamp")
                // An empty table yields an empty list, and the step then just recreates the table.
                while (cursor.moveToNext()) {
                    // itemId and the two flag columns are read without null checks, matching the
                    // non-null properties and the NOT NULL columns they go back into.
                    val itemId = cursor.getString(itemIdIndex)
                    val manuallyMarkedAsDelivered = cursor.getLong(manuallyMarkedAsDeliveredIndex)
                    val hasSubmittedFeedback = cursor.getLong(hasSubmittedFeedbackIndex)
                    // The only nullable column here. The isNull check keeps an unset timestamp as
                    // NULL instead of letting getLong produce a number.
                    val markedAsDeliveredTimestamp =
                        if (cursor.isNull(markedAsDeliveredTimestampIndex)) {
                            null
                        } else {
                            cursor.getLong(markedAsDeliveredTimestampIndex)
                        }
                    // Each row keeps its read values unchanged; this step alters no data.
                    add(
                        element = V23ShipmentItemData(
                            itemId = itemId,
                            manuallyMarkedAsDelivered = manuallyMarkedAsDelivered,
                            hasSubmittedFeedback = hasSubmittedFeedback,
                            markedAsDeliveredTimestamp = markedAsDeliveredTimestamp,
                        ),
                    )
                }
            }
        }
        // The SELECT above has already required the table to exist, so IF EXISTS does not change
        // the outcome here.
        db.execSQL(
            sql = """
                DROP TABLE IF EXISTS ShipmentItemData;
            """.trimIndent(),
        )
        // With ON CONFLICT REPLACE on itemId, a duplicate itemId from the old table leaves only
        // the last inserted row.
        db.execSQL(
            sql = """
                CREATE TABLE ShipmentItemData(
                    itemId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    manuallyMarkedAsDelivered INTEGER NOT NULL,
                    hasSubmittedFeedback INTEGER NOT NULL,
                    markedAsDeliveredTimestamp INTEGER
                );
            """.trimIndent(),
        )
        // The four bindArgs follow the column list order, and a null markedAsDeliveredTimestamp
        // binds as SQL NULL.
        existingData.forEach { data ->
            db.execSQL(
                sql = """
                    INSERT INTO ShipmentItemData(
                        itemId,
                        manuallyMarkedAsDelivered,
                        hasSubmittedFeedback,
                        markedAsDeliveredTimestamp
                    )
                    VALUES (?, ?, ?, ?);
                """.trimIndent(),
                bindArgs = arrayOf(
                    data.itemId,
                    data.manuallyMarkedAsDelivered,
                    data.hasSubmittedFeedback,
                    data.markedAsDeliveredTimestamp,
                ),
            )
        }
    }

    /**
     * Copies Shipment into a schema whose status column may be NULL. It then inserts a placeholder
     * Shipment for every ShipmentItem.shipmentId that has no matching row, so each item's
     * shipmentId has a Shipment row afterwards.
     */
    private fun rebuildShipmentTable(db: SupportSQLiteDatabase) {
        // Holds one old Shipment row. In the old data, status is typed non-null here, though the
        // new column accepts NULL.
        data class V23Shipment(
            val shipmentId: String,
            val searchString: String,
            val status: String,
            val statusBody: String?,
            val serviceCode: String?,
            val serviceName: String?,
            val estimatedTimeOfArrival: Long?,
            val consignorName: String?,
            val consignorCity: String?,
            val consignorPostalCode: String?,
            val consignorCountryCode: String?,
            val consigneeName: String?,
            val consigneeCity: String?,
            val consigneePostalCode: String?,
            val consigneeCountryCode: String?,
            val consigneePhoneNumberExists: Long,
            val consigneeEmailExists: Long,
            val destinationServicePointName: String?,
            val deliveryType: String?,
            val isEligibleForHomeDeliverySysaLor: Long,
        )
        // Reads the whole table into memory before the DROP below; use closes the cursor once the
        // list is built.
        val existingData = db.query("SELECT * FROM Shipment;").use { cursor ->
            buildList(capacity = cursor.count) {
                // Each index is resolved once. A column missing from the old table throws here,
                // before anything is dropped.
                val shipmentIdIndex = cursor.getColumnIndexOrThrow("shipmentId")
                val searchStringIndex = cursor.getColumnIndexOrThrow("searchString")
                val statusIndex = cursor.getColumnIndexOrThrow("status")
                val statusBodyIndex = cursor.getColumnIndexOrThrow("statusBody")
                val serviceCodeIndex = cursor.getColumnIndexOrThrow("serviceCode")
                val serviceNameIndex = cursor.getColumnIndexOrThrow("serviceName")
                val estimatedTimeOfArrivalIndex = cursor.getColumnIndexOrThrow("estimatedTimeOfArrival")
                val consignorNameIndex = cursor.getColumnIndexOrThrow("consignorName")
                val consignorCityIndex = cursor.getColumnIndexOrThrow("consignorCity")
                val consignorPostalCodeIndex = cursor.getColumnIndexOrThrow("consignorPostalCode")
                val consignorCountryCodeIndex = cursor.getColumnIndexOrThrow("consignorCountryCode")
                val consigneeNameIndex = cursor.getColumnIndexOrThrow("consigneeName")
                val consigneeCityIndex = cursor.getColumnIndexOrThrow("consigneeCity")
                val consigneePostalCodeIndex = cursor.getColumnIndexOrThrow("consigneePostalCode")
                val consigneeCountryCodeIndex = cursor.getColumnIndexOrThrow("consigneeCountryCode")
                val consigneePhoneNumberExistsIndex = cursor.getColumnIndexOrThrow("consigneePhoneNumberExists")
                val consigneeEmailExistsIndex = cursor.getColumnIndexOrThrow("consigneeEmailExists")
                val destinationServicePointNameIndex = cursor.getColumnIndexOrThrow("destinationServicePointName")
                val deliveryTypeIndex = cursor.getColumnIndexOrThrow("deliveryType")
                val isEligibleForHomeDeliverySysaLorIndex =
                    cursor.getColumnIndexOrThrow("isEligibleForHomeDeliverySysaLor")
                // An empty Shipment table gives an empty list, but the placeholder step below
                // still runs and may add rows.
                while (cursor.moveToNext()) {
                    // shipmentId, searchString and status are read without isNull checks, matching
                    // the non-null data class properties, so this path assumes each old row holds
                    // them.
                    val shipmentId = cursor.getString(shipmentIdIndex)
                    val searchString = cursor.getString(searchStringIndex)
                    val status = cursor.getString(statusIndex)
                    // The isNull guard keeps a missing arrival time as NULL rather than a number
                    // produced by getLong.
                    val estimatedTimeOfArrival =
                        if (cursor.isNull(estimatedTimeOfArrivalIndex)) null else cursor.getLong(estimatedTimeOfArrivalIndex)
                    val statusBody = if (cursor.isNull(statusBodyIndex)) null else cursor.getString(statusBodyIndex)
                    val serviceCode = if (cursor.isNull(serviceCodeIndex)) null else cursor.getString(serviceCodeIndex)
                    val serviceName = if (cursor.isNull(serviceNameIndex)) null else cursor.getString(serviceNameIndex)
                    val consignorName =
                        if (cursor.isNull(consignorNameIndex)) null else cursor.getString(consignorNameIndex)
                    val consignorCity =
                        if (cursor.isNull(consignorCityIndex)) null else cursor.getString(consignorCityIndex)
                    val consignorPostalCode =
                        if (cursor.isNull(consignorPostalCodeIndex)) null else cursor.getString(consignorPostalCodeIndex)
                    val consignorCountryCode =
                        if (cursor.isNull(consignorCountryCodeIndex)) null else cursor.getString(consignorCountryCodeIndex)
                    val consigneeName =
                        if (cursor.isNull(consigneeNameIndex)) null else cursor.getString(consigneeNameIndex)
                    val consigneeCity =
                        if (cursor.isNull(consigneeCityIndex)) null else cursor.getString(consigneeCityIndex)
                    val consigneePostalCode =
                        if (cursor.isNull(consigneePostalCodeIndex)) null else cursor.getString(consigneePostalCodeIndex)
                    val consigneeCountryCode =
                        if (cursor.isNull(consigneeCountryCodeIndex)) null else cursor.getString(consigneeCountryCodeIndex)
                    // The two Exists flags are read directly as Long and go back into NOT NULL
                    // INTEGER columns.
                    val consigneePhoneNumberExists = cursor.getLong(consigneePhoneNumberExistsIndex)
                    val consigneeEmailExists = cursor.getLong(consigneeEmailExistsIndex)
                    val destinationServicePointName =
                        if (cursor.isNull(destinationServicePointNameIndex)) {
                            null
                        } else {
                            cursor.getString(destinationServicePointNameIndex)
                        }
                    val deliveryType =
                        if (cursor.isNull(deliveryTypeIndex)) null else cursor.getString(deliveryTypeIndex)
                    // Read like the other flags; it is also the third column the placeholder rows
                    // set to 0.
                    val isEligibleForHomeDeliverySysaLor = cursor.getLong(isEligibleForHomeDeliverySysaLorIndex)
                    // Named arguments keep each column value on its own property, whatever order
                    // the reads above are in.
                    add(
                        element = V23Shipment(
                            shipmentId = shipmentId,
                            searchString = searchString,
                            status = status,
                            statusBody = statusBody,
                            serviceCode = serviceCode,
                            serviceName = serviceName,
                            estimatedTimeOfArrival = estimatedTimeOfArrival,
                            consignorName = consignorName,
                            consignorCity = consignorCity,
                            consignorPostalCode = consignorPostalCode,
                            consignorCountryCode = consignorCountryCode,
                            consigneeName = consigneeName,
                            consigneeCity = consigneeCity,
                            consigneePostalCode = consigneePostalCode,
                            consigneeCountryCode = consigneeCountryCode,
                            consigneePhoneNumberExists = consigneePhoneNumberExists,
                            consigneeEmailExists = consigneeEmailExists,
                            destinationServicePointName = destinationServicePointName,
                            deliveryType = deliveryType,
                            isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
                        ),
                    )
                }
            }
        }
        // The table is known to exist because the SELECT above read from it.
        db.execSQL(
            sql = """
                DROP TABLE IF EXISTS Shipment;
            """.trimIndent(),
        )
        // status loses its NOT NULL here, which the placeholder rows below depend on, since they
        // insert NULL status. shipmentId keeps REPLACE on conflict, so a later insert with the
        // same id overwrites the earlier row.
        db.execSQL(
            sql = """
                CREATE TABLE Shipment(
                    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
                    searchString TEXT NOT NULL,
                    status TEXT,
                    statusBody TEXT,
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
                    consigneeCountryCode TEXT,
                    consigneePhoneNumberExists INTEGER NOT NULL,
                    consigneeEmailExists INTEGER NOT NULL,
                    destinationServicePointName TEXT,
                    deliveryType TEXT,
                    isEligibleForHomeDeliverySysaLor INTEGER NOT NULL
                );
            """.trimIndent(),
        )
        // Reinserts the old rows first, so the NOT EXISTS check that follows sees them and adds
        // placeholders only for truly absent shipments.
        existingData.forEach { shipment ->
            db.execSQL(
                sql = """
                    INSERT INTO Shipment(
                        shipmentId,
                        searchString,
                        status,
                        statusBody,
                        serviceCode,
                        serviceName,
                        estimatedTimeOfArrival,
                        consignorName,
                        consignorCity,
                        consignorPostalCode,
                        consignorCountryCode,
                        consigneeName,
                        consigneeCity,
                        consigneePostalCode,
                        consigneeCountryCode,
                        consigneePhoneNumberExists,
                        consigneeEmailExists,
                        destinationServicePointName,
                        deliveryType,
                        isEligibleForHomeDeliverySysaLor
                    ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);
                """.trimIndent(),
                bindArgs = arrayOf(
                    shipment.shipmentId,
                    shipment.searchString,
                    shipment.status,
                    shipment.statusBody,
                    shipment.serviceCode,
                    shipment.serviceName,
                    shipment.estimatedTimeOfArrival,
                    shipment.consignorName,
                    shipment.consignorCity,
                    shipment.consignorPostalCode,
                    shipment.consignorCountryCode,
                    shipment.consigneeName,
                    shipment.consigneeCity,
                    shipment.consigneePostalCode,
                    shipment.consigneeCountryCode,
                    shipment.consigneePhoneNumberExists,
                    shipment.consigneeEmailExists,
                    shipment.destinationServicePointName,
                    shipment.deliveryType,
                    shipment.isEligibleForHomeDeliverySysaLor,
                ),
            )
        }
        // Items whose shipment is missing get a placeholder shipment row
        db.query(
            """
                SELECT item.shipmentId
                FROM ShipmentItem AS item
                WHERE NOT EXISTS (SELECT 1 FROM Shipment AS shipment WHERE shipment.shipmentId = item.shipmentId);
            """.trimIndent(),
        ).use { cursor ->
            buildSet {
                // The ids are collected into a set inside use, so duplicates collapse and the
                // cursor is closed before any INSERT runs. For example, if Shipment holds S1 and
                // items I1(S1), I2(S2) and I3(S2) exist, the set is {S2} and exactly one
                // placeholder is added.
                val shipmentIdIndex = cursor.getColumnIndexOrThrow("shipmentId")
                // When every item already has its shipment, the set is empty and nothing is
                // inserted.
                while (cursor.moveToNext()) {
                    // Each placeholder binds the shipmentId twice, as both shipmentId and
                    // searchString. It sets the three flag columns to 0 to satisfy NOT NULL, and
                    // leaves every other column NULL. Continuing the example, row S2 gets
                    // searchString "S2" and status NULL.
                    add(cursor.getString(shipmentIdIndex))
                }
            }
        }.forEach { shipmentId ->
            db.execSQL(
                sql = """
                    INSERT INTO Shipment(
                        shipmentId,
                        searchString,
                        status,
                        statusBody,
                        serviceCode,
                        serviceName,
                        estimatedTimeOfArrival,
                        consignorName,
                        consignorCity,
                        consignorPostalCode,
                        consignorCountryCode,
                        consigneeName,
                        consigneeCity,
                        consigneePostalCode,
                        consigneeCountryCode,
                        consigneePhoneNumberExists,
                        consigneeEmailExists,
                        destinationServicePointName,
                        deliveryType,
                        isEligibleForHomeDeliverySysaLor
                    ) VALUES (?, ?, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0, 0, NULL, NULL, 0);
                """.trimIndent(),
                bindArgs = arrayOf(
                    shipmentId,
                    shipmentId,
                ),
            )
        }
    }

    /**
     * Copies ShipmentData into a table that no longer has refundReminderSetDate. Every other
     * column carries over unchanged, and direction gains a default of 0.
     */
    private fun rebuildShipmentDataTable(db: SupportSQLiteDatabase) {
        // Holds one old ShipmentData row; it still includes refundReminderSetDate because the old
        // table has that column.
        data class V23ShipmentData(
            val shipmentId: String,
            val searchString: String,
            val customName: String?,
            val customSenderName: String?,
            val customRecipientName: String?,
            val dateAdded: Long,
            val dateArchived: Long?,
            val isArchived: Long,
            val hasBeenAutoArchived: Long,
            val direction: Long,
            val refundReminderSetDate: Long?,
        )
        // Rows are materialised before the DROP, and the cursor is closed by use.
        val existingData = db.query("SELECT * FROM ShipmentData;").use { cursor ->
            buildList(capacity = cursor.count) {
                // The lookup for refundReminderSetDate also runs through getColumnIndexOrThrow, so
                // the old table must have that column for this step to proceed.
                val shipmentIdIndex = cursor.getColumnIndexOrThrow("shipmentId")
                val searchStringIndex = cursor.getColumnIndexOrThrow("searchString")
                val customNameIndex = cursor.getColumnIndexOrThrow("customName")
                val customSenderNameIndex = cursor.getColumnIndexOrThrow("customSenderName")
                val customRecipientNameIndex = cursor.getColumnIndexOrThrow("customRecipientName")
                val dateAddedIndex = cursor.getColumnIndexOrThrow("dateAdded")
                val dateArchivedIndex = cursor.getColumnIndexOrThrow("dateArchived")
                val isArchivedIndex = cursor.getColumnIndexOrThrow("isArchived")
                val hasBeenAutoArchivedIndex = cursor.getColumnIndexOrThrow("hasBeenAutoArchived")
                val directionIndex = cursor.getColumnIndexOrThrow("direction")
                val refundReminderSetDateIndex = cursor.getColumnIndexOrThrow("refundReminderSetDate")
                // An empty table gives an empty list, and the table is simply recreated.
                while (cursor.moveToNext()) {
                    // shipmentId and searchString are read without null checks, matching the
                    // non-null properties and the NOT NULL columns they return to.
                    val shipmentId = cursor.getString(shipmentIdIndex)
                    val searchString = cursor.getString(searchStringIndex)
                    val customName = if (cursor.isNull(customNameIndex)) null else cursor.getString(customNameIndex)
                    val customSenderName =
                        if (cursor.isNull(customSenderNameIndex)) null else cursor.getString(customSenderNameIndex)
                    val customRecipientName =
                        if (cursor.isNull(customRecipientNameIndex)) null else cursor.getString(customRecipientNameIndex)
                    // dateAdded, isArchived, hasBeenAutoArchived and direction are read directly
                    // as Long for their NOT NULL columns.
                    val dateAdded = cursor.getLong(dateAddedIndex)
                    val dateArchived = if (cursor.isNull(dateArchivedIndex)) null else cursor.getLong(dateArchivedIndex)
                    val isArchived = cursor.getLong(isArchivedIndex)
                    val hasBeenAutoArchived = cursor.getLong(hasBeenAutoArchivedIndex)
                    val direction = cursor.getLong(directionIndex)
                    // The value is read with the same null guard as the other optional dates, but
                    // the table created below has no column for it.
                    val refundReminderSetDate =
                        if (cursor.isNull(refundReminderSetDateIndex)) {
                            null
                        } else {
                            cursor.getLong(refundReminderSetDateIndex)
                        }
                    // Named arguments keep each read value on its matching property.
                    add(
                        element = V23ShipmentData(
                            shipmentId = shipmentId,
                            searchString = searchString,
                            customName = customName,
                            customSenderName = customSenderName,
                            customRecipientName = customRecipientName,
                            dateAdded = dateAdded,
                            dateArchived = dateArchived,
                            isArchived = isArchived,
                            hasBeenAutoArchived = hasBeenAutoArchived,
                            direction = direction,
                            refundReminderSetDate = refundReminderSetDate,
                        ),
                    )
                }
            }
        }
        // The table is known to exist because the SELECT above read it.
        db.execSQL(sql = "DROP TABLE IF EXISTS ShipmentData;")
        // The new definition has no refundReminderSetDate column, so that value does not survive
        // this step. The DEFAULT 0 on direction applies only to inserts that omit the column; the
        // reinsert below always binds it.
        db.execSQL(
            sql = """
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
                    direction INTEGER NOT NULL DEFAULT 0
                );
            """.trimIndent(),
        )
        // Binds ten values for ten columns, leaving refundReminderSetDate out. Duplicate
        // shipmentId values keep only the last inserted row because of REPLACE on conflict.
        existingData.forEach { shipmentData ->
            db.execSQL(
                sql = """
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
                        direction
                    )
                    VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?);
                """.trimIndent(),
                bindArgs = arrayOf(
                    shipmentData.shipmentId,
                    shipmentData.searchString,
                    shipmentData.customName,
                    shipmentData.customSenderName,
                    shipmentData.customRecipientName,
                    shipmentData.dateAdded,
                    shipmentData.dateArchived,
                    shipmentData.isArchived,
                    shipmentData.hasBeenAutoArchived,
                    shipmentData.direction,
                ),
            )
        }
    }

    /**
     * Creates three empty tables. All three use ON CONFLICT IGNORE, so inserting an existing key
     * is skipped silently rather than raising an error or replacing the row. They use CREATE TABLE
     * without IF NOT EXISTS, so none of them may exist before this step.
     */
    private fun createBffTables(db: SupportSQLiteDatabase) {
        // One row per shipmentId. Inserting S1 twice leaves a single row.
        db.execSQL(
            sql = """
                CREATE TABLE BffDeletedShipment(
                    shipmentId TEXT NOT NULL PRIMARY KEY ON CONFLICT IGNORE
                );
            """.trimIndent(),
        )
        // The key is the pair (shipmentId, updatedField), so one shipment can have several fields
        // recorded, each once. Inserting (S1, 2), (S1, 2) and (S1, 3) leaves two rows.
        db.execSQL(
            sql = """
                CREATE TABLE BffUpdatedShipment(
                    shipmentId TEXT NOT NULL,
                    updatedField INTEGER NOT NULL,
                    PRIMARY KEY (shipmentId, updatedField) ON CONFLICT IGNORE
                );
            """.trimIndent(),
        )
        // Same pairing as BffUpdatedShipment, keyed on itemId. Each (itemId, updatedField) pair is
        // stored at most once.
        db.execSQL(
            sql = """
                CREATE TABLE BffUpdatedItem(
                    itemId TEXT NOT NULL,
                    updatedField INTEGER NOT NULL,
                    PRIMARY KEY (itemId, updatedField) ON CONFLICT IGNORE
                );
            """.trimIndent(),
        )
    }
}
