/*
 * Adapts a two-argument function type so that a click on a tracking action, along with its
 * optional quick action menu anchor, is passed unchanged to the view model.
 */
package com.zendeno.tracking.details.v2

import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.ui.compose.QuickActionMenuAnchor

internal class ActionClickCallback(
    private val model: TrackingDetailsViewModel,
) : (TrackingAction, QuickActionMenuAnchor?) -> Unit {
    override fun invoke(action: TrackingAction, anchor: QuickActionMenuAnchor?) {
        model.onActionClickedCallback(action, anchor)
    }
}
