/*
 * Thin layer over PostalCodeService that turns caller arguments into request objects and narrows
 * the validation result to a single entry.
 */
package postalcode

import app.dispatch.ApiResult

class PostalCodeRepository(
    private val apiService: PostalCodeService,
) {
    suspend fun searchAddress(query: String): ApiResult<PostalCodeResponse?> {
        return apiService.searchAddressWithRetry(
            PostalCodeSearchParameter(query)
        )
    }

    suspend fun validatePostalCode(postalCode: String, countryCode: String): ApiResult<PostalCodeResponseBody?> {
        // Only the first two characters are sent, so "DEU" becomes "DE"; shorter input is kept as
        // it is.
        val countryCode = countryCode.take(2)
        val result = apiService.validatePostalCodeWithRetry(PostalCodeRequestBody(countryCode, postalCode))
        // An empty list from the service gives Success(null), and any entries after the first are
        // dropped.
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.value.firstOrNull())
        }
    }
}
