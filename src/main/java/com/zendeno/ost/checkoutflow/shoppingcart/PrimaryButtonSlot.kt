/*
 * Renders the cart's proceed-to-payment button from a given cart state and passes taps to the
 * supplied callback.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.common.views.R as CommonViewsR
import com.zendeno.ost.common.extensions.formatTotalCost
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.PrimaryButtonWithLoading

class PrimaryButtonSlot(
    private val state: OstShoppingCartState,
    private val onClick: () -> Unit
) {
    /**
     * As an extension on ColumnScope, this can only be called from inside a Column's content.
     */
    @Composable
    fun ColumnScope.renderProceedButton() {
        // While the cart is being edited, the button is not composed at all, so it takes up no
        // space.
        if (!state.editMode.isEditing) {
            PrimaryButtonWithLoading(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .navigationBarsPadding(),
                isLoading = state.isLoadingPayment,
                text = stringResource(
                    R.string.ost_shopping_cart_button_proceed_to_payment,
                    state.price?.formatTotalCost() ?: ""
                ),
                icon = ButtonIcon.End(CommonViewsR.drawable.ic_arrow_right),
                onClick = onClick,
            )
        }
    }
}
