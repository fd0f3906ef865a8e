/*
 * Shows a full-screen map behind a bottom sheet, with a round location button that can recenter
 * the camera on the user's pinned location. Remembered state holds the requested camera move,
 * which location prompt to show, a recenter toggle and a pending-recenter flag. A click on the
 * button either moves the camera at once or opens a permission or settings prompt. When the prompt
 * resolves, the pending flag makes a later recomposition do the move once pinnedLocation is known.
 * In Search mode any requested move is dropped and the camera stays on the initial center.
 */
package app.feature.flags

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.SupportedCountry
import app.feature.flags.ChooseServicePointUiState.LocationType
import app.mailbox.MailboxMapResources
import app.resources2.StringIds
import app.ui.ContextUtils
import app.ui.compose.LocalAppColors
import app.ui.compose.locationPermissionDialog
import app.util.LocationUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import ui.map.CheckLocationSettings
import ui.map.FullScreenMap
import ui.map.LocationTypeState
import ui.map.MapPin
import ui.map.MoveCamera
import ui.map.ServicePointMarker
import ui.map.toPinIcon

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MapChooseServicePointScaffold(
    scaffoldState: BottomSheetScaffoldState,
    mode: LocationType = LocationType.Navigation,
    sheetContent: @Composable () -> Unit,
    initialCenter: LatLng?,
    mapPins: List<MapPin>,
    showPins: Boolean = false,
    pinnedLocation: LatLng? = null,
    handleOnBoundsChanged: (LatLngBounds) -> Unit,
    showLocationButton: Boolean = false,
    onQueryChanged: (String) -> Unit = {},
) {
    val context = LocalContext.current
    // Holds the last requested camera move; null means the map falls back to the initial center.
    val moveCamera = remember { mutableStateOf<MoveCamera?>(null) }
    // Selects which prompt, if any, is composed at the end of this function; every prompt callback
    // sets it back to NONE.
    var permissionState by remember { mutableStateOf(LocationTypeState.NONE) }
    // Flipped on every recenter and passed as recenterToggle, so the map sees a changed value even
    // when the target equals the previous one.
    var expanded by remember { mutableStateOf(false) }
    // Set when a recenter was asked for while permission or location services were missing.
    var pinned by remember { mutableStateOf(false) }
    // Once location access is available, center on the pinned location a single time
    if (pinned && pinnedLocation != null) {
        moveCamera.value = MoveCamera(listOf(pinnedLocation), zoom = true)
        expanded = !expanded
        // Clearing the flag in the same pass keeps the move and the toggle from repeating on later
        // recompositions. If pinnedLocation is still null, the flag stays set until a location
        // arrives.
        pinned = false
    }
    // For example, a null initialCenter gives a single point at the position returned for Sweden,
    // with zoom off.
    val cachedPosition = MoveCamera(listOf(initialCenter ?: MailboxMapResources.getCountryLatLng(SupportedCountry.Sweden)), false)
    val animatedCameraPosition = when (mode) {
        LocationType.Search -> {
            // This state write happens during composition, so a move requested earlier is
            // discarded. Switching back to Navigation then starts from cachedPosition rather than
            // a stale target.
            moveCamera.value = null
            cachedPosition
        }

        LocationType.Navigation -> moveCamera.value ?: cachedPosition
    }

    BoxWithConstraints {
        val screenHeight = with(LocalDensity.current) { constraints.maxHeight.toDp() }
        val navigationBarHeight = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() }
        // The status bar height is only used in the map's top padding when pins are shown.
        val statusBarHeight = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
        // The collapsed sheet covers half of the screen plus the navigation bar
        val sheetPeekHeight = screenHeight / 2 + (navigationBarHeight + 56.dp)

        // The peek height is both the sheet's collapsed height and the map's bottom padding. For
        // an 800dp screen with a 48dp navigation bar it is 400 + 48 + 56 = 504dp, so the camera
        // frames the area above the sheet.
        BottomSheetScaffold(
            sheetContent = {
                sheetContent()
            },
            scaffoldState = scaffoldState,
            floatingActionButton = {
                MapFloatingActionButton(
                    scaffoldState = scaffoldState,
                    mode = mode,
                    onClick = {
                        if (LocationUtils.hasLocationPermission(context)) {
                            // Permission is granted and a location is known, so the camera
                            // recenters right away with zoom.
                            if (pinnedLocation != null) {
                                moveCamera.value = MoveCamera(listOf(pinnedLocation), zoom = true)
                                expanded = !expanded
                            } else {
                                // With permission but no location yet, a prompt is shown only when
                                // location services are off. Otherwise the click changes nothing.
                                if (!LocationUtils.isLocationEnabled2(context)) {
                                    permissionState = LocationTypeState.SETTINGS
                                }
                            }
                        } else {
                            // Left set so that, once permission is granted and pinnedLocation
                            // arrives, the block at the top performs the move.
                            pinned = true
                            permissionState = LocationTypeState.PERMISSION
                        }
                    }
                )
            },
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.Transparent,
            sheetPeekHeight = sheetPeekHeight,
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // Top padding of 60dp plus the status bar applies only while there are pins. With
                // no pins the map reaches the top edge.
                FullScreenMap(
                    contentPadding = PaddingValues(
                        top = if (mapPins.isEmpty()) 0.dp else 60.dp + statusBarHeight,
                        bottom = sheetPeekHeight,
                    ),
                    showPins = showPins,
                    pins = mapPins.map { pin ->
                        ServicePointMarker(pin.id, pin.position, pin.type.toPinIcon(pin.isSelected))
                    },
                    moveCamera = animatedCameraPosition,
                    recenterToggle = expanded,
                    showLocationButton = showLocationButton,
                    onBoundsChanged = handleOnBoundsChanged,
                    onQueryChanged = onQueryChanged,
                )
                // An 80dp strip in the app background color covers the bottom of the map behind
                // the sheet.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp)
                        .background(LocalAppColors.current.background)
                        .align(Alignment.BottomCenter)
                )
            }
        }
    }

    when (permissionState) {
        LocationTypeState.PERMISSION -> {
            // Confirm opens the app's settings screen rather than a runtime permission request.
            // Both confirm and dismiss return the state to NONE.
            locationPermissionDialog(
                title = stringResource(StringIds.permission_location_dialog_title),
                message = stringResource(StringIds.permission_location_service_point_details_rationale_message),
                onDismiss = { permissionState = LocationTypeState.NONE },
                {},
                onConfirm = {
                    ContextUtils.open(context, ContextUtils.appSettingsIntent(context))
                    permissionState = LocationTypeState.NONE
                }
            )
        }

        LocationTypeState.SETTINGS -> {
            // Location is checked again on success, and the pending recenter is armed only if it
            // is now enabled. The prompt closes either way.
            CheckLocationSettings(onSuccess = {
                if (LocationUtils.isLocationEnabled2(context)) {
                    pinned = true
                }
                permissionState = LocationTypeState.NONE
            })
        }

        LocationTypeState.NONE -> {}
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun MapFloatingActionButton(
    scaffoldState: BottomSheetScaffoldState,
    mode: LocationType,
    onClick: () -> Unit = {}
) {
    // The button fades out fully in Search mode or whenever the sheet is not collapsed.
    val fabAlpha by animateFloatAsState(
        targetValue = if (scaffoldState.bottomSheetState.isCollapsed && mode == LocationType.Navigation) 1f else 0f,
        label = ""
    )

    FloatingActionButton(
        onClick = {
            if (scaffoldState.bottomSheetState.isCollapsed) {
                onClick()
            }
        },
        modifier = Modifier
            .alpha(fabAlpha)
            .padding(bottom = 60.dp)
            .size(48.dp)
            .background(LocalAppColors.current.fabBackground, CircleShape)
            .shadow(6.dp, CircleShape)
            .clip(CircleShape),
        backgroundColor = LocalAppColors.current.fabBackground,
        shape = CircleShape
    ) {
        Icon(
            painterResource(locationIconRes(false, false)),
            contentDescription = null
        )
    }
}
