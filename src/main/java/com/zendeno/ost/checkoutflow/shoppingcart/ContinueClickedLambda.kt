/*
 * Turns a continue click into a launched coroutine that asks the recipient view model to validate,
 * then passes the stored screen on.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ContinueClickedLambda(
    private val scope: CoroutineScope,
    private val model: OstRecipientAddressViewModel,
    private val onContinue: (OstShoppingCartScreen) -> Unit,
    private val screen: OstShoppingCartScreen,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val valid = model.onContinueClicked()
            // onContinue fires only when onContinueClicked returns true, and it runs inside the
            // launched coroutine, after invoke has already returned.
            if (valid) onContinue(screen)
        }
    }
}
