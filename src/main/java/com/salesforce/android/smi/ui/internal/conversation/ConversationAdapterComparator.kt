/*
 * Tells RecyclerView's DiffUtil when two conversation entries are the same row and when that row
 * must be rebound. Identity rests only on itemId, and content equality is a chain of field
 * comparisons reached through safe casts, so a field missing from an entry's type reads as null on
 * that side.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.recyclerview.widget.DiffUtil
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.model.UIMessageItem

/**
 * Stateless singleton, so one instance can be shared by every adapter that diffs these entries.
 */
internal object ConversationAdapterComparator : DiffUtil.ItemCallback<UIConversationEntry>() {

    /**
     * DiffUtil calls areContentsTheSame only for pairs this accepts, and it treats differing ids
     * as one row removed and another inserted, not as an update.
     */
    override fun areItemsTheSame(oldItem: UIConversationEntry, newItem: UIConversationEntry): Boolean {
        return oldItem.itemId == newItem.itemId
    }

    /**
     * Two entries that both lack a field compare equal on it, while a non-null field on one side
     * only counts as a change. For example, two InboundMessage entries with equal timestamps pass
     * the status and participants checks as null on both sides. They are then compared on
     * grouping, footer, reply target and content URLs.
     */
    override fun areContentsTheSame(oldItem: UIConversationEntry, newItem: UIConversationEntry): Boolean {
        return oldItem.timestamp == newItem.timestamp &&
            (oldItem as? UIConversationEntry.OutboundMessage)?.status == (newItem as? UIConversationEntry.OutboundMessage)?.status &&
            (oldItem as? UIMessageItem)?.isGrouped == (newItem as? UIMessageItem)?.isGrouped &&
            (oldItem as? UIMessageItem)?.isFooterVisible == (newItem as? UIMessageItem)?.isFooterVisible &&
            (oldItem as? UIConversationEntry.TypingIndicator)?.participants == (newItem as? UIConversationEntry.TypingIndicator)?.participants &&
            (oldItem.payload as? EntryPayload.MessagePayload)?.abstractMessage?.reply?.inReplyToMessageId ==
            (newItem.payload as? EntryPayload.MessagePayload)?.abstractMessage?.reply?.inReplyToMessageId &&
            ((oldItem.payload as? EntryPayload.MessagePayload)?.abstractMessage?.content as? StaticContentFormat.AttachmentsFormat)?.attachments?.first()?.file ==
            ((newItem.payload as? EntryPayload.MessagePayload)?.abstractMessage?.content as? StaticContentFormat.AttachmentsFormat)?.attachments?.first()?.file &&
            ((oldItem.payload as? EntryPayload.MessagePayload)?.abstractMessage?.content as? StaticContentFormat.RichLinkFormat)?.image?.file ==
            ((newItem.payload as? EntryPayload.MessagePayload)?.abstractMessage?.content as? StaticContentFormat.RichLinkFormat)?.image?.file &&
            ((oldItem.payload as? EntryPayload.MessagePayload)?.abstractMessage?.content as? StaticContentFormat.WebViewFormat)?.templatedWebView?.formattedUrl ==
            ((newItem.payload as? EntryPayload.MessagePayload)?.abstractMessage?.content as? StaticContentFormat.WebViewFormat)?.templatedWebView?.formattedUrl
    }
}
