/*
 * Immutable snapshot of two live tracking debug switches, both false by default.
 */
package app.debugmenu.livetracking

internal data class LiveTrackingState(
    val isLiveTrackingDebugApiEnabled: Boolean = false,
    val isLiveTrackingMockRouteEnabled: Boolean = false,
)
