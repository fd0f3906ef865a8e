package app.shipment

import com.zendeno.data.ShipmentId
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

private class TrackingIdCollector(
    private val viewModel: TrackingListViewModel,
    private val onFound: (ShipmentId) -> Unit
) : FlowCollector<ShipmentId?> {
    /**
     * A null value is passed through as a null id rather than dropped here.
     */
    override suspend fun emit(value: ShipmentId?) {
        handleShipmentId(value?.value)
    }

    private suspend fun handleShipmentId(shipmentIdFromIntent: String?) {
        // Not resumed yet: remember the id so it can be opened when the next list state arrives.
        if (!viewModel.isResumed()) {
            viewModel.sharedItemId = shipmentIdFromIntent
            return
        }

        // Give the shipment list time to update before looking the id up in it.
        delay(200L)
        val shipmentId = shipmentIdFromIntent?.takeIf { receivedShipmentId ->
            viewModel.shipments.any { shipments -> shipments.any { it.shipmentId == ShipmentId(receivedShipmentId) } }
        }
        // The callback fires only when the id appears in some loaded list. If it is absent, the id
        // is discarded and not stored for later.
        if (shipmentId != null) onFound(ShipmentId(shipmentId))
    }
}
