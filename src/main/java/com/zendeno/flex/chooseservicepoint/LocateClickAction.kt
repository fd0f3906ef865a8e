/*
 * Handles a tap on the locate control by writing to the Compose state holders it was given. With
 * location permission and a known position it moves the camera there; with permission but no
 * position it shows the settings dialog if location is off; without permission it asks for the
 * permission dialog.
 */
package com.zendeno.flex.chooseservicepoint

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng
import com.zendeno.extensions.hasLocationPermissions
import com.zendeno.extensions.isLocationEnabled
import com.zendeno.ui.compose.map.MoveCamera
import com.zendeno.ui.compose.map.ShowDialogType

internal class LocateClickAction(
    private val context: Context,
    private val latLng: LatLng?,
    private val moveCameraState: MutableState<MoveCamera?>,
    private val toggleState: MutableState<Boolean>,
    private val dialogState: MutableState<ShowDialogType?>,
    private val permissionState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        val hasPermission = context.hasLocationPermissions()
        when {
            hasPermission -> {
                if (latLng != null) {
                    moveCameraState.value = MoveCamera(listOfNotNull(latLng), true)
                    // Flipped rather than set, so each tap changes the value.
                    toggleState.value = !toggleState.value
                } else if (!context.isLocationEnabled()) {
                    dialogState.value = ShowDialogType.SETTINGS
                }
            }

            else -> {
                permissionState.value = true
                dialogState.value = ShowDialogType.PERMISSION
            }
        }
    }
}
