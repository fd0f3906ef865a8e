/*
 * Callback that logs the remove click on its item first and then calls the presenter's removeItem.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.tracking.details.data.TrackingDetailsItem

internal class RemoveClickAction(
    private val item: TrackingDetailsItem,
    private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        item.logRemoveClick()
        presenter.removeItem()
    }
}
