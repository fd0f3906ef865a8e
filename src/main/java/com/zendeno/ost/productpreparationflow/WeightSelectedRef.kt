/*
 * Wraps onWeightSelected as a (Weight) -> Unit function, so each Weight a caller passes goes
 * unchanged to the product details view model.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.data.Weight
import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel

internal class WeightSelectedRef(
    private val viewModel: OstSeProductDetailsViewModel
) : (Weight) -> Unit {
    override fun invoke(weight: Weight) {
        viewModel.onWeightSelected(weight)
    }
}
