/*
 * Draws one full-width notice row with a rounded coloured background, an optional caller-supplied
 * icon slot and text in the description style. It has no state and no click handling.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A rounded box on a coloured background with an optional leading icon and a text, used for a
 * notice inside a settings card.
 */
@Composable
fun InfoBox(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = LocalColors.current.contentSecondary,
    color: Color = LocalColors.current.surfaceSecondary,
    icon: (@Composable () -> Unit)? = null,
) {
    // Padding comes after background, so the 12 dp inset is inside the coloured box; spacedBy adds
    // 8 dp only between children, so with no icon the text starts right at the inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = color, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Top alignment keeps the icon level with the first line when the text wraps.
        icon?.invoke()
        Text(
            text = text,
            color = textColor,
            style = TextStyles.description,
        )
    }
}
