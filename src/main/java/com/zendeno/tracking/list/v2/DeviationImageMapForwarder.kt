/*
 * Adapts the view model's updateImageMap into an (ItemId, DeliveryImageState) callback, passing
 * both arguments through unchanged; ShipmentCollector uses it for deviation image results.
 */
package com.zendeno.tracking.list.v2

import com.zendeno.data.ItemId
import com.zendeno.tracking.list.v2.utils.DeliveryImageState

internal class DeviationImageMapForwarder(
    private val viewModel: TrackingListViewModel2,
) : (ItemId, DeliveryImageState) -> Unit {
    override fun invoke(itemId: ItemId, imageState: DeliveryImageState) {
        viewModel.updateImageMap(itemId, imageState)
    }
}
