/*
 * Zero-argument callback that tells the presenter's view to show the fossil-free info dialog.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class FossilFreeInfoDialogAction(
    private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        presenter.view.showFossilFreeInfoDialog()
    }
}
