/*
 * Turns the Danish details view model's quantity-info click handler into a no-argument callback.
 * Being internal, it is usable only within this module.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel

internal class QuantityInfoRef(
    private val receiver: OstDkProductDetailsViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.onQuantityInfoClicked()
    }
}
