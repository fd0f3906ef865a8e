/*
 * Makes the same ViewModelFactory.getViewModelFactory call as the options provider, using the core
 * client and the fragment's conversation id.
 */
package com.salesforce.android.smi.ui

import androidx.lifecycle.ViewModelProvider
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.ui.internal.conversation.ViewModelFactory

internal class SearchViewModelFactoryProvider(
    private val coreClient: CoreClient,
    private val fragment: ConversationOptionsFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The conversation id is read on each invocation rather than captured when the provider is
        // constructed.
        return ViewModelFactory.getViewModelFactory(coreClient, fragment.configuration.conversationId)
    }
}
