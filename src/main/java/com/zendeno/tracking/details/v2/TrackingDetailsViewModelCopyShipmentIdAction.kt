/*
 * Copies a shipment id to the clipboard and asks the view model to show a toast naming the copied
 * text.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.data.ShipmentId

internal class TrackingDetailsViewModelCopyShipmentIdAction(
    private val viewModel: TrackingDetailsViewModel
) : (ShipmentId) -> Unit {

    override fun invoke(id: ShipmentId) {
        copyShipmentId(shipmentId = id.id)
    }

    /**
     * The copy is requested before the toast event is triggered, and the clipboard label is
     * "ShipmentID".
     */
    fun copyShipmentId(shipmentId: String) {
        viewModel.copyToClipboard(label = "ShipmentID", text = shipmentId)
        viewModel.triggerEvent(DetailsEvent.ShowClipboardToast(shipmentId))
    }
}
