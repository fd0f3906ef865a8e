/*
 * Runs a location permission flow in Compose. LocationPermissionDialog keeps two saved flags and
 * requests fine and coarse location, then passes the state to PermissionDialog, which routes it
 * through CheckPermission to one of four contents. When nothing is granted and no rationale is
 * due, the request launches automatically, and the result handler marks it as made. After that, a
 * rationale shows an in-app retry dialog, and any other denial shows a dialog that opens app
 * settings.
 */
package app.ui.compose

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState

/**
 * Chooses one branch per composition, in priority order. Example: with nothing granted and no
 * rationale, an unset flag gives firstPermissionCheck, while a set flag gives
 * permissionsNotAvailableContent. Only the flag tells these two cases apart.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CheckPermission(
    multiplePermissionsState: MultiplePermissionsState,
    permissionsGrantedContent: @Composable () -> Unit,
    permissionsNotGrantedContent: @Composable () -> Unit,
    permissionsNotAvailableContent: @Composable () -> Unit,
    firstPermissionCheck: @Composable () -> Unit,
    permissionAlreadyRequested: MutableState<Boolean>
) {
    if (multiplePermissionsState.allPermissionsGranted) {
        permissionsGrantedContent()
    } else if (multiplePermissionsState.shouldShowRationale) {
        permissionsNotGrantedContent()
    } else if (!permissionAlreadyRequested.value) {
        firstPermissionCheck()
    } else {
        permissionsNotAvailableContent()
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun LocationPermissionDialog(
    rationaleTitle: String,
    rationaleMessage: String,
    onDismiss: () -> Unit,
    onPermissionsGranted: () -> Unit,
    openAppSettings: () -> Unit
) {
    // Saved with rememberSaveable so the flag survives configuration changes, and the automatic
    // request is not launched again after recreation.
    val permissionAlreadyRequested = rememberSaveable(init = PermissionStateFactory)
    // Set when the result handler has reported the grant, so the granted branch does not report it again.
    val grantReported = rememberSaveable(init = PermissionStateFactory)
    val permissionsState =
        rememberMultiplePermissionsState(
            permissions =
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            onPermissionsResult =
            remember(onPermissionsGranted, permissionAlreadyRequested, grantReported, onDismiss) {
                {
                    // A grant is reported only when both entries are true. The !! expects the
                    // result map to hold each requested permission.
                    if (it[Manifest.permission.ACCESS_FINE_LOCATION]!! &&
                        it[Manifest.permission.ACCESS_COARSE_LOCATION]!!
                    ) {
                        onPermissionsGranted()
                        // Set after reporting, so the wrapper passed to PermissionDialog skips a
                        // second report when CheckPermission reaches its granted branch.
                        grantReported.value = true
                    }
                    // The first result only marks the request as made; later ones dismiss.
                    if (!permissionAlreadyRequested.value) {
                        // The first result only marks the request as made. Any later result,
                        // including a grant, also calls onDismiss, after onPermissionsGranted when
                        // the grant is reported.
                        permissionAlreadyRequested.value = true
                    } else {
                        onDismiss()
                    }
                }
            }
        )
    // The granted callback is wrapped in a grantReported check. A grant that already held before
    // any request is therefore reported through this path, and one reported by the result handler
    // is not reported twice.
    PermissionDialog(
        permissionsState,
        rationaleTitle,
        rationaleMessage,
        onDismiss,
        { if (!grantReported.value) onPermissionsGranted() },
        openAppSettings,
        permissionAlreadyRequested
    )
}

/**
 * Builds the four contents for CheckPermission. Both dialogs share the title and message, and
 * their cancel button calls onDismiss. Only the rationale dialog can launch the request again.
 */
@Composable
@OptIn(ExperimentalPermissionsApi::class)
fun PermissionDialog(
    permissionsState: MultiplePermissionsState,
    rationaleTitle: String,
    rationaleMessage: String,
    onDismiss: () -> Unit,
    onPermissionsGranted: () -> Unit,
    openAppSettings: () -> Unit,
    permissionAlreadyRequested: MutableState<Boolean>
) {
    // The granted content calls onPermissionsGranted once each time that branch enters
    // composition, because LaunchedEffect(Unit) does not rerun on recomposition.
    CheckPermission(
        multiplePermissionsState = permissionsState,
        permissionsGrantedContent = { LaunchedEffect(Unit) { onPermissionsGranted() } },
        permissionsNotGrantedContent = {
            AppDialog(
                title = rationaleTitle,
                message = rationaleMessage,
                buttons =
                listOf(
                    DialogButton(
                        text = stringResource(StringIds.general_cancel_action),
                        onClick = onDismiss
                    ),
                    DialogButton(
                        text = stringResource(StringIds.permission_dialog_allow_access),
                        onClick = { permissionsState.launchMultiplePermissionRequest() }
                    )
                )
            )
        },
        permissionsNotAvailableContent = {
            AppDialog(
                title = rationaleTitle,
                message = rationaleMessage,
                buttons =
                listOf(
                    DialogButton(
                        text = stringResource(StringIds.general_cancel_action),
                        onClick = onDismiss
                    ),
                    DialogButton(
                        text = stringResource(StringIds.general_allowInSettings_action),
                        onClick = openAppSettings
                    )
                )
            )
        },
        firstPermissionCheck = {
            LaunchedEffect(permissionAlreadyRequested) {
                // Keyed on the same state object, so the request launches once while this branch
                // stays composed. The result handler then sets the flag, which moves
                // CheckPermission to another branch.
                permissionsState.launchMultiplePermissionRequest()
            }
        },
        permissionAlreadyRequested = permissionAlreadyRequested
    )
}
