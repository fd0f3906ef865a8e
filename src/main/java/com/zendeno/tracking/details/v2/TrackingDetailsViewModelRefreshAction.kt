/*
 * Callback that asks the view model to refresh each time it runs.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelRefreshAction(
    private val viewModel: TrackingDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}
