/*
 * Draws the closing total of a cost list. A 2.dp divider sits above a padded row. The left side of
 * the row has a "total" label and a VAT line built from string resources. The right side has the
 * price, drawn by renderCostTextContent with its default sizes and start alignment.
 */
package app.costs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.resources2.StringIds
import app.ui.compose.AppDivider
import app.ui.compose.AppTypography
import app.ui.compose.ThemeColors
import app.ui.compose.scaledTextStyle

@Composable
fun renderCostTotalContent(price: String, vat: String, currency: String) {
    Column {
        AppDivider(
            startPadding = 16.dp,
            color = ThemeColors.darkScheme.current.dividerColor,
            thickness = 2.dp
        )
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only this column is weighted. Row measures the unweighted price first at its natural
            // width, and this column then fills whatever width is left.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(StringIds.general_total_label),
                    style = scaledTextStyle(AppTypography.bodyEmphasized),
                    color = ThemeColors.darkScheme.current.onSurface
                )
                // The VAT line is built by concatenation. For vat "2.00" and currency "EUR", it
                // reads as the resource text followed by " 2.00 EUR", with no localized formatting
                // of the amount.
                Text(
                    text = stringResource(StringIds.ost_includesVat_text) + " " + vat + " " + currency,
                    style = scaledTextStyle(AppTypography.body),
                    color = ThemeColors.darkScheme.current.onSurfaceVariant
                )
            }

            // The 16.dp start padding keeps a wide price apart from the label column.
            renderCostTextContent(
                modifier = Modifier.padding(start = 16.dp),
                price = price,
                currency = currency,
            )
        }
    }
}
