/*
 * A no-argument callable that starts a delivery image fetch for one tracking item. It hands the
 * item's id and the view model's repository, scope and IO dispatcher to fetchDeliveryImages, and
 * the resulting image states go to the view model through a RetryImageMapForwarder.
 */
package com.zendeno.tracking.list.v2

import androidx.lifecycle.viewModelScope
import com.zendeno.tracking.list.repository.TrackingItemData
import com.zendeno.tracking.list.v2.utils.fetchDeliveryImages

internal class DeliveryImageFetchAction(
    private val item: TrackingItemData,
    private val viewModel: TrackingListViewModel2,
) : () -> Unit {
    override fun invoke() {
        fetchDeliveryImages(
            itemId = item.itemId,
            pelveTraRepository = viewModel.pelveTraRepository,
            scope = viewModel.viewModelScope,
            ioDispatcher = viewModel.ioDispatcher,
            updateImageMap = RetryImageMapForwarder(viewModel),
        )
    }
}
