/*
 * Shows a full-screen map behind a bottom sheet, with a my-location button pinned to the sheet's
 * top edge and the caller's sheet content under it. The map marks only the selected service point,
 * and the camera centres on that point until the user asks for their own location. Tapping the
 * button moves the camera, asks to turn location settings on, or asks for permission. When it
 * asks, a pending flag stays set until a later recomposition brings a non-null location, and then
 * the camera moves there. Dialog choice and camera target live in remembered state, and the dialog
 * is drawn after the scaffold.
 */
package ui.map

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
import app.resources2.StringIds
import app.ui.createAppSettingsIntent
import app.ui.startIntentSafely
import app.ui.compose.LocalThemeColors
import com.zendeno.ui.compose.LocationPermissionDialog
import com.zendeno.ui.compose.MapAnnotation as mapAnnotation
import com.zendeno.ui.compose.map.FullScreenMap
import com.zendeno.ui.compose.map.MapMarker as ServicePointMarker
import com.zendeno.ui.compose.map.MoveCamera
import com.zendeno.ui.compose.map.ShowDialogType as PermissionDialogType
import com.zendeno.common.translations.R
import app.util.hasLocationPermission
import app.util.isLocationEnabled2
import com.google.accompanist.insets.LocalWindowInsets
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.views.DrawableIds
import com.zendeno.location.ServicePoint

@Composable
fun MapDetailsScaffold(
    scaffoldState: BottomSheetScaffoldState,
    sheetContent: @Composable () -> Unit,
    selectedServicePoint: ServicePoint,
    mapPins: List<MapPin>,
    preSelectedFistTime: Boolean = false,
    location: LatLng? = null
) {
    val context = LocalContext.current
    // While this stays null, the map falls back to a camera on the selected service point with a
    // false flag.
    var moveCenterToMe by remember { mutableStateOf<MoveCamera?>(null) }
    var permissionDialogType by remember { mutableStateOf(PermissionDialogType.NONE) }

    var shouldRequestLocationWhenAvailable by remember { mutableStateOf(false) }
    val shouldMoveToMyLocation = remember { mutableStateOf(false) }
    // This runs during composition, so a pending request is met as soon as the caller passes a
    // non-null location. Clearing the flag makes the move happen once and not on every
    // recomposition.
    if (shouldRequestLocationWhenAvailable && location != null) {
        moveCenterToMe = MoveCamera(listOf(location), true)
        shouldMoveToMyLocation.value = !shouldMoveToMyLocation.value
        shouldRequestLocationWhenAvailable = false
    }

    BoxWithConstraints {
        // The constraint is in pixels and is turned into dp, so it can be combined with the inset
        // and fixed dp values below.
        val heightInDp = with(LocalDensity.current) {
            constraints.maxHeight.toDp()
        }
        val insets = LocalWindowInsets.current
        val bottomPadding = with(LocalDensity.current) {
            insets.navigationBars.bottom.toDp()
        }
        val topPadding = with(LocalDensity.current) {
            insets.statusBars.top.toDp()
        }
        // Used to place custom elements where the bottom sheet's peek height begins
        val sheetMinHeight = bottomPadding + 56.dp
        val halfHeight = heightInDp / 2
        // The peek height is half the screen plus the navigation bar and 56 dp. For example, an
        // 800 dp screen with a 48 dp bar gives 400 + 48 + 56 = 504 dp.
        val sheetCollapsedHeight = sheetMinHeight + halfHeight

        BottomSheetScaffold(
            sheetContent = {
                Box(Modifier.fillMaxWidth()) {
                    // My location icon
                    mapAnnotation(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(top = 0.dp, bottom = 12.dp, start = 0.dp, end = 12.dp),
                        icon = painterResource(DrawableIds.ic_location),
                        contentDescription = stringResource(R.string.general_showLocation_vo),
                        onClick = {

                            if (context.hasLocationPermission()) {
                                // With permission granted but no fix yet, a dialog opens only when
                                // location services are off. If they are on, the tap does nothing
                                // until a location arrives.
                                if (location != null) {
                                    moveCenterToMe = MoveCamera(listOf(location), true)
                                    shouldMoveToMyLocation.value = !shouldMoveToMyLocation.value
                                } else {
                                    if (context.isLocationEnabled2().not()) {
                                        permissionDialogType = PermissionDialogType.SETTINGS
                                    }
                                }
                            } else {
                                // The flag is set before the permission dialog opens, so the
                                // camera moves at the first recomposition that brings a location,
                                // whatever the dialog's outcome.
                                shouldRequestLocationWhenAvailable = true
                                permissionDialogType = PermissionDialogType.PERMISSION
                            }
                        },
                    )

                    // Drawn after the button in the same Box, so it lies over the button where the
                    // two overlap.
                    sheetContent()
                }
            },
            scaffoldState = scaffoldState,
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.Transparent,
            sheetPeekHeight = sheetCollapsedHeight,
            content = {
                Box(Modifier.fillMaxSize()) {
                    // This keeps markers in the part of the map left visible by the top band and
                    // the half-height sheet. For example, with a 24 dp status bar and a 400 dp
                    // half height, there is 84 dp at the top when pins exist and 24 + 400 + 12 =
                    // 436 dp at the bottom.
                    val contentPadding = PaddingValues(
                        top = if (mapPins.isEmpty()) 0.dp else 60.dp + topPadding,
                        bottom = halfHeight + topPadding + 12.dp
                    )
                    // With no pins, a single marker is built from the selected service point,
                    // using pinIcon's default arguments.
                    val pins = if (mapPins.isEmpty()) {
                        listOf(
                            ServicePointMarker(
                                servicePointId = selectedServicePoint.servicePointId,
                                latLng = selectedServicePoint.coordinate,
                                mapMarkerResource = selectedServicePoint.distributionPointType.pinIcon()
                            )
                        )
                    } else {
                        // Only pins whose id matches the selected point are kept, drawn large and
                        // preselected as the pin says. If none match, the map shows no markers.
                        mapPins.filter {
                            it.servicePointId == selectedServicePoint.servicePointId
                        }.map {
                            ServicePointMarker(
                                servicePointId = it.servicePointId,
                                latLng = it.coordinate,
                                mapMarkerResource = it.distributionPointType.pinIcon(
                                    isPreselected = it.isPreselected,
                                    isLarge = true
                                )
                            )
                        }
                    }

                    // The permission check runs again on each recomposition, so the user-location
                    // layer follows the current grant.
                    FullScreenMap(
                        mapPadding = contentPadding,
                        shouldShowUserLocation = context.hasLocationPermission(),
                        markers = pins,
                        moveCamera = moveCenterToMe
                            ?: MoveCamera(listOf(selectedServicePoint.coordinate), false),
                    )
                    // This solid 80 dp band in the theme background covers the top of the map, and
                    // it stays above the map because it is drawn later.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(80.dp)
                            .background(LocalThemeColors.current.background)
                            .align(Alignment.TopCenter)
                    )
                }
            }
        )
    }

    // The dialogs sit outside BoxWithConstraints and are drawn according to the state that the
    // button handler and the callbacks below set.
    when (permissionDialogType) {

        PermissionDialogType.NONE -> Unit

        PermissionDialogType.PERMISSION -> {
            LocationPermissionDialog(
                rationaleTitle = stringResource(R.string.permission_location_dialog_title),
                rationaleMessage = stringResource(R.string.permission_location_service_point_details_rationale_message),
                onDismiss = {
                    permissionDialogType = PermissionDialogType.NONE
                },
                onPermissionsGranted = {
                },
                openAppSettings = {
                    context.startIntentSafely(context.createAppSettingsIntent())
                    permissionDialogType = PermissionDialogType.NONE
                }
            )
        }
        // If location is on after the settings check, a location request is marked pending. The
        // dialog state is reset either way, so the check is not shown again.
        PermissionDialogType.SETTINGS -> {
            CheckLocationSettings {
                if ((context.isLocationEnabled2())) {
                    shouldRequestLocationWhenAvailable = true
                }
                permissionDialogType = PermissionDialogType.NONE
            }
        }
    }
}
