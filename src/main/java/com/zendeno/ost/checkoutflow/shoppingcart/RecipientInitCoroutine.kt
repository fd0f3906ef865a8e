/*
 * Holds a recipient view model and runs its suspending initRecipient when invoked with a
 * CoroutineScope from within a coroutine.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import kotlinx.coroutines.CoroutineScope

private class RecipientInitCoroutine(
    private val model: OstRecipientAddressViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.initRecipient()
    }
}
