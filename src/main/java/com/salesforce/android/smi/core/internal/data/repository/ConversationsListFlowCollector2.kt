package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each emitted list in [Result.Success] before forwarding it to [collector].
 */
class ConversationsListFlowCollector2<T>(
    private val collector: FlowCollector<Result<*>>,
) : FlowCollector<T?> {
    /**
     * Each value must be a non-null List, since a null or any other type throws on the cast and
     * nothing reaches the collector.
     */
    override suspend fun emit(value: T?) {
        collector.emit(Result.Success(value as List<*>))
    }
}
