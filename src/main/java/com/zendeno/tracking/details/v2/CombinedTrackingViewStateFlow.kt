/*
 * A cold flow that, on each collection, combines the given source flows into
 * TrackingDetailsViewState values through CombineTrackingStateTransform bound to the view model.
 */
package com.zendeno.tracking.details.v2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class CombinedTrackingViewStateFlow(
    private val flows: Array<Flow<Any?>>,
    private val model: TrackingDetailsViewModel,
) : Flow<TrackingDetailsViewModel.TrackingDetailsViewState> {
    override suspend fun collect(
        collector: FlowCollector<TrackingDetailsViewModel.TrackingDetailsViewState>
    ) {
        // The factory allocates one nullable slot per source flow, indexed in the same order as
        // flows, to hold each flow's latest value before the transform runs.
        collector.combineInternal(
            flows,
            { arrayOfNulls(flows.size) },
            CombineTrackingStateTransform(model),
        )
    }
}
