/*
 * Publishes each combined view state to the view model's mutable view state, storing the result of
 * copy() rather than the emitted object itself.
 */
package com.zendeno.tracking.list.v2

import com.zendeno.tracking.list.v2.data.TrackingListViewState2

import kotlinx.coroutines.flow.FlowCollector

internal class ViewStateCollector(
    private val viewModel: TrackingListViewModel2,
) : FlowCollector<TrackingListViewState2> {
    override suspend fun emit(value: TrackingListViewState2) {
        viewModel.mutableViewState.value = value.copy()
    }
}
