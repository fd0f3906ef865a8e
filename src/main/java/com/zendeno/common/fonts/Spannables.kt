/*
 * Builds styled text for display from HTML or plain strings, giving chosen parts a resolved color
 * and the medium-bold font from AppFonts wrapped in a CalligraphyTypefaceSpan. htmlWithColor
 * restyles the bold and italic runs of parsed HTML, htmlWithLinks restyles links and extends each
 * one with an arrow, and highlightWithColor restyles a single substring of plain text. The short
 * wrappers only choose a color resource from ColorResIds and delegate.
 */
package com.zendeno.common.fonts

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.text.getSpans
import com.zendeno.common.views.ColorResIds
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import app.fonts.AppFonts
import app.fonts.appendArrowSpan

/**
 * Each StyleSpan that HTML parsing produces (for example from b or i tags) is swapped for a color
 * span and a medium-font span over the same range. For example, "Pay <b>10</b> now" keeps the text
 * "Pay 10 now" and styles only "10".
 */
fun htmlWithColor(context: Context, text: String, color: Int): Spannable {
    // HTML parsing treats a raw newline as ordinary whitespace, so line breaks would be lost
    // without turning them into br tags first.
    val html = text.replace("\n", "<br/>")
    val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val spannable = SpannableStringBuilder(spanned)
    val spans = spannable.getSpans<StyleSpan>()
    val mediumBoldFont = AppFonts.mediumBoldFontResId
    val medium = ResourcesCompat.getFont(context, mediumBoldFont)
    spans.forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        // The color argument is a color resource id, which is resolved here rather than used as a
        // raw color value.
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(CalligraphyTypefaceSpan(medium), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The original style span is removed so that the bold or italic style does not also apply
        // on top of the medium font.
        spannable.removeSpan(span)
    }
    return spannable
}

fun htmlWithLinks(context: Context, text: String, imageGetter: Html.ImageGetter): Spannable {
    val spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, imageGetter, null)
    val spannable = SpannableStringBuilder(spanned)
    val mediumBoldFont = AppFonts.mediumBoldFontResId
    val medium = ResourcesCompat.getFont(context, mediumBoldFont)
    val urlSpans = spannable.getSpans<URLSpan>()
    urlSpans.forEach { span ->
        val url = span.url
        // This subclass keeps the same url but overrides updateDrawState without calling super, so
        // ClickableSpan's default link color and underline are not applied; the color comes from
        // the ForegroundColorSpan instead.
        val textLinkSpan = object : URLSpan(url) {
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // Offsets are read inside the loop, so they are current even if an earlier iteration
        // changed the text.
        val start = spannable.getSpanStart(span)
        var end = spannable.getSpanEnd(span)
        // The offset returned by appendArrowSpan becomes the new end, so the color, font and link
        // spans below also cover the arrow.
        end = spannable.appendArrowSpan(context, start = end)
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ColorResIds.contentAccent)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(CalligraphyTypefaceSpan(medium), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(textLinkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

/**
 * These wrappers differ only in the color resource they pass on.
 */
fun onModalPrimaryText(context: Context, text: String): Spannable = htmlWithColor(context, text, ColorResIds.contentOnModalPrimary)
fun primaryText(context: Context, text: String): Spannable = htmlWithColor(context, text, ColorResIds.contentPrimary)
fun highlightOnModal(context: Context, fullText: String, highlightText: String): Spannable =
        highlightWithColor(context, fullText, highlightText, ColorResIds.contentOnModalPrimary)
fun highlightPrimary(context: Context, fullText: String, highlightText: String): Spannable =
        highlightWithColor(context, fullText, highlightText, ColorResIds.contentPrimary)

/**
 * Only the first occurrence of highlightText is styled. For example, with fullText "Sent 5 items"
 * and highlightText "5", start is 5 and end is 6. If highlightText is absent, start is -1 and
 * setSpan throws.
 */
fun highlightWithColor(context: Context, fullText: String, highlightText: String, color: Int): Spannable {
    val start = fullText.indexOf(highlightText)
    val end = start + highlightText.length
    val mediumBoldFont = AppFonts.mediumBoldFontResId
    val medium = ResourcesCompat.getFont(context, mediumBoldFont)
    val spannable = SpannableString(fullText)
    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(CalligraphyTypefaceSpan(medium), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}
