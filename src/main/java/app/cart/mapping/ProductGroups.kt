/*
 * Groups products by postage product type and turns each product into a weight-bracket and price
 * pair through toPairs. groupProducts keeps every pair per type, while selectCheapest keeps only
 * the price with the lowest total per type.
 */
package app.cart.mapping

import app.checkout.FullPrice
import app.delivery.types.ProductType
import app.delivery.types.toPostageProductType
import com.zendeno.ost.data.OstDkProduct
import ost.helpers.toDkSelectedProduct

/**
 * Each group from groupBy is non-empty and toPairs gives one pair per product, so minByOrNull
 * always finds a value here; on equal totals the first wins.
 */
fun List<OstDkProduct>.selectCheapest(): Map<ProductType, FullPrice> {
    val groupedProducts = this.groupBy { it.toPostageProductType() }
    return groupedProducts.mapValues { (_, productList) ->
        productList
            .flatMap { it.toPairs() }
            .minByOrNull { (_, price) -> price.totalPrice }!!
            .second
    }
}

/**
 * Always returns exactly one pair.
 */
fun OstDkProduct.toPairs(): List<Pair<WeightBracket, FullPrice>> {
    val selectedProduct = this.toDkSelectedProduct()
    return listOf(
        selectedProduct.product.maxWeight to selectedProduct.priceBreakdown
    )
}

fun List<OstDkProduct>.groupProducts(): Map<ProductType, List<Pair<WeightBracket, FullPrice>>> {
    val groupedProducts = this.groupBy { it.toPostageProductType() }
    return groupedProducts.mapValues { (_, products) ->
        products.flatMap { it.toPairs() }
    }
}
