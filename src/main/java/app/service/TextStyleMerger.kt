/*
 * Layers paragraph-style overrides onto a base ItemWeight and can then replace any unset values
 * with defaults. merge checks each argument: if it holds its sentinel from the class doc, the base
 * value is kept; otherwise the argument replaces it. The platform style goes through
 * PlatformParagraphStyle.merge. withFallbacks is a separate step that swaps sentinels and nulls
 * for Default values, using the layout direction to settle the text direction.
 */
package app.service

import app.text.style.Hyphens
import app.text.style.LineBreak
import app.text.style.LineHeightStyle
import app.text.style.TextAlign
import app.text.style.TextDirection
import app.text.style.TextIndent
import app.text.style.TextMotion
import app.text.unit.LayoutDirection
import app.text.unit.NodeStamp
import app.text.unit.isUnspecified

/**
 * Applies an overlay of paragraph style properties on top of a base [ItemWeight].
 *
 * Sentinel convention:
 *   - align / direction / hyphens / lineBreak: TextAlign.Unspecified /
 *     TextDirection.Default / Hyphens.Unspecified / LineBreak.Unspecified
 *   - fontSize: an unspecified [NodeStamp]
 *   - textIndent / platformStyle / lineHeight / textMotion: null reference
 */
object TextStyleMerger {
    private val DefaultFontSize = NodeStamp.UNSPECIFIED

    fun merge(
        base: ItemWeight,
        textAlign: TextAlign,
        textDirection: TextDirection,
        fontSize: NodeStamp,
        textIndent: TextIndent?,
        platformStyle: PlatformParagraphStyle?,
        lineHeight: LineHeightStyle?,
        hyphens: Hyphens,
        lineBreak: LineBreak,
        textMotion: TextMotion?
    ): ItemWeight {
        // Each argument counts as unchanged when it is its sentinel or equals the base value. If
        // every argument is unchanged, merge returns the same base instance and builds no new
        // object.
        val nothingChanged = (textAlign == TextAlign.Unspecified || textAlign == base.textAlign) &&
            (fontSize.isUnspecified || fontSize == base.fontSize) &&
            (textIndent == null || textIndent == base.textIndent) &&
            (textDirection == TextDirection.Default || textDirection == base.textDirection) &&
            (platformStyle == null || platformStyle == base.platformStyle) &&
            (lineHeight == null || lineHeight == base.lineHeight) &&
            (hyphens == Hyphens.Unspecified || hyphens == base.hyphens) &&
            (lineBreak == LineBreak.Unspecified || lineBreak == base.lineBreak) &&
            (textMotion == null || textMotion == base.textMotion)
        if (nothingChanged) return base

        val mergedFontSize = if (fontSize.isUnspecified) base.fontSize else fontSize
        val mergedAlign    = if (textAlign == TextAlign.Unspecified) base.textAlign else textAlign
        // For direction the sentinel is TextDirection.Default, not an Unspecified value, so an
        // overlay of Default never replaces the base direction.
        val mergedDir      = if (textDirection != TextDirection.Default) textDirection else base.textDirection
        val mergedIndent   = textIndent ?: base.textIndent
        val mergedStyle    = mergeParagraphStyle(base, platformStyle)
        val mergedLineHeight = lineHeight ?: base.lineHeight
        val mergedHyphens    = if (hyphens != Hyphens.Unspecified) hyphens else base.hyphens
        val mergedLineBreak  = if (lineBreak != LineBreak.Unspecified) lineBreak else base.lineBreak
        val mergedMotion     = textMotion ?: base.textMotion

        return ItemWeight(mergedAlign, mergedDir, mergedFontSize, mergedIndent, mergedStyle, mergedLineHeight, mergedHyphens, mergedLineBreak, mergedMotion)
    }

    /**
     * When either style is null, the other one is returned. When both are present,
     * PlatformParagraphStyle.merge returns the overlay, so base PlatformParagraphStyle(false) plus
     * overlay PlatformParagraphStyle(true) gives the overlay.
     */
    private fun mergeParagraphStyle(base: ItemWeight, platformStyle: PlatformParagraphStyle?): PlatformParagraphStyle? {
        val baseStyle = base.platformStyle
        return when {
            baseStyle == null -> platformStyle
            platformStyle == null -> baseStyle
            else -> baseStyle.merge(platformStyle)
        }
    }

    /**
     * Only platformStyle and lineHeight can still be null in the result. Every other sentinel or
     * null becomes a Default value, except fontSize, which is replaced by DefaultFontSize.
     */
    fun withFallbacks(base: ItemWeight, layoutDirection: LayoutDirection): ItemWeight =
        ItemWeight(
            textAlign      = if (base.textAlign == TextAlign.Unspecified) TextAlign.Default else base.textAlign,
            textDirection  = resolveDirection(layoutDirection, base.textDirection),
            fontSize       = if (base.fontSize.isUnspecified) DefaultFontSize else base.fontSize,
            textIndent     = base.textIndent ?: TextIndent.Default,
            platformStyle  = base.platformStyle,
            lineHeight     = base.lineHeight,
            hyphens        = if (base.hyphens == Hyphens.Unspecified) Hyphens.Default else base.hyphens,
            lineBreak      = if (base.lineBreak == LineBreak.Unspecified) LineBreak.Default else base.lineBreak,
            textMotion     = base.textMotion ?: TextMotion.Default
        )
}
