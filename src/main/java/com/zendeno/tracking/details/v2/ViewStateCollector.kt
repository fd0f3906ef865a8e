package com.zendeno.tracking.details.v2

import com.zendeno.tracking.details.fragment.TrackingDetailsViewData
import kotlinx.coroutines.flow.FlowCollector

// Passes the view data of each emitted state to the fragment when present.
internal class ViewStateCollector(
    private val fragment: TrackingDetailsFragment2,
) : FlowCollector<TrackingDetailsViewModel.TrackingDetailsViewState> {
    /**
     * States without view data leave the previous fragment view data in place, so the screen keeps
     * its last content.
     */
    override suspend fun emit(value: TrackingDetailsViewModel.TrackingDetailsViewState) {
        val viewData: TrackingDetailsViewData? = value.viewData
        if (viewData != null) {
            fragment.viewData = viewData
        }
    }
}
