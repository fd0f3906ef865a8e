/*
 * Each handler holds one click's open data and the fragment, and invoking it dispatches on the
 * data's subtype to a view model call or a fragment navigation method.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.details.data.TrackingChangeDeliveryOpenData

// Routes a change-delivery click to the flow matching the open data.
internal class ChangeDeliveryClickHandler(
    private val data: TrackingChangeDeliveryOpenData,
    private val fragment: TrackingDetailsFragment2,
) : Function0<Unit> {
    override fun invoke() {
        // FlexFlow passes both the preselected service point and its id; JalraVexFlow always opens
        // with null and false; any other subtype hits the empty branch, so the click does nothing.
        when (data) {
            is TrackingChangeDeliveryOpenData.FlexFlow -> fragment.viewModel.onNativeFlexClicked(
                data.shipmentId,
                data.preselectedServicePoint,
                data.preselectedServicePointId,
            )
            is TrackingChangeDeliveryOpenData.JalraVexFlow -> fragment.openJalraVexFlow(data.shipmentId, null, false)
            is TrackingChangeDeliveryOpenData.ExternalFlex -> fragment.openExternalFlexLink(data.uri)
            is TrackingChangeDeliveryOpenData.JalraVexChangeDialog -> fragment.showJalraVexChangePopup(data.shipmentId, data.cancellationUri)
            else -> {}
        }
    }
}
