package com.zendeno.onboardingwatcher.mvp

import com.zendeno.data.ItemId
import kotlinx.coroutines.flow.FlowCollector

/**
 * A FlowCollector which collects a list of item IDs and emits the first BigBox found among the list's big box items.
 */
class BigBoxMapNotNullCollector(
    private val collector: FlowCollector<OnboardingType.BigBox>,
    private val model: OnboardingWatcherModelImpl
) : FlowCollector<List<ItemId>> {

    /**
     * An item with no delivery point counts as not a big box. If no big box resolves, nothing is
     * emitted for that list, so empty lists emit nothing.
     */
    override suspend fun emit(value: List<ItemId>) {
        val bigBoxItemIds = value
            .filter { (model.repository.getItemDeliveryPoint(it)?.isBigBox() ?: false) }

        // mapNotNull is eager, so findBigBox runs for every big box item even though only the
        // first result is emitted.
        bigBoxItemIds
            .mapNotNull { model.findBigBox(it) }
            .firstOrNull()
            ?.let { collector.emit(it) }
    }
}
