/*
 * Groups DK products by productType and derives weight/price pairs and the lowest price for each
 * type.
 */
@file:JvmName("OstDkProductRepositoryKt")

package com.zendeno.ost.common.repositories

import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.data.totalPrice
import com.zendeno.ost.utils.createDefaultDkSelectedProduct

internal fun List<OstDkProduct>.toWeightsAndPrices(): Map<ProductType, List<Pair<Weight, FullPrice>>> {
    return groupBy { it.productType }
        .mapValues { (_, products) ->
            products
                .fold(mutableListOf<Pair<Weight, FullPrice>>()) { acc, product -> acc.apply { addAll(product.toWeightsAndPrices()) } }
                .distinct()
        }
}

internal fun OstDkProduct.toWeightsAndPrices(): List<Pair<Weight, FullPrice>> {
    val defaultSelectedProduct = createDefaultDkSelectedProduct()
    // The pair comes from createDefaultDkSelectedProduct: its product's maxWeight with the
    // selection's totalPrice; the cast throws ClassCastException if that product is not an
    // OstDkProduct.
    return listOf((defaultSelectedProduct.product as OstDkProduct).maxWeight to defaultSelectedProduct.totalPrice())
}

internal fun List<OstDkProduct>.toFromPriceMap(): Map<ProductType, FullPrice> {
    return groupBy { it.productType }
        .mapValues { (_, products) ->
            products
                .fold(mutableListOf<Pair<Weight, FullPrice>>()) { acc, product -> acc.apply { addAll(product.toWeightsAndPrices()) } }
                .map { (_, price) -> price}
                .minByOrNull { it.totalPrice }!!
        }
}
