/*
 * Composable content that renders MapBottomSheetScaffold with the given sheet and toolbar state,
 * and wires its locate action to a LocateClickAction built from the same context, position and
 * state holders.
 */
package com.zendeno.flex.chooseservicepoint

import android.content.Context
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng
import com.zendeno.ui.compose.map.MoveCamera
import com.zendeno.ui.compose.map.ShowDialogType

internal class MapScaffoldContent(
    private val bottomSheetState: BottomSheetScaffoldState,
    private val toolbarState: ChooseServicePointViewState.ToolbarState,
    private val context: Context,
    private val latLng: LatLng?,
    private val moveCameraState: MutableState<MoveCamera?>,
    private val toggleState: MutableState<Boolean>,
    private val dialogState: MutableState<ShowDialogType?>,
    private val permissionState: MutableState<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // A new LocateClickAction is built on each composition, but it always gets the latLng this
        // instance was created with, so a changed position needs a new MapScaffoldContent.
        MapBottomSheetScaffold(
            bottomSheetState,
            toolbarState,
            LocateClickAction(
                context,
                latLng,
                moveCameraState,
                toggleState,
                dialogState,
                permissionState
            )
        )
    }
}
