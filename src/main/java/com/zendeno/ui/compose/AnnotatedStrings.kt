/*
 * Builds styled Compose text from plain strings. LinkifiedText colours the whole string, then
 * underlines each web URL match and tags it with a "URL" annotation. Its click handler reads that
 * annotation back by character offset and passes it to onLinkClicked. getBoldTagsAnnotatedString
 * styles the segments between <b> tags, and the highlight helpers style one substring.
 */
package com.zendeno.ui.compose

import android.net.Uri
import android.util.Patterns
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

private val webUrlRegex = Patterns.WEB_URL.toRegex()
private val cdataStartRegex = Regex("^<!\\[CDATA\\[")
private val cdataEndRegex = Regex("]]>$")

@Composable
fun LinkifiedText(
    modifier: Modifier = Modifier,
    color: Color = LocalColors.current.contentPrimary,
    textStyle: TextStyle,
    accentColor: Color = LocalColors.current.contentAccent,
    text: String,
    onLinkClicked: (Uri) -> Unit,
) {
    val annotatedLinkString = buildAnnotatedString {
        withStyle(SpanStyle(color = color)) {
            append(text)
        }
        webUrlRegex.findAll(text)
            .forEach {
                // Regex ranges are inclusive but span ends are exclusive, so a match over 4..10 is
                // styled from 4 until 11.
                addStyle(
                    SpanStyle(color = accentColor, textDecoration = TextDecoration.Underline),
                    it.range.first,
                    it.range.last + 1
                )
                addStringAnnotation("URL", it.value, it.range.first, it.range.last + 1)
            }
    }
    ClickableText(
        text = annotatedLinkString,
        modifier = modifier,
        style = textStyle,
        onClick = { offset ->
            annotatedLinkString.getStringAnnotations("URL", offset, offset).firstOrNull()?.let {
                // If several annotations cover the tapped offset, only the first is used; a tap
                // outside any link does nothing.
                it.item.let(Uri::parse)?.let(onLinkClicked)
            }
        }
    )
}


@Composable
fun getBoldTagsAnnotatedString(
    text: String,
    color: Color,
    boldColor: Color,
    weight: FontWeight? = FontWeight.Bold,
    function: ((String) -> String)? = null,
): AnnotatedString {
    var cleanText = text

    // The wrapper is removed only when both the opening and closing markers are present, so a
    // string with just one marker keeps it.
    if (cdataStartRegex.containsMatchIn(cleanText) &&
        cdataEndRegex.containsMatchIn(cleanText)
    ) {
        cleanText = cdataStartRegex.replace(cleanText, "")
        cleanText = cdataEndRegex.replace(cleanText, "")
    }

    // Splitting on both tags puts bold text at odd indexes, so "a<b>b</b>c" gives ["a", "b", "c"]
    // with "b" bold; an unbalanced tag shifts every later segment's style.
    val parts = cleanText.replace("<br>", "\n")
        .split("<b>", "</b>")

    return buildAnnotatedString {
        parts.forEachIndexed { index, part ->
            if (index % 2 == 0) {
                withStyle(SpanStyle(color = color)) {
                    append(part)
                }
            } else {
                withStyle(SpanStyle(color = boldColor, fontWeight = weight)) {
                    // The optional function changes only the bold segments, never the plain ones.
                    append(
                        function?.invoke(part) ?: part
                    )
                }
            }
        }
    }
}

@Composable
fun getHighlightAnnotatedString(
    fullText: String,
    highlightText: String,
    color: Color,
    weight: FontWeight? = FontWeight.Bold,
): AnnotatedString {
    // If highlightText is absent, indexOf gives -1 and the text is shown unstyled.
    val startIndex = fullText.indexOf(highlightText)
    if (startIndex == -1) return AnnotatedString(fullText)
    // Only the first occurrence is styled; for "Hello world" and "world" the span covers 6 until
    // 11.
    val endIndex = startIndex + highlightText.length
    return AnnotatedString(
        text = fullText,
        spanStyles = listOf(
            AnnotatedString.Range(
                item = SpanStyle(color, fontWeight = weight),
                start = startIndex,
                end = endIndex
            )
        )
    )
}

/**
 * Uses the modal colour with the default bold weight.
 */
@Composable
fun getModalHighlightAnnotatedString(fullText: String, highlightText: String) =
    getHighlightAnnotatedString(fullText, highlightText, LocalColors.current.contentOnModalPrimary)
