/*
 * When the map arrives, moves the camera without animation to the fragment's initial position for
 * the preferred country. This happens only on a fresh start (no saved state), so a recreated
 * fragment keeps the map's existing position.
 */
package com.zendeno.map.ui.map

import android.os.Bundle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.FlowCollector

internal class InitialCameraMover(
    private val savedInstanceState: Bundle?,
    private val fragment: MapFragment,
) : FlowCollector<GoogleMap> {
    override suspend fun emit(map: GoogleMap) = map.moveToInitialCameraPosition()

    private fun GoogleMap.moveToInitialCameraPosition() {
        // If we are recreated, we will already be in some position
        if (savedInstanceState == null) {
            moveCamera(CameraUpdateFactory.newCameraPosition(fragment.getInitialCameraPosition()))
        }
    }
}
