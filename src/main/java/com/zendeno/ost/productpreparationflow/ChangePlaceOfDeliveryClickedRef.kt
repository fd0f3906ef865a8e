/*
 * Exposes the recipient view model's change-place-of-delivery click as a () -> Unit value, and
 * invoking it runs dispatchChangePlaceOfDeliveryClicked, which only forwards the call.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

internal class ChangePlaceOfDeliveryClickedRef(private val viewModel: OstRecipientAddressViewModel) : () -> Unit {
    fun dispatchChangePlaceOfDeliveryClicked() {
        viewModel.onChangePlaceOfDeliveryClicked()
    }
    override fun invoke() = dispatchChangePlaceOfDeliveryClicked()
}
