/*
 * Reacts to pre-chat view mode values: null and unlisted modes do nothing, SubmissionReceipt opens
 * the fragment's pre-chat viewer, and SessionStart asks commonViewModel to open mid-session
 * pre-chat.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.prechat.PreChatViewMode

internal class PreChatModeHandler (private val fragment: ConversationFragment): suspend(PreChatViewMode?) -> Unit{
    override suspend fun invoke(mode: PreChatViewMode?){
        mode?.let {
            when (mode) {
                PreChatViewMode.SubmissionReceipt -> {
                    fragment.openPreChatViewer(mode)
                }
                PreChatViewMode.SessionStart -> {
                    fragment.commonViewModel.openMidSessionPreChat()
                }
                else -> { }
            }
        }
    }
}
