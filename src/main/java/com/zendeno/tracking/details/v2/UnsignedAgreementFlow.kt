/*
 * Cold Boolean flow that, on each collection, collects the source and maps every value to whether
 * its agreement is unsigned, using MapToUnsignedFlowCollector.
 */
package com.zendeno.tracking.details.v2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnsignedAgreementFlow(
    private val source: Flow<Any?>,
    private val model: TrackingDetailsViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MapToUnsignedFlowCollector(collector, model))
    }
}
