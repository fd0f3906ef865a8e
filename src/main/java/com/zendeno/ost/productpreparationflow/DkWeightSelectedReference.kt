/*
 * Forwards a selected Weight to the DK view model's weight handler unchanged, as a one-argument
 * function value for UI callbacks.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.data.Weight
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

internal class DkWeightSelectedReference(
    private val model: OstDkProductDetailsViewModel
) : (Weight) -> Unit {
    override fun invoke(weight: Weight) {
        model.onWeightSelected(weight)
    }
}
