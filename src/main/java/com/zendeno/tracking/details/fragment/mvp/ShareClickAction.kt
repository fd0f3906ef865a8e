/*
 * Zero-argument callback that forwards a share click to the presenter's onShareClicked.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class ShareClickAction(
    private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        presenter.onShareClicked()
    }
}
