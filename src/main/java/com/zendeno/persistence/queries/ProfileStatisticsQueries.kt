/*
 * Reads per-item tracking rows with shipment, item, status, weight, service code, creation time
 * and direction, for building profile statistics. It has no parameters, and results come as
 * generated rows or through a typed mapper.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.DeliveryType
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

interface ProfileStatisticsQueries : Transacter {
  public fun selectTrackingStatistics(): Query<SelectTrackingStatistics>

  /**
   * created_at arrives as a threeten Instant. weight_in_kg and delivery_type may be null, so any
   * totals built from these rows have to skip or default those values.
   */
  public fun <T : Any> selectTrackingStatistics(mapper: (
    shipment_id: ShipmentId,
    agreement_number: String,
    delivery_type: DeliveryType?,
    shipment_type: String,
    item_id: ItemId,
    status: String,
    weight_in_kg: Double?,
    service_code: String,
    created_at: Instant,
    direction: TrackingDirection
  ) -> T): Query<T>
}
