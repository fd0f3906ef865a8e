/*
 * Exposes onContinueClicked of the product details view model, not the customs one, as a
 * no-argument function value.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel

internal class ContinueClickedRef(
    private val viewModel: OstSeProductDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onContinueClicked()
    }
}
