/*
 * Callback that forwards a share click to the view model.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelShareAction(
    private val viewModel: TrackingDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onShareClicked()
    }
}
