/*
 * Supplies the ripple color and alpha from the app's own themed values rather than the Material
 * defaults.
 */
@file:Suppress("DEPRECATION_ERROR") // material 1.7 keeps RippleTheme / rememberRipple only behind an error-level deprecation

package com.zendeno.ui.compose

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable

class ZendeNoRippleTheme(
    private val useDarkColors: Boolean,
) : RippleTheme {
    /**
     * Ripples use backgroundPrimaryPressed from the current LocalColors.
     */
    @Composable
    override fun defaultColor() = LocalColors.current.backgroundPrimaryPressed

    @Composable
    override fun rippleAlpha(): RippleAlpha = rippleAlphas
}
