/*
 * Draws the full-screen map with one marker per pin and lays an 80 dp background strip over its
 * bottom edge. Camera moves, clustering, the flag and both callbacks pass straight to
 * FullScreenMap. The Boolean state is read at composition time, so a change to it recomposes the
 * map.
 */
package com.zendeno.flex.chooseservicepoint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.map.FullScreenMap
import com.zendeno.ui.compose.map.MapMarker
import com.google.android.gms.maps.model.LatLngBounds
import ui.map.MapPin
import com.zendeno.ui.compose.map.MoveCamera
import ui.map.pinIcon

/**
 * Map body that receives scaffold padding but sizes the map from its own pin list, sheet peek and
 * bottom padding. Not a composable function type: the compiler writes such a class without the
 * bridge its callers call.
 */
internal class MapBodyContent(
    private val list: List<MapPin>,
    private val sheetPeek: Dp,
    private val bottomPadding: Dp,
    private val clustered: Boolean,
    private val camera: MoveCamera,
    private val flag: Boolean,
    private val function: (LatLngBounds) -> Unit,
    private val intCallback: (String) -> Unit,
    private val state: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Top space is left for the sheet only when there are pins: with sheetPeek 100 dp it is
        // 160 dp, and with no pins it is 0 dp.
        val contentPadding = PaddingValues(
            top = if (list.isEmpty()) 0.dp else sheetPeek + 60.dp,
            bottom = bottomPadding
        )
        // Each pin becomes a marker keyed by its servicePointId, with an icon chosen from its
        // distribution point type and whether it is preselected.
        val mapMarkers = list.map {
            MapMarker(
                it.servicePointId, it.coordinate,
                it.distributionPointType.pinIcon(it.isPreselected)
            )
        }
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false
        ) {
            FullScreenMap(
                Modifier,
                contentPadding,
                clustered,
                mapMarkers,
                camera,
                state.value,
                flag,
                function,
                intCallback
            )
            // Declared after the map in the Box, so it is drawn above the map's bottom 80 dp.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .background(LocalColors.current.backgroundPrimary)
                    .align(Alignment.BottomCenter)
            )
        }
    }
}
