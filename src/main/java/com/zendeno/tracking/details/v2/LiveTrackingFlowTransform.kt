/*
 * Streams live tracking results for one shipment into a collector, keyed by a location id. Each
 * live update first stores its service code and sender name on the shared view model, then becomes
 * a pair of the shipment id and the combined tracking data.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.data.ItemId
import com.zendeno.livetracking.repositories.LiveTrackId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class LiveTrackingFlowTransform(
    private val viewModel: TrackingDetailsViewModel,
    private val shipmentId: ItemId,
) {

    /**
     * emitAll forwards every value of the chosen flow to the collector and suspends until that
     * flow completes.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, key: String?) =
        collector.emitAll(
            if (key == null) {
                flowOf(null)
            } else {
                if (viewModel.encryptedPreferencesRepository.isLoggedIn()) {
                    // An update missing either tracking data or item state is not dropped; it maps
                    // to a pair with null data.
                    viewModel.liveTrackingRepository.liveTrackingDataFlow(
                        LiveTrackId(
                            itemId = shipmentId,
                            locationId = key,
                        ),
                    ).onEach {
                        viewModel.apply {
                            serviceCode = it.locationId.locationId
                            // Removes every exclamation mark, so a sender of "A!B!" is stored as
                            // "AB"; a null sender stays null.
                            senderName = it.sender?.replace("!", "")
                        }
                    }.map { liveTrackingData ->
                        liveTrackingData.trackingData?.let { trackingItem ->
                            liveTrackingData.itemData?.state?.let { shipmentState ->
                                Pair(
                                    shipmentId,
                                    LiveTrackingData(trackingItem, liveTrackingData, shipmentState),
                                )
                            } ?: Pair(shipmentId, null)
                        } ?: Pair(shipmentId, null)
                    }
                } else {
                    // A logged-out user still gets one pair with a null payload, unlike the bare
                    // null emitted for a null key.
                    flowOf(Pair(shipmentId, null))
                } ?: flowOf(null)
            },
        )
}
