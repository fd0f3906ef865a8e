/*
 * Two composable dialogs built on ZendeNoDialog, each showing localized text and a cancel button
 * plus a confirming button. Both report the choice through one Boolean callback: false from
 * cancel, true from the confirming button, leaving the caller to act on it.
 */
package com.zendeno.ui.compose.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog

@Composable
fun AllowNotificationPermissionsInSettingsDialog(
    onClick: (Boolean) -> Unit
) {
    // The confirming button is labelled as allowing in settings, so a true result is the caller's
    // cue to handle that step.
    ZendeNoDialog(
        title = stringResource(R.string.notifications_allowNotifications_label),
        message = stringResource(R.string.notifications_allowNotifications_text),
        buttons = listOf(
            DialogButton(
                stringResource(R.string.general_cancel_action),
            ) { onClick(false) },
            DialogButton(
                stringResource(R.string.general_allowInSettings_action),
            ) { onClick(true) },
        )
    )
}

@Composable
fun NotificationPermissionsRationaleDialog(
    onClick: (Boolean) -> Unit
) {
    // No title is passed here, only the message, and the confirming button carries the general OK
    // label.
    ZendeNoDialog(
        title = null,
        message = stringResource(R.string.notifications_permission_text),
        buttons = listOf(
            DialogButton(
                stringResource(R.string.general_cancel_action),
            ) { onClick(false) },
            DialogButton(
                stringResource(R.string.general_ok_action),
            ) { onClick(true) },
        )
    )
}
