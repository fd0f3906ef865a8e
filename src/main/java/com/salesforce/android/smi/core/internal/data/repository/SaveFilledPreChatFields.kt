package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.core.data.domain.remoteConfiguration.PreChatConfiguration
import com.salesforce.android.smi.core.data.domain.remoteConfiguration.RemoteConfiguration
import java.util.UUID

/**
 * Saves the pre-chat fields that have user input for the conversation [uuid].
 */
internal class SaveFilledPreChatFields(
    private val configuration: RemoteConfiguration,
    private val repository: ConversationRepository,
    private val uuid: UUID,
) {
    suspend operator fun invoke(): Any? {
        // Only the first form is read, and it must be a PreChatConfiguration. An empty forms list
        // throws IndexOutOfBounds, and a different form type throws ClassCastException.
        val preChatConfiguration = configuration.forms[0] as PreChatConfiguration
        val preChatFields = repository.getCombinedPreChatFields(preChatConfiguration.hiddenFormFields, preChatConfiguration.formFields)

        // Keep only the fields the user filled in
        val sdkPreChatFields = preChatFields.filter { it.userInput.isNotEmpty() }
        // Only fields with non-empty user input are passed on, so an empty list is saved when
        // nothing was filled in.
        return repository.database.saveWith(uuid, sdkPreChatFields, configuration.termsAndConditions)
    }
}
