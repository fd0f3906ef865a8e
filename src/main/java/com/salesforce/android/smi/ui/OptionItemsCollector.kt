package com.salesforce.android.smi.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.salesforce.android.smi.ui.internal.options.ConversationOptionsAdapter

/**
 * Collector to collect options from the [ConversationOptionsViewModel] and update the
 * supplied [adapter] when new data is received.
 *
 * @property [fragment] The [ConversationOptionsFragment] for this view of options.
 * @property [adapter] The adapter to update when the data is retrieved.
 */
internal class OptionItemsCollector(
    private val fragment: ConversationOptionsFragment,
    private val adapter: ConversationOptionsAdapter
) {
    /**
     * Suspends until the fragment lifecycle is destroyed; call it from a coroutine tied to the
     * fragment.
     */
    suspend operator fun invoke() {
        fragment
            .lifecycle
            .repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Restarted on every resume and cancelled on pause, so options are collected again
                // each time the fragment comes back.
                ClientMenuOptionsCollector(fragment, adapter).invoke()
            }
    }
}
