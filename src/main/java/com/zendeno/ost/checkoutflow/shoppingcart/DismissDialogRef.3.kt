package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import kotlin.reflect.KFunction0

/**
 * Zero-argument delegate forwarding dialog dismissal to the view model.
 */
private class DismissDialogRef(
    vm: OstSenderAddressViewModel,
) : KFunction0<Unit> by vm::onDismissDialog
