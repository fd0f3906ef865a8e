package com.zendeno.ost.address.sender

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each Boolean becomes the isCompany flag of a new OstSenderData.
 */
internal class SenderDataCollector(private val downstream: FlowCollector<OstSenderData>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = downstream.emit(
        OstSenderData(
            isCompany = value
        )
    )
}
