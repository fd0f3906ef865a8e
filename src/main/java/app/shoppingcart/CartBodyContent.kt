/*
 * Renders the shopping cart body and then at most one dialog, chosen by the subtype of
 * state.dialogData. The class keeps no state of its own beyond the values it is built with.
 * renderContent passes the main-screen callbacks straight into ShoppingCartScreens.mainContent. It
 * then routes the dialog callbacks to whichever dialog matches the current dialog data.
 */
package app.shoppingcart

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.j3_2
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import app.payment.compose.SelectablePaymentMethod
import app.payment.dialogs.PaymentErrorDialog
import app.resources2.StringIds
import app.shoppingcart.ShoppingCartDialog.ClosedState
import app.shoppingcart.ShoppingCartDialog.ConnectionErrorState
import app.shoppingcart.ShoppingCartDialog.IdleState
import app.shoppingcart.ShoppingCartDialog.LoadingState
import app.shoppingcart.ShoppingCartDialog.ReadyState
import app.ui.compose.AppDialog
import app.ui.compose.DialogButton
import britevia.MobilePayNotInstalledDialog
import britevia.SwishNotInstalledDialog

/**
 * Every constructor value is read during composition and all are immutable vals, so showing
 * something different takes a new instance with a new ShoppingCartState.
 */
private class CartBodyContent(
    private val platform: j3_2,
    private val state: ShoppingCartState,
    private val onEmailChange: (String) -> Unit,
    private val onEditCart: () -> Unit,
    private val onEditContact: () -> Unit,
    private val onSaveCardChanged: (Boolean) -> Unit,
    private val onSelectPaymentMethod: () -> Unit,
    private val onTermsClick: () -> Unit,
    private val onPaymentMethodSelected: (SelectablePaymentMethod, Boolean) -> Unit,
    private val onPaymentOptionChange: (SelectablePaymentMethod) -> Unit,
    private val onSelectPayment: (Boolean) -> Unit,
    private val bottomPadding: Dp,
    private val onDismissError: () -> Unit,
    private val onMobilePayDismiss: () -> Unit,
    private val onSwishDismiss: () -> Unit,
) {
    @Composable
    fun renderContent() {
        // The main content is emitted on every call, whatever dialogData holds. bottomPadding
        // becomes only the bottom inset, so the top and side edges get zero padding.
        ShoppingCartScreens.mainContent(
            platform = platform,
            padding = PaddingValues(bottom = bottomPadding),
            state = state,
            onEmailChange = onEmailChange,
            onEditCart = onEditCart,
            onEditContact = onEditContact,
            onSaveCardChanged = onSaveCardChanged,
            onSelectPaymentMethod = onSelectPaymentMethod,
            onTermsClick = onTermsClick,
            onPaymentMethodSelected = onPaymentMethodSelected,
            onPaymentOptionChange = onPaymentOptionChange,
            onSelectPayment = onSelectPayment
        )
        // Only the subtype of dialogData decides which dialog appears. onDismissError is handed to
        // every branch that shows a dialog, so that one callback is the shared way out of each of
        // them.
        when (val data = state.dialogData) {
            is ConnectionErrorState -> {
                // Network failures get the specific error dialog; any other connection error falls
                // back to the default variant, with the same dismiss callback.
                if (data.isNetworkError) {
                    PaymentErrorDialog.Show(
                        onDismiss = onDismissError
                    )
                } else {
                    PaymentErrorDialog.ShowDefault(
                        onDismiss = onDismissError
                    )
                }
            }
            // LoadingState maps to the MobilePay-not-installed dialog. Its dismiss goes to
            // onMobilePayDismiss, while its error path goes to onDismissError.
            LoadingState -> {
                MobilePayNotInstalledDialog.Show(
                    onDismiss = onMobilePayDismiss,
                    onError = onDismissError,
                )
            }
            // ClosedState maps to the Swish-not-installed dialog, with dismiss and error split
            // between onSwishDismiss and onDismissError.
            ClosedState -> {
                SwishNotInstalledDialog.Show(
                    onDismiss = onSwishDismiss,
                    onError = onDismissError,
                )
            }
            // The save-card-info choice is reported through onDismissError, the same callback used
            // to close the error dialogs.
            ReadyState -> {
                ShoppingCartScreens.saveCardInfoDialog(
                    onSaveCardInfo = onDismissError,
                )
            }
            // Google Pay being unavailable is shown as a generic titled alert. Its single OK
            // button and an outside dismissal both call onDismissError.
            IdleState -> {
                AppDialog(
                    title = stringResource(StringIds.general_somethingWentWrong_label),
                    message = stringResource(StringIds.ost_payment_method_google_pay_not_available),
                    buttons = listOf(
                        DialogButton(
                            text = stringResource(StringIds.button_ok),
                            onClick = onDismissError
                        )
                    ),
                    onDismissRequest = onDismissError
                )
            }
            // No dialog data, or any value not matched above, adds nothing beyond the main
            // content.
            null -> {}
            else -> {}
        }
    }
}
