/*
 * Serves DK products for a destination country, caching each country's list in memory under its
 * country code. Every query method goes through getProducts, so the first call for a country
 * reaches OstApiService and later calls read the cache until clearProductsCache empties it. API
 * errors are returned unchanged and are not cached, so that country is fetched again on the next
 * call.
 */
package com.zendeno.ost.common.repositories

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.utils.getEffectivePrice
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OstDkProductRepository @Inject constructor(
    private val apiService: OstApiService
) : OstProductRepository<OstDkProduct> {

    /**
     * Holds only successful API results, keyed by OstCountry.countryCode, for the life of this
     * singleton.
     */
    private val productsCache = mutableMapOf<String, List<OstDkProduct>>()

    override fun clearProductsCache() = productsCache.clear()

    /**
     * Calling this method will also update the cache
     */
    override suspend fun getDistinctMaxWeightsForCountry(destinationCountry: OstCountry): Either<ApiError, List<Weight>> {
        // distinct keeps the first occurrence of each weight, so the result follows the order of
        // the product list.
        return when (val result = getProducts(destinationCountry)) {
            is Either.Error -> result
            is Either.Success -> result
                .value
                .asSequence()
                .map { it.maxWeight }
                .distinct()
                .toList()
                .let { Either.Success(it) }
        }
    }

    /**
     * And makes [productsCache] up to date
     */
    override suspend fun getProducts(destinationCountry: OstCountry): Either<ApiError, List<OstDkProduct>> {
        return productsCache[destinationCountry.countryCode]
            ?.let { Either.Success(it) }
            ?: apiService.getDkProducts(destinationCountry).also {
                // also is inline, so the return leaves getProducts early with the error; on
                // success the list is cached and that same Success is returned.
                when (it) {
                    is Either.Error -> return it
                    is Either.Success -> productsCache[destinationCountry.countryCode] = it.value
                }
            }
    }

    override suspend fun getProductsForCountryWithMaxWeight(
        destinationCountry: OstCountry,
        maxWeight: Weight,
        productType: ProductType?
    ): Either<ApiError, List<OstDkProduct>> {
        return when (val result = getProducts(destinationCountry)) {
            is Either.Error -> result
            is Either.Success -> result.value
                .asSequence()
                .filter { productType == null || it.productType == productType }
                .filter { it.maxWeight >= maxWeight }
                .filter { it.minWeight?.let { min -> min <= maxWeight } ?: true }
                .toList()
                .let { Either.Success(it) }
        }
    }

    override suspend fun getWeightsAndPriceForProductType(
        destinationCountry: OstCountry,
        productType: ProductType
    ): Either<ApiError, List<Pair<Weight, FullPrice>>> {
        return when (val result = getProducts(destinationCountry)) {
            is Either.Error -> result
            is Either.Success -> result.value
                .filter { it.productType == productType }
                .map { it.maxWeight to it.getEffectivePrice() }
                .let { Either.Success(it) }
        }
    }
}
