/*
 * Validates postal codes and turns typed zip codes into view states that carry a looked-up city.
 * requestLookup feeds one shared flow, and observeCityState combines that raw text with a
 * debounced lookup stream, so the zip code updates at once and the city follows. Repository
 * failures are reported and count as an invalid code or an empty city.
 */
package com.zendeno.ost.zipcode

import com.zendeno.common.either.ApiError
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlin.time.Duration.Companion.milliseconds
import postalcode.PostalCodeRepository
import zipcodeinput.ZipCodeInputFieldViewStateProvider

class ZipCodeValidator(
    private val postalCodeRepository: PostalCodeRepository,
) : ZipCodeInputFieldViewStateProvider {

    /**
     * Replay of one hands each new collector the latest text, and the extra slot gives tryEmit
     * room when a collector lags.
     */
    private val zipCodeRequests = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    override fun requestLookup(zipCode: String) {
        // The result of tryEmit is ignored, so a request is dropped if the buffer is full.
        zipCodeRequests.tryEmit(zipCode)
    }

    override suspend fun validate(zipCode: String, countryCode: String): Boolean {
        return when (val result = postalCodeRepository.validatePostalCode(zipCode, countryCode)) {
            is ApiResult.Failure -> {
                ErrorUtils.reportError((result.error as ApiError), "Failed to lookup zipCode $zipCode")
                false
            }

            is ApiResult.Success -> result.value?.validationResult == "VALID"
        }
    }

    private fun lookupCity(countryCode: String): Flow<ZipCodeFieldViewState.City> {
        // Example: typing 1, 12, 123 quickly yields only 123 after 300 ms, and 12 alone would fail
        // the filter.
        return zipCodeRequests.debounce(300.milliseconds)
            // Only look up once at least three non-whitespace characters are entered
            .filter { it.replace(whitespaceRegex, "").length >= 3 }
            .distinctUntilChanged()
            .transformLatest { zipCode ->
                emit(ZipCodeFieldViewState.City.Loading)

                // A newer zip code cancels this lookup, so an older result is dropped.
                val result = postalCodeRepository.validatePostalCode(zipCode, countryCode)

                when (result) {
                    is ApiResult.Failure -> {
                        ErrorUtils.reportError((result.error as ApiError), "Failed to lookup zipCode $zipCode")
                        emit(ZipCodeFieldViewState.City.Automatic(""))
                    }

                    is ApiResult.Success -> {
                        // A success without a city leaves the city empty, the same as a failure.
                        val city = (result.value?.city ?: "")
                        emit(ZipCodeFieldViewState.City.Automatic(city))
                    }
                }
            }
            .onStart {
                // Starts with an empty automatic city so a view state exists before any request
                // passes the filter.
                emit(ZipCodeFieldViewState.City.Automatic(""))
            }
    }

    override fun observeCityState(countryCode: String): Flow<ZipCodeFieldViewState> {
        // combine waits for both flows, so the initial empty city lets the first request produce a
        // state immediately.
        return combine(
            zipCodeRequests,
            lookupCity(countryCode),
            ::ZipCodeFieldViewState
        )
    }
}
