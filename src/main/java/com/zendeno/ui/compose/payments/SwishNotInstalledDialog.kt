/*
 * Has the same two-button shape as the MobilePay prompt but uses the Swish message: Close runs
 * onCloseClicked and the store button runs onOpenPlayStoreClicked.
 */
package com.zendeno.ui.compose.payments

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog

@Composable
fun SwishNotInstalledDialog(
    onOpenPlayStoreClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    ZendeNoDialog(
        title = stringResource(id = R.string.app_not_installed_popup_title),
        message = stringResource(id = R.string.app_not_installed_swish_popup_message),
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
