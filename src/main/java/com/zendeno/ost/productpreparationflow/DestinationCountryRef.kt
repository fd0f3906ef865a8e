/*
 * Wraps onDestinationCountrySelected as a (String) -> Unit function, passing each country string
 * to the product details view model unchanged.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel

internal class DestinationCountryRef(
    private val viewModel: OstSeProductDetailsViewModel
) : (String) -> Unit {
    override fun invoke(country: String) {
        viewModel.onDestinationCountrySelected(country)
    }
}
