/*
 * Reads every item of a non-archived shipment together with its shipment and the access, locker,
 * time-slot and location data joined to it. It does this in two variants: incoming shipments with
 * 36 columns, and outgoing shipments with 34 columns that have no service point access data. Each
 * variant has one private builder that holds the SQL and binds the direction. Each variant also
 * has two mappings of its cursor rows: a Row function that fills the generated data class, and a
 * Values function that puts the same decoded values into an array for a FunctionN mapper. The
 * public methods only choose a builder and a mapping. Because of this, a column that is added or
 * moved must change at the same index in the SELECT, the Row function and the Values function.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.persistence.queries.SelectPickupCodeData
import com.zendeno.persistence.queries.SelectPickupCodeOutgoingData
import kotlin.jvm.functions.FunctionN
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

/**
 * Implements the generated pickup code query interface on top of TrackingQueriesBase. The
 * inherited database gives the column adapters that turn stored strings and longs into typed ids,
 * directions, lock types, statuses and time slots, and turn a direction back into a long for
 * binding.
 */
internal class PickupCodeQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.queries.PickupCodeQueries {
  /**
   * Holds the tables the two SELECTs read, 13 in all. ItemEvent is included even though it appears
   * only in the correlated subqueries for the delivery location. The set matches the joins, so a
   * table added to a join is added here as well.
   */
  override val readTables: Set<String> = setOf("AdditionalService", "CleveronStatus", "FlexData", "ItemEvent", "JalleVanAccessCodeData", "ServicePointAccessData", "Shipment", "ShipmentData", "ShipmentItem", "ShipmentOwnershipGetparcels", "StepUpBasicInfo", "SybeTra", "SysaLor")

  /**
   * Outgoing variant. The single placeholder is bound to the encoded TrackingDirection.Outgoing,
   * and archived shipments are filtered out. There is no ServicePointAccessData join, so each row
   * has 34 columns, decoded by selectPickupCodeOutgoingDataRow.
   */
  override fun selectPickupCodeOutgoingData(): Query<SelectPickupCodeOutgoingData> =
      selectPickupCodeOutgoingDataQuery(::selectPickupCodeOutgoingDataRow)

  /**
   * Gives one row per incoming non-archived item for each combination of matches in its LEFT
   * JOINs. For example, two AdditionalService rows for a shipment make each of its items appear
   * twice, differing only in additionalServiceCode. A table with no match leaves its columns null
   * but keeps the item. The delivery location comes from the item's latest ItemEvent that has a
   * locationId. For example, events at eventTime 10 and 20 with a location and 30 without one give
   * the location of the event at 20.
   */
  override fun selectPickupCodeData(): Query<SelectPickupCodeData> =
      selectPickupCodeDataQuery(::selectPickupCodeDataRow)

  /**
   * Lets a caller build its own type from an outgoing row. FunctionN carries functions of more
   * than 22 parameters, which this 34-value row needs. The values from
   * selectPickupCodeOutgoingDataValues are spread as varargs, so the mapper's parameters must
   * follow the SQL column order: itemId and shipmentId first, outgoingQrCode last.
   */
  override fun <T : Any> selectPickupCodeOutgoingData(mapper: FunctionN<T>): Query<T> =
      selectPickupCodeOutgoingDataQuery { cursor ->
    mapper.invoke(*selectPickupCodeOutgoingDataValues(cursor))
  }

  /**
   * Same as the outgoing mapper method, but with the 36 values of selectPickupCodeDataValues. In
   * this order, positions 10 to 12 are phone exists, email exists, then home-delivery eligibility.
   * The last two values are the service point access key and method.
   */
  override fun <T : Any> selectPickupCodeData(mapper: FunctionN<T>): Query<T> =
      selectPickupCodeDataQuery { cursor -> mapper.invoke(*selectPickupCodeDataValues(cursor)) }

  /**
   * The items of the active incoming shipments with their codes for picking them up.
   */
  private fun <T : Any> selectPickupCodeDataQuery(mapper: (SqlCursor) -> T): Query<T> =
      query("PickupCode.sq:selectPickupCodeData", """
      |SELECT item.itemId,
      |       item.shipmentId,
      |       item.hasHadHomeDelivery,
      |       item.isPlacedInRetailJalleVan,
      |       item.cuReference,
      |       shipment.serviceCode,
      |       shipment.consignorName,
      |       shipment.consignorCountryCode,
      |       shipment.consigneeName,
      |       shipment.consigneeCountryCode,
      |       shipment.consigneePhoneNumberExists,
      |       shipment.consigneeEmailExists,
      |       shipment.isEligibleForHomeDeliverySysaLor,
      |       shipmentData.isArchived,
      |       shipmentData.customName,
      |       shipmentData.customSenderName,
      |       shipmentData.direction,
      |       jalleVanAccessCodeData.code AS jalleVanAccessCodeDataCode,
      |       jalleVanAccessCodeData.lockType AS jalleVanAccessCodeDataLockType,
      |       sybeTra.jallevanCode,
      |       sysaLor.sysaLor,
      |       sysaLor.status AS sysaLorStatus,
      |       sysaLor.isShared,
      |       cleveronStatus.identification AS cleveronIdentification,
      |       cleveronStatus.pinCode AS cleveronPinCode,
      |       flexData.timeSlotFrom,
      |       flexData.timeSlotTo,
      |       (SELECT locationEvent.locationId FROM ItemEvent AS locationEvent WHERE locationEvent.itemId = item.itemId AND locationEvent.locationId IS NOT NULL ORDER BY locationEvent.eventTime DESC LIMIT 1) AS deliveryLocationId,
      |       (SELECT locationEvent.locationCountryCode FROM ItemEvent AS locationEvent WHERE locationEvent.itemId = item.itemId AND locationEvent.locationId IS NOT NULL ORDER BY locationEvent.eventTime DESC LIMIT 1) AS deliveryLocationCountryCode,
      |       additionalService.code AS additionalServiceCode,
      |       shipmentOwnershipGetparcels.subscriptionKey,
      |       stepUpBasicInfo.jalleVanKey,
      |       item.finnishShelfId,
      |       item.outgoingQrCode,
      |       servicePointAccessData.accessKey AS servicePointAccessDataAccessKey,
      |       servicePointAccessData.accessMethod AS servicePointAccessDataAccessMethod
      |FROM ShipmentItem AS item
      |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |LEFT JOIN FlexData AS flexData ON flexData.searchString = shipment.searchString
      |LEFT JOIN SysaLor AS sysaLor ON sysaLor.itemId = item.itemId
      |LEFT JOIN CleveronStatus AS cleveronStatus ON cleveronStatus.itemId = item.itemId
      |LEFT JOIN SybeTra AS sybeTra ON sybeTra.itemId = item.itemId
      |LEFT JOIN StepUpBasicInfo AS stepUpBasicInfo ON stepUpBasicInfo.itemId = item.itemId
      |LEFT JOIN AdditionalService AS additionalService ON additionalService.shipmentId = item.shipmentId
      |LEFT JOIN JalleVanAccessCodeData AS jalleVanAccessCodeData ON jalleVanAccessCodeData.itemId = item.itemId
      |LEFT JOIN ShipmentOwnershipGetparcels AS shipmentOwnershipGetparcels ON shipmentOwnershipGetparcels.shipmentId = item.shipmentId
      |LEFT JOIN ServicePointAccessData AS servicePointAccessData ON servicePointAccessData.itemId = item.itemId
      |WHERE shipmentData.direction = ? AND shipmentData.isArchived = 0
      """.trimMargin(), 1, binders = {
    bindLong(1, database.shipmentDataAdapter.directionAdapter.encode(TrackingDirection.Incoming))
  }, mapper = mapper)

  /**
   * The items of the active outgoing shipments with their codes for handing them in.
   */
  private fun <T : Any> selectPickupCodeOutgoingDataQuery(mapper: (SqlCursor) -> T): Query<T> =
      query("PickupCode.sq:selectPickupCodeOutgoingData", """
      |SELECT item.itemId,
      |       item.shipmentId,
      |       item.hasHadHomeDelivery,
      |       item.isPlacedInRetailJalleVan,
      |       item.cuReference,
      |       shipment.serviceCode,
      |       shipment.consignorName,
      |       shipment.consignorCountryCode,
      |       shipment.consigneeName,
      |       shipment.consigneeCountryCode,
      |       shipment.isEligibleForHomeDeliverySysaLor,
      |       shipment.consigneePhoneNumberExists,
      |       shipment.consigneeEmailExists,
      |       shipmentData.isArchived,
      |       shipmentData.customName,
      |       shipmentData.customSenderName,
      |       shipmentData.direction,
      |       jalleVanAccessCodeData.code AS jalleVanAccessCodeDataCode,
      |       jalleVanAccessCodeData.lockType AS jalleVanAccessCodeDataLockType,
      |       sybeTra.jallevanCode,
      |       sysaLor.sysaLor,
      |       sysaLor.status AS sysaLorStatus,
      |       sysaLor.isShared,
      |       cleveronStatus.identification AS cleveronIdentification,
      |       cleveronStatus.pinCode AS cleveronPinCode,
      |       flexData.timeSlotFrom,
      |       flexData.timeSlotTo,
      |       (SELECT locationEvent.locationId FROM ItemEvent AS locationEvent WHERE locationEvent.itemId = item.itemId AND locationEvent.locationId IS NOT NULL ORDER BY locationEvent.eventTime DESC LIMIT 1) AS deliveryLocationId,
      |       (SELECT locationEvent.locationCountryCode FROM ItemEvent AS locationEvent WHERE locationEvent.itemId = item.itemId AND locationEvent.locationId IS NOT NULL ORDER BY locationEvent.eventTime DESC LIMIT 1) AS deliveryLocationCountryCode,
      |       additionalService.code AS additionalServiceCode,
      |       shipmentOwnershipGetparcels.subscriptionKey,
      |       stepUpBasicInfo.jalleVanKey,
      |       item.finnishShelfId,
      |       item.outgoingQrCode
      |FROM ShipmentItem AS item
      |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = item.shipmentId
      |LEFT JOIN FlexData AS flexData ON flexData.searchString = shipment.searchString
      |LEFT JOIN SysaLor AS sysaLor ON sysaLor.itemId = item.itemId
      |LEFT JOIN CleveronStatus AS cleveronStatus ON cleveronStatus.itemId = item.itemId
      |LEFT JOIN SybeTra AS sybeTra ON sybeTra.itemId = item.itemId
      |LEFT JOIN StepUpBasicInfo AS stepUpBasicInfo ON stepUpBasicInfo.itemId = item.itemId
      |LEFT JOIN AdditionalService AS additionalService ON additionalService.shipmentId = item.shipmentId
      |LEFT JOIN JalleVanAccessCodeData AS jalleVanAccessCodeData ON jalleVanAccessCodeData.itemId = item.itemId
      |LEFT JOIN ShipmentOwnershipGetparcels AS shipmentOwnershipGetparcels ON shipmentOwnershipGetparcels.shipmentId = item.shipmentId
      |WHERE shipmentData.direction = ? AND shipmentData.isArchived = 0
      """.trimMargin(), 1, binders = {
    bindLong(1, database.shipmentDataAdapter.directionAdapter.encode(TrackingDirection.Outgoing))
  }, mapper = mapper)

  /**
   * Decodes one incoming row by cursor index. itemId, shipmentId and direction come from
   * ShipmentItem or the INNER-joined ShipmentData and are read with !!, so a null there throws.
   * The flags at 2, 3 and 10 to 13 are true only for a stored 1, so 0 or any other number gives
   * false. Columns from LEFT JOINs and subqueries are nullable, and their adapters run through
   * ?.let only when a value is present. So a missing CleveronStatus row gives null
   * cleveronIdentification without calling its decoder. isShared at 22 goes through getBoolean
   * instead.
   */
  private fun selectPickupCodeDataRow(cursor: SqlCursor): SelectPickupCodeData = SelectPickupCodeData(
    itemId = database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
    shipmentId = database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
    hasHadHomeDelivery = cursor.getLong(2)!! == 1L,
    isPlacedInRetailJalleVan = cursor.getLong(3)!! == 1L,
    cuReference = cursor.getString(4),
    serviceCode = cursor.getString(5),
    consignorName = cursor.getString(6),
    consignorCountryCode = cursor.getString(7),
    consigneeName = cursor.getString(8),
    consigneeCountryCode = cursor.getString(9),
    consigneePhoneNumberExists = cursor.getLong(10)!! == 1L,
    consigneeEmailExists = cursor.getLong(11)!! == 1L,
    isEligibleForHomeDeliverySysaLor = cursor.getLong(12)!! == 1L,
    isArchived = cursor.getLong(13)!! == 1L,
    customName = cursor.getString(14),
    customSenderName = cursor.getString(15),
    direction = database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(16)!!),
    jalleVanAccessCodeDataCode = cursor.getString(17),
    jalleVanAccessCodeDataLockType = cursor.getLong(18)?.let { database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.decode(it) },
    jallevanCode = cursor.getString(19),
    sysaLor = cursor.getString(20),
    sysaLorStatus = cursor.getLong(21)?.let { database.sysaLorAdapter.statusAdapter.decode(it) },
    isShared = cursor.getBoolean(22),
    cleveronIdentification = cursor.getLong(23)?.let { database.cleveronStatusAdapter.identificationAdapter.decode(it) },
    cleveronPinCode = cursor.getString(24),
    timeSlotFrom = cursor.getString(25)?.let { database.flexDataAdapter.timeSlotFromAdapter.decode(it) },
    timeSlotTo = cursor.getString(26)?.let { database.flexDataAdapter.timeSlotToAdapter.decode(it) },
    deliveryLocationId = cursor.getString(27),
    deliveryLocationCountryCode = cursor.getString(28),
    additionalServiceCode = cursor.getString(29),
    subscriptionKey = cursor.getString(30),
    jalleVanKey = cursor.getString(31),
    finnishShelfId = cursor.getString(32),
    outgoingQrCode = cursor.getString(33),
    servicePointAccessDataAccessKey = cursor.getString(34),
    servicePointAccessDataAccessMethod = cursor.getLong(35)?.let { database.servicePointAccessDataAdapter.accessMethodAdapter.decode(it) }
  )

  /**
   * Produces the same 36 decoded values as selectPickupCodeDataRow, in the same order, but as an
   * untyped array for the FunctionN mapper. Nothing checks these positions against the mapper's
   * parameter types at compile time. So a change to one decoding step here or in the Row function
   * must be made in both.
   */
  private fun selectPickupCodeDataValues(cursor: SqlCursor): Array<Any?> = arrayOf(
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
    database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
    cursor.getLong(2)!! == 1L,
    cursor.getLong(3)!! == 1L,
    cursor.getString(4),
    cursor.getString(5),
    cursor.getString(6),
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9),
    cursor.getLong(10)!! == 1L,
    cursor.getLong(11)!! == 1L,
    cursor.getLong(12)!! == 1L,
    cursor.getLong(13)!! == 1L,
    cursor.getString(14),
    cursor.getString(15),
    database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(16)!!),
    cursor.getString(17),
    cursor.getLong(18)?.let { database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.decode(it) },
    cursor.getString(19),
    cursor.getString(20),
    cursor.getLong(21)?.let { database.sysaLorAdapter.statusAdapter.decode(it) },
    cursor.getBoolean(22),
    cursor.getLong(23)?.let { database.cleveronStatusAdapter.identificationAdapter.decode(it) },
    cursor.getString(24),
    cursor.getString(25)?.let { database.flexDataAdapter.timeSlotFromAdapter.decode(it) },
    cursor.getString(26)?.let { database.flexDataAdapter.timeSlotToAdapter.decode(it) },
    cursor.getString(27),
    cursor.getString(28),
    cursor.getString(29),
    cursor.getString(30),
    cursor.getString(31),
    cursor.getString(32),
    cursor.getString(33),
    cursor.getString(34),
    cursor.getLong(35)?.let { database.servicePointAccessDataAdapter.accessMethodAdapter.decode(it) }
  )

  /**
   * Decodes one outgoing row. It matches selectPickupCodeDataRow except in two ways. First,
   * indexes 10 to 12 hold isEligibleForHomeDeliverySysaLor, consigneePhoneNumberExists and
   * consigneeEmailExists in that order, following the outgoing SELECT. Second, it stops at
   * outgoingQrCode at index 33. Reusing the incoming indexes here would silently swap those three
   * flags.
   */
  private fun selectPickupCodeOutgoingDataRow(cursor: SqlCursor): SelectPickupCodeOutgoingData = SelectPickupCodeOutgoingData(
    itemId = database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
    shipmentId = database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
    hasHadHomeDelivery = cursor.getLong(2)!! == 1L,
    isPlacedInRetailJalleVan = cursor.getLong(3)!! == 1L,
    cuReference = cursor.getString(4),
    serviceCode = cursor.getString(5),
    consignorName = cursor.getString(6),
    consignorCountryCode = cursor.getString(7),
    consigneeName = cursor.getString(8),
    consigneeCountryCode = cursor.getString(9),
    isEligibleForHomeDeliverySysaLor = cursor.getLong(10)!! == 1L,
    consigneePhoneNumberExists = cursor.getLong(11)!! == 1L,
    consigneeEmailExists = cursor.getLong(12)!! == 1L,
    isArchived = cursor.getLong(13)!! == 1L,
    customName = cursor.getString(14),
    customSenderName = cursor.getString(15),
    direction = database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(16)!!),
    jalleVanAccessCodeDataCode = cursor.getString(17),
    jalleVanAccessCodeDataLockType = cursor.getLong(18)?.let { database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.decode(it) },
    jallevanCode = cursor.getString(19),
    sysaLor = cursor.getString(20),
    sysaLorStatus = cursor.getLong(21)?.let { database.sysaLorAdapter.statusAdapter.decode(it) },
    isShared = cursor.getBoolean(22),
    cleveronIdentification = cursor.getLong(23)?.let { database.cleveronStatusAdapter.identificationAdapter.decode(it) },
    cleveronPinCode = cursor.getString(24),
    timeSlotFrom = cursor.getString(25)?.let { database.flexDataAdapter.timeSlotFromAdapter.decode(it) },
    timeSlotTo = cursor.getString(26)?.let { database.flexDataAdapter.timeSlotToAdapter.decode(it) },
    deliveryLocationId = cursor.getString(27),
    deliveryLocationCountryCode = cursor.getString(28),
    additionalServiceCode = cursor.getString(29),
    subscriptionKey = cursor.getString(30),
    jalleVanKey = cursor.getString(31),
    finnishShelfId = cursor.getString(32),
    outgoingQrCode = cursor.getString(33)
  )

  /**
   * Array form of selectPickupCodeOutgoingDataRow for the FunctionN mapper. It has 34 values, and
   * index 10 is isEligibleForHomeDeliverySysaLor. Both functions follow the outgoing SELECT by
   * position.
   */
  private fun selectPickupCodeOutgoingDataValues(cursor: SqlCursor): Array<Any?> = arrayOf(
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
    database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
    cursor.getLong(2)!! == 1L,
    cursor.getLong(3)!! == 1L,
    cursor.getString(4),
    cursor.getString(5),
    cursor.getString(6),
    cursor.getString(7),
    cursor.getString(8),
    cursor.getString(9),
    cursor.getLong(10)!! == 1L,
    cursor.getLong(11)!! == 1L,
    cursor.getLong(12)!! == 1L,
    cursor.getLong(13)!! == 1L,
    cursor.getString(14),
    cursor.getString(15),
    database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(16)!!),
    cursor.getString(17),
    cursor.getLong(18)?.let { database.jalleVanAccessCodeDataAdapter.lockTypeAdapter.decode(it) },
    cursor.getString(19),
    cursor.getString(20),
    cursor.getLong(21)?.let { database.sysaLorAdapter.statusAdapter.decode(it) },
    cursor.getBoolean(22),
    cursor.getLong(23)?.let { database.cleveronStatusAdapter.identificationAdapter.decode(it) },
    cursor.getString(24),
    cursor.getString(25)?.let { database.flexDataAdapter.timeSlotFromAdapter.decode(it) },
    cursor.getString(26)?.let { database.flexDataAdapter.timeSlotToAdapter.decode(it) },
    cursor.getString(27),
    cursor.getString(28),
    cursor.getString(29),
    cursor.getString(30),
    cursor.getString(31),
    cursor.getString(32),
    cursor.getString(33)
  )
}
