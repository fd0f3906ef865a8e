/*
 * Builds outgoing conversation entries for three kinds of message: plain text, a choices
 * (quick-reply) response and any static content format. Each public method generates a fresh
 * random UUID string, wraps the content in a Message payload that carries the factory's
 * displayName and no target participant, then passes it to createEntry, which wraps it as a
 * Message-type CoreConversationEntry. The factory holds no state beyond displayName, so one
 * instance can build entries for any number of conversations.
 */
package app.conversation.entry

import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import java.util.UUID

/**
 * Factory for conversation entries: text, choices response and static content.
 */
class ConversationEntryFactory(private val displayName: String? = null) {

    /**
     * Creates simple text entry
     */
    fun createTextEntry(
        conversationId: UUID,
        sender: CoreParticipant,
        text: String,
        replyToId: String? = null,
        clientFormat: Map<String, Any>? = null
    ): CoreConversationEntry {
        // Each call draws a new random id, so two entries with identical text still get distinct
        // ids.
        val messageId = generateUuid()
        val messagePayload = Message.StaticContentMessage(
            messageId,
            replyToId,
            StaticContentFormat.TextFormat(text),
            targetParticipantId = null,
            displayName,
            clientFormat
        )
        // The payload's id is passed both as the entry identifier and as the MessagePayload id,
        // tying the entry and its message together.
        return createEntry(
            messagePayload.id,
            conversationId,
            sender,
            messagePayload
        )
    }

    /**
     * Create quick-reply choice response. Uses the quick-reply's selection data
     */
    fun createChoicesResponseEntry(
        conversationId: UUID,
        sender: CoreParticipant,
        selection: OptionItem,
        replyToId: String? = null
    ): CoreConversationEntry {
        val messageId = generateUuid()

        // The selection is rebuilt as a single SelectionsOptionItem that keeps its option and
        // parent message ids; only a TitleOptionItem contributes a title, so any other option
        // type, or a title option with no optionValue, yields an empty title.
        val selectOption = OptionItem.SelectionsOptionItem(
            selection.optionId,
            selection.parentMessageId,
            ((selection as? OptionItem.TypedOptionItem.TitleOptionItem)?.optionValue?.title) ?: ""
        );
        // Unlike text entries, choices responses are built without a client format.
        val messagePayload = Message.ChoicesResponseMessage(
            messageId,
            replyToId,
            ChoicesResponseFormat.ChoicesResponseSelectionsFormat(listOf(selectOption)),
            targetParticipantId = null,
            displayName
        )
        return createEntry(
            messagePayload.id,
            conversationId,
            sender,
            messagePayload
        )
    }

    /**
     * Create static content entry.
     */
    fun createStaticContentEntry(
        conversationId: UUID,
        sender: CoreParticipant,
        messageFormat: StaticContentFormat,
        replyToId: String? = null
    ): CoreConversationEntry {
        val messageId = generateUuid()
        // The caller's format is used as given, so this method can also build text content when no
        // client format is needed.
        val messagePayload = Message.StaticContentMessage(
            messageId,
            replyToId,
            messageFormat = messageFormat,
            targetParticipantId = null,
            displayName
        )
        return createEntry(
            messagePayload.id,
            conversationId,
            sender,
            messagePayload
        )
    }

    /**
     * Create conversation entry.
     */
    private fun createEntry(
        identifer: String,
        conversationId: UUID,
        sender: CoreParticipant,
        messagePayload: Message
    ): CoreConversationEntry {
        // Every entry gets the fixed tenant id "Guest" and entry type Message, whichever creation
        // method called this.
        return CoreConversationEntry(
            tenantId = "Guest",
            conversationId = conversationId,
            sender = sender,
            entryType = ConversationEntryType.Message,
            payload = EntryPayload.MessagePayload(identifer, messagePayload),
            identifier = identifer
        )
    }

    companion object {
        /**
         * A random (version 4) UUID in its standard string form.
         */
        private fun generateUuid(): String = UUID.randomUUID().toString()
    }
}
