/*
 * Starts the continue check in a new coroutine in the given scope, so the click handler returns at
 * once instead of suspending.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchContinueLambda(
    private val scope: CoroutineScope,
    private val model: CustomsDeclarationViewModel,
    private val onContinue: (OstShoppingCartScreen) -> Unit,
    private val screen: OstShoppingCartScreen,
) : () -> Unit {
    override fun invoke() {
        // The launched work is cancelled along with scope.
        scope.launch {
            ContinueClickedCoroutine(model, onContinue, screen)
        }
    }
}
