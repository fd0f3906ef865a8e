/*
 * Adapts a Boolean flow into OstSenderData by wrapping each downstream collector in
 * SenderDataCollector, one data object per Boolean.
 */
package com.zendeno.ost.address.sender

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SenderDataFlow(private val upstream: Flow<Boolean>) : Flow<OstSenderData> {
    override suspend fun collect(collector: FlowCollector<OstSenderData>) {
        upstream.collect(SenderDataCollector(collector))
    }
}
