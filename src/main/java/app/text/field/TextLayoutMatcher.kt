/*
 * Decides whether an existing text layout result can be reused for new inputs instead of measuring
 * again. It rejects results whose resolved fonts are stale, then requires every layout-affecting
 * input to match. Only after that does it compare the constraint dimensions the layout can depend
 * on.
 */
package app.text.field

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

abstract class TextLayoutMatcher {

    companion object {
        @JvmStatic
        fun isLayoutReusable(textLayoutResult: TextLayoutResult, newText: AnnotatedString, newTextStyle: TextStyle, newPlaceholders: List<AnnotatedString.Range<Placeholder>>, newMaxLines: Int, newSoftWrap: Boolean, newOverflow: TextOverflow, newDensity: Density, newLayoutDirection: LayoutDirection, newFontFamilyResolver: FontFamily.Resolver, newConstraints: Constraints): Boolean {
            val currentInput = textLayoutResult.layoutInput
            // Fonts resolved for the old result have gone stale, so it is rebuilt even when every
            // input matches.
            if (textLayoutResult.multiParagraph.intrinsics.hasStaleResolvedFonts) {
                return false
            }

            // Style is compared only by its layout-affecting attributes, so a change that leaves
            // those the same, such as colour, still allows reuse.
            if (currentInput.text == newText &&
                currentInput.style.hasSameLayoutAffectingAttributes(newTextStyle) &&
                currentInput.placeholders == newPlaceholders &&
                currentInput.maxLines == newMaxLines &&
                currentInput.softWrap == newSoftWrap &&
                currentInput.overflow == newOverflow &&
                currentInput.density == newDensity &&
                currentInput.layoutDirection == newLayoutDirection &&
                currentInput.fontFamilyResolver == newFontFamilyResolver
            ) {
                if (newConstraints.minWidth != currentInput.constraints.minWidth) {
                    return false
                }

                // Wrapping or ellipsizing depends on the maximum size, so it must match too.
                if (newSoftWrap || newOverflow == TextOverflow.Ellipsis) {
                    return newConstraints.maxWidth == currentInput.constraints.maxWidth &&
                        newConstraints.maxHeight == currentInput.constraints.maxHeight
                }

                // With neither wrapping nor ellipsis, only the minimum width matters. For example,
                // maxWidth 200 versus 300 with the same minWidth still reuses the result.
                return true
            }

            return false
        }
    }
}
