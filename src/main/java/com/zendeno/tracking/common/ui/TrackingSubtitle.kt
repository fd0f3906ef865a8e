/*
 * Subtitle variants for tracking screens: plain text, bold-tagged text, or full text with one
 * substring highlighted by type and font weight.
 */
package com.zendeno.tracking.common.ui

import androidx.compose.ui.text.font.FontWeight

sealed class TrackingSubtitle {
    data class PlainText(val text: String) : TrackingSubtitle()

    data class BoldTags(
        val text: String,
        val highlightedType: HighlightedType = HighlightedType.Info,
    ) : TrackingSubtitle()

    data class Highlight(
        val fullText: String,
        val highlightText: String,
        val highlightedType: HighlightedType = HighlightedType.Info,
        val fontWeight: FontWeight = FontWeight.Medium,
    ) : TrackingSubtitle()
}
