/*
 * Forwards a selected destination country code string to the DK view model unchanged, with no
 * format check here.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

internal class DkDestinationCountryReference(
    private val model: OstDkProductDetailsViewModel
) : (String) -> Unit {
    override fun invoke(countryCode: String) {
        model.onDestinationCountrySelected(countryCode)
    }
}
