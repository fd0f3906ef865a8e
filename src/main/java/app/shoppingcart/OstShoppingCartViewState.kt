/*
 * Holds the shopping cart screen's state: loading flags, dialog data, errors, payment-method
 * selection state and edit mode, each with a default value.
 */
package app.shoppingcart

data class OstShoppingCartViewState(
    val isLoading: Boolean = false,
    val isLoadingPayment: Boolean = false,
    val dialogData: BluetoothState? = null,
    val errors: ShoppingCartViewErrors = emptySet(),
    val showSelectPaymentMethod: Boolean = false,
    val paymentMethodsState: PaymentMethodsState = PaymentMethodsState(),
    val editMode: ShoppingCartEditMode = ShoppingCartEditMode(),
)
