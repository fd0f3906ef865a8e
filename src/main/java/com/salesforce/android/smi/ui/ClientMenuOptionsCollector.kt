package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.options.ConversationOptionsAdapter

import kotlinx.coroutines.flow.collectLatest

/**
 * Collector to collect client menu options from the [ConversationOptionsViewModel] and update the
 * supplied [adapter] when new data is received.
 *
 * @property [fragment] The [ConversationOptionsFragment] for this view of options.
 * @property [adapter] The adapter to update when the data is retrieved.
 */
internal class ClientMenuOptionsCollector(
    private val fragment: ConversationOptionsFragment,
    private val adapter: ConversationOptionsAdapter,
) {
    /**
     * When conversationOptionsViewModel is null this returns at once and the adapter is never
     * updated.
     */
    suspend operator fun invoke() {
        // collectLatest drops an older option list if a newer one arrives before the handler
        // finishes.
        fragment.conversationOptionsViewModel
            ?.clientMenuOptionItems
            ?.collectLatest { options ->
                ClientMenuOptionsHandler(adapter).invoke(options)
            }
    }
}
