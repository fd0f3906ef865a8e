/*
 * Packs a DebugMenuDeviceViewModel into a () -> Unit function object, so that every invoke
 * forwards to copyFirebaseInstanceId on that view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.device.DebugMenuDeviceViewModel

internal class CopyFirebaseInstanceIdRef(
    compositionViewModel: DebugMenuDeviceViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeCopyFirebaseInstanceId() { viewModel.copyFirebaseInstanceId() }

    override fun invoke() = invokeCopyFirebaseInstanceId()
}
