/*
 * Chooses one product of a type for a weight, or null if no product has that type.
 */
package app.cart.mapping

import app.delivery.types.ProductType
import app.delivery.types.toPostageProductType
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.Weight

/**
 * An exact match comes first, then the first heavier limit, then the last lighter one. For
 * example, limits 100 and 250 with weight 120 give 250.
 */
fun List<OstProduct>.pickProduct(productType: ProductType, weight: Weight): OstProduct? =
    filter { productType == toPostageProductType(it) }
        .let { filtered ->
            filtered.firstOrNull { it.maxWeight == weight }
                ?: filtered.firstOrNull { it.maxWeight >= weight }
                ?: filtered.lastOrNull { it.maxWeight <= weight }
        }
