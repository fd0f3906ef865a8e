/*
 * Pairs a shipment id with its analytics data, stored as values in checked-shipment maps.
 */
package com.zendeno.tracking.common.repository

import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData

data class CheckedShipment(
    val shipmentId: ShipmentId,
    val analyticsData: TrackingListShipmentAnalyticsData,
)
