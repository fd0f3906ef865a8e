/*
 * Exposes the recipient view model's onAddressSwipeDismissed as a KFunction1 whose calls all go to
 * the reference bound to vm.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import com.zendeno.ost.data.OstAddress
import kotlin.reflect.KFunction1

private class AddressSwipeDismissedRef(
    vm: OstRecipientAddressViewModel,
) : KFunction1<OstAddress, Unit> by vm::onAddressSwipeDismissed
