/*
 * Picks how to open a change-delivery flow from the variant of TrackingChangeDeliveryOpenData;
 * only one variant goes through the presenter, while the others call the fragment directly.
 */
package com.zendeno.tracking.details.fragment

import com.zendeno.tracking.details.data.TrackingChangeDeliveryOpenData

private val changeDeliveryOpenAction: (TrackingChangeDeliveryOpenData, TrackingDetailsFragment) -> Unit =
    { data, fragment ->
        when (data) {
            is TrackingChangeDeliveryOpenData.FlexFlow -> {
                // Unwraps the shipment id to its raw id and passes both preselected service point
                // fields.
                fragment.presenter.onNativeFlexClicked(data.shipmentId.id, data.preselectedServicePoint, data.preselectedServicePointId)
            }
            is TrackingChangeDeliveryOpenData.JalraVexFlow -> {
                fragment.openJalraVexFlow(data.shipmentId)
            }
            is TrackingChangeDeliveryOpenData.ExternalFlex -> {
                fragment.openExternalFlexLink(data.uri)
            }
            is TrackingChangeDeliveryOpenData.JalraVexChangeDialog -> {
                fragment.showJalraVexChangePopup(data.shipmentId, data.cancellationUri)
            }
        }
    }
