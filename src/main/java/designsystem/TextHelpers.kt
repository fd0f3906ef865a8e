package designsystem

import android.graphics.Typeface
import android.text.style.StyleSpan
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.core.text.HtmlCompat
import com.zendeno.ui.compose.Toolbar

/** [style] grown with the system font scale only up to [MaxFontScale]; see [withCappedFontScale]. */
@Composable
fun scaledTextStyle(style: TextStyle): TextStyle = style.withCappedFontScale()

/**
 * A translated text that marks its highlights with <b> tags, as Compose text: the text gets [color],
 * the bold runs [highlightColor] in [highlightWeight] (the Compose form of
 * com.zendeno.common.fonts.getHighlightBoldTagsSpannable).
 */
fun highlightedText(
    text: String,
    color: Color,
    highlightColor: Color,
    highlightWeight: FontWeight = FontWeight.Bold,
): AnnotatedString {
    val spanned = HtmlCompat.fromHtml(text.replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
    return buildAnnotatedString {
        append(spanned.toString())
        addStyle(SpanStyle(color = color), 0, spanned.length)
        spanned.getSpans(0, spanned.length, StyleSpan::class.java)
            .filter { it.style == Typeface.BOLD || it.style == Typeface.BOLD_ITALIC }
            .forEach { span ->
                addStyle(
                    SpanStyle(color = highlightColor, fontWeight = highlightWeight),
                    spanned.getSpanStart(span),
                    spanned.getSpanEnd(span),
                )
            }
    }
}

/**
 * The screen toolbar: [title] (none when null) on [backgroundColor] (the default toolbar colour
 * when null), with [navigationIcon] at its start.
 */
@Composable
fun toolbar(
    modifier: Modifier = Modifier,
    title: String? = null,
    backgroundColor: Color? = null,
    navigationIcon: (@Composable () -> Unit)? = null,
) = Toolbar(
    modifier = modifier,
    title = title,
    brush = backgroundColor?.let { SolidColor(it) },
    navIcon = navigationIcon,
)
