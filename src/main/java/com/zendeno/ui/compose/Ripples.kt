/*
 * Defines ripple opacities per interaction state, with pressed and focused strongest at 0.24.
 */
package com.zendeno.ui.compose

import androidx.compose.material.ripple.RippleAlpha

internal val rippleAlphas = RippleAlpha(
    draggedAlpha = 0.16f,
    focusedAlpha = 0.24f,
    hoveredAlpha = 0.08f,
    pressedAlpha = 0.24f,
)
