/*
 * Draws an icon centered in a 44dp clickable box. The caller's modifier comes first, then click
 * handling, then the size from ZendeNoIconButtonDefaults, so the icon and its touch target share
 * one 44dp square.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps RippleTheme / rememberRipple only behind an error-level deprecation

package com.zendeno.ui.compose

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * The default ripple is unbounded with a 24dp radius, so its 48dp circle reaches slightly past the
 * 44dp box. Passing in a shared source lets callers observe presses.
 */
@Composable
fun ZendeNoIconButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    contentDescription: String?,
    tint: Color,
    onClick: () -> Unit,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    indication: Indication? = rememberRipple(bounded = false, radius = 24.dp),
    enabled: Boolean = true,
) {
    // With enabled false, the clickable ignores taps and reports the button as disabled, but the
    // icon keeps the tint it was given.
    Box(
        modifier
            .clickable(
                interactionSource = source,
                indication = indication,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            )
            .size(ZendeNoIconButtonDefaults.size),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter,
            contentDescription = contentDescription,
            tint = tint
        )
    }
}
