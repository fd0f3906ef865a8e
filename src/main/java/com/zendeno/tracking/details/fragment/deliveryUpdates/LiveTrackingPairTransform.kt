/*
 * Decides what the live-track pair flow emits for each live track id. With no id it emits a single
 * null; when the user is logged in it emits the live data stream paired with the item; otherwise
 * it emits one pair with null data. In the logged-in case each value also updates the map state
 * holder before it is emitted.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates

import com.zendeno.data.ItemId
import com.zendeno.livetracking.repositories.LiveTrackId
import com.zendeno.livetracking.repositories.LiveTrackingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

internal class LiveTrackingPairTransform(
    private val viewModel: DeliveryUpdatesViewModel,
    private val itemId: ItemId
) {
    suspend fun transform(collector: FlowCollector<Pair<ItemId, LiveTrackingData?>?>, liveTrackId: String?) =
        collector.emitAll(
            when {
                liveTrackId == null -> {
                    flowOf(null)
                }

                viewModel.encryptedPreferencesRepository.isLoggedIn() -> {
                    val liveTrackingDataUpdater = LiveTrackingDataUpdater(viewModel)

                    val flow = viewModel.liveTrackingRepository
                        .liveTrackingDataFlow(LiveTrackId(itemId, liveTrackId))
                        .onEach(liveTrackingDataUpdater::update)

                    LiveTrackingPairFlow(flow, itemId)
                }

                else -> flowOf(Pair(itemId, null))
            }
        )
}
