/*
 * Text transform that drops every non-digit character.
 */
package boxsettings

private object StripNonDigitsTransform : (String) -> String {
    fun stripNonDigits(s: String): String {
        // "12 34" becomes "1234"; text with no digits becomes "".
        return "\\D".toRegex().replace(s, "")
    }

    override fun invoke(p1: String): String {
        return stripNonDigits(p1)
    }
}
