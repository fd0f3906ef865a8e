/*
 * Renders the proceed-to-payment primary button, which shows the formatted cart price. It emits
 * nothing while the cart is in edit mode.
 */
package app.shoppingcart

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pricing.formatAmountWithCurrency
import app.resources2.StringIds
import app.ui.compose.ButtonsWithLoading
import app.ui.compose.Edge
import com.zendeno.common.views.DrawableIds
import d1.f_2
import d1.p0_2

private class ProceedButtonContent(
    private val state: ShoppingCartState,
    private val onProceed: () -> Unit,
) {
    @Composable
    fun renderProceedButton(scope: f_2) {
        if (!state.editMode.isEditing) {
            // isLoading follows loadingPayment, the same flag that removes the toolbar icons in
            // CartButtonsContent. The price fills the label's format argument; when state.price is
            // null, an empty string is passed instead, so the label shows no amount.
            ButtonsWithLoading.primaryButtonWithLoading(
                modifier = p0_2.b(
                    Modifier
                        .padding(horizontal = 16.dp)
                ),
                isLoading = state.loadingPayment,
                text = stringResource(
                    StringIds.ost_shopping_cart_button_proceed_to_payment,
                    state.price?.formatAmountWithCurrency() ?: "",
                ),
                edge = Edge.End(id = DrawableIds.ic_arrow_right),
                onClick = onProceed,
            )
        }
    }
}
