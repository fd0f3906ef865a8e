/*
 * Maps a resolved TrackingType to the search result and the analytics for that search. A shipment
 * yields a result keyed by shipment id, with an item id only when exactly one item exists, and
 * analytics built from consignor, service and items. A stub reuses its search string as both ids
 * and logs only the stub marker.
 */
package com.zendeno.tracking.search.mvp

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalyticsDirection
import com.zendeno.common.analytics.TrackingAnalyticsSource
import com.zendeno.tracking.search.state.TrackingType

internal fun TrackingType.toSearchResult() = when (this) {
    is TrackingType.Shipment -> syncData.shipment.run {
        // One item gives a single-item result with that item's id; zero or two or more items fall
        // to the multi-item case.
        when (items.size) {
            1 -> ElleDorResult.SingleItemShipment(shipmentId.id, items.first().itemId.id)
            else -> ElleDorResult.MultiItemShipment(shipmentId.id)
        }
    }
    is TrackingType.Stub -> ElleDorResult.SingleItemShipment(searchString, searchString)
}

/**
 * Null maps to Unknown, as does any value other than Incoming or Outgoing.
 */
internal val TrackingDirection?.analyticsDirection
    get() = when (this) {
        TrackingDirection.Incoming -> TrackingAnalyticsDirection.Incoming
        TrackingDirection.Outgoing -> TrackingAnalyticsDirection.Outgoing
        else -> TrackingAnalyticsDirection.Unknown
    }

internal val TrackingType.analyticsData
    get() = when (this) {
        is TrackingType.Shipment -> ElleDorAnalyticsData.Shipment(
            shipmentId = this.syncData.shipment.shipmentId,
            direction = this.syncData.direction,
            sender = syncData.shipment.consignor?.name,
            consignorCountry = syncData.shipment.consignor?.address?.countryCode,
            service = syncData.shipment.service?.code,
            itemCount = syncData.shipment.items.size,
            itemsData = syncData.shipment.items.map {
                ElleDorAnalyticsData.ShipmentItemData(
                    itemId = it.itemId.id,
                    references = it.references,
                    direction = syncData.direction.analyticsDirection,
                    source = TrackingAnalyticsSource.Manual,
                )
            },
        )
        is TrackingType.Stub -> ElleDorAnalyticsData.Stub
    }
