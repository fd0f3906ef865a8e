package com.zendeno.tracking.details.v2

import com.zendeno.TrackingDirection

/**
 * Fixes the direction at creation, so invoking it takes no argument.
 */
internal class DirectionSelectedAction(
    private val model: TrackingDetailsViewModel,
    private val direction: TrackingDirection
) : () -> Unit {
    override fun invoke() {
        model.onDirectionSelected(direction)
    }
}
