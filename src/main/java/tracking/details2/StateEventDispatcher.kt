/*
 * Parameterless callback that routes one return-flow destination to the matching action: the flex
 * flow opens a presenter dialog, the external flex variant opens a browser, and the change dialog
 * opens the cancellation link.
 */
package tracking.details2

import app.tracking.details.ReturnFlowDestination

// compiled from: TrackingDetailsFragment.kt
internal class StateEventDispatcher(
    private val destination: ReturnFlowDestination,
    private val fragment: TrackingDetailsFragment
): () -> Unit {
    override fun invoke() = dispatchEvent()

    private fun dispatchEvent() {
        val flow = destination
        // Any destination subtype not listed falls through to else and does nothing, so a new
        // subtype needs its own branch here.
        when (flow) {
            is ReturnFlowDestination.FlexFlow -> fragment.presenter.showDialog(
                flow.shipmentId,
                flow.preselectedServicePoint,
                flow.preselectedServicePointId
            )

            is ReturnFlowDestination.JalraVexFlow -> fragment.openJalraVexFlow(flow.shipmentId)
            is ReturnFlowDestination.ExternalFlex -> fragment.openBrowser(flow.uri)
            is ReturnFlowDestination.JalraVexChangeDialog -> fragment.onCancellationLink(
                flow.shipmentId,
                flow.cancellationUri
            )
            else -> return
        }
    }
}
