/*
 * Zero-argument callback that forwards each invocation to the tracking view model's SysaLor debug
 * info toggle handler, carrying no value.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel

internal class SysaLorDebugInfoToggleAction(
    private val viewModel: DebugMenuTrackingViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onSysaLorDebugInfoToggled()
    }
}
