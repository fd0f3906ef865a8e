package app.map

import com.zendeno.map.findpostnordlocations.NamedLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce

class MapSearchResults {

  private val resultsState = MutableStateFlow(emptyList<NamedLocation>())
  /**
   * Observers see only values that hold steady for 200 ms, so rapid additions collapse into one
   * emission.
   */
  val debouncedResults = resultsState.debounce(200)

  // The new result goes first; an earlier copy of it is removed.
  fun addSearchResult(searchResult: NamedLocation) {
    // Removing an earlier equal entry first keeps the list free of duplicates.
    val newResults = resultsState.value - searchResult
    // The cap is three entries; dropLast(1) discards the oldest of the older entries.
    val currentResults = if (newResults.size == 3) newResults.dropLast(1) else newResults
    resultsState.value = listOf(searchResult) + currentResults
  }
}
