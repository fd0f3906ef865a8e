/*
 * Lists the screens a tracking push can open: one item's details with optional flex flow data, a
 * multi-item shipment, experience feedback for a shipment, or a main bottom tab.
 */
package com.zendeno

import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import app.di.OpenFlexFlowData
import app.main.tabs.MainTab

sealed class TrackingDestination {
    data class TrackingDetails(val itemId: ItemId, val openFlexFlowData: OpenFlexFlowData?) : TrackingDestination()
    data class MultiItemShipment(val shipmentId: ShipmentId) : TrackingDestination()
    data class ExperienceFeedback(val itemId: ItemId?, val shipmentId: ShipmentId, val hasSubmittedFeedback: Boolean) : TrackingDestination()
    data class BottomTab(val tab: MainTab) : TrackingDestination()
}
