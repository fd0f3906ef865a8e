/*
 * Wraps a DebugMenuLiveTrackingViewModel as a () -> Unit function object, and each invoke goes
 * through invokeToggleLiveTrackingMockRoute to toggleLiveTrackingMockRoute on that view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.livetracking.DebugMenuLiveTrackingViewModel

internal class ToggleLiveTrackingMockRouteRef(
    compositionViewModel: DebugMenuLiveTrackingViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeToggleLiveTrackingMockRoute() { viewModel.toggleLiveTrackingMockRoute() }

    override fun invoke() = invokeToggleLiveTrackingMockRoute()
}
