/*
 * Display row for one non-letter order item; its recipient may be an empty string.
 */
package app.gates

import com.zendeno.ost.data.Weight
import app.delivery.types.ProductType

data class OstSeAlnoVioProduct(
    val itemId: String,
    val productType: ProductType,
    val title: String,
    val weight: Weight,
    val recipient: String
)
