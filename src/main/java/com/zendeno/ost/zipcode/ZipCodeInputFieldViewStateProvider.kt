/*
 * Contract for pushing typed zip codes, observing the field's view state, and checking a postcode
 * on demand.
 */
package com.zendeno.ost.zipcode

import kotlinx.coroutines.flow.Flow

interface ZipCodeInputFieldViewStateProvider {

    fun onZipCodeProvided(zipCode: String)

    fun viewStateFlow(countryCode: String): Flow<ZipCodeFieldViewState>

    suspend fun postcodeValidation(zipcode: String, countryCode: String): Boolean
}
