/*
 * Forwards a possibly null message to the view model.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelMessageAction(
    private val viewModel: TrackingDetailsViewModel,
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        applyMessage(value = value)
    }

    /**
     * A null value is passed through unchanged and is not replaced.
     */
    fun applyMessage(value: String?) {
        viewModel.setMessage(message = value)
    }
}
