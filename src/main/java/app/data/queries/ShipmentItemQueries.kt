/*
 * Runs SQL against the ShipmentItem table, and reads searchString from Shipment, converting ids,
 * the nullable ab0.d_2 fields, direction and identificationLevel through adapters held by
 * database. Each select either builds a private inner class or calls a50.d_2.a directly. Either
 * way it passes one of this class's listener lists and a mapper that turns column values into
 * ItemId, ShipmentId, Long, String or a row class. Each inner class's b() hands its SQL, the
 * number of ? markers and a block with the encoded arguments to driver.o1. Each write sends one
 * statement to driver.q1 and then calls j5 with the same integer and one list joined from this and
 * many other query classes. The public functions ending in Mapped accept a caller's mapper, and
 * the matching overrides call them with a fixed row class.
 */
package app.data.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import app.delivery2.ParcelEditView
import app.delivery2.SelectItemsForShipmentIdOrItemId
import app.delivery2.SelectLiveTrackIdForItemId
import app.delivery2.SelectSearchStringAndShipmentId
import app.di.Direction
import remoteconfig.ProofType

/**
 * Implements ParcelEditView through overrides. database supplies the column adapters and the other
 * query objects whose listener lists are joined after each write. driver goes to the base class
 * and is handed to, or called by, every statement in this class.
 */
internal class ShipmentItemQueries(
  private val database: ParcelDatabase,
  private val driver: c50.b_2,
) : a50.g_2(driver), ParcelEditView {
  /**
   * Each list is passed either to the base constructor of one inner query class or to a50.d_2.a.
   * Most of them also appear in the joined lists built after every write.
   */
  internal val shipmentIdForItemId: MutableList<a50.c_2<*>> = d50.a_2.a()

  /**
   * Belongs to SearchStringForShipmentIdQuery, which reads Shipment rather than ShipmentItem. This
   * list is not part of any joined list in the write methods.
   */
  internal val searchStringForShipmentId: MutableList<a50.c_2<*>> = d50.a_2.a()

  /**
   * Used by selectSearchStringAndShipmentIdMapped, which reads Shipment only. Like
   * searchStringForShipmentId, it is left out of the joined lists built after writes.
   */
  internal val searchStringAndShipmentId: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val itemIdsForShipmentId: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val itemForItemId: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val itemForShipmentId: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val itemShipmentIds: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val itemsForShipmentIdOrItemId: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val shipmentItemIdsForShipmentIds: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val itemIdForShipmentIdOrItemId: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val shipmentIdsForItemIds: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val shipmentIdForShipmentIdOrItemId: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val liveTrackIdForItemId: MutableList<a50.c_2<*>> = d50.a_2.a()

  internal val itemIdsForItemIds: MutableList<a50.c_2<*>> = d50.a_2.a()

  /**
   * The parameter is a ShipmentId, and the query binds one encoded value to both the shipmentId
   * and the itemId comparisons. A value equal to a stored shipmentId returns all of that
   * shipment's item ids, and a value equal to an itemId returns that item. The !! throws if an
   * itemId column is NULL.
   */
  public override fun selectItemIdForShipmentIdOrItemId(id: ShipmentId):
      a50.c_2<ItemId> = ItemIdForShipmentIdOrItemIdQuery(id) { cursor ->
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * The mapper receives ItemId? because the query's LEFT JOINs can yield a row whose
   * otherItem.itemId is NULL. A NULL column is passed on as null instead of being decoded.
   */
  public fun <T : Any> selectItemsForShipmentIdOrItemIdMapped(id: ItemId,
      mapper: (ItemId?) -> T): a50.c_2<T> =
      ItemsForShipmentIdOrItemIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)?.let {
        database.shipmentItemAdapter.itemIdAdapter.decode(it)
      }
    )
  }

  /**
   * liveTrackId and status are handed to the mapper as raw, nullable strings with no adapter
   * applied, so the mapper decides what a NULL means.
   */
  public fun <T : Any> selectLiveTrackIdForItemIdMapped(
    itemId: ItemId,
    direction: Direction,
    mapper: (String?, String?) -> T
  ): a50.c_2<T> = LiveTrackIdForItemIdQuery(itemId,
      direction) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1)
    )
  }

  /**
   * Unlike the parameterised reads, this one has no inner class: a50.d_2.a receives the integer,
   * the listener list, driver, the file and query labels, the SQL and the row mapper in one call.
   */
  public fun <T : Any> selectSearchStringAndShipmentIdMapped(mapper: (ShipmentId, String) -> T):
      a50.c_2<T> {
    // Returns one row per Shipment row. A NULL searchString makes the !! throw while that row is
    // being mapped.
    return a50.d_2.a(
        -497579149,
        searchStringAndShipmentId,
        driver,
        "ShipmentItem.sq",
        "selectSearchStringAndShipmentId",
        "SELECT shipmentId, searchString\nFROM Shipment") { cursor ->
      mapper(
        database.shipmentAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!),
        cursor.getString(1)!!
      )
    }
  }

  /**
   * SELECT 1 yields one row holding 1 for each ShipmentItem row with this itemId. An empty result
   * means the item is absent, and two rows mean the itemId is stored twice.
   */
  public override fun selectItemForItemId(itemId: ItemId): a50.c_2<Long> =
      ItemForItemIdQuery(itemId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * There is no DISTINCT here, so if several ShipmentItem rows share the itemId, each contributes
   * its shipmentId, duplicates included.
   */
  public override fun selectShipmentIdForItemId(itemId: ItemId):
      a50.c_2<ShipmentId> = ShipmentIdForItemIdQuery(itemId) { cursor ->
    database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Every element of the collection becomes one value in the IN list built by
   * ShipmentIdsForItemIdsQuery. DISTINCT returns a shipmentId once even when several of the given
   * items belong to it.
   */
  public override fun selectShipmentIdsForItemIds(itemId: Collection<ItemId>):
      a50.c_2<ShipmentId> = ShipmentIdsForItemIdsQuery(itemId) { cursor ->
    database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Deletes the items of the shipment whose Shipment.searchString equals the argument. When no
   * Shipment row has that searchString, the subquery is NULL, shipmentId = NULL matches no row and
   * nothing is deleted; the j5 call below still runs.
   */
  public override fun deleteItemsForSearchString(searchString: String) {
    // The same integer is passed to j5 after the write. The 1 equals the single ? marker in the
    // statement.
    driver.q1(-1882329370,
        """
    |DELETE FROM ShipmentItem
    |WHERE shipmentId = (SELECT shipmentId FROM Shipment WHERE searchString = ?)
    """.trimMargin(), 1) {
          // The search string is passed as is, without any adapter, unlike every id value bound in
          // this class.
          w(1, searchString)
        }
    // Refresh every query that reads ShipmentItem.
    j5(-1882329370) {
      // Joins this class's lists with lists from many other query classes using Kotlin's List
      // plus. A new query reading ShipmentItem would need its list added here and in the blocks of
      // deleteAll, insertItem and deleteItemsByShipmentId, which repeat this list.
      database.shipmentItemQueries.shipmentIdsForItemIds +
          database.bffDeletedShipmentQueries.itemListeners +
          database.settingsQueries.itemListeners +
          database.customsQueries.firstItemListeners +
          database.shipmentItemQueries.itemsForShipmentIdOrItemId +
          database.bffUpdatedItemQueries.itemListeners +
          database.clientQueries.itemListeners +
          database.customsQueries.secondItemListeners +
          database.deliveryQueries.firstItemListeners +
          database.additionalServiceQueries.firstItemListeners +
          database.driverQueries.firstItemListeners +
          database.imageQueries.firstItemListeners +
          database.shipmentItemQueries.itemForItemId +
          database.shipmentItemQueries.shipmentItemIdsForShipmentIds +
          database.driverQueries.secondItemListeners +
          database.homeDeliveryQueries.firstItemListeners +
          database.sysaLorQueries.itemListeners +
          database.shipmentItemQueries.itemForShipmentId +
          database.additionalServiceQueries.secondItemListeners +
          database.deliveryQueries.secondItemListeners +
          database.shipmentItemQueries.itemShipmentIds +
          database.shipmentItemQueries.itemIdsForShipmentId +
          database.flexModeOfDeliveryNameQueries.itemListeners +
          database.sessionQueries.itemListeners +
          database.consumedSydaTixTokenQueries.itemListeners +
          database.driverQueries.thirdItemListeners +
          database.shipmentItemQueries.shipmentIdForItemId +
          database.shipmentItemQueries.itemIdForShipmentIdOrItemId +
          database.shipmentItemQueries.shipmentIdForShipmentIdOrItemId +
          database.boxAccessCodeQueries.itemListeners +
          database.cleveronStatusQueries.itemListeners +
          database.driverQueries.fourthItemListeners +
          database.imageQueries.secondItemListeners +
          database.bffNewShipmentQueries.itemListeners +
          database.bffUpdatedShipmentQueries.itemListeners +
          database.shipmentItemQueries.itemIdsForItemIds +
          database.shipmentItemQueries.liveTrackIdForItemId +
          database.imageQueries.thirdItemListeners +
          database.homeDeliveryQueries.secondItemListeners +
          database.driverQueries.fifthItemListeners +
          database.imageQueries.fourthItemListeners
    }
  }

  /**
   * DISTINCT collapses repeated itemId values for the shipment. A shipment with no ShipmentItem
   * rows gives an empty result.
   */
  public override fun selectItemIdsForShipmentId(shipmentId: ShipmentId):
      a50.c_2<ItemId> = ItemIdsForShipmentIdQuery(shipmentId) { cursor ->
    database.shipmentItemAdapter.itemIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Wraps each nullable ItemId in SelectItemsForShipmentIdOrItemId, so a NULL produced by the LEFT
   * JOINs reaches the caller as a row holding null.
   */
  public override fun selectItemsForShipmentIdOrItemId(id: ItemId):
      a50.c_2<SelectItemsForShipmentIdOrItemId> = selectItemsForShipmentIdOrItemIdMapped(id) { itemId
      ->
    SelectItemsForShipmentIdOrItemId(
      itemId
    )
  }

  public override fun deleteAll() {
    // The placeholder count is 0 because the statement has no ? marker. The same integer is passed
    // to j5 just below.
    driver.q1(-1867850798, """DELETE FROM ShipmentItem""", 0)
    // Refresh every query that reads ShipmentItem.
    j5(-1867850798) {
      // Same joined list as in deleteItemsForSearchString; all four copies are kept in the same
      // order.
      database.shipmentItemQueries.shipmentIdsForItemIds +
          database.bffDeletedShipmentQueries.itemListeners +
          database.settingsQueries.itemListeners +
          database.customsQueries.firstItemListeners +
          database.shipmentItemQueries.itemsForShipmentIdOrItemId +
          database.bffUpdatedItemQueries.itemListeners +
          database.clientQueries.itemListeners +
          database.customsQueries.secondItemListeners +
          database.deliveryQueries.firstItemListeners +
          database.additionalServiceQueries.firstItemListeners +
          database.driverQueries.firstItemListeners +
          database.imageQueries.firstItemListeners +
          database.shipmentItemQueries.itemForItemId +
          database.shipmentItemQueries.shipmentItemIdsForShipmentIds +
          database.driverQueries.secondItemListeners +
          database.homeDeliveryQueries.firstItemListeners +
          database.sysaLorQueries.itemListeners +
          database.shipmentItemQueries.itemForShipmentId +
          database.additionalServiceQueries.secondItemListeners +
          database.deliveryQueries.secondItemListeners +
          database.shipmentItemQueries.itemShipmentIds +
          database.shipmentItemQueries.itemIdsForShipmentId +
          database.flexModeOfDeliveryNameQueries.itemListeners +
          database.sessionQueries.itemListeners +
          database.consumedSydaTixTokenQueries.itemListeners +
          database.driverQueries.thirdItemListeners +
          database.shipmentItemQueries.shipmentIdForItemId +
          database.shipmentItemQueries.itemIdForShipmentIdOrItemId +
          database.shipmentItemQueries.shipmentIdForShipmentIdOrItemId +
          database.boxAccessCodeQueries.itemListeners +
          database.cleveronStatusQueries.itemListeners +
          database.driverQueries.fourthItemListeners +
          database.imageQueries.secondItemListeners +
          database.bffNewShipmentQueries.itemListeners +
          database.bffUpdatedShipmentQueries.itemListeners +
          database.shipmentItemQueries.itemIdsForItemIds +
          database.shipmentItemQueries.liveTrackIdForItemId +
          database.imageQueries.thirdItemListeners +
          database.homeDeliveryQueries.secondItemListeners +
          database.driverQueries.fifthItemListeners +
          database.imageQueries.fourthItemListeners
    }
  }

  /**
   * Pairs each decoded ShipmentId with its non-null searchString in one
   * SelectSearchStringAndShipmentId row.
   */
  public override fun selectSearchStringAndShipmentId(): a50.c_2<SelectSearchStringAndShipmentId> =
      selectSearchStringAndShipmentIdMapped { shipmentId, searchString ->
    SelectSearchStringAndShipmentId(
      shipmentId,
      searchString
    )
  }

  /**
   * Reads Shipment rather than ShipmentItem. A missing shipment gives an empty result, and a NULL
   * searchString makes the !! throw.
   */
  public override fun selectSearchStringForShipmentId(shipmentId: ShipmentId): a50.c_2<String> =
      SearchStringForShipmentIdQuery(shipmentId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Binds like selectItemIdForShipmentIdOrItemId but returns shipmentId with DISTINCT. An id
   * matching a shipment with three items yields that shipmentId once, not three times.
   */
  public override fun selectShipmentIdForShipmentIdOrItemId(id: ShipmentId):
      a50.c_2<ShipmentId> = ShipmentIdForShipmentIdOrItemIdQuery(id) { cursor ->
    database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Returns the shipmentId of every ShipmentItem row without DISTINCT, so a shipment with three
   * items appears three times.
   */
  public override fun selectItemShipmentIds(): a50.c_2<ShipmentId> {
    return a50.d_2.a(
        -688003349,
        itemShipmentIds,
        driver,
        "ShipmentItem.sq",
        "selectItemShipmentIds",
        "SELECT shipmentId\nFROM ShipmentItem") { cursor ->
      database.shipmentItemAdapter.shipmentIdAdapter.decode(cursor.getString(0)!!)
    }
  }

  /**
   * Each argument fills the INSERT position of its column. Booleans become 1L or 0L. The four
   * ab0.d_2 fields and identificationLevel go through their ShipmentItem adapters, and null
   * arguments stay null.
   */
  public override fun insertItem(
    itemId: ItemId,
    shipmentId: ShipmentId,
    status: String?,
    returnDate: ab0.d_2?,
    estimatedTimeOfArrival: ab0.d_2?,
    statusHeader: String?,
    statusBody: String?,
    acceptorName: String?,
    weightValue: Double?,
    weightUnit: String?,
    lengthValue: Double?,
    lengthUnit: String?,
    heightValue: Double?,
    heightUnit: String?,
    widthValue: Double?,
    widthUnit: String?,
    bookedDeliveryDateFrom: ab0.d_2?,
    bookedDeliveryDateTo: ab0.d_2?,
    liveTrackId: String?,
    hasHadHomeDelivery: Boolean,
    finnishShelfId: String?,
    isStoppedInCustoms: Boolean,
    identificationLevel: ProofType,
    isDeliveryImageAvailable: Boolean,
    isPlacedInRetailJalleVan: Boolean,
    outgoingQrCode: String?,
    returnCodeType: Long?,
    cuReference: String?,
    isDeviationImageAvailable: Boolean,
    swanEco: Boolean,
    fossilBO: Boolean
  ) {
    // The 31 after the SQL equals both the number of listed columns and the number of ? markers.
    // Adding a column means changing the column list, VALUES, this count and the bindings
    // together.
    driver.q1(1427989776, """
    |INSERT INTO ShipmentItem(
    |    itemId,
    |    shipmentId,
    |    status,
    |    returnDate,
    |    estimatedTimeOfArrival,
    |    statusHeader,
    |    statusBody,
    |    acceptorName,
    |    weightValue,
    |    weightUnit,
    |    lengthValue,
    |    lengthUnit,
    |    heightValue,
    |    heightUnit,
    |    widthValue,
    |    widthUnit,
    |    bookedDeliveryDateFrom,
    |    bookedDeliveryDateTo,
    |    liveTrackId,
    |    hasHadHomeDelivery,
    |    finnishShelfId,
    |    isStoppedInCustoms,
    |    identificationLevel,
    |    isDeliveryImageAvailable,
    |    isPlacedInRetailJalleVan,
    |    outgoingQrCode,
    |    returnCodeType,
    |    cuReference,
    |    isDeviationImageAvailable,
    |    swanEco,
    |    fossilBO
    |)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 31) {
          // Both ids use the ShipmentItem adapters, the same ones the select queries use when
          // binding itemId and shipmentId, so stored and queried values are encoded the same way.
          w(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
          w(2, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId))
          w(3, status)
          // ?.let skips the adapter when the value is null, so a missing returnDate is written as
          // null rather than encoded; the other three ab0.d_2 fields follow the same pattern.
          x(4, returnDate?.let { database.shipmentItemAdapter.returnDateAdapter.encode(it) })
          x(5, estimatedTimeOfArrival?.let {
              database.shipmentItemAdapter.estimatedTimeOfArrivalAdapter.encode(it) })
          w(6, statusHeader)
          w(7, statusBody)
          w(8, acceptorName)
          // Each Double measurement is passed without conversion and is followed by its unit
          // string at the next position, for example weightValue at 9 and weightUnit at 10.
          y(9, weightValue)
          w(10, weightUnit)
          y(11, lengthValue)
          w(12, lengthUnit)
          y(13, heightValue)
          w(14, heightUnit)
          y(15, widthValue)
          w(16, widthUnit)
          x(17, bookedDeliveryDateFrom?.let {
              database.shipmentItemAdapter.bookedDeliveryDateFromAdapter.encode(it) })
          x(18, bookedDeliveryDateTo?.let {
              database.shipmentItemAdapter.bookedDeliveryDateToAdapter.encode(it) })
          w(19, liveTrackId)
          // true is written as 1L and false as 0L, and every Boolean column below uses this same
          // mapping.
          x(20, hasHadHomeDelivery.let { if (it) 1L else 0L })
          w(21, finnishShelfId)
          x(22, isStoppedInCustoms.let { if (it) 1L else 0L })
          // identificationLevel is non-null, so it is always encoded, with no ?.let guard.
          x(23, database.shipmentItemAdapter.identificationLevelAdapter.encode(identificationLevel))
          x(24, isDeliveryImageAvailable.let { if (it) 1L else 0L })
          x(25, isPlacedInRetailJalleVan.let { if (it) 1L else 0L })
          w(26, outgoingQrCode)
          // returnCodeType is already a Long? and is passed on unchanged, null included.
          x(27, returnCodeType)
          w(28, cuReference)
          x(29, isDeviationImageAvailable.let { if (it) 1L else 0L })
          x(30, swanEco.let { if (it) 1L else 0L })
          x(31, fossilBO.let { if (it) 1L else 0L })
        }
    // Refresh every query that reads ShipmentItem.
    j5(1427989776) {
      // The joined list matches the one built in the other three write methods.
      database.shipmentItemQueries.shipmentIdsForItemIds +
          database.bffDeletedShipmentQueries.itemListeners +
          database.settingsQueries.itemListeners +
          database.customsQueries.firstItemListeners +
          database.shipmentItemQueries.itemsForShipmentIdOrItemId +
          database.bffUpdatedItemQueries.itemListeners +
          database.clientQueries.itemListeners +
          database.customsQueries.secondItemListeners +
          database.deliveryQueries.firstItemListeners +
          database.additionalServiceQueries.firstItemListeners +
          database.driverQueries.firstItemListeners +
          database.imageQueries.firstItemListeners +
          database.shipmentItemQueries.itemForItemId +
          database.shipmentItemQueries.shipmentItemIdsForShipmentIds +
          database.driverQueries.secondItemListeners +
          database.homeDeliveryQueries.firstItemListeners +
          database.sysaLorQueries.itemListeners +
          database.shipmentItemQueries.itemForShipmentId +
          database.additionalServiceQueries.secondItemListeners +
          database.deliveryQueries.secondItemListeners +
          database.shipmentItemQueries.itemShipmentIds +
          database.shipmentItemQueries.itemIdsForShipmentId +
          database.flexModeOfDeliveryNameQueries.itemListeners +
          database.sessionQueries.itemListeners +
          database.consumedSydaTixTokenQueries.itemListeners +
          database.driverQueries.thirdItemListeners +
          database.shipmentItemQueries.shipmentIdForItemId +
          database.shipmentItemQueries.itemIdForShipmentIdOrItemId +
          database.shipmentItemQueries.shipmentIdForShipmentIdOrItemId +
          database.boxAccessCodeQueries.itemListeners +
          database.cleveronStatusQueries.itemListeners +
          database.driverQueries.fourthItemListeners +
          database.imageQueries.secondItemListeners +
          database.bffNewShipmentQueries.itemListeners +
          database.bffUpdatedShipmentQueries.itemListeners +
          database.shipmentItemQueries.itemIdsForItemIds +
          database.shipmentItemQueries.liveTrackIdForItemId +
          database.imageQueries.thirdItemListeners +
          database.homeDeliveryQueries.secondItemListeners +
          database.driverQueries.fifthItemListeners +
          database.imageQueries.fourthItemListeners
    }
  }

  /**
   * Encodes the argument with shipmentIdAdapter and deletes the ShipmentItem rows holding that
   * value. Unlike deleteItemsForSearchString, it does not consult Shipment.
   */
  public override fun deleteItemsByShipmentId(shipmentId: ShipmentId) {
    driver.q1(-1683885107, """
    |DELETE FROM ShipmentItem
    |WHERE shipmentId = ?
    """.trimMargin(), 1) {
          w(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId))
        }
    // Refresh every query that reads ShipmentItem.
    j5(-1683885107) {
      // Same joined list, in the same order, as the other write methods.
      database.shipmentItemQueries.shipmentIdsForItemIds +
          database.bffDeletedShipmentQueries.itemListeners +
          database.settingsQueries.itemListeners +
          database.customsQueries.firstItemListeners +
          database.shipmentItemQueries.itemsForShipmentIdOrItemId +
          database.bffUpdatedItemQueries.itemListeners +
          database.clientQueries.itemListeners +
          database.customsQueries.secondItemListeners +
          database.deliveryQueries.firstItemListeners +
          database.additionalServiceQueries.firstItemListeners +
          database.driverQueries.firstItemListeners +
          database.imageQueries.firstItemListeners +
          database.shipmentItemQueries.itemForItemId +
          database.shipmentItemQueries.shipmentItemIdsForShipmentIds +
          database.driverQueries.secondItemListeners +
          database.homeDeliveryQueries.firstItemListeners +
          database.sysaLorQueries.itemListeners +
          database.shipmentItemQueries.itemForShipmentId +
          database.additionalServiceQueries.secondItemListeners +
          database.deliveryQueries.secondItemListeners +
          database.shipmentItemQueries.itemShipmentIds +
          database.shipmentItemQueries.itemIdsForShipmentId +
          database.flexModeOfDeliveryNameQueries.itemListeners +
          database.sessionQueries.itemListeners +
          database.consumedSydaTixTokenQueries.itemListeners +
          database.driverQueries.thirdItemListeners +
          database.shipmentItemQueries.shipmentIdForItemId +
          database.shipmentItemQueries.itemIdForShipmentIdOrItemId +
          database.shipmentItemQueries.shipmentIdForShipmentIdOrItemId +
          database.boxAccessCodeQueries.itemListeners +
          database.cleveronStatusQueries.itemListeners +
          database.driverQueries.fourthItemListeners +
          database.imageQueries.secondItemListeners +
          database.bffNewShipmentQueries.itemListeners +
          database.bffUpdatedShipmentQueries.itemListeners +
          database.shipmentItemQueries.itemIdsForItemIds +
          database.shipmentItemQueries.liveTrackIdForItemId +
          database.imageQueries.thirdItemListeners +
          database.homeDeliveryQueries.secondItemListeners +
          database.driverQueries.fifthItemListeners +
          database.imageQueries.fourthItemListeners
    }
  }

  /**
   * Wraps each liveTrackId and status pair, either of which may be null, in
   * SelectLiveTrackIdForItemId.
   */
  public override fun selectLiveTrackIdForItemId(itemId: ItemId, direction: Direction):
      a50.c_2<SelectLiveTrackIdForItemId> = selectLiveTrackIdForItemIdMapped(itemId, direction) {
      liveTrackId, status ->
    SelectLiveTrackIdForItemId(
      liveTrackId,
      status
    )
  }

  /**
   * Yields one row holding 1 per item of the shipment, so a shipment with two items gives [1, 1]
   * and an unknown shipment gives nothing.
   */
  public override fun selectItemForShipmentId(shipmentId: ShipmentId): a50.c_2<Long> =
      ItemForShipmentIdQuery(shipmentId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Each inner class keeps its arguments as properties, passes its listener list and mapper to
   * a50.c_2, and returns the .sq file name and query name from toString.
   */
  private inner class ItemForItemIdQuery<out T : Any>(
    public val itemId: ItemId,
    mapper: (c50.a_2) -> T,
  ) : a50.c_2<T>(itemForItemId, mapper) {
    /**
     * b() encodes the captured itemId inside the block given to driver.o1, so the encoding runs
     * each time b() is called.
     */
    public override fun b(): c50.a_2 = driver.o1(-1480259292, """
        |SELECT 1
        |FROM ShipmentItem
        |WHERE itemId = ?
        """.trimMargin(), 1) {
          w(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
        }

    public override fun toString(): String = "ShipmentItem.sq:selectItemForItemId"
  }

  private inner class ItemForShipmentIdQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (c50.a_2) -> T,
  ) : a50.c_2<T>(itemForShipmentId, mapper) {
    public override fun b(): c50.a_2 = driver.o1(-777732373, """
        |SELECT 1
        |FROM ShipmentItem
        |WHERE shipmentId = ?
        """.trimMargin(), 1) {
          w(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId))
        }

    public override fun toString(): String = "ShipmentItem.sq:selectItemForShipmentId"
  }

  private inner class ItemIdForShipmentIdOrItemIdQuery<out T : Any>(
    public val id: ShipmentId,
    mapper: (c50.a_2) -> T,
  ) : a50.c_2<T>(itemIdForShipmentIdOrItemId, mapper) {
    public override fun b(): c50.a_2 = driver.o1(-105602623, """
        |SELECT itemId
        |FROM ShipmentItem
        |WHERE shipmentId = ? OR itemId = ?
        """.trimMargin(), 2) {
          // One encoded value fills both ? markers, so a row matches when either its shipmentId or
          // its itemId equals it.
          val __id = database.shipmentItemAdapter.shipmentIdAdapter.encode(id)
          w(1, __id)
          w(2, __id)
        }

    public override fun toString(): String = "ShipmentItem.sq:selectItemIdForShipmentIdOrItemId"
  }

  private inner class ItemIdsForShipmentIdQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (c50.a_2) -> T,
  ) : a50.c_2<T>(itemIdsForShipmentId, mapper) {
    /**
     * DISTINCT keeps each itemId once even if the shipment holds duplicate rows for it.
     */
    public override fun b(): c50.a_2 = driver.o1(-548291047, """
        |SELECT DISTINCT itemId
        |FROM ShipmentItem
        |WHERE shipmentId = ?
        """.trimMargin(), 1) {
          w(1, database.shipmentItemAdapter.shipmentIdAdapter.encode(shipmentId))
        }

    public override fun toString(): String = "ShipmentItem.sq:selectItemIdsForShipmentId"
  }

  private inner class ItemsForShipmentIdOrItemIdQuery<out T : Any>(
    public val id: ItemId,
    mapper: (c50.a_2) -> T,
  ) : a50.c_2<T>(itemsForShipmentIdOrItemId, mapper) {
    /**
     * Example: item A is in shipment S, whose items are A and B. Binding A matches shipmentItem A,
     * joins to S and then to every item of S, returning A and B. If S has no Shipment row,
     * shipment is NULL, otherItem matches nothing, and the single result is NULL.
     */
    public override fun b(): c50.a_2 = driver.o1(-1817885105, """
        |SELECT DISTINCT otherItem.itemId
        |FROM ShipmentItem AS shipmentItem
        |LEFT JOIN Shipment AS shipment ON shipment.shipmentId = shipmentItem.shipmentId
        |LEFT JOIN ShipmentItem AS otherItem ON otherItem.shipmentId = shipment.shipmentId
        |WHERE shipmentItem.itemId = ? OR shipmentItem.shipmentId = ?
        """.trimMargin(), 2) {
          // The itemId encoding is also compared with shipmentItem.shipmentId, so a value equal to
          // a stored shipmentId selects every item of that shipment.
          val __id = database.shipmentItemAdapter.itemIdAdapter.encode(id)
          w(1, __id)
          w(2, __id)
        }

    public override fun toString(): String = "ShipmentItem.sq:selectItemsForShipmentIdOrItemId"
  }

  private inner class LiveTrackIdForItemIdQuery<out T : Any>(
    public val itemId: ItemId,
    public val direction: Direction,
    mapper: (c50.a_2) -> T,
  ) : a50.c_2<T>(liveTrackIdForItemId, mapper) {
    /**
     * The INNER JOINs drop items lacking a ShipmentData or ShipmentItemData row. The shipment must
     * also have the requested direction and isArchived = 0, and the item manuallyMarkedAsDelivered
     * = 0. Failing any of these conditions gives an empty result.
     */
    public override fun b(): c50.a_2 = driver.o1(866178141, """
        |SELECT liveTrackId, status
        |FROM ShipmentItem AS item
        |INNER JOIN ShipmentData AS shipmentData ON item.shipmentId = shipmentData.shipmentId
        |INNER JOIN ShipmentItemData AS shipmentItemData ON item.itemId = shipmentItemData.itemId
        |WHERE item.itemId = ? AND shipmentData.direction = ? AND shipmentData.isArchived = 0 AND shipmentItemData.manuallyMarkedAsDelivered = 0
        """.trimMargin(), 2) {
          w(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
          // direction uses the ShipmentData adapter because it is compared with
          // shipmentData.direction, not with a ShipmentItem column.
          x(2, database.shipmentDataAdapter.directionAdapter.encode(direction))
        }

    public override fun toString(): String = "ShipmentItem.sq:selectLiveTrackIdForItemId"
  }

  private inner class ShipmentIdsForItemIdsQuery<out T : Any>(
    public val itemId: Collection<ItemId>,
    mapper: (c50.a_2) -> T,
  ) : a50.c_2<T>(shipmentIdsForItemIds, mapper) {
    public override fun b(): c50.a_2 {
      // The result of i5(itemId.size) is placed into the SQL right after IN, and itemId.size is
      // also passed to driver.o1 as the placeholder count.
      val itemIdsPlaceholders = i5(itemId.size)
      // The SQL text varies with the collection size, and this is the only statement in the class
      // that passes null where the others pass a fixed integer.
      return driver.o1(null, """
          |SELECT DISTINCT shipmentId
          |FROM ShipmentItem
          |WHERE itemId IN $itemIdsPlaceholders
          """.trimMargin(), itemId.size) {
            var __value = itemId
            // Positions start at 1, so three ids are bound at positions 1, 2 and 3 in the
            // collection's iteration order.
            __value.forEachIndexed { i, item ->
              w(i + 1, database.shipmentItemAdapter.itemIdAdapter.encode(item))
            }
          }
    }

    public override fun toString(): String = "ShipmentItem.sq:selectShipmentIdsForItemIds"
  }

  private inner class SearchStringForShipmentIdQuery<out T : Any>(
    public val shipmentId: ShipmentId,
    mapper: (c50.a_2) -> T,
  ) : a50.c_2<T>(searchStringForShipmentId, mapper) {
    public override fun b(): c50.a_2 = driver.o1(-1223026715, """
        |SELECT searchString
        |FROM Shipment
        |WHERE shipmentId = ?
        """.trimMargin(), 1) {
          // Uses shipmentAdapter, not shipmentItemAdapter, because the compared column is
          // Shipment.shipmentId.
          w(1, database.shipmentAdapter.shipmentIdAdapter.encode(shipmentId))
        }

    public override fun toString(): String = "ShipmentItem.sq:selectSearchStringForShipmentId"
  }

  private inner class ShipmentIdForItemIdQuery<out T : Any>(
    public val itemId: ItemId,
    mapper: (c50.a_2) -> T,
  ) : a50.c_2<T>(shipmentIdForItemId, mapper) {
    public override fun b(): c50.a_2 = driver.o1(-163683806, """
        |SELECT shipmentId
        |FROM ShipmentItem
        |WHERE itemId = ?
        """.trimMargin(), 1) {
          w(1, database.shipmentItemAdapter.itemIdAdapter.encode(itemId))
        }

    public override fun toString(): String = "ShipmentItem.sq:selectShipmentIdForItemId"
  }

  private inner class ShipmentIdForShipmentIdOrItemIdQuery<out T : Any>(
    public val id: ShipmentId,
    mapper: (c50.a_2) -> T,
  ) : a50.c_2<T>(shipmentIdForShipmentIdOrItemId, mapper) {
    /**
     * DISTINCT matters here: matching on shipmentId returns one row per item, and these collapse
     * into a single shipmentId.
     */
    public override fun b(): c50.a_2 = driver.o1(70624090, """
        |SELECT DISTINCT shipmentId
        |FROM ShipmentItem
        |WHERE shipmentId = ? OR itemId = ?
        """.trimMargin(), 2) {
          val __id = database.shipmentItemAdapter.shipmentIdAdapter.encode(id)
          w(1, __id)
          w(2, __id)
        }

    public override fun toString(): String = "ShipmentItem.sq:selectShipmentIdForShipmentIdOrItemId"
  }
}
