/*
 * Adapts the product details view model to a (DeliveryFailType) -> Unit function, so every
 * selected DeliveryFailType reaches onIfDeliveryFailsTypeSelected with no filtering or conversion
 * of the value.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.common.DeliveryFailType
import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel

internal class DeliveryFailTypeRef(
    private val viewModel: OstSeProductDetailsViewModel
) : (DeliveryFailType) -> Unit {
    override fun invoke(deliveryFailType: DeliveryFailType) {
        viewModel.onIfDeliveryFailsTypeSelected(deliveryFailType)
    }
}
