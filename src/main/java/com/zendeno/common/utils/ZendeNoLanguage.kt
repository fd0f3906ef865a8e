/*
 * Lists the four app languages and maps each to its language code, Locale, flag drawable and label
 * string. Lookups from a code or Locale fall back to English when nothing matches, so they never
 * return null. currentLanguage reads the device default Locale on each access.
 */
package com.zendeno.common.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melsanor.apputils.common.util.LOCALE_SWEDEN
import com.melsanor.apputils.common.util.LOCALE_DENMARK
import com.melsanor.apputils.common.util.LOCALE_FINLAND
import java.util.Locale

enum class ZendeNoLanguage {
    English,
    Swedish,
    Danish,
    Finnish;

    val language: String
        get() {
            // The when has no else branch, so adding an entry fails to compile until every mapping
            // here and below covers it.
            return when (this) {
                English -> "en"
                Swedish -> "sv"
                Danish -> "da"
                Finnish -> "fi"
            }
        }

    val locale: Locale
        get() {
            return when (this) {
                English -> Locale.ENGLISH
                Swedish -> LOCALE_SWEDEN
                Danish -> LOCALE_DENMARK
                Finnish -> LOCALE_FINLAND
            }
        }

    @get:DrawableRes
    val flag: Int
        get() = when (this) {
            English -> R.drawable.ic_flag_uk
            Swedish -> R.drawable.ic_flag_sweden
            Danish -> R.drawable.ic_flag_denmark
            Finnish -> R.drawable.ic_flag_finland
        }

    @get:StringRes
    val localizedName: Int
        get() = when (this) {
            English -> com.zendeno.common.translations.R.string.language_english_label
            Swedish -> com.zendeno.common.translations.R.string.language_swedish_label
            Danish -> com.zendeno.common.translations.R.string.language_danish_label
            Finnish -> com.zendeno.common.translations.R.string.language_finnish_label
        }

    companion object {
        private val Default = English
        val default: ZendeNoLanguage
            get() = Default

        /**
         * A linear scan comparing exact lowercase codes. "SV" or "sv-SE" match nothing and give
         * English.
         */
        fun fromLanguageAbbr(language: String): ZendeNoLanguage {
            for (entry in entries) {
                if (entry.language == language) {
                    return entry
                }
            }
            return English
        }

        fun fromLocale(locale: Locale): ZendeNoLanguage {
            // Only the language part is used, so Locale("sv", "FI") gives Swedish, not Finnish.
            return fromLanguageAbbr(locale.language)
        }

        val currentLanguage: ZendeNoLanguage
            get() = fromLocale(Locale.getDefault())
    }
}
