/*
 * Limits Country to three supported entries and forwards locale, currency, code, flag and name to
 * the backing Country. The companion gives a fixed default and a lookup by country code.
 */
package com.zendeno.common.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.Currency
import java.util.Locale

/**
 * The three nordic countries, each backed by a [Country].
 */
enum class ZendeNoCountry(val country: Country) {
    Sweden(Country.Sweden),
    Denmark(Country.Denmark),
    Finland(Country.Finland);

    val locale: Locale
        get() = country.locale

    val currency: Currency
        get() = country.currency

    val countryCode: String
        get() = country.countryCode

    @get:DrawableRes
    val flag: Int
        get() = country.getFlag()

    @get:StringRes
    val localizedName: Int
        get() = country.localizedName

    fun asCountry(): Country {
        return country
    }

    fun isSweden(): Boolean {
        return this == Sweden
    }

    fun isDenmark(): Boolean {
        return this == Denmark
    }

    fun isFinland(): Boolean {
        return this == Finland
    }

    companion object {
        /**
         * The default is always Sweden, not taken from the device locale.
         */
        private val Default = Sweden
        val default: ZendeNoCountry
            get() = Default

        /**
         * Compares country codes exactly, so case must match. Codes of unsupported countries
         * return null rather than the default.
         */
        fun fromCountryCode(countryCode: String): ZendeNoCountry? {
            return values().firstOrNull { it.countryCode == countryCode }
        }
    }
}
