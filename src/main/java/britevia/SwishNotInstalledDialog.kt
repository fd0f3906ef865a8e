/*
 * Shows a not-installed dialog with the Swish message, offering Close or a button that calls
 * onOpenPlayStoreClicked.
 */
package britevia

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.AppDialog
import app.ui.compose.DialogButton

@Composable
fun SwishNotInstalledDialog(onOpenPlayStoreClicked: () -> Unit, onCloseClicked: () -> Unit) {
    // The buttons are ordered Close then Play Store. Dismissing the dialog reuses onCloseClicked,
    // so dismissal and Close behave the same for the caller.
    AppDialog(
        title = stringResource(StringIds.app_not_installed_popup_title),
        message = stringResource(StringIds.app_not_installed_swish_popup_message),
        buttons = listOf(
            DialogButton(
                text = stringResource(StringIds.close),
                onClick = onCloseClicked,
            ),
            DialogButton(
                text = stringResource(StringIds.app_not_installed_popup_ok),
                onClick = onOpenPlayStoreClicked,
            )
        ),
        onDismiss = onCloseClicked,
    )
}
