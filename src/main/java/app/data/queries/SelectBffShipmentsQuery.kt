/*
 * Loads shipment items for a set of shipment IDs as observable SQLDelight queries. Each item is
 * joined with its shipment and its per-shipment and per-item data, plus any events, relocations,
 * additional services, consumed tokens and reservations. selectBffShipments passes a factory to
 * createQuery, which wraps it in a row decoder. ShipmentsQuery then builds the SQL with one
 * placeholder per ID, binds the encoded IDs and returns the cursor that the decoder reads by
 * column position. Column adapters on the shared database object turn stored strings and longs
 * into domain types.
 */
package app.data.queries

import ab0.d_2
import app.delivery2.HandoverStatus
import app.delivery2.ParcelSize
import app.delivery3.DeliveryType
import app.di.Direction
import app.pickup3.BffShipmentQueries
import app.pickup3.ShipmentItem
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList

/**
 * Holds the driver for running SQL and the database object whose adapters encode IDs and decode
 * column values. Extending TransacterImpl supplies createArguments, which builds the placeholder
 * list used in ShipmentsQuery.
 */
internal class SelectBffShipmentsQuery(
  private val database: ParcelDatabase,
  private val driver: SqlDriver,
) : TransacterImpl(driver), BffShipmentQueries {

  /**
   * Every ShipmentsQuery built here is given this list. SQLDelight's Query adds itself to it while
   * it has listeners, so a notifyQueries call given this list can tell those observers to re-run.
   * The copy-on-write list lets queries join or leave while the list is being iterated.
   */
  internal val listeners: MutableList<Query<*>> = copyOnWriteList()

  // Decodes each result row column by column and hands the values to [mapper].
  fun <T : Any> createQuery(
    shipmentId: Collection<ShipmentId>,
    mapper: (
      itemId: ItemId,
      shipmentId: ShipmentId,
      itemStatus: String?,
      returnDate: d_2?,
      itemEta: d_2?,
      itemStatusHeader: String?,
      itemStatusBody: String?,
      acceptorName: String?,
      weightValue: Double?,
      weightUnit: String?,
      lengthValue: Double?,
      lengthUnit: String?,
      heightValue: Double?,
      heightUnit: String?,
      widthValue: Double?,
      widthUnit: String?,
      bookedDeliveryDateFrom: d_2?,
      bookedDeliveryDateTo: d_2?,
      liveTrackId: String?,
      finnishShelfId: String?,
      isPlacedInRetailJalleVan: Boolean,
      isStoppedInCustoms: Boolean,
      outgoingQrCode: String?,
      returnCodeType: Long?,
      cuReference: String?,
      eventTime: d_2?,
      eventCode: String?,
      eventStatus: String?,
      eventDescription: String?,
      eventLocationName: String?,
      eventLocationId: String?,
      eventLocationCity: String?,
      eventLocationCountryCode: String?,
      eventLocationType: String?,
      shipmentStatus: String?,
      shipmentStatusBody: String?,
      serviceCode: String?,
      serviceName: String?,
      shipmentEta: d_2?,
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
      deliveryDestination: String?,
      deliveryType: DeliveryType?,
      isEligibleForHomeDeliverySysaLor: Boolean,
      searchString: String,
      customName: String?,
      customSenderName: String?,
      customRecipientName: String?,
      dateAdded: d_2,
      dateArchived: d_2?,
      isArchived: Boolean,
      hasBeenAutoArchived: Boolean,
      direction: Direction,
      manuallyMarkedAsDelivered: Boolean,
      hasSubmittedFeedback: Boolean,
      markedAsDeliveredTimestamp: d_2?,
      consumedToken: String?,
      relocateServicePointName: String?,
      relocationTimeStamp: d_2?,
      additionalServiceName: String?,
      additionalServiceCode: String?,
      sydaTixReservationTimeStamp: d_2?,
      sydaTixReservationExpiryTimeStamp: d_2?,
      sydaTixReservationBoxName: String?,
      sydaTixReservationBoxSize: ParcelSize?,
      sydaTixReservationLocationId: String?,
      sydaTixReservationLocationCountryCode: String?,
      sydaTixReservationStatus: HandoverStatus?,
    ) -> T,
  ): Query<T> {
    // Column positions 0 to 75 must match the order of the SELECT list in ShipmentsQuery, so
    // adding or moving a selected column means shifting every later index here. Columns read with
    // !! (ids, searchString, dateAdded, direction and the boolean flags) throw if the row holds
    // NULL. Nullable longs and strings skip the adapter through ?.let and reach the mapper as
    // null. Booleans are stored as integers and only 1 maps to true: a stored 1 in column 20 gives
    // isPlacedInRetailJalleVan = true, while 0 or 2 give false.
    return ShipmentsQuery(shipmentId = shipmentId) { cursor ->
      mapper(
        database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!),
        database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(1)!!),
        cursor.getString(2),
        cursor.getLong(3)?.let { database.shipmentItemAdapter.returnDateAdapter.decode(it) },
        cursor.getLong(4)?.let { database.shipmentItemAdapter.estimatedTimeOfArrivalAdapter.decode(it) },
        cursor.getString(5),
        cursor.getString(6),
        cursor.getString(7),
        cursor.getDouble(8),
        cursor.getString(9),
        cursor.getDouble(10),
        cursor.getString(11),
        cursor.getDouble(12),
        cursor.getString(13),
        cursor.getDouble(14),
        cursor.getString(15),
        cursor.getLong(16)?.let { database.shipmentItemAdapter.bookedDeliveryDateFromAdapter.decode(it) },
        cursor.getLong(17)?.let { database.shipmentItemAdapter.bookedDeliveryDateToAdapter.decode(it) },
        cursor.getString(18),
        cursor.getString(19),
        cursor.getLong(20)!! == 1L,
        cursor.getLong(21)!! == 1L,
        cursor.getString(22),
        cursor.getLong(23),
        cursor.getString(24),
        cursor.getLong(25)?.let { database.itemEventAdapter.eventTimeAdapter.decode(it) },
        cursor.getString(26),
        cursor.getString(27),
        cursor.getString(28),
        cursor.getString(29),
        cursor.getString(30),
        cursor.getString(31),
        cursor.getString(32),
        cursor.getString(33),
        cursor.getString(34),
        cursor.getString(35),
        cursor.getString(36),
        cursor.getString(37),
        cursor.getLong(38)?.let { database.shipmentAdapter.estimatedTimeOfArrivalAdapter.decode(it) },
        cursor.getString(39),
        cursor.getString(40),
        cursor.getString(41),
        cursor.getString(42),
        cursor.getString(43),
        cursor.getString(44),
        cursor.getString(45),
        cursor.getString(46),
        cursor.getLong(47)!! == 1L,
        cursor.getLong(48)!! == 1L,
        cursor.getString(49),
        cursor.getString(50)?.let { database.shipmentAdapter.deliveryTypeAdapter.decode(it) },
        cursor.getLong(51)!! == 1L,
        cursor.getString(52)!!,
        cursor.getString(53),
        cursor.getString(54),
        cursor.getString(55),
        database.shipmentDataAdapter.dateAddedAdapter.decode(cursor.getLong(56)!!),
        cursor.getLong(57)?.let { database.shipmentDataAdapter.dateArchivedAdapter.decode(it) },
        cursor.getLong(58)!! == 1L,
        cursor.getLong(59)!! == 1L,
        database.shipmentDataAdapter.directionAdapter.decode(cursor.getLong(60)!!),
        cursor.getLong(61)!! == 1L,
        cursor.getLong(62)!! == 1L,
        cursor.getLong(63)?.let { database.shipmentItemDataAdapter.markedAsDeliveredTimestampAdapter.decode(it) },
        cursor.getString(64),
        cursor.getString(65),
        cursor.getLong(66)?.let { database.itemRelocateAdapter.timeStampAdapter.decode(it) },
        cursor.getString(67),
        cursor.getString(68),
        cursor.getLong(69)?.let { database.sydaTixReservationsAdapter.reservationTimeStampAdapter.decode(it) },
        cursor.getLong(70)?.let { database.sydaTixReservationsAdapter.expiryTimeStampAdapter.decode(it) },
        cursor.getString(71),
        cursor.getLong(72)?.let { database.sydaTixReservationsAdapter.boxSizeAdapter.decode(it) },
        cursor.getString(73),
        cursor.getString(74),
        cursor.getLong(75)?.let { database.sydaTixReservationsAdapter.statusAdapter.decode(it) },
      )
    }
  }

  /**
   * Passes the factory's create as the mapper, which fixes T to ShipmentItem. Each row the query
   * yields therefore becomes one ShipmentItem.
   */
  override fun selectBffShipments(shipmentId: Collection<ShipmentId>): Query<ShipmentItem> {
    return createQuery(shipmentId, BffShipmentFactory::create)
  }

  /**
   * Maps the decoded column values one to one onto the ShipmentItem constructor. It does no checks
   * or conversion of its own.
   */
  private object BffShipmentFactory {
    /**
     * The parameter list mirrors the mapper type in createQuery in the same order and with the
     * same nullability. This lets a reference to this function be passed where that lambda type is
     * expected.
     */
    fun create(
      itemId: ItemId,
      shipmentId: ShipmentId,
      itemStatus: String?,
      returnDate: d_2?,
      itemEta: d_2?,
      itemStatusHeader: String?,
      itemStatusBody: String?,
      acceptorName: String?,
      weightValue: Double?,
      weightUnit: String?,
      lengthValue: Double?,
      lengthUnit: String?,
      heightValue: Double?,
      heightUnit: String?,
      widthValue: Double?,
      widthUnit: String?,
      bookedDeliveryDateFrom: d_2?,
      bookedDeliveryDateTo: d_2?,
      liveTrackId: String?,
      finnishShelfId: String?,
      isPlacedInRetailJalleVan: Boolean,
      isStoppedInCustoms: Boolean,
      outgoingQrCode: String?,
      returnCodeType: Long?,
      cuReference: String?,
      eventTime: d_2?,
      eventCode: String?,
      eventStatus: String?,
      eventDescription: String?,
      eventLocationName: String?,
      eventLocationId: String?,
      eventLocationCity: String?,
      eventLocationCountryCode: String?,
      eventLocationType: String?,
      shipmentStatus: String?,
      shipmentStatusBody: String?,
      serviceCode: String?,
      serviceName: String?,
      shipmentEta: d_2?,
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
      deliveryDestination: String?,
      deliveryType: DeliveryType?,
      isEligibleForHomeDeliverySysaLor: Boolean,
      searchString: String,
      customName: String?,
      customSenderName: String?,
      customRecipientName: String?,
      dateAdded: d_2,
      dateArchived: d_2?,
      isArchived: Boolean,
      hasBeenAutoArchived: Boolean,
      direction: Direction,
      manuallyMarkedAsDelivered: Boolean,
      hasSubmittedFeedback: Boolean,
      markedAsDeliveredTimestamp: d_2?,
      consumedToken: String?,
      relocateServicePointName: String?,
      relocationTimeStamp: d_2?,
      additionalServiceName: String?,
      additionalServiceCode: String?,
      sydaTixReservationTimeStamp: d_2?,
      sydaTixReservationExpiryTimeStamp: d_2?,
      sydaTixReservationBoxName: String?,
      sydaTixReservationBoxSize: ParcelSize?,
      sydaTixReservationLocationId: String?,
      sydaTixReservationLocationCountryCode: String?,
      sydaTixReservationStatus: HandoverStatus?,
    ): ShipmentItem {
      // Most arguments keep their names. The shipment-level columns shipmentStatus,
      // shipmentStatusBody and shipmentEta go into status, statusBody and estimatedTimeOfArrival,
      // keeping them apart from the item-level status and ETA passed above.
      return ShipmentItem(
        itemId = itemId,
        shipmentId = shipmentId,
        itemStatus = itemStatus,
        returnDate = returnDate,
        itemEta = itemEta,
        itemStatusHeader = itemStatusHeader,
        itemStatusBody = itemStatusBody,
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
        finnishShelfId = finnishShelfId,
        isPlacedInRetailJalleVan = isPlacedInRetailJalleVan,
        isStoppedInCustoms = isStoppedInCustoms,
        outgoingQrCode = outgoingQrCode,
        returnCodeType = returnCodeType,
        cuReference = cuReference,
        eventTime = eventTime,
        eventCode = eventCode,
        eventStatus = eventStatus,
        eventDescription = eventDescription,
        eventLocationName = eventLocationName,
        eventLocationId = eventLocationId,
        eventLocationCity = eventLocationCity,
        eventLocationCountryCode = eventLocationCountryCode,
        eventLocationType = eventLocationType,
        status = shipmentStatus,
        statusBody = shipmentStatusBody,
        serviceCode = serviceCode,
        serviceName = serviceName,
        estimatedTimeOfArrival = shipmentEta,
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
        deliveryDestination = deliveryDestination,
        deliveryType = deliveryType,
        isEligibleForHomeDeliverySysaLor = isEligibleForHomeDeliverySysaLor,
        searchString = searchString,
        customName = customName,
        customSenderName = customSenderName,
        customRecipientName = customRecipientName,
        dateAdded = dateAdded,
        dateArchived = dateArchived,
        isArchived = isArchived,
        hasBeenAutoArchived = hasBeenAutoArchived,
        direction = direction,
        manuallyMarkedAsDelivered = manuallyMarkedAsDelivered,
        hasSubmittedFeedback = hasSubmittedFeedback,
        markedAsDeliveredTimestamp = markedAsDeliveredTimestamp,
        consumedToken = consumedToken,
        relocateServicePointName = relocateServicePointName,
        relocationTimeStamp = relocationTimeStamp,
        additionalServiceName = additionalServiceName,
        additionalServiceCode = additionalServiceCode,
        sydaTixReservationTimeStamp = sydaTixReservationTimeStamp,
        sydaTixReservationExpiryTimeStamp = sydaTixReservationExpiryTimeStamp,
        sydaTixReservationBoxName = sydaTixReservationBoxName,
        sydaTixReservationBoxSize = sydaTixReservationBoxSize,
        sydaTixReservationLocationId = sydaTixReservationLocationId,
        sydaTixReservationLocationCountryCode = sydaTixReservationLocationCountryCode,
        sydaTixReservationStatus = sydaTixReservationStatus,
      )
    }
  }

  /**
   * As an inner class it reads driver, database and listeners from the enclosing instance. The ID
   * collection is held as given and read again on each execute, so its contents at execution time
   * decide the rows.
   */
  private inner class ShipmentsQuery<out T : Any>(
    val shipmentId: Collection<ShipmentId>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(listeners, mapper) {
    /**
     * Items lacking a matching ShipmentData, ShipmentItemData or Shipment row are dropped by the
     * inner joins. The left joins keep items without events, credentials, services, relocations or
     * reservations, and fill those columns with NULL. ItemEvent and AdditionalService can each
     * match several rows per item, and the result holds one row per combination. For example, an
     * item with three events in a shipment with two additional services comes back as six rows.
     * SydaTixCredentials contributes no columns and is only the path to the consumed token. With
     * no ORDER BY, row order is whatever the database produces.
     */
    override fun execute(): SqlCursor {
      // createArguments turns the count into a parenthesised placeholder list: three IDs give
      // (?,?,?) and an empty collection gives (). The SQL text therefore depends on the collection
      // size.
      val shipmentIdIndexes = createArguments(shipmentId.size)
      // A null identifier means the driver keeps no cached compiled statement under a key for this
      // query. That fits because the placeholder count, and with it the SQL, changes with every
      // different collection size. parameters tells the driver how many values the binder will
      // supply.
      return driver.executeQuery(
        identifier = null,
        sql = """
      |SELECT item.itemId,
      |       item.shipmentId,
      |       item.status AS itemStatus,
      |       item.returnDate,
      |       item.estimatedTimeOfArrival AS itemEta,
      |       item.statusHeader AS itemStatusHeader,
      |       item.statusBody AS itemStatusBody,
      |       item.acceptorName,
      |       item.weightValue,
      |       item.weightUnit,
      |       item.lengthValue,
      |       item.lengthUnit,
      |       item.heightValue,
      |       item.heightUnit,
      |       item.widthValue,
      |       item.widthUnit,
      |       item.bookedDeliveryDateFrom,
      |       item.bookedDeliveryDateTo,
      |       item.liveTrackId,
      |       item.finnishShelfId,
      |       item.isPlacedInRetailJalleVan,
      |       item.isStoppedInCustoms,
      |       item.outgoingQrCode,
      |       item.returnCodeType,
      |       item.cuReference,
      |       itemEvent.eventTime,
      |       itemEvent.eventCode,
      |       itemEvent.status AS eventStatus,
      |       itemEvent.eventDescription,
      |       itemEvent.locationName AS eventLocationName,
      |       itemEvent.locationId AS eventLocationId,
      |       itemEvent.locationCity AS eventLocationCity,
      |       itemEvent.locationCountryCode AS eventLocationCountryCode,
      |       itemEvent.locationType AS eventLocationType,
      |       shipment.status AS shipmentStatus,
      |       shipment.statusBody AS shipmentStatusBody,
      |       shipment.serviceCode,
      |       shipment.serviceName,
      |       shipment.estimatedTimeOfArrival AS shipmentEta,
      |       shipment.consignorName,
      |       shipment.consignorCity,
      |       shipment.consignorPostalCode,
      |       shipment.consignorCountryCode,
      |       shipment.consigneeName,
      |       shipment.consigneeCity,
      |       shipment.consigneePostalCode,
      |       shipment.consigneeCountryCode,
      |       shipment.consigneePhoneNumberExists,
      |       shipment.consigneeEmailExists,
      |       shipment.destinationServicePointName AS deliveryDestination,
      |       shipment.deliveryType,
      |       shipment.isEligibleForHomeDeliverySysaLor,
      |       shipmentData.searchString,
      |       shipmentData.customName,
      |       shipmentData.customSenderName,
      |       shipmentData.customRecipientName,
      |       shipmentData.dateAdded,
      |       shipmentData.dateArchived,
      |       shipmentData.isArchived,
      |       shipmentData.hasBeenAutoArchived,
      |       shipmentData.direction,
      |       shipmentItemData.manuallyMarkedAsDelivered,
      |       shipmentItemData.hasSubmittedFeedback,
      |       shipmentItemData.markedAsDeliveredTimestamp,
      |       consumedSydaTixToken.parcelToken AS consumedToken,
      |       itemRelocate.relocateServicePointName,
      |       itemRelocate.timeStamp AS relocationTimeStamp,
      |       additionalService.name AS additionalServiceName,
      |       additionalService.code AS additionalServiceCode,
      |       sydaTixReservations.reservationTimeStamp AS sydaTixReservationTimeStamp,
      |       sydaTixReservations.expiryTimeStamp AS sydaTixReservationExpiryTimeStamp,
      |       sydaTixReservations.boxName AS sydaTixReservationBoxName,
      |       sydaTixReservations.boxSize AS sydaTixReservationBoxSize,
      |       sydaTixReservations.locationId AS sydaTixReservationLocationId,
      |       sydaTixReservations.locationCountryCode AS sydaTixReservationLocationCountryCode,
      |       sydaTixReservations.status AS sydaTixReservationStatus
      |
      |FROM ShipmentItem AS item
      |INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId
      |INNER JOIN ShipmentItemData AS shipmentItemData ON item.itemId = shipmentItemData.itemId
      |INNER JOIN Shipment AS shipment ON shipment.shipmentId = item.shipmentId
      |LEFT JOIN ItemEvent AS itemEvent ON itemEvent.itemId = item.itemId
      |LEFT JOIN SydaTixCredentials AS sydaTixCredentials ON item.itemId = sydaTixCredentials.itemId
      |LEFT JOIN AdditionalService AS additionalService ON item.shipmentId = additionalService.shipmentId
      |LEFT JOIN ConsumedSydaTixToken AS consumedSydaTixToken ON sydaTixCredentials.parcelToken = consumedSydaTixToken.parcelToken
      |LEFT JOIN ItemRelocate AS itemRelocate ON item.itemId = itemRelocate.itemId
      |LEFT JOIN SydaTixReservations AS sydaTixReservations ON item.itemId = sydaTixReservations.itemId
      |WHERE item.shipmentId IN $shipmentIdIndexes
      """.trimMargin(),
        parameters = shipmentId.size,
      ) {
        // SQL parameters are numbered from 1, so the first ID binds to position 1. For IDs A, B
        // and C, positions 1, 2 and 3 receive the encoded forms of A, B and C in iteration order.
        // Each ID is encoded with the same adapter that createQuery uses to decode column 1.
        shipmentId.forEachIndexed { index, shipmentId_ ->
          bindString(index + 1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId_))
        }
      }
    }

    /**
     * Gives the query a readable label naming the source file and statement it was generated for,
     * which shows up wherever the query object is printed.
     */
    override fun toString(): String = "Bff.sq:selectBffShipments"
  }
}
