/*
 * Normalizes contact strings: values matching the email pattern are lowercased, and anything else
 * is treated as a phone number. Parsing uses libphonenumber with no default region, so a number
 * must carry its country code, and on a parse failure the input is kept in a simple fallback form.
 */
package com.zendeno.common.utils

import android.util.Patterns
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.io.IOException
import timber.log.Timber

fun String.formatContact() = if (this matches Patterns.EMAIL_ADDRESS.toRegex()) formatEmail() else formatPhoneNumber()

fun String.formatEmail() = lowercase()

fun String.formatPhoneNumber() = try {
    // The input is expected without a leading plus; one is prepended so the country code is read
    // from the leading digits, giving spaced international format.
    PhoneNumberUtil.getInstance().let { localPhoneNumberUtil ->
        localPhoneNumberUtil.parse(
            "+$this",
            null,
        ).let { parsedPhoneNumber ->
            localPhoneNumberUtil.format(parsedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        }
    }
} catch (e: NumberParseException) {
    Timber.d("Number parsing failed, using number as entered by user.")
    "+$this"
}

@Throws(IOException::class)
fun String.formatPhoneNumberToRegister() = try {
    // Unlike formatPhoneNumber, no plus is added here, so the input must already start with one;
    // success gives E.164 with no spaces.
    PhoneNumberUtil.getInstance().let { localPhoneNumberUtil ->
        localPhoneNumberUtil.parse(
            this,
            null,
        ).let { parsedPhoneNumber ->
            localPhoneNumberUtil.format(parsedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
        }
    }
} catch (e: NumberParseException) {
    Timber.d("Number parsing failed, using number without spaces.")
    // The fallback only strips whitespace, so "+1 555 0100" becomes "+15550100".
    with(this) { filterNot { it.isWhitespace() }}
}
