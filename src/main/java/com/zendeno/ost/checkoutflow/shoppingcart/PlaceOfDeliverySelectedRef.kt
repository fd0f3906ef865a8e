/*
 * Exposes the recipient view model's onPlaceOfDeliverySelected as a function taking a nullable
 * String.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import kotlin.reflect.KFunction1

private class PlaceOfDeliverySelectedRef(
    vm: OstRecipientAddressViewModel,
) : KFunction1<String?, Unit> by vm::onPlaceOfDeliverySelected
