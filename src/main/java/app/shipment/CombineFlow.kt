/*
 * Combines the given flows into one flow of tracking list view states. The file-level suppression
 * lets it call the coroutines library's internal combineInternal, which hands the latest value of
 * each flow, in array order, to CombineStateFunction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.shipment

import app.shipments.list.TrackingListViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CombineFlow(
    private val flows : Array<Flow<Any?>>,
    private val viewModel : TrackingListViewModel
) : Flow<TrackingListViewState> {
    override suspend fun collect(collector: FlowCollector<TrackingListViewState>) {
        collector.combineInternal(
            flows = flows,
            arrayFactory = NewArrayFactory(flows),
            transform = CombineStateFunction(
                viewModel = viewModel
            )
        )
    }
}
