package com.salesforce.android.smi.core

import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import java.io.File
import java.util.UUID

/**
 * The operations on one conversation; made by [CoreClient.conversationClient].
 */
interface ConversationClient {
    val conversationId: UUID

    suspend fun sendMessage(message: String): Result<ConversationEntry>

    suspend fun sendImage(file: File): Result<ConversationEntry>

    suspend fun sendPdf(file: File): Result<ConversationEntry>

    /**
     * Answers a choices message with the given option.
     */
    suspend fun sendReply(reply: OptionItem): Result<ConversationEntry>

    suspend fun sendTypingEvent(): Result<Unit>

    /**
     * Sends an entry again that is stuck in Sending or failed.
     */
    suspend fun retryEntry(entry: ConversationEntry): Result<ConversationEntry>

    /**
     * The latest [limit] entries, oldest first.
     */
    suspend fun conversationEntries(limit: Int): Result<List<ConversationEntry>>

    /**
     * Submits the pre-chat form of [remoteConfiguration] with the values filled in it. With
     * [createConversationOnSubmit] the conversation is created on the service first.
     */
    suspend fun submitRemoteConfiguration(
        remoteConfiguration: RemoteConfiguration,
        createConversationOnSubmit: Boolean,
    ): Result<Unit>
}
