/*
 * Forwards a chosen tracking direction to the view model, and can be passed wherever a direction
 * callback is expected.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.TrackingDirection

internal class TrackingDetailsViewModelDirectionAction(
    private val viewModel: TrackingDetailsViewModel
) : (TrackingDirection) -> Unit {
    override fun invoke(value: TrackingDirection) {
        applyDirection(value = value)
    }

    /**
     * Calling this directly has the same effect as invoking the action.
     */
    fun applyDirection(value: TrackingDirection) {
        viewModel.setDirection(direction = value)
    }
}
