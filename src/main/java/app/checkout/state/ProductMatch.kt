/*
 * Sealed result of product matching: a closest product found, or none.
 */
package app.checkout.state

import com.zendeno.ost.data.OstDkSelectedProduct

sealed class ProductMatch {
    data class ClosestMatch(val product: OstDkSelectedProduct) : ProductMatch()
    object Unmatched : ProductMatch()
}
