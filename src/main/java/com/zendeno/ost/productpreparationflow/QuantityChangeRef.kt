/*
 * Turns onQuantityChange into an (Int) -> Unit function and passes the count exactly as given,
 * without clamping or validation.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel

internal class QuantityChangeRef(
    private val viewModel: OstSeProductDetailsViewModel
) : (Int) -> Unit {
    override fun invoke(count: Int) {
        viewModel.onQuantityChange(count)
    }
}
