/*
 * Renders the bottom primary button, padded 16dp at the sides and bottom, whose label always
 * carries the formatted price.
 */
package ost.productdetail.common

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.FullPrice
import app.formatting.formatAmountWithCurrency
import app.resources2.StringIds
import app.ui.compose.Edge
import app.ui.compose.PrimaryButton
import com.zendeno.common.views.DrawableIds

@Composable
fun ProductDetailsContinueButton(
    addToCart: Boolean,
    price: FullPrice,
    onContinueClicked: () -> Unit
) {
    val modifier = Modifier
        .padding(horizontal = 16.dp)
        .padding(bottom = 16.dp)
    // With addToCart, the amount fills a placeholder in one localized string and a cart icon
    // leads. Otherwise the amount is appended after the continue label with a space, and an arrow
    // icon trails.
    val text = if (addToCart) {
        stringResource(
            StringIds.ost_addToCartAmount_action,
            formatAmountWithCurrency(
                price
            )
        )
    } else {
        "${stringResource(StringIds.continue_action)} ${formatAmountWithCurrency(price)}"
    }
    PrimaryButton(
        modifier = modifier,
        text = text,
        iconPosition = if (addToCart) {
            Edge.Start(iconId = DrawableIds.ic_cart)
        } else {
            Edge.End(iconId = DrawableIds.ic_arrow_right)
        },
        onClick = onContinueClicked
    )
}
