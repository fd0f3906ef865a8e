/*
 * Zero-argument callback that delegates straight to the presenter's update.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class UpdateAction(
    private val presenter: TrackingDetailsPresenterImpl,
) : () -> Unit {
    override fun invoke() {
        presenter.update()
    }
}
