/*
 * Adapts a DebugMenuOstViewModel to a no-argument () -> Unit function object whose invoke calls
 * toggleForceBlockedZipCodeForSender on the stored view model, with no value of its own.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.ost.DebugMenuOstViewModel

internal class ToggleForceBlockedZipCodeForSenderRef(
    compositionViewModel: DebugMenuOstViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeToggleForceBlockedZipCodeForSender() { viewModel.toggleForceBlockedZipCodeForSender() }

    override fun invoke() = invokeToggleForceBlockedZipCodeForSender()
}
