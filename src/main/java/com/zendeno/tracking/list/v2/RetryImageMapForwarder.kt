/*
 * Adapts the view model's updateImageMap into an (ItemId, DeliveryImageState) callback, passing
 * both arguments through unchanged; DeliveryImageFetchAction uses it for fetched results.
 */
package com.zendeno.tracking.list.v2

import com.zendeno.data.ItemId
import com.zendeno.tracking.list.v2.utils.DeliveryImageState

internal class RetryImageMapForwarder(
    private val viewModel: TrackingListViewModel2,
) : (ItemId, DeliveryImageState) -> Unit {
    override fun invoke(itemId: ItemId, imageState: DeliveryImageState) {
        viewModel.updateImageMap(itemId, imageState)
    }
}
