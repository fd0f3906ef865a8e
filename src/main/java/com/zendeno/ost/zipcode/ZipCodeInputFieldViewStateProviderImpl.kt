/*
 * Turns typed zip codes into field view states that carry a looked-up city. onZipCodeProvided
 * pushes values into a shared flow, and viewStateFlow pairs the latest value with a debounced city
 * lookup for one country. postcodeValidation queries the repository directly, apart from the
 * flows.
 */
package com.zendeno.ost.zipcode

import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.network.postalcode.PostalCodeRepository
import dagger.hilt.android.scopes.ViewModelScoped
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

@ViewModelScoped
class ZipCodeInputFieldViewStateProviderImpl @Inject constructor(
    private val repository: PostalCodeRepository,
) : ZipCodeInputFieldViewStateProvider {

    /**
     * Replaying one value lets late collectors still get the last zip code, which combine needs
     * before it emits.
     */
    private val zipCodeEvents = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.SUSPEND
    )

    /**
     * Example: typing "1", "12", "123" within 300 ms yields one lookup, for "123"; a newer code
     * cancels a lookup still running.
     */
    private fun cityFlow(countryCode: String): Flow<ZipCodeFieldViewState.City> =
        zipCodeEvents.debounce(300.milliseconds).filter {
            // Only look up zip codes with at least three non-whitespace characters
            it.replace(whitespaceRegex, "").length >= 3
        }.distinctUntilChanged().transformLatest { zipCode ->
            this.emit(ZipCodeFieldViewState.City.Loading)
            when (val either = repository.validate(zipCode, countryCode)) {
                is Either.Error -> {
                    either.value.log("Failed to lookup zipCode $zipCode")
                    // A failed lookup clears the city instead of staying in Loading.
                    this.emit(ZipCodeFieldViewState.City.Automatic(""))

                }

                is Either.Success -> {
                    this.emit(ZipCodeFieldViewState.City.Automatic(either.value?.city ?: ""))
                }
            }
        }.onStart { emit(ZipCodeFieldViewState.City.Automatic("")) }


    override fun onZipCodeProvided(zipCode: String) {
        zipCodeEvents.tryEmit(zipCode)
    }


    override suspend fun postcodeValidation(
        zipcode: String,
        countryCode: String
    ): Boolean {

        // True only for a successful response whose validationResult is exactly "VALID"; errors
        // and null responses give false.
        return when (val either = repository.validate(zipcode, countryCode)) {
            is Either.Error -> {
                either.value.log("Failed to lookup zipCode $zipcode")
                false
            }
            is Either.Success -> {
                if(either.value?.validationResult!="VALID"){
                    false
                }else{
                    true
                }
            }
        }
    }


    /**
     * Nothing is emitted until a zip code exists; cityFlow's onStart then supplies an empty city
     * at once.
     */
    override fun viewStateFlow(countryCode: String): Flow<ZipCodeFieldViewState> =
        combine(zipCodeEvents, cityFlow(countryCode)) { zipCode, city ->
            ZipCodeFieldViewState(zipCode, city)
        }
}
