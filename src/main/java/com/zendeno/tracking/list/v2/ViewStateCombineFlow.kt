/*
 * Combines an array of flows into a flow of TrackingListViewState2 through the coroutines
 * library's internal combineInternal, which the suppression above makes reachable. Each collection
 * starts a new combine. The latest values are held in an array from ShipmentArrayFactory and
 * transformed by ViewStateCombiner, so the order of the flows must match the indices that combiner
 * reads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zendeno.tracking.list.v2

import com.zendeno.tracking.list.v2.data.TrackingListViewState2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

internal class ViewStateCombineFlow(
    private val flows: Array<Flow<*>>,
    private val viewModel: TrackingListViewModel2,
) : Flow<TrackingListViewState2> {
    override suspend fun collect(collector: FlowCollector<TrackingListViewState2>) = combineInternal(
        collector = collector,
        flows = flows,
        arrayFactory = ShipmentArrayFactory(flows),
        transform = ViewStateCombiner(viewModel),
    )
}
