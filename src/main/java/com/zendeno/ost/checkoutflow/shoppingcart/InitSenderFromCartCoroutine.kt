/*
 * Suspending action that runs the sender view model's initSenderFromCart inside whichever
 * coroutine invokes it, and completes only once that call returns.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import kotlinx.coroutines.CoroutineScope

private class InitSenderFromCartCoroutine(
    private val model: OstSenderAddressViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.initSenderFromCart()
    }
}
