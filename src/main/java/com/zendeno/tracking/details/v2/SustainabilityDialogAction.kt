/*
 * Function object that turns a selected green delivery section into a view-model event that
 * requests the sustainability dialog.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.details.fragment.TrackingDetailsSection

internal class SustainabilityDialogAction(
    private val model: TrackingDetailsViewModel
) : (TrackingDetailsSection.GreenDeliverySectionInfo) -> Unit {

    fun onGreenDeliverySelected(greenDeliveryItem: TrackingDetailsSection.GreenDeliverySectionInfo) {
        // Only the item's showSwan and showFossilFree flags go into the event, in that order, and
        // invoke delegates here, so both call styles behave the same.
        model.triggerEvent(
            DetailsEvent.ShowSustainabilityDialog(
                greenDeliveryItem.showSwan,
                greenDeliveryItem.showFossilFree,
            )
        )
    }

    override fun invoke(greenDeliveryItem: TrackingDetailsSection.GreenDeliverySectionInfo) {
        onGreenDeliverySelected(greenDeliveryItem)
    }
}
