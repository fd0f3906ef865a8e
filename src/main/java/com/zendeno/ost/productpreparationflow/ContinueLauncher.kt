/*
 * Turns the customs continue step into a plain () -> Unit function. Each call launches a coroutine
 * in the supplied scope and returns at once, without waiting for the result.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ContinueLauncher(
    private val scope: CoroutineScope,
    private val viewModel: CustomsDeclarationViewModel,
    private val function: () -> Unit
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // The follow-up callback runs only when onContinueClicked yields true; on false,
            // nothing else happens.
            if (viewModel.onContinueClicked()) {
                function()
            }
        }
    }
}
