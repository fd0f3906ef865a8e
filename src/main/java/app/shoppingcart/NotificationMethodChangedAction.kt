/*
 * Passes a change of recipient notification method to onNotificationMethodChanged, together with
 * intermediateValue, a string that travels alongside the method type. Both arguments are forwarded
 * unchanged, so this class does no checking of the pair.
 */
package app.shoppingcart

import com.zendeno.ost.address.recipient.OstRecipientNotificationMethodType
import ost.recipient.OstAddressViewModel

internal class NotificationMethodChangedAction(
  private val viewModel: OstAddressViewModel
) : ((OstRecipientNotificationMethodType, String) -> Unit) {
  fun forwardNotificationMethodChanged(contactMethod: OstRecipientNotificationMethodType, intermediateValue: String) {
    viewModel.onNotificationMethodChanged(contactMethod, intermediateValue)
  }

  override fun invoke(contactMethod: OstRecipientNotificationMethodType, intermediateValue: String) {
    forwardNotificationMethodChanged(contactMethod, intermediateValue)
  }
}
