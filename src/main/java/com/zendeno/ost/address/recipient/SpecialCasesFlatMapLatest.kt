/*
 * For a given country, forwards every zip code field view state from the provider's flow for that
 * country code into the collector.
 */
package com.zendeno.ost.address.recipient

import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.zipcode.ZipCodeFieldViewState
import com.zendeno.ost.zipcode.ZipCodeInputFieldViewStateProvider

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SpecialCasesFlatMapLatest(private val zipCodeProvider: ZipCodeInputFieldViewStateProvider) {
    suspend operator fun invoke(collector: FlowCollector<ZipCodeFieldViewState>, country: OstCountry) {
        // emitAll suspends until the provider's flow completes or the caller is cancelled.
        collector.emitAll(zipCodeProvider.viewStateFlow(country.countryCode))
    }
}
