/*
 * Serves as the composable theme root, which chooses the dark or light palette from the system
 * setting unless darkTheme is passed in. It builds a ripple theme from that same flag so that
 * ripples match the palette. It then wraps the content in MaterialTheme with the app typography
 * and supplies the palette and ripple through composition locals.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps RippleTheme / rememberRipple only behind an error-level deprecation

package com.zendeno.ui.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@Composable
public fun ZendeNoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colors = when {
        darkTheme -> DarkThemeColors
        else -> LightThemeColors
    }
    val rippleTheme = ZendeNoRippleTheme(darkTheme)

    MaterialTheme(
        typography = zendeNoTypography,
    ) {
        // Providing these inside MaterialTheme means these values win over any that the Material
        // theme supplies for the same locals.
        CompositionLocalProvider(LocalColors provides colors, LocalRippleTheme provides rippleTheme) {
            content()
        }
    }
}
