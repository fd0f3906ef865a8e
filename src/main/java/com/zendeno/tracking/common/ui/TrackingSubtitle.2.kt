/*
 * Turns the TrackingSubtitle and ExtraSectionSubtitle variants into displayable text in two forms.
 * The Compose functions build an AnnotatedString coloured from localColors.current, so they can
 * only be called during composition. The Context functions build a CharSequence through the shared
 * font helpers. toPlainText reuses the Context path and keeps only the characters.
 */
package com.zendeno.tracking.common.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import com.zendeno.common.fonts.getHighlightBoldTagsSpannable
import com.zendeno.common.fonts.highlightPrimary
import com.zendeno.ui.compose.getBoldTagsAnnotatedString
import com.zendeno.ui.compose.getHighlightAnnotatedString
import com.zendeno.ui.compose.localColors

/**
 * BoldTags passes the secondary and then the primary content colour to the shared bold-tag helper,
 * and PlainText is tinted entirely with the secondary colour.
 */
@Composable
fun TrackingSubtitle.toDisplayComposeAnnotatedString(): AnnotatedString = when (this) {
    is TrackingSubtitle.BoldTags -> getBoldTagsAnnotatedString(
        text,
        localColors.current.contentSecondary,
        localColors.current.contentPrimary
    )
    is TrackingSubtitle.PlainText -> buildAnnotatedString {
        withStyle(SpanStyle(color = localColors.current.contentSecondary)) {
            append(text)
        }
    }
    is TrackingSubtitle.Highlight -> {
        // The when covers every HighlightedType, so adding a type will not compile until it gets a
        // colour here.
        val color = when (highlightedType) {
            HighlightedType.Info -> localColors.current.contentPrimary
            HighlightedType.Warning -> localColors.current.contentWarning
            HighlightedType.Positive -> localColors.current.contentPositive
        }
        getHighlightAnnotatedString(
            fullText,
            highlightText,
            color,
            fontWeight
        )
    }
}

/**
 * This path ignores highlightedType and fontWeight, so a Highlight is always styled by
 * highlightPrimary. PlainText comes back unstyled.
 */
fun TrackingSubtitle.toDisplayString(context: Context): CharSequence = when (this) {
    is TrackingSubtitle.BoldTags -> context.getHighlightBoldTagsSpannable(text)
    is TrackingSubtitle.PlainText -> text
    is TrackingSubtitle.Highlight -> highlightPrimary(
        context,
        fullText,
        highlightText
    )
}

internal fun ExtraSectionSubtitle.toDisplayString(context: Context): CharSequence {
    return when (this) {
        is ExtraSectionSubtitle.BoldTags -> context.getHighlightBoldTagsSpannable(text)
        is ExtraSectionSubtitle.PlainText -> text
    }
}

/**
 * Unlike the TrackingSubtitle version, this one also passes FontWeight.Medium to the bold-tag
 * helper.
 */
@Composable
internal fun ExtraSectionSubtitle.toDisplayComposeAnnotatedString(): AnnotatedString = when (this) {
    is ExtraSectionSubtitle.BoldTags -> getBoldTagsAnnotatedString(
        text,
        localColors.current.contentSecondary,
        localColors.current.contentPrimary,
        FontWeight.Medium
    )
    is ExtraSectionSubtitle.PlainText -> buildAnnotatedString {
        withStyle(SpanStyle(color = localColors.current.contentSecondary)) {
            append(text)
        }
    }
}

/**
 * Wraps the string in bold tags, so "Paris" becomes "<b>Paris</b>".
 */
val String.toBoldTags: String
    get() = "<b>$this</b>"

/**
 * Calling toString drops every span and keeps only the characters.
 */
fun TrackingSubtitle.toPlainText(context: Context): String{
    return this.toDisplayString(context).toString()
}
