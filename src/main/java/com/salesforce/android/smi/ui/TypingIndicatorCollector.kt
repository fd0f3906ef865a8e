/*
 * Forwards each emitted typing indicator entry to the fragment's announceForAccessibility; null
 * values are passed through unchanged rather than filtered.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import kotlinx.coroutines.flow.FlowCollector

internal class TypingIndicatorCollector(private val fragment: ConversationFragment) :
    FlowCollector<UIConversationEntry.TypingIndicator?> {
    override suspend fun emit(value: UIConversationEntry.TypingIndicator?) {
        fragment.announceForAccessibility(value)
    }
}
