/*
 * Converts the text models into CharSequences for display; plain text passes through unchanged,
 * while the other cases go to the styling helpers along with the Context.
 */
package app.layout

import android.content.Context
import com.zendeno.common.fonts.highlightPrimary
import com.zendeno.common.fonts.primaryText

internal fun String.toBoldHtml() = "<b>${this}</b>"

internal fun StyledText.toCharSequence(context: Context) = when (this) {
    is StyledText.PlainText -> this.text
    is StyledText.BoldTags -> primaryText(context, this.text)
}

internal fun HighlightedText.toCharSequence(context: Context) = when (this) {
    is HighlightedText.PlainText -> this.text
    is HighlightedText.BoldTags -> primaryText(context, this.text)
    is HighlightedText.Highlight -> highlightPrimary(
        context,
        this.fullText,
        this.highlightText
    )
}

/**
 * Any styling the helpers carry as spans is lost by toString, which keeps only the characters.
 */
internal fun HighlightedText.toDisplayString(context: Context) = toCharSequence(context).toString()
