/*
 * Makes a DebugMenuLiveTrackingViewModel callable as a () -> Unit function object, and each invoke
 * calls nextLiveTrackingData on the view model exactly once.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.livetracking.DebugMenuLiveTrackingViewModel

internal class NextLiveTrackingDataRef(
    compositionViewModel: DebugMenuLiveTrackingViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeNextLiveTrackingData() { viewModel.nextLiveTrackingData() }

    override fun invoke() = invokeNextLiveTrackingData()
}
