package com.zendeno.flex.chooseservicepoint

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.createAppSettingsIntent
import app.ui.startIntentSafely
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.zendeno.common.translations.R
import com.zendeno.extensions.isLocationEnabled
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ToolbarState
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.LocationPermissionDialog
import com.zendeno.ui.compose.map.CheckLocationSettings
import com.zendeno.ui.compose.map.MoveCamera
import app.core.SupportedCountry
import app.mailbox.getCountryLatLng
import com.zendeno.ui.compose.map.ShowDialogType
import ui.map.MapPin

/**
 * Map of the service points with the list as a bottom sheet, for [ChooseServicePoint]. It joins the
 * compiled parts of this package: [MapScaffoldContent] (the locate button over the sheet, wired to
 * [LocateClickAction]) and [MapBodyContent] (the map under the sheet), and shows the location
 * permission and location settings dialogs that [LocateClickAction] asks for. The camera follows
 * the locate button once used, otherwise [centerAt].
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MapChooseServicePointScaffold(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    bottomSheetState: ToolbarState,
    bottomSheetContent: @Composable () -> Unit,
    centerAt: LatLng?,
    mapItems: List<MapPin>,
    modifyMap: Boolean,
    latlng: LatLng?,
    onBoundsChanged: (LatLngBounds) -> Unit,
    zoomOut: Boolean,
    onMarkerClick: (String) -> Unit,
) {
    val context = LocalContext.current
    val moveCameraState = remember { mutableStateOf<MoveCamera?>(null) }
    val toggleState = remember { mutableStateOf(false) }
    val dialogState = remember { mutableStateOf<ShowDialogType?>(null) }
    val permissionState = remember { mutableStateOf(false) }

    // A locate request made before the location was known is served once, when it arrives.
    if (permissionState.value && latlng != null) {
        moveCameraState.value = MoveCamera(listOf(latlng), true)
        toggleState.value = !toggleState.value
        permissionState.value = false
    }
    // Until the center is known the camera shows the country (as the service point map does): an
    // empty point list has no bounds to fit
    val camera = moveCameraState.value ?: MoveCamera(listOf(centerAt ?: SupportedCountry.Sweden.getCountryLatLng()), false)

    BoxWithConstraints {
        val density = LocalDensity.current
        val containerHeight = with(density) { constraints.maxHeight.toDp() }
        val navigationBarHeight = with(density) { WindowInsets.navigationBars.getBottom(this).toDp() }
        val statusBarHeight = with(density) { WindowInsets.statusBars.getTop(this).toDp() }
        // Half the container plus the navigation bar and a 56dp toolbar
        val sheetPeekHeight = containerHeight / 2 + (navigationBarHeight + 56.dp)

        BottomSheetScaffold(
            sheetContent = {
                MapScaffoldContent(
                    bottomSheetScaffoldState,
                    bottomSheetState,
                    context,
                    latlng,
                    moveCameraState,
                    toggleState,
                    dialogState,
                    permissionState,
                ).invoke()
                bottomSheetContent()
            },
            scaffoldState = bottomSheetScaffoldState,
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.Transparent,
            sheetPeekHeight = sheetPeekHeight,
            content = { padding -> MapBodyContent(
                mapItems,
                statusBarHeight,
                sheetPeekHeight,
                modifyMap,
                camera,
                zoomOut,
                onBoundsChanged,
                onMarkerClick,
                toggleState,
            )(padding) },
        )
    }

    when (dialogState.value) {
        ShowDialogType.PERMISSION -> LocationPermissionDialog(
            rationaleTitle = stringResource(R.string.permission_location_dialog_title),
            rationaleMessage = stringResource(R.string.permission_location_service_point_details_rationale_message),
            onDismiss = { dialogState.value = null },
            onPermissionsGranted = {},
            openAppSettings = {
                context.startIntentSafely(context.createAppSettingsIntent())
                dialogState.value = null
            },
        )
        // Turning the location on here makes the pending locate request wait for the location.
        ShowDialogType.SETTINGS -> CheckLocationSettings {
            if (context.isLocationEnabled()) {
                permissionState.value = true
            }
            dialogState.value = null
        }
        ShowDialogType.NONE, null -> Unit
    }
}

/**
 * The locate button at the top of the sheet: visible and clickable only while the sheet is
 * collapsed and the toolbar is in navigation mode.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun MapBottomSheetScaffold(
    scaffoldState: BottomSheetScaffoldState,
    toolbarState: ToolbarState,
    onLocateClick: () -> Unit,
) {
    val visible = scaffoldState.bottomSheetState.isCollapsed && toolbarState == ToolbarState.Navigation
    val buttonAlpha by animateFloatAsState(targetValue = if (visible) 1f else 0f, label = "locate")
    Box(Modifier.fillMaxWidth()) {
        FloatingActionButton(
            onClick = { if (visible) onLocateClick() },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(bottom = 12.dp, end = 12.dp)
                .size(48.dp)
                .alpha(buttonAlpha),
            shape = CircleShape,
            backgroundColor = LocalColors.current.backgroundPrimary,
            content = ComposableSingletonsMapChooseServicePointScaffoldKt.lambda1,
        )
    }
}
