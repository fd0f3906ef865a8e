/*
 * Suspending action that asks the sender view model to handle a continue click and, when that call
 * returns true, passes the stored screen to onContinue. The callback runs in the invoking
 * coroutine only after onContinueClicked has finished suspending.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import kotlinx.coroutines.CoroutineScope

internal class ContinueClickedCoroutine(
    private val model: OstSenderAddressViewModel,
    private val onContinue: (OstShoppingCartScreen) -> Unit,
    private val screen: OstShoppingCartScreen,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Navigate only when the view model accepts the sender data
        if (model.onContinueClicked()) {
            onContinue(screen)
        }
    }
}
