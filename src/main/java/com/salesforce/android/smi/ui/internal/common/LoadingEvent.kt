/*
 * Loading state, or which screen to open next: pre-chat or conversation.
 */
package com.salesforce.android.smi.ui.internal.common

internal sealed class LoadingEvent {
    object Loading : LoadingEvent()
    object OpenPreChat : LoadingEvent()
    object OpenConversation : LoadingEvent()
}
