/*
 * Exposes the sender view model's onSaveSenderClicked as a KFunction1 that takes one Boolean
 * argument.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import kotlin.reflect.KFunction1

private class SaveSenderClickedRef(
    vm: OstSenderAddressViewModel,
) : KFunction1<Boolean, Unit> by vm::onSaveSenderClicked
