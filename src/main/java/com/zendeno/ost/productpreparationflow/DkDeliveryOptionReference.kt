/*
 * Exposes the DK view model's delivery-option selection as a one-argument function value; the
 * chosen option object reaches the model as-is, with no filtering here.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductSection

internal class DkDeliveryOptionReference(
    private val model: OstDkProductDetailsViewModel
) : (OstDkProductSection.DeliveryOptions.Option) -> Unit {
    override fun invoke(deliveryOption: OstDkProductSection.DeliveryOptions.Option) {
        model.onDeliveryOptionSelected(deliveryOption)
    }
}
