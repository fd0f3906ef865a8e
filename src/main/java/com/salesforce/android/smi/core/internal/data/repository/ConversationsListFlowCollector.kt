package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each emitted list in [Result.Success] before forwarding it to [collector].
 */
class ConversationsListFlowCollector<T>(
    private val collector: FlowCollector<Result<*>>,
) : FlowCollector<T?> {
    /**
     * Each upstream value must be a non-null List, since a null or any other type makes the cast
     * throw before anything is forwarded.
     */
    override suspend fun emit(value: T?) {
        val value = value as List<*>
        collector.emit(Result.Success(value))
    }
}
