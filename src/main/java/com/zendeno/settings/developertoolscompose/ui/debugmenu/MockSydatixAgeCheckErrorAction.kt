/*
 * Function object that takes a Boolean flag and passes it unchanged to the tracking view model's
 * mock Sydatix age-check error change handler.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel

internal class MockSydatixAgeCheckErrorAction(
    private val viewModel: DebugMenuTrackingViewModel
) : (Boolean) -> Unit {
    override fun invoke(hasError: Boolean) {
        viewModel.onMockSydatixAgeCheckErrorChanged(hasError)
    }
}
