/*
 * Function object that passes a nullable Boolean option to the tracking view model's mock Sydatix
 * sharable handler.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel

internal class MockSydatixSharableAction(
    private val viewModel: DebugMenuTrackingViewModel
) : (Boolean?) -> Unit {
    /**
     * Null is passed on as is rather than mapped to false.
     */
    override fun invoke(option: Boolean?) {
        viewModel.onMockSydatixSharableChanged(option)
    }
}
