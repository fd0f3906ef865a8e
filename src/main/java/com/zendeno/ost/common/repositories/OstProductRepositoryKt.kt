/*
 * Chooses the product of a given type that best fits a weight, or null if no product has that
 * type.
 */
@file:JvmName("OstProductRepositoryKt")

package com.zendeno.ost.common.repositories

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.Weight

fun <T : OstProduct> List<T>.closestMatch(productType: ProductType, weight: Weight): T? {
    val filteredSelectedProducts = filter { product ->
        productType == product.productType
    }
    // Tries an exact maxWeight first, then the first heavier, then the last lighter in list order:
    // among 50, 100, 250, a weight of 80 picks 100 and a weight of 300 picks 250.
    return filteredSelectedProducts.firstOrNull { product ->
        product.maxWeight == weight
    } ?: filteredSelectedProducts.firstOrNull { product ->
        product.maxWeight >= weight
    } ?: filteredSelectedProducts.lastOrNull { product ->
        product.maxWeight <= weight
    }
}
