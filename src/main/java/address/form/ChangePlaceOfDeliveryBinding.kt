/*
 * Adapts a no-argument callback so each call runs onChangePlaceOfDeliveryClicked on the recipient
 * address view model.
 */
package address.form

import ost.recipient.OstAddressViewModel

private class ChangePlaceOfDeliveryBinding(
    private val viewModel: OstAddressViewModel,
) : () -> Unit {
    override fun invoke() = dispatchChangePlaceOfDelivery()

    fun dispatchChangePlaceOfDelivery() {
        viewModel.onChangePlaceOfDeliveryClicked()
    }
}
