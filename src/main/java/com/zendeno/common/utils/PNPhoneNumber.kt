/*
 * Wraps a parsed libphonenumber number. The create overloads return one only after parsing,
 * validating and checking that its calling code matches a Country. The properties format the
 * stored number again on each read, with no caching.
 */
package com.zendeno.common.utils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

@JvmInline
value class PNPhoneNumber(private val value: Phonenumber.PhoneNumber) {

    /**
     * Throws NoSuchElementException if no Country has this calling code. Numbers built by create
     * always match one, since create checks the calling code.
     */
    val country: Country
        get() = Country.values().first { it.callingCode == value.countryCode }

    val international: String
        get() = PhoneNumberUtil.getInstance().format(value, PhoneNumberUtil.PhoneNumberFormat.E164)

    /**
     * NATIONAL format follows each region's own grouping, so dashes appear only where the library
     * puts them. nationalWithSpaces swaps each dash for a space.
     */
    val nationalWithDashes: String
        get() = PhoneNumberUtil.getInstance().format(value, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)

    val nationalWithSpaces: String
        get() = nationalWithDashes.replace("-", " ")

    companion object {
        fun create(number: String, country: Country): PNPhoneNumber? {
            return try {
                val parsedNumber = PhoneNumberUtil.getInstance().parse(number.trim(), country.countryCode)
                // Both checks are needed. A number written with a foreign prefix such as +45
                // parses under Sweden but carries calling code 45, so it is rejected here.
                if (PhoneNumberUtil.getInstance().isValidNumber(parsedNumber) && parsedNumber.countryCode == country.callingCode) {
                    PNPhoneNumber(parsedNumber)
                } else {
                    null
                }
            } catch (ex: NumberParseException) {
                // Unparseable input gives null, the same as a parsed but invalid number.
                null
            }
        }

        fun create(number: String): PNPhoneNumber? {
            // Tries countries in declaration order and returns the first match, so a number valid
            // under several countries resolves to the earliest one.
            return Country.values().firstNotNullOfOrNull { country ->
                create(number, country)
            }
        }

        fun isValidNumber(number: String, country: Country): Boolean {
            return create(number, country) != null
        }
    }
}
