/*
 * Wraps the recipient view model's place-of-delivery selection as a (String?) -> Unit function,
 * and a null argument is passed through unchanged to onPlaceOfDeliverySelected.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel

internal class PlaceOfDeliverySelectedRef(private val viewModel: OstRecipientAddressViewModel) : (String?) -> Unit {
    fun dispatchPlaceOfDeliverySelected(idx: String?) {
        viewModel.onPlaceOfDeliverySelected(idx)
    }
    override fun invoke(idx: String?) = dispatchPlaceOfDeliverySelected(idx)
}
