/*
 * Inserts, looks up and deletes shipment item rows, each tied to a ShipmentId and holding status
 * text, dimensions, delivery dates and many flags. Lookups go in both directions between item ids
 * and shipment ids, and list queries return projections for a chat item picker, search strings and
 * ownership keys. Each overload that takes a mapper passes the selected columns to caller code
 * instead of returning a row class. Extending Transacter lets inserts and deletes share one
 * transaction.
 */
package com.zendeno.persistence

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.jsoncache.remoteconfig.IdentificationLevel
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

public interface ShipmentItemQueries : Transacter {
  public fun selectShipmentIdForItemId(itemId: ItemId): Query<ShipmentId>

  /**
   * Apart from itemId and shipmentId, only the Boolean flags and identificationLevel lack a null
   * form, so callers must supply a value for them even when the source has none; every other field
   * accepts null.
   */
  public fun insertItem(
    itemId: ItemId,
    shipmentId: ShipmentId,
    status: String?,
    returnDate: Instant?,
    estimatedTimeOfArrival: Instant?,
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
    bookedDeliveryDateFrom: Instant?,
    bookedDeliveryDateTo: Instant?,
    liveTrackId: String?,
    hasHadHomeDelivery: Boolean,
    finnishShelfId: String?,
    isStoppedInCustoms: Boolean,
    identificationLevel: IdentificationLevel,
    isDeliveryImageAvailable: Boolean,
    isPlacedInRetailJalleVan: Boolean,
    outgoingQrCode: String?,
    returnCodeType: Long?,
    cuReference: String?,
    isDeviationImageAvailable: Boolean,
    swanEco: Boolean,
    fossilBO: Boolean
  )

  public fun selectLiveTrackIdForItemId(itemId: ItemId, direction: TrackingDirection): Query<SelectLiveTrackIdForItemId>

  /**
   * The mapper receives liveTrackId and finnishShelfId as non-null String, although insertItem
   * accepts null for both.
   */
  public fun <T : Any> selectLiveTrackIdForItemId(
    itemId: ItemId,
    direction: TrackingDirection,
    mapper: (
      liveTrackId: String,
      finnishShelfId: String
    ) -> T
  ): Query<T>

  public fun selectItemForShipmentId(shipmentId: ShipmentId): Query<Long>

  public fun selectItemForItemId(itemId: ItemId): Query<Long>

  public fun selectItemShipmentIds(): Query<ShipmentId>

  /**
   * Takes its single id as a ShipmentId, while selectItemsForShipmentIdOrItemId below takes an
   * ItemId.
   */
  public fun selectItemIdForShipmentIdOrItemId(id: ShipmentId): Query<ItemId>

  public fun selectShipmentIdForShipmentIdOrItemId(id: ShipmentId): Query<ShipmentId>

  public fun selectItemsForShipmentIdOrItemId(id: ItemId): Query<SelectItemsForShipmentIdOrItemId>

  public fun <T : Any> selectItemsForShipmentIdOrItemId(id: ItemId, mapper: (itemId: ItemId) -> T): Query<T>

  public fun selectItemIdsForShipmentId(shipmentId: ShipmentId): Query<ItemId>

  public fun selectShipmentIdsForItemIds(itemId: Collection<ItemId>): Query<ShipmentId>

  public fun selectItemIdsWithOwnershipKey(): Query<SelectItemIdsWithOwnershipKey>

  /**
   * key is nullable, so mappers must handle an item that comes back without a key.
   */
  public fun <T : Any> selectItemIdsWithOwnershipKey(mapper: (
    itemId: ItemId,
    key: String?
  ) -> T): Query<T>

  public fun selectChatItemPickerItems(archived: Boolean?): Query<SelectChatItemPickerItems>

  /**
   * estimatedTimeOfArrival and returnDate arrive here as String rather than Instant, so callers
   * parse them themselves. status, statusHeader and statusBody come as non-null String although
   * insertItem accepts null for each.
   */
  public fun <T : Any> selectChatItemPickerItems(archived: Boolean?, mapper: (
    shipmentId: ShipmentId,
    itemId: ItemId,
    direction: TrackingDirection,
    status: String,
    statusHeader: String,
    statusBody: String,
    estimatedTimeOfArrival: String?,
    returnDate: String?
  ) -> T): Query<T>

  public fun selectSearchStringAndShipmentId(): Query<SelectSearchStringAndShipmentId>

  public fun <T : Any> selectSearchStringAndShipmentId(mapper: (
    shipmentId: ShipmentId,
    search_string: String
  ) -> T): Query<T>

  public fun deleteShipmentItemForSearchString(searchString: String)

  public fun deleteItemsForShipmentId(shipmentId: ShipmentId)

  public fun selectSearchStringForShipmentId(shipmentId: ShipmentId): Query<String>

  public fun deleteAll()
}
