/*
 * Shows one cost line: a label at the start and, drawn by CostText, the price with its currency at
 * the end.
 */
package com.zendeno.ui.compose.costs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

@Composable
fun CostEntry(label: String, price: String, currency: String) {
    // Top alignment keeps both texts pinned to the row's top edge when either wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Both children use weight 1f, so the label and the price split the remaining width in
        // half, and the 8dp end padding separates them.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(
                    end = 8.dp
                ),
            text = label,
            color = localColors.current.contentPrimary,
            textAlign = TextAlign.Start,
            style = TextStyles.description,
        )

        // End alignment puts the amount flush against the row's trailing edge.
        CostText(
            modifier = Modifier.weight(1f),
            price = price,
            currency = currency,
            textAlign = TextAlign.End,
        )
    }
}
