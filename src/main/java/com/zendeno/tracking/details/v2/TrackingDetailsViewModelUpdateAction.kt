/*
 * Callback that asks the view model to run its update.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelUpdateAction(
    private val viewModel: TrackingDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.update()
    }
}
