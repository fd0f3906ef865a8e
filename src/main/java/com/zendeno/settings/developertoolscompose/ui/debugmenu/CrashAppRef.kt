/*
 * Holds a DebugMenuDeviceViewModel as a () -> Unit function object, and invoke delegates through
 * invokeCrashApp to the view model's crashApp.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.device.DebugMenuDeviceViewModel

internal class CrashAppRef(
    compositionViewModel: DebugMenuDeviceViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeCrashApp() { viewModel.crashApp() }

    override fun invoke() = invokeCrashApp()
}
