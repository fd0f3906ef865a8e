/*
 * Applies each emitted list view state to the view model by publishing it, ending the list load
 * trace, storing the shipments, scrolling to a pending shipment once it is in the list, and
 * reporting a new first banner.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.data.ShipmentId
import com.zendeno.tracking.list.data.TrackingListViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class TrackingStateCollector(
    private val viewModel: TrackingListViewModel,
    private val onBannerChange: () -> Unit,
    private val onShipmentToScrollTo: (ShipmentId) -> Unit,
) : FlowCollector<TrackingListViewState> {
    
    override suspend fun emit(value: TrackingListViewState) {
        handleState(value)
    }

    suspend fun handleState(state: TrackingListViewState) {
        viewModel.mutableViewStateFlow.value = state
        viewModel.listLoadTrace?.stop()
        viewModel.listLoadTrace = null
        viewModel.hasReportedListLoadTime = true
        viewModel.setShipments(state.shipments)

        // The pending id is cleared only when it is found while the view model is started, so
        // otherwise it is checked again on later states.
        val pendingId = viewModel.pendingShipmentId
        if (pendingId != null) {
            // Wait briefly before looking up the pending shipment in the list
            delay(200)
            for (list in viewModel.shipments) {
                if (list.any { item -> item.shipmentId == pendingId }) {
                    if (viewModel.isStarted()) {
                        onShipmentToScrollTo.invoke(pendingId)
                        viewModel.pendingShipmentId = null
                    }
                    break
                }
            }
        }

        val oldBanner = viewModel.currentBanner
        val newBanner = state.banners.firstOrNull()

        viewModel.currentBanner = newBanner
        // The callback fires only for a change to a non-null banner while started; the banner is
        // stored regardless, so a change made while stopped is never reported later.
        if (oldBanner != newBanner && newBanner != null && viewModel.isStarted()) {
            onBannerChange()
        }
    }
}
