/*
 * Callback that passes each possibly null message it receives to the presenter's
 * showPrimaryMessage.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class ShowPrimaryMessage(
    private val presenter: TrackingDetailsPresenterImpl,
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        presenter.showPrimaryMessage(message)
    }
}
