/*
 * Maps each of four countries to its flag drawable, its localized name string resource, its
 * two-letter code, its phone calling code, its locale, and a sample phone number used as a hint.
 * Currency and the "+NN" calling-code string are computed from other properties on every read, not
 * stored. The companion object gives Sweden as the default and finds a country by calling code.
 */
package com.zendeno.common.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melsanor.apputils.common.util.LOCALE_SWEDEN
import com.melsanor.apputils.common.util.LOCALE_DENMARK
import com.melsanor.apputils.common.util.LOCALE_FINLAND
import com.melsanor.apputils.common.util.LOCALE_NORWAY
import java.util.Currency
import java.util.Locale

enum class Country {
    Sweden, Denmark, Finland, Norway;

    /**
     * Computed on every access from the country's locale constant, so it always matches the locale
     * below.
     */
    val currency: Currency get() = Currency.getInstance(locale)

    @DrawableRes
    fun getFlag(): Int {
        return when (this) {
            Sweden -> R.drawable.ic_flag_sweden
            Denmark -> R.drawable.ic_flag_denmark
            Finland -> R.drawable.ic_flag_finland
            Norway -> R.drawable.ic_flag_norway
        }
    }

    @get:StringRes
    val localizedName: Int get() = when (this) {
        Sweden -> com.zendeno.common.translations.R.string.country_sweden_label
        Denmark -> com.zendeno.common.translations.R.string.country_denmark_label
        Finland -> com.zendeno.common.translations.R.string.country_finland_label
        Norway -> com.zendeno.common.translations.R.string.country_norway_label
    }

    val countryCode: String
        get() = when (this) {
            Sweden -> "SE"
            Denmark -> "DK"
            Finland -> "FI"
            Norway -> "NO"
        }

    val callingCode: Int
        get() = when (this) {
            Sweden -> 46
            Denmark -> 45
            Finland -> 358
            Norway -> 47
        }

    /**
     * Finland's 358 becomes "+358". Locale.ROOT keeps the digits ASCII whatever the device locale
     * is.
     */
    val callingCodeString: String get() = String.format(Locale.ROOT, "+%d", callingCode)

    val locale: Locale
        get() = when (this) {
            Sweden -> LOCALE_SWEDEN
            Denmark -> LOCALE_DENMARK
            Finland -> LOCALE_FINLAND
            Norway -> LOCALE_NORWAY
        }

    val phoneHint: String
        get() = when (this) {
            Sweden -> "(0) 70 123 45 67"
            Denmark -> "12 34 56 78"
            Finland -> "(0) 50 123 45 67"
            Norway -> "401 23 456"
        }

    companion object {
        private val defaultCountry: Country = Sweden

        fun getDefault(): Country = defaultCountry

        /**
         * Scans the four entries in declaration order. Calling codes are distinct, so at most one
         * matches. An unknown code such as 1 falls back to Sweden instead of returning null.
         */
        fun fromCallingCode(callingCode: Int): Country = values().firstOrNull {
            it.callingCode == callingCode
        } ?: getDefault()
    }
}
