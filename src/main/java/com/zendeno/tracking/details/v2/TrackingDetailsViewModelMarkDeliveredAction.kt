/*
 * Passes the mark-as-delivered choice to the view model's click handler.
 */
package com.zendeno.tracking.details.v2

internal class TrackingDetailsViewModelMarkDeliveredAction(
    private val viewModel: TrackingDetailsViewModel
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        applyMarkDelivered(value = value)
    }

    /**
     * Has the same effect as invoking the action with value.
     */
    fun applyMarkDelivered(value: Boolean) {
        viewModel.onMarkAsDeliveredClicked(value = value)
    }
}
