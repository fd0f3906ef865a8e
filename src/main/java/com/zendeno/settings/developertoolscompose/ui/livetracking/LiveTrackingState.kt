/*
 * Immutable snapshot of two debug flags; both default to false.
 */
package com.zendeno.settings.developertoolscompose.ui.livetracking

data class LiveTrackingState(
    val isLiveTrackingDebugApiEnabled: Boolean = false,
    val isLiveTrackingMockRouteEnabled: Boolean = false,
)
