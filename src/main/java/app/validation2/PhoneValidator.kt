/*
 * Checks phone numbers in two ways: against a pattern, and by parsing them for a given country.
 */
package app.validation2

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import validation.ValidationPatterns

object PhoneValidator {
    /**
     * matches() requires the whole value to fit the pattern.
     */
    fun matchesPattern(value: String) = ValidationPatterns.phonePattern.matcher(value).matches()

    /**
     * The value is interpreted for the given countryCode.
     */
    fun isValidNumber(value: String, countryCode: String) = try {
        PhoneNumberUtil.getInstance().let { util ->
            util.I(util.W(value, countryCode))
        }
    } catch (e: NumberParseException) {
        // A parse failure yields false instead of an exception.
        false
    }
}
