/*
 * Zero-argument callback that asks the presenter's model for delivery-to dialog content for its
 * item and shows that content through the presenter.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.tracking.details.data.TrackingDetailsItem

internal class DeliveryToDialogAction(
    private val presenter: TrackingDetailsPresenterImpl,
    private val item: TrackingDetailsItem,
) : () -> Unit {
    override fun invoke() {
        // Null content means no dialog is shown.
        presenter.model.deliveryToDialogContent(item)?.let {
            presenter.showDeliveryToDialog(it)
        }
    }
}
