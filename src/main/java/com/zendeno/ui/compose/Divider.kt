package com.zendeno.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * One-line divider in the primary divider colour, inset by [horizontalPadding] on both sides.
 */
@Composable
fun Divider(
    horizontalPadding: Dp = 0.dp,
) {
    androidx.compose.material.Divider(
        modifier = Modifier.padding(horizontal = horizontalPadding),
        color = LocalColors.current.dividerPrimary,
    )
}

/**
 * Divider with separate start and end indents (they follow the layout direction), colour and
 * line thickness.
 */
@Composable
fun Divider(
    startIndent: Dp = 0.dp,
    endIndent: Dp = 0.dp,
    color: Color = LocalColors.current.dividerPrimary,
    thickness: Dp = 1.dp,
) {
    androidx.compose.material.Divider(
        modifier = Modifier.padding(start = startIndent, end = endIndent),
        color = color,
        thickness = thickness,
    )
}

/** Divider for modal backgrounds, indented by [startIndent] at the start. */
@Composable
fun DividerOnModal(
    startIndent: Dp = 0.dp,
) {
    androidx.compose.material.Divider(
        modifier = Modifier.padding(start = startIndent),
        color = LocalColors.current.dividerOnSurface,
    )
}
