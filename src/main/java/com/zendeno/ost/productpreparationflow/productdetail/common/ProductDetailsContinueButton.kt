/*
 * Builds the padded primary button that ends the product detail step. The addToCart flag switches
 * the label and icon together, and both labels include the formatted total of price.
 */
package com.zendeno.ost.productpreparationflow.productdetail.common

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ost.common.extensions.formatTotalCost
import com.zendeno.ost.data.FullPrice
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.PrimaryButton

@Composable
fun ProductDetailsContinueButton(
    addToCart: Boolean,
    price: FullPrice,
    onContinueClicked: () -> Unit
) {
    PrimaryButton(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        text = if (addToCart) {
            // The amount goes in through the string resource's format argument, so each
            // translation decides where it appears.
            stringResource(R.string.ost_addToCartAmount_action, price.formatTotalCost())
        } else {
            // Here the amount is joined after the translated action with one space, so it always
            // comes last.
            stringResource(R.string.continue_action) + " " + price.formatTotalCost()
        },
        icon = if (addToCart) {
            ButtonIcon.Start(com.zendeno.common.views.R.drawable.ic_cart)
        } else {
            ButtonIcon.End(com.zendeno.common.views.R.drawable.ic_arrow_right)
        },
        onClick = onContinueClicked
    )
}
