/*
 * Passes each emitted Boolean to the repository's refresh, one value at a time, in emission order.
 */
package app.shipment

import kotlinx.coroutines.flow.FlowCollector

private class RefreshOnToggle(
    private val viewModel: TrackingListViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        refreshWith(value)
    }

    private suspend fun refreshWith(it: Boolean) {
        viewModel.mainRepository.refresh(it)
    }
}
