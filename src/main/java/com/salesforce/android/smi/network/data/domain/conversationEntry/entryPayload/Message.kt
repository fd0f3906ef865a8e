/*
 * Pairs each message kind with its format family: every class overrides content with a narrower
 * format type, so a when over Message reaches the exact format interface without a cast. The
 * interface is sealed, so such a when needs no else branch. None of the classes are data classes,
 * so equality is by identity.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/**
 * The message of a message entry; each kind narrows [content] to its format family.
 */
sealed interface Message {
    /**
     * The message's own id, separate from the id of the EntryPayload.MessagePayload that wraps it.
     */
    val id: String

    /**
     * Id of the message this one answers, if any.
     */
    val inReplyToMessageId: String?

    val content: MessageFormat

    /**
     * inReplyToMessageId defaults to null in every kind, so a message built without it answers no
     * other message.
     */
    class StaticContentMessage(
        override val id: String,
        override val content: StaticContentFormat,
        override val inReplyToMessageId: String? = null,
    ) : Message

    /**
     * content is a ChoicesFormat, that is buttons or quick replies with their option items.
     */
    class ChoicesMessage(
        override val id: String,
        override val content: ChoicesFormat,
        override val inReplyToMessageId: String? = null,
    ) : Message

    class ChoicesResponseMessage(
        override val id: String,
        override val content: ChoicesResponseFormat,
        override val inReplyToMessageId: String? = null,
    ) : Message

    /**
     * content is a FormFormat, whose kind declared here is InputsFormat.
     */
    class FormMessage(
        override val id: String,
        override val content: FormFormat,
        override val inReplyToMessageId: String? = null,
    ) : Message

    /**
     * content is a FormResponseFormat: either the submitted inputs or the result.
     */
    class FormResponseMessage(
        override val id: String,
        override val content: FormResponseFormat,
        override val inReplyToMessageId: String? = null,
    ) : Message
}
