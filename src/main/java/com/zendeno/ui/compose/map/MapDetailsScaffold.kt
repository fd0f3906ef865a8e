/*
 * Shows the selected service point on a full-screen map behind a bottom sheet whose peek height
 * covers about half the screen, with a location button placed above the sheet content. A tap on
 * the button leads to one of three outcomes: a permission dialog, a camera move to latLng, or a
 * location-settings check. The dialogs and the pending flag write back into remembered state, so a
 * camera move can happen on a later recomposition once latLng becomes non-null. The map's padding
 * keeps markers clear of the sheet and, when pins are given, of a top band.
 */
package com.zendeno.ui.compose.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melsanor.apputils.common.ui.Contexts
import com.google.accompanist.insets.LocalWindowInsets
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.translations.R.string
import com.zendeno.common.views.R.drawable
import com.zendeno.extensions.hasLocationPermissions
import com.zendeno.extensions.isLocationEnabled
import com.zendeno.location.ServicePoint
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.LocationPermissionDialog
import com.zendeno.ui.compose.MapAnnotation

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MapDetailsScaffold(
    scaffoldState: BottomSheetScaffoldState,
    sheetContent: @Composable () -> Unit,
    selectedServicePoint: ServicePoint,
    mapPins: List<MapPin>,
    clustered: Boolean = false,
    latLng: LatLng? = null,
) {
    val context = LocalContext.current
    // While this is null, the map falls back to a camera on the selected service point, without
    // forced zoom.
    var camera by remember { mutableStateOf<MoveCamera?>(null) }
    // Decides which dialog, if any, is composed after the scaffold.
    var showDialog by remember { mutableStateOf<ShowDialogType>(ShowDialogType.NONE) }
    // Set when a location request cannot be served at once, and cleared the first time latLng is
    // non-null while it is set.
    var locationCheckPending by remember { mutableStateOf(false) }
    var sheetOpen by remember { mutableStateOf(false) }

    // This runs during composition. Once latLng arrives while a request is pending, it applies the
    // same camera move as a direct button tap. Clearing the flag makes the next recomposition skip
    // this block, so it fires once per request.
    if (locationCheckPending && latLng != null) {
        camera = MoveCamera(
            listOfNotNull(latLng),
            forceZoomIn = true
        )
        // Flipped rather than set to true, so every recentering changes the value that
        // FullScreenMap receives as isMapLoaded.
        sheetOpen = !sheetOpen
        locationCheckPending = false
    }

    BoxWithConstraints {
        val density = LocalDensity.current
        val insets = LocalWindowInsets.current
        val containerHeight = with(density) { constraints.maxHeight.toDp() }
        val statusBarHeight = with(density) { insets.systemBars.top.toDp() }
        val navigationBarHeight = with(density) { insets.navigationBars.bottom.toDp() }
        // Worked example: an 800dp container gives 400dp here; with a 24dp status bar, peakHeight
        // is 400 + 24 + 56 = 480dp.
        val peakHeightStart = containerHeight / 2
        // Half the container plus the status bar and a 56dp top bar
        val peakHeight = peakHeightStart + (statusBarHeight + 56.dp)

        BottomSheetScaffold(
            sheetContent = {
                Box(Modifier.fillMaxWidth()) {
                    MapAnnotation(
                        modifier = Modifier.Companion
                            .align(Alignment.BottomEnd)
                            .padding(bottom = 12.dp, end = 12.dp),
                        painterResource(drawable.ic_location),
                        contentDescription = stringResource(id = string.general_showLocation_vo),
                        onClick = {
                            when {
                                // The order of the branches matters. Permission is checked first,
                                // latLng is used only when permission is held, and the settings
                                // check runs only when latLng is null and location is off. With
                                // permission held, latLng null and location enabled, the tap does
                                // nothing.
                                !context.hasLocationPermissions() -> {
                                    // Marks the request as pending, so the camera moves by itself
                                    // once latLng later becomes non-null.
                                    locationCheckPending = true
                                    showDialog = ShowDialogType.PERMISSION
                                }
                                latLng != null -> {
                                    camera = MoveCamera(
                                        listOfNotNull(latLng),
                                        forceZoomIn = true
                                    )
                                    sheetOpen = !sheetOpen
                                }
                                !context.isLocationEnabled() -> {
                                    showDialog = ShowDialogType.SETTINGS
                                }
                            }
                        }
                    )
                }
                sheetContent()
            },
            scaffoldState = scaffoldState,
            sheetPeekHeight = peakHeight,
            sheetBackgroundColor = Color.Transparent,
            sheetElevation = 0.dp,
            content = {
                Box(Modifier.fillMaxSize()) {
                    // The top band is reserved only when pins are shown. For example, with a 48dp
                    // navigation bar this is 60 + 48 = 108dp.
                    val topPadding = if (mapPins.isEmpty()) 0.dp else 60.dp + navigationBarHeight
                    // Based on half the container rather than peakHeight. With the example numbers
                    // this is 400 + 48 + 12 = 460dp.
                    val bottomPadding = peakHeightStart + navigationBarHeight + 12.dp
                    val mapPadding = PaddingValues(top = topPadding, bottom = bottomPadding)
                    // With no pins, one marker is built from the selected point itself. Otherwise
                    // only the pins whose id matches the selected point are kept, which can yield
                    // zero markers or several.
                    val markers =
                        if (mapPins.isEmpty())
                            listOfNotNull(
                                MapMarker(
                                    servicePointId = selectedServicePoint.servicePointId,
                                    coordinate = selectedServicePoint.coordinate,
                                    icon = pinResource(selectedServicePoint.distributionPointType)
                                )
                            )
                        else
                            mapPins.filter { it.servicePointId == selectedServicePoint.servicePointId }
                                .map {
                                    // Pin markers pass isPreselected and true to pinResource,
                                    // while the fallback marker passes only the type.
                                    MapMarker(
                                        servicePointId = it.servicePointId,
                                        coordinate = it.coordinate,
                                        icon = pinResource(it.distributionPointType, it.isPreselected, true)
                                    )
                                }
                    // A user-requested camera move takes priority over the default view of the
                    // selected point.
                    val moveCamera = camera ?: MoveCamera(
                        points = listOfNotNull(selectedServicePoint.coordinate),
                        forceZoomIn = false
                    )

                    FullScreenMap(
                        padding = mapPadding,
                        clustered = clustered,
                        mapMarkers = markers,
                        moveCamera = moveCamera,
                        isMapLoaded = sheetOpen
                    )

                    // An 80dp strip in the primary background colour, drawn across the bottom of
                    // the map layer beneath the sheet.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(80.dp)
                            .background(LocalColors.current.backgroundPrimary)
                            .align(Alignment.BottomCenter)
                    )
                }
            }
        )
    }

    // Each dialog branch resets showDialog to NONE through its callbacks, so it is removed on the
    // next recomposition.
    when (showDialog) {
        ShowDialogType.NONE -> { /* NOOP */ }
        ShowDialogType.SETTINGS -> {
            // After the settings check, the request is marked pending only if location is now
            // enabled, so a later latLng moves the camera. The dialog closes either way.
            CheckLocationSettings {
                if (context.isLocationEnabled()) {
                    locationCheckPending = true
                }
                showDialog = ShowDialogType.NONE
            }
        }
        ShowDialogType.PERMISSION -> {
            LocationPermissionDialog(
                title = stringResource(string.permission_location_dialog_title),
                message = stringResource(string.permission_location_service_point_details_rationale_message),
                onDismiss = { showDialog = ShowDialogType.NONE },
                onConfirm = {},
                onSettings = {
                    Contexts.tryOpen(context, Contexts.getAppSettingsIntent(context))
                    showDialog = ShowDialogType.NONE
                }
            )
        }
    }
}
