package com.salesforce.android.smi.ui

import androidx.lifecycle.ViewModelProvider
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.ui.internal.conversation.ViewModelFactory

/**
 * Produces the [ViewModelProvider.Factory] used to create the common view model
 * for the fragment's conversation.
 *
 * @param coreClient The [CoreClient] handed to the [ViewModelFactory].
 * @param fragment a reference to the [ConversationFragment]
 * @return the instantiated [ViewModelFactory]
 */
internal class CommonViewModelFactoryProducer(
    private val coreClient: CoreClient,
    private val fragment: ConversationFragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is tied to the configured conversation id, so view models from it belong to
        // that conversation.
        return ViewModelFactory.getViewModelFactory(
            coreClient,
            fragment.configuration.conversationId
        )
    }
}
