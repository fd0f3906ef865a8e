/*
 * Draws one shopping-cart list row for a given index by choosing a composable from the item's
 * variant. Every callback is fixed at construction and passed to the rows unchanged, while state
 * is read on each call. The payment-method and save-card rows are disabled while
 * state.isLoadingPayment() is true. The total row formats the single item.price twice, once as the
 * price and once as the VAT figure, and takes the currency from that price.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import com.zendeno.ost.common.extensions.formatPriceWithoutCurrency
import com.zendeno.ost.common.extensions.formatVatWithoutCurrency
import com.zendeno.ui.compose.costs.CostTotal
import com.zendeno.ui.compose.ost.OstSectionHeading

public class ItemsContent(
    private val items: List<OstShoppingCartLazyItem>,
    private val state: OstShoppingCartState,
    private val onQuantityChange: (itemNumber: Int, quantity: Int) -> Unit,
    private val onCartItemClick: (itemNumber: Int) -> Unit,
    private val onCartItemRemove: (itemNumber: Int) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val onContactChange: (String) -> Unit,
    private val onPaymentMethodClick: () -> Unit,
    private val onSaveCardClick: () -> Unit,
    private val onSaveCardLearnMore: () -> Unit,
    private val onAcceptTermsToggle: (Boolean) -> Unit,
    private val onTermsLinkClick: () -> Unit,
) {
    /**
     * Called once per visible index by the lazy list; the LazyItemScope argument is not used.
     */
    @Composable
    public operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // items must be the same list the lazy list counts, because an index beyond its size
        // throws.
        when (val item = items[index]) {
            is OstShoppingCartLazyItem.SectionHeading -> OstSectionHeading(
                text = stringResource(id = item.textRes),
            )
            is OstShoppingCartLazyItem.CartItem -> CartItemRow(
                index = item.index,
                item = item.item,
                state = state,
                onQuantityChange = onQuantityChange,
                onItemClick = onCartItemClick,
                onItemRemove = onCartItemRemove,
            )
            is OstShoppingCartLazyItem.CartTotal -> CostTotal(
                price = formatPriceWithoutCurrency(item.price),
                vat = formatVatWithoutCurrency(item.price),
                currency = item.price.currency,
            )
            // Matched by equality rather than type, and keyboardController may be null.
            OstShoppingCartLazyItem.ContactInformation -> ContactInformationSection(
                keyboardController = keyboardController,
                state = state,
                onContactChange = onContactChange,
            )
            is OstShoppingCartLazyItem.SelectedPaymentMethod -> SelectedPaymentMethodSection(
                paymentMethod = item,
                enabled = !state.isLoadingPayment(),
                onClick = onPaymentMethodClick,
            )
            is OstShoppingCartLazyItem.SaveCreditCard -> SaveCreditCardSection(
                checked = item.checked,
                enabled = !state.isLoadingPayment(),
                onCheckedChange = onSaveCardClick,
                onInfoClick = onSaveCardLearnMore,
            )
            // Receives the whole state instead of a checked flag, unlike the save-card row, which
            // uses item.checked.
            OstShoppingCartLazyItem.AcceptTerms -> AcceptTermsSection(
                state = state,
                onToggled = onAcceptTermsToggle,
                onTermsLinkClick = onTermsLinkClick,
            )
        }
    }
}
