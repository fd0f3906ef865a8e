/*
 * Reads and changes the per-item delivery state rows described by ShipmentItemData. It offers one
 * insert, targeted updates of the delivered and feedback flags, and deletes by item ids, by
 * shipment id or of everything. Extending Transacter lets several of these calls be grouped into
 * one transaction.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

public interface ShipmentItemDataQueries : Transacter {
  public fun selectShipmentItemData(itemId: ItemId): Query<ShipmentItemData>

  public fun <T : Any> selectShipmentItemData(itemId: ItemId, mapper: (
    itemId: ItemId,
    manuallyMarkedAsDelivered: Boolean,
    hasSubmittedFeedback: Boolean,
    markedAsDeliveredTimestamp: Instant?
  ) -> T): Query<T>

  public fun insertShipmentItemData(
    itemId: ItemId,
    manuallyMarkedAsDelivered: Boolean,
    hasSubmittedFeedback: Boolean,
    markedAsDeliveredTimestamp: Instant?
  )

  public fun updateManuallyMarkedAsDelivered(
    manuallyMarkedAsDelivered: Boolean,
    markedAsDeliveredTimestamp: Instant?,
    itemId: ItemId
  )

  /**
   * No flag value is passed, only the ids, so the value written is fixed by the query itself
   * rather than by the caller.
   */
  public fun updateHasSubmittedFeedbackForItemIds(itemId: Collection<ItemId>)

  public fun deleteShipmentItemDataForItemIds(itemId: Collection<ItemId>)

  public fun deleteItemDatasForShipmentId(shipmentId: ShipmentId)

  public fun deleteAll()
}
