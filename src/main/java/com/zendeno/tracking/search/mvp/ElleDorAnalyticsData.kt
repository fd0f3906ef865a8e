/*
 * Describes the analytics logged when a tracking search adds a shipment. It is either a bare stub,
 * or a shipment with its sender, consignor country and service, plus one entry per item.
 */
package com.zendeno.tracking.search.mvp

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalyticsDirection
import com.zendeno.common.analytics.TrackingAnalyticsSource
import com.zendeno.data.ShipmentId
import com.zendeno.network.ntt.data.TiReference

internal sealed class ElleDorAnalyticsData {
    object Stub : ElleDorAnalyticsData()
    data class Shipment(
        val shipmentId: ShipmentId,
        val direction: TrackingDirection?,
        val sender: String?,
        val consignorCountry: String?,
        val service: String?,
        val itemCount: Int,
        val itemsData: List<ShipmentItemData>,
    ) : ElleDorAnalyticsData()

    /**
     * Per-item record; direction and source use the analytics enums rather than TrackingDirection.
     */
    data class ShipmentItemData(
        val itemId: String,
        val references: List<TiReference>?,
        val direction: TrackingAnalyticsDirection,
        val source: TrackingAnalyticsSource,
    )
}
