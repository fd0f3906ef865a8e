package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.PagingData
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each emitted [PagingData] and forwards it wrapped in [Result.Success] to [collector].
 */
class PagedConversationItemsFlowCollector<T>(
    private val collector: FlowCollector<Result<*>>,
) : FlowCollector<T?> {
    /**
     * Upstream must emit non-null PagingData, since a null throws on the cast. The element type is
     * unchecked at runtime, so wrong items fail only inside the mapper.
     */
    override suspend fun emit(value: T?) {
        val value = value as PagingData<ConversationItem>
        collector.emit(Result.Success(value.map(ConversationItemMapper())))
    }
}
