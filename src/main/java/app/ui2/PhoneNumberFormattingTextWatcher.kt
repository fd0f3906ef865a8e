/*
 * Reformats an editable field as a phone number while it is typed, using libphonenumber's
 * AsYouTypeFormatter. afterTextChanged replays every non-separator character through the
 * formatter, replaces the text with the result and restores the cursor at the remembered position.
 * beforeTextChanged and onTextChanged switch formatting off when a deleted or inserted span holds
 * a separator, and it stays off until the field is blank. selfChanging keeps the watcher from
 * reacting to its own replace.
 */
package app.ui2

import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Formats a phone number while it is being typed.
 *
 * @param countryCode region code used by the formatter; must not be null
 */
abstract class PhoneNumberFormattingTextWatcher(
    countryCode: String? = Locale.getDefault().country
) : TextWatcher {

    /**
     * requireNotNull throws IllegalArgumentException at construction when countryCode is null.
     */
    private var formatter: AsYouTypeFormatter =
        PhoneNumberUtil.getInstance().getAsYouTypeFormatter(requireNotNull(countryCode))
    private var selfChanging = false
    private var stopFormatting = false

    private fun formatDigit(c: Char, lastNonSeperator: Boolean): String {
        return if (lastNonSeperator) {
            formatter.inputDigitAndRememberPosition(c)
        } else {
            formatter.inputDigit(c)
        }
    }

    private fun hasNonSeparator(sequence: CharSequence, start: Int, count: Int): Boolean {
        for (pos in start until start + count) {
            if (!PhoneNumberUtils.isNonSeparator(sequence[pos])) return true
        }
        return false
    }

    private fun formatText(text: CharSequence?, textCursorPosition: Int): String? {
        text ?: return null
        var lastFormatted: String? = null
        var lastNonSeparator: Char = 0.toChar()
        var hasCursor = false
        // The cursor is tracked at the index before it: a selection end of 3 gives index 2, and a
        // selection end of 0 gives -1, which no index matches.
        val cursorPosition = textCursorPosition - 1
        formatter.clear()
        for (i in text.indices) {
            val c = text[i]
            if (PhoneNumberUtils.isNonSeparator(c)) {
                // Digits are fed one step late so that the cursor flag set at index i goes with
                // the digit at or before it. For "123" with selection end 2, '1' is fed plainly,
                // '2' has its position remembered, and '3' is fed plainly.
                if (lastNonSeparator != 0.toChar()) {
                    lastFormatted = formatDigit(lastNonSeparator, hasCursor)
                    hasCursor = false
                }
                lastNonSeparator = c
            }
            if (i == cursorPosition) {
                hasCursor = true
            }
        }
        if (lastNonSeparator != 0.toChar()) {
            lastFormatted = formatDigit(lastNonSeparator, hasCursor)
        }
        return lastFormatted
    }

    private fun clearFormatter() {
        stopFormatting = true
        formatter.clear()
    }

    override fun afterTextChanged(editable: Editable?) {
        if (stopFormatting) {
            // Formatting resumes only once the field is null or blank.
            stopFormatting = !editable.isNullOrBlank()
            return
        }
        if (!selfChanging) {
            val formatted = formatText(editable, Selection.getSelectionEnd(editable))
            if (formatted != null) {
                val rememberedPos = formatter.rememberedPosition
                selfChanging = true
                editable?.replace(0, editable.length, formatted, 0, formatted.length)
                // Put the cursor position inside the number being edited.
                if (formatted == editable.toString()) {
                    // The remembered position is applied only when the text now equals formatted,
                    // so it indexes the same string.
                    Selection.setSelection(editable, rememberedPos)
                }
                selfChanging = false
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (!selfChanging && !stopFormatting) {
            // If the user manually deleted any non-dialable characters, stop formatting
            if (count > 0 && hasNonSeparator(s, start, count)) {
                clearFormatter()
            }
        }
    }

    fun setCountryCode(countryCode: String?) {
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!selfChanging && !stopFormatting) {
            if (count > 0 && hasNonSeparator(s, start, count)) {
                clearFormatter()
            }
        }
    }
}
