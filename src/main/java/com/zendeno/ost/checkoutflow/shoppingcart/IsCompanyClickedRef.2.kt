package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import kotlin.reflect.KFunction1

/**
 * Forwards the company checkbox state to the bound view model.
 */
private class IsCompanyClickedRef(
    vm: OstSenderAddressViewModel,
) : KFunction1<Boolean, Unit> by vm::onIsCompanyClicked
