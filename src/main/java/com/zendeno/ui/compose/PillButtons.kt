package com.zendeno.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Pill-shaped action button; it is never shown as selected, so it carries no toggle state of its
 * own.
 */
@Composable
fun PillButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    // Unselected filter chip drawn with the primary button colours
    FilterChip(
        modifier,
        text,
        false,
        LocalColors.current.buttonPrimaryLabel,
        LocalColors.current.buttonPrimary,
        onClick,
    )
}
