/*
 * Turns search-bar edits into a map search state. Each edit goes into one flow. Two debounced
 * pipelines query service points near the map center and addresses, each keeping only the latest
 * query. `combine` then merges both with stored previous searches into a state that is kept
 * eagerly from creation. Selecting a result records it in the previous-search holder inside a
 * coroutine.
 */
package app.map

import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intl.LocaleList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.map.findpostnordlocations.NamedLocation
import com.zendeno.map.findpostnordlocations.toMapLocation
import com.zendeno.map.findpostnordlocations.toZendeNoLocation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.Eagerly
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import location.Address
import location.MapStateHolder
import location.ServicePointRepository
import servicepoint.ServicePoint

internal class MapSearchViewModel(
    private val mapRepository: ServicePointRepository,
    private val mapStateHolder: MapStateHolder,
    private val previousMapSearchStateHolder: MapSearchResults,
) : ViewModel() {
    private val searchBarValue = MutableStateFlow(TextFieldValue())
    private val previousSearches = previousMapSearchStateHolder.debouncedResults

    /**
     * Waits for 300 ms with no edits, and `mapLatest` cancels a lookup still running when a newer
     * term arrives. Empty text yields null instead of running a query.
     */
    private val zendeNoResults = searchBarValue.debounce(300)
        .mapLatest { searchTerm ->
            if (searchTerm.text.isEmpty()) return@mapLatest null
            // Only this query gets the locale-aware capitalized term, so "oslo" is sent as "Oslo".
            // The address search below uses the raw text.
            val formattedSearchTerm =
                searchTerm.text.capitalize(LocaleList.current)
            val center = mapStateHolder.center
            mapRepository.findNearbyServicePoints(formattedSearchTerm, center)
        }

    private val mapResults = searchBarValue.debounce(300)
        .mapLatest { searchTerm ->
            if (searchTerm.text.isEmpty()) return@mapLatest null

            mapRepository.searchAddress(searchTerm.text)
        }

    /**
     * The raw term is combined without debouncing, so right after an edit the new term can briefly
     * pair with results for the previous term. Until every source has emitted once, the state
     * stays `Default()`.
     */
    val state: StateFlow<MapSearchState> =
        combine(
            searchBarValue,
            zendeNoResults,
            mapResults,
            previousSearches,
            ::buildState,
        ).stateIn(viewModelScope, Eagerly, MapSearchState.Default())

    fun resetSearchBarValue() {
        searchBarValue.value = TextFieldValue()
    }

    fun updateSearchBarValue(searchBarValue: TextFieldValue) {
        this.searchBarValue.value = searchBarValue
    }

    fun selectSearchResult(searchResult: NamedLocation) {
        viewModelScope.launch {
            previousMapSearchStateHolder.addSearchResult(searchResult)
        }
    }

    private fun buildState(
        searchTerm: TextFieldValue,
        zendeNoLocations: List<ServicePoint>?,
        mapLocations: List<Address>?,
        previousSearches: List<NamedLocation>,
    ): MapSearchState {
        // An empty term takes precedence over any results still arriving, so clearing the bar
        // shows previous searches at once.
        if (searchTerm.text.isEmpty()) return MapSearchState.Default(previousSearches = previousSearches)

        // Null means no query ran, and null and empty lists from both sources are treated alike as
        // no matches.
        if (searchTerm.text.isNotEmpty() && (zendeNoLocations.isNullOrEmpty() && mapLocations.isNullOrEmpty())) return MapSearchState.NoResults(
            searchTerm,
        )

        // At this point at least one source has matches, and the other may be null, which becomes
        // an empty list.
        val pnLocations =
            zendeNoLocations?.map { it.toZendeNoLocation() }
                ?: emptyList()
        val mLocations = mapLocations?.map { it.toMapLocation() } ?: emptyList()

        return MapSearchState.Results(searchTerm, pnLocations, mLocations)
    }
}
