/*
 * Zero-argument callback that delegates straight to the presenter's refreshView.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class RefreshViewAction(
    private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        presenter.refreshView()
    }
}
