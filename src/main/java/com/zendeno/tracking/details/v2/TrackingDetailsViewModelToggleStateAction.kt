/*
 * Sets the view model's stateExpanded to the opposite of the state captured at construction.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelToggleStateAction(
    private val viewModel: TrackingDetailsViewModel,
    private val isExpanded: Boolean
) : () -> Unit {
    override fun invoke() {
        // If built with false, every invocation writes true, regardless of the current value.
        viewModel.stateExpanded.value = !isExpanded
    }
}
