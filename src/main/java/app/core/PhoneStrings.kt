package app.core

import app.logging.ErrorLogger
import app.support.PackageChecker
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import java.util.Locale

/**
 * Normalizes the string: lower cased when the validator accepts it, otherwise formatted as an
 * international phone number.
 */
fun String.normalizePhoneNumber(): String {
    // Input the validator accepts is only lower cased; anything else is treated as digits of an
    // international number.
    return if (PackageChecker.getValidator().isPossible(this)) {
        toLowerCaseRoot()
    } else {
        formatInternational()
    }
}
/** Convert to lower case in root locale. */
fun String.toLowerCaseRoot(): String {
    return lowercase(Locale.ROOT)
}

/** @return the number in international format, or the input prefixed with '+' if it can't be parsed */
fun String.formatInternational(): String = try {
    val instance = PhoneNumberUtil.getInstance()
    // Prefixing '+' with no region makes the digits parse as calling code plus number, e.g.
    // "46701234567" becomes "+46 70 123 45 67".
    instance.format(instance.parse("+$this", null), PhoneNumberFormat.INTERNATIONAL)
} catch (e: NumberParseException) {
    // Failure is logged, not thrown, so callers always get a string back.
    ErrorLogger.log("Number parsing failed, using number as entered by user.")
    "+$this"
}
