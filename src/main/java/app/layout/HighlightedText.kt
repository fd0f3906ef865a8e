/*
 * Text variants rendered by toCharSequence: plain text, bold-tagged text, or a full text with one
 * highlighted part; severity defaults to Info.
 */
package app.layout

import app.typography.TypographyTokens

sealed class HighlightedText {
    data class PlainText(val text: String) : HighlightedText()
    data class BoldTags(
        val text: String,
        val highlightedType: Severity = Severity.Info,
    ) : HighlightedText()

    data class Highlight(
        val fullText: String,
        val highlightText: String,
        val highlightedType: Severity = Severity.Info,
        val fontWeight: TypographyTokens = TypographyTokens.defaultWeight()
    ) : HighlightedText()
}
