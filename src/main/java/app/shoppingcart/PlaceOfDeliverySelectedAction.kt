/*
 * Adapts onPlaceOfDeliverySelected into a callback that takes a nullable service point id. A null
 * id is passed through as is rather than filtered here.
 */
package app.shoppingcart

import ost.recipient.OstAddressViewModel

internal class PlaceOfDeliverySelectedAction(
  private val viewModel: OstAddressViewModel
) : ((String?) -> Unit) {
  fun forwardPlaceOfDeliverySelected(servicePointId: String?) {
    viewModel.onPlaceOfDeliverySelected(servicePointId)
  }

  override fun invoke(servicePointId: String?) {
    forwardPlaceOfDeliverySelected(servicePointId)
  }
}
