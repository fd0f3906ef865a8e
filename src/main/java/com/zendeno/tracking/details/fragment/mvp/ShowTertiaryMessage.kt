/*
 * Callback that passes each possibly null message it receives to the presenter's
 * showTertiaryMessage.
 */
package com.zendeno.tracking.details.fragment.mvp

internal class ShowTertiaryMessage(
    private val presenter: TrackingDetailsPresenterImpl,
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        presenter.showTertiaryMessage(message)
    }
}
