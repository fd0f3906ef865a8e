/*
 * A sealed set of cart entries. Idle and Hidden carry no data; the rest hold an indexed item, a
 * total price, a checkbox value, a heading string resource, or a payment method with loading and
 * error flags.
 */
package app.shoppingcart

import androidx.annotation.StringRes
import app.checkout.FullPrice
import app.payment.compose.SelectablePaymentMethod

sealed class CartState {
    object Idle : CartState()

    /**
     * The item property names app.shoppingcart.CartItem fully qualified because this nested
     * CartItem would otherwise shadow the top-level class.
     */
    data class CartItem(
        val index: Int,
        val item: app.shoppingcart.CartItem
    ) : CartState()

    data class CartTotal(
        val price: FullPrice
    ) : CartState()

    object Hidden : CartState()

    data class SaveCreditCard(
        val checked: Boolean
    ) : CartState()

    data class SectionHeading(
        @StringRes val textRes: Int
    ) : CartState()

    data class SelectedPaymentMethod(
        val method: SelectablePaymentMethod?,
        val isLoading: Boolean,
        val hasError: Boolean
    ) : CartState()
}
