/*
 * Callback that logs each ItemId's id through the presenter under the fixed label ItemID.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.data.ItemId

internal class ItemIdLogger(
    private val presenter: TrackingDetailsPresenterImpl,
) : (ItemId) -> Unit {
    override fun invoke(itemId: ItemId) {
        presenter.logIdentifier("ItemID", itemId.id)
    }
}
