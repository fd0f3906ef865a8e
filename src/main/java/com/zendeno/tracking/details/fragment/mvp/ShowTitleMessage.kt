/*
 * Callback that passes a message fixed at construction to the presenter's showTitleMessage on
 * every call.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class ShowTitleMessage(
    private val presenter: TrackingDetailsPresenterImpl,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        presenter.showTitleMessage(message)
    }
}
