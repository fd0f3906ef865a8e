/*
 * Forwards each DetailsEvent to the fragment's handleEvent on the main thread.
 */
package com.zendeno.tracking.details.v2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class EventCollector(
    private val fragment: TrackingDetailsFragment2,
) : FlowCollector<DetailsEvent> {
    override suspend fun emit(value: DetailsEvent) {
        // Immediate runs inline when already on main, avoiding a redispatch.
        withContext(Dispatchers.Main.immediate) { fragment.handleEvent(value) }
    }
}
