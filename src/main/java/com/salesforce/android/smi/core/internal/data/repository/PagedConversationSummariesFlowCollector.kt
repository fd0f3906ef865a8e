/*
 * Converts each emitted page stream of conversation summary data models into mapped summaries and
 * forwards it as a success result.
 */
package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted [PagingData] and forwards it wrapped in [Result.Success] to [collector].
 */
class PagedConversationSummariesFlowCollector<T>(
    private val collector: FlowCollector<Result<*>>,
) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // A null or non-paging value throws here, but a wrong element type fails only later,
        // inside the mapper.
        @Suppress("UNCHECKED_CAST")
        val value = value as PagingData<ConversationSummaryDataModel>
        collector.emit(Result.Success(value.map(ConversationSummaryMapper())))
    }
}
