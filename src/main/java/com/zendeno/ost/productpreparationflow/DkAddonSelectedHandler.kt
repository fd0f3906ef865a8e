/*
 * Adapts the DK view model's add-on handler to a plain two-argument function type, so a UI
 * callback receiving a service and its selected flag forwards both unchanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductSection

internal class DkAddonSelectedHandler(
    private val model: OstDkProductDetailsViewModel
) : (OstDkProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit {
    override fun invoke(
        service: OstDkProductSection.AdditionalServices.AdditionalService,
        isSelected: Boolean
    ) {
        model.onAddonSelected(service, isSelected)
    }
}
