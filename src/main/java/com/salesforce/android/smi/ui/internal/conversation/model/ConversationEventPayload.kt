/*
 * One-off conversation events; the retry alert carries its owner's id.
 */
package com.salesforce.android.smi.ui.internal.conversation.model

internal sealed class ConversationEventPayload {
    class OpenMessageRetryAlert(val ownerId: String) : ConversationEventPayload()
}
