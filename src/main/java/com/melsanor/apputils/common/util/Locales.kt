@file:JvmName("Locales")
@file:Suppress("unused")

package com.melsanor.apputils.common.util

import java.util.Locale
import kotlin.jvm.JvmField
import org.jetbrains.annotations.Contract

@JvmField val LOCALE_SWEDEN  = Locale("sv", "SE")
@JvmField val LOCALE_DENMARK = Locale("da", "DK")
@JvmField val LOCALE_NORWAY  = Locale("nb", "NO")
@JvmField val LOCALE_FINLAND = Locale("fi", "FI")

// -------------------------------------------------------------------------
// Locale strings
// -------------------------------------------------------------------------

@Contract("null -> null; !null -> !null")
fun localeToString(locale: Locale?): String? {
    return when {
        locale == null -> null
        // A locale without a country gives just the language, for example "sv"; otherwise "sv_SE".
        locale.country.isNullOrEmpty() -> locale.language
        else -> "${locale.language}_${locale.country}"
    }
}

@Contract("null -> null; !null -> !null")
fun parseLocale(localeString: String?): Locale? {
    if (localeString == null) {
        return null
    }

    // Allocate output strings now to prevent unnecessary resizes
    val language = StringBuilder(2)
    // The language is the first run of ASCII letters; any character ends it.
    var end = readLetters(localeString, language, 0)

    // A string not starting with a letter, including the empty string, is rejected.
    if (language.length <= 0) {
        throw IllegalArgumentException("$localeString is not a valid locale")
    } else if (end == localeString.length) {
        return Locale(language.toString())
    }

    val country = StringBuilder(2)
    // Skips exactly one separator character of any kind, so "sv-SE" and "sv_SE" both parse.
    end = readLetters(localeString, country, end + 1)
    // Rejects a missing country and trailing text, such as "sv_" or "sv_SE_x".
    if (country.length <= 0 || end != localeString.length) {
        throw IllegalArgumentException("$localeString is not a valid locale")
    }

    return Locale(language.toString(), country.toString())
}

/**
 * Reads a sequence of letters (from `A` to `Z` and `a` to `z`) from [source] and stores them in
 * [output].
 *
 * @return The index in [source] where reading ceased
 */
private fun readLetters(source: String, output: StringBuilder, startIndex: Int): Int {
    var index = startIndex
    // Only ASCII letters are accepted; digits or accented letters end the run.
    while (index < source.length && (source[index] in 'a'..'z' || source[index] in 'A'..'Z')) {
        output.append(source[index])
        ++index
    }
    return index
}
