/*
 * Exposes the recipient view model's onAddressSelected as a KFunction1, so every call goes to that
 * bound reference on vm.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import com.zendeno.ost.data.OstAddress
import kotlin.reflect.KFunction1

private class AddressSelectedRef(
    vm: OstRecipientAddressViewModel,
) : KFunction1<OstAddress, Unit> by vm::onAddressSelected
