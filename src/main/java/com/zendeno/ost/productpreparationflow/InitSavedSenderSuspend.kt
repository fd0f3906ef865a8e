/*
 * Packages the sender view model's suspending initSavedSender call as a suspend (CoroutineScope)
 * -> Unit, so it runs inside whichever coroutine invokes it.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import kotlinx.coroutines.CoroutineScope

internal class InitSavedSenderSuspend(private val model: OstSenderAddressViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        model.initSavedSender()
    }
}
