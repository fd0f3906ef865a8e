/*
 * Bundles a shipment's id, status, direction and optional service code; the archive and remove log
 * extensions send all but the id.
 */
package com.zendeno.tracking.common.analytics

import com.zendeno.common.analytics.TrackingAnalyticsDirection
import com.zendeno.common.analytics.TrackingAnalyticsStatus
import com.zendeno.data.ShipmentId

data class TrackingListShipmentAnalyticsData(
    val shipmentId: ShipmentId,
    val nttStatus: TrackingAnalyticsStatus,
    val direction: TrackingAnalyticsDirection,
    val serviceCode: String?,
)
