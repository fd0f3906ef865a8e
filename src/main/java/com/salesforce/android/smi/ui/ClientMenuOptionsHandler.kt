package com.salesforce.android.smi.ui

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.ui.internal.options.ConversationOptionsAdapter

/**
 * Handler invoked when client menu options are retrieved from [ConversationOptionsViewModel.clientMenuOptionItems].
 *
 * @property [adapter] The adapter to update when the data is retrieved.
 */
internal class ClientMenuOptionsHandler(private val adapter: ConversationOptionsAdapter) {
    /**
     * submitList computes the diff away from the main thread; the same list instance resubmitted
     * is treated as unchanged.
     */
    suspend operator fun invoke(options: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>) {
        adapter.submitList(options)
    }
}
