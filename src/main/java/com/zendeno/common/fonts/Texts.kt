package com.zendeno.common.fonts

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.melsanor.apputils.common.ui.dp2pxSize
import com.zendeno.common.views.R
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

/**
 * Exclusive on both ends, so text inserted at a span edge does not inherit that span's style.
 */
private const val SPAN_FLAGS = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

fun SpannableStringBuilder.appendExternalLinkIcon(
    context: Context,
    iconSize: Float = 16f,
    end: Int = length,
): Int {
    // The non-breaking space keeps the arrow on the same line as the word before it.
    val arrow = "\u00A0\u279A"
    // Inserts rather than appends, so any text after end shifts right by two characters.
    insert(end, arrow)
    val nextIndex = end + arrow.length

    setSpan(
        AbsoluteSizeSpan(context.resources.dp2pxSize(iconSize)),
        end,
        nextIndex,
        SPAN_FLAGS
    )

    // Returned index is end plus two, e.g. end 10 gives 12, covering the text and the arrow.
    return nextIndex
}

/**
 * This method returns a Spannable with only one part of the text as bold and clickable. It also
 * adds a linked arrow at the end of the clickable hyperlinked text
 *
 * @param context the context to access the color resources and fonts
 * @param fullText text in which the link is present
 * @param linkText hyperlink text in bold
 * @param linkClickedCallback hyperlink text clicked callback
 */
fun getClickableHighlightedSpannable(
    context: Context,
    fullText: String,
    linkText: String,
    linkClickedCallback: () -> Unit,
): Spannable = SpannableStringBuilder(fullText).also { builder ->
    val font = ResourcesCompat.getFont(context, BuildTypeFont.boldFont)

    val clickableLink = object : ClickableSpan() {
        override fun onClick(widget: View) = linkClickedCallback()

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    // If linkText is absent, only the appended arrow is styled.
    val start = fullText.indexOf(linkText).takeIf { it >= 0 } ?: fullText.length
    // The arrow is placed right after the link, so the styled range covers the link and the arrow.
    val end = builder.appendExternalLinkIcon(context, end = minOf(start + linkText.length, fullText.length))
    builder.run {
        setSpan(clickableLink, start, end, SPAN_FLAGS)
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.contentAccent)),
            start,
            end,
            SPAN_FLAGS
        )
        setSpan(CalligraphyTypefaceSpan(font), start, end, SPAN_FLAGS)
    }
}

/**
 * This method returns a Spannable with multiple parts of the text visible, bold and clickable.
 * It also adds a linked arrow following each styled part of the HTML text. The method parses
 * the HTML text to render a Spanned
 *
 * @param context the context to access the color resources and fonts
 * @param text HTML text to parse
 * @param linkClickedCallback hyperlink text clicked callback
 */
fun getHighlightedHyperLinkSpannable(
    context: Context,
    text: String,
    linkClickedCallback: () -> Unit,
): Spannable {
    val font = ResourcesCompat.getFont(context, BuildTypeFont.boldFont)
    val parsedText = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    return SpannableStringBuilder(parsedText).apply {
        fun clickableLink() = object : ClickableSpan() {
            override fun onClick(widget: View) = linkClickedCallback()

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // The span list is fetched once up front; each arrow insert shifts later spans, which the
        // builder tracks, so later start and end reads stay correct.
        getSpans(0, this.length, StyleSpan::class.java).forEach {
            val start = getSpanStart(it)
            // Every StyleSpan from the parsed HTML, whether bold or italic, becomes a link.
            val end = appendExternalLinkIcon(context, end = getSpanEnd(it))
            setSpan(clickableLink(), start, end, SPAN_FLAGS)
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.contentAccent)),
                start,
                end,
                SPAN_FLAGS
            )
            setSpan(CalligraphyTypefaceSpan(font), start, end, SPAN_FLAGS)
            // The original style span is dropped so only the typeface span styles the link.
            removeSpan(it)
        }
    }
}

/**
 * This method returns a Spannable with multiple parts of the text as bold and clickable.
 *
 * @param context the context to access the color resources and fonts
 * @param text original text
 * @param links list of hyperlink text that needs to be clickable and highlighted
 * @param linkClickedCallback hyperlink text clicked callback
 */
fun getLinksSpannable(
    context: Context,
    text: String,
    links: List<String>,
    linkClickedCallback: (String) -> Unit,
): Spannable = SpannableStringBuilder(text).apply {
    val font = ResourcesCompat.getFont(context, BuildTypeFont.boldFont)
    // Only the first occurrence of each link is styled; a missing link gives start -1 and setSpan
    // throws.
    links.forEach { link ->
        val start = text.indexOf(link)
        val end = start + link.count()
        setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) = linkClickedCallback(link)
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },
            start,
            end,
            SPAN_FLAGS
        )
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.contentAccent)),
            start,
            end,
            SPAN_FLAGS
        )
        setSpan(CalligraphyTypefaceSpan(font), start, end, SPAN_FLAGS)
    }
}
