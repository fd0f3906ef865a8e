/*
 * Turns a continue click into a no-argument action that starts ContinueClickedCoroutine in the
 * given scope, so the suspending view-model call does not block the caller.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class LaunchContinueClickedAction(
    private val scope: CoroutineScope,
    private val model: OstSenderAddressViewModel,
    private val onContinue: (OstShoppingCartScreen) -> Unit,
    private val screen: OstShoppingCartScreen,
) : Function0<Unit> {
    override fun invoke() {
        // invoke returns once the coroutine is started, and any navigation happens later inside
        // it.
        scope.launch { ContinueClickedCoroutine(model, onContinue, screen).invoke(this) }
    }
}
