/*
 * Draws one shopping-cart row as a clickable ConstraintLayout. An image sits at the start, with a
 * title block next to it and a shipment-info line below that; an optional quantity line goes under
 * the shipment line. At the end of the row there is either a checkbox or a price. Each child gets
 * its place from one of this package's constraint objects. TextEndConstraint receives the same
 * showCheckbox and cost values, so the title's width stops before whichever trailing element is
 * shown.
 */
package com.zendeno.ui.compose.ost

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ZendeNoCheckbox
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.costs.CostText
import com.zendeno.ui.compose.localColors

@Composable
@Suppress("FunctionNaming")
fun OstCartItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showCheckbox: Boolean = false,
    checked: Boolean = false,
    @DrawableRes
    imageRes: Int,
    title: String,
    weight: String,
    shipmentInfoText: String,
    highlighted: Boolean = false,
    quantity: Int? = null,
    cost: String? = null,
    costDetail: String? = null,
    onItemClicked: () -> Unit,
) {
    // Clickable comes before padding, so taps on the 16/14 dp padding also reach onItemClicked;
    // enabled = false turns off only the click.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onItemClicked)
            .padding(
                horizontal = 16.dp,
                vertical = 14.dp
            ),
    ) {

        // All six references are created on every composition, even when quantity, checkbox or
        // cost are not drawn; a reference that no child claims through constrainAs simply goes
        // unused.
        val (imageRef, titleRef, textRef, quantityRef, costRef, checkboxRef) = createRefs()

        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.constrainAs(imageRef, FillParentHeightConstraint),
        )

        OstProductTitle(
            modifier = Modifier.constrainAs(
                titleRef, TextEndConstraint(imageRef, showCheckbox, checkboxRef, cost, costRef)
            ),
            productName = title,
            weight = weight,
        )

        Text(
            modifier = Modifier.constrainAs(textRef, BelowTitleConstraint(titleRef = titleRef)),
            text = shipmentInfoText,
            color = if (highlighted) {
                localColors.current.contentAccent
            } else {
                localColors.current.contentSecondary
            },
            style = if (highlighted) {
                TextStyles.descriptionEmphasis
            } else {
                TextStyles.description
            }
        )

        // The quantity line shows only for a non-null quantity; for example, quantity 3 renders
        // the translated label, a space, then 3.
        quantity?.let {
            Text(
                modifier = Modifier.constrainAs(
                    quantityRef, BelowQuantityConstraint(textRef, titleRef)
                ),
                text = "${stringResource(id = R.string.ost_shopping_cart_label_se_letter_quantity)} $it",
                color = localColors.current.contentSecondary,
                style = TextStyles.description,
            )
        }

        // Checkbox and price never show together: when showCheckbox is true, the price is hidden
        // even if cost is given. The price needs both cost and costDetail, and costDetail is
        // passed as the currency.
        if (showCheckbox) {
            ZendeNoCheckbox(
                modifier = Modifier.constrainAs(checkboxRef, ParentEndConstraint),
                checked = checked,
            )
        } else if (cost != null && costDetail != null) {
            CostText(
                modifier = Modifier.constrainAs(costRef, TopEndConstraint),
                price = cost,
                currency = costDetail,
            )
        }
    }
}
