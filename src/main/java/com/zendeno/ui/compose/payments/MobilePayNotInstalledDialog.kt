/*
 * Shows a dialog saying MobilePay is not installed, with a choice to close it or to open the Play
 * Store; what each choice does is left to the caller's two callbacks.
 */
package com.zendeno.ui.compose.payments

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog

@Composable
fun MobilePayNotInstalledDialog(
    onOpenPlayStoreClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    ZendeNoDialog(
        title = stringResource(id = R.string.app_not_installed_popup_title),
        message = stringResource(id = R.string.app_not_installed_payment_mobile_pay_popup_message),
        buttons = listOf(
            DialogButton(
                text = stringResource(id = R.string.close),
                onClick = onCloseClicked
            ),
            DialogButton(
                text = stringResource(id = R.string.app_not_installed_popup_ok),
                onClick = onOpenPlayStoreClicked
            )
        ),
        onDismiss = onCloseClicked
    )
}
