/*
 * Adapts a DebugMenuLiveTrackingViewModel to a no-argument () -> Unit function object, and each
 * invoke call forwards directly to clearLiveTrackingData on the view model held since
 * construction.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.livetracking.DebugMenuLiveTrackingViewModel

internal class ClearLiveTrackingDataRef(
    compositionViewModel: DebugMenuLiveTrackingViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeClearLiveTrackingData() { viewModel.clearLiveTrackingData() }

    override fun invoke() = invokeClearLiveTrackingData()
}
