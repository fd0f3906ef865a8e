/*
 * Collects a source flow of arbitrary values through a RecentConversationsCollector, which is
 * handed the downstream collector, holder, client and flag, so any preview list reaches the caller
 * through it.
 */
package com.zendeno.supportchat.messaginginapp

import com.zendeno.supportchat.messaginginapp.data.ConversationPreviewData
import com.salesforce.android.smi.core.CoreClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RecentConversationsFlow(
    private val source: Flow<@kotlin.jvm.JvmSuppressWildcards Any?>,
    private val holder: SupportChatHolder,
    private val client: CoreClient,
    private val flag: Boolean,
) : Flow<List<ConversationPreviewData>> {
    override suspend fun collect(collector: FlowCollector<List<ConversationPreviewData>>) {
        // Nothing runs until collect is called, and each call builds a fresh collector.
        source.collect(
            collector = RecentConversationsCollector(
                collector = collector,
                holder = holder,
                client = client,
                flag = flag,
            ),
        )
    }
}
