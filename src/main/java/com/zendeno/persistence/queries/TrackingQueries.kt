/*
 * Declares one query over active tracking rows that supplies push data, either mapped by the
 * caller or as SelectActiveTrackingPushData.
 */
package com.zendeno.persistence.queries

import com.zendeno.TrackingDirection
import com.zendeno.data.ShipmentId
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface TrackingQueries : Transacter {
  /**
   * Each row carries a String shipment id and a typed opaque ShipmentId, and deliveryType may be
   * null.
   */
  fun <T : Any> selectActiveTrackingPushData(mapper: (shipmentId: String, opaqueShipmentId: ShipmentId, direction:
      TrackingDirection, deliveryType: String?) -> T): Query<T>

  fun selectActiveTrackingPushData(): Query<SelectActiveTrackingPushData>
}
