/*
 * Draws one cost line, with a label on the left and a styled price-and-currency on the right,
 * across the full width. Both children are weighted 1f, so they split the row width evenly, and
 * SpaceBetween with vertical centering lines them up. The price half is drawn by
 * renderCostTextContent and aligned to the end.
 */
package app.costs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.ui.compose.AppTypography
import app.ui.compose.ThemeColors
import app.ui.compose.scaledTextStyle

@Composable
fun renderCostEntryContent(
    label: String,
    price: String,
    currency: String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 8.dp end padding keeps a long label off the price. For example, on a 360dp row the
        // 16dp side padding leaves 328dp, so each half gets 164dp.
        Text(
            text = label,
            style = scaledTextStyle(AppTypography.body),
            color = ThemeColors.darkScheme.current.onSurface,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp)
        )
        // End alignment pushes the price against the right edge of its half, even when the price
        // text is short.
        renderCostTextContent(
            modifier = Modifier.weight(1f),
            price = price,
            currency = currency,
            textAlign = TextAlign.End
        )
    }
}
