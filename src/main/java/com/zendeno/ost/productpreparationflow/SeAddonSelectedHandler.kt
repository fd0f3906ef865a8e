/*
 * Adapts the SE add-on callback, which receives a whole service object, to the SE view model,
 * which takes only the service id; the selected flag passes unchanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel
import com.zendeno.ost.productpreparationflow.productdetail.se.ProductSection

internal class SeAddonSelectedHandler(
    private val model: OstSeProductDetailsViewModel
) : (ProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit {
    override fun invoke(
        service: ProductSection.AdditionalServices.AdditionalService,
        isSelected: Boolean
    ) {
        model.onAddonSelected(service.id, isSelected)
    }
}
