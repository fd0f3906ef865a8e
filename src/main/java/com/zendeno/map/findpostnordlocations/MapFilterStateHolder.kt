/*
 * Keeps one app-wide map filter as a StateFlow, starting from the country in preferences. A
 * remembered snapshot lets callers check whether the filter changed since the last call to
 * rememberCurrentMapFilter.
 */
package com.zendeno.map.findpostnordlocations

import app.core.SupportedCountry
import com.zendeno.MapFilter
import com.zendeno.preferences.CommonPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class MapFilterStateHolder @Inject constructor(
    val commonPreferences: CommonPreferences,
) {
    /**
     * SupportedCountry.valueOf throws IllegalArgumentException if the stored country name has no
     * matching constant.
     */
    private val mutableMapFilterFlow = MutableStateFlow(MapFilter.forCountry(SupportedCountry.valueOf(commonPreferences.country.name)))

    // Snapshot of the filter, compared against the current one in hasMapFilterChanged
    private var rememberedMapFilter = mutableMapFilterFlow.value

    val mapFilterFlow = mutableMapFilterFlow.asStateFlow()

    /**
     * The comparison uses equals, so a filter rebuilt with equal values does not count as a
     * change.
     */
    fun hasMapFilterChanged() = rememberedMapFilter != mapFilterFlow.value

    fun rememberCurrentMapFilter() {
        rememberedMapFilter = mapFilterFlow.value
    }

    /**
     * The default lambda ignores the current filter and resets it to the country default.
     */
    fun setMapFilter(
        lambda: (MapFilter) -> MapFilter = { MapFilter.forCountry(SupportedCountry.valueOf(commonPreferences.country.name)) },
    ) {
        // The lambda receives the current filter, and its result replaces it.
        mutableMapFilterFlow.value = lambda(mutableMapFilterFlow.value)
    }
}
