/*
 * Turns the shared map filter into screen state and applies user edits to it. Every click handler
 * passes a transform to MapFilterStateHolder.setMapFilter, which replaces the current MapFilter
 * with a copy in which one sub-filter's enabled flag or chip set is toggled. viewState maps the
 * holder's mapFilterFlow into MapFilterViewState, paired with the stored country.
 * logIfFiltersChanged reads the holder's current value and reports one text summary per sub-filter
 * through MapAnalytics, built by activeFilterSummary.
 */
package com.zendeno.map.findpostnordlocations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.Filter
import com.zendeno.MapFilter
import com.zendeno.MapLocationFilter
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MapFilterViewModel @Inject constructor(
    val preferencesRepository: PreferencesRepository,
    val commonPreferences: CommonPreferences,
    private val mapFilterStateHolder: MapFilterStateHolder
) : ViewModel() {

    val country = commonPreferences.country

    data class MapFilterViewState(
        val mapFilter: MapFilter,
        val country: ZendeNoCountry
    ) {
        val postBoxFilter = mapFilter.mailBoxFilter
        val jalleVanFilter = mapFilter.jalleVanFilter
        val servicePointFilter = mapFilter.servicePointFilter
        /**
         * True when at least one sub-filter is present and enabled; a null sub-filter counts as
         * off.
         */
        val anyFilterIsSelected: Boolean = jalleVanFilter?.enabled == true ||
            servicePointFilter?.enabled == true ||
            postBoxFilter?.enabled == true
    }

    /**
     * Toggles membership: removes newFilter if it is present, otherwise adds it. For example,
     * {OpenNow} with OpenNow gives {}, and with Open24Hours gives {OpenNow, Open24Hours}.
     */
    private fun toggleFilter(
        selectedFilters: Set<Filter>,
        newFilter: Filter
    ): Set<Filter> = if (selectedFilters.contains(newFilter)) {
        selectedFilters - newFilter
    } else {
        selectedFilters + newFilter
    }

    fun logIfFiltersChanged() {
        // Nothing is logged unless the holder reports that the filter has changed.
        if (mapFilterStateHolder.hasMapFilterChanged()) {
            mapFilterStateHolder.mapFilterFlow.value.let { mapFilter ->
                MapAnalytics.logLocationsFilter(
                    mapFilter.servicePointFilter.activeFilterSummary(),
                    mapFilter.jalleVanFilter.activeFilterSummary(),
                    mapFilter.mailBoxFilter.activeFilterSummary(),
                )
            }
        }
    }

    fun onServicePointFilterClicked() {
        mapFilterStateHolder.setMapFilter { mapFilter ->
            val servicePointFilter = mapFilter.servicePointFilter!!
            mapFilter.copy(
                servicePointFilter = servicePointFilter.copy(
                    enabled = !servicePointFilter.enabled
                )
            )
        }
    }

    fun onJalleVanFilterClicked() {
        mapFilterStateHolder.setMapFilter { mapFilter ->
            val jalleVanFilter = mapFilter.jalleVanFilter!!
            mapFilter.copy(
                jalleVanFilter = jalleVanFilter.copy(
                    enabled = !jalleVanFilter.enabled
                )
            )
        }
    }

    fun onPostBoxFilterClicked() {
        mapFilterStateHolder.setMapFilter { mapFilter ->
            val mailBoxFilter = mapFilter.mailBoxFilter!!
            mapFilter.copy(
                mailBoxFilter = mailBoxFilter.copy(
                    enabled = !mailBoxFilter.enabled
                )
            )
        }
    }

    fun onServicePointFilterChipClicked(filter: Filter) {
        mapFilterStateHolder.setMapFilter { mapFilter ->
            val servicePointFilter = mapFilter.servicePointFilter!!
            // The service point chip set is stored exactly as toggled, with no narrowing to
            // Filter.Shown.
            mapFilter.copy(
                servicePointFilter = servicePointFilter.copy(
                    activeFilters = toggleFilter(
                        selectedFilters = servicePointFilter.activeFilters,
                        newFilter = filter
                    )
                )
            )
        }
    }

    fun onJalleVanFilterChipClicked(filter: Filter) {
        mapFilterStateHolder.setMapFilter { mapFilter ->
            val jalleVanFilter = mapFilter.jalleVanFilter!!
            mapFilter.copy(
                jalleVanFilter = jalleVanFilter.copy(
                    activeFilters = toggleFilter(
                        selectedFilters = jalleVanFilter.activeFilters,
                        newFilter = filter
                    ).filterIsInstance<Filter.Shown>().toSet()
                )
            )
        }
    }

    fun onPostBoxFilterChipClicked(filter: Filter) {
        mapFilterStateHolder.setMapFilter { mapFilter ->
            val mailBoxFilter = mapFilter.mailBoxFilter!!
            mapFilter.copy(
                mailBoxFilter = mailBoxFilter.copy(
                    activeFilters = toggleFilter(
                        selectedFilters = mailBoxFilter.activeFilters,
                        newFilter = filter
                    ).filterIsInstance<Filter.Shown>().toSet()
                )
            )
        }
    }

    fun onClearClicked() {
        // Calls setMapFilter with no transform, so the state it resets to is chosen by the holder.
        mapFilterStateHolder.setMapFilter()
    }

    /**
     * SharingStarted.Lazily starts collecting at the first subscriber and keeps collecting for the
     * ViewModel's lifetime. Until the first MapFilter arrives, the value is null.
     */
    val viewState: StateFlow<MapFilterViewState?> = mapFilterStateHolder.mapFilterFlow
        .map { mapFilter ->
            MapFilterViewState(mapFilter, country)
        }.stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            null
        )
}

/**
 * A null or disabled filter gives "", and an enabled filter with no Shown chips gives "all".
 * Otherwise the result is the chips' analytics names joined by ", ", so enabled with OpenNow and
 * Open24Hours yields "open_now, open_24" in the set's iteration order.
 */
internal fun MapLocationFilter?.activeFilterSummary(): String {
    return this?.run {
        val shownFilters = activeFilters.filterIsInstance<Filter.Shown>()
        if (enabled) {
            if (shownFilters.isEmpty()) {
                "all"
            } else {
                shownFilters.map { shownFilter ->
                    shownFilter.analyticsName()
                }.toString()
                    .removeSurrounding("[", "]")
            }
        } else ""
    } ?: ""
}

/**
 * Any Shown value not listed maps to "", which still shows up as an empty entry in the joined
 * summary.
 */
private fun Filter.Shown.analyticsName(): String =
    when (this) {
        Filter.Shown.BeforeZendeNoPickup -> "before_zendeno_collects"
        Filter.Shown.CanBeSentFrom -> "can_be_sent_from"
        Filter.Shown.Open24Hours -> "open_24"
        Filter.Shown.OpenNow -> "open_now"
        else -> ""
    }
