/*
 * Suspends until the view model's initRecipient finishes; the CoroutineScope argument only fits
 * the suspend (CoroutineScope) -> Unit type and is not used.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import kotlinx.coroutines.CoroutineScope

internal class InitRecipientCoroutine(private val viewModel: OstRecipientAddressViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.initRecipient()
    }
}
