/*
 * Draws a two-row receipt header in a ConstraintLayout, with a label and its value on top and a
 * total label and its cost at the bottom. Each value is placed by linking its start to its label's
 * end, and the rows are anchored to the parent's top and bottom edges. Every text style caps font
 * scaling.
 */
package ui.ost

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.costs.CostText
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

@Composable
fun OstReceiptHeader(
    leftTitle: String,
    leftValue: String,
    totalTitle: String,
    price: String,
    currency: String
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        // One reference per child, each bound by its own constrainAs below and reused in a
        // neighbor's links.
        val (
            leftTitleRef,
            leftValueRef,
            totalTitleRef,
            totalAmountRef,
        ) = createRefs()
        Text(
            modifier = Modifier
                .constrainAs(leftTitleRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            color = ThemeColors.scheme.labelText,
            text = leftTitle,
            style = TypographyDefaults.bodySmall.withCappedFontScale()
        )
        Text(
            modifier = Modifier
                .constrainAs(leftValueRef) {
                    top.linkTo(parent.top)
                    // With no margin after the label's end, the value sits directly beside the
                    // label text on the top row.
                    start.linkTo(leftTitleRef.end)
                },
            color = ThemeColors.scheme.valueText,
            text = leftValue,
            style = TypographyDefaults.bodyMedium.withCappedFontScale()
        )
        Text(
            modifier = Modifier
                .constrainAs(totalTitleRef) {
                    start.linkTo(parent.start)
                    // The total row hangs from the parent bottom, not from the top row, so there
                    // is no constraint between the two rows.
                    bottom.linkTo(parent.bottom)
                },
            color = ThemeColors.scheme.labelText,
            text = totalTitle,
            style = TypographyDefaults.bodySmall.withCappedFontScale()
        )
        CostText(
            modifier = Modifier
                .constrainAs(totalAmountRef) {
                    // The cost follows the total label directly, with price and currency handed to
                    // CostText as received.
                    start.linkTo(totalTitleRef.end)
                    bottom.linkTo(parent.bottom)
                },
            price = price,
            currency = currency
        )
    }
}
