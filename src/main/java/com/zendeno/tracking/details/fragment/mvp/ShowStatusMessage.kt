/*
 * Callback that passes a message fixed at construction to the presenter's showStatusMessage on
 * every call.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class ShowStatusMessage(
    private val presenter: TrackingDetailsPresenterImpl,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        presenter.showStatusMessage(message)
    }
}
