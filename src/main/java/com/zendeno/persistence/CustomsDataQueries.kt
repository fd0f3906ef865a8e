package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

public interface CustomsDataQueries : Transacter {
  /**
   * One row per item, also when the item has no CustomsData row; customsState and countryCode are
   * then null.
   */
  public fun <T : Any> selectCustomsSyncDataForItemId(itemId: ItemId, mapper: (
    itemId: ItemId,
    isStoppedInCustoms: Boolean,
    customsState: PersistedCustomsState?,
    countryCode: String?
  ) -> T): Query<T>

  public fun selectCustomsSyncDataForItemId(itemId: ItemId): Query<SelectCustomsSyncDataForItemId>

  public fun selectCustomsState(itemId: ItemId): Query<PersistedCustomsState>

  /**
   * Replaces any row already stored for the item.
   */
  public fun insertCustomsData(
    itemId: ItemId,
    customsState: PersistedCustomsState,
    invoicePostingDate: Instant?,
    paymentExpiryDate: Instant?,
    currency: String?,
    totalCost: String?,
    customsCost: String?,
    handlingFee: String?
  )

  public fun deleteCustomsData(itemId: ItemId)

  /**
   * Removes the customs rows of every item of the shipment.
   */
  public fun deleteCustomsDataForShipmentId(shipmentId: ShipmentId)

  public fun deleteAll()
}
