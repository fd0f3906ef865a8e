/*
 * Draws one shopping cart row as a ConstraintLayout: an image on the left, a title block beside it
 * with shipment info and an optional quantity below, and at the right end either a checkbox or a
 * cost. The caller supplies all values. Whether the checkbox, the cost or the quantity appears
 * depends only on the nullable and boolean parameters. The title's end anchor follows the same
 * choice, so its text never runs under the trailing element. Taps on any part of the row go to
 * onItemClicked.
 */
package ui.ost

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.costs.CostText
import app.resources.R
import app.ui.compose.Checkbox
import app.ui.compose.LocalThemeColors
import app.ui.compose.TypographyDefaults

@Composable
fun OstCartItem(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showCheckbox: Boolean = false,
    checked: Boolean = false,
    imageRes: Int,
    title: String,
    weight: String,
    shipmentInfoText: String,
    emphasized: Boolean = false,
    quantity: Int? = null,
    costValue: String? = null,
    costLabel: String? = null,
    onItemClicked: () -> Unit,
) {
    // Padding comes after clickable, so the padded margin around the content also responds to
    // taps. With enabled false the row ignores taps.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = enabled,
                onClick = {
                    onItemClicked()
                }
            )
            .padding(
                horizontal = 16.dp,
                vertical = 14.dp,
            ),
    ) {
        // All six references are created on every pass, even for elements that are left out.
        // Constraints to an absent reference are only made when that element is also shown.
        val (
            image,
            titleRef,
            shipmentInfoRef,
            quantityRef,
            cost,
            checkbox,
        ) = createRefs()

        Image(
            modifier = Modifier.constrainAs(image) {
                // Linking to both top and bottom centres the image vertically, whatever height the
                // text column gives the row.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            painter = painterResource(imageRes),
            contentDescription = null,
        )

        // Title and weight are laid out together; the end edge leaves room for the checkbox or the cost
        OstCartItemTitle(
            modifier = Modifier.constrainAs(titleRef) {
                start.linkTo(
                    anchor = image.end,
                    margin = 16.dp,
                )
                // The anchor is picked in this order: the checkbox if shown, then the cost if
                // costValue is set, else the parent. For example, with showCheckbox false and
                // costValue "12 kr", the title ends 8dp before the cost.
                end.linkTo(
                    anchor = if (showCheckbox) {
                        checkbox.start
                    } else if (costValue != null) {
                        cost.start
                    } else {
                        parent.end
                    },
                    margin = 8.dp,
                )
                // fillToConstraints makes the title exactly as wide as the space between its
                // anchors, so long text wraps instead of overlapping the trailing element.
                width = Dimension.fillToConstraints
            },
            title = title,
            weight = weight,
        )

        Text(
            modifier = Modifier.constrainAs(shipmentInfoRef) {
                start.linkTo(titleRef.start)
                top.linkTo(
                    anchor = titleRef.bottom,
                    margin = 2.dp,
                )
                // Shipment info stretches to the parent's end rather than stopping at the trailing
                // element, and it wraps within that width.
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            color = if (emphasized) {
                LocalThemeColors.current.emphasizedTextColor
            } else {
                LocalThemeColors.current.textColor
            },
            style = if (emphasized) {
                TypographyDefaults.labelLarge
            } else {
                TypographyDefaults.bodySmall
            },
            text = shipmentInfoText,
        )

        // The quantity line appears only for non-null values. A quantity of 3 renders as the
        // localized label, a space, and "3".
        if (quantity != null) {
            Text(
                modifier = Modifier.constrainAs(quantityRef) {
                    start.linkTo(titleRef.start)
                    top.linkTo(
                        anchor = shipmentInfoRef.bottom,
                        margin = 2.dp,
                    )
                },
                color = LocalThemeColors.current.textColor,
                style = TypographyDefaults.bodySmall,
                text = "${stringResource(R.string.ost_shopping_cart_label_se_letter_quantity)} $quantity",
            )
        }

        if (showCheckbox) {
            // The checkbox is disabled and has no change callback, so it only reflects checked. To
            // toggle it, the caller changes checked from onItemClicked.
            Checkbox(
                checked = checked,
                enabled = false,
                onCheckedChange = null,
                modifier = Modifier.constrainAs(checkbox) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
            )
        } else if (costValue != null && costLabel != null) {
            CostText(
                modifier = Modifier.constrainAs(cost) {
                    // The cost is pinned to the top end, while the checkbox is centred vertically.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
                costValue = costValue,
                costLabel = costLabel,
            )
        }
    }
}
