/*
 * Draws a drawable resource as a tinted icon centered inside a filled circle. The circle defaults
 * to 64 dp square, and callers can add modifiers in front of the sizing.
 */
package app.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Icon drawn centered on a clipped, filled background.
 */
@Composable
fun IconBackground(
        modifier: Modifier = Modifier,
        @DrawableRes iconRes: Int,
        iconTint: Color,
        backgroundColor: Color,
        size: Dp = 64.dp
) {
    // Modifier order matters here. The size is set first, and then the clip to CircleShape
    // applies. Because the clip comes before the background, the fill is painted only inside the
    // circle and not across the whole square.
    Box(
            modifier = modifier.size(size).clip(CircleShape).background(backgroundColor),
            contentAlignment = Alignment.Center
    ) { Icon(painter = painterResource(id = iconRes), contentDescription = "", tint = iconTint) }
}
