package app.tracking.details

import android.net.Uri
import com.zendeno.data.ShipmentId

/**
 * Navigation targets for return-related flows.
 */
sealed class ReturnFlowDestination {
    /** Launch the return pickup flow for the given shipment. */
    data class JalraVexFlow(val shipmentId: ShipmentId) : ReturnFlowDestination()

    /**
     * Launch the return flex (service point) flow with a preselected service point.
     */
    data class FlexFlow(
        val shipmentId: ShipmentId,
        val preselectedServicePoint: String,
        val preselectedServicePointId: String?,
    ) : ReturnFlowDestination()

    /**
     * Show the return pickup change dialog, carrying the URI used for cancellation.
     */
    data class JalraVexChangeDialog(
        val shipmentId: ShipmentId,
        val cancellationUri: Uri,
    ) : ReturnFlowDestination()

    /** Open an external flex URI. */
    data class ExternalFlex(val uri: Uri) : ReturnFlowDestination()
}
