/*
 * Exposes onDismissDialog of the product details view model as a no-argument function. It is
 * distinct from DismissDialogRef, which targets the customs view model.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel

internal class ProductDismissDialogRef(
    private val viewModel: OstSeProductDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onDismissDialog()
    }
}
