/*
 * Builds the view model factory for the options fragment on demand from the core client and the
 * conversation id.
 */
package com.salesforce.android.smi.ui

import androidx.lifecycle.ViewModelProvider
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.ui.internal.conversation.ViewModelFactory

internal class OptionsViewModelFactoryProvider(
    private val coreClient: CoreClient,
    private val fragment: ConversationOptionsFragment
) : () -> ViewModelProvider.Factory {
    /**
     * The configuration is read at invocation, not at construction, so it must be available by the
     * time the factory is first requested.
     */
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactory.getViewModelFactory(
        coreClient,
        fragment.configuration.conversationId
    )
}
