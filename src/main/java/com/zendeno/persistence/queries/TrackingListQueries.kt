/*
 * Declares the queries behind tracking lists: status and postal code per shipment, archived items,
 * active items filtered by direction, and the inputs for auto-archiving. Each query has a form
 * that maps rows through a supplied function and a form that returns a named row type. The
 * Transacter parent lets several calls run in one transaction.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import kotlin.jvm.functions.FunctionN
import org.threeten.bp.Instant

interface TrackingListQueries : Transacter {
  /**
   * The query yields a single column, so the mapper receives only the goods status string.
   */
  fun <T : Any> selectStatusForShipmentId(shipmentId: ShipmentId, mapper: (goodsStatus: String) -> T): Query<T>

  fun selectStatusForShipmentId(shipmentId: ShipmentId): Query<SelectStatusForShipmentId>

  fun <T : Any> selectConsigneePostalCodeForShipmentId(shipmentId: ShipmentId, mapper: (postal_code: String) -> T):
      Query<T>

  fun selectConsigneePostalCodeForShipmentId(shipmentId: ShipmentId): Query<SelectConsigneePostalCodeForShipmentId>

  /**
   * Archived rows reach a FunctionN mapper as one positional argument array rather than as named
   * parameters.
   */
  fun <T : Any> selectArchivedItems(mapper: FunctionN<T>): Query<T>

  fun selectArchivedItems(): Query<SelectArchivedItems>

  /**
   * Here shipmentId reaches the mapper as a plain String, while selectAutoArchiveData passes a
   * typed ShipmentId.
   */
  fun <T : Any> selectActiveItemsWithLiveTracking(direction: TrackingDirection, mapper: (item_id: ItemId,
      shipmentId: String, status: String) -> T): Query<T>

  fun selectActiveItemsWithLiveTracking(direction: TrackingDirection): Query<SelectActiveItemsWithLiveTracking>

  fun <T : Any> selectActiveListItemsWithDirection(direction: TrackingDirection, mapper: FunctionN<T>):
      Query<T>

  fun selectActiveListItemsWithDirection(direction: TrackingDirection): Query<SelectActiveListItemsWithDirection>

  /**
   * Takes no filter. Every value the mapper gets is non-null, including the three Instants and the
   * receipt flag.
   */
  fun <T : Any> selectAutoArchiveData(mapper: (item_id: ItemId, shipmentId: ShipmentId, expected_arrival_less_stop_buffer:
      Instant, goods_status: String, arrival_date: Instant, has_receipt: Boolean, expired: Instant) -> T): Query<T>

  fun selectAutoArchiveData(): Query<SelectAutoArchiveData>
}
