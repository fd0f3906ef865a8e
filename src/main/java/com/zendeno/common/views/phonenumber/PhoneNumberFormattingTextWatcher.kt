package com.zendeno.common.views.phonenumber

import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * The country code must not be null at construction, or requireNotNull throws. setCountryCode
 * replaces the formatter without that check.
 */
open class PhoneNumberFormattingTextWatcher @JvmOverloads constructor(countryCode: String? = Locale.getDefault().country) :
    TextWatcher {
    /*
     * The formatter for the current country code; replaced by setCountryCode().
     */
    private var formatter: AsYouTypeFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(requireNotNull(countryCode))

    /*
     * Whether we are currently editing the phone number.
     * This is needed because this class listens to changes in the text field, and
     * it would be an infinite loop if it also tries to automatically edit the text field.
     */
    private var selfChanging = false

    /*
     * Set when the user changes separator characters; formatting then stops until the text is cleared.
     */
    private var resetPending = false

    /**
     * Formats the given digit to the appropriate formatted number represented by the formatter.
     *
     * @param lastNonSeparator The digit being inserted.
     * @param hasCursor Whether the formatter should remember the cursor position at this digit.
     */
    private fun formatDigit(lastNonSeparator: Char, hasCursor: Boolean): String {
        return if (hasCursor) {
            formatter.inputDigitAndRememberPosition(lastNonSeparator)
        } else {
            formatter.inputDigit(lastNonSeparator)
        }
    }

    /**
     * Checks if any of the characters in the given range are
     * separator-type characters.
     *
     * @param s - the text to search
     * @param start - range start
     * @param count - range length
     * @return true if the specified range of s contains any separator characters,
     *      starting from *start* and *count* characters after.
     */
    private fun containsSeparator(s: CharSequence, start: Int, count: Int): Boolean {
        // Range [start, start + count) must lie within s. The callers only pass ranges reported by
        // TextWatcher.
        val end = start + count

        for (i in start until end) {
            val c = s[i]

            if (!PhoneNumberUtils.isNonSeparator(c)) {
                return true
            }
        }

        return false
    }

    /**
     * Formats the number, respecting user-inputted cursor positions.
     *
     * Returns the formatted number; the cursor position is remembered by the formatter.
     *
     * @param s The string that will be formatted
     * @param cursorPos The position of the cursor in the string.
     */
    private fun formatWithCursor(s: CharSequence?, cursorPos: Int): String? {
        if (s == null) {return null}
        // The code value 0 means no digit is buffered yet. Each digit is fed to the formatter one
        // step late, so the formatter can be told whether the cursor sits right after that digit.
        var lastNonSeparator = 0.toChar()
        var hasSelection = false
        val len = s.length
        // Index of the character just before the cursor. For cursorPos 3 it is 2, so the digit at
        // or before index 2 is remembered.
        val len2 = cursorPos - 1
        var formattedNumber: String? = null
        formatter.clear()

        for (i in 0 until len) {
            val c = s[i]

            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (lastNonSeparator.code != 0) {
                    formattedNumber = formatDigit(lastNonSeparator, hasSelection)
                    hasSelection = false
                }

                lastNonSeparator = c
            }

            // Flags the cursor here. The next non-separator seen flushes the pending digit with
            // the position remembered.
            if (i == len2) {
                hasSelection = true
            }
        }

        // Flushes the last buffered digit. If s has no digits at all, the result is null and the
        // text is left unchanged.
        if (lastNonSeparator.code != 0) {
            formattedNumber = formatDigit(lastNonSeparator, hasSelection)
        }

        return formattedNumber
    }

    /**
     * Clears the formatter and stops formatting until the text is cleared.
     */
    private fun resetFormatter() {
        resetPending = true
        formatter.clear()
    }

    override fun afterTextChanged(s: Editable?) {
        // While a reset is pending, edits are passed through untouched until the field is blank.
        if (resetPending) {
            // Formatting resumes once the text has been cleared.
            resetPending = !(s == null || s.isBlank())
            return
        }

        if (selfChanging) {
            // Early exit: this change is being induced because we're adding formatting.
            return
        }

        // Obtain formatted number, with cursor preservation
        val formattedNumber = formatWithCursor(s, Selection.getSelectionEnd(s))

        if (formattedNumber != null) {
            // Obtain remembered position
            val rememberedPos = formatter.rememberedPosition

            // Overwrite the text with the formatted number
            selfChanging = true
            s?.replace(0, s.length, formattedNumber, 0, formattedNumber.length)

            // Update selection (i.e. cursor/caret) according to saved position
            if (formattedNumber == s.toString()) {
                Selection.setSelection(s, rememberedPos)
            }

            selfChanging = false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (selfChanging || resetPending) {
            return  // the text is being changed by this watcher, or formatting is stopped
        }

        // Deleting or replacing a separator means the user is editing formatting by hand.
        if (count > 0 && containsSeparator(s, start, count)) {
            // Stop formatting when the user changes separators.
            resetFormatter()
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (selfChanging || resetPending) {
            return  // the text is being changed by this watcher, or formatting is stopped
        }

        // Inserting a separator, for example a pasted dash, also stops automatic formatting.
        if (count > 0 && containsSeparator(s, start, count)) {
            // Stop formatting when the user changes separators.
            resetFormatter()
        }
    }

    /**
     * Sets the country code of the formatter.
     *
     * @param countryCode Country code in ISO 3166 two-letter format
     */
    fun setCountryCode(countryCode: String?) {
        // Takes effect on the next edit. The current text is not reformatted.
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)
    }
}
