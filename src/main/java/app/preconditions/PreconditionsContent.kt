/*
 * Draws a full-screen checklist from a PreconditionsViewState, where each row shows whether its
 * precondition is fulfilled and, if not, offers a tappable action label. Every tap goes through
 * one handler. A permission row opens a permission-request dialog, a location row calls
 * onEnableLocation, and a Bluetooth row either calls onEnableBluetooth or shows a nearby-devices
 * dialog. The visibility flags for both dialogs live in remembered state in PreconditionsContent
 * and are cleared by the dialogs' own callbacks. Permission results are passed up through
 * onPermissionsChanged so the caller can supply a new view state.
 */
package app.preconditions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import app.core2.LocationPermissions
import app.preconditions.PreconditionsViewState.Precondition
import app.resources2.StringIds
import app.ui.ContextUtils
import app.ui.compose.AppDialog
import app.ui.compose.DialogButton
import app.ui.compose.DividerWithWidth
import app.ui.compose.TextBlockSubHeading1WithIcon
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.permissionDialog
import app.ui.compose.spacer
import app.ui.compose.toolbarButton
import app.ui.compose.toolbarOnModal
import app.ui.compose.withCappedFontScale
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.zendeno.common.views.DrawableIds

/**
 * onClose defaults to a no-op, so the toolbar cross does nothing unless the caller passes a
 * handler.
 */
@Composable
internal fun PreconditionsContent(
    preconditionsViewState: PreconditionsViewState,
    onClose: () -> Unit = {},
    onPermissionsChanged: () -> Unit,
    onEnableBluetooth: () -> Unit,
    onEnableLocation: () -> Unit,
) {

    val colors = ThemeColors.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
    ) {
        toolbarOnModal(
            backButton = {
                toolbarButton(
                    painter = painterResource(DrawableIds.ic_cross),
                    tint = colors.textPrimary,
                    onClick = onClose
                )
            }
        )

        spacer(132.dp)

        TextBlockSubHeading1WithIcon(
            heading = stringResource(id = preconditionsViewState.title),
            subHeading = stringResource(id = preconditionsViewState.desc),
            drawableRes = DrawableIds.ic_large_shield_done,
        )

        spacer(38.dp)

        // The flag is held here rather than inside the dialog so that the Permission row's action
        // can open it. Because it uses remember rather than rememberSaveable, it starts hidden
        // again if the composition is recreated.
        val isPermissionDialogVisible: MutableState<Boolean> = remember { mutableStateOf(false) }
        SydaTixPermissionDialog(
            showDialog = isPermissionDialogVisible.value,
            onDismiss = {
                isPermissionDialogVisible.value = false
            },
            onPermissionsChanged = onPermissionsChanged,
            permission = preconditionsViewState.permissionPrecondition
        )

        val showNearbyDevicesDialog = remember { mutableStateOf(false) }
        val onPreconditionAction: (Precondition) -> Unit = {
            when (it) {
                is Precondition.Permission -> isPermissionDialogVisible.value = true
                is Precondition.LocationAccess -> onEnableLocation.invoke()
                is Precondition.BluetoothAccess -> {
                    // Below Android 12, Bluetooth is enabled straight away. On 12 and later it is
                    // enabled only once the permission precondition is fulfilled; otherwise the
                    // nearby-devices dialog is shown and onEnableBluetooth is not called.
                    if (!LocationPermissions.isAndroid12OrLater() || preconditionsViewState.permissionPrecondition.isFulfilled()) {
                        onEnableBluetooth.invoke()
                    } else {
                        showNearbyDevicesDialog.value = true
                    }
                }
            }
        }

        // The dialog's only button clears the flag and does nothing else.
        if(showNearbyDevicesDialog.value) {
            AppDialog(
                title = stringResource(StringIds.swip_box_nearby_devices_not_allowed_dialog_title),
                message = stringResource(StringIds.swip_box_nearby_devices_not_allowed_dialog_message),
                buttons = listOf(
                    DialogButton(
                        text = stringResource(StringIds.button_ok),
                        onClick = { showNearbyDevicesDialog.value = false }
                    )
                )
            )
        }

        preconditionsViewState.preconditionsList.forEachIndexed { index, precondition ->
            PreconditionCell(
                precondition.drawableRes,
                stringResource(precondition.label),
                stringResource(precondition.actionLabel),
                precondition.isFulfilled(),
                onClick = {
                    onPreconditionAction(precondition)
                }
            )
            // Dividers go only between rows. With three preconditions, dividers follow indices 0
            // and 1 but not lastIndex 2. An empty list draws no rows and no dividers.
            if (index != preconditionsViewState.preconditionsList.lastIndex) {
                DividerWithWidth(startMargin = 56.dp, endMargin = 16.dp)
            }
        }
    }
}

@Composable
private fun SydaTixPermissionDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onPermissionsChanged: () -> Unit,
    permission: PreconditionsViewState.Precondition.Permission
) {

    // rememberSaveable keeps this flag across recreation. The same state object is handed to
    // permissionDialog as permissionsDeniedOnce, so both this callback and that dialog share it.
    val permissionRequested = rememberSaveable {
        mutableStateOf(false)
    }

    // The first result only marks the permissions as requested; later results close the dialog
    val permissionsState = rememberMultiplePermissionsState(
        LocationPermissions.requiredPermissions,
        { permissions ->
            onPermissionsChanged()
            // onPermissionsChanged runs on every result. The first result only sets the flag and
            // leaves the dialog open, while the second and any later result call onDismiss.
            if (!permissionRequested.value) {
                permissionRequested.value = true
            } else {
                onDismiss()
            }
        }
    )

    val context = LocalContext.current

    // permissionsState is created on every composition, whether or not the dialog is showing, so
    // its remembered state carries over while the dialog is hidden and shown again.
    if (showDialog) {
        permissionDialog(
            multiplePermissionsState = permissionsState,
            title = stringResource(id = permission.rationaleTitleRes),
            message = stringResource(id = permission.rationalMessageRes),
            onDismiss = onDismiss,
            onPermissionsEvaluated = {
                onDismiss()
                onPermissionsChanged()
            },
            onNavigateToSettings = {
                ContextUtils.startIntentSafely(
                    context = context,
                    intent = ContextUtils.createAppSettingsIntent(context)
                )
            },
            permissionsDeniedOnce = permissionRequested
        )
    }

}

/**
 * When done is true, the leading icon and the label both take the success color and the action
 * text is replaced by a check icon. A fulfilled row therefore has no click target. Only the action
 * text is clickable, never the whole row.
 */
@Composable
private fun PreconditionCell(
    drawableRes: Int,
    label: String,
    actionLabel: String,
    done: Boolean,
    onClick: () -> Unit
) {

    val colors = ThemeColors.current

    Row(
        Modifier
            .heightIn(min = 60.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(drawableRes), contentDescription = null,
            colorFilter = ColorFilter.tint(if (done) colors.success else colors.textPrimary)
        )
        // The fixed 16dp gap matches the 56dp start margin of the dividers drawn between rows.
        spacer(16.dp)
        Text(
            text = label,
            style = withCappedFontScale(TypographyDefaults.bodyMedium),
            color = if (done) {
                colors.success
            } else {
                colors.textSecondary
            }
        )

        // This weighted spacer takes up all the remaining width, pushing the check icon or action
        // label to the row's end edge.
        Spacer(modifier = Modifier.weight(1f))

        if (done) {
            Image(
                painterResource(id = DrawableIds.ic_check_circle),
                contentDescription = null,
                colorFilter = ColorFilter.tint(colors.success)
            )
        } else {
            Text(
                text = actionLabel,
                style = withCappedFontScale(TypographyDefaults.bodyMedium),
                color = colors.textPrimary,
                modifier = Modifier.clickable(onClick = onClick)
            )
        }
    }
}
