/*
 * Builds styled Compose AnnotatedStrings in three ways: text whose URLs are coloured, underlined
 * and tagged so a tap can be resolved to a Uri, text where one substring is coloured and weighted,
 * and markup where <b> segments are styled and <br> becomes a newline. LinkifiedText keeps the
 * styling and the URL annotations on one AnnotatedString so that ClickableText's tap offsets map
 * back to links. When highlightAnnotatedString cannot find its target, it reports an error and
 * returns the text unstyled.
 */
package app.ui.compose

import android.net.Uri
import android.util.Patterns
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.errorreporting.ErrorUtils

/**
 * Reuses the platform web URL pattern, so what counts as a link is whatever Patterns.WEB_URL
 * matches.
 */
private val urlRegex = Patterns.WEB_URL.toRegex()
/**
 * The CDATA patterns are anchored, so only a wrapper at the very start and end of the text is
 * removed.
 */
private val cdataStartRegex = "^<!\\[CDATA\\[".toRegex()
private val cdataEndRegex = "]]>$".toRegex()

@Composable
fun LinkifiedText(
    modifier: Modifier = Modifier,
    textColor: Color = LocalAppColors.current.textPrimary,
    textStyle: TextStyle,
    linkColor: Color = LocalAppColors.current.link,
    text: String,
    onLinkClicked: (Uri) -> Unit
) {
    val annotatedString = AnnotatedString.Builder().apply {
        withStyle(SpanStyle(color = textColor)) {
            append(text)
        }
        // Underline every URL and tag it so a click offset can be resolved to its link
        urlRegex.findAll(text).forEach {
            // Match ranges are inclusive, while span ends are exclusive, so a URL matched at 4..10
            // is styled from 4 up to 11.
            addStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline), it.range.first, it.range.last + 1)
            addStringAnnotation(tag = "URL", annotation = it.value, it.range.first, it.range.last + 1)
        }
    }.toAnnotatedString()

    // Keyed on the string and the callback, so the click lambda is rebuilt whenever either of them
    // changes.
    val bloomClick = remember(annotatedString, onLinkClicked) {
        { clickOffset: Int ->
            val link = annotatedString.getStringAnnotations("URL", clickOffset, clickOffset).firstOrNull()?.item
            // Taps that land outside every URL span find no annotation and call nothing.
            val uri = if (link != null) Uri.parse(link) else null
            if (uri != null) {
                onLinkClicked(uri)
            }
        }
    }

    ClickableText(
        text = annotatedString,
        style = textStyle,
        modifier = modifier,
        onClick = bloomClick
    )
}

@Composable
fun highlightAnnotatedString(
    fullText: String,
    highlightText: String,
    highlightColor: Color,
    highlightTypography: FontWeight = FontWeight.Bold
): AnnotatedString {
    // Only the first occurrence is highlighted; an empty highlightText is found at 0 and yields a
    // zero-length span.
    val highlightIndex = fullText.indexOf(highlightText)

    if (highlightIndex == -1) {
        ErrorUtils.reportError(
            Exception("Failed to highlight the text"),
            "The full text ('$fullText') does not include the highlighted text ('$highlightText')."
        )
        return AnnotatedString(fullText)
    }

    return AnnotatedString(
        fullText,
        spanStyles = listOf(AnnotatedString.Range(SpanStyle(color = highlightColor, fontWeight = highlightTypography), highlightIndex, highlightIndex + highlightText.length)),
        paragraphStyles = emptyList()
    )
}

@Composable
fun boldTagsAnnotatedString(
    text: String,
    normalTextColor: Color,
    boldTextColor: Color,
    boldTextTypography: FontWeight = FontWeight.Bold,
    replace: ((String) -> String)? = null
): AnnotatedString {
    // Strip a CDATA wrapper only when both its start and its end are present
    val modifiedText = if (cdataStartRegex.containsMatchIn(text) && cdataEndRegex.containsMatchIn(text)) {
        text.replace(cdataStartRegex, "").replace(cdataEndRegex, "")
    } else { text }
    // Splitting "a<b>x</b>c" gives ["a", "x", "c"], so the odd-indexed segments are bold; text
    // that opens with <b> produces an empty first segment, which keeps this alternation.
    val iterator = modifiedText.replace("<br>", "\n").split("<b>", "</b>").iterator()
    // Segments alternate between text outside and inside <b> tags
    var boldStyle = false

    val annotatedText = AnnotatedString.Builder().apply {
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (boldStyle) {
                withStyle(SpanStyle(boldTextColor, fontWeight = boldTextTypography)) {
                    // The replace transform applies only to bold segments, never to normal text.
                    append(if (replace != null) replace(next) else next)
                }
            } else {
                withStyle(SpanStyle(normalTextColor)) {
                    append(next)
                }
            }
            boldStyle = !boldStyle
        }
    }.toAnnotatedString()

    return annotatedText
}

@Composable
fun modalHighlightAnnotatedString(
    fullText: String,
    highlightText: String
): AnnotatedString {
    // Uses the theme highlight colour and the default bold weight.
    return highlightAnnotatedString(fullText, highlightText, LocalAppColors.current.highlight)
}
