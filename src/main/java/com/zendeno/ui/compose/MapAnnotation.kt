package com.zendeno.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * Circular, elevated tap target drawn over a map (such as the current-location button); nothing
 * is drawn while [show] is false.
 */
@Composable
fun MapAnnotation(
    modifier: Modifier = Modifier,
    icon: Painter,
    iconTint: Color = LocalColors.current.contentPrimary,
    contentDescription: String? = null,
    onClick: () -> Unit,
    show: Boolean = true,
) {
    if (!show) return
    Surface(
        modifier = modifier,
        shape = CircleShape,
        elevation = 6.dp
    ) {
        // Clip comes before clickable so the press ripple stays inside the 48dp circle.
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(color = LocalColors.current.surfaceElevated, shape = CircleShape)
                .clip(shape = CircleShape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, contentDescription = contentDescription, tint = iconTint)
        }
    }
}
