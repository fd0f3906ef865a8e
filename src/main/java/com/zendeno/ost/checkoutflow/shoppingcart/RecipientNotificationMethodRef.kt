/*
 * Adapts the recipient view model's notification-method handler to a
 * (OstRecipientNotificationMethodType, String) -> Unit callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import com.zendeno.ost.address.recipient.OstRecipientNotificationMethodType

private class RecipientNotificationMethodRef(
    private val viewModel: OstRecipientAddressViewModel,
) : (OstRecipientNotificationMethodType, String) -> Unit {
    fun notificationMethodChanged(type: OstRecipientNotificationMethodType, value: String) =
        viewModel.onNotificationMethodChanged(type, value)

    /**
     * p1 selects the notification method type and p2 carries its text value; both go to
     * onNotificationMethodChanged unchanged and in that order.
     */
    override fun invoke(p1: OstRecipientNotificationMethodType, p2: String) = notificationMethodChanged(p1, p2)
}
