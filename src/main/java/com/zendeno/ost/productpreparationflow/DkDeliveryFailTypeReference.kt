/*
 * Exposes the DK view model's delivery-fail-type selection as a one-argument function value, so a
 * UI picker passes the chosen type straight through.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.common.DeliveryFailType
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

internal class DkDeliveryFailTypeReference(
    private val model: OstDkProductDetailsViewModel
) : (DeliveryFailType) -> Unit {
    override fun invoke(deliveryFailsType: DeliveryFailType) {
        model.onIfDeliveryFailsTypeSelected(deliveryFailsType)
    }
}
