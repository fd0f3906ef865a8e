/*
 * Shows a full-screen map of service point pins under a bottom sheet, with a floating button that
 * moves the camera to a selected location and runs the location permission and settings flows when
 * needed. Four remembered states tie the pieces together: the camera move, the permission route,
 * the sheet-open flag and a pending-update flag. A button click or a settings check writes these
 * states. The next composition reads them to move the camera or to show the permission dialog or
 * settings check, which is drawn after the scaffold. Small private getters and setters wrap each
 * MutableState read and write.
 */
package app.map.servicepoints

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
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core.SupportedCountry
import app.intents.createAppSettingsIntent
import app.intents.startIntentSafely
import app.location.LocationType
import app.location.LocationType.Navigation
import app.location.LocationType.Search
import app.mailbox.MailboxMapResources
import app.resources2.StringIds
import ui.map.CheckLocationSettings
import app.ui.compose.CustomsFormRoutes
import ui.map.FullScreenMap
import ui.map.MapPin
import ui.map.MoveCamera
import ui.map.ServicePointMarker
import app.ui.compose.pinIcon
import app.ui.design.LocalAppColors
import app.ui.design.locationPermissionDialog
import app.util.hasLocationPermission
import app.util.isLocationEnabled2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

@Composable
@Suppress("LongParameterList", "ComplexCondition")
fun MapChooseGroupedServicePointsScaffold(
    scaffoldState: BottomSheetScaffoldState,
    locationType: LocationType = Navigation,
    sheetContent: @Composable () -> Unit,
    mapLocation: LatLng?,
    mapPins: List<MapPin>,
    showUserLocation: Boolean = false,
    selectedMapLocation: LatLng? = null,
    handleOnBoundsChanged: (bounds: LatLngBounds) -> Unit,
    showSelectedPin: Boolean = false,
    handleMapPinClick: (servicePointId: String) -> Unit = {},
) {
    val context = LocalContext.current
    // Camera move chosen by a user action; while it is null, the camera falls back to the default
    // built from mapLocation.
    val selectedMapLocationState = remember { mutableStateOf<MoveCamera?>(null) }
    val permissionState = remember { mutableStateOf(CustomsFormRoutes.NONE) }
    val isSheetOpenState = remember { mutableStateOf(false) }
    // Set to true when permission is requested or when the settings check succeeds with location
    // on, and consumed by the check below on a later composition; while selectedMapLocation is
    // null it stays true.
    val pendingLocationUpdate = remember { mutableStateOf(false) }

    // Handle location updates
    if (getPendingLocationUpdate(pendingLocationUpdate) && selectedMapLocation != null) {
        // These writes happen during composition and cause another pass, and resetting the flag at
        // the end of this block keeps the block from running again on that pass.
        setSelectedLocationState(
            selectedMapLocationState,
            MoveCamera(listOf(selectedMapLocation), true),
        )
        // The flag is toggled, not set, so successive recenters alternate it between true and
        // false, and this value is what FullScreenMap receives as fineLocation.
        setSheetOpenState(isSheetOpenState, !isSheetOpenState(isSheetOpenState))
        setPendingLocationUpdate(pendingLocationUpdate, false)
    }

    // Determine camera animation
    val defaultCameraAnimation =
        MoveCamera(
            listOf(mapLocation ?: MailboxMapResources.getCountryLatLng(SupportedCountry.Sweden)),
            false,
        )
    // In Search mode, any stored selection is cleared on every composition, so the camera always
    // follows mapLocation; in Navigation mode, the last user-chosen move wins over the default.
    val cameraAnimation = when (locationType) {
        Search -> {
            setSelectedLocationState(selectedMapLocationState, null)
            defaultCameraAnimation
        }
        Navigation ->
            getSelectedLocationState(selectedMapLocationState) ?: defaultCameraAnimation
    }

    BoxWithConstraints {
        val screenHeight = with(LocalDensity.current) { constraints.maxHeight.toDp() }
        val navigationBarHeight = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() }
        val statusBarHeight = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
        // Half the screen height plus the bottom inset and 56dp
        val sheetOffset = navigationBarHeight + 56.dp
        // For example, a 1600px maxHeight at density 2 gives 800dp, and a 48dp navigation bar
        // gives an offset of 104dp, so the peek height is 400 + 104 = 504dp.
        val sheetPeekHeight = screenHeight / 2 + sheetOffset

        BottomSheetScaffold(
            sheetContent = {
                sheetContent()
            },
            scaffoldState = scaffoldState,
            floatingActionButton = {
                MapFloatingActionButton(
                    scaffoldState = scaffoldState,
                    locationType = locationType,
                    handleFabClick = {
                        if (context.hasLocationPermission()) {
                            // With permission granted, a known selected location recenters the
                            // camera; without one, only disabled location services lead anywhere
                            // (the settings check), and otherwise the click does nothing.
                            if (selectedMapLocation != null) {
                                setSelectedLocationState(
                                    selectedMapLocationState,
                                    MoveCamera(listOf(selectedMapLocation), true),
                                )
                                setSheetOpenState(isSheetOpenState, !isSheetOpenState(isSheetOpenState))
                            } else if (!context.isLocationEnabled2()) {
                                setPermissionState(permissionState, CustomsFormRoutes.SETTINGS)
                            }
                        } else {
                            // The pending flag is consumed on the next composition whenever
                            // selectedMapLocation is non-null, whatever the outcome of the dialog
                            // shown because of the next line.
                            setPendingLocationUpdate(pendingLocationUpdate, true)
                            setPermissionState(permissionState, CustomsFormRoutes.PERMISSION)
                        }
                    },
                )
            },
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.Transparent,
            sheetPeekHeight = sheetPeekHeight,
            content = {
                Box(
                    modifier =
                    Modifier
                        .fillMaxSize(),
                ) {
                    // The top padding of 60dp plus the status bar applies only when there are
                    // pins, and the bottom padding equals the sheet peek height, so the map's
                    // padded area ends where the collapsed sheet begins.
                    FullScreenMap(
                        contentPadding = PaddingValues(
                            top = if (mapPins.isEmpty()) 0.dp else 60.dp + statusBarHeight,
                            bottom = sheetPeekHeight,
                        ),
                        showUserLocation = showUserLocation,
                        mapPins = mapPins.map { pin ->
                            ServicePointMarker(pin.id, pin.position, pin.iconType.pinIcon(pin.isSelected))
                        },
                        cameraAnimation = cameraAnimation,
                        fineLocation = isSheetOpenState(isSheetOpenState),
                        showSelectedPin = showSelectedPin,
                        handleOnBoundsChanged = handleOnBoundsChanged,
                        handleMapPinClick = handleMapPinClick,
                    )

                    // An 80dp strip in the theme background colour, drawn after the map and
                    // therefore over its bottom edge.
                    Spacer(
                        modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(80.dp)
                            .background(LocalAppColors.current.background)
                            .align(Alignment.BottomCenter),
                    )
                }
            },
        )
    }

    // Only the PERMISSION and SETTINGS routes draw anything; every other value of
    // CustomsFormRoutes falls through to empty branches.
    when (getPermissionState(permissionState)) {
        CustomsFormRoutes.PERMISSION -> {
            val title = stringResource(StringIds.permission_location_dialog_title)
            val message = stringResource(StringIds.permission_location_service_point_details_rationale_message)
            // Confirming opens the app settings screen instead of asking for the permission in
            // place, and both confirm and dismiss reset the route to NONE so the dialog stops
            // being composed; the neutral action leaves the route unchanged.
            locationPermissionDialog(
                title = title,
                message = message,
                onDismiss = {
                    setPermissionState(permissionState, CustomsFormRoutes.NONE)
                },
                onNeutral = { // Intentionally empty
                },
                onConfirm = {
                    context.startIntentSafely(context.createAppSettingsIntent())
                    setPermissionState(permissionState, CustomsFormRoutes.NONE)
                },
            )
        }

        CustomsFormRoutes.SETTINGS -> {
            // On success, the route always returns to NONE, and only if location is now enabled
            // does the pending flag get set, so that a later composition recenters the camera once
            // selectedMapLocation is non-null.
            CheckLocationSettings(
                onSuccess = {
                    if (context.isLocationEnabled2()) {
                        setPendingLocationUpdate(pendingLocationUpdate, true)
                    }
                    setPermissionState(permissionState, CustomsFormRoutes.NONE)
                },
            )
        }

        CustomsFormRoutes.NONE -> { // No action needed
        }

        else -> { // No action needed
        }
    }
}

/**
 * Reading .value through these helpers during composition still subscribes the caller to changes,
 * the same as reading the state directly.
 */
private fun getSelectedLocationState(selectedMapLocationState: MutableState<MoveCamera?>): MoveCamera? = selectedMapLocationState.value
private fun getPendingLocationUpdate(pendingLocationUpdate: MutableState<Boolean>): Boolean = pendingLocationUpdate.value
private fun setPendingLocationUpdate(
    pendingLocationUpdate: MutableState<Boolean>,
    value: Boolean,
) {
    pendingLocationUpdate.value = value
}

private fun setSelectedLocationState(
    mapLocationState: MutableState<MoveCamera?>,
    value: MoveCamera?,
) {
    mapLocationState.value = value
}

private fun getPermissionState(permissionState: MutableState<CustomsFormRoutes>): CustomsFormRoutes = permissionState.value
private fun setPermissionState(
    permissionState: MutableState<CustomsFormRoutes>,
    value: CustomsFormRoutes,
) {
    permissionState.value = value
}

private fun isSheetOpenState(isSheetOpenState: MutableState<Boolean>): Boolean = isSheetOpenState.value
private fun setSheetOpenState(
    isSheetOpenState: MutableState<Boolean>,
    value: Boolean,
) {
    isSheetOpenState.value = value
}

/**
 * The alpha animates to 1 only while the sheet is collapsed in Navigation mode, and to 0
 * otherwise.
 */
@Composable
private fun MapFloatingActionButton(
    scaffoldState: BottomSheetScaffoldState,
    locationType: LocationType,
    handleFabClick: () -> Unit = {},
) {
    // Animate alpha for smooth transition
    val fabAlpha =
        animateFloatAsState(
            targetValue =
            if (scaffoldState.bottomSheetState.isCollapsed && locationType == Navigation) {
                1f
            } else {
                0f
            },
            label = "",
        )

    // Alpha does not stop hit testing, so the invisible button can still be tapped; the collapsed
    // check on click blocks taps while the sheet is open, but in Search mode with the sheet
    // collapsed, taps still reach handleFabClick.
    FloatingActionButton(
        onClick = {
            if (scaffoldState.bottomSheetState.isCollapsed) {
                handleFabClick()
            }
        },
        modifier =
        Modifier
            .alpha(getFabAlphaValue(fabAlpha))
            .padding(
                bottom = 60.dp,
            ).size(48.dp)
            .background(LocalAppColors.current.surface, CircleShape)
            .shadow(6.dp, CircleShape)
            .clip(CircleShape),
        shape = CircleShape,
        backgroundColor = LocalAppColors.current.surface,
    ) {
        Icon(
            imageVector = Icons.Filled.List,
            contentDescription = null,
        )
    }
}

/**
 * Reading the animated value here, during composition, recomposes the button on each animation
 * frame.
 */
private fun getFabAlphaValue(fabAlpha: State<Float>): Float = fabAlpha.value
