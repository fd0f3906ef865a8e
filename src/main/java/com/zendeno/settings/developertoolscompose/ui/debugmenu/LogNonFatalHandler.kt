/*
 * Asks the device view model to log a non-fatal each time this callback runs.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.device.DebugMenuDeviceViewModel

private data class LogNonFatalHandler(private val viewModel: DebugMenuDeviceViewModel): () -> Unit {
    override fun invoke() {
        viewModel.logNonFatal()
    }
}
