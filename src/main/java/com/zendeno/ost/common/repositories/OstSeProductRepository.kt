/*
 * Fetches OstSeProduct lists per destination country from the API service, keeps successful
 * results in memory by country code, and derives filtered views from them: distinct max weights,
 * products that can carry a given weight, and weight-price pairs per product type. Every query
 * goes through getProducts, so after one successful call for a country the API is not called again
 * until clearProductsCache empties the map. Errors are never stored, so a failed country is
 * fetched again on the next call.
 */
package com.zendeno.ost.common.repositories

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.productType
import com.zendeno.common.either.map
import com.zendeno.ost.data.totalPrice
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstSeAdditionalService
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.utils.createDefaultOstSeSelectedProduct
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OstSeProductRepository @Inject constructor(
    private val apiService: OstApiService
): OstProductRepository<OstSeProduct> {

    /**
     * Holds only successful API results, with one entry per countryCode.
     */
    private val productsByCountryCode = mutableMapOf<String, List<OstSeProduct>>()

    override fun clearProductsCache() {
        productsByCountryCode.clear()
    }

    override suspend fun getDistinctMaxWeightsForCountry(destinationCountry: OstCountry): Either<ApiError, List<Weight>> {
        val products = getProducts(destinationCountry)
        // Each product adds its WeightChoice max weights and then its own maxWeight, and distinct
        // drops repeats across products; e.g. A (choice 5, max 2) and B (max 5) give [5, 2].
        return products.map { result ->
            result.flatMap { product ->
                product.additionalServices
                    .filterIsInstance<OstSeAdditionalService.WeightChoice>()
                    .map { it.maxWeight }
                    .plus(product.maxWeight)
            }.distinct()
        }
    }

    override suspend fun getProducts(destinationCountry: OstCountry): Either<ApiError, List<OstSeProduct>> {
        val cachedProducts = productsByCountryCode[destinationCountry.countryCode]
        if (cachedProducts != null) {
            return Either.Success(cachedProducts)
        }

        // An error is returned as is and not stored, so a later call retries the request.
        return apiService.getSeProducts(destinationCountry)
            .also { products ->
                if (products is Either.Success) {
                    productsByCountryCode[destinationCountry.countryCode] = products.value
                }
            }
    }

    override suspend fun getProductsForCountryWithMaxWeight(
        destinationCountry: OstCountry,
        maxWeight: Weight,
        productType: ProductType?
    ): Either<ApiError, List<OstSeProduct>> {
        return getProducts(destinationCountry).map { products ->
            products.filter { product ->
                val productTypeMatches = productType == null ||
                    product.productType == productType
                // A product qualifies when its maxWeight is at least the requested weight, and a
                // null productType matches every type.
                val productMatchesWeight = (maxWeight <= product.maxWeight)
                productTypeMatches && productMatchesWeight
            }
        }
    }

    override suspend fun getWeightsAndPriceForProductType(destinationCountry: OstCountry, productType: ProductType): Either<ApiError, List<Pair<Weight, FullPrice>>> {
        val products = getProducts(destinationCountry)
        // A product type absent from the results gives an empty list rather than an error.
        return products.map { result ->
            result.toWeightsAndPrices()[productType].orEmpty()
        }
    }
}

internal fun List<OstSeProduct>.toWeightsAndPrices(): Map<ProductType, List<Pair<Weight, FullPrice>>> {
    // Products of the same type are merged, and identical weight-price pairs from different
    // products are kept once.
    return groupBy(OstSeProduct::productType).mapValues { products ->
        products.value.flatMap { product -> product.toWeightsAndPrices() }.distinct()
    }
}

internal fun OstSeProduct.toWeightsAndPrices(): List<Pair<Weight, FullPrice>> {
    // The first pair starts from the product's own weight rather than its maxWeight, and both
    // pairs take their weight from the default selected product.
    val weightsAndPriceForResponseWeight = createDefaultOstSeSelectedProduct(weight).let { createDefaultOstSeSelectedProduct ->
        listOf(createDefaultOstSeSelectedProduct.weight to createDefaultOstSeSelectedProduct.totalPrice())
    }
    val weightsAndPriceForExtraWeight = additionalServices
        .filterIsInstance<OstSeAdditionalService.WeightChoice>()
        .map { weightChoice ->
            createDefaultOstSeSelectedProduct(weightChoice.maxWeight).let { createDefaultOstSeSelectedProduct ->
                createDefaultOstSeSelectedProduct.weight to createDefaultOstSeSelectedProduct.totalPrice()
            }
        }
    return weightsAndPriceForResponseWeight + weightsAndPriceForExtraWeight
}

internal fun List<OstSeProduct>.toFromPriceMap(): Map<ProductType, FullPrice> {
    // Each group is non-empty and each product yields at least one pair, so minByOrNull always
    // finds the cheapest price here.
    return groupBy(OstSeProduct::productType).mapValues { (_, products) ->
        products.flatMap { product -> product.toWeightsAndPrices() }
            .map { (_, price) -> price }
            .minByOrNull { price -> price.totalPrice }!!
    }
}
