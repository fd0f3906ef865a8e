/*
 * Declares the product lookups for a destination country, generic over the product type, each
 * returning either an ApiError or the result. Implementations may keep a cache, which
 * clearProductsCache resets.
 */
package com.zendeno.ost.common.repositories

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.data.FullPrice
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstProduct
import com.zendeno.ost.data.Weight

interface OstProductRepository<T : OstProduct> {
    /**
     * productType defaults to null, and how null filters the results is left to each
     * implementation.
     */
    suspend fun getProductsForCountryWithMaxWeight(
        destinationCountry: OstCountry,
        maxWeight: Weight,
        productType: ProductType? = null,
    ): Either<ApiError, List<T>>

    suspend fun getProducts(
        destinationCountry: OstCountry,
    ): Either<ApiError, List<T>>

    suspend fun getWeightsAndPriceForProductType(
        destinationCountry: OstCountry,
        productType: ProductType,
    ): Either<ApiError, List<Pair<Weight, FullPrice>>>

    suspend fun getDistinctMaxWeightsForCountry(
        destinationCountry: OstCountry,
    ): Either<ApiError, List<Weight>>

    fun clearProductsCache()
}
