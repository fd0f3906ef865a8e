/*
 * Holds the payment-method part of the cart state, and OstShoppingCartViewState embeds it.
 */
package app.shoppingcart

import app.payments.googlepay.GooglePayStateData
import com.zendeno.ost.data.PaymentMethod

/**
 * Every field has a default, so PaymentMethodsState() starts in FormLoadingState with nothing
 * selected or checked.
 */
data class PaymentMethodsState(
    val hasPreferredPaymentMethod: Boolean = false,
    val shouldShowSaveCard: Boolean = false,
    val saveCard: Boolean = false,
    val isEditing: Boolean = false,
    val getState: FormState = FormState.FormLoadingState,
    val selectedPaymentMethod: PaymentMethod? = null,
    val checkedMethods: Set<PaymentMethodType> = emptySet(),
    val googlePayData: GooglePayStateData? = null,
)
