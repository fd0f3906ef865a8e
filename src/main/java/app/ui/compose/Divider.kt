/*
 * Wrappers around the Material Divider that take their color from ThemeColors.schemeLazy.current:
 * outlineVariant by default and outline on modals. Each wrapper shrinks the line with padding.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The thickness argument only becomes equal horizontal padding on both ends. The line itself keeps
 * Material's default thickness.
 */
@Composable
fun Divider(
    thickness: Dp = 0.dp,
) {
    Divider(
        modifier = Modifier.padding(horizontal = thickness),
        color = ThemeColors.schemeLazy.current.outlineVariant
    )
}

@Composable
fun Divider(
    startIndent: Dp = 0.dp,
    endIndent: Dp = 0.dp,
    color: Color = ThemeColors.schemeLazy.current.outlineVariant,
    thickness: Dp = 1.dp,
) {
    Divider(
        Modifier.padding(start = startIndent, end = endIndent),
        color = color,
        thickness = thickness
    )
}

@Composable
fun DividerOnModal(
    thickness: Dp = 0.dp,
) {
    Divider(
        color = ThemeColors.schemeLazy.current.outline,
        modifier = Modifier.padding(horizontal = thickness)
    )
}
