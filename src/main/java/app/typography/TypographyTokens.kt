package app.typography

import androidx.compose.ui.text.font.FontWeight

/**
 * Weight of the highlighted part of a text. The app draws emphasised runs in its medium face
 * rather than a synthetic bold (see app.fonts.AppFonts), so the default token is medium.
 */
@JvmInline
value class TypographyTokens(val fontWeight: FontWeight) {
    companion object {
        fun defaultWeight(): TypographyTokens = TypographyTokens(FontWeight.Medium)
    }
}
