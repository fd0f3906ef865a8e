/*
 * Enumerates the app's selectable languages with a flag, ISO code, locale and label for each
 * constant. It also resolves a Language from a code or locale, falling back to English when none
 * matches.
 */
package app.core

import app.resources2.StringIds
import app.support.DENMARK
import app.support.FINLAND
import app.support.NORWAY
import app.support.SWEDEN
import java.util.Locale

enum class Language(){
    English,
    Swedish,
    Danish,
    Finnish;


    val flag: Int
        get() = when(this){
            English -> IconResources.ic_flag_uk
            Swedish -> IconResources.ic_flag_sweden
            Danish -> IconResources.ic_flag_denmark
            Finnish -> IconResources.ic_flag_finland
        }

    /** ISO 639-1 language code */
    val language: String
        get() = when(this){
            English -> "en"
            Swedish -> "sv"
            Danish -> "da"
            Finnish -> "fi"
        }

    val locale: Locale
        get() = when(this){
            // English uses the platform's language-only Locale.ENGLISH, which carries no country.
            Language.English -> Locale.ENGLISH
            Swedish -> SWEDEN
            Danish -> DENMARK
            Finnish -> FINLAND
        }

    val localizedName: Int
        get() = when(this){
            English -> StringIds.language_english_label
            Swedish -> StringIds.language_swedish_label
            Danish -> StringIds.language_danish_label
            Finnish -> StringIds.language_finnish_label
        }

    companion object {
        val Default: Language = English

        /**
         * The comparison is exact and case-sensitive: "sv" gives Swedish, but "SV" or "nb" gives
         * English.
         */
        fun fromLanguageCode(language: String) =  values().firstOrNull {
            it.language == language
        } ?: English

        /**
         * Locale.getLanguage returns a lowercase code, so device locales match the codes above. A
         * Norwegian locale has no constant and falls back to English.
         */
        fun fromLocale(locale: Locale) = fromLanguageCode(locale.language)

        fun fromDefaultLocale() = fromLocale(Locale.getDefault())

        /** Locale of the app language that the device locale selects. */
        fun currentLocale(): Locale = fromDefaultLocale().locale
    }
}
