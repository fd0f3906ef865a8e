/*
 * Collects each tracking list view state into the view model: it publishes the state, stops and
 * clears any running tracking load, and stores the shipments. A pending shared shipment id is then
 * opened once it appears in the list while resumed. The banner callback fires when the first
 * banner changes.
 */
package app.shipment

import com.zendeno.data.ShipmentId
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.shipments.list.TrackingListViewState

private class StateCollector(
    private val viewModel: TrackingListViewModel,
    private val onBannerShown: () -> Unit,
    private val onShipmentFound: (ShipmentId) -> Unit
) : FlowCollector<TrackingListViewState> {
    override suspend fun emit(value: TrackingListViewState) {
        collectState(value)
    }

    private suspend fun collectState(state: TrackingListViewState) {
        viewModel.uiStateMutable.value = state
        viewModel.trackingLoad?.stop()
        viewModel.trackingLoad = null
        viewModel.trackingStarted = true
        val resultShipments = state.shipments
        viewModel.shipments = resultShipments
        viewModel.sharedItemId?.let { sharedItemId ->
            // A shipment id was stored while not resumed; open it once it shows up in the list.
            delay(200L)
            // If the id is not in any shipment group or the view is not resumed, it stays stored
            // for the next state.
            viewModel.shipments.any { shipments ->
                shipments.any { it.shipmentId == ShipmentId(sharedItemId) }
            }.takeIf { it && viewModel.isResumed() }?.let {
                onShipmentFound(ShipmentId(sharedItemId))
                viewModel.sharedItemId = null
            }
        }
        val oldBanner = viewModel.banner
        val newBanner = state.banners.firstOrNull()
        viewModel.banner = newBanner
        // The new banner is stored even when not resumed, so a change seen while paused never
        // triggers the callback later.
        if (oldBanner != newBanner && newBanner != null && viewModel.isResumed()) onBannerShown()
    }
}
