/*
 * Wraps the given light and dark color tokens in a theme that builds one Material 3 color scheme
 * per token set. Callers pass a dark-mode flag to get either the matching scheme or its raw
 * tokens. Both schemes are built once, when the object is constructed, so each lookup only picks
 * between two finished values. The composable factory fills both sides from the same token set, so
 * both schemes are built from the same colors.
 */
package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.salesforce.android.smi.ui.internal.theme.branding.ColorThemes
import com.salesforce.android.smi.ui.internal.theme.branding.SMIColorTokens

/**
 * As a data class, equals, hashCode and copy cover only the two token properties. Both schemes are
 * derived from those tokens, so copy with new tokens rebuilds them.
 */
internal data class SMIColorThemes(
    override val lightColorTokens: SMIColorTokens = SMIColorTokens(),
    override val darkColorTokens: SMIColorTokens = SMIColorTokens()
) : ColorThemes {

    /**
     * The arguments are positional, so their order decides which Material role each token fills.
     * For example, the first argument puts the token secondary into the scheme's primary role, and
     * the sixth puts the token primary into its secondary role. Inserting or dropping one argument
     * shifts every later role.
     */
    private val lightColorScheme = lightColorScheme(
        lightColorTokens.secondary,
        lightColorTokens.onSecondary,
        lightColorTokens.secondaryActive,
        lightColorTokens.onSecondaryVariant,
        lightColorTokens.onPrimary,
        lightColorTokens.primary,
        lightColorTokens.onPrimary,
        lightColorTokens.background,
        lightColorTokens.onBackground,
        lightColorTokens.secondaryHighlight,
        lightColorTokens.onSecondary,
        lightColorTokens.secondaryActive,
        lightColorTokens.onSecondaryVariant,
        lightColorTokens.background,
        lightColorTokens.onBackground,
        lightColorTokens.surface,
        lightColorTokens.onSurface,
        lightColorTokens.surfaceVariant,
        lightColorTokens.onSurfaceVariant,
        lightColorTokens.primary,
        lightColorTokens.primary,
        lightColorTokens.onPrimary,
        lightColorTokens.error,
        lightColorTokens.primary,
        lightColorTokens.primary,
        lightColorTokens.primary,
        lightColorTokens.onSecondaryVariant,
        lightColorTokens.onBackgroundSemiTransparent,
        lightColorTokens.onBackground
    )

    /**
     * This list mirrors the light list slot for slot, using the dark tokens. The two lists must
     * keep the same order, or the same role would get different tokens in the two modes.
     */
    private val darkColorScheme = darkColorScheme(
        darkColorTokens.secondary,
        darkColorTokens.onSecondary,
        darkColorTokens.secondaryActive,
        darkColorTokens.onSecondaryVariant,
        darkColorTokens.onPrimary,
        darkColorTokens.primary,
        darkColorTokens.onPrimary,
        darkColorTokens.background,
        darkColorTokens.onBackground,
        darkColorTokens.secondaryHighlight,
        darkColorTokens.onSecondary,
        darkColorTokens.secondaryActive,
        darkColorTokens.onSecondaryVariant,
        darkColorTokens.background,
        darkColorTokens.onBackground,
        darkColorTokens.surface,
        darkColorTokens.onSurface,
        darkColorTokens.surfaceVariant,
        darkColorTokens.onSurfaceVariant,
        darkColorTokens.primary,
        darkColorTokens.primary,
        darkColorTokens.onPrimary,
        darkColorTokens.error,
        darkColorTokens.primary,
        darkColorTokens.primary,
        darkColorTokens.primary,
        darkColorTokens.onSecondaryVariant,
        darkColorTokens.onBackgroundSemiTransparent,
        darkColorTokens.onBackground
    )

    /**
     * Returns one of the two prebuilt instances, so repeated calls with the same flag give the
     * same object.
     */
    override fun currentColorScheme(darkTheme: Boolean): ColorScheme =
        if (darkTheme) darkColorScheme else lightColorScheme

    /**
     * Uses the same flag as currentColorScheme, so callers reading raw token colors stay
     * consistent with the chosen scheme.
     */
    override fun currentTokens(darkTheme: Boolean): SMIColorTokens =
        if (darkTheme) darkColorTokens else lightColorTokens

    companion object {
        /**
         * Can only be called from composition. The one token set fills both modes, so the
         * darkTheme flag selects between schemes holding identical token colors.
         */
        @Composable
        fun fromResources(tokens: SMIColorTokens = SMIColorTokens.fromResources()): SMIColorThemes {
            return SMIColorThemes(
                lightColorTokens = tokens,
                darkColorTokens = tokens
            )
        }
    }
}
