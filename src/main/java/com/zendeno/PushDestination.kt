package com.zendeno

import app.main.tabs.MainTab as Tab
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

/**
 * Destinations a push notification can open. The set of subclasses is closed, so a `when` over
 * them can be exhaustive and needs no else branch.
 */
sealed class PushDestination {
    /**
     * Opens tracking for an item. Without openFlexFlowData only the details are shown, since the
     * default is null.
     */
    data class TrackingDetails(
        val itemId: ItemId,
        val openFlexFlowData: OpenFlexFlowData? = null,
    ) : PushDestination()

    /**
     * Represents the data needed to ask the user for feedback of their experience with receiving a shipment.
     *
     * @property itemId ID of the item that the user received.
     * @property shipmentId ID of the shipment.
     * @property hasSubmittedFeedback Whether the user has already submitted feedback for this shipment.
     */
    data class ExperienceFeedback(
        val itemId: ItemId?,
        val shipmentId: ShipmentId,
        val hasSubmittedFeedback: Boolean,
    ) : PushDestination()

    /**
     * Represents the data needed to open a multi-item shipment overview in the app.
     *
     * @property shipmentId Id of the shipment that should be opened in the multi-item shipment overview.
     */
    data class MultiItemShipment(val shipmentId: ShipmentId) : PushDestination()

    /**
     * Represents a destination related to opening a bottom tab in the app.
     *
     * @property tab Bottom tab that should be opened.
     */
    data class BottomTab(val tab: Tab) : PushDestination()
}
