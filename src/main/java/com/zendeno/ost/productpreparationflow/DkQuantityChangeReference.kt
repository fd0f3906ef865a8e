/*
 * Forwards any Int quantity to the DK view model unchanged; no range check is done here, so zero
 * or negatives reach it.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

internal class DkQuantityChangeReference(
    private val model: OstDkProductDetailsViewModel
) : (Int) -> Unit {
    override fun invoke(quantity: Int) {
        model.onQuantityChange(quantity)
    }
}
