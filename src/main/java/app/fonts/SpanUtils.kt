/*
 * Text helpers that append a sized arrow to a SpannableStringBuilder and build link text whose
 * tail, from the link phrase through the appended arrow, is clickable, accent-coloured and set in
 * the medium font.
 */
package app.fonts

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat as ContextCompatUtils
import androidx.core.content.res.ResourcesCompat
import app.fonts.AppFonts as FontResId
import app.ui.dpToPxRounded
import com.zendeno.common.views.ColorResIds
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

fun SpannableStringBuilder.appendArrowSpan(
    context: Context,
    size: Float = DEFAULT_ARROW_SIZE_SP,
    start: Int = length,
): Int {
    // The non-breaking space stops a line break between the preceding word and the arrow.
    val arrowString = "\u00A0\u279A"

    val end = start + arrowString.length
    insert(start, arrowString)

    val absoluteSizeSpan = AbsoluteSizeSpan(context.resources.dpToPxRounded(size))
    setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    // Returns the index just past the arrow; inserting into 10 characters at the default start
    // returns 12.
    return end
}

fun buildLinkText(
    context: Context,
    fullText: String,
    linkText: String,
    linkClickedCallback: () -> Unit
): Spannable {
    val spannableBuilder = SpannableStringBuilder(fullText)

    val font: Typeface = ResourcesCompat.getFont(context, FontResId.mediumFontResId)!!

    val arrowLinkClicked = object : ClickableSpan() {
        override fun onClick(widget: View) {
            linkClickedCallback.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    // If linkText is not found, start falls back to the end of fullText, so only the arrow gets
    // styled and becomes clickable.
    val start = fullText.indexOf(linkText).takeIf { it >= 0 } ?: fullText.length
    // The arrow always goes at the end, so with fullText "Read more here" and linkText "more" the
    // spans cover 5 to 16, which is "more here" plus the arrow.
    val end = spannableBuilder.appendArrowSpan(context)

    spannableBuilder.setSpan(arrowLinkClicked, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableBuilder.setSpan(
        ForegroundColorSpan(
            ContextCompatUtils.getColor(
                context,
                ColorResIds.contentAccent
            )
        ), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableBuilder.setSpan(
        CalligraphyTypefaceSpan(font),
        start,
        end,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableBuilder
}

private const val DEFAULT_ARROW_SIZE_SP = 16f
