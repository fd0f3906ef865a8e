/*
 * Sets the view model's trackingExpanded to the opposite of the state captured at construction.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelToggleAction(
    private val viewModel: TrackingDetailsViewModel,
    private val isExpanded: Boolean
) : () -> Unit {
    override fun invoke() {
        // If built with true, every invocation writes false, because the current value is never
        // read.
        viewModel.trackingExpanded.value = !isExpanded
    }
}
