/*
 * Reads the pickup-code view of shipment items from the local SQLite database through SQLDelight,
 * as two queries that share one SELECT shape. They split rows on the stored shipmentData.direction
 * value, 0 or 1, and both leave out archived shipments. Each query method builds a Query that runs
 * its SQL, decodes every cursor row column by column with the database's adapters, and hands the
 * values by position to a caller-supplied mapper. The two PickupCodeSource properties supply
 * mappers that build SelectPickupCodeData and SelectPickupCodeOutgoingData. Each query kind has
 * its own listener list, so observers of one can be notified apart from the other.
 */
package app.data.queries

import ab0.j_2
import app.delivery2.ApiResultCode
import app.delivery2.CodeType
import app.delivery2.IdentificationRequirement
import app.delivery2.PinCodeScheme
import app.di.Direction
import app.pickup3.PickupCodeSource
import app.pickup3.SelectPickupCodeData
import app.pickup3.SelectPickupCodeOutgoingData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.`internal`.copyOnWriteList
import com.squareup.sqldelight.db.SqlDriver

/**
 * Needs the ParcelDatabase only for its column adapters, and the SqlDriver both to run the queries
 * and for the TransacterImpl base, which handles transactions on that same driver.
 */
internal class PickupCodeQueries(
    private val database: ParcelDatabase,
    private val driver: SqlDriver,
) : TransacterImpl(driver), PickupCodeSource {
    /**
     * Every Query built by selectPickupCodeData gets this list. In SQLDelight, a query that has at
     * least one listener is kept in the list, so a later notifyQueries on it tells those listeners
     * to re-run.
     */
    public val itemQueries: MutableList<Query<*>> = copyOnWriteList()
    /**
     * Same role for selectPickupCodeOutgoingData. Because it is kept apart from itemQueries,
     * notifying one list does not re-run the other query's observers.
     */
    public val outgoingQueries: MutableList<Query<*>> = copyOnWriteList()

    // A new query is built on every access.
    override val itemPickupCodes: Query<SelectPickupCodeData>
        get() = selectPickupCodeData { itemId,
        shipmentId,
        hasHadHomeDelivery,
        isPlacedInRetailJalleVan,
        cuReference,
        serviceCode,
        consignorName,
        consignorCountryCode,
        consigneeName,
        consigneeCountryCode,
        consigneePhoneNumberExists,
        consigneeEmailExists,
        isEligibleForHomeDeliverySysaLor,
        isArchived,
        customName,
        customSenderName,
        direction,
        jalleVanAccessCodeDataCode,
        jalleVanAccessCodeDataLockType,
        jallevanCode,
        sysaLor,
        sysaLorStatus,
        isShared,
        cleveronIdentification,
        cleveronPinCode,
        timeSlotFrom,
        timeSlotTo,
        deliveryLocationId,
        deliveryLocationCountryCode,
        additionalServiceCode,
        subscriptionKey,
        jalleVanKey,
        finnishShelfId,
        outgoingQrCode,
        servicePointAccessDataAccessKey,
        servicePointAccessDataAccessMethod,
    ->
        SelectPickupCodeData(
            itemId = itemId,
            shipmentId = shipmentId,
            hasHadHomeDelivery = hasHadHomeDelivery,
            isPlacedInRetailJalleVan = isPlacedInRetailJalleVan,
            cuReference = cuReference,
            serviceCode = serviceCode,
            consignorName = consignorName,
            consignorCountryCode = consignorCountryCode,
            consigneeName = consigneeName,
            consigneeCountryCode = consigneeCountryCode,
            consigneePhoneNumberExists = consigneePhoneNumberExists,
            consigneeEmailExists = consigneeEmailExists,
            isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
            isArchived = isArchived,
            customName = customName,
            customSenderName = customSenderName,
            direction = direction,
            jalleVanAccessCodeDataCode = jalleVanAccessCodeDataCode,
            jalleVanAccessCodeDataLockType = jalleVanAccessCodeDataLockType,
            sysaLorStatus = sysaLorStatus,
            sysaLorIsShared = isShared,
            cleveronIdentification = cleveronIdentification,
            cleveronPinCode = cleveronPinCode,
            jallevanCode = jallevanCode,
            sysaLor = sysaLor,
            timeSlotFrom = timeSlotFrom,
            timeSlotTo = timeSlotTo,
            deliveryLocationId = deliveryLocationId,
            deliveryLocationCountryCode = deliveryLocationCountryCode,
            additionalServiceCode = additionalServiceCode,
            subscriptionKey = subscriptionKey,
            jalleVanKey = jalleVanKey,
            finnishShelfId = finnishShelfId,
            outgoingQrCode = outgoingQrCode,
            servicePointAccessDataAccessKey = servicePointAccessDataAccessKey,
            servicePointAccessDataAccessMethod = servicePointAccessDataAccessMethod,
        )
    }

    // A new query is built on every access.
    override val outgoingPickupCodes: Query<SelectPickupCodeOutgoingData>
        get() = selectPickupCodeOutgoingData { itemId,
            shipmentId,
            hasHadHomeDelivery,
            isPlacedInRetailJalleVan,
            cuReference,
            serviceCode,
            consignorName,
            consignorCountryCode,
            consigneeName,
            consigneeCountryCode,
            isEligibleForHomeDeliverySysaLor,
            consigneePhoneNumberExists,
            consigneeEmailExists,
            isArchived,
            customName,
            customSenderName,
            direction,
            jalleVanAccessCodeDataCode,
            jalleVanAccessCodeDataLockType,
            jallevanCode,
            sysaLor,
            sysaLorStatus,
            isShared,
            cleveronIdentification,
            cleveronPinCode,
            timeSlotFrom,
            timeSlotTo,
            deliveryLocationId,
            deliveryLocationCountryCode,
            additionalServiceCode,
            subscriptionKey,
            jalleVanKey,
            finnishShelfId,
            outgoingQrCode,
        ->
            SelectPickupCodeOutgoingData(
                itemId = itemId,
                shipmentId = shipmentId,
                hasHadHomeDelivery = hasHadHomeDelivery,
                isPlacedInRetailJalleVan = isPlacedInRetailJalleVan,
                cuReference = cuReference,
                serviceCode = serviceCode,
                consignorName = consignorName,
                consignorCountryCode = consignorCountryCode,
                consigneeName = consigneeName,
                consigneeCountryCode = consigneeCountryCode,
                isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
                consigneePhoneNumberExists = consigneePhoneNumberExists,
                consigneeEmailExists = consigneeEmailExists,
                isArchived = isArchived,
                customName = customName,
                customSenderName = customSenderName,
                direction = direction,
                jalleVanAccessCodeDataCode = jalleVanAccessCodeDataCode,
                jalleVanAccessCodeDataLockType = jalleVanAccessCodeDataLockType,
                sysaLorStatus = sysaLorStatus,
                sysaLorIsShared = isShared,
                cleveronIdentification = cleveronIdentification,
                cleveronPinCode = cleveronPinCode,
                jallevanCode = jallevanCode,
                sysaLor = sysaLor,
                timeSlotFrom = timeSlotFrom,
                timeSlotTo = timeSlotTo,
                deliveryLocationId = deliveryLocationId,
                deliveryLocationCountryCode = deliveryLocationCountryCode,
                additionalServiceCode = additionalServiceCode,
                subscriptionKey = subscriptionKey,
                jalleVanKey = jalleVanKey,
                finnishShelfId = finnishShelfId,
                outgoingQrCode = outgoingQrCode,
            )
        }

    /**
     * Builds the query for rows whose shipmentData.direction is stored as 0 and whose shipment is
     * not archived. The three INNER JOINs drop any item that lacks a ShipmentData,
     * ShipmentItemData or Shipment row, while every LEFT JOIN only leaves its columns null. The
     * mapper receives 36 values in SELECT column order, typed as in its parameter list. Since T is
     * non-null, the mapper must return a value for every row.
     */
    fun <T : Any> selectPickupCodeData(
        mapper: (
            ItemId,
            ShipmentId,
            Boolean,
            Boolean,
            String?,
            String?,
            String?,
            String?,
            String?,
            String?,
            Boolean,
            Boolean,
            Boolean,
            Boolean,
            String?,
            String?,
            Direction,
            String?,
            CodeType?,
            String?,
            String?,
            ApiResultCode?,
            Boolean?,
            IdentificationRequirement?,
            String?,
            j_2?,
            j_2?,
            String?,
            String?,
            String?,
            String?,
            String?,
            String?,
            String?,
            String?,
            PinCodeScheme?,
        ) -> T,
    ): Query<T> = Query(-1_872_606_185, itemQueries, driver, "PickupCode.sq",
        "selectPickupCodeData", "SELECT item.itemId,\n" +
        "       item.shipmentId,\n" +
        "       item.hasHadHomeDelivery,\n" +
        "       item.isPlacedInRetailJalleVan,\n" +
        "       item.cuReference,\n" +
        "       shipment.serviceCode,\n" +
        "       shipment.consignorName,\n" +
        "       shipment.consignorCountryCode,\n" +
        "       shipment.consigneeName,\n" +
        "       shipment.consigneeCountryCode,\n" +
        "       shipment.consigneePhoneNumberExists,\n" +
        "       shipment.consigneeEmailExists,\n" +
        "       shipment.isEligibleForHomeDeliverySysaLor,\n" +
        "       shipmentData.isArchived,\n" +
        "       shipmentData.customName,\n" +
        "       shipmentData.customSenderName,\n" +
        "       shipmentData.direction,\n" +
        "       jalleVanAccessCodeData.code AS jalleVanAccessCodeDataCode,\n" +
        "       jalleVanAccessCodeData.lockType AS jalleVanAccessCodeDataLockType,\n" +
        "       sybeTra.jallevanCode,\n" +
        "       sysaLor.sysaLor,\n" +
        "       sysaLor.status AS sysaLorStatus,\n" +
        "       sysaLor.isShared,\n" +
        "       cleveronStatus.identification AS cleveronIdentification,\n" +
        "       cleveronStatus.pinCode AS cleveronPinCode,\n" +
        "       flexData.timeSlotFrom,\n" +
        "       flexData.timeSlotTo,\n" +
        "       (SELECT locationId FROM ItemEvent AS ie WHERE ie.itemId = item.itemId AND ie.eventTime = (SELECT MAX(eventTime) FROM ItemEvent WHERE itemId = ie.itemId AND status = 'AVAILABLE_FOR_DELIVERY')) AS deliveryLocationId,\n" +
        "       (SELECT locationCountryCode FROM ItemEvent AS ie WHERE ie.itemId = item.itemId AND ie.eventTime = (SELECT MAX(eventTime) FROM ItemEvent WHERE itemId = ie.itemId AND status = 'AVAILABLE_FOR_DELIVERY')) AS deliveryLocationCountryCode,\n" +
        "       additionalService.code AS additionalServiceCode,\n" +
        "       shipmentOwnershipGetparcels.subscriptionKey,\n" +
        "       stepUpBasicInfo.jalleVanKey AS jalleVanKey,\n" +
        "       finnishShelfId,\n" +
        "       outgoingQrCode,\n" +
        "       servicePointAccessData.accessKey AS servicePointAccessDataAccessKey,\n" +
        "       servicePointAccessData.accessMethod AS servicePointAccessDataAccessMethod\n" +
        "FROM ShipmentItem AS item\n" +
        "INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId\n" +
        "INNER JOIN ShipmentItemData AS shipmentItemData ON item.itemId = shipmentItemData.itemId\n" +
        "INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId\n" +
        "LEFT JOIN CleveronStatus AS cleveronStatus ON item.itemId = cleveronStatus.itemId\n" +
        "LEFT JOIN FlexData AS flexData ON shipment.searchString = flexData.searchString\n" +
        "LEFT JOIN SysaLor AS sysaLor ON sysaLor.itemId = item.itemId\n" +
        "LEFT JOIN SybeTra AS sybeTra ON item.itemId = sybeTra.itemId\n" +
        "LEFT JOIN AdditionalService AS additionalService ON item.shipmentId = additionalService.shipmentId\n" +
        "LEFT JOIN JalleVanAccessCodeData AS jalleVanAccessCodeData ON item.itemId = jalleVanAccessCodeData.itemId\n" +
        "LEFT JOIN StepUpBasicInfo AS stepUpBasicInfo ON item.itemId = stepUpBasicInfo.itemId\n" +
        "LEFT JOIN ShipmentOwnershipGetparcels AS shipmentOwnershipGetparcels ON item.shipmentId = shipmentOwnershipGetparcels.shipmentId\n" +
        "LEFT JOIN ServicePointAccessData AS servicePointAccessData ON item.itemId = servicePointAccessData.itemId\n" +
        "WHERE shipmentData.direction = 0\n" +
        "AND shipmentData.isArchived = 0") { cursor ->
    val itemId =
        database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
    // Decoded from a string column through the ShipmentItem adapter, like itemId. If the column is
    // null, the !! throws NullPointerException, and the whole execution fails instead of skipping
    // the row.
    val shipmentId =
        database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!)
    // SQLite stores these flags as integers. Only exactly 1 counts as true, so a stored 0 or 2
    // both give false, and a null makes !! throw.
    val hasHadHomeDelivery = cursor.getLong(2)!! == 1L
    val isPlacedInRetailJalleVan = cursor.getLong(3)!! == 1L
    // From here on, text columns are read without !!, so a null stays null when it reaches the
    // mapper, even though the item row itself exists.
    val cuReference = cursor.getString(4)
    // Shipment is inner-joined, but its text columns at indexes 5 through 9 can still be null, and
    // each one is passed on as null.
    val serviceCode = cursor.getString(5)
    val consignorName = cursor.getString(6)
    val consignorCountryCode = cursor.getString(7)
    val consigneeName = cursor.getString(8)
    val consigneeCountryCode = cursor.getString(9)
    val consigneePhoneNumberExists = cursor.getLong(10)!! == 1L
    val consigneeEmailExists = cursor.getLong(11)!! == 1L
    // Read at index 12 in this query, while the outgoing query reads this flag at index 10. The
    // two readers therefore cannot be copied into each other line for line.
    val isEligibleForHomeDeliverySysaLor = cursor.getLong(12)!! == 1L
    // Always false for rows of this query, because the WHERE clause keeps only isArchived = 0. It
    // is still read and passed on.
    val isArchived = cursor.getLong(13)!! == 1L
    val customName = cursor.getString(14)
    val customSenderName = cursor.getString(15)
    // Decoded from the integer column by the shipmentData direction adapter. Given WHERE direction
    // = 0, every row here decodes the same stored 0.
    val direction =
        database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(16)!!)
    // Null whenever the item has no JalleVanAccessCodeData row, since that table is left-joined.
    // In that case index 18 is null too.
    val jalleVanAccessCodeDataCode = cursor.getString(17)
    // The lock-type adapter turns the integer into a CodeType only when the column is present,
    // because ?.let skips the adapter for a null column.
    val jalleVanAccessCodeDataLockType = cursor.getLong(18)?.let { _0 ->
        database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.decode(_0)
    }
    // Comes from the left-joined SybeTra row for this item, so it is null when that row is
    // missing.
    val jallevanCode = cursor.getString(19)
    val sysaLor = cursor.getString(20)
    // Decoded through the collect-code status adapter into ApiResultCode. The value is null when
    // no SysaLor row joined.
    val sysaLorSysaLorStatus = cursor.getLong(21)?.let { _0 ->
        database.sysaLorAdapter.statusAdapter.decode(_0)
    }
    // The value is null when the item has no SysaLor row, and true only when the stored value
    // is 1. This three-state meaning is why the field is a Boolean? rather than a Boolean.
    val sysaLorIsShared = cursor.getLong(22)?.let { _0 ->
        _0 == 1L
    }
    // Decoded into an IdentificationRequirement by the identification adapter. The value is null
    // when the status table joined on itemId has no row for the item.
    val cleveronStatusIdentification = cursor.getLong(23)?.let { _0 ->
        database.cleveronStatusAdapter.identificationAdapter.decode(_0)
    }
    // Left as a raw string, with no adapter. It is null under the same missing-row condition as
    // index 23.
    val cleveronStatusPinCode = cursor.getString(24)
    // FlexData is matched on shipment.searchString instead of an id, so all shipments that share a
    // searchString get the same time slot. The adapter turns the string into j_2 only when it is
    // present.
    val flexDataTimeSlotFrom = cursor.getString(25)?.let { _0 ->
        database.flexDataAdapter.timeSlotFromAdapter.decode(_0)
    }
    // Decoded by its own adapter, apart from timeSlotFrom. One may therefore be null while the
    // other is not.
    val flexDataTimeSlotTo = cursor.getString(26)?.let { _0 ->
        database.flexDataAdapter.timeSlotToAdapter.decode(_0)
    }
    // Comes from a correlated subquery that first finds the item's latest eventTime among
    // AVAILABLE_FOR_DELIVERY events, then reads locationId from an event of that item at that
    // time. For example, take events at time 5 (AVAILABLE_FOR_DELIVERY, location A), 9
    // (AVAILABLE_FOR_DELIVERY, location B) and 12 (DELIVERED, location C). MAX gives 9, so the
    // result is B. With no such event, MAX is null, nothing matches, and the result is null.
    val deliveryLocationId = cursor.getString(27)
    // Uses the same time selection as index 27, but reads locationCountryCode. The outer match
    // checks only itemId and eventTime, so any other event of the item with that exact time may be
    // the row read.
    val deliveryLocationCountryCode = cursor.getString(28)
    // AdditionalService is joined on shipmentId, not itemId. When a shipment has several
    // AdditionalService rows, the item comes back once per row, each with its own code here.
    val additionalServiceCode = cursor.getString(29)
    // Also joined on shipmentId, so every item of one shipment carries the same subscriptionKey.
    val shipmentOwnershipGetparcelsSubscriptionKey = cursor.getString(30)
    // Read from the StepUpBasicInfo row for this item, which the SQL aliases as jalleVanKey.
    val stepUpBasicInfoJalleVanKey = cursor.getString(31)
    // This column and outgoingQrCode have no table prefix in the SQL, so SQLite resolves each one
    // to the only joined table that has a column of that name. Adding a same-named column to
    // another joined table would make the statement fail as ambiguous.
    val finnishShelfId = cursor.getString(32)
    val outgoingQrCode = cursor.getString(33)
    // ServicePointAccessData is joined only in this query. Neither this value nor index 35 exists
    // in the outgoing query.
    val servicePointAccessDataAccessKey = cursor.getString(34)
    // The access-method adapter decodes this into a PinCodeScheme, the last mapper parameter. It
    // is null when the item has no ServicePointAccessData row.
    val servicePointAccessDataAccessMethod = cursor.getLong(35)?.let { _0 ->
        database.servicePointAccessDataAdapter.accessMethodAdapter.decode(_0)
    }
    // Arguments are passed by position, not by name. Their order must match both the mapper's type
    // list and the SELECT order, or values of the same type, such as the many Strings and
    // Booleans, land in the wrong field without any compile error.
    mapper(
      itemId,
      shipmentId,
      hasHadHomeDelivery,
      isPlacedInRetailJalleVan,
      cuReference,
      serviceCode,
      consignorName,
      consignorCountryCode,
      consigneeName,
      consigneeCountryCode,
      consigneePhoneNumberExists,
      consigneeEmailExists,
      isEligibleForHomeDeliverySysaLor,
      isArchived,
      customName,
      customSenderName,
      direction,
      jalleVanAccessCodeDataCode,
      jalleVanAccessCodeDataLockType,
      jallevanCode,
      sysaLor,
      sysaLorSysaLorStatus,
      sysaLorIsShared,
      cleveronStatusIdentification,
      cleveronStatusPinCode,
      flexDataTimeSlotFrom,
      flexDataTimeSlotTo,
      deliveryLocationId,
      deliveryLocationCountryCode,
      additionalServiceCode,
      shipmentOwnershipGetparcelsSubscriptionKey,
      stepUpBasicInfoJalleVanKey,
      finnishShelfId,
      outgoingQrCode,
      servicePointAccessDataAccessKey,
      servicePointAccessDataAccessMethod
    )
  }

    /**
     * Same SQL as selectPickupCodeData except for three things: it filters on direction = 1, it
     * drops the ServicePointAccessData join, and it swaps the order of three shipment flags. The
     * result is 34 columns, indexes 0 to 33, and a 34-value mapper. Its queries register on
     * outgoingQueries.
     */
    fun <T : Any> selectPickupCodeOutgoingData(
        mapper: (
            ItemId,
            ShipmentId,
            Boolean,
            Boolean,
            String?,
            String?,
            String?,
            String?,
            String?,
            String?,
            Boolean,
            Boolean,
            Boolean,
            Boolean,
            String?,
            String?,
            Direction,
            String?,
            CodeType?,
            String?,
            String?,
            ApiResultCode?,
            Boolean?,
            IdentificationRequirement?,
            String?,
            j_2?,
            j_2?,
            String?,
            String?,
            String?,
            String?,
            String?,
            String?,
            String?,
        ) -> T,
    ): Query<T> = Query(-1_607_950_173, outgoingQueries, driver, "PickupCode.sq",
        "selectPickupCodeOutgoingData", "SELECT item.itemId,\n" +
        "       item.shipmentId,\n" +
        "       item.hasHadHomeDelivery,\n" +
        "       item.isPlacedInRetailJalleVan,\n" +
        "       item.cuReference,\n" +
        "       shipment.serviceCode,\n" +
        "       shipment.consignorName,\n" +
        "       shipment.consignorCountryCode,\n" +
        "       shipment.consigneeName,\n" +
        "       shipment.consigneeCountryCode,\n" +
        "       shipment.isEligibleForHomeDeliverySysaLor,\n" +
        "       shipment.consigneePhoneNumberExists,\n" +
        "       shipment.consigneeEmailExists,\n" +
        "       shipmentData.isArchived,\n" +
        "       shipmentData.customName,\n" +
        "       shipmentData.customSenderName,\n" +
        "       shipmentData.direction,\n" +
        "       jalleVanAccessCodeData.code AS jalleVanAccessCodeDataCode,\n" +
        "       jalleVanAccessCodeData.lockType AS jalleVanAccessCodeDataLockType,\n" +
        "       sybeTra.jallevanCode,\n" +
        "       sysaLor.sysaLor,\n" +
        "       sysaLor.status AS sysaLorStatus,\n" +
        "       sysaLor.isShared,\n" +
        "       cleveronStatus.identification AS cleveronIdentification,\n" +
        "       cleveronStatus.pinCode AS cleveronPinCode,\n" +
        "       flexData.timeSlotFrom,\n" +
        "       flexData.timeSlotTo,\n" +
        "       (SELECT locationId FROM ItemEvent AS ie WHERE ie.itemId = item.itemId AND ie.eventTime = (SELECT MAX(eventTime) FROM ItemEvent WHERE itemId = ie.itemId AND status = 'AVAILABLE_FOR_DELIVERY')) AS deliveryLocationId,\n" +
        "       (SELECT locationCountryCode FROM ItemEvent AS ie WHERE ie.itemId = item.itemId AND ie.eventTime = (SELECT MAX(eventTime) FROM ItemEvent WHERE itemId = ie.itemId AND status = 'AVAILABLE_FOR_DELIVERY')) AS deliveryLocationCountryCode,\n" +
        "       additionalService.code AS additionalServiceCode,\n" +
        "       shipmentOwnershipGetparcels.subscriptionKey,\n" +
        "       stepUpBasicInfo.jalleVanKey AS jalleVanKey,\n" +
        "       finnishShelfId,\n" +
        "       outgoingQrCode\n" +
        "FROM ShipmentItem AS item\n" +
        "INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId\n" +
        "INNER JOIN ShipmentItemData AS shipmentItemData ON item.itemId = shipmentItemData.itemId\n" +
        "INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId\n" +
        "LEFT JOIN CleveronStatus AS cleveronStatus ON item.itemId = cleveronStatus.itemId\n" +
        "LEFT JOIN FlexData AS flexData ON shipment.searchString = flexData.searchString\n" +
        "LEFT JOIN SysaLor AS sysaLor ON sysaLor.itemId = item.itemId\n" +
        "LEFT JOIN SybeTra AS sybeTra ON item.itemId = sybeTra.itemId\n" +
        "LEFT JOIN AdditionalService AS additionalService ON item.shipmentId = additionalService.shipmentId\n" +
        "LEFT JOIN JalleVanAccessCodeData AS jalleVanAccessCodeData ON item.itemId = jalleVanAccessCodeData.itemId\n" +
        "LEFT JOIN StepUpBasicInfo AS stepUpBasicInfo ON item.itemId = stepUpBasicInfo.itemId\n" +
        "LEFT JOIN ShipmentOwnershipGetparcels AS shipmentOwnershipGetparcels ON item.shipmentId = shipmentOwnershipGetparcels.shipmentId\n" +
        "WHERE shipmentData.direction = 1\n" +
        "AND shipmentData.isArchived = 0") { cursor ->
    val itemId =
        database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
    // Read and decoded exactly as in the incoming reader. A null at index 0 or 1 makes !! throw.
    val shipmentId =
        database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!)
    // Same rule as the incoming reader: only a stored 1 counts as true.
    val hasHadHomeDelivery = cursor.getLong(2)!! == 1L
    val isPlacedInRetailJalleVan = cursor.getLong(3)!! == 1L
    val cuReference = cursor.getString(4)
    val serviceCode = cursor.getString(5)
    val consignorName = cursor.getString(6)
    val consignorCountryCode = cursor.getString(7)
    val consigneeName = cursor.getString(8)
    // Ends the block of nullable shipment text columns, indexes 5 to 9, which is unchanged from
    // the incoming query.
    val consigneeCountryCode = cursor.getString(9)
    // The column order differs from selectPickupCodeData here:
    // isEligibleForHomeDeliverySysaLor is read at index 10, before the phone and email flags
    // at 11 and 12. The mapper's parameter list and the lambda in outgoingPickupCodes follow this
    // same order. Swapping it to match the other query would silently put each of the three
    // Booleans into the wrong field, with no type error.
    val isEligibleForHomeDeliverySysaLor = cursor.getLong(10)!! == 1L
    val consigneePhoneNumberExists = cursor.getLong(11)!! == 1L
    val consigneeEmailExists = cursor.getLong(12)!! == 1L
    // Always false here as well, because this WHERE clause also keeps only isArchived = 0.
    val isArchived = cursor.getLong(13)!! == 1L
    val customName = cursor.getString(14)
    val customSenderName = cursor.getString(15)
    // Given WHERE direction = 1, every row decodes the same stored 1.
    val direction =
        database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(16)!!)
    // Indexes 17 to 33 match the incoming query one for one, so the reads below mirror it.
    val jalleVanAccessCodeDataCode = cursor.getString(17)
    val jalleVanAccessCodeDataLockType = cursor.getLong(18)?.let { _0 ->
        database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.decode(_0)
    }
    val jallevanCode = cursor.getString(19)
    val sysaLor = cursor.getString(20)
    // Decoded to ApiResultCode as in the incoming reader, and null without a SysaLor row.
    val sysaLorSysaLorStatus = cursor.getLong(21)?.let { _0 ->
        database.sysaLorAdapter.statusAdapter.decode(_0)
    }
    // Has the same three-state null, true or false reading as the incoming query's
    // sysaLorIsShared.
    val sysaLorIsShared = cursor.getLong(22)?.let { _0 ->
        _0 == 1L
    }
    val cleveronStatusIdentification = cursor.getLong(23)?.let { _0 ->
        database.cleveronStatusAdapter.identificationAdapter.decode(_0)
    }
    val cleveronStatusPinCode = cursor.getString(24)
    // Matched through shipment.searchString here too, so shipments that share a searchString share
    // this slot.
    val flexDataTimeSlotFrom = cursor.getString(25)?.let { _0 ->
        database.flexDataAdapter.timeSlotFromAdapter.decode(_0)
    }
    val flexDataTimeSlotTo = cursor.getString(26)?.let { _0 ->
        database.flexDataAdapter.timeSlotToAdapter.decode(_0)
    }
    // Comes from the same latest-AVAILABLE_FOR_DELIVERY subquery as in the incoming query, so it
    // is null when no such event exists.
    val deliveryLocationId = cursor.getString(27)
    val deliveryLocationCountryCode = cursor.getString(28)
    // As in the incoming query, several AdditionalService rows for one shipment make the item
    // appear once per row.
    val additionalServiceCode = cursor.getString(29)
    val shipmentOwnershipGetparcelsSubscriptionKey = cursor.getString(30)
    val stepUpBasicInfoJalleVanKey = cursor.getString(31)
    // Unqualified in this SQL as well, so it depends on exactly one joined table having a
    // finnishShelfId column.
    val finnishShelfId = cursor.getString(32)
    // The last column read, index 33. Nothing follows it, because this query has no service-point
    // columns.
    val outgoingQrCode = cursor.getString(33)
    // Passes 34 values by position, with isEligibleForHomeDeliverySysaLor before the phone and
    // email flags. The outgoingPickupCodes lambda names its parameters in this same order.
    mapper(
      itemId,
      shipmentId,
      hasHadHomeDelivery,
      isPlacedInRetailJalleVan,
      cuReference,
      serviceCode,
      consignorName,
      consignorCountryCode,
      consigneeName,
      consigneeCountryCode,
      isEligibleForHomeDeliverySysaLor,
      consigneePhoneNumberExists,
      consigneeEmailExists,
      isArchived,
      customName,
      customSenderName,
      direction,
      jalleVanAccessCodeDataCode,
      jalleVanAccessCodeDataLockType,
      jallevanCode,
      sysaLor,
      sysaLorSysaLorStatus,
      sysaLorIsShared,
      cleveronStatusIdentification,
      cleveronStatusPinCode,
      flexDataTimeSlotFrom,
      flexDataTimeSlotTo,
      deliveryLocationId,
      deliveryLocationCountryCode,
      additionalServiceCode,
      shipmentOwnershipGetparcelsSubscriptionKey,
      stepUpBasicInfoJalleVanKey,
      finnishShelfId,
      outgoingQrCode
    )
  }
}
