/*
 * Writes shipment rows and answers lookups that join Shipment with ShipmentData, ShipmentItem,
 * ItemEvent and AdditionalService. Every method passes a statement identifier, SQL text, a
 * parameter count and a binder to the query or write helper from TrackingQueriesBase, and the
 * result lambda decodes columns by position. Most public selects come in pairs: one returns a
 * generated row type and the other takes a caller's mapper. In several pairs the two run different
 * SQL with different columns, so the mapper signature, not the method name, shows what a call
 * yields. Ids, instants, enums and directions are converted through the adapters on the database
 * object.
 */
package com.zendeno.persistence.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.persistence.SelectConsigneeCountryCodeForShipmentId
import com.zendeno.persistence.SelectConsigneeCountryCodeForShipmentIds
import com.zendeno.persistence.SelectConsignorName
import com.zendeno.persistence.SelectFlexShipmentInfo
import com.zendeno.persistence.SelectIncomingPostalCodes
import com.zendeno.persistence.SelectLatestEventTime
import com.zendeno.persistence.SelectRecipientNamesForShipmentId
import com.zendeno.persistence.SelectSenderNameForItemId
import com.zendeno.persistence.SelectSenderNameForShipmentId
import com.zendeno.persistence.SelectShipmentAddedData
import com.zendeno.persistence.SelectShipmentAndTrackingName
import com.zendeno.persistence.SelectStatus
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlDriver
import org.threeten.bp.Instant

/**
 * Builds each statement on the shared TrackingQueriesBase helpers. The database object supplies
 * every column adapter used here.
 */
internal class ShipmentQueries(
  database: TrackingDatabaseImpl,
  driver: SqlDriver
) : TrackingQueriesBase(database, driver), com.zendeno.persistence.ShipmentQueries {
  /**
   * Lists each table the selects in this class read, including tables reached only through joins,
   * such as ItemEvent and AdditionalService.
   */
  override val readTables: Set<String> = setOf("Shipment", "ShipmentData", "ShipmentItem",
      "ItemEvent", "AdditionalService")

  /**
   * Because this is a getter, the adapter is looked up on the database at each use rather than
   * captured when the object is constructed.
   */
  private val shipmentIdAdapter get() = database.shipmentAdapter.shipmentIdAdapter

  /**
   * Returns every stored shipment id, including stubs that have no status.
   */
  override fun selectShipmentIds(): Query<ShipmentId> = query("Shipment.sq:selectShipmentIds", """
      |SELECT shipmentId
      |FROM Shipment
      """.trimMargin()) { cursor ->
    shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  override fun selectSearchStringForShipmentId(shipmentId: ShipmentId): Query<String> =
      query("Shipment.sq:selectSearchStringForShipmentId", """
      |SELECT searchString
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Deletes every shipment carrying this search string, so several rows can go at once if they
   * share it.
   */
  override fun deleteShipmentForSearchString(searchString: String) {
    write("Shipment.sq:deleteShipmentForSearchString", """
        |DELETE FROM Shipment
        |WHERE searchString = ?
        """.trimMargin(), 1, "Shipment") {
      bindString(1, searchString)
    }
  }

  override fun deleteShipment(shipmentId: ShipmentId) {
    write("Shipment.sq:deleteShipment", """
        |DELETE FROM Shipment
        |WHERE shipmentId = ?
        """.trimMargin(), 1, "Shipment") {
      bindString(1, shipmentIdAdapter.encode(shipmentId))
    }
  }

  override fun insertShipment(
    shipmentId: ShipmentId,
    searchString: String,
    status: String?,
    statusBody: String?,
    serviceCode: String?,
    serviceName: String?,
    estimatedTimeOfArrival: Instant?,
    publicTimeOfArrival: Instant?,
    consignorName: String?,
    consignorCity: String?,
    consignorPostalCode: String?,
    consignorCountryCode: String?,
    consigneeName: String?,
    consigneeCity: String?,
    consigneePostalCode: String?,
    consigneeCountryCode: String?,
    consigneePhoneNumberExists: Boolean,
    consigneeEmailExists: Boolean,
    destinationServicePointName: String?,
    deliveryType: DeliveryType?,
    isEligibleForHomeDeliverySysaLor: Boolean,
    cuReference: String?,
    retailReference: String?
  ) {
    val adapter = database.shipmentAdapter
    // Binds all 23 columns in the order of the column list. The index numbers must stay in step
    // with that list whenever a column is added or moved.
    write("Shipment.sq:insertShipment", """
        |INSERT INTO Shipment(
        |    shipmentId,
        |    searchString,
        |    status,
        |    statusBody,
        |    serviceCode,
        |    serviceName,
        |    estimatedTimeOfArrival,
        |    publicTimeOfArrival,
        |    consignorName,
        |    consignorCity,
        |    consignorPostalCode,
        |    consignorCountryCode,
        |    consigneeName,
        |    consigneeCity,
        |    consigneePostalCode,
        |    consigneeCountryCode,
        |    consigneePhoneNumberExists,
        |    consigneeEmailExists,
        |    destinationServicePointName,
        |    deliveryType,
        |    isEligibleForHomeDeliverySysaLor,
        |    cuReference,
        |    retailReference
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 23, "Shipment") {
      bindString(1, adapter.shipmentIdAdapter.encode(shipmentId))
      bindString(2, searchString)
      bindString(3, status)
      bindString(4, statusBody)
      bindString(5, serviceCode)
      bindString(6, serviceName)
      // A nullable instant goes through its adapter only when present. A null skips the adapter
      // and binds SQL NULL.
      bindLong(7, estimatedTimeOfArrival?.let { adapter.estimatedTimeOfArrivalAdapter.encode(it) })
      bindLong(8, publicTimeOfArrival?.let { adapter.publicTimeOfArrivalAdapter.encode(it) })
      bindString(9, consignorName)
      bindString(10, consignorCity)
      bindString(11, consignorPostalCode)
      bindString(12, consignorCountryCode)
      bindString(13, consigneeName)
      bindString(14, consigneeCity)
      bindString(15, consigneePostalCode)
      bindString(16, consigneeCountryCode)
      // The three Boolean flags are stored as longs. selectConsigneePhoneNumberExists and
      // selectConsigneeEmailExists read back 1 as true and any other value as false.
      bindLong(17, consigneePhoneNumberExists.toLong())
      bindLong(18, consigneeEmailExists.toLong())
      bindString(19, destinationServicePointName)
      // The delivery type is kept as the string its adapter encodes, whereas the two instants
      // above are kept as longs.
      bindString(20, deliveryType?.let { adapter.deliveryTypeAdapter.encode(it) })
      bindLong(21, isEligibleForHomeDeliverySysaLor.toLong())
      bindString(22, cuReference)
      bindString(23, retailReference)
    }
  }

  override fun selectStatus(shipmentId: ShipmentId): Query<SelectStatus> =
      selectStatus(shipmentId, ::SelectStatus)

  /**
   * status is nullable. A stub stored without a status gives one row with null, while an unknown
   * id gives no row at all.
   */
  override fun <T : Any> selectStatus(shipmentId: ShipmentId, mapper: (status: String?) -> T):
      Query<T> = query("Shipment.sq:selectStatus", """
      |SELECT status
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  override fun selectConsigneeCountryCodeForShipmentId(shipmentId: ShipmentId):
      Query<SelectConsigneeCountryCodeForShipmentId> =
      selectConsigneeCountryCodeForShipmentId(shipmentId, ::SelectConsigneeCountryCodeForShipmentId)

  override fun <T : Any> selectConsigneeCountryCodeForShipmentId(shipmentId: ShipmentId,
      mapper: (consigneeCountryCode: String?) -> T): Query<T> =
      query("Shipment.sq:selectConsigneeCountryCodeForShipmentId", """
      |SELECT consigneeCountryCode
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  override fun selectConsigneeCountryCodeForShipmentIds(shipmentId: Collection<ShipmentId>):
      Query<SelectConsigneeCountryCodeForShipmentIds> =
      selectConsigneeCountryCodeForShipmentIds(shipmentId, ::SelectConsigneeCountryCodeForShipmentIds)

  override fun <T : Any> selectConsigneeCountryCodeForShipmentIds(shipmentId: Collection<ShipmentId>,
      mapper: (consigneeCountryCode: String?) -> T): Query<T> {
    // Builds the IN placeholder group from the collection size, and the binder fills positions 1
    // to n in iteration order: ids a, b, c bind at 1, 2, 3. The SQL text varies with that size
    // under one identifier, and the query is built with cached = false. Ids with no shipment add
    // no row, repeated ids do not repeat rows, and rows need not follow the input order.
    val shipmentIdIndexes = createArguments(count = shipmentId.size)
    return query("Shipment.sq:selectConsigneeCountryCodeForShipmentIds", """
        |SELECT consigneeCountryCode
        |FROM Shipment
        |WHERE shipmentId IN $shipmentIdIndexes
        """.trimMargin(), shipmentId.size, cached = false, binders = {
      shipmentId.forEachIndexed { index, id ->
        bindString(index + 1, shipmentIdAdapter.encode(id))
      }
    }) { cursor ->
      mapper(cursor.getString(0))
    }
  }

  /**
   * Hands the row type the raw MAX result and dateAdded without any fallback. Events at times 100
   * and 250 give 250, but a shipment with no events gives null here, whereas the mapper overload
   * substitutes the encoded dateAdded. Because of the inner join, only shipments that have a
   * ShipmentData row appear.
   */
  override fun selectLatestEventTime(): Query<SelectLatestEventTime> =
      selectLatestEventTimeRow { shipmentId, latestEventTime, dateAdded, _ ->
    SelectLatestEventTime(shipmentId, latestEventTime, dateAdded)
  }

  /**
   * timestamp is the time of the newest event, or the time the shipment was added when it has
   * none yet.
   */
  override fun <T : Any> selectLatestEventTime(mapper: (
    shipmentId: ShipmentId,
    timestamp: Long,
    estimatedTimeOfArrival: Instant?
  ) -> T): Query<T> = selectLatestEventTimeRow { shipmentId, latestEventTime, dateAdded, eta ->
    mapper(shipmentId,
        latestEventTime ?: database.shipmentDataAdapter.dateAddedAdapter.encode(dateAdded), eta)
  }

  /**
   * One row per stored shipment with the time of its newest event, null when it has none.
   */
  private fun <T : Any> selectLatestEventTimeRow(mapper: (
    shipmentId: ShipmentId,
    latestEventTime: Long?,
    dateAdded: Instant,
    estimatedTimeOfArrival: Instant?
  ) -> T): Query<T> = query("Shipment.sq:selectLatestEventTime", """
      |SELECT shipment.shipmentId,
      |       MAX(event.eventTime) AS latestEventTime,
      |       shipmentData.dateAdded,
      |       shipment.estimatedTimeOfArrival
      |FROM Shipment AS shipment
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = shipment.shipmentId
      |LEFT JOIN ItemEvent AS event ON event.shipmentId = shipment.shipmentId
      |GROUP BY shipment.shipmentId
      """.trimMargin()) { cursor ->
    mapper(
      shipmentIdAdapter.decode(cursor.getString(0)!!),
      cursor.getLong(1),
      database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(2)!!),
      cursor.getLong(3)?.let { database.shipmentAdapter.estimatedTimeOfArrivalAdapter.decode(it) }
    )
  }

  override fun selectSenderNameForShipmentId(shipmentId: ShipmentId):
      Query<SelectSenderNameForShipmentId> =
      selectSenderNameForShipmentId(shipmentId, ::SelectSenderNameForShipmentId)

  override fun <T : Any> selectSenderNameForShipmentId(shipmentId: ShipmentId,
      mapper: (consignorName: String?) -> T): Query<T> =
      query("Shipment.sq:selectSenderNameForShipmentId", """
      |SELECT consignorName
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  override fun selectSenderNameForItemId(itemId: ItemId): Query<SelectSenderNameForItemId> =
      selectSenderNameForItemId(itemId, ::SelectSenderNameForItemId)

  /**
   * Joins the item to its shipment. An unknown item id gives no row, and a known item whose
   * shipment has no consignor gives one row with null.
   */
  override fun <T : Any> selectSenderNameForItemId(itemId: ItemId,
      mapper: (consignorName: String?) -> T): Query<T> =
      query("Shipment.sq:selectSenderNameForItemId", """
      |SELECT shipment.consignorName
      |FROM ShipmentItem AS item
      |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |WHERE item.itemId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  /**
   * Returns every shipment sharing the search string, which can be zero or more rows.
   */
  override fun selectShipmentIdForSearchString(searchString: String): Query<ShipmentId> =
      query("Shipment.sq:selectShipmentIdForSearchString", """
      |SELECT shipmentId
      |FROM Shipment
      |WHERE searchString = ?
      """.trimMargin(), 1, binders = {
    bindString(1, searchString)
  }) { cursor ->
    shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Uses the private inner-join query, so it yields the consignor name, consignor country and
   * service code. The mapper overload below reads consignee fields and the service point instead.
   * Each item of the shipment gives one row, and a shipment lacking items or ShipmentData gives
   * none.
   */
  override fun selectShipmentAddedData(shipmentId: ShipmentId): Query<SelectShipmentAddedData> =
      selectShipmentAddedDataRow(shipmentId) { consignorName, consignorCountryCode, serviceCode,
          direction, itemId ->
    SelectShipmentAddedData(consignorName, consignorCountryCode, serviceCode, direction, itemId)
  }

  /**
   * The left joins keep the shipment even without ShipmentData or items. Such a row carries a null
   * direction and a null itemId, which is why both are decoded only when present. A shipment with
   * two items gives two rows that repeat the shipment columns.
   */
  override fun <T : Any> selectShipmentAddedData(shipmentId: ShipmentId, mapper: (
    consigneeName: String?,
    consigneeCountryCode: String?,
    destinationServicePointName: String?,
    direction: TrackingDirection?,
    itemId: ItemId?
  ) -> T): Query<T> = query("Shipment.sq:selectShipmentAddedDataForRecipient", """
      |SELECT shipment.consigneeName,
      |       shipment.consigneeCountryCode,
      |       shipment.destinationServicePointName,
      |       shipmentData.direction,
      |       item.itemId
      |FROM Shipment AS shipment
      |LEFT JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = shipment.shipmentId
      |LEFT JOIN ShipmentItem AS item ON item.shipmentId = shipment.shipmentId
      |WHERE shipment.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.let { database.shipmentDataAdapter.directionAdapter.decode(it) },
      cursor.getString(4)?.let { database.shipmentItemAdapter.itemIdAdapter.decode(it) }
    )
  }

  /**
   * One row per item of the shipment, with the sender and service of the shipment.
   */
  private fun <T : Any> selectShipmentAddedDataRow(shipmentId: ShipmentId, mapper: (
    consignorName: String?,
    consignorCountryCode: String?,
    serviceCode: String?,
    direction: TrackingDirection,
    itemId: ItemId
  ) -> T): Query<T> = query("Shipment.sq:selectShipmentAddedData", """
      |SELECT shipment.consignorName,
      |       shipment.consignorCountryCode,
      |       shipment.serviceCode,
      |       shipmentData.direction,
      |       item.itemId
      |FROM Shipment AS shipment
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = shipment.shipmentId
      |INNER JOIN ShipmentItem AS item ON item.shipmentId = shipment.shipmentId
      |WHERE shipment.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(3)!!),
      database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(4)!!)
    )
  }

  /**
   * Only Incoming shipments that have a ShipmentData row count. A null postal code, if present,
   * comes back once as a null value.
   */
  override fun selectIncomingPostalCodes(): Query<SelectIncomingPostalCodes> =
      selectIncomingPostalCodes(::SelectIncomingPostalCodes)

  /**
   * The postal codes of the incoming shipments, each once.
   */
  override fun <T : Any> selectIncomingPostalCodes(mapper: (consigneePostalCode: String?) -> T):
      Query<T> = query("Shipment.sq:selectIncomingPostalCodes", """
      |SELECT DISTINCT shipment.consigneePostalCode
      |FROM Shipment AS shipment
      |INNER JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = shipment.shipmentId
      |WHERE shipmentData.direction = ?
      """.trimMargin(), 1, binders = {
    bindLong(1, database.shipmentDataAdapter.directionAdapter.encode(TrackingDirection.Incoming))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  /**
   * Delegates to the private query over ShipmentData, AdditionalService and ItemEvent, not to the
   * mapper overload below, so the two return different columns. Rows multiply across the joins: 2
   * services and 3 events give 6 rows, and a shipment with neither gives one row with nulls in
   * those columns.
   */
  override fun selectShipmentAndTrackingName(shipmentId: ShipmentId):
      Query<SelectShipmentAndTrackingName> =
      selectShipmentAndTrackingNameRow(shipmentId, ::SelectShipmentAndTrackingName)

  /**
   * A shipment with two items yields two rows, each with that item's statusHeader, and one with no
   * items yields a single row with a null header. Both instants are cast to TEXT in SQL, so the
   * mapper gets the stored long as decimal text, with 42 arriving as "42", not as a decoded
   * Instant.
   */
  override fun <T : Any> selectShipmentAndTrackingName(shipmentId: ShipmentId, mapper: (
    cuReference: String?,
    consignmentId: ShipmentId,
    searchString: String,
    status: String?,
    statusHeader: String?,
    statusBody: String?,
    estimatedTimeOfArrival: String?,
    publicTimeOfArrival: String?,
    consigneeCity: String?,
    destinationServicePointName: String?,
    deliveryType: String?
  ) -> T): Query<T> = query("Shipment.sq:selectShipmentAndTrackingNameText", """
      |SELECT shipment.cuReference,
      |       shipment.shipmentId,
      |       shipment.searchString,
      |       shipment.status,
      |       item.statusHeader,
      |       shipment.statusBody,
      |       CAST(shipment.estimatedTimeOfArrival AS TEXT),
      |       CAST(shipment.publicTimeOfArrival AS TEXT),
      |       shipment.consigneeCity,
      |       shipment.destinationServicePointName,
      |       shipment.deliveryType
      |FROM Shipment AS shipment
      |LEFT JOIN ShipmentItem AS item ON item.shipmentId = shipment.shipmentId
      |WHERE shipment.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      cursor.getString(0),
      shipmentIdAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)
    )
  }

  /**
   * One row per additional service and event of the shipment; the shipment columns repeat on
   * every row.
   */
  private fun <T : Any> selectShipmentAndTrackingNameRow(shipmentId: ShipmentId, mapper: (
    searchString: String,
    shipmentId: ShipmentId,
    consigneeCountryCode: String?,
    consigneeName: String?,
    consignorCity: String?,
    consignorPostalCode: String?,
    consignorCountryCode: String?,
    serviceCode: String?,
    customName: String?,
    additionalServiceCode: String?,
    eventCode: String?
  ) -> T): Query<T> = query("Shipment.sq:selectShipmentAndTrackingName", """
      |SELECT shipment.searchString,
      |       shipment.shipmentId,
      |       shipment.consigneeCountryCode,
      |       shipment.consigneeName,
      |       shipment.consignorCity,
      |       shipment.consignorPostalCode,
      |       shipment.consignorCountryCode,
      |       shipment.serviceCode,
      |       shipmentData.customName,
      |       additionalService.code AS additionalServiceCode,
      |       event.eventCode
      |FROM Shipment AS shipment
      |LEFT JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = shipment.shipmentId
      |LEFT JOIN AdditionalService AS additionalService ON additionalService.shipmentId = shipment.shipmentId
      |LEFT JOIN ItemEvent AS event ON event.shipmentId = shipment.shipmentId
      |WHERE shipment.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      cursor.getString(0)!!,
      shipmentIdAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)
    )
  }

  /**
   * Clears the Shipment table. Afterwards the stub query and every join here find no shipment
   * rows.
   */
  override fun deleteAll() {
    write("Shipment.sq:deleteAll", "DELETE FROM Shipment", 0, "Shipment")
  }

  /**
   * Shipments registered by the user that the backend has not returned data for yet; a stub is
   * stored without a status.
   */
  override fun selectStubShipments(): Query<ShipmentId> = query("Shipment.sq:selectStubShipments",
      """
      |SELECT shipmentId
      |FROM Shipment
      |WHERE status IS NULL
      """.trimMargin()) { cursor ->
    shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Delegates to the private query that reads sender, recipient and custom names. The mapper
   * overload instead reads the status, the ETA as text and the postal codes.
   */
  override fun selectFlexShipmentInfo(shipmentId: ShipmentId): Query<SelectFlexShipmentInfo> =
      selectFlexShipmentInfoRow(shipmentId, ::SelectFlexShipmentInfo)

  /**
   * The ETA is cast to TEXT and read with !!, so a shipment stored without an ETA throws while its
   * row is mapped and never reaches the mapper. An unknown id gives no row.
   */
  override fun <T : Any> selectFlexShipmentInfo(shipmentId: ShipmentId, mapper: (
    status: String?,
    consigneeCountryCode: String?,
    estimatedTimeOfArrival: String,
    destinationServicePointName: String?,
    consignorPostalCode: String?,
    consigneePostalCode: String?
  ) -> T): Query<T> = query("Shipment.sq:selectFlexShipmentInfoText", """
      |SELECT status,
      |       consigneeCountryCode,
      |       CAST(estimatedTimeOfArrival AS TEXT),
      |       destinationServicePointName,
      |       consignorPostalCode,
      |       consigneePostalCode
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  /**
   * The left join keeps the shipment when it has no ShipmentData. The two custom name columns are
   * then null.
   */
  private fun <T : Any> selectFlexShipmentInfoRow(shipmentId: ShipmentId, mapper: (
    consignorName: String?,
    customSenderName: String?,
    customName: String?,
    consigneeCity: String?,
    consigneeCountryCode: String?,
    consigneePostalCode: String?
  ) -> T): Query<T> = query("Shipment.sq:selectFlexShipmentInfo", """
      |SELECT shipment.consignorName,
      |       shipmentData.customSenderName,
      |       shipmentData.customName,
      |       shipment.consigneeCity,
      |       shipment.consigneeCountryCode,
      |       shipment.consigneePostalCode
      |FROM Shipment AS shipment
      |LEFT JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = shipment.shipmentId
      |WHERE shipment.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  /**
   * The recipient name from the backend, the one the user gave and the user's name for the
   * shipment.
   */
  override fun selectRecipientNamesForShipmentId(shipmentId: ShipmentId):
      Query<SelectRecipientNamesForShipmentId> = query(
      "Shipment.sq:selectRecipientNamesForShipmentId", """
      |SELECT shipment.consigneeName,
      |       shipmentData.customRecipientName,
      |       shipmentData.customName
      |FROM Shipment AS shipment
      |LEFT JOIN ShipmentData AS shipmentData ON shipmentData.shipmentId = shipment.shipmentId
      |WHERE shipment.shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    SelectRecipientNamesForShipmentId(cursor.getString(0), cursor.getString(1), cursor.getString(2))
  }

  /**
   * Runs a different statement from the overload above. It reads the consignee's name, city and
   * postal code from Shipment alone, with no ShipmentData columns.
   */
  override fun <T : Any> selectRecipientNamesForShipmentId(shipmentId: ShipmentId, mapper: (
    consigneeName: String?,
    consigneeCity: String?,
    consigneePostalCode: String?
  ) -> T): Query<T> = query("Shipment.sq:selectRecipientAddressForShipmentId", """
      |SELECT consigneeName,
      |       consigneeCity,
      |       consigneePostalCode
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(cursor.getString(0), cursor.getString(1), cursor.getString(2))
  }

  override fun selectConsignorName(shipmentId: ShipmentId): Query<SelectConsignorName> =
      selectConsignorName(shipmentId, ::SelectConsignorName)

  override fun <T : Any> selectConsignorName(shipmentId: ShipmentId,
      mapper: (consignorName: String?) -> T): Query<T> =
      query("Shipment.sq:selectConsignorName", """
      |SELECT consignorName
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    mapper(cursor.getString(0))
  }

  /**
   * An unknown id gives an empty result, and a stored NULL flag throws at the !!. Only the value 1
   * counts as true.
   */
  override fun selectConsigneePhoneNumberExists(shipmentId: ShipmentId): Query<Boolean> =
      query("Shipment.sq:selectConsigneePhoneNumberExists", """
      |SELECT consigneePhoneNumberExists
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    cursor.getLong(0)!! == 1L
  }

  /**
   * Follows the same reading rule as the phone-number flag: only 1 counts as true, and a NULL
   * throws.
   */
  override fun selectConsigneeEmailExists(shipmentId: ShipmentId): Query<Boolean> =
      query("Shipment.sq:selectConsigneeEmailExists", """
      |SELECT consigneeEmailExists
      |FROM Shipment
      |WHERE shipmentId = ?
      """.trimMargin(), 1, binders = {
    bindString(1, shipmentIdAdapter.encode(shipmentId))
  }) { cursor ->
    cursor.getLong(0)!! == 1L
  }
}
