/*
 * Zero-argument callback that shows the RecipientAddress info dialog on the presenter's view;
 * unlike the identification dialog, this type carries no data.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.tracking.details.fragment.TrackingDetailsInfoDialogType

internal class RecipientAddressInfoDialogAction(
    private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        presenter.view.showInfoDialog(TrackingDetailsInfoDialogType.RecipientAddress)
    }
}
