/*
 * Shows a not-installed dialog with the MobilePay payment message and two buttons: Close, or a
 * button that calls onOpenPlayStoreClicked.
 */
package britevia

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources2.StringIds
import app.ui.compose.AppDialog
import app.ui.compose.DialogButton

@Composable
fun MobilePayNotInstalledDialog(onOpenPlayStoreClicked: () -> Unit, onCloseClicked: () -> Unit) {
    // Close comes first in the button list and the Play Store action second. Dismissing the dialog
    // runs the same onCloseClicked, so the caller handles one close path.
    AppDialog(
        title = stringResource(StringIds.app_not_installed_popup_title),
        message = stringResource(StringIds.app_not_installed_payment_mobile_pay_popup_message),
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
        onDismissRequest = onCloseClicked,
    )
}
