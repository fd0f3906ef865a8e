/*
 * Holds one shipment's statistics with its display sender name, delivery-type text and direction.
 */
package com.zendeno.profile.statistics.repository

import com.zendeno.TrackingDirection

public data class StatisticsData(
    val shipment: ProfileShipment,
    val prettifiedConsignorName: String?,
    val deliveryTypeStatisticsString: String?,
    val direction: TrackingDirection,
)
