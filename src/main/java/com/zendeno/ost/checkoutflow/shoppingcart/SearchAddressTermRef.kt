/*
 * Exposes the recipient view model's onSearchAddressTermChanged as a function that receives each
 * new search term String.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import kotlin.reflect.KFunction1

private class SearchAddressTermRef(
    vm: OstRecipientAddressViewModel,
) : KFunction1<String, Unit> by vm::onSearchAddressTermChanged
