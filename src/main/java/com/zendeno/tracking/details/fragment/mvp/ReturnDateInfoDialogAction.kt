/*
 * Zero-argument callback that shows the data-free ReturnDate info dialog type on the presenter's
 * view.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.tracking.details.fragment.TrackingDetailsInfoDialogType

internal class ReturnDateInfoDialogAction(
    private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        presenter.view.showInfoDialog(TrackingDetailsInfoDialogType.ReturnDate)
    }
}
