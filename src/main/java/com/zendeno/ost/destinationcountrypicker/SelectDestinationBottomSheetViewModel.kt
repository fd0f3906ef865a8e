package com.zendeno.ost.destinationcountrypicker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.ost.common.compose.SelectDestinationCountryListItem
import com.zendeno.ost.common.extensions.toSelectDestinationCountryListItem
import com.zendeno.ost.common.repositories.OstCountryRepository
import com.zendeno.ost.common.stateholder.OstStateHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

@HiltViewModel
class SelectDestinationBottomSheetViewModel @Inject constructor(
    private val ostState: OstStateHolder,
    private val ostCountryRepository: OstCountryRepository,
) : ViewModel() {

    private val countriesStateFlow = ostCountryRepository.countriesStateFlow

    /**
     * Rebuilds the item list whenever the country map or the selected destination changes. The map
     * is keyed by the default locale's language; while it has no entry the list is empty.
     * Starts eagerly with an empty list, so the sheet shows nothing until the first emission.
     */
    private val countryListFlow =
        combine(
            countriesStateFlow,
            ostState.destinationCountryFlow
        ) { countries, selectedCountry ->
            countries[Locale.getDefault().language]
                ?.map { country ->
                    country.toSelectDestinationCountryListItem(selectedCountry?.countryCode)
                }
                .orEmpty()
        }.stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    val countriesFlow: StateFlow<List<SelectDestinationCountryListItem>>
        get() = countryListFlow

    init {
        viewModelScope.launch {
            // Refreshes countries once per ViewModel. A failure is only logged, and the list keeps
            // whatever the repository already holds.
            when (val updateCountriesResult = ostCountryRepository.updateCountries()) {
                is Either.Error -> { Timber.e("Failed to update countries") }
                is Either.Success -> {}
            }
        }
    }

    fun onCountrySelected(countryCode: String) {
        // Looks up against the current snapshot under the same locale key as the list; the !!
        // throws if that language has no entry. An unknown code leaves the destination unchanged.
        countriesStateFlow.value[Locale.getDefault().language]!!
            .firstOrNull { ostCountry -> ostCountry.countryCode == countryCode }
            ?.let { country ->
                ostState.updateDestinationCountry(country)
            }
    }
}
