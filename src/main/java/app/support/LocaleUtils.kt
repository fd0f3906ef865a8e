package app.support

import java.util.Locale

/**
 * The [Locale] instance for Sweden's native language locale.
 *
 * @see [DENMARK]
 * @see [NORWAY]
 * @see [FINLAND]
 */
@JvmField
val SWEDEN = Locale("sv", "SE")

/**
 * The [Locale] instance for Denmark's native language locale.
 *
 * @see [SWEDEN]
 * @see [NORWAY]
 * @see [FINLAND]
 */
@JvmField
val DENMARK = Locale("da", "DK")

/**
 * [Locale] instance for Norwegian Bokmål.
 */
@JvmField
val NORWAY = Locale("nb", "NO")

/** The [Locale] instance for Finland's language locale. */
@JvmField
val FINLAND = Locale("fi", "FI")

/**
 * Appends the ASCII letters of [s] from index [start] to the buffer [b],
 * up to the first character that is not an ASCII letter.
 *
 * @param s is the string from which the language chunk has to be extracted
 * @return The index of the first character that is not an ASCII letter, or the length of [s]
 */
private fun parseLanguageChunk(s: String, b: StringBuilder, start: Int): Int {
    var c: Char
    // Stops at the first non-ASCII-letter; for "en_US" from 0 it appends "en" and returns 2.
    for (i in start until s.length) {
        c = s[i]
        if (c in 'a'..'z' || c in 'A'..'Z')
            b.append(c)
        else
            return i
    }
    // Reached when the rest of the string is all letters.
    return s.length
}

/**
 * Convert the locale into a "language_country" tag.
 *
 * For instance, if the locale is English with language "en" and country "US"
 * it is returned as "en_US"
 *
 * If the country is empty, only the language is returned.
 */
fun Locale?.toLocaleTag(): String? =
        when {
            this == null -> null
            // Empty country yields just the language, so English without country gives "en".
            country == null || country.isEmpty() -> language
            else -> "${language}_$country"
        }

/**
 * This method tries to transform the string into a [Locale], any good result it return a [Locale]
 * else this method throws [IllegalArgumentException]
 *
 * The string should start with a language of ASCII letters, "([a-z]|[A-Z])+",
 * and it may optionally continue with any single separator character followed by
 * a country of ASCII letters.
 */
fun String?.fromLocaleTag(): Locale? =
        when (this) {
            null -> null
            else -> {

                // Capacity 2 fits a two-letter code; longer chunks still grow the builder.
                val language = StringBuilder(2)

                // Get the language part and return where it ends
                var indx = parseLanguageChunk(this, language, 0)

                when {
                    // A string starting with a non-letter, or an empty string, parses no language
                    // and is rejected.
                    language.length <= 0  // This means no language part could be parsed
                    -> throw IllegalArgumentException(("${this} is not a valid locale"))
                    indx == length  // If this indx is the last index of the [String] then
                    -> Locale(language.toString()) // the [Locale] has no country
                    else -> {
                        val country = StringBuilder(2)

                        // Get the country part and return where it ends
                        indx = parseLanguageChunk(this, country,
                                indx+1)

                        when {
                            // Rejects "en_" (empty country) and "en_US_x" (text after the
                            // country).
                            country.length <= 0 || indx != length ->
                            // if (country chunk is empty or is not the last)
                            throw IllegalArgumentException("$this is not a valid locale")
                            else // else give the Locale
                            -> Locale(language.toString(), country.toString())
                        }
                    }
                }
            }
        }
