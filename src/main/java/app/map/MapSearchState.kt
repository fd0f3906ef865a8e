/*
 * Describes what the map search shows, each state carrying the search-bar value: a default listing
 * earlier searches, a term with no matches, or results from two sources.
 */
package app.map

import androidx.compose.ui.text.input.TextFieldValue
import com.zendeno.map.findpostnordlocations.NamedLocation.MapLocation
import com.zendeno.map.findpostnordlocations.NamedLocation

sealed class MapSearchState {
    abstract val searchTerm: TextFieldValue

    data class Results(
        override val searchTerm: TextFieldValue,
        val zendeNoLocations: List<NamedLocation>,
        val mapLocations: List<MapLocation>,
    ) : MapSearchState()

    data class NoResults(override val searchTerm: TextFieldValue) : MapSearchState()

    /**
     * Its defaults let it serve as the initial, empty state.
     */
    data class Default(override val searchTerm: TextFieldValue = TextFieldValue(), val previousSearches: List<NamedLocation> = listOf()) :
        MapSearchState()
}
