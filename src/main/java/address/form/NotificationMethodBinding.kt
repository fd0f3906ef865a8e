/*
 * Adapts a callback taking a notification method type and a string value, forwarding both
 * unchanged and in that order to onNotificationMethodChanged on the recipient address view model.
 */
package address.form

import ost.recipient.OstAddressViewModel
import com.zendeno.ost.address.recipient.OstRecipientNotificationMethodType

private class NotificationMethodBinding(
    private val viewModel: OstAddressViewModel,
) : (OstRecipientNotificationMethodType, String) -> Unit {
    override fun invoke(method: OstRecipientNotificationMethodType, value: String) =
        dispatchNotificationMethodChanged(method, value)

    fun dispatchNotificationMethodChanged(method: OstRecipientNotificationMethodType, value: String) {
        viewModel.onNotificationMethodChanged(method, value)
    }
}
