/*
 * Title-cases text token by token using two word sets: words forced to lower case and words forced
 * to upper case. normalizeName returns a title-cased string only when the input contains a word
 * from either set, and null otherwise. toTitleCase always converts.
 */
package remoteconfig

import java.util.Locale

object TextNormalizer {

    private val lowerCaseWords = setOf("", "", "", "", "", "", "", "", "")
    private val upperCaseWords =
            setOf("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")

    fun normalizeName(str: String?): String? {

        var isKnownWordInStr = false
        // Tokens are upper-cased and compared whole against the upper-case set. The lower-case set
        // is then checked as substrings of the whole string, not as whole tokens.
        str?.split(' ')?.forEach {
            if (upperCaseWords.contains(it.uppercase(Locale.ROOT))) {
                isKnownWordInStr = true
            }
        }
        lowerCaseWords.forEach {
            if (str?.contains(it) == true) {
                isKnownWordInStr = true
            }
        }

        return if (isKnownWordInStr)
            str?.let { toTitleCase(it) }
        else
            null
    }

    /**
     * Splits on single spaces and rejoins with single spaces, so the original spacing is kept.
     */
    fun toTitleCase(text: String): String = text.split(' ').joinToString(" ", transform = TokenCapitalizer)

    private object TokenCapitalizer : (String) -> String {
        override fun invoke(token: String): String {
            val tokenLc = token.lowercase(Locale.ROOT)
            val tokenUc = token.uppercase(Locale.ROOT)

            // The lower-case set takes priority over the upper-case set. Tokens with no letter
            // case, such as digits, are returned unchanged. Otherwise "hELLO" becomes "Hello", if
            // neither set holds it.
            return if (lowerCaseWords.contains(tokenLc))
                tokenLc
            else if (tokenUc == tokenLc)
                token
            else if (upperCaseWords.contains(tokenUc))
                tokenUc
            else
                token.first().uppercaseChar() +
                        token.drop(1).lowercase(Locale.ROOT)
        }
    }
}
