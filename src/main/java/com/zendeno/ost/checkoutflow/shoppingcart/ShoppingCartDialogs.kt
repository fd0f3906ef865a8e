/*
 * Chooses which cart dialog to draw from the state's dialogData, one dialog per DialogData
 * variant. Every close or dismiss action goes to onDismiss, so the caller clears dialogData to
 * hide the dialog. Only the install prompts add a second action, sent to the matching install
 * callback. Any other dialogData value draws nothing.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.payments.MobilePayNotInstalledDialog
import com.zendeno.ui.compose.payments.SwishNotInstalledDialog

/**
 * The cart's dialogs, drawn over OstShoppingCart's content (which draws the cart itself).
 */
@Composable
internal fun ShoppingCartDialogs(
    state: OstShoppingCartState,
    onDismiss: () -> Unit,
    onMobilePayInstall: () -> Unit,
    onSwishInstall: () -> Unit,
) {
    // Binding dialogData to a local lets the smart cast to DialogData.Error expose isNetworkError.
    when (val dialog = state.dialogData) {
        is DialogData.Error -> if (dialog.isNetworkError) {
            // Network failures get their own dialog; every other error uses the generic one.
            NetworkErrorDialog(onCloseClicked = onDismiss)
        } else {
            GenericErrorDialog(onCloseClicked = onDismiss)
        }
        // Here the Play Store button calls onMobilePayInstall, not onDismiss.
        DialogData.MobilePayNotInstalled ->
            MobilePayNotInstalledDialog(
                onOpenPlayStoreClicked = onMobilePayInstall,
                onCloseClicked = onDismiss,
            )
        DialogData.SwishNotInstalled ->
            SwishNotInstalledDialog(
                onOpenPlayStoreClicked = onSwishInstall,
                onCloseClicked = onDismiss,
            )
        DialogData.SaveCardInfo ->
            SaveCardInfoDialog(
                onCloseClicked = onDismiss,
            )
        // No ready-made dialog exists for this case, so it is built from ZendeNoDialog with one OK
        // button; the button and an outside dismiss both call onDismiss.
        DialogData.GooglePayNotAvailable ->
            ZendeNoDialog(
                title = stringResource(R.string.general_somethingWentWrong_label),
                message = stringResource(R.string.ost_payment_method_google_pay_not_available),
                buttons = listOf(DialogButton(stringResource(R.string.button_ok), onClick = onDismiss)),
                onDismiss = onDismiss,
            )
        else -> { // do nothing
        }
    }
}
