/*
 * Displays raw phone digits in formatted form without changing the stored value. A
 * PhoneNumberFormattingTextWatcher subclass formats a copy of the text for the country's code and
 * then swaps dashes for spaces. The positions of every non-digit character in that result are used
 * to map cursor offsets in both directions. One formatter instance is reused across filter calls,
 * and its country code is set again on each call.
 */
package com.zendeno.ui.compose.inputfield

import android.text.Editable
import android.text.SpannableStringBuilder
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.zendeno.common.utils.Country
import com.zendeno.common.views.phonenumber.PhoneNumberFormattingTextWatcher

class PhoneNumberTransformation(private val country: Country) : VisualTransformation {
    private val formatter = object : PhoneNumberFormattingTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Each dash is replaced by exactly one space, so the length stays the same and the
            // separator positions collected in filter still line up.
            if (s.toString().contains("-")) {
                // Dashes in the formatted number are shown as spaces
                val cleanedString = SpannableStringBuilder(s.toString().replace("-", " "))
                s?.replace(0, s.length, cleanedString)
            }
        }
    }

    override fun filter(text: AnnotatedString): TransformedText {
        formatter.setCountryCode(country.countryCode)
        val transformedText = SpannableStringBuilder(text.text)
        formatter.afterTextChanged(transformedText)
        val transformedString = transformedText.toString()

        // Worked example: "123456" formatted as "12 34 56" gives removedChars [2, 5].
        val removedChars = transformedString.indices.filter { !transformedString[it].isDigitChar() }
        // Subtracting the count of earlier separators gives each separator's position in the
        // unformatted text. For example, [2, 5] becomes [2, 4].
        val offsets = removedChars.asSequence()
            .zip(generateSequence(0) { it + 1 }) { a, b -> a - b }
            .toList()

        return TransformedText(
            text = AnnotatedString(transformedString),
            offsetMapping = object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    // With offsets [2, 4], original offset 3 maps to 3 + 1 = 4 and offset 4 maps
                    // to 4 + 2 = 6. The cursor lands after any separator at that spot.
                    val offsetApplied = offset + offsets.count { it <= offset }
                    return offsetApplied
                }

                override fun transformedToOriginal(offset: Int): Int {
                    // With removedChars [2, 5], transformed offset 6 maps to 6 − 2 = 4.
                    val offsetRemoved = offset - removedChars.count { it < offset }
                    return offsetRemoved
                }
            }
        )
    }
}

/**
 * Relies on Kotlin's Char.isDigit, so any Unicode decimal digit counts as kept text.
 */
private fun Char.isDigitChar(): Boolean = isDigit()
