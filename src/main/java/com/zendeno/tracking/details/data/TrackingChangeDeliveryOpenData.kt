/*
 * Sealed set of four ways to open a flow, each variant carrying only the inputs that flow needs,
 * so a when over them is exhaustive.
 */
package com.zendeno.tracking.details.data

import android.net.Uri
import com.zendeno.data.ShipmentId

sealed class TrackingChangeDeliveryOpenData {
    /**
     * The service point name is required here, while its id may be null.
     */
    data class FlexFlow(
        val shipmentId: ShipmentId,
        val preselectedServicePoint: String,
        val preselectedServicePointId: String?,
    ) : TrackingChangeDeliveryOpenData()

    /**
     * Holds only a Uri and no ShipmentId, unlike the other three variants.
     */
    data class ExternalFlex(
        val uri: Uri,
    ) : TrackingChangeDeliveryOpenData()

    data class JalraVexFlow(
        val shipmentId: ShipmentId,
    ) : TrackingChangeDeliveryOpenData()

    /**
     * Unlike JalraVexFlow, this variant also needs the cancellation Uri.
     */
    data class JalraVexChangeDialog(
        val shipmentId: ShipmentId,
        val cancellationUri: Uri,
    ) : TrackingChangeDeliveryOpenData()
}
