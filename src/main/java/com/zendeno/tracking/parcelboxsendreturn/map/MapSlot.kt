/*
 * Feeds the map composable from the view state and callbacks. Service points and whether the
 * current-location button is enabled are read on each composition, while map setup, fragment
 * attachment and location clicks go to the supplied callbacks.
 */
package com.zendeno.tracking.parcelboxsendreturn.map

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.zendeno.map.ui.map.ServicePointClusterItem

internal class MapSlot(
    private val initMapContent: (List<ServicePointClusterItem>) -> Unit,
    private val onCurrentLocationClick: () -> Unit,
    private val addMapFragment: () -> Unit,
    private val viewState: DropOffViewState
) {
    @Composable
    fun mapContent(paddingValues: PaddingValues) {
        MapContent(
            initMapContent = initMapContent,
            onCurrentLocationClicked = onCurrentLocationClick,
            addMapFragment = addMapFragment,
            servicePoints = viewState.mapItems,
            currentLocationButtonEnabled = viewState.currentLocationButtonEnabled
        )
    }
}
