/*
 * Adapts a callback taking a nullable service point id and forwards it, null included, to
 * onPlaceOfDeliverySelected on the view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class PlaceOfDeliveryBinding(
    private val viewModel: OstAddressViewModel,
) : (String?) -> Unit {
    override fun invoke(servicePointId: String?) = dispatchPlaceOfDeliverySelected(servicePointId)

    fun dispatchPlaceOfDeliverySelected(servicePointId: String?) {
        viewModel.onPlaceOfDeliverySelected(servicePointId)
    }
}
