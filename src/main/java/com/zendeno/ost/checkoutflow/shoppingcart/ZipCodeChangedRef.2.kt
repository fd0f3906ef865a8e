package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import kotlin.reflect.KFunction1

/**
 * Forwards each zip code edit to the bound view model.
 */
private class ZipCodeChangedRef(
    vm: OstSenderAddressViewModel,
) : KFunction1<String, Unit> by vm::onZipCodeChanged
