/*
 * Two notification-permission prompts are built on AppDialog, and each reports the user's choice
 * through one Boolean callback. The cancel button sends false and the second button sends true.
 * Neither passes onClose, so only the buttons call back.
 */
package dialogs2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.AppDialog
import app.ui.compose.DialogButton

@Composable
fun NotificationPermissionsRationaleDialog(onClick: (Boolean) -> Unit) =
    AppDialog(
        title = null,
        text = stringResource(StringIds.notifications_permission_text),
        buttons = listOf(
            DialogButton(stringResource(StringIds.general_cancel_action)) { onClick(false) },
            DialogButton(stringResource(StringIds.general_ok_action)) { onClick(true) },
        ),
    )

@Composable
fun AllowNotificationPermissionsInSettingsDialog(onClick: (Boolean) -> Unit) =
    AppDialog(
        title = stringResource(StringIds.notifications_allowNotifications_label),
        text = stringResource(StringIds.notifications_allowNotifications_text),
        buttons = listOf(
            DialogButton(stringResource(StringIds.general_cancel_action)) { onClick(false) },
            DialogButton(stringResource(StringIds.general_allowInSettings_action)) { onClick(true) },
        )
    )
