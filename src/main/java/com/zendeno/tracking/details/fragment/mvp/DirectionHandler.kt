/*
 * Single-argument callback that passes each TrackingDirection it receives to the presenter's
 * handleDirection and adds no logic of its own.
 */
package com.zendeno.tracking.details.fragment.mvp

import com.zendeno.TrackingDirection

internal class DirectionHandler(
    private val presenter: TrackingDetailsPresenterImpl,
) : (TrackingDirection) -> Unit {
    override fun invoke(direction: TrackingDirection) {
        presenter.handleDirection(direction)
    }
}
