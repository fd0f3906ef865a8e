/*
 * Turns a DebugMenuDeviceViewModel into a () -> Unit function object, and invoking it calls
 * copyFcmToken on the stored view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.device.DebugMenuDeviceViewModel

internal class CopyFcmTokenRef(
    compositionViewModel: DebugMenuDeviceViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeCopyFcmToken() { viewModel.copyFcmToken() }

    override fun invoke() = invokeCopyFcmToken()
}
