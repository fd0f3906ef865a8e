/*
 * Forwards each notification badge state emitted by a flow to the conversation fragment's
 * announceForAccessibility, one call per emitted value.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import kotlinx.coroutines.flow.FlowCollector

internal class BadgeStateCollector(private val fragment: ConversationFragment) :
    FlowCollector<NotificationBadgeState> {
    override suspend fun emit(value: NotificationBadgeState) {
        fragment.announceForAccessibility(value)
    }
}
