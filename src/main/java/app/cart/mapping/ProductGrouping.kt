/*
 * Turns products into weight and price pairs, grouped by the type that toPostageProductType
 * assigns. It either keeps every pair or only the cheapest price of each type.
 */
package app.cart.mapping

import app.checkout.FullPrice
import app.delivery.types.ProductType
import app.delivery.types.toPostageProductType
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.Weight
import ost.helpers.ProductUtils

/**
 * This picks the lowest totalPrice across a type's pairs. The !! cannot fail, because groupBy
 * makes no empty groups and selectionsFor always returns at least one pair.
 */
fun List<OstSeProduct>.cheapestPerType(): Map<ProductType, FullPrice> =
    groupBy { toPostageProductType(it) }
        .mapValues { priceOptions ->
            priceOptions.value
                .flatMap { it.selectionsFor() }
                .minByOrNull { it.second.totalPrice }!!
        }
        .mapValues { (_, option) -> option.second }

// Weight and price pairs for the product at its own weight,
// followed by one pair for each of its weight choices.
fun OstSeProduct.selectionsFor(): List<Pair<Weight, FullPrice>> = listOf(
    listOf(ProductUtils.toSeSelectedProductAtWeight(this, weight))
        .map { it.weight to it.priceBreakdown }
).flatMap {
    // The outer list holds one element, so this block runs once. A product with two weight choices
    // gives three pairs.
    it + additionalServices.filterIsInstance<OstSeAdditionalService.WeightChoice>()
        .map { choice -> ProductUtils.toSeSelectedProductAtWeight(this, choice.maxWeight) }
        .map { it.weight to it.priceBreakdown }
}

fun List<OstSeProduct>.groupAllByType(): Map<ProductType, List<Pair<Weight, FullPrice>>> =
    groupBy { toPostageProductType(it) }
        .mapValues { products -> products.value.flatMap { it.selectionsFor() }.toList() }
