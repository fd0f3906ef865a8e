package app.shoppingcart

import android.net.Uri
import app.checkout.FullPrice
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.PaymentMethod

/**
 * State of the shopping cart checkout screen.
 *
 * @property market Currently selected market used by the shopping cart.
 * @property isLoading Whether the cart is currently being loaded.
 * @property isLoadingPayment Whether a payment operation is in progress.
 * @property items Items currently in the shopping cart.
 * @property email Email address associated with the checkout.
 * @property hasAcceptedTerms Whether the user has accepted the OST terms and conditions.
 * @property termsLink Optional link to the terms and conditions.
 * @property price Price of the shopping cart.
 * @property errors Errors in the shopping cart.
 * @property dialogData Optional data of a dialog to be shown.
 * @property editMode Current edit-mode state.
 * @property showSelectPaymentMethod Whether selecting a payment method is shown.
 * @property paymentMethodsState State of the available payment methods list.
 * @property paymentMethods List of currently available payment methods.
 */
data class OstShoppingCartState(
    val market: LocationType = LocationType.Sweden,
    val isLoading: Boolean = false,
    val isLoadingPayment: Boolean = false,
    val items: List<OstCartItem> = emptyList(),
    val email: String = "",
    val hasAcceptedTerms: Boolean = false,
    val termsLink: Uri? = null,
    val price: FullPrice? = null,
    val errors: Set<ShoppingCartErrors> = emptySet(),
    val dialogData: BluetoothState? = null,
    val editMode: ShoppingCartEditMode = ShoppingCartEditMode(),
    val showSelectPaymentMethod: Boolean = false,
    val paymentMethodsState: PaymentMethodsState = PaymentMethodsState(),
    val paymentMethods: List<PaymentMethod> = emptyList(),
)
