/*
 * Two composables draw one line of body-emphasis text: startText in the primary color, then a
 * space and a phrase in the accent color. The first one tags the phrase with a "URL" annotation.
 * When clicks are enabled, it opens the link if the tapped offset lands in that phrase and
 * otherwise calls onClickOutside. The second one has no annotation and sorts taps by comparing the
 * offset with startText's length.
 */
package com.zendeno.ost.common.compose

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.extensions.tryOpenUri

@Composable
fun AcceptTermsLinkText(
        clickEnabled: Boolean,
        startText: String,
        linkHighlightText: String,
        link: String,
        onClickOutside: () -> Unit
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val annotatedText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = LocalColors.current.contentPrimary)) {
            append(startText)
        }
        withStyle(style = SpanStyle(color = LocalColors.current.contentAccent)) {
            append(" $linkHighlightText")
            addStringAnnotation("URL", link, start = length - linkHighlightText.length, end = length)
        }
    }
    ClickableText(
            text = annotatedText,
            style = TextStyles.bodyEmphasis,
            onClick = {
                if (clickEnabled) {
                    // Asking for the range [it, it] returns only annotations that cover the tapped
                    // character, so firstOrNull is null for taps outside the phrase.
                    val annotation = annotatedText.getStringAnnotations("URL", it, it).firstOrNull()
                    annotation?.apply {
                        // The annotation only decides whether the tap hit the phrase; the link
                        // parameter is what gets opened. Because apply returns the non-null
                        // annotation, onClickOutside runs only on a miss, and taps do nothing at
                        // all when clickEnabled is false.
                        uriHandler.tryOpenUri(context, link)
                    } ?: onClickOutside()
                }
            }
    )
}

@Composable
fun AcceptTermsWithoutLinkText(
        modifier: Modifier = Modifier,
        startText: String,
        highlightText: String,
        onOpenTermsClicked: () -> Unit,
        onTextClicked: () -> Unit
) {
    val annotatedText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = LocalColors.current.contentPrimary)) {
            append(startText)
        }
        withStyle(style = SpanStyle(color = LocalColors.current.contentAccent)) {
            append(" $highlightText")
        }
    }
    ClickableText(
            modifier = modifier,
            text = annotatedText,
            style = TextStyles.bodyEmphasis,
            onClick = {
                if (it > startText.length) {
                    onOpenTermsClicked()
                } else {
                    onTextClicked()
                }
            }
    )
}
