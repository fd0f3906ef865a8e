/*
 * Callbacks that navigate to the pre-chat screen or the conversation.
 */
package com.salesforce.android.smi.ui.internal.common

internal interface LoadingEventListener {
    fun openPreChat()
    fun openConversation()
}
