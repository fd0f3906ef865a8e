/*
 * Turns the search bar text into screen state for the location search. Each edit is written to
 * searchBarValueState. Two debounced flows then query the repository, one for service points and
 * one for map locations. combine merges their results with the text and the cached previous
 * searches through buildViewState into searchViewStateFlow. Clicking a result caches it in
 * previousMapSearchStateHolder, which feeds the Default state shown for an empty bar.
 */
package com.zendeno.map.findpostnordlocations

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.map.repository.MapLocation
import com.zendeno.map.repository.MapRepository
import com.zendeno.map.repository.MapStateHolder
import com.zendeno.map.ui.map.ServicePointClusterItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val mapRepository: MapRepository,
    private val mapStateHolder: MapStateHolder,
    private val previousMapSearchStateHolder: PreviousMapSearchStateHolder,
) : ViewModel() {
    private val previousSearchesFlow = previousMapSearchStateHolder.previousSearchesFlow

    private val searchBarValueState: MutableStateFlow<TextFieldValue> = MutableStateFlow(TextFieldValue())

    /**
     * The 300 ms debounce runs a query only once typing pauses. mapLatest cancels a running query
     * when newer text arrives, so results for stale text are dropped.
     */
    private val searchSuggestionsFlow = searchBarValueState
        .debounce(searchDebounce)
        .mapLatest { searchBarValue: TextFieldValue ->
            if (searchBarValue.text.isEmpty()) {
                // Null means no query for empty text, and buildViewState shows Default in that
                // case anyway.
                null
            } else {
                // The text is lowercased with the current locale and sent with the user's current
                // position from mapStateHolder.
                mapRepository.getServicePointsMatchingQuery(searchBarValue.text.toLowerCase(Locale.current), mapStateHolder.currentUserLatLng)
            }
        }

    private val mapLocationsFlow = searchBarValueState
        .debounce(searchDebounce)
        .mapLatest { searchBarValue ->
            if (searchBarValue.text.isEmpty()) {
                null
            } else {
                // Unlike the service-point query, this one sends the text as typed, without
                // lowercasing.
                mapRepository.getMapLocationsFromSearchTerm(searchBarValue.text)
            }
        }

    /**
     * combine waits until all four flows have emitted, so subscribers see the initial Default
     * until then. Because the raw text is combined too, each keystroke yields a state at once. For
     * example, typing "ab" after results for "a" shows "ab" with the "a" results until the
     * debounced queries catch up.
     */
    val searchViewStateFlow: StateFlow<SearchViewState> = combine(
        searchBarValueState,
        searchSuggestionsFlow,
        mapLocationsFlow,
        previousSearchesFlow,
    ) { searchBarValue, zendeNoLocations, locations, previousSearches ->
        buildViewState(searchBarValue, zendeNoLocations, locations, previousSearches)
    }.stateIn(viewModelScope, SharingStarted.Lazily, SearchViewState.Default())

    private fun buildViewState(
        searchBarValue: TextFieldValue,
        zendeNoLocations: List<ServicePointClusterItem>?,
        locations: List<MapLocation>?,
        previousSearches: List<SearchResult>?,
    ): SearchViewState =
        when {
            // Checked first, so clearing the bar shows previous searches even while the debounced
            // lists still hold old results.
            searchBarValue.text.isEmpty() -> {
                SearchViewState.Default(previousSearches = previousSearches)
            }
            // Null and empty are treated alike: zero service points plus a null map-location list
            // give NoResults.
            zendeNoLocations.isNullOrEmpty() && locations.isNullOrEmpty() -> {
                SearchViewState.NoResults(searchBarValue = searchBarValue)
            }
            else -> {
                val zendeNoSearchResults = zendeNoLocations?.map(ServicePointClusterItem::toSearchResult) ?: emptyList()
                val mapSearchResults = locations?.map(MapLocation::toSearchResult) ?: emptyList()
                SearchViewState.Results(searchBarValue = searchBarValue, zendeNoLocations = zendeNoSearchResults, mapLocations = mapSearchResults)
            }
        }

    fun clearSearchQuery() {
        searchBarValueState.value = TextFieldValue()
    }

    fun onSearchBarValueChanged(searchBarValue: TextFieldValue) {
        searchBarValueState.value = searchBarValue
    }

    fun onSearchResultClicked(searchResult: SearchResult) {
        // Launched in viewModelScope, so the caching is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch {
            previousMapSearchStateHolder.cacheSearchResult(searchResult = searchResult)
        }
    }

    private companion object {
        private const val searchDebounce = 300L // ms
    }
}
