/*
 * Holds a conversation's terms-and-conditions state, built from explicit values or from a
 * TermsAndConditions object and a conversation ID.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.partialEntities

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.termsAndConditions.TermsAndConditions
import java.util.UUID

internal data class ConversationTermsAndConditionsUpdate(
    val identifier: UUID,
    val isTermsAndConditionsEnabled: Boolean,
    val isTermsAndConditionsRequired: Boolean? = null,
    val label: String? = null,
    val isChecked: Boolean = false,
    val errorType: PreChatErrorType = PreChatErrorType.None
) {
    /**
     * isChecked is true only when userInput equals "true" exactly, so null, "True" or other text
     * gives false.
     */
    constructor(conversationId: UUID, termsAndConditions: TermsAndConditions) :
        this(
            conversationId,
            termsAndConditions.isTermsAndConditionsEnabled,
            termsAndConditions.isTermsAndConditionsRequired,
            termsAndConditions.label,
            termsAndConditions.userInput == "true",
            termsAndConditions.errorType
        )
}
