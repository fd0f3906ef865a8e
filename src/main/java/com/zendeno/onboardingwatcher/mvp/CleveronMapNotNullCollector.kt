package com.zendeno.onboardingwatcher.mvp

import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector which collects a list of item IDs and emits the first Cleveron found among the list's Cleveron items.
 */
class CleveronMapNotNullCollector(
    private val collector: FlowCollector<OnboardingType.Cleveron>,
    private val model: OnboardingWatcherModelImpl
) : FlowCollector<List<ItemId>> {

    /**
     * Only items for which isAtCleveron is true are considered. A list with no resolvable Cleveron
     * emits nothing.
     */
    override suspend fun emit(value: List<ItemId>) {
        val cleveronItemIds = value
            .filter { model.repository.isAtCleveron(it) }

        // findCleveron is called for every Cleveron item before the first non-null result is
        // chosen.
        cleveronItemIds
            .mapNotNull { model.findCleveron(it) }
            .firstOrNull()
            ?.let { collector.emit(it) }
    }
}
