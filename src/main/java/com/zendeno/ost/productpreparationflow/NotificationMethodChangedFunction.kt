/*
 * Adapts the recipient address view model's onNotificationMethodChanged into a two-argument
 * function, passing the notification method type and its String value through unchanged and in
 * order.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import com.zendeno.ost.address.recipient.OstRecipientNotificationMethodType

internal class NotificationMethodChangedFunction(private val viewModel: OstRecipientAddressViewModel) : Function2<OstRecipientNotificationMethodType, String, Unit> {
    override fun invoke(p1: OstRecipientNotificationMethodType, p2: String) {
        viewModel.onNotificationMethodChanged(p1, p2)
    }
}
