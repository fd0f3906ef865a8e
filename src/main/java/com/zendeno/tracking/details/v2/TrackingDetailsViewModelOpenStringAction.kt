/*
 * Asks the view model to open a string value that was fixed when the action was built.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelOpenStringAction(
    private val viewModel: TrackingDetailsViewModel,
    private val value: String
) : () -> Unit {
    override fun invoke() {
        viewModel.openString(value = value)
    }
}
