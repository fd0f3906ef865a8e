/*
 * Shows a full-screen camera for scanning barcodes, gated by the camera runtime permission.
 * ReturnLabelCameraScreen reads two flags from CameraPermissionViewModel and asks for the
 * permission once on first composition. It asks again on resume after the user was sent to app
 * settings, using OnLifecycleEvent to watch the lifecycle. When permission is granted, CameraView
 * reports barcodes to the caller and hands back a ScanResult whose presence enables the flashlight
 * toggle; after a denied request, a Dialog offers either a new request or a jump to app settings,
 * chosen by shouldShowRationale. Toolbar, Gradient and FlashlightButton only draw and hold no
 * state of their own.
 */
package jallevan.reservation.screens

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.zendeno.common.views.DrawableIds
import designsystem.LocalAppColors
import app.ui.compose.TypographyDefaults
import designsystem.VerticalSpacer
import designsystem.limitFontScale
import designsystem.toolbar
import designsystem.toolbarCloseButton
import intents.appSettingsIntent
import intents.launchIntent
import app.resources2.StringIds
import app.jallevan.scan.CameraPermissionViewModel
import app.jallevan.scan.CameraView
import scanner.ScanResult

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun ReturnLabelCameraScreen(
    onBarcodeDetected: (String) -> Unit,
    onClose: () -> Unit,
    showTryAgain: Boolean,
    tryAgainClicked: () -> Unit,
): Unit {
    // Holds the permission flags; this screen reports a denial, the trip to settings and the
    // return from settings to it through three callbacks.
    val cameraPermissionViewModel: CameraPermissionViewModel = hiltViewModel()
    // Null until CameraView delivers its first ScanResult; the flashlight button stays hidden
    // while it is null, and the stored object is what receives setFlashlight calls.
    val scanResultState: androidx.compose.runtime.MutableState<ScanResult?> =
        androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(null) }
    var scanResult: ScanResult? by scanResultState
    // Local flashlight flag, starting off; the button flips it and the screen mirrors it to the
    // ScanResult, and the camera is never asked for its real state.
    val flashlightState: androidx.compose.runtime.MutableState<Boolean> = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    var flashlightOn: Boolean by flashlightState
    // Collected as state, so a flag change in the view model recomposes the screen and switches
    // between the scrim, the two Dialog variants and the camera.
    val permissionState by cameraPermissionViewModel.viewState.collectAsState()
    val permissionAlreadyRequested: Boolean = permissionState.permissionAlreadyRequested
    val openedAppSettings: Boolean = permissionState.openedAppSettings
    // Only a denial is forwarded to the view model; a grant needs no report because the status
    // change alone recomposes the screen into the camera branch.
    val cameraPermissionState = rememberPermissionState("android.permission.CAMERA") { isGranted: Boolean ->
        if (!isGranted) cameraPermissionViewModel.onPermissionRequested()
    }
    // Keyed on Unit, so it runs once when the screen enters composition, using the flag values
    // read at that moment; a user who has already been asked, or who is away in settings, is not
    // prompted again here.
    androidx.compose.runtime.LaunchedEffect(key1 = Unit) {
        if (!openedAppSettings && !permissionAlreadyRequested) {
            cameraPermissionState.launchPermissionRequest()
        }
    }
    // OnLifecycleEvent always calls the newest lambda, so this check sees the current
    // openedAppSettings value rather than the one captured at first composition.
    OnLifecycleEvent { _: LifecycleOwner, event: Lifecycle.Event ->
        // Ask again once the user comes back from the app settings
        if (event == Lifecycle.Event.ON_RESUME && openedAppSettings) {
            cameraPermissionViewModel.onOpenedAppSettings()
            cameraPermissionState.launchPermissionRequest()
        }
    }
    val context: android.content.Context = androidx.compose.ui.platform.LocalContext.current
    // The scrim color is laid under the content only while permission is not granted; once it is
    // granted, the camera preview fills the box instead.
    val backgroundColor: Color = LocalAppColors.current.scrim
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = LocalAppColors.current.background,
        content = {
            Box(
                modifier = Modifier.fillMaxSize().then(if (cameraPermissionState.status != PermissionStatus.Granted) Modifier.background(backgroundColor) else Modifier),
                contentAlignment = Alignment.Center,
                content = {
                    Toolbar(modifier = Modifier.align(Alignment.TopCenter), onClose = { onClose() })
                    if (cameraPermissionState.status == PermissionStatus.Granted) {
                        // Barcodes go straight to the caller; the ScanResult callback only stores
                        // the object so the flashlight control can use it.
                        CameraView(modifier = Modifier.fillMaxSize(), onBarcodeDetected = { onBarcodeDetected(it) }, onScanResult = { result: ScanResult -> scanResult = result })
                        // Drawn after the preview so it lies on top, fading from transparent at
                        // the top to the background color at the bottom, where the texts sit.
                        Gradient(modifier = Modifier.fillMaxSize())
                        Box(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 34.dp)) {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                content = {
                                    if (showTryAgain) {
                                        // The banner and its 64dp gap appear only while the caller
                                        // passes showTryAgain, which pushes the title and
                                        // description up.
                                        TryAgainBanner(onTryAgain = tryAgainClicked)
                                        VerticalSpacer(64.dp)
                                    }
                                    Text(text = stringResource(id = StringIds.jallevan_scan_title), style = TypographyDefaults.displayLarge.limitFontScale(), color = LocalAppColors.current.textPrimary, textAlign = TextAlign.Center)
                                    Text(modifier = Modifier.padding(start = 48.dp, top = 12.dp, end = 48.dp), text = stringResource(id = StringIds.jallevan_scan_desc), style = TypographyDefaults.bodyLarge.limitFontScale(), color = LocalAppColors.current.textSecondary, textAlign = TextAlign.Center)
                                    scanResult?.let {
                                        // The lambda ignores the Boolean the button passes, flips
                                        // the local flag itself and then forwards the new value;
                                        // for example, off becomes on and setFlashlight(true) is
                                        // called.
                                        FlashlightButton(modifier = Modifier.padding(top = 34.dp, bottom = 36.dp), isOn = flashlightOn, onToggle = {
                                            flashlightOn = !flashlightOn
                                            scanResult?.setFlashlight(flashlightOn)
                                        })
                                    }
                                }
                            )
                        }
                    } else {
                        // Before any request has been recorded, the denied branch shows only the
                        // scrim and the toolbar.
                        if (permissionAlreadyRequested) {
                            Surface(shape = RoundedCornerShape(8.dp), elevation = 24.dp, content = {
                                if (cameraPermissionState.status.shouldShowRationale) {
                                    // When shouldShowRationale is true the system can still show
                                    // its prompt, so the second button simply requests the
                                    // permission again.
                                    Dialog(
                                        modifier = Modifier.align(Alignment.Center),
                                        onConfirm = onClose,
                                        onDismiss = { cameraPermissionState.launchPermissionRequest() },
                                        text = stringResource(id = StringIds.permission_dialog_allow_access),
                                    )
                                } else {
                                    // Without a rationale, a new request can come back denied with
                                    // no prompt, so the second button records the settings trip
                                    // first and then opens this app's settings page; the ON_RESUME
                                    // handler takes over when the user returns.
                                    Dialog(
                                        modifier = Modifier.align(Alignment.Center),
                                        onConfirm = onClose,
                                        onDismiss = {
                                            cameraPermissionViewModel.onOpenSettingsClicked()
                                            launchIntent(context, appSettingsIntent(context))
                                        },
                                        text = stringResource(id = StringIds.general_allowInSettings_action),
                                    )
                                }
                            })
                        }
                    }
                }
            )
        }
    )
}

@Composable
fun Toolbar(modifier: Modifier = Modifier, onClose: () -> Unit): Unit {
    // The title is null, so only the close button shows; statusBarsPadding keeps it clear of the
    // status bar.
    toolbar(modifier = modifier.statusBarsPadding(), title = null, navigationIcon = {
        toolbarCloseButton(tint = LocalAppColors.current.textPrimary, onClick = { onClose() })
    })
}

@Composable
fun FlashlightButton(modifier: Modifier = Modifier, isOn: Boolean = false, onToggle: ((Boolean) -> Unit)? = null): Unit {
    // Icon and label both follow isOn, and the caller owns the state, so the look changes only
    // when the caller passes a new value back; the 42dp circle minus 8dp padding on each side
    // leaves 26dp for the icon.
    Column(modifier = modifier.wrapContentHeight().padding(bottom = 34.dp), horizontalAlignment = Alignment.CenterHorizontally, content = {
        Image(
            painter = painterResource(id = if (isOn) DrawableIds.ic_flashlight else DrawableIds.ic_flashlight_off),
            contentDescription = null,
            modifier = Modifier.size(42.dp).background(color = LocalAppColors.current.iconBackground, shape = CircleShape).padding(8.dp).clickable { onToggle?.invoke(!isOn) },
            colorFilter = ColorFilter.tint(LocalAppColors.current.textPrimary),
        )
        Text(text = if (isOn) stringResource(id = StringIds.tracking_search_add_parcel_light_on) else stringResource(id = StringIds.tracking_search_add_parcel_light_off), modifier = Modifier.padding(top = 16.dp), color = LocalAppColors.current.textPrimary, style = TypographyDefaults.baseStyle.limitFontScale(), textAlign = TextAlign.Center)
    })
}

@Composable
fun Gradient(modifier: Modifier = Modifier): Unit {
    // Brush.verticalGradient spans the full height of the box it is drawn in, so with fillMaxSize
    // the fade covers the whole screen.
    Box(modifier = modifier.background(brush = Brush.verticalGradient(colors = listOf(Color.Transparent, LocalAppColors.current.background))))
}

@Composable
private fun Dialog(modifier: Modifier = Modifier, onConfirm: () -> Unit, onDismiss: () -> Unit, text: String): Unit {
    // A fixed 280dp-wide card whose title and description are the same in both uses; the first
    // button always shows the platform cancel string and calls onConfirm, and only the second
    // button's label and action vary.
    Box(modifier = modifier.width(280.dp).background(color = LocalAppColors.current.surface, shape = RoundedCornerShape(8.dp)).padding(start = 24.dp, end = 24.dp, top = 24.dp, bottom = 8.dp), content = {
        Column(content = {
            Text(text = stringResource(id = StringIds.jallevan_scan_allow_camera_title), color = LocalAppColors.current.titleText, style = TypographyDefaults.titleLarge)
            Text(modifier = Modifier.padding(top = 8.dp), text = stringResource(id = StringIds.jallevan_scan_allow_camera_desc), color = LocalAppColors.current.bodyText, style = TypographyDefaults.bodyLarge)
            Row(modifier = Modifier.padding(top = 16.dp).fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically, content = {
                TextButton(onClick = onConfirm, content = {
                    Text(text = stringResource(id = android.R.string.cancel), color = LocalAppColors.current.buttonText, style = TypographyDefaults.labelLarge)
                })
                TextButton(onClick = onDismiss, content = {
                    Text(text = text, color = LocalAppColors.current.buttonText, style = TypographyDefaults.labelLarge)
                })
            })
        })
    })
}

@Composable
fun OnLifecycleEvent(onEvent: (owner: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) -> Unit): Unit {
    // rememberUpdatedState lets the single registered observer call the newest onEvent without
    // being added again on every recomposition.
    val eventHandler: androidx.compose.runtime.State<(androidx.lifecycle.LifecycleOwner, androidx.lifecycle.Lifecycle.Event) -> Unit> = androidx.compose.runtime.rememberUpdatedState(onEvent)
    val lifecycleOwner: androidx.compose.runtime.State<androidx.lifecycle.LifecycleOwner> = androidx.compose.runtime.rememberUpdatedState(androidx.compose.ui.platform.LocalLifecycleOwner.current)
    // Keyed on the owner, so a new LifecycleOwner disposes the old observer and registers a fresh
    // one on the new lifecycle.
    androidx.compose.runtime.DisposableEffect(key1 = lifecycleOwner.value, effect = {
        val lifecycle: androidx.lifecycle.Lifecycle = lifecycleOwner.value.lifecycle
        val observer: androidx.lifecycle.LifecycleObserver = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }
        lifecycle.addObserver(observer)
        onDispose {
            // Removing the observer on dispose stops events from reaching a handler whose
            // composable has left the composition.
            lifecycle.removeObserver(observer)
        }
    })
}
