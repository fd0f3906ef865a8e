package com.salesforce.android.smi.ui.internal.theme.branding

import androidx.compose.material3.ColorScheme

/**
 * Defines a contract for providing light and dark color themes.
 */
internal interface ColorThemes {

    /** Light mode [SMIColorTokens]. */
    val lightColorTokens: SMIColorTokens

    /** Dark mode [SMIColorTokens]. */
    val darkColorTokens: SMIColorTokens

    /**
     * Returns the current [ColorScheme] for the given [darkTheme] state.
     */
    fun currentColorScheme(darkTheme: Boolean): ColorScheme

    /**
     * Returns the current [SMIColorTokens] for the given [darkTheme] state.
     */
    fun currentTokens(darkTheme: Boolean): SMIColorTokens
}
