/*
 * Removes whitespace from text as it is typed or pasted into a field, through Android's
 * InputFilter hook. filter walks the inserted range one code point at a time, so surrogate pairs
 * stay whole, and returns null when nothing was removed.
 */
package com.zendeno.flex.confirmation.deliverytorecipient

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils

class AccessCodeInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == null) {
            return null
        }

        val accessCode = StringBuilder(end - start)
        // Stays true until a whitespace code point is seen. Returning null then tells the
        // framework to keep the source unchanged.
        var removeWhiteSpaceChar = true
        var charCount = 0
        var index = start
        while (index < end) {
            val codePoint = Character.codePointAt(source, index)
            charCount = Character.charCount(codePoint)
            if (Character.isWhitespace(codePoint)) {
                // Every whitespace code point, such as a space, tab or newline, is dropped,
                // so "a\tb" becomes "ab".
                removeWhiteSpaceChar = false
            } else {
                accessCode.append(source.subSequence(index, index + charCount))
            }
            index += charCount
        }
        if (removeWhiteSpaceChar) {
            return null
        } else {
            // Spanned input gets a SpannableString with spans copied from the source, and plain
            // input gets the builder itself.
            val filteredCharSequence = if (source is Spanned) {
                val filteredSpan = SpannableString(accessCode)
                TextUtils.copySpansFrom(source, start, start + accessCode.length, null, filteredSpan, 0)
                filteredSpan
            } else {
                accessCode
            }
            return filteredCharSequence
        }
    }
}
