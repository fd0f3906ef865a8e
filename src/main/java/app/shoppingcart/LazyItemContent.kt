/*
 * Renders one row of a lazy list. It looks up items[index] and dispatches on its CartState variant
 * to the matching composable, passing in the shared ShoppingCartState and the callbacks stored on
 * the instance. Because one instance holds the list and every callback, a single renderItem can
 * serve all indexes of the list.
 */
package app.shoppingcart

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.costs.CostTotal
import app.formatting.formatAlternateAmount
import app.formatting.formatAmount
import ui.ost.OstSectionHeading

internal class LazyItemContent(
    private val items: List<CartState>,
    private val state: ShoppingCartState,
    private val onItemEdit: (String, String) -> Unit,
    private val onItemQuantity: (String) -> Unit,
    private val onItemRemove: (String) -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val onContactChange: (ContactInfoUpdate) -> Unit,
    private val onPaymentSelect: () -> Unit,
    private val onSaveCardOn: () -> Unit,
    private val onSaveCardOff: () -> Unit,
    private val onTermsChange: (Boolean) -> Unit,
    private val onTermsDetails: () -> Unit,
) {
    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws. Hidden and Idle are matched by
        // equality as objects, the other variants by type, and any unmatched variant falls to else
        // and renders nothing.
        when (val item = items[index]) {
            is CartState.CartItemState -> {
                // The entry's own item.index is passed here, not the list position used for the
                // lookup.
                ShoppingCartScreens.shoppingCartItem(
                    item.index,
                    state,
                    item.item,
                    onItemEdit,
                    onItemQuantity,
                    onItemRemove,
                )
            }
            is CartState.SectionHeadingState -> {
                OstSectionHeading(text = stringResource(item.textRes))
            }
            // The Hidden variant renders the contact information section, with the keyboard
            // controller and onContactChange.
            CartState.Hidden -> {
                ShoppingCartScreens.contactInformationSection(
                    keyboardController,
                    state,
                    onContactChange,
                )
            }
            is CartState.CartTotalState -> {
                // The same price feeds three arguments: its primary formatting, its alternate
                // formatting and its label.
                CostTotal.renderCostTotalContent(
                    formatAmount(item.price),
                    formatAlternateAmount(item.price),
                    item.price.label(),
                )
            }
            // The Idle variant renders the accept-terms section, wired to onTermsChange and
            // onTermsDetails.
            CartState.Idle -> {
                ShoppingCartScreens.acceptTermsSection(
                    state,
                    onTermsChange,
                    onTermsDetails,
                )
            }
            is CartState.SelectedPaymentState -> {
                // Payment selection and the saved-card section both get enabled = false while
                // state.loadingPayment is true.
                ShoppingCartScreens.selectedPaymentOption(
                    item,
                    enabled = !state.loadingPayment,
                    onPaymentSelect,
                )
            }
            is CartState.SaveCardState -> {
                ShoppingCartScreens.saveCardSection(
                    item.checked,
                    enabled = !state.loadingPayment,
                    onSaveCardOn,
                    onSaveCardOff,
                )
            }
            else -> Unit
        }
    }
}
