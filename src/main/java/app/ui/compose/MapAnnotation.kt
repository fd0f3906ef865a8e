/*
 * Draws a circular, tappable map marker: an elevated circular Surface wraps a 48 dp circle filled
 * with the theme's annotation background, and the circle centers a tinted icon.
 */
package app.ui.compose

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
import androidx.compose.ui.unit.dp
import t2.d_2

/**
 * The iconTint default is read from ThemeColors.current when composing. If enabled is false, the
 * icon still draws but taps are ignored.
 */
@Composable
fun MapAnnotation(
    modifier: Modifier = Modifier,
    icon: d_2,
    iconTint: Color = ThemeColors.current.defaultIcon,
    contentDescription: String? = null,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    Surface(
        modifier = modifier,
        shape = CircleShape,
        elevation = 6.dp
    ) {
        // Clip comes before clickable so the press ripple is drawn inside the circle rather than
        // across the square box.
        Box(
            modifier = Modifier
                .size(48.dp)
                .background(
                    color = ThemeColors.current.annotationBackground,
                    shape = CircleShape
                )
                .clip(shape = CircleShape)
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription leaves the icon unlabelled for accessibility services.
            Icon(
                icon,
                contentDescription = contentDescription,
                tint = iconTint
            )
        }
    }
}
