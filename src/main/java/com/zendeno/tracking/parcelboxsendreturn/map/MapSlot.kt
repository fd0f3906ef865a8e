package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.zendeno.map.ui.map.ServicePointClusterItem

/**
 * Holds the map callbacks and view state so the map slot can be handed over as a single function.
 */
private class MapSlot(
    private val onMarkerClick: (ServicePointClusterItem) -> Unit,
    private val onCurrentLocationClick: () -> Unit,
    private val onMapClick: () -> Unit,
    private val viewState: DropOffViewState
) {
    @Composable
    fun mapContent(paddingValues: PaddingValues) {
        // Markers and the current-location button both come from the captured view state.
        MapContent(
            onMarkerClick = onMarkerClick,
            onCurrentLocationClick = onCurrentLocationClick,
            onMapClick = onMapClick,
            items = viewState.mapItems,
            isCurrentLocationEnabled = viewState.currentLocationButtonEnabled
        )
    }
}
