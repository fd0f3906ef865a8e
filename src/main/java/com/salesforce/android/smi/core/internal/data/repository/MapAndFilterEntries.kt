/*
 * Converts database entries and their related rows into domain conversation entries, using the
 * outbound and inbound watermarks and the string-keyed file map, then keeps only the entries that
 * shouldShowEntry accepts and wraps the list in Result.Success.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import java.util.HashMap

private suspend fun ConversationEntryRepository.mapAndFilterEntries(
    entries: List<DatabaseConversationEntryWithRelated>,
    outboundWatermark: Long?,
    inboundWatermark: Long?,
    messageFiles: HashMap<String, FileAsset>
): Result<List<ConversationEntry>> {
    val domainEntries = entries.map { entry ->
        mapDatabaseEntryToDomain(
            entry,
            outboundWatermark,
            inboundWatermark,
            messageFiles
        )
    }
    // Filtering runs after mapping, so shouldShowEntry judges the domain entry; an empty input
    // yields Success with an empty list.
    return Result.Success(
        domainEntries.filter { entry ->
            shouldShowEntry(entry)
        }
    )
}
