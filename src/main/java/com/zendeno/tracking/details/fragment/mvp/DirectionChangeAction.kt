package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.TrackingDirection

/**
 * Passes the chosen direction on to the presenter.
 */
internal class DirectionChangeAction(
    private val impl: TrackingDetailsPresenterImpl,
    private val direction: TrackingDirection,
) : () -> Unit {
    /**
     * The direction is fixed when the action is built, not read at invoke time.
     */
    override fun invoke() {
        impl.changeDirection(direction)
    }
}
