package app.core

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.google.i18n.phonenumbers.Phonenumber
import com.zendeno.common.utils.EUCountry
import java.util.Locale

/**
 * Phone number that has been parsed and validated for a country.
 *
 * Can be formatted in E164 format or in the national format, where dashes are replaced by spaces.
 */
@JvmInline
value class PNPhoneNumber private constructor(val value: Phonenumber.PhoneNumber) {

    /**
     * Throws NoSuchElementException when the parsed calling code is not one of the four countries;
     * parseForCountry and parseForEuCountry only accept numbers whose calling code matches the
     * country they were given.
     */
    fun countryOf(): Country = Country.values().first {
        it.callingCode == value.countryCode
    }

    /**
     * Countries are listed in the default locale's language, falling back to English for
     * unsupported languages.
     */
    fun euCountryOf(): EUCountry {
        val language = Language.fromLocale(Locale.getDefault()).language
        return EuCountries.getSortedCountries(
            Locale(language),
            Country.Default.countryCode
        ).first {
            // Throws if no EU country shares the calling code.
            it.callingCode == value.countryCode
        }
    }

    fun toE164(): String = PhoneNumberUtil.getInstance()
        .format(value, PhoneNumberFormat.E164)

    /**
     * Dashes are turned into spaces so the national format reads like the country hints, e.g.
     * "070-123 45 67" becomes "070 123 45 67".
     */
    fun toNationalFormat(): String = PhoneNumberUtil.getInstance()
        .format(value, PhoneNumberFormat.NATIONAL)
        .replace("-", " ")

    companion object {

        // Returns null for unparsable, invalid or foreign numbers; leading and trailing whitespace
        // is ignored.
        fun parseForCountry(number: String, country: Country): PNPhoneNumber? {
            val instance = PhoneNumberUtil.getInstance()
            return try {
                val phoneNumber = instance.parse(number.trim(), country.countryCode)

                // The user might have entered a complete, valid number for another country.
                // The parsing above will not throw, but the calling code will not match.
                if (instance.isValidNumber(phoneNumber) && phoneNumber.countryCode == country.callingCode) {
                    PNPhoneNumber(phoneNumber)
                } else {
                    null
                }
            } catch (ignored: NumberParseException) {
                null
            }
        }

        // Tries countries in declaration order and returns the first match, so Sweden wins
        // whenever several would accept the same input.
        fun parseAnyCountry(number: String): PNPhoneNumber? = Country.values()
            .firstNotNullOfOrNull { country -> parseForCountry(number, country) }

        // Same rules as parseForCountry, applied to an EU country.
        fun parseForEuCountry(number: String, country: EUCountry): PNPhoneNumber? {
            val instance = PhoneNumberUtil.getInstance()
            return try {
                val phoneNumber = instance.parse(number.trim(), country.countryCode)

                // The user might have entered a complete, valid number for another country.
                // The parsing above will not throw, but the calling code will not match.
                if (instance.isValidNumber(phoneNumber) && phoneNumber.countryCode == country.callingCode) {
                    PNPhoneNumber(phoneNumber)
                } else {
                    null
                }
            } catch (ignored: NumberParseException) {
                null
            }
        }

        fun isValidFor(number: String, country: Country) = parseForCountry(number, country) != null
    }
}
