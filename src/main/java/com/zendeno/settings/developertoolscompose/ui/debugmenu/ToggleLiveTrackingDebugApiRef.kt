/*
 * Wraps a DebugMenuLiveTrackingViewModel as a () -> Unit function object, and each invoke goes
 * through invokeToggleLiveTrackingDebugApi to toggleLiveTrackingDebugApi on that view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.livetracking.DebugMenuLiveTrackingViewModel

internal class ToggleLiveTrackingDebugApiRef(
    compositionViewModel: DebugMenuLiveTrackingViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeToggleLiveTrackingDebugApi() { viewModel.toggleLiveTrackingDebugApi() }

    override fun invoke() = invokeToggleLiveTrackingDebugApi()
}
