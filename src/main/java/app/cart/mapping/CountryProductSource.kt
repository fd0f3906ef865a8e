/*
 * Loads each country's product list through the API service and keeps successful results in a map
 * keyed by country code. loadDeliveryOptions goes through that same lookup, then keeps only
 * products of the requested type, each paired as max weight to price info. clear empties the map,
 * so the next lookup fetches again.
 */
package app.cart.mapping

import app.checkout.FullPrice
import app.delivery.types.ProductType
import app.delivery.types.toPostageProductType
import app.dispatch.ApiResult
import com.zendeno.ost.api.OstApiService
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkProduct
import ost.helpers.toDkProductInfo

class CountryProductSource(private val apiService: OstApiService) : CountrySource {
    /**
     * Only successful fetches are stored, so a failed country is fetched again on its next call.
     */
    private var productCache = mutableMapOf<String, List<OstDkProduct>>()

    override suspend fun loadDeliveryOptions(
        country: OstCountry,
        productType: ProductType
    ): ApiResult<List<Pair<WeightBracket, FullPrice>>> {

        // A failure is returned unchanged and ends the method early.
        val products = when (val products = loadAddressForm(country)) {
            is ApiResult.Success -> products.value
            is ApiResult.Failure -> return products
        }

        // No matching products still gives a Success with an empty list.
        val response = products.filter { it.toPostageProductType() == productType }.map { it.maxWeight to it.toDkProductInfo() }
        return ApiResult.Success(response)
    }

    override suspend fun loadAddressForm(
        country: OstCountry
    ): ApiResult<List<OstDkProduct>> {
        // A cached entry is returned without calling the API.
        return productCache[country.countryCode]?.let { ApiResult.Success(it) }
            ?: when (val products = apiService.fetchProducts(country)) {
                is ApiResult.Success -> products.also { productCache[country.countryCode] = it.value }
                is ApiResult.Failure -> products
            }
    }

    override fun clear() {
        productCache.clear()
    }
    
}
