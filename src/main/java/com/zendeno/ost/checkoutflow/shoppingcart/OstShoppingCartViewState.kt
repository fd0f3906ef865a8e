/*
 * Carries the subset of cart fields covering loading, dialogs, errors, payment-method selection
 * and edit mode, with the same defaults as the full state.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

data class OstShoppingCartViewState(
    val isLoading: Boolean = false,
    val isLoadingPayment: Boolean = false,
    val dialogData: DialogData? = null,
    val errors: Set<OstShoppingCartError> = emptySet(),
    val showSelectPaymentMethod: Boolean = false,
    val paymentMethodsState: PaymentMethodsState = PaymentMethodsState(),
    val editMode: OstShoppingCartEditMode = OstShoppingCartEditMode()
)
