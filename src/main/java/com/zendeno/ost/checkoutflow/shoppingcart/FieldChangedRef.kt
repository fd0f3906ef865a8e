/*
 * Exposes the sender view model's onFieldChanged as a two-argument function of a SenderField and
 * its new String value.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import com.zendeno.ost.address.sender.SenderField
import kotlin.reflect.KFunction2

private class FieldChangedRef(
    vm: OstSenderAddressViewModel,
) : KFunction2<SenderField, String, Unit> by vm::onFieldChanged
