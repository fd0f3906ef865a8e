/*
 * Builds the checkbox label as the lead-in text, a space, then the link text. A tap on the leading
 * part toggles the checkbox, a tap on the link part calls the link callback, and the link is drawn
 * in the accent colour.
 */
package com.zendeno.common.views.cells

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.zendeno.common.fonts.appendExternalLinkIcon
import com.zendeno.common.views.R

internal fun createTermsText(
    context: Context,
    showExternalIcon: Boolean,
    beforeLinktext: String,
    linkText: String,
    onCheckClick: () -> Unit,
    onLinkClick: () -> Unit,
): Spannable {
    val linkColor = ContextCompat.getColor(context, R.color.contentAccent)
    val text = SpannableStringBuilder("$beforeLinktext $linkText")

    var beforeLinkStartIndex = beforeLinktext.length

    val startIndex = beforeLinkStartIndex + 1
    val endIndex = startIndex + linkText.length

    var linkEndIndex = endIndex
    if (showExternalIcon) {
        // The returned index becomes the link end, so the icon also belongs to the link span and
        // its colour.
        linkEndIndex = text.appendExternalLinkIcon(context, end = endIndex)
    }

    val checkableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onCheckClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Remove any potential styling
        }
    }

    val linkSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onLinkClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Remove any potential styling
        }
    }

    // EXCLUSIVE_EXCLUSIVE means text inserted later at either edge of a span is not covered by it.
    text.setSpan(checkableSpan, 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text.setSpan(linkSpan, startIndex, linkEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // The colour span is added separately because the link span's updateDrawState applies no
    // colour.
    text.setSpan(ForegroundColorSpan(linkColor), startIndex, linkEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}
