package com.zendeno.network.postalcode

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.Either.Error
import com.zendeno.common.either.Either.Success
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PostalCodeRepository @Inject constructor(
    private val apiService: PostalCodeApiService,
) {

    /**
     * Returns the city of the entry whose postal code exactly matches [postalCode], or null if none matches.
     */
    suspend fun getCity(postalCode: String, countryCode: String): Either<ApiError, String?> {
        return when (val result = apiService.getPostalCodes(PostalCodeSearchParameter(postalCode, countryCode))) {
            is Success -> Success(result.value?.postalCodes?.firstOrNull { it.postalCode == postalCode }?.postalCity)
            is Error -> result
        }
    }

    suspend fun getPostalCodes(searchText: String): Either<ApiError, PostalCodeResponse?> {
        // No country code is passed here.
        return apiService.getPostalCodes(PostalCodeSearchParameter(searchText))
    }

    suspend fun validate(
        postalCode: String,
        countryCode: String,
    ): Either<ApiError, PostalCodeResponseBody?> {
        val postalCodeToValidate = PostalCodeRequestBody(
            countryCode = countryCode.take(2),
            postalCode = postalCode
        )
        // Only the first entry of the returned list is passed on, null when it is empty, and an
        // error result is forwarded unchanged.
        return when (val result = apiService.validatePostalCode(postalCodeToValidate)) {
            is Error -> result
            is Success -> Success(result.value.orEmpty().firstOrNull())
        }
    }
}
