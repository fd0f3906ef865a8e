/*
 * Maps an optional item id to the flow of that item's details and forwards every value to the
 * collector, while a null id emits a single null.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.data.ItemId
import com.zendeno.tracking.details.data.TrackingDetailsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class ItemFlowSwitcher(
    private val model: TrackingDetailsViewModel,
) : suspend (FlowCollector<Any?>, ItemId?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Any?>, itemId: ItemId?) {
        val itemFlow: Flow<TrackingDetailsItem?> =
            itemId?.let {
                // flatMapLatest() switches the flow
                model.itemFlow(it)
            } ?: flowOf(null)
        // emitAll suspends until the chosen flow completes.
        collector.emitAll(itemFlow)
    }
}
