package com.zendeno.ost.address.recipient

import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.zipcode.ZipCodeFieldViewState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class SpecialCasesFlatMapLatest(private val viewModel: OstRecipientAddressViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ZipCodeFieldViewState>, country: OstCountry) {
        // Emits every zip code view state for this country's code; use under flatMapLatest cancels
        // it when the country changes.
        collector.emitAll(viewModel.zipCodeProvider.viewStateFlow(country.countryCode))
    }
}
