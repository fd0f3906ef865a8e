/*
 * Read-only selects for the tracking list: a shipment's status and consignee postal code, archived
 * items, active items with a live tracking id, the active list of one direction, and per-event
 * data for auto-archiving. Each public select has two overloads that share one private query. One
 * overload builds a generated row type; the other calls a caller's mapper and sometimes asserts
 * columns non-null. The two wide queries are decoded twice, into a named row and into an array for
 * a FunctionN mapper.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.queries.SelectActiveItemsWithLiveTracking
import com.zendeno.persistence.queries.SelectActiveListItemsWithDirection
import com.zendeno.persistence.queries.SelectArchivedItems
import com.zendeno.persistence.queries.SelectAutoArchiveData
import com.zendeno.persistence.queries.SelectConsigneePostalCodeForShipmentId
import com.zendeno.persistence.queries.SelectStatusForShipmentId
import kotlin.jvm.functions.FunctionN
import org.threeten.bp.Instant
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

/**
 * The class holds no state besides readTables; every method builds a query on TrackingQueriesBase
 * using the database's column adapters.
 */
internal class TrackingListQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.queries.TrackingListQueries {
  /**
   * This is the union of the tables the selects below read, including those reached only through
   * LEFT JOINs such as SysaLor, CustomsData and the translation table. queriesReading matches
   * writes against this set, so a table added to a join must also be added here, or writes to it
   * will not refresh these lists.
   */
  override val readTables: Set<String> = setOf("AdditionalService", "CleveronStatus", "ConsumedSydaTixToken", "CustomsData", "FlexData", "FlexModeOfDeliveryNameTranslation", "ItemEvent", "ItemRelocate", "JalleVanAccessCodeData", "JalraVexData", "Shipment", "ShipmentData", "ShipmentItem", "ShipmentItemData", "ShipmentOwnershipGetparcels", "StepUpBasicInfo", "SybeTra", "SydaTixCredentials", "SydaTixKeyStatus", "SydaTixReservations", "SysaLor")

  /**
   * The status is asserted non-null, so a shipment whose status column is NULL throws
   * NullPointerException here. A shipment id with no row yields no result rather than an error.
   */
  override fun <T : Any> selectStatusForShipmentId(shipmentId: ShipmentId,
      mapper: (goodsStatus: String) -> T): Query<T> =
      selectStatusForShipmentIdQuery(shipmentId) { status -> mapper(status!!) }

  /**
   * Passes the status through as read, so SelectStatusForShipmentId gets null for a NULL column.
   */
  override fun selectStatusForShipmentId(shipmentId: ShipmentId): Query<SelectStatusForShipmentId> =
      selectStatusForShipmentIdQuery(shipmentId, ::SelectStatusForShipmentId)

  /**
   * Shared by both overloads: it binds the id through the Shipment id adapter and reads the single
   * status column.
   */
  private fun <T : Any> selectStatusForShipmentIdQuery(shipmentId: ShipmentId,
      mapper: (status: String?) -> T): Query<T> =
      query("TrackingList.sq:selectStatusForShipmentId", """
      |SELECT status
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  /**
   * Follows the status select: the postal code is asserted non-null, so a NULL column throws
   * NullPointerException.
   */
  override fun <T : Any> selectConsigneePostalCodeForShipmentId(shipmentId: ShipmentId,
      mapper: (postal_code: String) -> T): Query<T> =
      selectConsigneePostalCodeForShipmentIdQuery(shipmentId) { postalCode -> mapper(postalCode!!) }

  /**
   * Keeps a NULL postal code as null.
   */
  override fun selectConsigneePostalCodeForShipmentId(shipmentId: ShipmentId):
      Query<SelectConsigneePostalCodeForShipmentId> =
      selectConsigneePostalCodeForShipmentIdQuery(shipmentId, ::SelectConsigneePostalCodeForShipmentId)

  private fun <T : Any> selectConsigneePostalCodeForShipmentIdQuery(shipmentId: ShipmentId,
      mapper: (consigneePostalCode: String?) -> T): Query<T> =
      query("TrackingList.sq:selectConsigneePostalCodeForShipmentId", """
      |SELECT consigneePostalCode
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  /**
   * Spreads the 39 values from selectArchivedItemsValues into the mapper in SELECT column order,
   * so the mapper must accept that many arguments in that order. Rows multiply because the INNER
   * JOIN on otherItem pairs each item with every item of its shipment, itself included, and each
   * owning-key row multiplies again. For example, an archived shipment with 3 items and 2
   * ShipmentOwnershipGetparcels rows, with one row in each other joined table, yields 3 × 3 × 2 =
   * 18 rows. itemId and otherItemIdInShipment tell the pairs apart.
   */
  override fun <T : Any> selectArchivedItems(mapper: FunctionN<T>): Query<T> =
      selectArchivedItemsQuery { cursor -> mapper.invoke(*selectArchivedItemsValues(cursor)) }

  /**
   * The only placeholder sits in the SELECT list and takes the encoded Store delivery type, so
   * isTheServicePointAStore is 1 exactly when the shipment's delivery type equals it. A missing
   * delivery type makes the comparison NULL, which COALESCE turns into 0. This keeps the non-null
   * read of that column from failing.
   */
  override fun selectArchivedItems(): Query<SelectArchivedItems> =
      selectArchivedItemsQuery(::selectArchivedItemsRow)

  /**
   * The items of archived shipments, one row per other item of the shipment and per additional
   * service and owning key.
   */
  private fun <T : Any> selectArchivedItemsQuery(mapper: (SqlCursor) -> T): Query<T> =
      query("TrackingList.sq:selectArchivedItems", """
      |SELECT item.itemId,
      |       item.estimatedTimeOfArrival,
      |       item.status AS itemStatus,
      |       item.identificationLevel,
      |       item.isDeliveryImageAvailable,
      |       item.isDeviationImageAvailable,
      |       item.outgoingQrCode,
      |       item.returnCodeType,
      |       item.cuReference,
      |       shipmentData.searchString,
      |       item.shipmentId,
      |       shipment.serviceCode,
      |       shipment.consigneeName,
      |       shipment.consignorName,
      |       shipment.consigneeEmailExists,
      |       shipment.consigneePhoneNumberExists,
      |       shipment.consigneeCountryCode,
      |       shipment.status AS shipmentStatus,
      |       shipment.estimatedTimeOfArrival AS shipmentEta,
      |       shipment.publicTimeOfArrival AS shipmentStatisticalEta,
      |       shipment.deliveryType,
      |       shipmentData.dateAdded,
      |       shipmentData.direction,
      |       shipmentData.customName,
      |       shipmentData.customRecipientName,
      |       shipmentData.customSenderName,
      |       shipmentData.isArchived,
      |       shipmentData.hasBeenAutoArchived,
      |       shipmentData.dateArchived,
      |       shipmentItemData.manuallyMarkedAsDelivered,
      |       customsData.customsState,
      |       consumedSydaTixToken.parcelToken AS consumedToken,
      |       sydaTixCredentials.isCourierAllowed,
      |       (SELECT MAX(lastEvent.eventTime) FROM ItemEvent AS lastEvent WHERE lastEvent.itemId = item.itemId) AS lastEventTime,
      |       (SELECT validEvent.status FROM ItemEvent AS validEvent WHERE validEvent.itemId = item.itemId AND validEvent.status IS NOT NULL ORDER BY validEvent.eventTime DESC LIMIT 1) AS lastValidEventStatus,
      |       (SELECT MAX(deliveredEvent.eventTime) FROM ItemEvent AS deliveredEvent WHERE deliveredEvent.itemId = item.itemId AND deliveredEvent.status = 'DELIVERED') AS deliveredEventTime,
      |       COALESCE(shipment.deliveryType = ?, 0) AS isTheServicePointAStore,
      |       otherItem.itemId AS otherItemIdInShipment,
      |       shipmentOwnershipGetparcels.subscriptionKey
      |FROM ShipmentItem AS item
      |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |INNER JOIN ShipmentItemData AS shipmentItemData ON shipmentItemData.itemId = item.itemId
      |INNER JOIN ShipmentItem AS otherItem ON otherItem.shipmentId = item.shipmentId
      |LEFT JOIN SydaTixCredentials AS sydaTixCredentials ON sydaTixCredentials.itemId = item.itemId
      |LEFT JOIN ConsumedSydaTixToken AS consumedSydaTixToken ON consumedSydaTixToken.parcelToken = sydaTixCredentials.parcelToken
      |LEFT JOIN ShipmentOwnershipGetparcels AS shipmentOwnershipGetparcels ON shipmentOwnershipGetparcels.shipmentId = item.shipmentId
      |LEFT JOIN CustomsData AS customsData ON customsData.itemId = item.itemId
      |WHERE shipmentData.isArchived = 1
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentAdapter.deliveryTypeAdapter.encode(DeliveryType.Store))
  }, mapper = mapper)

  /**
   * The mapper receives the item id, then the item's liveTrackId as its second argument, then the
   * status asserted non-null, so an item with a NULL status throws NullPointerException. The
   * direction is compared after encoding through the ShipmentData direction adapter. The INNER
   * JOINs drop any item that lacks its ShipmentData or ShipmentItemData row.
   */
  override fun <T : Any> selectActiveItemsWithLiveTracking(direction: TrackingDirection,
      mapper: (item_id: ItemId, shipmentId: String, status: String) -> T): Query<T> =
      selectActiveItemsWithLiveTrackingQuery(direction) { itemId, liveTrackId, status ->
    mapper(itemId, liveTrackId, status!!)
  }

  /**
   * Leaves a NULL item status as null in SelectActiveItemsWithLiveTracking.
   */
  override fun selectActiveItemsWithLiveTracking(direction: TrackingDirection):
      Query<SelectActiveItemsWithLiveTracking> =
      selectActiveItemsWithLiveTrackingQuery(direction, ::SelectActiveItemsWithLiveTracking)

  /**
   * The active items of the direction that have a live tracking id and are not marked as
   * delivered.
   */
  private fun <T : Any> selectActiveItemsWithLiveTrackingQuery(direction: TrackingDirection,
      mapper: (itemId: ItemId, liveTrackId: String, status: String?) -> T): Query<T> =
      query("TrackingList.sq:selectActiveItemsWithLiveTracking", """
      |SELECT item.itemId,
      |       item.liveTrackId,
      |       item.status
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |INNER JOIN ShipmentItemData AS shipmentItemData ON shipmentItemData.itemId = item.itemId
      |WHERE shipmentData.direction = ? AND shipmentData.isArchived = 0
      |AND shipmentItemData.manuallyMarkedAsDelivered = 0 AND item.liveTrackId IS NOT NULL
      """.trimMargin(), 1, binders = {
    bindLong(1, database.shipmentDataAdapter.directionAdapter.encode(direction))
  }) { cursor ->
    mapper(
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      cursor.getString(1)!!,
      cursor.getString(2)
    )
  }

  /**
   * Spreads the 104 values of selectActiveListItemsWithDirectionValues into the mapper in SELECT
   * column order. Besides otherItem, the AdditionalService and ShipmentOwnershipGetparcels joins
   * match per shipment. Any extra match in another LEFT JOINed table also multiplies rows, such as
   * several translation rows for one unsupported flex mode. For example, a shipment with 2 items,
   * 3 additional services and one row in each other table gives each item 2 × 3 = 6 rows, 12 in
   * all. Without additional services, each item still gets 2 rows with a null service code.
   */
  override fun <T : Any> selectActiveListItemsWithDirection(direction: TrackingDirection,
      mapper: FunctionN<T>): Query<T> = selectActiveListItemsWithDirectionQuery(direction) { cursor ->
    mapper.invoke(*selectActiveListItemsWithDirectionValues(cursor))
  }

  /**
   * Placeholders are numbered by their place in the SQL text. The Store delivery type in the
   * SELECT list is first and the encoded direction in the WHERE clause is second. Swapping the two
   * binders would compare the delivery type against the direction value and the reverse.
   */
  override fun selectActiveListItemsWithDirection(direction: TrackingDirection):
      Query<SelectActiveListItemsWithDirection> =
      selectActiveListItemsWithDirectionQuery(direction, ::selectActiveListItemsWithDirectionRow)

  /**
   * The items of the active shipments of one direction, one row per other item of the shipment
   * and per additional service and owning key.
   */
  private fun <T : Any> selectActiveListItemsWithDirectionQuery(direction: TrackingDirection,
      mapper: (SqlCursor) -> T): Query<T> =
      query("TrackingList.sq:selectActiveListItemsWithDirection", """
      |SELECT item.itemId,
      |       item.estimatedTimeOfArrival,
      |       item.status AS itemStatus,
      |       item.statusHeader AS itemStatusHeader,
      |       item.statusBody AS itemStatusBody,
      |       item.bookedDeliveryDateFrom,
      |       item.bookedDeliveryDateTo,
      |       item.isPlacedInRetailJalleVan,
      |       item.identificationLevel,
      |       item.isDeliveryImageAvailable,
      |       item.isDeviationImageAvailable,
      |       item.outgoingQrCode,
      |       item.returnCodeType,
      |       item.cuReference,
      |       item.weightValue,
      |       item.weightUnit,
      |       item.lengthValue,
      |       item.lengthUnit,
      |       item.heightValue,
      |       item.heightUnit,
      |       item.widthValue,
      |       item.widthUnit,
      |       item.hasHadHomeDelivery,
      |       shipmentData.searchString,
      |       item.shipmentId,
      |       shipment.serviceCode,
      |       shipment.consigneeName,
      |       shipment.consignorName,
      |       shipment.consignorCountryCode,
      |       shipment.consigneeCountryCode,
      |       shipment.consigneeCity,
      |       shipment.status AS shipmentStatus,
      |       shipment.estimatedTimeOfArrival AS shipmentEta,
      |       shipment.publicTimeOfArrival AS shipmentStatisticalEta,
      |       shipment.consigneeEmailExists,
      |       shipment.consigneePhoneNumberExists,
      |       shipment.destinationServicePointName AS deliveryDestination,
      |       shipment.deliveryType,
      |       shipment.isEligibleForHomeDeliverySysaLor,
      |       shipmentData.dateAdded,
      |       shipmentData.direction,
      |       shipmentData.customName,
      |       shipmentData.customRecipientName,
      |       shipmentData.customSenderName,
      |       shipmentData.isArchived,
      |       shipmentItemData.manuallyMarkedAsDelivered,
      |       cleveronStatus.identification AS cleveronIdentification,
      |       cleveronStatus.pinCode AS cleveronPinCode,
      |       sybeTra.jallevanCode,
      |       sysaLor.sysaLor,
      |       sysaLor.isShared,
      |       sysaLor.status AS sysaLorStatus,
      |       sydaTixCredentials.parcelToken AS sydaTixToken,
      |       sydaTixCredentials.isCourierAllowed,
      |       jalleVanAccessCodeData.code AS jalleVanAccessCodeDataCode,
      |       jalleVanAccessCodeData.lockType AS jalleVanAccessCodeDataLockType,
      |       stepUpBasicInfo.jalleVanKey AS boxToken,
      |       sydaTixKeyStatus.status AS sydaTixKeyStatus,
      |       consumedSydaTixToken.parcelToken AS consumedToken,
      |       customsData.customsState,
      |       customsData.invoicePostingDate,
      |       customsData.paymentExpiryDate,
      |       flexData.timeSlotFrom,
      |       flexData.timeSlotTo,
      |       flexData.returnDate AS flexReturnDate,
      |       flexData.selectionMode AS flexSelectionMode,
      |       flexData.fallbackUrl,
      |       flexData.distributionPointId AS flexDistributionPointId,
      |       flexData.distributionPointCountryCode AS flexDistributionPointCountryCode,
      |       flexData.distributionPointName AS flexDistributionPointName,
      |       flexData.distributionPointType AS flexDistributionPointType,
      |       flexData.distributionPointDeliveryType AS flexDistributionPointDeliveryType,
      |       flexData.proofOfDeliveryRequired AS flexProofOfDeliveryRequired,
      |       flexData.unsupportedModeOfDelivery,
      |       flexData.canModifyMessageToDriver AS flexCanModifyMessageToDriver,
      |       flexData.attendedLocality,
      |       flexData.attendedLocalityHighlighted,
      |       flexData.unattendedLocalityHighlighted,
      |       flexData.heavyItem,
      |       jalraVexData.jalraVexSelectionMode,
      |       jalraVexData.pickupFromSenderTimeSlotFrom,
      |       jalraVexData.pickupFromSenderTimeSlotTo,
      |       jalraVexData.cancellationLink,
      |       itemRelocate.relocateServicePointName,
      |       itemRelocate.timeStamp AS relocationTimeStamp,
      |       (SELECT MAX(lastEvent.eventTime) FROM ItemEvent AS lastEvent WHERE lastEvent.itemId = item.itemId) AS lastEventTime,
      |       (SELECT validEvent.status FROM ItemEvent AS validEvent WHERE validEvent.itemId = item.itemId AND validEvent.status IS NOT NULL ORDER BY validEvent.eventTime DESC LIMIT 1) AS lastValidEventStatus,
      |       (SELECT locationEvent.locationId FROM ItemEvent AS locationEvent WHERE locationEvent.itemId = item.itemId AND locationEvent.locationId IS NOT NULL ORDER BY locationEvent.eventTime DESC LIMIT 1) AS deliveryLocationId,
      |       (SELECT locationEvent.locationCountryCode FROM ItemEvent AS locationEvent WHERE locationEvent.itemId = item.itemId AND locationEvent.locationId IS NOT NULL ORDER BY locationEvent.eventTime DESC LIMIT 1) AS deliveryLocationCountryCode,
      |       (SELECT MAX(deliveredEvent.eventTime) FROM ItemEvent AS deliveredEvent WHERE deliveredEvent.itemId = item.itemId AND deliveredEvent.status = 'DELIVERED') AS deliveredEventTime,
      |       COALESCE(shipment.deliveryType = ?, 0) AS isTheServicePointAStore,
      |       otherItem.itemId AS otherItemIdInShipment,
      |       flexDeliveryName.language AS unsupportedFlexModeOfDeliveryLanguage,
      |       flexDeliveryName.localizedName AS localizedUnsupportedFlexModeOfDelivery,
      |       shipmentOwnershipGetparcels.subscriptionKey,
      |       additionalService.code AS additionalServiceCode,
      |       sydaTixReservations.reservationTimeStamp AS sydaTixReservationTimeStamp,
      |       sydaTixReservations.expiryTimeStamp AS sydaTixReservationExpiryTimeStamp,
      |       sydaTixReservations.boxName AS sydaTixReservationBoxName,
      |       sydaTixReservations.boxSize AS sydaTixReservationBoxSize,
      |       sydaTixReservations.locationId AS sydaTixReservationLocationId,
      |       sydaTixReservations.locationCountryCode AS sydaTixReservationLocationCountryCode,
      |       sydaTixReservations.status AS sydaTixReservationStatus,
      |       sydaTixReservations.mode AS sydaTixReservationMode
      |FROM ShipmentItem AS item
      |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |INNER JOIN ShipmentItemData AS shipmentItemData ON shipmentItemData.itemId = item.itemId
      |INNER JOIN ShipmentItem AS otherItem ON otherItem.shipmentId = item.shipmentId
      |LEFT JOIN FlexData AS flexData ON flexData.searchString = shipment.searchString
      |LEFT JOIN JalraVexData AS jalraVexData ON jalraVexData.searchString = shipment.searchString
      |LEFT JOIN SysaLor AS sysaLor ON sysaLor.itemId = item.itemId
      |LEFT JOIN CleveronStatus AS cleveronStatus ON cleveronStatus.itemId = item.itemId
      |LEFT JOIN SybeTra AS sybeTra ON sybeTra.itemId = item.itemId
      |LEFT JOIN SydaTixCredentials AS sydaTixCredentials ON sydaTixCredentials.itemId = item.itemId
      |LEFT JOIN StepUpBasicInfo AS stepUpBasicInfo ON stepUpBasicInfo.itemId = item.itemId
      |LEFT JOIN SydaTixKeyStatus AS sydaTixKeyStatus ON sydaTixKeyStatus.itemId = item.itemId
      |LEFT JOIN ItemRelocate AS itemRelocate ON itemRelocate.itemId = item.itemId
      |LEFT JOIN AdditionalService AS additionalService ON additionalService.shipmentId = item.shipmentId
      |LEFT JOIN ConsumedSydaTixToken AS consumedSydaTixToken ON consumedSydaTixToken.parcelToken = sydaTixCredentials.parcelToken
      |LEFT JOIN JalleVanAccessCodeData AS jalleVanAccessCodeData ON jalleVanAccessCodeData.itemId = item.itemId
      |LEFT JOIN ShipmentOwnershipGetparcels AS shipmentOwnershipGetparcels ON shipmentOwnershipGetparcels.shipmentId = item.shipmentId
      |LEFT JOIN FlexModeOfDeliveryNameTranslation AS flexDeliveryName ON flexDeliveryName.modeOfDelivery = flexData.unsupportedModeOfDelivery
      |LEFT JOIN CustomsData AS customsData ON customsData.itemId = item.itemId
      |LEFT JOIN SydaTixReservations AS sydaTixReservations ON sydaTixReservations.itemId = item.itemId
      |WHERE shipmentData.direction = ? AND shipmentData.isArchived = 0
      """.trimMargin(), 2, binders = {
    bindString(1, database.shipmentAdapter.deliveryTypeAdapter.encode(DeliveryType.Store))
    bindLong(2, database.shipmentDataAdapter.directionAdapter.encode(direction))
  }, mapper = mapper)

  /**
   * The mapper receives, by position, item id, shipment id, event time, event status, dateAdded,
   * the manual-delivery flag and markedAsDeliveredTimestamp. Event time, event status and that
   * timestamp are asserted non-null. An item without events, whose single row has NULL event
   * columns, therefore throws NullPointerException in this overload. So does any row with a NULL
   * markedAsDeliveredTimestamp.
   */
  override fun <T : Any> selectAutoArchiveData(mapper: (item_id: ItemId, shipmentId: ShipmentId,
      expected_arrival_less_stop_buffer: Instant, goods_status: String, arrival_date: Instant,
      has_receipt: Boolean, expired: Instant) -> T): Query<T> =
      selectAutoArchiveDataQuery { itemId, shipmentId, eventTime, eventStatus, dateAdded,
      manuallyMarkedAsDelivered, markedAsDeliveredTimestamp ->
    mapper(itemId, shipmentId, eventTime!!, eventStatus!!, dateAdded, manuallyMarkedAsDelivered,
        markedAsDeliveredTimestamp!!)
  }

  /**
   * Keeps those three columns nullable in SelectAutoArchiveData, so items without events or
   * without a delivery timestamp come through. There is no direction filter and no bound argument.
   * For example, an item with 4 events gives 4 rows with equal item, shipment and dateAdded values
   * but different event columns.
   */
  override fun selectAutoArchiveData(): Query<SelectAutoArchiveData> =
      selectAutoArchiveDataQuery(::SelectAutoArchiveData)

  /**
   * One row per event of every item of the active shipments; an item without events has one row
   * with no event.
   */
  private fun <T : Any> selectAutoArchiveDataQuery(mapper: (
    itemId: ItemId,
    shipmentId: ShipmentId,
    eventTime: Instant?,
    eventStatus: String?,
    dateAdded: Instant,
    manuallyMarkedAsDelivered: Boolean,
    markedAsDeliveredTimestamp: Instant?
  ) -> T): Query<T> = query("TrackingList.sq:selectAutoArchiveData", """
      |SELECT item.itemId,
      |       item.shipmentId,
      |       event.eventTime,
      |       event.status AS eventStatus,
      |       shipmentData.dateAdded,
      |       shipmentItemData.manuallyMarkedAsDelivered,
      |       shipmentItemData.markedAsDeliveredTimestamp
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |INNER JOIN ShipmentItemData AS shipmentItemData ON shipmentItemData.itemId = item.itemId
      |LEFT JOIN ItemEvent AS event ON event.itemId = item.itemId
      |WHERE shipmentData.isArchived = 0
      """.trimMargin()) { cursor ->
    mapper(
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
      database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
      cursor.getLong(2)?.let { database.itemEventAdapter.eventTimeAdapter.decode(it) },
      cursor.getString(3),
      database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(4)!!),
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)?.let { database.shipmentItemDataAdapter.markedAsDeliveredTimestampAdapter.decode(it) }
    )
  }

  /**
   * Decodes one archived row by column index; the indices must match the SELECT order and
   * selectArchivedItemsValues. Every column read with a non-null assertion comes from an INNER
   * JOINed table or, for column 36, from COALESCE, which never yields NULL here. lastEventTime and
   * deliveredEventTime stay raw stored numbers. For example, events at 10 with status S and at 20
   * with a NULL status give lastEventTime 20 and lastValidEventStatus S. deliveredEventTime is
   * null unless some event has status 'DELIVERED'.
   */
  private fun selectArchivedItemsRow(cursor: SqlCursor): SelectArchivedItems = SelectArchivedItems(
    itemId = database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
    estimatedTimeOfArrival = cursor.getLong(1)?.let { database.shipmentItemAdapter.estimatedTimeOfArrivalAdapter.decode(it) },
    itemStatus = cursor.getString(2),
    identificationLevel = database.shipmentItemAdapter.identificationLevelAdapter.decode(cursor.getLong(3)!!),
    isDeliveryImageAvailable = cursor.getLong(4)!! == 1L,
    isDeviationImageAvailable = cursor.getLong(5)!! == 1L,
    outgoingQrCode = cursor.getString(6),
    returnCodeType = cursor.getLong(7),
    cuReference = cursor.getString(8),
    searchString = cursor.getString(9)!!,
    shipmentId = database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(10)!!),
    serviceCode = cursor.getString(11),
    consigneeName = cursor.getString(12),
    consignorName = cursor.getString(13),
    consigneeEmailExists = cursor.getLong(14)!! == 1L,
    consigneePhoneNumberExists = cursor.getLong(15)!! == 1L,
    consigneeCountryCode = cursor.getString(16),
    shipmentStatus = cursor.getString(17),
    shipmentEta = cursor.getLong(18)?.let { database.shipmentAdapter.estimatedTimeOfArrivalAdapter.decode(it) },
    shipmentStatisticalEta = cursor.getLong(19)?.let { database.shipmentAdapter.publicTimeOfArrivalAdapter.decode(it) },
    deliveryType = cursor.getString(20)?.let { database.shipmentAdapter.deliveryTypeAdapter.decode(it) },
    dateAdded = database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(21)!!),
    direction = database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(22)!!),
    customName = cursor.getString(23),
    customRecipientName = cursor.getString(24),
    customSenderName = cursor.getString(25),
    isArchived = cursor.getLong(26)!! == 1L,
    hasBeenAutoArchived = cursor.getLong(27)!! == 1L,
    dateArchived = cursor.getLong(28)?.let { database.shipmentDataAdapter.dateArchivedAdapter.decode(it) },
    manuallyMarkedAsDelivered = cursor.getLong(29)!! == 1L,
    customsState = cursor.getLong(30)?.let { database.customsDataAdapter.customsStateAdapter.decode(it) },
    consumedToken = cursor.getString(31),
    isCourierAllowed = cursor.getBoolean(32),
    lastEventTime = cursor.getLong(33),
    lastValidEventStatus = cursor.getString(34),
    deliveredEventTime = cursor.getLong(35),
    isTheServicePointAStore = cursor.getLong(36)!! == 1L,
    otherItemIdInShipment = database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(37)!!),
    subscriptionKey = cursor.getString(38)
  )

  /**
   * Produces the same 39 decoded values as selectArchivedItemsRow, in the same order, as an array
   * for FunctionN mappers. A column added to the query must be added to both decoders at the same
   * position, or later values shift into the wrong mapper arguments.
   */
  private fun selectArchivedItemsValues(cursor: SqlCursor): Array<Any?> = arrayOf(
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
    cursor.getLong(1)?.let { database.shipmentItemAdapter.estimatedTimeOfArrivalAdapter.decode(it) },
    cursor.getString(2),
    database.shipmentItemAdapter.identificationLevelAdapter.decode(cursor.getLong(3)!!),
    cursor.getLong(4)!! == 1L,
    cursor.getLong(5)!! == 1L,
    cursor.getString(6),
    cursor.getLong(7),
    cursor.getString(8),
    cursor.getString(9)!!,
    database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(10)!!),
    cursor.getString(11),
    cursor.getString(12),
    cursor.getString(13),
    cursor.getLong(14)!! == 1L,
    cursor.getLong(15)!! == 1L,
    cursor.getString(16),
    cursor.getString(17),
    cursor.getLong(18)?.let { database.shipmentAdapter.estimatedTimeOfArrivalAdapter.decode(it) },
    cursor.getLong(19)?.let { database.shipmentAdapter.publicTimeOfArrivalAdapter.decode(it) },
    cursor.getString(20)?.let { database.shipmentAdapter.deliveryTypeAdapter.decode(it) },
    database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(21)!!),
    database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(22)!!),
    cursor.getString(23),
    cursor.getString(24),
    cursor.getString(25),
    cursor.getLong(26)!! == 1L,
    cursor.getLong(27)!! == 1L,
    cursor.getLong(28)?.let { database.shipmentDataAdapter.dateArchivedAdapter.decode(it) },
    cursor.getLong(29)!! == 1L,
    cursor.getLong(30)?.let { database.customsDataAdapter.customsStateAdapter.decode(it) },
    cursor.getString(31),
    cursor.getBoolean(32),
    cursor.getLong(33),
    cursor.getString(34),
    cursor.getLong(35),
    cursor.getLong(36)!! == 1L,
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(37)!!),
    cursor.getString(38)
  )

  /**
   * Decodes the 104 active-list columns by index. Dimension values are read nullable with
   * getDouble, and their units are plain strings. Columns 49 to 51 come from the SysaLor LEFT
   * JOIN, so an item without a stored code has a null code, shared flag and status. Columns 87 and
   * 88 come from subselects with the same filter and ordering, so both take the latest event that
   * has a location id. Columns 85 and 89 stay raw stored numbers, and column 90 cannot be NULL
   * because of COALESCE.
   */
  private fun selectActiveListItemsWithDirectionRow(cursor: SqlCursor): SelectActiveListItemsWithDirection = SelectActiveListItemsWithDirection(
    itemId = database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
    estimatedTimeOfArrival = cursor.getLong(1)?.let { database.shipmentItemAdapter.estimatedTimeOfArrivalAdapter.decode(it) },
    itemStatus = cursor.getString(2),
    itemStatusHeader = cursor.getString(3),
    itemStatusBody = cursor.getString(4),
    bookedDeliveryDateFrom = cursor.getLong(5)?.let { database.shipmentItemAdapter.bookedDeliveryDateFromAdapter.decode(it) },
    bookedDeliveryDateTo = cursor.getLong(6)?.let { database.shipmentItemAdapter.bookedDeliveryDateToAdapter.decode(it) },
    isPlacedInRetailJalleVan = cursor.getLong(7)!! == 1L,
    identificationLevel = database.shipmentItemAdapter.identificationLevelAdapter.decode(cursor.getLong(8)!!),
    isDeliveryImageAvailable = cursor.getLong(9)!! == 1L,
    isDeviationImageAvailable = cursor.getLong(10)!! == 1L,
    outgoingQrCode = cursor.getString(11),
    returnCodeType = cursor.getLong(12),
    cuReference = cursor.getString(13),
    weightValue = cursor.getDouble(14),
    weightUnit = cursor.getString(15),
    lengthValue = cursor.getDouble(16),
    lengthUnit = cursor.getString(17),
    heightValue = cursor.getDouble(18),
    heightUnit = cursor.getString(19),
    widthValue = cursor.getDouble(20),
    widthUnit = cursor.getString(21),
    hasHadHomeDelivery = cursor.getLong(22)!! == 1L,
    searchString = cursor.getString(23)!!,
    shipmentId = database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(24)!!),
    serviceCode = cursor.getString(25),
    consigneeName = cursor.getString(26),
    consignorName = cursor.getString(27),
    consignorCountryCode = cursor.getString(28),
    consigneeCountryCode = cursor.getString(29),
    consigneeCity = cursor.getString(30),
    shipmentStatus = cursor.getString(31),
    shipmentEta = cursor.getLong(32)?.let { database.shipmentAdapter.estimatedTimeOfArrivalAdapter.decode(it) },
    shipmentStatisticalEta = cursor.getLong(33)?.let { database.shipmentAdapter.publicTimeOfArrivalAdapter.decode(it) },
    consigneeEmailExists = cursor.getLong(34)!! == 1L,
    consigneePhoneNumberExists = cursor.getLong(35)!! == 1L,
    deliveryDestination = cursor.getString(36),
    deliveryType = cursor.getString(37)?.let { database.shipmentAdapter.deliveryTypeAdapter.decode(it) },
    isEligibleForHomeDeliverySysaLor = cursor.getLong(38)!! == 1L,
    dateAdded = database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(39)!!),
    direction = database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(40)!!),
    customName = cursor.getString(41),
    customRecipientName = cursor.getString(42),
    customSenderName = cursor.getString(43),
    isArchived = cursor.getLong(44)!! == 1L,
    manuallyMarkedAsDelivered = cursor.getLong(45)!! == 1L,
    cleveronIdentification = cursor.getLong(46)?.let { database.cleveronStatusAdapter.identificationAdapter.decode(it) },
    cleveronPinCode = cursor.getString(47),
    jallevanCode = cursor.getString(48),
    sysaLor = cursor.getString(49),
    isShared = cursor.getBoolean(50),
    sysaLorStatus = cursor.getLong(51)?.let { database.sysaLorAdapter.statusAdapter.decode(it) },
    sydaTixToken = cursor.getString(52),
    isCourierAllowed = cursor.getBoolean(53),
    jalleVanAccessCodeDataCode = cursor.getString(54),
    jalleVanAccessCodeDataLockType = cursor.getLong(55)?.let { database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.decode(it) },
    boxToken = cursor.getString(56),
    sydaTixKeyStatus = cursor.getLong(57)?.let { database.sydaTixKeyStatusAdapter.statusAdapter.decode(it) },
    consumedToken = cursor.getString(58),
    customsState = cursor.getLong(59)?.let { database.customsDataAdapter.customsStateAdapter.decode(it) },
    invoicePostingDate = cursor.getLong(60)?.let { database.customsDataAdapter.invoicePostingDateAdapter.decode(it) },
    paymentExpiryDate = cursor.getLong(61)?.let { database.customsDataAdapter.paymentExpiryDateAdapter.decode(it) },
    timeSlotFrom = cursor.getString(62)?.let { database.flexDataAdapter.timeSlotFromAdapter.decode(it) },
    timeSlotTo = cursor.getString(63)?.let { database.flexDataAdapter.timeSlotToAdapter.decode(it) },
    flexReturnDate = cursor.getString(64)?.let { database.flexDataAdapter.returnDateAdapter.decode(it) },
    flexSelectionMode = cursor.getLong(65)?.let { database.flexDataAdapter.selectionModeAdapter.decode(it) },
    fallbackUrl = cursor.getString(66)?.let { database.flexDataAdapter.fallbackUrlAdapter.decode(it) },
    flexDistributionPointId = cursor.getString(67),
    flexDistributionPointCountryCode = cursor.getString(68),
    flexDistributionPointName = cursor.getString(69),
    flexDistributionPointType = cursor.getLong(70)?.let { database.flexDataAdapter.distributionPointTypeAdapter.decode(it) },
    flexDistributionPointDeliveryType = cursor.getLong(71)?.let { database.flexDataAdapter.distributionPointDeliveryTypeAdapter.decode(it) },
    flexProofOfDeliveryRequired = cursor.getBoolean(72),
    unsupportedModeOfDelivery = cursor.getString(73),
    flexCanModifyMessageToDriver = cursor.getBoolean(74),
    attendedLocality = cursor.getString(75),
    attendedLocalityHighlighted = cursor.getString(76),
    unattendedLocalityHighlighted = cursor.getString(77),
    heavyItem = cursor.getString(78),
    jalraVexSelectionMode = cursor.getLong(79)?.let { database.jalraVexDataAdapter.jalraVexSelectionModeAdapter.decode(it) },
    pickupFromSenderTimeSlotFrom = cursor.getLong(80)?.let { database.jalraVexDataAdapter.pickupFromSenderTimeSlotFromAdapter.decode(it) },
    pickupFromSenderTimeSlotTo = cursor.getLong(81)?.let { database.jalraVexDataAdapter.pickupFromSenderTimeSlotToAdapter.decode(it) },
    cancellationLink = cursor.getString(82)?.let { database.jalraVexDataAdapter.cancellationLinkAdapter.decode(it) },
    relocateServicePointName = cursor.getString(83),
    relocationTimeStamp = cursor.getLong(84)?.let { database.itemRelocateAdapter.timeStampAdapter.decode(it) },
    lastEventTime = cursor.getLong(85),
    lastValidEventStatus = cursor.getString(86),
    deliveryLocationId = cursor.getString(87),
    deliveryLocationCountryCode = cursor.getString(88),
    deliveredEventTime = cursor.getLong(89),
    isTheServicePointAStore = cursor.getLong(90)!! == 1L,
    otherItemIdInShipment = database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(91)!!),
    unsupportedFlexModeOfDeliveryLanguage = cursor.getString(92),
    localizedUnsupportedFlexModeOfDelivery = cursor.getString(93),
    subscriptionKey = cursor.getString(94),
    additionalServiceCode = cursor.getString(95),
    sydaTixReservationTimeStamp = cursor.getLong(96)?.let { database.sydaTixReservationsAdapter.reservationTimeStampAdapter.decode(it) },
    sydaTixReservationExpiryTimeStamp = cursor.getLong(97)?.let { database.sydaTixReservationsAdapter.expiryTimeStampAdapter.decode(it) },
    sydaTixReservationBoxName = cursor.getString(98),
    sydaTixReservationBoxSize = cursor.getLong(99)?.let { database.sydaTixReservationsAdapter.boxSizeAdapter.decode(it) },
    sydaTixReservationLocationId = cursor.getString(100),
    sydaTixReservationLocationCountryCode = cursor.getString(101),
    sydaTixReservationStatus = cursor.getLong(102)?.let { database.sydaTixReservationsAdapter.statusAdapter.decode(it) },
    sydaTixReservationMode = cursor.getLong(103)?.let { database.sydaTixReservationsAdapter.modeAdapter.decode(it) }
  )

  /**
   * The array form of selectActiveListItemsWithDirectionRow, with identical indices and decoding.
   * Keep both in step with the SELECT list, because a FunctionN mapper receives the values purely
   * by position.
   */
  private fun selectActiveListItemsWithDirectionValues(cursor: SqlCursor): Array<Any?> = arrayOf(
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
    cursor.getLong(1)?.let { database.shipmentItemAdapter.estimatedTimeOfArrivalAdapter.decode(it) },
    cursor.getString(2),
    cursor.getString(3),
    cursor.getString(4),
    cursor.getLong(5)?.let { database.shipmentItemAdapter.bookedDeliveryDateFromAdapter.decode(it) },
    cursor.getLong(6)?.let { database.shipmentItemAdapter.bookedDeliveryDateToAdapter.decode(it) },
    cursor.getLong(7)!! == 1L,
    database.shipmentItemAdapter.identificationLevelAdapter.decode(cursor.getLong(8)!!),
    cursor.getLong(9)!! == 1L,
    cursor.getLong(10)!! == 1L,
    cursor.getString(11),
    cursor.getLong(12),
    cursor.getString(13),
    cursor.getDouble(14),
    cursor.getString(15),
    cursor.getDouble(16),
    cursor.getString(17),
    cursor.getDouble(18),
    cursor.getString(19),
    cursor.getDouble(20),
    cursor.getString(21),
    cursor.getLong(22)!! == 1L,
    cursor.getString(23)!!,
    database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(24)!!),
    cursor.getString(25),
    cursor.getString(26),
    cursor.getString(27),
    cursor.getString(28),
    cursor.getString(29),
    cursor.getString(30),
    cursor.getString(31),
    cursor.getLong(32)?.let { database.shipmentAdapter.estimatedTimeOfArrivalAdapter.decode(it) },
    cursor.getLong(33)?.let { database.shipmentAdapter.publicTimeOfArrivalAdapter.decode(it) },
    cursor.getLong(34)!! == 1L,
    cursor.getLong(35)!! == 1L,
    cursor.getString(36),
    cursor.getString(37)?.let { database.shipmentAdapter.deliveryTypeAdapter.decode(it) },
    cursor.getLong(38)!! == 1L,
    database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(39)!!),
    database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(40)!!),
    cursor.getString(41),
    cursor.getString(42),
    cursor.getString(43),
    cursor.getLong(44)!! == 1L,
    cursor.getLong(45)!! == 1L,
    cursor.getLong(46)?.let { database.cleveronStatusAdapter.identificationAdapter.decode(it) },
    cursor.getString(47),
    cursor.getString(48),
    cursor.getString(49),
    cursor.getBoolean(50),
    cursor.getLong(51)?.let { database.sysaLorAdapter.statusAdapter.decode(it) },
    cursor.getString(52),
    cursor.getBoolean(53),
    cursor.getString(54),
    cursor.getLong(55)?.let { database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.decode(it) },
    cursor.getString(56),
    cursor.getLong(57)?.let { database.sydaTixKeyStatusAdapter.statusAdapter.decode(it) },
    cursor.getString(58),
    cursor.getLong(59)?.let { database.customsDataAdapter.customsStateAdapter.decode(it) },
    cursor.getLong(60)?.let { database.customsDataAdapter.invoicePostingDateAdapter.decode(it) },
    cursor.getLong(61)?.let { database.customsDataAdapter.paymentExpiryDateAdapter.decode(it) },
    cursor.getString(62)?.let { database.flexDataAdapter.timeSlotFromAdapter.decode(it) },
    cursor.getString(63)?.let { database.flexDataAdapter.timeSlotToAdapter.decode(it) },
    cursor.getString(64)?.let { database.flexDataAdapter.returnDateAdapter.decode(it) },
    cursor.getLong(65)?.let { database.flexDataAdapter.selectionModeAdapter.decode(it) },
    cursor.getString(66)?.let { database.flexDataAdapter.fallbackUrlAdapter.decode(it) },
    cursor.getString(67),
    cursor.getString(68),
    cursor.getString(69),
    cursor.getLong(70)?.let { database.flexDataAdapter.distributionPointTypeAdapter.decode(it) },
    cursor.getLong(71)?.let { database.flexDataAdapter.distributionPointDeliveryTypeAdapter.decode(it) },
    cursor.getBoolean(72),
    cursor.getString(73),
    cursor.getBoolean(74),
    cursor.getString(75),
    cursor.getString(76),
    cursor.getString(77),
    cursor.getString(78),
    cursor.getLong(79)?.let { database.jalraVexDataAdapter.jalraVexSelectionModeAdapter.decode(it) },
    cursor.getLong(80)?.let { database.jalraVexDataAdapter.pickupFromSenderTimeSlotFromAdapter.decode(it) },
    cursor.getLong(81)?.let { database.jalraVexDataAdapter.pickupFromSenderTimeSlotToAdapter.decode(it) },
    cursor.getString(82)?.let { database.jalraVexDataAdapter.cancellationLinkAdapter.decode(it) },
    cursor.getString(83),
    cursor.getLong(84)?.let { database.itemRelocateAdapter.timeStampAdapter.decode(it) },
    cursor.getLong(85),
    cursor.getString(86),
    cursor.getString(87),
    cursor.getString(88),
    cursor.getLong(89),
    cursor.getLong(90)!! == 1L,
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(91)!!),
    cursor.getString(92),
    cursor.getString(93),
    cursor.getString(94),
    cursor.getString(95),
    cursor.getLong(96)?.let { database.sydaTixReservationsAdapter.reservationTimeStampAdapter.decode(it) },
    cursor.getLong(97)?.let { database.sydaTixReservationsAdapter.expiryTimeStampAdapter.decode(it) },
    cursor.getString(98),
    cursor.getLong(99)?.let { database.sydaTixReservationsAdapter.boxSizeAdapter.decode(it) },
    cursor.getString(100),
    cursor.getString(101),
    cursor.getLong(102)?.let { database.sydaTixReservationsAdapter.statusAdapter.decode(it) },
    cursor.getLong(103)?.let { database.sydaTixReservationsAdapter.modeAdapter.decode(it) }
  )
}
