/*
 * Keeps the shared MapFilter as a StateFlow seeded with the country default, plus a snapshot that
 * shows whether edits are pending.
 */
package app.map

import app.settings3.SettingsStore
import com.zendeno.MapFilter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MapFilterStateHolder(val commonPreferences: SettingsStore) {

    private val mapFilterState = MutableStateFlow(MapFilter.forCountry(commonPreferences.userProfile))
    /**
     * Only discardChanges moves this to the live value, so edits made through update stay pending
     * until then.
     */
    private var currentFilter = mapFilterState.value
    val mapFilterFlow = mapFilterState.asStateFlow()

    fun hasPendingChanges() = currentFilter != mapFilterFlow.value

    fun discardChanges() {
        currentFilter = mapFilterFlow.value
    }

    fun update(lambda: (MapFilter.() -> MapFilter) = { MapFilter.forCountry(commonPreferences.userProfile) }) {
        mapFilterState.value = mapFilterState.value.lambda()
    }
}
