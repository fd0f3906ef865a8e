package app.payment.compose

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.ui.compose.LocalAppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.textStyle
import app.ui.util.openUri

/**
 * Text for accepting terms where the highlighted part is a link.
 *
 * When [clickable] is set, a click on the highlighted text opens [link] and a click anywhere else
 * calls [onClickOutside].
 */
@Composable
fun AcceptTermsLinkText(
    clickable: Boolean,
    startText: String,
    linkHighlightText: String,
    link: String,
    onClickOutside: () -> Unit,
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = LocalAppColors.current.secondaryText)) {
            append(startText)
        }
        withStyle(style = SpanStyle(color = LocalAppColors.current.primaryText)) {
            // The space is part of the highlighted span and keeps the two parts apart without a
            // space in startText.
            append(" $linkHighlightText")
            addStringAnnotation("URL", link, length - linkHighlightText.length, length)
        }
    }

    ClickableText(
        text = annotatedString,
        style = TypographyDefaults.bodyMedium.textStyle(),
        onClick = { offset ->
            if (clickable) {
                // A zero-width range still matches an annotation that contains the offset, so only
                // clicks on the highlighted words find one.
                annotatedString.getStringAnnotations("URL", offset, offset)
                    .firstOrNull()?.let {
                        // Opens the link parameter directly; the annotation's own value is not
                        // read.
                        openUri(uriHandler, context, link)
                    } ?: onClickOutside()
            }
        },
    )
}

/**
 * Text for accepting terms and conditions without a link.
 *
 * @param startText the text before the highlighted text
 *
 * @param highlightText the text that will be highlighted
 *
 * @param onOpenTermsClicked a callback for when the highlighted text is clicked
 *
 * @param onTextClicked a callback for when the 'start text' is clicked
 *
 */
@Composable
fun AcceptTermsWithoutLinkText(
    modifier: Modifier = Modifier,
    startText: String,
    highlightText: String,
    onOpenTermsClicked: () -> Unit,
    onTextClicked: () -> Unit,
) {
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = LocalAppColors.current.secondaryText)) {
            append(startText)
        }
        withStyle(style = SpanStyle(color = LocalAppColors.current.primaryText)) {
            append(" $highlightText")
        }
    }

    ClickableText(
        modifier = modifier,
        text = annotatedString,
        style = TypographyDefaults.bodyMedium.textStyle(),
        onClick = { index ->
            if (index > startText.length) {
                onOpenTermsClicked()
            } else {
                onTextClicked()
            }
        },
    )
}
