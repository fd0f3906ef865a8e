package com.zendeno.common.utils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Returns null for numbers that cannot be parsed, for numbers that parse but are not valid, and
 * for numbers whose calling code is not one of the supported countries. countryCode is the
 * region used when the number has no plus prefix.
 */
fun getValidPhoneNumber(phoneNumber: String, countryCode: String): PhoneNumberResult? {
    val phoneUtil = PhoneNumberUtil.getInstance()
    return try {
        phoneUtil.parse(phoneNumber, countryCode)
            .takeIf(phoneUtil::isValidNumber)
            ?.takeIf { parsed -> Country.values().any { it.callingCode == parsed.countryCode } }
            ?.let { parsePhoneNumber: Phonenumber.PhoneNumber ->
                PhoneNumberResult(
                    number = parsePhoneNumber.nationalNumber.toString(),
                    country = Country.fromCallingCode(parsePhoneNumber.countryCode)
                )
            }
    } catch (e: NumberParseException) {
        null
    }
}
