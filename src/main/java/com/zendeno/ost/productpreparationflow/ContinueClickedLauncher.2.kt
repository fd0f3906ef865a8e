package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Calls the callback only when the view model accepts the continue action.
internal class SenderContinueClickedLauncher(
    private val scope: CoroutineScope,
    private val model: OstSenderAddressViewModel,
    private val function: () -> Unit,
) : () -> Unit {
    /**
     * Launches a new coroutine per click, so rapid clicks can run several checks concurrently.
     */
    override fun invoke() = scope.launch {
        // The callback runs inside the launched coroutine, after the suspend check returns true.
        if (model.onContinueClicked()) function()
    }.let { }
}
