/*
 * Lays out a full-width receipt header as two columns inside one ConstraintLayout, each with a
 * secondary-colored caption stacked above its value. The left column pairs a caption with an
 * accent-colored value, and the right column pairs the total caption with a CostText built from
 * price and currency. Stacking comes only from linking each value's top to its caption's bottom,
 * and both captions are pinned to the parent's top.
 */
package com.zendeno.ui.compose.ost

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.costs.CostText

@Composable
fun OstReceiptHeader(
    leftTitle: String,
    leftValue: String,
    totalTitle: String,
    price: String,
    currency: String,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 12.dp,
                horizontal = 16.dp,
            )
    ) {
        // Destructuring creates four references, one per child, which the constrainAs blocks below
        // use to place each child against the parent or against another child.
        val (
            leftTitleRef,
            valueRef,
            totalTitleRef,
            totalValueRef,
        ) = createRefs()

        Text(
            text = leftTitle,
            modifier = Modifier.constrainAs(leftTitleRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description,
        )

        // Linked to the left caption's bottom, so it always sits directly under that caption,
        // starting at the parent's start edge.
        Text(
            text = leftValue,
            modifier = Modifier.constrainAs(valueRef) {
                start.linkTo(parent.start)
                top.linkTo(leftTitleRef.bottom)
            },
            color = LocalColors.current.contentAccent,
            style = TextStyles.bodyEmphasis,
        )

        // Pinned to the top and end edges, so it lines up with the left caption on the opposite
        // side.
        Text(
            text = totalTitle,
            modifier = Modifier.constrainAs(totalTitleRef) {
                top.linkTo(parent.top)
                end.linkTo(parent.end)
            },
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description,
        )

        // Constrained to the parent's end and placed under the total caption, so the right column
        // stays end-aligned.
        CostText(
            modifier = Modifier.constrainAs(totalValueRef) {
                top.linkTo(totalTitleRef.bottom)
                end.linkTo(parent.end)
            },
            currency = currency,
            price = price,
        )
    }
}
