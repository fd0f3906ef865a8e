/*
 * Zero-argument callback that tells the presenter's view to show the swan info dialog.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class SwanInfoDialogAction(
    private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        presenter.view.showSwanInfoDialog()
    }
}
