/*
 * Outcome of looking up a product: no match, or the closest matching selected product.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import com.zendeno.ost.data.OstSeSelectedProduct

sealed class GetProduct {
    object NoMatch : GetProduct()

    data class ClosestMatch(
        val product: OstSeSelectedProduct
    ) : GetProduct()
}
