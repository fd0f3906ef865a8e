/*
 * Renders a modal screen that lists the preconditions from a PreconditionsViewState. Each one is
 * shown as fulfilled or given an action, and taps are routed to callbacks or dialogs.
 * PreconditionsContent holds two local dialog flags, and each row's action goes through
 * onPreconditionClicked, which either calls the caller's enable callbacks or sets one of those
 * flags. SydaTixPermissionDialog wraps the runtime request for sydaTixPermissions and reports
 * every result through onPermissionsChanged so the caller can rebuild the view state.
 */
package com.zendeno.sydatix.v2.requirements

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melsanor.apputils.common.ui.appSettingsIntent
import com.melsanor.apputils.common.ui.tryOpen
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.zendeno.common.views.R
import com.zendeno.sydatix.common.sdkVersionIsAtLeastS
import com.zendeno.sydatix.common.sydaTixPermissions
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.PermissionDialog
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextBlockSubHeading1WithIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarButton
import com.zendeno.ui.compose.ToolbarOnModal
import com.zendeno.ui.compose.localColors
import androidx.compose.foundation.layout.Spacer

/**
 * All precondition data comes in through preconditionsViewState, and changes go out only through
 * the callbacks. onClose defaults to a no-op, so the cross button does nothing unless a handler is
 * passed.
 */
@ExperimentalPermissionsApi
@Composable
fun PreconditionsContent(
    preconditionsViewState: PreconditionsViewState,
    onClose: () -> Unit = {},
    onPermissionsChanged: () -> Unit,
    onEnableBluetooth: () -> Unit,
    onEnableLocation: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(localColors.current.backgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ToolbarOnModal(
            navIcon = {
                ToolbarButton(
                    tint = localColors.current.contentAccent,
                    painter = painterResource(R.drawable.ic_cross),
                    onClick = onClose
                )
            }
        )
        Spacer(size = 132.dp)
        TextBlockSubHeading1WithIcon(
            title = stringResource(preconditionsViewState.title),
            description = stringResource(preconditionsViewState.desc),
            icon = R.drawable.ic_large_shield_done
        )
        Spacer(size = 38.dp)
        // Plain remember keeps this flag only while the composable stays in the composition,
        // unlike hasRequested below, which uses rememberSaveable.
        val showPermissionDialog = remember { mutableStateOf(false) }

        // Composed on every pass even when hidden, because it also holds the permission request
        // state and its result callback; visible only decides whether the dialog itself is drawn.
        SydaTixPermissionDialog(
            visible = showPermissionDialog.value,
            onDismiss = { showPermissionDialog.value = false },
            onPermissionsChanged = onPermissionsChanged,
            permission = preconditionsViewState.permission
        )

        val showNearbyDevicesDialog = remember { mutableStateOf(false) }

        // Dispatches on the precondition type. Example: on Android 12 with the permission still
        // unfulfilled, tapping the Bluetooth action opens the nearby devices notice instead of
        // calling onEnableBluetooth. Once the permission is fulfilled, or below Android 12, the
        // same tap calls onEnableBluetooth.
        val onPreconditionClicked = { precondition: PreconditionsViewState.Precondition ->
            when (precondition) {
                is PreconditionsViewState.Precondition.BluetoothAccess -> {
                    // On Android 12+ Bluetooth cannot be enabled until the nearby devices permission is granted
                    if (sdkVersionIsAtLeastS && !(preconditionsViewState.permission.preconditionFulfilled)) {
                        showNearbyDevicesDialog.value = true
                    } else {
                        onEnableBluetooth()
                    }
                }
                is PreconditionsViewState.Precondition.LocationAccess -> {
                    onEnableLocation()
                }
                is PreconditionsViewState.Precondition.Permission -> {
                    showPermissionDialog.value = true
                }
            }
        }

        // Informational only: its single OK button just clears the flag, and nothing is requested
        // from the system.
        if (showNearbyDevicesDialog.value) {
            ZendeNoDialog(
                title = stringResource(com.zendeno.common.translations.R.string.swip_box_nearby_devices_not_allowed_dialog_title),
                message = stringResource(com.zendeno.common.translations.R.string.swip_box_nearby_devices_not_allowed_dialog_message),
                buttons = listOf(DialogButton(text = stringResource(com.zendeno.common.translations.R.string.button_ok),
                    onClick = { showNearbyDevicesDialog.value = false })),
            )
        }

        val preconditionsList = preconditionsViewState.preconditionsList
        // Example: three preconditions have lastIndex 2, so dividers go after indices 0 and 1
        // only. An empty list draws no rows and no dividers.
        preconditionsList.forEachIndexed { index, precondition ->
            PreconditionTableCell(
                iconRes = precondition.drawableRes,
                label = stringResource(precondition.preconditionLabel),
                actionLabel = stringResource(precondition.preconditionActionLabel),
                fulfilled = precondition.preconditionFulfilled,
                onActionClick = { onPreconditionClicked(precondition) }
            )
            if(index != preconditionsList.lastIndex) {
                Divider(56.dp, 16.dp)
            }
        }
    }
}


/**
 * Lays out one row as a tinted icon and a label, then at the far end either a check mark when
 * fulfilled or a tappable action label when not. Fulfilled rows therefore offer no action.
 */
@Composable
private fun PreconditionTableCell(
    iconRes: Int,
    label: String,
    actionLabel: String,
    fulfilled: Boolean,
    onActionClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon tint follows the same fulfilled flag as the label: the positive color when
        // done, the accent color otherwise.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            colorFilter = ColorFilter.tint(if (fulfilled) localColors.current.contentPositive else localColors.current.contentAccent)
        )
        Spacer(size = 16.dp)
        Text(
            text = label,
            color = if (fulfilled) localColors.current.contentPositive else localColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis
        )
        // The weighted spacer takes all leftover row width, which pushes the check mark or action
        // label to the trailing edge.
        Spacer(modifier = Modifier.weight(1f))
        if (fulfilled) {
            Image(
                painter = painterResource(R.drawable.ic_check_circle),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = localColors.current.contentPositive)
            )
        } else {
            // Only this text is clickable, not the whole row, so taps elsewhere in the row do
            // nothing.
            Text(
                modifier = Modifier.clickable(onClick = onActionClick),
                text = actionLabel,
                color = localColors.current.contentAccent,
                style = TextStyles.bodyEmphasis
            )
        }
    }
}

/**
 * Holds the permission request for sydaTixPermissions and, while visible is true, shows
 * PermissionDialog with the rationale strings of the given Permission precondition.
 */
@ExperimentalPermissionsApi
@Composable
private fun SydaTixPermissionDialog(
    visible: Boolean,
    onDismiss: () -> Unit,
    onPermissionsChanged: () -> Unit,
    permission: PreconditionsViewState.Precondition.Permission
) {
    // rememberSaveable keeps this flag when the screen is recreated, so an earlier request still
    // counts after, for example, a rotation.
    val hasRequested = rememberSaveable { mutableStateOf(false) }

    // Every result first notifies onPermissionsChanged. The first result only sets hasRequested,
    // and from the second result on the dialog is also dismissed.
    val multiplePermissionState = rememberMultiplePermissionsState(permissions = sydaTixPermissions) { _ ->
        onPermissionsChanged()
        // The first result only marks the permissions as requested; later results close the dialog
        if (!hasRequested.value) {
            hasRequested.value = true
        } else {
            onDismiss()
        }
    }
    // Read here because LocalContext can only be accessed during composition, not inside the
    // openAppSettings lambda.
    val context = LocalContext.current
    if (visible) {
        // hasRequested is passed as the same state object, so PermissionDialog and the result
        // callback above share one flag.
        PermissionDialog(
            permissionsState = multiplePermissionState,
            rationaleTitle = stringResource(permission.rationaleTitleRes),
            rationaleMessage = stringResource(permission.rationalMessageRes),
            onDismiss = onDismiss,
            onPermissionsGranted = {
                onDismiss()
                onPermissionsChanged()
            },
            openAppSettings = { context.tryOpen(context.appSettingsIntent) },
            permissionAlreadyRequested = hasRequested
        )
    }
}
