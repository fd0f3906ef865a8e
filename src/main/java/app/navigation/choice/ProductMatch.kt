/*
 * Product match result: Unmatched, or ClosestMatch wrapping the selected product.
 */
package app.navigation.choice

import com.zendeno.ost.data.OstSeSelectedProduct

sealed class ProductMatch {
    object Unmatched : ProductMatch()

    data class ClosestMatch(val product: OstSeSelectedProduct) : ProductMatch()
}
