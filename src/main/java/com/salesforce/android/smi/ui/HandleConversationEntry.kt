package com.salesforce.android.smi.ui

import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType

/**
 * To handle the arriving conversation entry, we check if we're scrolled back and then we
 * check the status of the conversation entry. If the entry is an unread message and it isn't sent from
 * the local user, we update the notifications.
 *
 * @param entry The conversation entry that has arrived!
 */
internal fun ConversationFragment.handleConversationEntry(entry: CoreEvent.ConversationEvent.Entry) {
    // A null scroll state means nothing is known yet, so no notification is raised.
    conversationViewModel.isScrolledBack().value?.let { scrolledUp ->
        if (scrolledUp && entry.conversationEntry.sender.isLocal.not() &&
            entry.conversationEntry.status != ConversationEntryStatus.Read &&
            (entry.conversationEntry.payload.entryType == ConversationEntryType.Message)
        ) {
            // Only unread messages from others that arrive while the user is scrolled back raise a
            // notification; local sends, read entries and non-message entries never do.
            conversationViewModel.updateNotifications(true)
        }
    }
}
