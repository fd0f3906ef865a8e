package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.payments.MobilePayNotInstalledDialog
import com.zendeno.ui.compose.payments.SwishNotInstalledDialog

@Composable
private fun ShoppingCartDialogs(
    bottomPadding: Dp,
    keyboardController: SoftwareKeyboardController?,
    state: OstShoppingCartState,
    onEmailChange: (String) -> Unit,
    onPayClick: () -> Unit,
    onTermsClick: () -> Unit,
    onMarketChange: (String) -> Unit,
    onDismissDialog: () -> Unit,
    onPlaceOrder: () -> Unit,
    footer: @Composable () -> Unit,
    onCardChange: (String) -> Unit,
    onCardExpiryChange: (String) -> Unit,
    onDismiss: () -> Unit,
    onMobilePayInstall: () -> Unit,
    onSwishInstall: () -> Unit,
) {
    // The cart content is always drawn; any dialog below is layered on top of it rather than
    // replacing it.
    ShoppingCartContent(
        keyboardController = keyboardController,
        contentPadding = PaddingValues(bottom = bottomPadding),
        state = state,
        onEmailChange = onEmailChange,
        onPaymentButtonClick = onPayClick,
        onTermsClick = onTermsClick,
        onMarketChange = onMarketChange,
        onDismissDialog = { onDismissDialog() },
        onPlaceOrder = onPlaceOrder,
        footer = footer,
        onCardChange = onCardChange,
        onCardExpiryChange = onCardExpiryChange,
    )
    // At most one dialog shows at a time, chosen by the state's dialog data; every dialog
    // dismisses through the same callback.
    when (val dialog = state.dialogData) {
        is DialogData.Error -> if (dialog.isNetworkError) {
            NetworkErrorDialog(onDismiss = onDismiss)
        } else {
            GenericErrorDialog(onDismiss = onDismiss)
        }
        // The install actions for the MobilePay and Swish dialogs are separate callbacks from
        // dismiss, so installing does not itself clear the dialog.
        DialogData.MobilePayNotInstalled ->
            MobilePayNotInstalledDialog(
                onInstall = onMobilePayInstall,
                onDismiss = onDismiss,
            )
        DialogData.SwishNotInstalled ->
            SwishNotInstalledDialog(
                onInstall = onSwishInstall,
                onDismiss = onDismiss,
            )
        DialogData.SaveCardInfo ->
            SaveCardInfoDialog(
                onDismiss = onDismiss,
            )
        // Google Pay being unavailable reuses the generic wrong title with a specific message, and
        // its OK button simply dismisses.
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
