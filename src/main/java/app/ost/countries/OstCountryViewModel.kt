/*
 * Builds the country list for the device language, marking the selected destination country, and
 * starts a country refresh when created. The repository's country flow and the selection holder's
 * destination flow are combined, so a change in either rebuilds the list. A failed refresh is only
 * reported to ib0.a_2.a.b with a message.
 */
package app.ost.countries

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CountryRepository
import app.dispatch.onFailure
import app.formatting.toCountryItem
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale

internal class OstCountryViewModel(
    private val ostState: OstSelectionStateHolder,
    private val ostCountryRepository: CountryRepository
) : ViewModel() {

    private val countries = ostCountryRepository.countryFlow

    /**
     * Countries are looked up by language code, for example "da" selects countries["da"], and a
     * missing language gives an empty list. Eager sharing starts collecting at once, and the list
     * stays empty until both flows have emitted.
     */
    private val visibleCountries: StateFlow<List<CountrySelectItem>> =
        countries.combine(ostState.destinationCountryFlow) { countries, selectedCountry ->
            countries[Locale.getDefault().language]
                ?.map { it.toCountryItem(selectedCountryId = selectedCountry?.countryCode) }
                .orEmpty()
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            emptyList()
        )

    /**
     * Runs once per instance in viewModelScope, so the refresh is cancelled when the ViewModel is
     * cleared.
     */
    init {
        viewModelScope.launch {
            ostCountryRepository
                .refreshCountries()
                .onFailure { ib0.a_2.a.b("Failed to update countries") }
        }
    }
}
