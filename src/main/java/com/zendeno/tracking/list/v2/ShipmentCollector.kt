/*
 * Reacts to each emitted tracking item by checking whether its delivery image and its deviation
 * image can be retrieved, then passes each check to handleImageAuthState. Both checks use the same
 * resolved status and the same fetch action. Their results reach the view model's image map
 * through two separate forwarders.
 */
package com.zendeno.tracking.list.v2

import com.zendeno.tracking.list.recyclerview.resolvedTrackingStatus
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.utils.deliveryImageRetrievable
import com.zendeno.tracking.list.v2.utils.deviationImageRetrievable
import com.zendeno.tracking.list.v2.utils.handleImageAuthState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

internal class ShipmentCollector(
    private val viewModel: TrackingListViewModel2,
) : FlowCollector<TrackingItemData> {
    override suspend fun emit(value: TrackingItemData) {
        val item = value

        // Built once per item and shared as the fetch action for both image kinds.
        val pollAction = DeliveryImageFetchAction(item, viewModel)
        val resolvedStatus = resolvedTrackingStatus(item, null)

        val deliveryImageCheck = deliveryImageRetrievable(
            item,
            resolvedStatus,
            viewModel.mainRepository.isDeliveryImageEnabled().firstOrNull() ?: false,
        )
        handleImageAuthState(item, deliveryImageCheck, pollAction, ImageMapUpdateForwarder(viewModel))

        // The deviation check does not consult the delivery image setting, only the item and its
        // resolved status.
        val deviationImageCheck = deviationImageRetrievable(item, resolvedStatus)
        handleImageAuthState(item, deviationImageCheck, pollAction, DeviationImageMapForwarder(viewModel))
    }
}
