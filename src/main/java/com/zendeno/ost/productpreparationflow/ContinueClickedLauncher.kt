/*
 * Runs the view model's suspending continue check in a new coroutine on the given scope, so invoke
 * returns at once without waiting.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ContinueClickedLauncher(
    private val scope: CoroutineScope,
    private val viewModel: OstRecipientAddressViewModel,
    private val onAddressValidated: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            // onAddressValidated is called only when this returns true; on false nothing more
            // happens.
            if (viewModel.onContinueClicked()) {
                onAddressValidated()
            }
        }
    }
}
