/*
 * Drives a RecentConversationsCollector from a trigger flow of any value type, handing it the
 * downstream collector, holder, client and hidden-conversations flag, so the emitted preview lists
 * come from that collector.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.supportdk.messaginginapp.data.ConversationPreviewData
import com.salesforce.android.smi.core.CoreClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentConversationsFlow(
    private val flow: Flow<Any?>,
    private val holder: SupportChatHolder,
    private val client: CoreClient,
    private val includeHidden: Boolean
) : Flow<List<ConversationPreviewData>> {
    /**
     * Every collect call subscribes to the trigger flow again with a new collector instance.
     */
    override suspend fun collect(collector: FlowCollector<List<ConversationPreviewData>>) {
        flow.collect(
            RecentConversationsCollector(
                collector,
                holder,
                client,
                includeHidden
            )
        )
    }
}
