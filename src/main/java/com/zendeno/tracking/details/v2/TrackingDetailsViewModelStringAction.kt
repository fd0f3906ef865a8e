/*
 * Forwards a possibly null string to the view model's setString.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelStringAction(
    private val viewModel: TrackingDetailsViewModel,
) : (String?) -> Unit {
    override fun invoke(value: String?) {
        applyString(value = value)
    }

    /**
     * A null value passes through unchanged.
     */
    fun applyString(value: String?) {
        viewModel.setString(value = value)
    }
}
