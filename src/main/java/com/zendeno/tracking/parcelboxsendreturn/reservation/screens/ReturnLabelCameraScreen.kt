/*
 * Shows a full-screen return-label scanner in Compose: it asks for the camera permission, then
 * shows a barcode camera preview with a gradient, instructions, an optional incorrect-label popup
 * and a flashlight toggle. Without the permission it shows a dialog that leads to the system
 * settings. The permission flow rests on the view model's cameraPermissionViewState pair, read as
 * (permissionAlreadyRequested, openedAppSettings), which is updated through onPermissionRequested,
 * onOpenAppSettings and resetOpenedAppSettings. The torch handle reaches the flashlight button
 * through a shared CameraViewControl state, which stays null until the camera supplies it.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.zendeno.tracking.parcelboxsendreturn.reservation.screens

import android.Manifest
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as CommonViewsR
import android.content.Context
import app.jallevan.scan.CameraView
import app.ui.createAppSettingsIntent
import com.zendeno.tracking.parcelboxsendreturn.reservation.CameraViewControl
import com.zendeno.tracking.parcelboxsendreturn.reservation.ReturnLabelCameraViewModel
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.TransparentToolbar

/**
 * Stateless about the label itself: detected barcodes go straight to onBarcodeDetected, and the
 * caller decides when showIncorrectLabel is true and what tryAgainClicked does.
 */
@Composable
fun ReturnLabelCameraScreen(
    onBarcodeDetected: (String) -> Unit,
    onClose: () -> Unit,
    showIncorrectLabel: Boolean,
    tryAgainClicked: () -> Unit
) {
    // The view model comes from hiltViewModel, so it is scoped to the nearest ViewModelStoreOwner
    // and its permission flags outlive recompositions of this screen.
    val viewModel: ReturnLabelCameraViewModel = hiltViewModel()

    // Null until CameraView calls onTorchReady. The flashlight button is not composed while this
    // is null.
    val cameraViewControl = remember { mutableStateOf<CameraViewControl?>(null) }

    // Only remembered, not saved, and never read back from the torch, so it reflects the last
    // toggle made through the button.
    var flashlightOn by remember { mutableStateOf(false) }

    // Destructures the collected state on each recomposition, so a change to either flag
    // recomposes the screen with the new branch.
    val (permissionAlreadyRequested, openedAppSettings) = viewModel.cameraPermissionViewState.collectAsState().value

    // Only a denial is reported to the view model. A grant just changes permissionState.status,
    // which switches the when below to the camera branch.
    val permissionState = rememberPermissionState(Manifest.permission.CAMERA) { permissionGranted ->
        if (!permissionGranted) {
            viewModel.onPermissionRequested()
        }
    }

    // Runs once when the screen enters composition. Example: on a first visit both flags are
    // false, so the system prompt opens. If the user later comes back after a denial,
    // permissionAlreadyRequested is true, no prompt opens, and the settings dialog shows instead.
    LaunchedEffect(Unit) {
        if (!permissionAlreadyRequested && !openedAppSettings) {
            permissionState.launchPermissionRequest()
        }
    }

    // OnLifecycleEvent keeps the latest lambda, so this check sees the current openedAppSettings
    // rather than the value from the first composition.
    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && openedAppSettings) {
            // The flag is cleared before requesting again, so a later resume without a new trip to
            // settings does not re-launch the request.
            viewModel.resetOpenedAppSettings()

            permissionState.launchPermissionRequest()
        }
    }

    val context = LocalContext.current
    // The alert background is used whenever the status is not Granted, including while the first
    // system prompt is still showing.
    val alertColor = Modifier.background(LocalColors.current.backgroundAlert)

    Surface(Modifier.fillMaxSize(), color = LocalColors.current.backgroundModal) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(if (permissionState.status != PermissionStatus.Granted) alertColor else Modifier),
            contentAlignment = Alignment.Center
        ) {
            Toolbar(Modifier.align(Alignment.TopEnd), onClose)

            when (permissionState.status) {
                PermissionStatus.Granted -> {
                    CameraView(
                        modifier = Modifier.fillMaxSize(),
                        onBarcodeValue = onBarcodeDetected,
                        // The camera hands out its torch once bound; it drives the flashlight
                        // button through the CameraViewControl handle.
                        onTorchReady = { torch ->
                            cameraViewControl.value = object : CameraViewControl {
                                override fun enableTorch(enabled: Boolean) = torch.setTorchEnabled(enabled)
                            }
                        }
                    )
                    // Drawn after the preview, so it fades from transparent at the top to the
                    // modal background at the bottom, behind the text column.
                    Gradient(Modifier.fillMaxSize())
                    Box(Modifier.align(Alignment.BottomCenter).padding(bottom = 34.dp), contentAlignment = Alignment.TopStart) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                ) {
                                // The popup sits above the title, with a 64dp gap, only while the
                                // caller passes showIncorrectLabel as true.
                                if (showIncorrectLabel) {
                                    IncorrectLabelPopUpScreen(tryAgainClicked = tryAgainClicked)
                                    Spacer(64.dp)
                                }
                                Text(
                                    text = stringResource(R.string.jallevan_scan_title),
                                    style = TextStyles.heading1,
                                    color = LocalColors.current.contentOnModalPrimary,
                                    textAlign = TextAlign.Center,
                                )
                                Text(
                                    text = stringResource(R.string.jallevan_scan_desc),
                                    style = TextStyles.body,
                                    color = LocalColors.current.contentOnModalSecondary,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier.padding(start = 48.dp, top = 12.dp, end = 48.dp)
                                )

                                // The button appears only once a torch handle exists. Its toggle
                                // turns the torch on or off first and then updates the remembered
                                // flag.
                                cameraViewControl.value?.let {
                                    FlashlightButton(
                                        modifier = Modifier.padding(top = 34.dp, bottom = 36.dp),
                                        flashlightOn = flashlightOn,
                                        onToggle = { newOn ->
                                            cameraViewControl.value?.enableTorch(newOn)
                                            flashlightOn = newOn
                                        }
                                    )
                                }
                            }
                        }
                }
                else -> {
                    // Before any denial has been reported, this branch draws nothing beyond the
                    // alert background and the toolbar while the system prompt is up.
                    if (permissionAlreadyRequested) {
                        Surface(shape = RoundedCornerShape(8.dp), elevation = 24.dp) {
                            // Dismissing closes the whole screen through onClose. Confirming goes
                            // to openAppSettings with the current status and context.
                            Dialog(
                                onDismiss = onClose,
                                onConfirm = { viewModel.openAppSettings(permissionState.status, context) },
                                buttonText = stringResource(R.string.jallevan_scan_allow_camera_manage),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * statusBarsPadding keeps the close button below the status bar, because the surface fills the
 * whole screen.
 */
@Composable
fun Toolbar(modifier: Modifier = Modifier, onClose: () -> Unit) {
    TransparentToolbar(
        modifier.statusBarsPadding(),
        navIcon = {
            ToolbarCloseButton(tint = LocalColors.current.contentOnModalPrimary, closeClicked = onClose)
        }
    )
}

@Composable
fun Gradient(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color.Transparent, LocalColors.current.backgroundModal)
                )
            )
    )
}

/**
 * Holds no state: a tap calls onToggle with the negation of flashlightOn, and the parent must pass
 * the new value back. Example: with flashlightOn false, a tap calls onToggle(true), and the icon
 * and label switch only after the parent recomposes with true. A null onToggle makes taps do
 * nothing.
 */
@Composable
fun FlashlightButton(modifier: Modifier = Modifier, flashlightOn: Boolean = false, onToggle: ((Boolean) -> Unit)? = null) {
    // This bottom padding adds to the caller's padding. With the 36dp bottom passed from the
    // scanner, the label ends up 70dp above the column's bottom.
    Column(modifier = modifier.wrapContentSize().padding(bottom = 34.dp),horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter =
            if (flashlightOn) painterResource(id = CommonViewsR.drawable.ic_flashlight)
            else painterResource(id = CommonViewsR.drawable.ic_flashlight_off),
            contentDescription = null,
            modifier = Modifier
                .size(42.dp)
                .background(LocalColors.current.buttonOnModalSecondary, CircleShape)
                .padding(8.dp)
                .clickable { onToggle?.invoke(!flashlightOn) },
            colorFilter = ColorFilter.tint(color = LocalColors.current.contentOnModalPrimary)
        )

        Text(
            text = if (flashlightOn) stringResource(R.string.tracking_search_add_parcel_light_on)
            else stringResource(R.string.tracking_search_add_parcel_light_off),
            modifier = Modifier.padding(top = 16.dp),
            color = LocalColors.current.contentOnModalPrimary,
            textAlign = TextAlign.Center,
            style = TextStyles.description,
        )
    }
}

/**
 * Registers a lifecycle observer for as long as this call stays in composition, and removes it on
 * dispose. With the lifecycle library's LifecycleRegistry, a new observer is also sent the
 * catch-up events up to the current state, so ON_RESUME arrives right away if the owner is already
 * resumed.
 */
@Composable
internal fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Wrapping the handler lets the single observer always call the newest lambda, without
    // removing and re-adding the observer on every recomposition.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // Keyed on the owner, so a different LocalLifecycleOwner removes the old observer and attaches
    // a new one to the new lifecycle.
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event -> eventHandler.value(owner, event) }

        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

@Composable
private
/**
 * Private to this file, and only used by the scanner's not-granted branch. It has a fixed 280dp
 * width, with the title and description stacked above an end-aligned row holding the dismiss
 * button and then the confirm button.
 */
fun Dialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    buttonText: String,
) {
    Box(
        modifier
            .width(280.dp)
            .background(LocalColors.current.backgroundPrimary, shape = RoundedCornerShape(8.dp))
            .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 8.dp),
    ) {
        Column {
            Text(
                text = stringResource(R.string.jallevan_scan_allow_camera_title),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis,
            )
            Text(
                text = stringResource(R.string.jallevan_scan_allow_camera_desc),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.body,
                modifier = Modifier.padding(top = 8.dp),
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                TextButton(
                    onClick = onDismiss
                ) {
                }
                TextButton(
                    onClick = onConfirm
                ) {
                    Text(
                        text = buttonText,
                        color = LocalColors.current.buttonPlatelessLabel,
                        style = TextStyles.buttonLabel,
                    )
                }
            }
        }
    }
}

/**
 * Sends the user to the app's system settings to grant the camera permission when it is not
 * granted, and records that settings were opened so the request is repeated on return.
 */
internal fun ReturnLabelCameraViewModel.openAppSettings(status: PermissionStatus, context: Context) {
    // An already granted permission makes this a no-op, so settings are never opened and the flag
    // is left untouched.
    if (status == PermissionStatus.Granted) return
    // The flag is recorded before leaving, so the ON_RESUME handler on return sees
    // openedAppSettings as true and requests the permission again.
    onOpenAppSettings()
    context.startActivity(context.createAppSettingsIntent())
}
