package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.prechat.PreChatEvent

/**
 * This will handle what happens when we emit the prechat events.
 *
 * If the [PreChatEvent] is of the [PreChatEvent.RetryWithRoutingAttributes]
 * flavor, then we can retry with routing attributes.
 *
 * If the [PreChatEvent] is of the [PreChatEvent.OpenPreChatViewer] flavor,
 * then we open a PreChat viewer
 */
internal fun ConversationFragment.handlePreChatEvent(preChatEvent: PreChatEvent) {
    // Any other prechat event is ignored here, so new event types need a branch added to take
    // effect.
    when (preChatEvent) {
        is PreChatEvent.RetryWithRoutingAttributes -> retryWithRoutingAttributes(
            preChatEvent.preChatFields,
            preChatEvent.hiddenPreChatFields
        )

        is PreChatEvent.OpenPreChatViewer -> openPreChatViewer(preChatEvent.preChatViewMode)
        else -> Unit
    }
}
