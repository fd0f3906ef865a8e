/*
 * Builds a paged stream of one conversation's entries and emits it into the caller's collector. A
 * remote mediator is paired with a pager over the local DAO, and the cached paging flow is
 * combined with the outbound and inbound watermark flows and the file flow. Once all four have
 * emitted, a new value from any of them re-maps the current page. Upstream errors become a
 * Result.Error that is emitted rather than thrown.
 */
package com.salesforce.android.smi.core.internal.data.repository

import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

// Emits Loading first, then the paged entries mapped to domain objects and filtered for display.
private suspend fun ConversationEntryRepository.observeEntries(
    conversationId: UUID,
    pageSize: Int,
    collector: FlowCollector<Result<PagingData<ConversationEntry>>>
) {
    collector.emit(Result.Loading)
    val remoteMediator = ConversationEntryRemoteMediator(
        conversationId,
        pageSize,
        this,
        remoteDataSource
    )
    // cachedIn uses a scope built from the caller's coroutine context, so the paging cache lasts
    // as long as the collecting coroutine.
    return combine(
            pagerFactory.createPager(pageSize, remoteMediator) {
                conversationEntryDao.readPagedList(conversationId)
            }.flow.cachedIn(CoroutineScope(coroutineContext)),
            watermarkRepository.readOutboundWatermarkAsFlow(conversationId),
            watermarkRepository.readInboundWatermarkAsFlow(conversationId),
            fileRepository.getFlow()
        ) { pagerData, outboundWatermark, inboundWatermark, messageFiles ->
            Result.Success(
                pagerData.map { entry ->
                    mapDatabaseEntryToDomain(entry, outboundWatermark, inboundWatermark, messageFiles)
                }.filter { entry ->
                    shouldShowEntry(entry)
                }
            )
        }
        .catch { collector.emit(catchAndWrapError(it)) }
        .let { flow ->
            collector.emitAll(flow)
        }
}
