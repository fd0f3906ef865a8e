/*
 * Carries out the picker's model calls. Logging converts the direction to its analytics form and
 * sends it to the static TrackingAnalytics. Storing hands the direction to the injected
 * ElleDorStateHolder.
 */
package com.zendeno.tracking.search.directionpicker.mvp

import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.tracking.common.analytics.toAnalyticsDirection
import com.zendeno.tracking.search.state.ElleDorStateHolder
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject

@FragmentScoped
class ElleDorDirectionPickerModelImpl @Inject constructor(
    private val stateHolder: ElleDorStateHolder,
) : ElleDorDirectionPickerModel {

    override fun logManualDirection(direction: TrackingDirection) {
        TrackingAnalytics.logElleDorManualDirection(direction.toAnalyticsDirection())
    }

    override fun setDirection(direction: TrackingDirection) {
        // This model keeps no copy of its own, so ElleDorStateHolder holds the only stored
        // direction.
        stateHolder.setDirection(direction)
    }
}
