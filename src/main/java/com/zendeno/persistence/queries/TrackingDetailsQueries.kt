/*
 * Declares two lookups, item details for one item and contact flags for one shipment. Each comes
 * as a mapper overload and as a default row-type overload.
 */
package com.zendeno.persistence.queries

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlin.jvm.functions.FunctionN

interface TrackingDetailsQueries : Transacter {
  /**
   * FunctionN passes all column values as one vararg array, so the mapper must read them by
   * position.
   */
  fun <T : Any> selectDetailsItem(itemId: ItemId, mapper: FunctionN<T>): Query<T>

  fun selectDetailsItem(itemId: ItemId): Query<SelectDetailsItem>

  fun <T : Any> selectConsigneeContactInfoExists(shipmentId: ShipmentId, mapper: (canChangeDeliveryPoint:
      Boolean, canSeeSafePlace: Boolean) -> T): Query<T>

  fun selectConsigneeContactInfoExists(shipmentId: ShipmentId): Query<SelectConsigneeContactInfoExists>
}
