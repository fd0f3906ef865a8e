/*
 * Picks and shows the location permission UI from Accompanist's multiple-permissions state.
 * LocationPermissionDialog creates that state for fine and coarse location with a result handler.
 * PermissionDialog supplies one piece of content per case, and CheckPermission chooses among them
 * on every recomposition. Two saveable flags are shared across these calls: whether a request
 * result has arrived, and whether the grant was already reported. The first time neither a grant
 * nor a rationale applies, the system request starts by itself. Later results close the dialog
 * through onDismiss.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.zendeno.common.translations.R

@OptIn(
    ExperimentalPermissionsApi::class
)
/**
 * Branches are tested in order, so a full grant wins even if the rationale flag is set. The
 * settings branch is reached only when not all permissions are granted, no rationale is requested
 * and a result has already been recorded.
 */
@Composable
fun CheckPermission(
    multiplePermissionsState: MultiplePermissionsState,
    permissionsGrantedContent: @Composable () -> Unit,
    permissionsNotGrantedContent: @Composable () -> Unit,
    permissionsNotAvailableContent: @Composable () -> Unit,
    firstPermissionCheck: @Composable () -> Unit,
    permissionAlreadyRequested: MutableState<Boolean>
) {
    when {
        multiplePermissionsState.allPermissionsGranted -> permissionsGrantedContent()
        multiplePermissionsState.shouldShowRationale -> permissionsNotGrantedContent()
        // This branch is reached before any result has come back, which covers the very first
        // display when the platform reports no rationale yet.
        !permissionAlreadyRequested.value -> firstPermissionCheck()
        else -> permissionsNotAvailableContent()
    }
}

/**
 * Requests the fine and coarse location permissions and shows a rationale dialog or a dialog pointing to the
 * app settings, depending on the state of the permissions.
 *
 * @param onDismiss called when the user cancels a dialog or when a repeated permission request completes.
 * @param onPermissionsGranted called when the location permissions are granted.
 */
@OptIn(
    ExperimentalPermissionsApi::class
)
@Composable
fun LocationPermissionDialog(
    rationaleTitle: String,
    rationaleMessage: String,
    onDismiss: () -> Unit,
    onPermissionsGranted: () -> Unit,
    openAppSettings: () -> Unit
) {
    // Saved with rememberSaveable so that a configuration change does not re-run the automatic
    // first request.
    val permissionAlreadyRequested = rememberSaveable { mutableStateOf(false) }
    // Set when the result handler has reported the grant, so the granted branch does not report it again.
    val grantReported = rememberSaveable { mutableStateOf(false) }
    val permissions = listOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION
    )
    // Coarse is read only when fine is granted, and the grant is reported only when both keys map
    // to true.
    val onResult: (Map<String, Boolean>) -> Unit = { permissionResults ->
        if (permissionResults[android.Manifest.permission.ACCESS_FINE_LOCATION]!!) {
            if (permissionResults[android.Manifest.permission.ACCESS_COARSE_LOCATION]!!) {
                onPermissionsGranted()
                grantReported.value = true
            }
        }
        if (!permissionAlreadyRequested.value) {
            // The first result only records that a request happened. Recomposition then picks the
            // rationale or settings branch instead of requesting again.
            permissionAlreadyRequested.value = true
        } else {
            // Example: the automatic request is denied, and the rationale dialog's allow button
            // asks again. This second result calls onDismiss whether or not access was granted.
            onDismiss()
        }
    }
    // Passing onResult here is what links request results back to the two flags above.
    val permissionsState = rememberMultiplePermissionsState(permissions, onResult)
    // The granted branch calls onPermissionsGranted once, unless the result handler already did.
    PermissionDialog(
        permissionsState = permissionsState,
        rationaleTitle = rationaleTitle,
        rationaleMessage = rationaleMessage,
        onDismiss = onDismiss,
        onPermissionsGranted = {
            if (!grantReported.value) onPermissionsGranted()
        },
        openAppSettings = openAppSettings,
        permissionAlreadyRequested = permissionAlreadyRequested
    )
}


@OptIn(
    ExperimentalPermissionsApi::class
)
/**
 * Maps each permission case to its UI: a one-shot grant callback, a rationale dialog that asks
 * again, a settings dialog, or an automatic first request.
 */
@Composable
fun PermissionDialog(
    permissionsState: MultiplePermissionsState,
    rationaleTitle: String,
    rationaleMessage: String,
    onDismiss: () -> Unit,
    onPermissionsGranted: () -> Unit,
    openAppSettings: () -> Unit,
    permissionAlreadyRequested: MutableState<Boolean>
) {
    // Each lambda is composable content, so its LaunchedEffect starts when that branch enters
    // composition and is cancelled when another branch replaces it.
    CheckPermission(
        multiplePermissionsState = permissionsState,
        permissionsGrantedContent = {
            LaunchedEffect(Unit) { onPermissionsGranted() }
        },
        permissionsNotGrantedContent = {
            ZendeNoDialog(
                title = rationaleTitle,
                message = rationaleMessage,
                buttons = listOf(
                    DialogButton(
                        text = stringResource(R.string.general_cancel_action),
                        onClick = onDismiss
                    ),
                    DialogButton(
                        text = stringResource(R.string.permission_dialog_allow_access),
                        onClick = {
                            permissionsState.launchMultiplePermissionRequest()
                        }
                    )
                )
            )
        },
        permissionsNotAvailableContent = {
            ZendeNoDialog(
                title = rationaleTitle,
                message = rationaleMessage,
                buttons = listOf(
                    DialogButton(
                        text = stringResource(R.string.general_cancel_action),
                        onClick = onDismiss
                    ),
                    DialogButton(
                        text = stringResource(R.string.general_allowInSettings_action),
                        onClick = openAppSettings
                    )
                )
            )
        },
        firstPermissionCheck = {
            LaunchedEffect(permissionAlreadyRequested) {
                // The key is the MutableState object, not its value, so the request launches once
                // each time this branch enters composition rather than on every recomposition.
                permissionsState.launchMultiplePermissionRequest()
            }
        },
        permissionAlreadyRequested = permissionAlreadyRequested
    )
}
