@file:JvmName("HighlightBoldTags")

package com.zendeno.common.fonts

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.getSpans
import com.zendeno.common.views.ColorResIds

/**
 * Parses a translated text that marks its highlights with <b> tags and gives every bold run the
 * given colour, keeping it bold. Newlines become <br/> first, as HTML parsing would otherwise
 * collapse them into spaces.
 */
fun Context.getHighlightBoldTagsSpannable(
    text: String,
    @ColorRes color: Int = ColorResIds.contentPrimary,
): Spannable {
    val spanned = HtmlCompat.fromHtml(text.replace("\n", "<br/>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
    val spannable = SpannableStringBuilder(spanned)
    val highlightColor = ContextCompat.getColor(this, color)
    spannable.getSpans<StyleSpan>()
        .filter { it.style == Typeface.BOLD || it.style == Typeface.BOLD_ITALIC }
        .forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.setSpan(ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    return spannable
}

/**
 * The same, for callers that pass the context as the first argument.
 */
@JvmName("getHighlightBoldTagsSpannableFor")
fun getHighlightBoldTagsSpannable(
    context: Context?,
    text: String,
    @ColorRes color: Int = ColorResIds.contentPrimary,
): Spannable = context!!.getHighlightBoldTagsSpannable(text, color)
