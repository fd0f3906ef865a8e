/*
 * Wraps each ConversationEntry and its Conversation into a row for the conversation list, with one
 * subclass per kind of row. The base class answers every ConversationEntry property by reading the
 * wrapped entry. The one exception is senderDisplayName, which returns a fallback name fixed at
 * construction. Each subclass builds its itemId from a kind prefix plus the entry identifier, so
 * rows made from the same entry stay distinct. Most message subclasses show their footer when
 * DateUtils.differenceInHours between timestamp and openedTimestamp is at most 24. Message rows
 * also carry mutable isGrouped flags, and the two base message classes an isSelected flag, all
 * starting false for other code to set.
 */
package com.salesforce.android.smi.ui.internal.conversation.model

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset.ImageAsset.RichLinkImage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters.asInitials
import com.salesforce.android.smi.ui.internal.util.DateUtils
import java.net.URL
import java.util.UUID

/**
 * All user interface items that can be added to a conversation.
 */
internal sealed class UIConversationEntry(
    private val entry: ConversationEntry,
    val conversation: Conversation
) : ConversationEntry, UIItem {

    /** [UIConversationEntry.senderName] is "Name" or "Role" or "Subject" */
    private val senderName: String =
        if (entry.senderDisplayName.isBlank()) entry.sender.role ?: entry.sender.subject else entry.senderDisplayName
    /**
     * Uses the same fallback as senderName. With a blank display name such as "" and role "Agent",
     * both senderName and senderInitials become "Agent", so fallback text is not shortened. Only a
     * non-blank display name goes through asInitials. With a null role, the subject is used in
     * both places. Both values are fixed when the object is built.
     */
    val senderInitials: String = if (entry.senderDisplayName.isBlank())
        entry.sender.role ?: entry.sender.subject
    else
        entry.senderDisplayName.asInitials()

    /**
     * Each ConversationEntry getter below reads the wrapped entry on every call instead of keeping
     * its own field, so the row always reports what that entry holds.
     */
    override val conversationId: UUID
        get() = entry.conversationId
    override val entryId: String
        get() = entry.entryId
    override val entryType: ConversationEntryType
        get() = entry.entryType
    override val error: NetworkError?
        get() = entry.error
    override val identifier: String
        get() = entry.identifier
    override val payload: EntryPayload
        get() = entry.payload
    override val sender: Participant
        get() = entry.sender
    /**
     * Returns the fallback name computed at construction, not entry.senderDisplayName, so a blank
     * display name shows as the sender's role or subject.
     */
    override val senderDisplayName: String
        get() = senderName
    override val status: ConversationEntryStatus
        get() = entry.status
    override val timestamp: Long
        get() = entry.timestamp

    /**
     * Header row tied to an entry. It holds only an id and the openedTimestamp it is given, with
     * no footer or grouping state.
     */
    class DateBreakHeader(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val openedTimestamp: Long
    ) : UIConversationEntry(
        conversationEntry,
        conversation
    ) {
        /**
         * The prefix keeps this id apart from message rows built from the same entry: identifier
         * "abc" gives "date-break-header-abc", while an InboundMessage for it gives
         * "inbound-message-abc".
         */
        override val itemId = "date-break-header-${conversationEntry.identifier}"
    }

    class ParticipantChanged(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val openedTimestamp: Long
    ) : UIConversationEntry(
        conversationEntry,
        conversation
    ) {
        /**
         * Same id scheme with its own prefix, so a participant change and a date break built from
         * one entry get different ids.
         */
        override val itemId = "participant-changed-header-${conversationEntry.identifier}"
    }

    /**
     * Represents an Agent sent entry
     *
     * @param conversationEntry
     * @param parentEntryId
     * @param fileAssets
     */
    class InboundAttachments(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val fileAssets: List<FileAsset>,
        override val parentEntryId: String,
        val text: String? = null

    ) : InboundMessage(
        conversationEntry,
        conversation,
        conversationEntry.timestamp
    ), UIMessageItem, UIFileAssetItem {
        /**
         * Replaces the value passed up to InboundMessage with the entry's own timestamp, which is
         * the same number here. As a result, isFooterVisible below passes timestamp as both
         * arguments.
         */
        override val openedTimestamp: Long = timestamp
        override val itemId = "inbound-attachments-${conversationEntry.identifier}"
        override val isFooterVisible: Boolean
            get() {
                return DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
            }
        /**
         * Starts false for each row. Nothing in this class changes it, so grouping is decided by
         * the code that builds the list.
         */
        override var isGrouped: Boolean = false
    }

    /**
     * Base row for received messages. Its members are open, so subclasses override itemId,
     * isFooterVisible, isGrouped and often openedTimestamp. Inherited getters then read the
     * subclass values.
     */
    open class InboundMessage(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val openedTimestamp: Long
    ) : UIConversationEntry(
        conversationEntry,
        conversation
    ), UIMessageItem {
        open override val itemId = "inbound-message-${conversationEntry.identifier}"
        /**
         * Reads openedTimestamp through the overridable property, so a subclass override changes
         * what is compared. The footer shows when the hour difference is 24 or less, so exactly 24
         * still counts as shown.
         */
        open override val isFooterVisible: Boolean
            get() {
                return DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
            }
        open override var isGrouped: Boolean = false
        /**
         * Selection flag held on the row itself and starting false. It is not part of the
         * ConversationEntry data and is not overridden by subclasses.
         */
        var isSelected: Boolean = false
    }

    /**
     * Used for situations where we don't know how to render the entry, it's an entirely unknown type.
     */
    class InboundUnknownEntry(
        conversationEntry: ConversationEntry,
        conversation: Conversation
    ) : InboundMessage(
        conversationEntry,
        conversation,
        conversationEntry.timestamp
    ) {
        /**
         * This getter reads openedTimestamp only when called, so the override declared after it is
         * already set by then.
         */
        override val isFooterVisible: Boolean
            get() {
                return DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
            }
        override val openedTimestamp: Long = timestamp
        override var isGrouped: Boolean = false
        /**
         * Prefix marks an inbound entry whose type has no dedicated row, keeping its id apart from
         * a plain inbound message for the same entry.
         */
        override val itemId = "inbound-unknown-entry-${conversationEntry.identifier}"
    }

    /**
     * Represents an URL Preview entry
     *
     * @param conversationEntry
     * @param linkItem
     */
    class InboundUrlPreview(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val linkItem: LinkItem,
        override val richLinkImage: RichLinkImage
    ) : InboundMessage(
        conversationEntry,
        conversation,
        conversationEntry.timestamp
    ), UIMessageItem, UIRichLinkItem {
        /**
         * Pins openedTimestamp to the entry's timestamp, the same value handed to InboundMessage.
         */
        override val openedTimestamp: Long = timestamp
        override val itemId = "inbound-url-preview-${conversationEntry.identifier}"
        override val isFooterVisible: Boolean
            get() {
                return DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
            }
        override var isGrouped: Boolean = false
    }

    /**
     * Represents an WebView entry
     *
     * @param conversationEntry
     * @param formattedUrl
     */
    class InboundWebView(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        val formattedUrl: URL?,
        val title: String

    ) : InboundMessage(
        conversationEntry,
        conversation,
        conversationEntry.timestamp
    ) {
        override val openedTimestamp: Long = timestamp
        /**
         * formattedUrl may be null, while title is always present; the id follows the usual
         * prefix-plus-identifier scheme.
         */
        override val itemId = "inbound-web-view-${conversationEntry.identifier}"
        override val isFooterVisible: Boolean
            get() {
                return DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
            }
        override var isGrouped: Boolean = false
    }

    /**
     * Search-result row whose footer is always shown, with no time check, and whose
     * openedTimestamp is kept as given. It is open, but its itemId is not.
     */
    open class MessageSearch(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val openedTimestamp: Long
    ) : UIConversationEntry(
        conversationEntry,
        conversation
    ), UIMessageItem {
        override val itemId = "message-search-${conversationEntry.identifier}"
        override val isFooterVisible: Boolean = true
        override var isGrouped: Boolean = false
    }

    /**
     * Represents an end user sent entry
     *
     * @property conversationEntry
     * @property fileAssets
     * @property parentEntryId
     */
    class OutboundAttachment(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val fileAssets: List<FileAsset>,
        override val parentEntryId: String

    ) : OutboundMessage(
        conversationEntry,
        conversation,
        conversationEntry.timestamp
    ),
        UIMessageItem,
        UIFileAssetItem {
        /**
         * Same pinning as the inbound attachment row: openedTimestamp equals timestamp, so the
         * footer check compares the entry time with itself.
         */
        override val openedTimestamp: Long = timestamp
        override val itemId = "outbound-attachment-${conversationEntry.identifier}"
        override val isFooterVisible: Boolean
            get() {
                return DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
            }
        override var isGrouped: Boolean = false
    }

    /**
     * Unlike the other outbound subclasses, it keeps the openedTimestamp passed in. Its inherited
     * footer check therefore compares the entry timestamp with that opening time, and only its
     * itemId differs from OutboundMessage.
     */
    class OutboundFormResponse(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        openedTimestamp: Long
    ) : OutboundMessage(
        conversationEntry,
        conversation,
        openedTimestamp
    ) {
        override val itemId = "outbound-form-response-${conversationEntry.identifier}"
    }

    /**
     * Base row for sent messages, mirroring InboundMessage. It has open itemId, footer and
     * grouping members, and a selection flag that starts false.
     */
    open class OutboundMessage(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val openedTimestamp: Long
    ) : UIConversationEntry(
        conversationEntry,
        conversation
    ), UIMessageItem {
        open override val itemId = "outbound-message-${conversationEntry.identifier}"
        /**
         * Hour difference of 24 or less shows the footer; a subclass override of openedTimestamp
         * changes the value compared here.
         */
        open override val isFooterVisible: Boolean
            get() {
                return DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
            }
        open override var isGrouped: Boolean = false
        var isSelected: Boolean = false
    }

    /**
     * Used for situations where we don't know how to render the entry, it's an entirely unknown type.
     */
    class OutboundUnknownEntry(
        conversationEntry: ConversationEntry,
        conversation: Conversation
    ) : OutboundMessage(
        conversationEntry,
        conversation,
        conversationEntry.timestamp
    ) {
        override val isFooterVisible: Boolean
            get() {
                return DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
            }
        override val openedTimestamp: Long = timestamp
        override var isGrouped: Boolean = false
        /**
         * Prefix separates outbound rows of unknown type from plain outbound messages built on the
         * same entry.
         */
        override val itemId = "outbound-unknown-entry-${conversationEntry.identifier}"
    }

    /**
     * Represents a sent URL Preview entry
     *
     * @param conversationEntry
     * @param linkItem
     */
    class OutboundUrlPreview(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val linkItem: LinkItem,
        override val richLinkImage: RichLinkImage

    ) : OutboundMessage(
        conversationEntry,
        conversation,
        conversationEntry.timestamp
    ), UIMessageItem, UIRichLinkItem {
        /**
         * openedTimestamp is the entry's timestamp, as in the other outbound preview and
         * attachment rows.
         */
        override val openedTimestamp: Long = timestamp
        override val itemId = "outbound-url-preview-${conversationEntry.identifier}"
        override val isFooterVisible: Boolean
            get() {
                return DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
            }
        override var isGrouped: Boolean = false
    }

    /**
     * Represents pre-chat submission card.
     */
    class PreChatSubmissionCard(
        conversationEntry: ConversationEntry,
        conversation: Conversation
    ) : OutboundMessage(
        conversationEntry,
        conversation,
        conversationEntry.timestamp
    ), UIMessageItem {
        override val openedTimestamp: Long = timestamp
        /**
         * Fixed id not tied to the entry identifier, so a list keyed by itemId treats any two
         * submission cards as the same item.
         */
        override val itemId: String = "pre-chat-submission-card"
        /**
         * The footer is always hidden for this card, regardless of time.
         */
        override val isFooterVisible: Boolean = false
        override var isGrouped: Boolean = false
    }

    /**
     * Represents a system message entry
     *
     * @param conversationEntry
     */
    class SystemMessage(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val openedTimestamp: Long
    ) : UIConversationEntry(
        conversationEntry,
        conversation
    ), UIItem {
        /**
         * System rows carry only an id and the openedTimestamp they are given, with no footer,
         * grouping or selection state.
         */
        override val itemId = "system-message-${conversationEntry.identifier}"
    }

    /**
     * Represents an agent has being typing indication.
     *
     * @param conversationEntry
     * @param openedTimestamp
     */
    class TypingIndicator(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        openedTimestamp: Long,
        val participants: LinkedHashMap<String, String> = linkedMapOf()
    ) : InboundMessage(
        conversationEntry,
        conversation,
        openedTimestamp
    ), UIMessageItem {
        /**
         * Overrides the openedTimestamp given to the constructor. That value only reaches
         * InboundMessage's own field, while reads of openedTimestamp here, including the inherited
         * footer check, return the entry's timestamp.
         */
        override val openedTimestamp: Long = timestamp
        /**
         * Fixed id, so every typing indicator counts as the same list item no matter which entry
         * it was built from.
         */
        override val itemId = "typing-indicator"
        /**
         * Declared as var so other code can change it; it starts false.
         */
        override var isFooterVisible: Boolean = false
        override var isGrouped: Boolean = false
        /**
         * Evaluated once at construction, so adding to or removing from participants later leaves
         * isActive unchanged. An empty map at build time means false for the life of the object.
         */
        val isActive: Boolean = participants.isNotEmpty()
    }
}
