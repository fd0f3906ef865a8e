/*
 * Defines the fixed set of row kinds that a lazy shopping cart list can show, with each row
 * carrying only the data it needs. Because the class is sealed, a `when` over these rows must
 * cover every subtype.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.common.compose.SelectablePaymentMethod
import com.zendeno.ost.data.FullPrice

sealed class OstShoppingCartLazyItem {
    data class SectionHeading(
        val textRes: Int
    ) : OstShoppingCartLazyItem()

    data class CartItem(
        val index: Int,
        val item: OstShoppingCartItem
    ) : OstShoppingCartLazyItem()

    data class SaveCreditCard(val checked: Boolean) : OstShoppingCartLazyItem()
    object AcceptTerms : OstShoppingCartLazyItem()
    object ContactInformation : OstShoppingCartLazyItem()
    data class CartTotal(
        val price: FullPrice
    ) : OstShoppingCartLazyItem()

    /**
     * The payment method is nullable, so this row can still be shown with no method chosen, using
     * its loading and error flags.
     */
    data class SelectedPaymentMethod(
        val method: SelectablePaymentMethod?,
        val isLoading: Boolean,
        val hasError: Boolean,
    ) : OstShoppingCartLazyItem()
}
