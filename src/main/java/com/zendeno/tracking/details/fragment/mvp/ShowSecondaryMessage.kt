/*
 * Callback that passes each possibly null message it receives to the presenter's
 * showSecondaryMessage.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class ShowSecondaryMessage(
    private val presenter: TrackingDetailsPresenterImpl,
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        presenter.showSecondaryMessage(message)
    }
}
