/*
 * Declares notification-setting lookups: the shipment ids for one direction, then per-shipment
 * data such as pin state, expiry, item count and carrier.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.threeten.bp.Instant

interface TrackingNotificationSettingsQueries : Transacter {
  /**
   * Each row is a single ShipmentId, returned directly with no mapper overload.
   */
  fun selectShipmentIdsWithDirection(direction: TrackingDirection): Query<ShipmentId>

  /**
   * carrier is the only nullable value handed to this mapper.
   */
  fun <T : Any> selectTrackingNotificationDataForShipmentId(shipmentId: ShipmentId, mapper: (direction: TrackingDirection,
      isPinned: Boolean, expiryDate: Instant, itemCount: Long, carrier: String?) -> T): Query<T>

  fun selectTrackingNotificationDataForShipmentId(shipmentId: ShipmentId):
      Query<SelectTrackingNotificationDataForShipmentId>
}
