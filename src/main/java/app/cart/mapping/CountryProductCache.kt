/*
 * Serves a country's products from memory after the first successful API fetch, keyed by country
 * code, and derives per-type weight and price options from them. clear empties the cache, so the
 * next call fetches again.
 */
package app.cart.mapping

import app.checkout.FullPrice
import app.delivery.types.ProductType
import app.dispatch.ApiResult
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.Weight

class CountryProductCache(private val ostApiService: OstApiService) : CountrySource {
    private var productCache = mutableMapOf<String, List<OstSeProduct>>()

    override suspend fun loadAddressForm(country: OstCountry): ApiResult<List<OstSeProduct>> {
        productCache[country.countryCode]?.let { return ApiResult.Success(it) }
        // Only successes are stored, so after a failure the next call asks the API again.
        return when (val products = ostApiService.getProducts(country)) {
            is ApiResult.Failure -> products
            is ApiResult.Success -> {
                productCache[country.countryCode] = products.value
                products
            }
        }
    }

    override suspend fun loadDeliveryOptions(
        country: OstCountry,
        productType: ProductType,
    ): ApiResult<List<Pair<Weight, FullPrice>>> =
        when (val seProducts = loadAddressForm(country)) {
            is ApiResult.Failure -> seProducts
            is ApiResult.Success -> ApiResult.Success(seProducts.value.groupAllByType()[productType]!!)
        }

    override fun clear() {
        productCache.clear()
    }
}
