/*
 * Product lookup result: the closest matching selected product, or a data-free NoMatch.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import com.zendeno.ost.data.OstDkSelectedProduct

sealed class GetProduct {
    data class ClosestMatch(val product: OstDkSelectedProduct) : GetProduct()
    object NoMatch : GetProduct()
}
