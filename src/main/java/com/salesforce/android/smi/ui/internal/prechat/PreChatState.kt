/*
 * Holds the snapshot the pre-chat form is built from: visible and hidden fields, optional terms
 * and the view mode, plus two checks derived from them.
 */
package com.salesforce.android.smi.ui.internal.prechat

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewMode.ConversationStart
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewMode.SubmissionReceipt

internal data class PreChatState(
    val preChatFields: List<PreChatField> = emptyList(),
    val hiddenPreChatFields: List<PreChatField> = emptyList(),
    val termsAndConditions: TermsAndConditions? = null,
    val preChatViewMode: PreChatViewMode = ConversationStart
) {

    val isEnabled: Boolean
        get() {
            // Both ConversationStart and SessionStart count as enabled; only SubmissionReceipt
            // disables.
            return preChatViewMode != SubmissionReceipt
        }

    fun isTermsOnly(): Boolean {
        // True only with enabled terms and no visible fields; hidden fields are ignored.
        return termsAndConditions != null
            && termsAndConditions.isTermsAndConditionsEnabled()
            && preChatFields.isEmpty()
    }
}
